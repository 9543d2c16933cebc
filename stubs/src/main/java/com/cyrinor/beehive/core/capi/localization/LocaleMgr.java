// Stand-in for the host's locale manager: the locale information of a Java locale or of a locale id.
package com.cyrinor.beehive.core.capi.localization;

import java.util.Locale;

public class LocaleMgr
{
    public LocaleInformation getLocaleBy(Locale locale)
    {
        return locale == null ? null : locale::toString;
    }

    /** The locale information of a locale id, e.g. "en_US". */
    public LocaleInformation getLocaleBy(String localeID)
    {
        return localeID == null ? null : () -> localeID;
    }
}
