/*
 * Connects a String property to an ExpiryDateField widget. isSupported accepts any property whose
 * value type is String. getUIEditor builds the field, seeded with the current value when there is
 * one. getValue reads the edited text back from that same field.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard.editor;

import com.cyrinor.ui.web.capi.property.editor.Editor;
import com.cyrinor.ui.web.capi.property.editor.PropertyType;
import com.cyrinor.ui.web.capi.property.editor.ui.UIEditor;

/**
 * {@code Editor} implementation using {@link ExpiryDateField} as the {@code UIEditor}. 
 */
public class ExpiryDateEditor implements Editor<String>
{
    @Override
    public boolean isSupported(PropertyType propertyType)
    {
        if (propertyType.getValueType().equals(String.class))
        {
            return true;
        }
        return false;
    }

    @Override
    public ExpiryDateField getUIEditor(String value, PropertyType propertyType, Object owner)
    {
        ExpiryDateField input = null;
        if (value != null)
        {
            input = new ExpiryDateField(value);
        }
        else
        {
            input = new ExpiryDateField();
        }
        return input;
    }

    @Override
    public String getValue(UIEditor editor, PropertyType propertyType, Object owner)
    {
        // The cast throws ClassCastException for any editor not created by getUIEditor, so the two
        // methods must stay paired.
        ExpiryDateField field = (ExpiryDateField) editor;
        return field.getValue();
    }
}
