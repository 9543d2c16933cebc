package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;

/**
 * Service definition for Captcha service.
 * 
 */
public class CaptchaServiceDefinition extends AbstractServiceDefinition {

    /**
     * Create service definition instance.
     */
    public CaptchaServiceDefinition() {
        // Names CaptchaAdapter as the adapter class for this service definition.
        super(CaptchaAdapter.class);
    }
}
