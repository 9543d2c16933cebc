/*
 * Wraps the repository extension built by a delegate factory in a dynamic proxy that also
 * implements ExtendedOrderBORepository. The proxy's handler answers the extra lookup itself and
 * forwards every other call to the delegate's extension. The extended type and extension ID come
 * from the delegate factory, so the wrapper registers in its place.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;

import org.apache.commons.lang.ClassUtils;

public class ExtendedOrderBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ExtendedOrderBORepository.class;
    
    /**
     * Must be set through setDelegate before any other method is called, since each of them
     * dereferences it.
     */
    private AbstractDomainRepositoryBOExtensionFactory delegateFactory;
    
    public void setDelegate(AbstractDomainRepositoryBOExtensionFactory delegate)
    {
        this.delegateFactory = delegate;
    }
    
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO object)
    {
        // The delegate's extension is created first; the proxy is built around it.
        BusinessObjectExtension<RepositoryBO> delegate = delegateFactory.createExtension(object);

        // The proxy uses the delegate's class loader and implements all of its interfaces plus
        // ExtendedOrderBORepository, so callers can cast it to either one.
        return (BusinessObjectExtension<RepositoryBO>) Proxy.newProxyInstance(
                delegate.getClass().getClassLoader(), getAllInterfaces(delegate), 
                new ExtendedOrderBORepositoryImpl(delegate));
    }

    @Override
    public Class<RepositoryBO> getExtendedType() 
    {
        return delegateFactory.getExtendedType();
    }
    
    /**
     * Collects interfaces in a LinkedHashSet, which drops duplicates such as OrderBORepository
     * appearing on both sides and keeps the order of first appearance.
     */
    private Class<?>[] getAllInterfaces(Object object) 
    {
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        interfaces.addAll(ClassUtils.getAllInterfaces(object.getClass()));
        interfaces.addAll(ClassUtils.getAllInterfaces(ExtendedOrderBORepository.class));
        // getAllInterfaces returns only superinterfaces, so the interface itself is added here.
        interfaces.add(ExtendedOrderBORepository.class);
        return interfaces.toArray(new Class<?>[interfaces.size()]);
    }

    @Override
    public String getExtensionID() 
    {
        return this.delegateFactory.getExtensionID();
    }
}
