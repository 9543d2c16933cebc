package com.cyrinor.adapter.captcha_recaptcha.capi;

import com.cyrinor.component.captcha.capi.CaptchaConstants;

/**
 * Capi public interface for capi internal purpose only. Define constants.
 */
public interface ReCaptchaConstants extends CaptchaConstants {

    /**
     * ReCaptcha Check
     */
    String SERVICE_ID = "ReCaptcha Check";
}
