// Stand-in for the host's resolver of logical service URIs (e.g. service://name/path) to network URIs.
package com.cyrinor.common.webinterface.capi;

import java.net.URI;

public interface ServiceURIResolver
{
    /** The resolved URI, or null when this resolver can't resolve it. */
    URI resolveURI(URI serviceURI);
}
