// Stand-in for the host's captcha verification result: valid or not, with the error message.
package com.cyrinor.component.captcha.capi;

public class CaptchaResponse
{
    private final boolean valid;
    private final String errorMessage;

    public CaptchaResponse(boolean valid, String errorMessage)
    {
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    public boolean isValid()
    {
        return valid;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
