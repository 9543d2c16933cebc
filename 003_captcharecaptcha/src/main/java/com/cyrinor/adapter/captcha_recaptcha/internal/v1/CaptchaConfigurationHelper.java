package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.beehive.configuration.capi.common.Configuration;

/**
 * To provide a nice way to access the configuration data for the ReCaptcha service
 */
class CaptchaConfigurationHelper {
    /**
     * Read-only wrapper over the configuration. Each getter queries it on every call and nothing
     * is cached here. Callers check the results for null and blank themselves.
     */
    private final Configuration _config;
    /**
     * The strings are the configuration key names. Changing one makes lookups of existing
     * configurations under the old name stop matching.
     */
    private enum CaptchaConfigKeys {
        /**Private Key*/
        PRIVATE_KEY("Captcha.PrivateKey"),
        /**Verify URL*/
        VERIFY_URL("Captcha.VerifyURL"),
        /**PublicKey*/
        PUBLIC_KEY("Captcha.PublicKey"),
        /**HTTP Server*/
        HTTP_SERVER("Captcha.HTTP_SERVER"),
        /**HTTPS Server*/
        HTTPS_SERVER("Captcha.HTTPS_SERVER"),
        /**Proxy URL*/
        PROXY_URL("Captcha.ProxyURL"),
        /**Proxy Username*/
        PROXY_USERNAME("Captcha.ProxyUsername"),
        /**Proxy Password*/
        PROXY_PASSWORD("Captcha.ProxyPassword");

        private String key;

        private CaptchaConfigKeys(String key){
          this.key = key;
        }

        /**
         * getter Key
         */
        String getKey(){
            return this.key;
        }
    }

    /**
     * Constructor
     * @param config {@code Configuration}
     */
    CaptchaConfigurationHelper(Configuration config) {
        this._config = config;
    }

    /**
     * @return {@code String}
     */
    String getHTTPSServer() {
        return this._config.getString(CaptchaConfigKeys.HTTPS_SERVER.getKey());
    }

    /**
     * @return {@code String}
     */
    String getHTTPServer() {
        return this._config.getString(CaptchaConfigKeys.HTTP_SERVER.getKey());
    }

    /**
     * @return {@code String}
     */
    String getVerifyURL() {
        return this._config.getString(CaptchaConfigKeys.VERIFY_URL.getKey());
    }

    /**
     * @return {@code String}
     */
    String getPrivateKey() {
        return this._config.getString(CaptchaConfigKeys.PRIVATE_KEY.getKey());
    }

    /**
     * @return {@code String}
     */
    String getPublicKey() {
        return this._config.getString(CaptchaConfigKeys.PUBLIC_KEY.getKey());
    }

    /**
     * @return {@code String}
     */
    String getProxyURL() {
        return this._config.getString(CaptchaConfigKeys.PROXY_URL.getKey());
    }

    /**
     * @return {@code String}
     */
    String getProxyUsername() {
        return this._config.getString(CaptchaConfigKeys.PROXY_USERNAME.getKey());
    }

    /**
     * @return {@code String}
     */
    String getProxyPassword() {
        return this._config.getString(CaptchaConfigKeys.PROXY_PASSWORD.getKey());
    }
}
