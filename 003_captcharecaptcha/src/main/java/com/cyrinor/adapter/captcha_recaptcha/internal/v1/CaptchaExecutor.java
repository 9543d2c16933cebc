/*
 * Checks a submitted captcha answer by posting it to a configured verification endpoint. invoke
 * reads the challenge and response fields from the form data, requires a private key and a verify
 * URL from configuration, applies an optional proxy, then posts a UTF-8 form holding the key, both
 * fields and the client's remote address. It reads the status and the first two body lines to
 * decide the result. Every outcome goes to the envelope: receiveError for configuration, HTTP or
 * thrown failures, and receive with a CaptchaResponse otherwise. Each call builds its own HTTP
 * client and shuts its connection manager down in finally.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.component.captcha.capi.CaptchaResponse;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ExecutorService;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Simple-minded implementation of the Captcha Service. Used to verify the entered Captcha. Implementation of the
 * ExecutorService. Reference to the server is retrieved from the configuration.
 * 
 * URL of the server as well as the (optional) path. A query path (parameter after ?) will be ignored.
 * 
 */

public class CaptchaExecutor implements ExecutorService<CaptchaExecutorRequest, CaptchaExecutorResponse> {

    /**
     * These names must match the form parameters posted by the page; the adapter's
     * getRequiredFieldNames returns the same two constants.
     */
    static final String CHALLENGE_FIELD_NAME = "recaptcha_challenge_field";
    static final String RESPONSE_FIELD_NAME = "recaptcha_response_field";
    /**
     * Each getter looks the value up in the Configuration when it is called, so invoke reads fresh
     * values on every call.
     */
    private CaptchaConfigurationHelper configHelper;

    /**
     * The constructor for a CaptchaService implementation.
     * 
     * @param config
     *            references the partial persistent configuration object of the Captcha Service.
     */
    public CaptchaExecutor(Configuration config) {
        this.configHelper = new CaptchaConfigurationHelper(config);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.service.capi.service.ExecutorService#invoke(com.cyrinor. component.service.capi.chain.envelope.Envelope)
     */
    @SuppressWarnings("synthetic-access")
    public void invoke(Envelope<CaptchaExecutorRequest, CaptchaExecutorResponse> envelope) {

        // the naming of the input to this method is determined by
        // the naming in the HTML snippet: recaptcha_challenge_field and recaptcha_response_field
        final Map<String, Object> formData = envelope.getQuestion().getFormData();

        // A missing or unrecognised field becomes an empty string, so verification still goes
        // ahead and sends blank values.
        final String challenge = getParameterValue(formData, CaptchaExecutor.CHALLENGE_FIELD_NAME);
        final String response = getParameterValue(formData, CaptchaExecutor.RESPONSE_FIELD_NAME);

        // Check Private Key
        String privateKey = configHelper.getPrivateKey();
        if (privateKey == null || privateKey.trim().isEmpty()) {
            // A blank private key stops the call before any HTTP client is created.
            envelope.receiveError(new ServiceException(null, "[Captcha Service] private key reference must not be empty."));
            return;
        }
        privateKey = privateKey.trim();

        // Check Verify URL
        URI verifyURI = null;
        String verifyURLStr = configHelper.getVerifyURL();
        if (verifyURLStr == null || verifyURLStr.trim().isEmpty()) {
            envelope.receiveError(new ServiceException(null, "[Captcha Service] Verify-URL reference must not be empty."));
            return;
        }
        else {
            try {
                // The value is trimmed before parsing, but the error message below shows the raw
                // configured string.
                verifyURI = new URI(verifyURLStr.trim());
            }
            catch (URISyntaxException e) {
                envelope.receiveError(new ServiceException(null, "[Captcha Service] Verify-URL reference is not valid: "
                                + verifyURLStr));
                return;
            }
        }

        // A new client is created per call; the finally block shuts it down even on the early
        // return after a bad proxy URL.
        DefaultHttpClient httpclient = new DefaultHttpClient();

        try {
            try {
                // A MalformedURLException here gets its own proxy-specific message instead of
                // falling into the general catch below.
                setProxySettings(configHelper.getProxyURL(), httpclient);
            }
            catch (MalformedURLException e) {
                envelope.receiveError(new ServiceException(null, "[Captcha Service] Proxy URL is not valid: "
                                + configHelper.getProxyURL()));
                return;
            }

            HttpPost httpRequest = createHttpPostRequest(verifyURI, privateKey, challenge, response);

            // the request only carries the path, so the target host is taken from the verify URI
            HttpHost targetHost = URIUtils.extractHost(verifyURI);
            HttpResponse httpResponse = httpclient.execute(targetHost, httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            // The body is read before the status is checked, so failed responses can include it in
            // the error text.
            String message = EntityUtils.toString(entity);
            int responseStatusCode = httpResponse.getStatusLine().getStatusCode();

            // 407 is checked before the general range test so that proxy credential problems get a
            // specific message.
            if (responseStatusCode == 407) {
                envelope.receiveError(new ServiceException(
                                null,
                                "[Captcha Service] Proxy authentication failed. This means that either the proxy that is used requires authentication and credentials were not supplied or the supplied credentials are not correct. Please double check your RECaptcha settings."));
                return;
            }

            // Any status outside 200 to 299, for example 500, becomes an error that carries both
            // the status and the body.
            if (responseStatusCode < 200 || responseStatusCode >= 300) {
                envelope.receiveError(new ServiceException(null, "[Captcha Service] Verification request failed with status code: "
                                + responseStatusCode + " The message returned was: " + message));
                return;
            }

            // first line holds the result, second line the error code
            String[] lines = message.split("\r?\n");
            // Body "false\nbad-answer" gives valid false and errorMessage "bad-answer", while body
            // "true" gives valid true and a null message. An empty body splits to one empty line,
            // so it gives false with "undefined error". Trailing spaces such as "true " also fail
            // the exact comparison.
            boolean valid = "true".equals(lines[0]);
            String errorMessage = null;
            if (!valid) {
                if (lines.length > 1) {
                    errorMessage = lines[1];
                }
                else {
                    errorMessage = "undefined error";
                }
            }
            envelope.receive(new CaptchaExecutorResponse(new CaptchaResponse(valid, errorMessage)));

        }
        catch (final Exception e) {
            // Anything thrown during the proxy setup, the request or the parsing, other than the
            // handled proxy URL case, is wrapped as the envelope's error.
            envelope.receiveError(new ServiceException(e));
        }
        finally {
            // Runs on every path out of the try, including the early returns for proxy, 407 and
            // status errors.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Set Proxy URL, username and password if needed.
     * 
     * @param proxyURLStr
     * @param httpclient
     * @throws MalformedURLException
     */
    private void setProxySettings(String proxyURLStr, DefaultHttpClient httpclient) throws MalformedURLException {
        // A null or blank value leaves the client without a proxy. Otherwise the untrimmed value
        // is parsed, and the port is -1 when the URL has none.
        if (proxyURLStr != null && proxyURLStr.trim().length() > 0) {
            URL proxyURL = new URL(proxyURLStr);
            HttpHost proxy = new HttpHost(proxyURL.getHost(), proxyURL.getPort(), proxyURL.getProtocol());

            httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

            String username = configHelper.getProxyUsername();
            String password = configHelper.getProxyPassword();
            // Credentials are set only when both values are non-null; empty strings still count as
            // supplied.
            if (username != null && password != null) {
                httpclient.getCredentialsProvider().setCredentials(new AuthScope(proxy),
                                new UsernamePasswordCredentials(username, password));
            }
        }
    }

    /**
     * Create HTTP Post Request.
     * 
     * @param verifyURI
     * @param privateKey
     * @param challenge
     * @param response
     * @return
     */
    private HttpPost createHttpPostRequest(URI verifyURI, String privateKey, String challenge, String response) {
        // Only the path of the verify URI is used, so any query string is dropped; invoke takes
        // the host from the same URI.
        HttpPost httpRequest = new HttpPost(verifyURI.getPath());
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("privatekey", privateKey)); // need to use privateKey here
        nvps.add(new BasicNameValuePair("challenge", challenge)); // challenge
        nvps.add(new BasicNameValuePair("response", response)); // response

        // The remote address comes from the current servlet request, so this must run while a
        // request is current.
        String remoteAddr = Request.getCurrent().getServletRequest().getRemoteAddr();
        nvps.add(new BasicNameValuePair("remoteip", remoteAddr)); // user_ip

        // Parameters are form-encoded in UTF-8, in the order private key, challenge, response,
        // remote IP.
        httpRequest.setEntity(new UrlEncodedFormEntity(nvps, Consts.UTF_8));
        return httpRequest;
    }

    /**
     * Sometimes the parameter is represented as array of objects and sometimes directly an object
     * 
     * @param formData
     * @param parameterName
     * @return
     */
    private String getParameterValue(Map<String, Object> formData, String parameterName) {
        // A FormParameter whose value is a String gives that value, and a non-empty String[] gives
        // its first element. A missing key, a null map or name, a plain String or any other type
        // gives "".
        String response = "";
        Object parameter = "";
        if (formData != null && parameterName != null) {
            parameter = formData.get(parameterName);
        }
        if (parameter != null && parameter instanceof FormParameter) {
            FormParameter responseFormParam = (FormParameter) parameter;
            if (responseFormParam.getValue() instanceof String) {
                response = (String) responseFormParam.getValue();
            }
        }
        else if (parameter != null && parameter instanceof String[]) {
            if (((String[]) parameter).length > 0) {
                response = ((String[]) parameter)[0].toString();
            }
        }
        return response;
    }

}
