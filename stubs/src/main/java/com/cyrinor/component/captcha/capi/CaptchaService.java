// Stand-in for the host's captcha service interface: view data for the captcha templates and verification of an answer.
package com.cyrinor.component.captcha.capi;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import java.util.Map;

public interface CaptchaService
{
    CaptchaCapabilities getCapabilities();

    Map<String, Object> prepareViewCaptcha(FormParameter formField);

    Map<String, Object> prepareViewCaptchaHeader();

    CaptchaResponse verifyCaptcha(Map<String, Object> formData, FormParameter currentFormParameter);
}
