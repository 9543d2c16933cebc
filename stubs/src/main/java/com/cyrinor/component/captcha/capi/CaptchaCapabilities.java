// Stand-in for the host's captcha capabilities: the templates a captcha service renders with.
package com.cyrinor.component.captcha.capi;

public interface CaptchaCapabilities
{
    boolean isCaptchaHeaderTemplateRequired();

    String getCaptchaTemplate();

    String getCaptchaHeaderTemplate();
}
