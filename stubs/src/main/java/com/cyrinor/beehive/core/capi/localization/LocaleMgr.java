// Stand-in for the host's locale manager: the locale information of a Java locale.
package com.cyrinor.beehive.core.capi.localization;

import java.util.Locale;

public class LocaleMgr
{
    public LocaleInformation getLocaleBy(Locale locale)
    {
        return locale == null ? null : locale::toString;
    }
}
