// Stand-in for the host's captcha constants (the cartridges name none of its members).
package com.cyrinor.component.captcha.capi;

public interface CaptchaConstants
{
}
