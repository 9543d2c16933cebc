/*
 * Tests two captcha adapters built by ServiceRegistry: v1 from "CaptchaServiceDefinition" and v2
 * from "ReCaptchaServiceDefinitionImpl". Both verify against a local CaptchaVerificationServer
 * started once with a secret, which the configured key must match. Before each test, a current
 * Request is installed with a proxied servlet request that reads headers from a shared map. The
 * tests cover view data, HTML snippets, required field names, templates, successful and failed
 * verification, and the error reported for missing configuration or an unreachable server.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.component.captcha.capi.CaptchaResponse;
import com.cyrinor.component.captcha.capi.CaptchaService;
import com.cyrinor.component.captcha.capi.RestCaptchaService;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.CaptchaVerificationServer;
import com.cyrinor.standin.ServiceRegistry;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CaptchaTest
{
    /**
     * This server is shared by all tests and closed once after the last one.
     */
    static CaptchaVerificationServer server;
    /**
     * The proxy reads headers from this shared map, and it is cleared before each test so the
     * secure-port header set in v1ViewData does not leak.
     */
    static final Map<String, String> headers = new HashMap<>();

    @BeforeAll
    static void boot() throws Exception
    {
        Boot.start();
        server = CaptchaVerificationServer.start("s3cret");
    }

    @AfterAll
    static void stop()
    {
        server.close();
    }

    @BeforeEach
    void request()
    {
        headers.clear();
        Request request = new Request();
        // getHeader looks up its name argument in the map, and getRemoteAddr returns 127.0.0.1.
        // Every other method returns null, so a method with a primitive return type would fail on
        // unboxing.
        request.setServletRequest((HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> "getHeader".equals(method.getName())
                                        ? headers.get(args[0]) : "getRemoteAddr".equals(method.getName()) ? "127.0.0.1" : null));
        // The v2 script URI takes its "hl=de" from the language of this de_DE locale.
        request.setLocale((LocaleInformation)() -> "de_DE");
        Request.setCurrent(request);
    }

    static CaptchaService v1(String privateKey, String verifyURL)
    {
        // Map.of is immutable and rejects nulls, so the settings are copied into a HashMap before
        // the verify URL is optionally added.
        Map<String, String> settings = new HashMap<>(Map.of("Captcha.PublicKey", "pub-key", "Captcha.PrivateKey", privateKey,
                        "Captcha.HTTP_SERVER", "http://captcha.example/api", "Captcha.HTTPS_SERVER", "https://captcha.example/api"));
        // Without a verify URL, v1 verification is expected to end as "Processing Error".
        if (verifyURL != null) settings.put("Captcha.VerifyURL", verifyURL);
        // Each call reconfigures the same name "captchaV1", and v1MissingPublicKeyIsReported
        // reuses that name with only an HTTP server.
        ServiceRegistry.configure("captchaV1", "CaptchaServiceDefinition", settings);
        return ServiceRegistry.getServiceAdapter("captchaV1", CaptchaService.class);
    }

    static CaptchaService v2(String secret, String verificationURL)
    {
        ServiceRegistry.configure("captchaV2", "ReCaptchaServiceDefinitionImpl", Map.of("ReCaptchaV2.SiteKey", "site-key",
                        "ReCaptchaV2.SecretKey", secret, "ReCaptchaV2.ScriptURL", "https://captcha.example/api.js",
                        "ReCaptchaV2.VerificationURL", verificationURL));
        return ServiceRegistry.getServiceAdapter("captchaV2", CaptchaService.class);
    }

    static CaptchaResponse verifyV1(CaptchaService service, String challenge, String answer)
    {
        // The challenge comes as a FormParameter and the answer as a String array, so both
        // parameter shapes are exercised in one call.
        return service.verifyCaptcha(Map.of("recaptcha_challenge_field", new FormParameter(challenge),
                        "recaptcha_response_field", new String[] { answer }), null);
    }

    static CaptchaResponse verifyV2(CaptchaService service, String token)
    {
        return service.verifyCaptcha(Map.of("g-recaptcha-response", new FormParameter(token)), null);
    }

    @Test
    void v1ViewData()
    {
        // The script source is the HTTP server followed by "/challenge?k=" and the public key, and
        // the snippet ends in CRLF.
        CaptchaService service = v1("s3cret", server.getVerifyURL());
        assertEquals("<script type=\"text/javascript\" src=\"http://captcha.example/api/challenge?k=pub-key\"></script>\r\n",
                        service.prepareViewCaptcha(null).get("HTMLSnippet").toString());
        // This header marks the request as secure, and the test then expects the SSL flag and an
        // ajax script taken from the HTTPS server.
        headers.put("X-IS-SERVER_PORT_SECURE", "1");
        Map<String, Object> header = service.prepareViewCaptchaHeader();
        assertEquals(Boolean.TRUE, header.get("SSL"));
        assertTrue(header.get("HTMLSnippet").toString().contains("$.getScript('https://captcha.example/api/js/recaptcha_ajax.js')"));
        RestCaptchaService rest = (RestCaptchaService)service;
        assertTrue(rest.prepareHTMLSnippet().contains("Recaptcha.create('pub-key', 'captcha')"));
        assertEquals(List.of("recaptcha_challenge_field", "recaptcha_response_field"), rest.getRequiredFieldNames());
        assertEquals("captcha/recaptcha/v1/ReCaptchaHeader", service.getCapabilities().getCaptchaHeaderTemplate());
    }

    @Test
    void v1MissingPublicKeyIsReported()
    {
        ServiceRegistry.configure("captchaV1", "CaptchaServiceDefinition", Map.of("Captcha.HTTP_SERVER", "http://captcha.example"));
        CaptchaService service = ServiceRegistry.getServiceAdapter("captchaV1", CaptchaService.class);
        // Without a public key, the view data holds only the error message, and the snippet is
        // that same message.
        assertEquals(Map.of("ErrorMessage", "[Captcha Service] Public key not found."), service.prepareViewCaptcha(null));
        assertEquals("[Captcha Service] Public key not found.", ((RestCaptchaService)service).prepareHTMLSnippet());
    }

    @Test
    void v1Verify()
    {
        CaptchaService service = v1("s3cret", server.getVerifyURL());
        // Each issued challenge is a pair of the challenge and its correct answer.
        String[] solved = server.issueChallenge();
        CaptchaResponse response = verifyV1(service, solved[0], solved[1]);
        assertTrue(response.isValid());

        String[] other = server.issueChallenge();
        response = verifyV1(service, other[0], "wrong");
        assertFalse(response.isValid());
        // The server's failure code is expected to be passed through as the error message.
        assertEquals("incorrect-captcha-sol", response.getErrorMessage());
    }

    @Test
    void v1ConfigurationAndServerErrorsAreProcessingErrors() throws Exception
    {
        String[] solved = server.issueChallenge();
        // Both a missing verify URL and a closed server give the same "Processing Error", so v1
        // does not tell configuration faults from transport faults.
        CaptchaResponse response = verifyV1(v1("s3cret", null), solved[0], solved[1]);
        assertFalse(response.isValid());
        assertEquals("Processing Error", response.getErrorMessage());

        // A server that is started and at once closed yields a URL where nothing listens.
        CaptchaVerificationServer stopped = CaptchaVerificationServer.start("s3cret");
        stopped.close();
        response = verifyV1(v1("s3cret", stopped.getVerifyURL()), solved[0], solved[1]);
        assertFalse(response.isValid());
        assertEquals("Processing Error", response.getErrorMessage());
    }

    @Test
    void v2ViewData()
    {
        CaptchaService service = v2("s3cret", server.getSiteVerifyURL());
        Map<String, Object> data = service.prepareViewCaptcha(null);
        assertEquals("site-key", data.get("SiteKey"));
        // The script URI is the configured script URL plus "?hl=" and the language, so de_DE gives
        // "hl=de".
        assertEquals("https://captcha.example/api.js?hl=de", data.get("ScriptURI"));
        // For v2, the header data is expected to equal the view data.
        assertEquals(data, service.prepareViewCaptchaHeader());
        RestCaptchaService rest = (RestCaptchaService)service;
        assertEquals("<div class=\"g-recaptcha\" data-sitekey=\"site-key\"></div>"
                        + "<script src=\"https://captcha.example/api.js?hl=de\" async defer></script>", rest.prepareHTMLSnippet());
        assertEquals(List.of("g-recaptcha-response"), rest.getRequiredFieldNames());
        assertEquals("captcha/recaptcha/v2/ReCaptcha", service.getCapabilities().getCaptchaTemplate());
    }

    @Test
    void v2Verify()
    {
        CaptchaService service = v2("s3cret", server.getSiteVerifyURL());
        String token = server.issueToken();
        CaptchaResponse response = verifyV2(service, token);
        assertTrue(response.isValid());
        // On success, the error message is the empty error list as text, "[]".
        assertEquals("[]", response.getErrorMessage());

        // A token that was already used is rejected by the server, and its error codes appear in
        // brackets.
        response = verifyV2(service, token);
        assertFalse(response.isValid());
        assertEquals("[invalid-input-response]", response.getErrorMessage());

        // An empty token is refused with a fixed message, with no server error code.
        response = verifyV2(service, "");
        assertFalse(response.isValid());
        assertEquals("Challenge response token for reCAPTCHA service is missing.", response.getErrorMessage());
    }

    @Test
    void v2StoppedServerGivesIOMessage() throws Exception
    {
        CaptchaVerificationServer stopped = CaptchaVerificationServer.start("s3cret");
        stopped.close();
        CaptchaResponse response = verifyV2(v2("s3cret", stopped.getSiteVerifyURL()), server.issueToken());
        assertFalse(response.isValid());
        // Unlike v1, v2 is expected to report the I/O error text, which contains "Connection
        // refused", rather than "Processing Error".
        assertTrue(response.getErrorMessage().contains("Connection refused"), response.getErrorMessage());
    }
}
