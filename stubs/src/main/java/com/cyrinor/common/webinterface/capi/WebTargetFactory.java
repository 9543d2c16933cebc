// Stand-in for the host's web target factory: JAX-RS targets from the bound Client (a cartridge's
// Provider of Client, else a default client), and callback URIs on the host's embedded web container.
package com.cyrinor.common.webinterface.capi;

import com.cyrinor.standin.Boot;
import com.google.inject.Binding;
import com.google.inject.Injector;

import java.net.URI;

import javax.inject.Inject;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

public class WebTargetFactory
{
    @Inject
    private Injector injector;

    private Client client;

    public WebTarget createWebTarget(String uri)
    {
        return getClient().target(uri);
    }

    public URI createCallbackURI(String path)
    {
        return URI.create(Boot.start().getBaseURI() + path);
    }

    private synchronized Client getClient()
    {
        if (client == null)
        {
            Binding<Client> binding = injector.getExistingBinding(com.google.inject.Key.get(Client.class));
            client = binding != null ? binding.getProvider().get() : ClientBuilder.newClient();
        }
        return client;
    }
}
