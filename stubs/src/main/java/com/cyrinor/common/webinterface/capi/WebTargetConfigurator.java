// Stand-in for the host's hook that configures each JAX-RS web target the host's REST clients create.
package com.cyrinor.common.webinterface.capi;

import javax.ws.rs.client.WebTarget;

public interface WebTargetConfigurator
{
    WebTarget configure(WebTarget webTarget);
}
