// Stand-in for the host's adapter base with named operations, each run by its executor.
package com.cyrinor.component.service.capi.chain.adapter;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ExecutorService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import java.util.HashMap;
import java.util.Map;

public abstract class MultiOperationAdapter
{
    private final ServiceConfigurationBO serviceConfiguration;
    private final Class<?> serviceInterface;
    private final Map<String, ExecutorService<?, ?>> executors = new HashMap<>();

    protected MultiOperationAdapter(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        this.serviceConfiguration = serviceConfiguration;
        this.serviceInterface = serviceInterface;
    }

    protected void setExecutor(String operation, ExecutorService<?, ?> executor)
    {
        executors.put(operation, executor);
    }

    @SuppressWarnings("unchecked")
    protected <Q, A> Envelope<Q, A> invoke(String operation, Q question) throws ServiceException
    {
        ExecutorService<Q, A> executor = (ExecutorService<Q, A>)executors.get(operation);
        if (executor == null)
        {
            throw new ServiceException(null, "No executor for operation " + operation);
        }
        Envelope<Q, A> envelope = new Envelope<>(question);
        executor.invoke(envelope);
        return envelope;
    }

    public ServiceConfigurationBO getServiceConfiguration()
    {
        return serviceConfiguration;
    }

    public Class<?> getServiceInterface()
    {
        return serviceInterface;
    }

    public Configuration getConfiguration()
    {
        return serviceConfiguration.getExtension(ConfigurationProvider.class).getConfiguration();
    }
}
