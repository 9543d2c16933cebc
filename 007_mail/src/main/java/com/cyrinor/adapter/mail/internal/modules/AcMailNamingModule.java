/*
 * Binds the MailAdapterMgr interface to MailAdapterMgrImpl in singleton scope, so the mail
 * providers and handlers that look up the manager share one implementation.
 */
package com.cyrinor.adapter.mail.internal.modules;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.adapter.mail.internal.MailAdapterMgrImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;

import javax.inject.Singleton;

/**
 * Overwrites the Mail Adapter Manager
 */
public class AcMailNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        bindManager(MailAdapterMgr.class).to(MailAdapterMgrImpl.class).in(Singleton.class);
    }
}
