package com.cyrinor.adapter.payment.demo.internal.creditcard.editor;

import com.cyrinor.ui.web.capi.property.editor.ui.UIEditor;

/**
 * {@code UIEditor} for an expiry date string in the format "MM/yy".
 */
public class ExpiryDateField implements UIEditor
{
    private String value;

    public ExpiryDateField()
    {
    }

    public ExpiryDateField(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
