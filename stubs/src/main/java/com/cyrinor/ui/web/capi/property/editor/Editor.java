// Stand-in for the host's property editor: which property types it edits, the UI editor for a value, and the
// value an edited UI editor holds.
package com.cyrinor.ui.web.capi.property.editor;

import com.cyrinor.ui.web.capi.property.editor.ui.UIEditor;

public interface Editor<T>
{
    boolean isSupported(PropertyType propertyType);

    UIEditor getUIEditor(T value, PropertyType propertyType, Object owner);

    T getValue(UIEditor editor, PropertyType propertyType, Object owner);
}
