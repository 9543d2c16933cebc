/*
 * Jackson fills the success flag and the "error-codes" list from the verification reply and
 * ignores any other field. A reply without error codes leaves the list null.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v2.verification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The JSON reply of the reCAPTCHA verification service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReCaptchaVerificationResponse {
	@JsonProperty("success")
	private boolean success;

	@JsonProperty("error-codes")
	private List<String> errorCodes;

	public boolean isSuccess() {
		return success;
	}

	public List<String> getErrorCodes() {
		return errorCodes;
	}
}
