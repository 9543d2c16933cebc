package com.cyrinor.adapter.captcha_recaptcha.internal.v1;

import com.cyrinor.beehive.core.capi.webform.FormParameter;

import java.util.Collections;
import java.util.Map;

/**
 * Sent to the ExecutorService in order to provide access to the formData containing the user input to confirm the
 * captcha.
 * 
 */

public class CaptchaExecutorRequest {

    private final Map<String, Object> formData;
    private FormParameter currentFormParameter;

    /**
     * Constructor that only allocates the required objects
     * 
     * @param formData
     *            the map which holds the values of the user's input object
     * @param currentFormParameter
     *            the form parameter as a whole object
     */
    public CaptchaExecutorRequest(Map<String, Object> formData, FormParameter currentFormParameter) {

        // This is a read-only view, not a copy, so later changes to the caller's map still show
        // through. A null map throws NullPointerException here.
        this.formData = Collections.unmodifiableMap(formData);
        this.currentFormParameter = currentFormParameter;
    }

    /**
     * Return the formData map
     * 
     * @return the formData
     */

    public Map<String, Object> getFormData() {
        return this.formData;
    }

    /**
     * Return the FormParameter currently used
     * 
     * @return the passed FormParameter
     */
    public FormParameter getCurrentFormParameter() {
        return this.currentFormParameter;
    }

}
