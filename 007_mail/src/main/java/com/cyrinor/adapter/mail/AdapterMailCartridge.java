/*
 * Registers two service chain elements with the ServiceChainMgr: "MailPersistenceHandler" maps to
 * PersistentMailHandler and "MailSmtpConfigurator" maps to SmtpConfigurator. The registration runs
 * from both the onDBInit and the onReadyHook lifecycle callbacks.
 */
package com.cyrinor.adapter.mail;

import com.cyrinor.adapter.mail.internal.persistent.PersistentMailHandler;
import com.cyrinor.adapter.mail.internal.smtp.SmtpConfigurator;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.chain.ServiceChainMgr;

/**
 * The Class AdapterMailCartridge.
 */
public class AdapterMailCartridge extends Cartridge
{

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onDBInit()
     */
    @Override
    public void onDBInit() throws LifecycleListenerException
    {
        // The parent's DB-init handling runs before the chain elements are registered.
        super.onDBInit();
        registerChainElements();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onReadyHook()
     */
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        // The parent's ready handling runs before the same registration is repeated for this
        // lifecycle phase.
        super.onReadyHook();
        registerChainElements();
    }

    /**
     * Looks up the ServiceChainMgr through NamingMgr and binds each element name to its handler
     * class.
     */
    private void registerChainElements()
    {
        ServiceChainMgr manager = NamingMgr.getManager(ServiceChainMgr.class);
        manager.registerChainElement("MailPersistenceHandler", PersistentMailHandler.class);
        manager.registerChainElement("MailSmtpConfigurator", SmtpConfigurator.class);
    }

}
