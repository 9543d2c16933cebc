/*
 * Reports fixed capabilities for the reCAPTCHA adapter. A header template is always required, and
 * both template paths are constant strings under captcha/recaptcha/v1, so callers get the same
 * answer on every call, whatever the configuration.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.component.captcha.capi.CaptchaCapabilities;
import com.cyrinor.component.captcha.capi.CaptchaService;

/**
 * adds the capabilities for reCaptcha
 */
public class CaptchaCapabilitiesRecaptcha implements CaptchaCapabilities {

    /**
     * a reference to the adapter service
     */
    protected CaptchaService service;

    /**
     * constructor
     * 
     * @param service
     */
    public CaptchaCapabilitiesRecaptcha(CaptchaService service) {
        // Stores the adapter that created this object; the field is protected, so subclasses can
        // reach it.
        this.service = service;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.captcha.capi.CaptchaCapabilities#isCaptchaHeaderTemplateRequired()
     */
    @Override
    public boolean isCaptchaHeaderTemplateRequired() {
        // Because this is always true, callers that check it should also render the template from
        // getCaptchaHeaderTemplate.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.captcha.capi.CaptchaCapabilities#getCaptchaTemplate()
     */
    @Override
    public String getCaptchaTemplate() {
        return ("captcha/recaptcha/v1/ReCaptcha");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.captcha.capi.CaptchaCapabilities#getCaptchaHeaderTemplate()
     */
    @Override
    public String getCaptchaHeaderTemplate() {
        return ("captcha/recaptcha/v1/ReCaptchaHeader");
    }

}
