package com.cyrinor.adapter.captcha_recaptcha.internal.v2;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.Optional;

import org.apache.http.client.utils.URIBuilder;

/**
 * Provides convenience methods to obtain configuration values necessary for the proper functioning of the reCAPTCHA service instance.
 */
public class ReCaptchaConfigurationHelper
{
    /**
     * Keys looked up in the service's Configuration; every getter treats an empty value the same
     * as an absent key.
     */
    public static final String CONFIG_SITE_KEY = "ReCaptchaV2.SiteKey";
    public static final String CONFIG_SECRET_KEY = "ReCaptchaV2.SecretKey";
    public static final String CONFIG_SCRIPT_URL = "ReCaptchaV2.ScriptURL";
    public static final String CONFIG_VERIFICATION_URL = "ReCaptchaV2.VerificationURL";
    public static final String CONFIG_PROXY_URL = "ReCaptchaV2.ProxyURL";
    public static final String CONFIG_PROXY_USERNAME = "ReCaptchaV2.ProxyUsername";
    public static final String CONFIG_PROXY_PASSWORD = "ReCaptchaV2.ProxyPassword";

    /**
     * Query parameter name appended to the script URI with the current request's language key.
     */
    private static final String URI_PARAM_LANGUAGE_CODE = "hl";

    private final Configuration configuration;

    public ReCaptchaConfigurationHelper(ServiceConfigurationBO serviceConfigurationBO)
    {
        // Fails fast on null; the Configuration is resolved once here and used by every getter
        // afterwards.
        Objects.requireNonNull(serviceConfigurationBO);
        this.configuration = getConfiguration(serviceConfigurationBO);
    }

    /**
     * Returns the site key for the reCAPTCHA service.
     *
     * @return the site key.
     */
    public String getSiteKey()
    {
        String siteKey = configuration.getString(CONFIG_SITE_KEY);

        // An empty string becomes null, so callers only need to test for null.
        return (siteKey != null && !siteKey.isEmpty()) ?
                siteKey :
                null;
    }

    /**
     * Returns the secret key for the reCAPTCHA service.
     *
     * @return the secret key.
     */
    public String getSecretKey()
    {
        String secretKey = configuration.getString(CONFIG_SECRET_KEY);

        return (secretKey != null && !secretKey.isEmpty()) ?
                secretKey :
                null;
    }

    /**
     * Returns the URI to the reCAPTCHA adapter javascript to be included in pages containing forms.
     *
     * @return the URI to the reCAPTCHA adapter javascript to be included in pages containing forms.
     */
    public URI getScriptURI()
    {
        String scriptURL = configuration.getString(CONFIG_SCRIPT_URL);

        // A missing or empty URL yields null, the same result as a malformed one.
        if(scriptURL != null && !scriptURL.isEmpty())
        {
            try
            {
                URI uri = new URI(scriptURL);

                // if language code available then add to URI as query parameter
                Optional<String> languageCode = getLanguageCode();
                // Without a current request or its locale, the configured URI is returned
                // unchanged.
                if(!languageCode.isPresent())
                {
                    return uri;
                }

                URIBuilder uriBuilder = new URIBuilder(uri).addParameter(URI_PARAM_LANGUAGE_CODE, languageCode.get());
                return uriBuilder.build();
            }
            catch(URISyntaxException e)
            {
                // Returns null without logging; callers report it as missing or malformed.
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    private Optional<String> getLanguageCode()
    {
        final Request request = Request.getCurrent();
        final LocaleInformation locale = request != null ? request.getLocale() : null;

        return locale != null ?
                Optional.of(locale.getJavaLanguageKey()) :
                Optional.empty();
    }

    /**
     * Returns the URI to the reCAPTCHA service for captcha verification.
     *
     * @return the URI to the reCAPTCHA service for captcha verification.
     */
    public URI getVerificationURI()
    {
        String verificationURL = configuration.getString(CONFIG_VERIFICATION_URL);

        if(verificationURL != null && !verificationURL.isEmpty())
        {
            try
            {
                return new URI(verificationURL);
            }
            catch(URISyntaxException e)
            {
                // Malformed is reported as null like missing; verifyCaptcha logs and rejects in
                // both cases.
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the URI to the proxy set for the reCAPTCHA verification service call.
     *
     * @return the URI to the proxy set for the reCAPTCHA verification service call.
     */
    public Optional<URI> getProxyURI()
    {
        String proxyURL = configuration.getString(CONFIG_PROXY_URL);
        if(proxyURL != null && !proxyURL.isEmpty())
        {
            try
            {
                return Optional.of(new URI(proxyURL));
            }
            catch(URISyntaxException e)
            {
                // Unlike the script and verification URIs, a malformed proxy is logged here and
                // then reported as empty, the same as no proxy configured.
                Logger.error(this, "Proxy URI for reCAPTCHA service is malformed.", e);
                return Optional.empty();
            }
        }
        else
        {
            return Optional.empty();
        }
    }

    /**
     * Returns the username configured for the proxy set for the reCAPTCHA verification service call.
     *
     * @return the username configured for the proxy set for the reCAPTCHA verification service call.
     */
    public Optional<String> getProxyUsername()
    {
        String username = configuration.getString(CONFIG_PROXY_USERNAME);

        // An empty username is reported as absent.
        return (username != null && !username.isEmpty()) ?
                Optional.of(username) :
                Optional.empty();
    }

    /**
     * Returns the password configured for the proxy set for the reCAPTCHA verification service call.
     *
     * @return the password configured for the proxy set for the reCAPTCHA verification service call.
     */
    public Optional<String> getProxyPassword()
    {
        String password = configuration.getString(CONFIG_PROXY_PASSWORD);

        // An empty password is reported as absent.
        return (password != null && !password.isEmpty()) ?
                Optional.of(password) :
                Optional.empty();
    }

    /**
     * Returns the configuration provided by the configuration provider extension for the given service configuration business object.
     *
     * @param serviceConfigurationBO the service configuration to return the extension from.
     *
     * @return the configuration provided by the configuration provider extension for the given service configuration business object.
     */
    private Configuration getConfiguration(ServiceConfigurationBO serviceConfigurationBO)
    {
        // Requires the service configuration to carry a ConfigurationProvider extension.
        ConfigurationProvider configProviderExtension = serviceConfigurationBO.getExtension(ConfigurationProvider.class);

        return configProviderExtension.getConfiguration();
    }
}
