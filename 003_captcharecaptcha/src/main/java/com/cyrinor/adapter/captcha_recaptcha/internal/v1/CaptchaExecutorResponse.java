package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.component.captcha.capi.CaptchaResponse;

/**
 * This is just the answer sent back to the requester
*/

public class CaptchaExecutorResponse {

    /**
     * Carries the CaptchaResponse that verifyCaptcha returns unchanged, including a server error
     * code when the answer is invalid.
     */
    private final CaptchaResponse payload;

    /**
     * Trivial constructor giving access to the filled CaptchaResponse object
     * 
     * @param captchaResponse
     *            filled object
     */

    public CaptchaExecutorResponse(CaptchaResponse captchaResponse) {
        this.payload = captchaResponse;
    }

    /**
     * Return the payload to pass it to the invoking method
     * 
     * @return CaptchaResponse object
     */

    public CaptchaResponse getPayload() {
        return this.payload;
    }
}
