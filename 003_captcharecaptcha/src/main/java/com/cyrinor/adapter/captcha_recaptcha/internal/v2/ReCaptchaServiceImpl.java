/*
 * Implements the reCAPTCHA v2 captcha service, covering both rendering the widget and checking a
 * submitted token. The HTML snippet and both view methods share prepareWidgetData, which reads the
 * site key and script URI through the configuration helper and returns either a data map or an
 * error map. Verification reads the secret key and verification URI, takes the token from the form
 * data, and gathers the optional proxy settings and the current request's client address. It
 * passes all of this to the verification service and turns the answer, or any failure, into a
 * CaptchaResponse.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v2;

import com.cyrinor.adapter.captcha_recaptcha.internal.v2.verification.ReCaptchaVerificationResponse;
import com.cyrinor.adapter.captcha_recaptcha.internal.v2.verification.ReCaptchaVerificationService;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.component.captcha.capi.CaptchaCapabilities;
import com.cyrinor.component.captcha.capi.CaptchaResponse;
import com.cyrinor.component.captcha.capi.CaptchaService;
import com.cyrinor.component.captcha.capi.RestCaptchaService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;

import org.apache.http.ParseException;

/**
 * CaptchaService for reCAPTCHA API v2.
 *
 * @see CaptchaService
 * @see CaptchaResponse
 */
public class ReCaptchaServiceImpl implements CaptchaService, RestCaptchaService
{
    /**
     * Map keys shared by prepareWidgetData, buildErrorResponse and prepareHTMLSnippet;
     * RESPONSE_PARAMETER is both the form field read during verification and the only required
     * field name reported to callers.
     */
    private static final String WIDGET_DATA_SCRIPT_URI = "ScriptURI";
    private static final String WIDGET_DATA_SITE_KEY = "SiteKey";
    private static final String WIDGET_DATA_ERROR_KEY = "ErrorMessage";
    private static final String RESPONSE_PARAMETER = "g-recaptcha-response";

    /**
     * All three collaborators are built once in the constructor, so one instance reads every
     * setting through the same helper and its Configuration for its whole life.
     */
    private final CaptchaCapabilities capabilities;
    private final ReCaptchaConfigurationHelper configurationHelper;
    private final ReCaptchaVerificationService verificationService;

    public ReCaptchaServiceImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        Objects.requireNonNull(serviceConfigurationBO);
        this.capabilities = new ReCaptchaCapabilitiesImpl();
        this.configurationHelper = new ReCaptchaConfigurationHelper(serviceConfigurationBO);
        this.verificationService = new ReCaptchaVerificationService();
    }

    @Override
    public CaptchaCapabilities getCapabilities()
    {
        return capabilities;
    }

    @Override
    public CaptchaResponse verifyCaptcha(Map<String, Object> formData, FormParameter currentFormParameter)
    {
        // get service parameters from the configuration
        String secretKey = configurationHelper.getSecretKey();
        // Checks run in a fixed order (secret key, then verification URI, then token), and the
        // first one that fails decides the message; only the two configuration failures are
        // logged.
        if(secretKey == null)
        {
            Logger.error(this, "Secret key for reCAPTCHA service is missing.");
            return new CaptchaResponse(false, "Secret key for reCAPTCHA service is missing.");
        }

        URI verificationURI = configurationHelper.getVerificationURI();
        if(verificationURI == null)
        {
            Logger.error(this, "Verification URI for reCAPTCHA service is missing or malformed.");
            return new CaptchaResponse(false, "Verification URI for reCAPTCHA service is missing or malformed.");
        }

        // get the challenge response from the form field data for reCAPTCHA challenge token
        String challengeResponse = getParameterValue(formData, RESPONSE_PARAMETER);
        // getParameterValue returns an empty string rather than null for an absent or unusable
        // field, so the empty test is what normally catches a missing token.
        if(challengeResponse == null || challengeResponse.isEmpty())
        {
            return new CaptchaResponse(false, "Challenge response token for reCAPTCHA service is missing.");
        }

        // Each proxy setting is optional, and an empty Optional means it is not used; a malformed
        // proxy URL is logged inside the helper and arrives here as empty.
        final Optional<URI> proxyURI = configurationHelper.getProxyURI();
        final Optional<String> proxyUsername = configurationHelper.getProxyUsername();
        final Optional<String> proxyPassword = configurationHelper.getProxyPassword();

        // call the verification REST service
        return verifyCaptcha(verificationURI, secretKey, proxyURI, proxyUsername, proxyPassword, challengeResponse, getRemoteIPAddress());

    }

    /**
     * Verifies the challenge response token with the reCAPTCHA verification service via verification service.
     *
     * @param verificationURI      the service URI for verification.
     * @param secretKey            the secret key configured for the reCAPTCHA service.
     * @param proxyURI             the proxy URI.
     * @param proxyUsername        the username for the proxy.
     * @param proxyPassword        the password for the proxy.
     * @param challengeResponse    the challenge response token.
     * @param remoteIPAddress      the remote IP address of the client.
     *
     * @return the response from the reCAPTCHA verification service.
     */
    private CaptchaResponse verifyCaptcha(URI verificationURI, String secretKey,
            Optional<URI> proxyURI, Optional<String> proxyUsername, Optional<String> proxyPassword,
            String challengeResponse, Optional<String> remoteIPAddress)
    {
        try
        {
            ReCaptchaVerificationResponse verificationResponse = verificationService.verify(verificationURI,
                    secretKey, proxyURI, proxyUsername, proxyPassword, challengeResponse, remoteIPAddress);

            // construct a CAPTCHA response object
            if(verificationResponse != null)
            {
                // Error codes are joined into a bracketed comma list, so codes x and y give
                // "[x,y]"; with no codes or a null list the message is "[]", which is also what a
                // successful check without codes carries.
                StringJoiner errorMessage = new StringJoiner(",", "[", "]");

                if(verificationResponse.getErrorCodes() != null)
                {
                    // construct an error message from the error codes
                    verificationResponse.getErrorCodes().forEach(code -> errorMessage.add(code));
                }

                return new CaptchaResponse(verificationResponse.isSuccess(), errorMessage.toString());
            }
            else
            {
                // A null result from the verification service counts as a failed check with a
                // generic message.
                return new CaptchaResponse(false, "reCAPTCHA service call was unsuccessful.");
            }
        }
        catch(IOException | ParseException e)
        {
            Logger.error(this, "Exception during reCAPTCHA verification service call.", e);
            // Network and response parsing failures are logged and returned as a failed check
            // carrying the exception message, so these exceptions never reach the caller.
            return new CaptchaResponse(false, e.getMessage());
        }
    }

    private Optional<String> getRemoteIPAddress()
    {
        final Request request = Request.getCurrent();

        // Empty when there is no current request or the request has no original remote address;
        // the rewrap that follows returns the same value.
        Optional<String> ipAddress =
                request != null ? Optional.ofNullable(request.getOriginalRemoteAddress()) : Optional.empty();

        return ipAddress.isPresent() ? Optional.of(ipAddress.get()) : Optional.empty();
    }

    @Override
    public List<String> getRequiredFieldNames()
    {
        // The same field name that verifyCaptcha reads the token from.
        return Collections.singletonList(RESPONSE_PARAMETER);
    }

    @Override
    public String prepareHTMLSnippet()
    {
        Map<String, Object> data =  prepareWidgetData();

        // When configuration is incomplete, the error text itself is returned in place of markup.
        if(data.get(WIDGET_DATA_ERROR_KEY) != null)
        {
            return (String)data.get(WIDGET_DATA_ERROR_KEY);
        }

        StringBuilder sb = new StringBuilder();
        String siteKey = (String)data.get(WIDGET_DATA_SITE_KEY);
        String scriptURI = (String)data.get(WIDGET_DATA_SCRIPT_URI);

        //see constant data mappings in ReCaptcha.isml or ReCaptchaHeader.isml
        sb.append("<div class=\"g-recaptcha\" data-sitekey=\"");
        // The snippet is a widget div carrying the site key plus an async script tag whose URI may
        // already include an hl language parameter taken from the current request's locale.
        sb.append(siteKey);
        sb.append("\"></div>");
        sb.append("<script src=\"");
        sb.append(scriptURI);
        sb.append("\" async defer></script>");

        return sb.toString();
    }

    @Override
    public Map<String, Object> prepareViewCaptcha(FormParameter formField)
    {
        // The form field is ignored; the widget view and the header view receive the same data
        // map.
        return prepareWidgetData();
    }

    @Override
    public Map<String, Object> prepareViewCaptchaHeader()
    {
        return prepareWidgetData();
    }

    private Map<String, Object> prepareWidgetData()
    {
        // get site key from the configurations
        String siteKey = configurationHelper.getSiteKey();
        // The site key is checked before the script URI, so when both are missing only the
        // site-key message appears; an error map holds just ErrorMessage, which is the key
        // prepareHTMLSnippet tests for.
        if(siteKey == null)
        {
            return buildErrorResponse("Site key for reCAPTCHA service is missing.");
        }

        // get script URI from the configurations
        URI scriptURI = configurationHelper.getScriptURI();
        if(scriptURI == null)
        {
            return buildErrorResponse("Script URI for reCAPTCHA service is missing or malformed.");
        }

        // Prepare data map
        // see constant data mappings in ReCaptcha.isml or ReCaptchaHeader.isml
        Map<String,Object> formData = new HashMap<>(2);
        formData.put(WIDGET_DATA_SITE_KEY, siteKey);
        // Stored as a string because prepareHTMLSnippet casts this entry back to String.
        formData.put(WIDGET_DATA_SCRIPT_URI, scriptURI.toString());

        return formData;
    }

    private Map<String,Object> buildErrorResponse(String errorMessage)
    {
        // Logged every time widget data is prepared with incomplete configuration, meaning once
        // per rendering call.
        Logger.error(this, errorMessage);

        Map<String,Object> errorMap = new HashMap<>(1);

        // see constant data mappings in ReCaptcha.isml or ReCaptchaHeader.isml
        errorMap.put(WIDGET_DATA_ERROR_KEY, errorMessage);
        return errorMap;
    }

    private String getParameterValue(Map<String, Object> formData, String parameterName)
    {
        // Both values start non-null, so a null map or null name leaves parameter as an empty
        // string, which matches neither branch and yields "".
        String response = "";
        Object parameter = "";
        if(formData != null && parameterName != null)
        {
            parameter = formData.get(parameterName);
        }

        // Get parameter value from map and convert it to string
        if(parameter != null && parameter instanceof FormParameter)
        {
            // A FormParameter counts only when its value is a String; any other value type leaves
            // the result as "".
            FormParameter responseFormParam = (FormParameter)parameter;
            if(responseFormParam.getValue() instanceof String)
            {
                response = (String) responseFormParam.getValue();
            }
        }
        else if(parameter != null && (parameter instanceof String[]) && ((String[]) parameter).length > 0)
        {
            // For a String array the first element is taken, so {"tok","other"} gives "tok"; an
            // empty array or any other object type gives "".
            response = ((String[])parameter)[0].toString();
        }
        return response;
    }
}
