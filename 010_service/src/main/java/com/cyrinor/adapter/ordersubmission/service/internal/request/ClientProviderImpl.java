package com.cyrinor.adapter.ordersubmission.service.internal.request;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import javax.inject.Provider;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

/**
 * Provides the JAX-RS client the host's web target factory builds the order submission and history
 * requests from. The requests send and read JSON text; a refused submission's error is read as JSON.
 */
public class ClientProviderImpl implements Provider<Client>
{
    @Override
    public Client get()
    {
        return ClientBuilder.newClient().register(JacksonJsonProvider.class);
    }
}
