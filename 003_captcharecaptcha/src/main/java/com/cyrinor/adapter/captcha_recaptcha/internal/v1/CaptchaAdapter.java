/*
 * Builds the script markup that shows a reCAPTCHA challenge and checks a submitted answer by
 * handing it to a CaptchaExecutor. The constructor registers the executor under one operation
 * name, and verifyCaptcha wraps the form data in a CaptchaExecutorRequest, invokes that operation
 * and unwraps the envelope into a CaptchaResponse. The three snippet builders share the same
 * steps: read the public key and server URLs through CaptchaConfigurationHelper, reject blank
 * values with verifyConfiguration, parse the servers as URLs, then choose the HTTP or HTTPS server
 * with isSSL. Failures are returned as data rather than thrown: an "ErrorMessage" map entry, or,
 * for prepareHTMLSnippet, the error text itself.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.component.captcha.capi.CaptchaCapabilities;
import com.cyrinor.component.captcha.capi.CaptchaResponse;
import com.cyrinor.component.captcha.capi.CaptchaService;
import com.cyrinor.component.captcha.capi.RestCaptchaService;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptchaAdapter extends MultiOperationAdapter implements CaptchaService, RestCaptchaService {

    /**
     * Key under which the executor is registered in the constructor and later invoked by
     * verifyCaptcha; both uses must name the same operation.
     */
    @SuppressWarnings("hiding")
    private static final String OPERATION_VERIFY_CAPTCHA = "OPERATION_VERIFY_CAPTCHA";

    /**
     * Constructor of the adapter.
     * 
     * @param serviceConfiguration
     *            configuration of the service.
     * @param serviceInterface
     *            interface of the service.
     * @throws ConfigurationException
     *             may throw a ConfigurationException
     */
    public CaptchaAdapter(final ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
                    throws ConfigurationException {
        super(serviceConfiguration, serviceInterface);

        // check if the service interface is a captcha service
        if (!CaptchaService.class.isAssignableFrom(serviceInterface)) {
            // Thrown only after super has run, when the given interface is neither CaptchaService
            // nor a subtype of it; the message reads "<CaptchaService name> does not support
            // <interface name>.".
            throw new IllegalArgumentException(
                            CaptchaService.class.getName().concat(" does not support ").concat(serviceInterface.getName()).concat("."));
        }

        // initialize all services
        super.setExecutor(OPERATION_VERIFY_CAPTCHA, new CaptchaExecutor(getConfiguration()));
    }

    @Override
    public CaptchaCapabilities getCapabilities() {
        // A new capabilities object is created on each call, holding a reference back to this
        // adapter.
        return new CaptchaCapabilitiesRecaptcha(this);
    }

    /**
     * Returns an empty map when all three values are non-blank; otherwise a map with one
     * "ErrorMessage" for the first blank value, checked in the order public key, HTTP server,
     * HTTPS server. For example, a key of "  " with no HTTP server yields only the public key
     * message. Callers test for that key and then reuse the same LinkedHashMap as their own
     * result.
     */
    private Map<String, Object> verifyConfiguration(String publicKey, String httpAsString, String httpsAsString) {
        final Map<String, Object> response = new LinkedHashMap<>();
        if (isNullOrEmpty(publicKey)) {
            Logger.error(this, "reCAPTCHA implementation is used but no public key has been found! Check configuration.");
            response.put("ErrorMessage", "[Captcha Service] Public key not found.");
            return response;
        }
        if (isNullOrEmpty(httpAsString)) {
            Logger.error(this, "reCAPTCHA implementation is used but no http server has been found! Check configuration.");
            response.put("ErrorMessage", "[Captcha Service] HTTP server not found.");
            return response;
        }
        if (isNullOrEmpty(httpsAsString)) {
            Logger.error(this, "reCAPTCHA implementation is used but no https server has been found! Check configuration.");
            response.put("ErrorMessage", "[Captcha Service] HTTPS server not found.");
            return response;
        }
        return response;
    }

    @SuppressWarnings("synthetic-access")
    public Map<String, Object> prepareViewCaptcha(FormParameter formField) {
        // get Configuration
        final CaptchaConfigurationHelper configHelper = new CaptchaConfigurationHelper(getConfiguration());
        URL http = null;
        URL https = null;
        StringBuilder response = null;
        // Get configuration values
        final String publicKey = configHelper.getPublicKey();
        final String httpAsString = configHelper.getHTTPServer();
        final String httpsAsString = configHelper.getHTTPSServer();
        // Get Result
        final Map<String, Object> formData = verifyConfiguration(publicKey, httpAsString, httpsAsString);
        if (formData.containsKey("ErrorMessage")) {
            // The verifyConfiguration map already holds the error, so it is returned unchanged.
            return formData;
        }
        // Check HTTP_Server
        try {
            http = new URL(httpAsString.trim());
        }
        catch (final MalformedURLException e) {
            Logger.error(this, e.getMessage() + "[Captcha Service] HTTP_Server reference is not valid", e);
            // The parser's exception message, not the fixed text that was logged, becomes the
            // ErrorMessage seen by the caller.
            formData.put("ErrorMessage", e.getMessage());
            return formData;
        }
        // Check HTTPS_Server
        try {
            https = new URL(httpsAsString);
        }
        catch (final MalformedURLException e) {
            Logger.error(this, e.getMessage() + "[Captcha Service] HTTPS_Server reference is not valid", e);
            formData.put("ErrorMessage", e.getMessage());
            return formData;
        }
        String recaptchaServer;
        // The scheme follows the incoming request, so a page served over HTTPS loads the challenge
        // script from the HTTPS server.
        if (!isSSL()) {
            recaptchaServer = http.toString();
        }
        else {
            recaptchaServer = https.toString();
        }
        response = new StringBuilder("<script type=\"text/javascript\" src=\"");
        response.append(recaptchaServer);
        response.append("/challenge?k=");
        response.append(publicKey.trim());
        response.append("\"></script>\r\n");
        // The StringBuilder object itself is stored, not a String, unlike
        // prepareViewCaptchaHeader, which stores toString().
        formData.put("HTMLSnippet", response);
        return formData;
    }

    /**
     * Returns true if the current request was received over a secure port, otherwise false
     * 
     * @return boolean
     */
    private boolean isSSL() {
        // True only when the header value is exactly "1"; a missing header gives null and so
        // false, which selects the HTTP server. It reads the current request, so one must be
        // available on the calling thread.
        return "1".equals(Request.getCurrent().getServletRequest().getHeader("X-IS-SERVER_PORT_SECURE"));
    }

    /**
     * Builds a header script that loads recaptcha_ajax.js with $.getScript and copies the trimmed
     * key and the page's RecaptchaOptions object into KOR.Captcha. The result map also carries an
     * "SSL" flag that reflects the same header check.
     */
    @SuppressWarnings("synthetic-access")
    public Map<String, Object> prepareViewCaptchaHeader() {
        // get Configuration
        final CaptchaConfigurationHelper configHelper = new CaptchaConfigurationHelper(getConfiguration());
        URL http = null;
        URL https = null;
        // Get configuration values
        final String publicKey = configHelper.getPublicKey();
        final String httpAsString = configHelper.getHTTPServer();
        final String httpsAsString = configHelper.getHTTPSServer();
        // Get Result
        final Map<String, Object> headerData = verifyConfiguration(publicKey, httpAsString, httpsAsString);
        if (headerData.containsKey("ErrorMessage")) {
            return headerData;
        }
        // Check HTTP_Server
        try {
            http = new URL(httpAsString.trim());
        }
        catch (final MalformedURLException e) {
            Logger.error(this, e.getMessage() + "[Captcha Service] HTTP_Server reference is not valid", e);
            headerData.put("ErrorMessage", e.getMessage());
            return headerData;
        }
        // Check HTTP/S Server
        if (isNullOrEmpty(httpsAsString)) {
            Logger.error(this, "reCAPTCHA implementation is used but no https server has been found! Check configuration.");
            headerData.put("ErrorMessage", "[Captcha Service] HTTPS server not found.");
            return headerData;
        }
        try {
            https = new URL(httpsAsString);
        }
        catch (final MalformedURLException e) {
            // This failure is logged at debug level, so it only shows in the logs when debug
            // output is on; the map still carries the message.
            Logger.debug(this, e.getMessage() + "[Captcha Service] HTTPS_Server reference is not valid", e);
            headerData.put("ErrorMessage", e.getMessage());
            return headerData;
        }
        // Build the HTML
        String recaptchaServer = "";
        if (!isSSL()) {
            recaptchaServer = http.toString() + "/js/recaptcha_ajax.js";
        }
        else {
            recaptchaServer = https.toString() + "/js/recaptcha_ajax.js";
        }
        final StringBuilder response = new StringBuilder();
        response.append("<script type=\"text/javascript\">$.getScript('" + recaptchaServer
                        + "');$.extend(KOR.Captcha, {reCaptchaKey: '");
        response.append(publicKey.trim());
        response.append("'});");
        response.append("$.extend(KOR.Captcha, {reCaptchaOptions: RecaptchaOptions");
        response.append("});");
        response.append("</script>");
        headerData.put("HTMLSnippet", response.toString());
        // isSSL is read again here, so the flag comes from the same request header that chose the
        // server.
        headerData.put("SSL", Boolean.valueOf(isSSL()));
        return headerData;
    }

    /**
     * Exceptions raised by invoke give a false response carrying the exception message. A service
     * error recorded in the envelope gives a false response with the fixed text "Processing
     * Error"; its details appear only in the debug log. currentFormParameter is passed through in
     * the request unchanged.
     */
    @SuppressWarnings("synthetic-access")
    public CaptchaResponse verifyCaptcha(Map<String, Object> formData, FormParameter currentFormParameter) {

        final CaptchaExecutorRequest question = new CaptchaExecutorRequest(formData, currentFormParameter);
        final Envelope<CaptchaExecutorRequest, CaptchaExecutorResponse> envelope;
        try {
            envelope = invoke(OPERATION_VERIFY_CAPTCHA, question);

        }
        catch (final Exception e) {
            Logger.debug(this, e.getMessage(), e);
            return new CaptchaResponse(false, e.getMessage());
        }

        final ServiceException serviceException = envelope.getServiceException();
        if (serviceException != null) {
            Logger.debug(this, serviceException.getMessage(), serviceException);
            return new CaptchaResponse(false, "Processing Error");
        }
        // Reached only when no service exception was recorded; the executor's CaptchaResponse is
        // returned as is.
        return envelope.getAnswer().getPayload();
    }

    /**
     * utility method to check if a string is null or blank
     * 
     * @param aString
     *            the string to check
     * @return if the string is null or contains only whitespace
     */
    private boolean isNullOrEmpty(String aString) {
        // Blank means empty after String.trim, which removes all leading and trailing characters
        // up to U+0020.
        return (null == aString) || aString.trim().isEmpty();
    }

    @SuppressWarnings("synthetic-access")
    public List<String> getRequiredFieldNames() {
        // A new mutable list is returned on each call, with the challenge field name first and the
        // response field name second; these are the same names the executor reads from the form
        // data.
        final List<String> result = new ArrayList<>();
        result.add(CaptchaExecutor.CHALLENGE_FIELD_NAME);
        result.add(CaptchaExecutor.RESPONSE_FIELD_NAME);
        return result;
    }

    /**
     * Returns markup that loads recaptcha_ajax.js and then calls Recaptcha.create with the trimmed
     * key and 'captcha'. On any failure it returns the error text in place of the markup, so the
     * caller gets a String either way.
     */
    public String prepareHTMLSnippet() {
        // Get Configuration
        final CaptchaConfigurationHelper configHelper = new CaptchaConfigurationHelper(getConfiguration());
        URL http = null;
        URL https = null;
        // Get configuration values
        final String publicKey = configHelper.getPublicKey();
        final String httpAsString = configHelper.getHTTPServer();
        final String httpsAsString = configHelper.getHTTPSServer();
        // Get Result
        final Map<String, Object> headerData = verifyConfiguration(publicKey, httpAsString, httpsAsString);
        if (headerData.containsKey("ErrorMessage")) {
            // The cast holds because verifyConfiguration stores only string literals under this
            // key.
            return (String) headerData.get("ErrorMessage");
        }
        // Check HTTP_Server
        try {
            http = new URL(httpAsString.trim());
        }
        catch (final MalformedURLException e) {
            Logger.error(this, e.getMessage() + "[Captcha Service] HTTP_Server reference is not valid", e);
            return e.getMessage();
        }
        // Check HTTP/S Server
        if (isNullOrEmpty(httpsAsString)) {
            Logger.error(this, "reCAPTCHA implementation is used but no https server has been found! Check configuration.");
            return "[Captcha Service] HTTPS server not found.";
        }
        try {
            https = new URL(httpsAsString);
        }
        catch (final MalformedURLException e) {
            Logger.debug(this, e.getMessage() + "[Captcha Service] HTTPS_Server reference is not valid", e);
            return e.getMessage();
        }
        // Build HTML
        String recaptchaServer = "";
        if (!isSSL()) {
            recaptchaServer = http.toString() + "/js/recaptcha_ajax.js";
        }
        else {
            recaptchaServer = https.toString() + "/js/recaptcha_ajax.js";
        }
        final StringBuilder response = new StringBuilder("<script src=\"");
        response.append(recaptchaServer);
        response.append("\"></script>");
        response.append("<script type=\"text/javascript\">Recaptcha.create('");
        response.append(publicKey.trim());
        response.append("', 'captcha');");
        response.append("</script>");
        return response.toString();
    }

}
