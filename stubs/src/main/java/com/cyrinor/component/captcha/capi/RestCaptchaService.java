// Stand-in for the host's captcha service as REST clients use it: the widget as HTML and the form fields to post.
package com.cyrinor.component.captcha.capi;

import java.util.List;

public interface RestCaptchaService
{
    String prepareHTMLSnippet();

    List<String> getRequiredFieldNames();
}
