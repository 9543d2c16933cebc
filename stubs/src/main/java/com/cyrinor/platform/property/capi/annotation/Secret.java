// Stand-in for the host's marker of a secret property and how it is displayed.
package com.cyrinor.platform.property.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Secret
{
    enum DisplayType
    {
        HIDDEN, GARBLED_LEFT
    }

    DisplayType displayType() default DisplayType.HIDDEN;

    int clearTextLength() default 0;
}
