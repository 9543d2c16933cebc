// Stand-in for the host's UI editor: the form element of a property editor; the host sets what was entered.
package com.cyrinor.ui.web.capi.property.editor.ui;

public interface UIEditor
{
}
