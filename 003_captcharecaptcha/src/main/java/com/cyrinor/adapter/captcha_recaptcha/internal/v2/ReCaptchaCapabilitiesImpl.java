/*
 * Describes how reCAPTCHA v2 is rendered on a page: a header template is always required, and both
 * the widget template path and the header template path are fixed strings.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v2;

import com.cyrinor.component.captcha.capi.CaptchaCapabilities;

/**
 * @see CaptchaCapabilities
 */
public class ReCaptchaCapabilitiesImpl implements CaptchaCapabilities
{
    @Override
    public boolean isCaptchaHeaderTemplateRequired()
    {
        return true;
    }

    @Override
    public String getCaptchaTemplate()
    {
        return "captcha/recaptcha/v2/ReCaptcha";
    }

    @Override
    public String getCaptchaHeaderTemplate()
    {
        return "captcha/recaptcha/v2/ReCaptchaHeader";
    }
}
