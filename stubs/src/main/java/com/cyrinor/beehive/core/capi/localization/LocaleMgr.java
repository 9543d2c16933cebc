// Stand-in for the host's locale manager: the locale information of a Java locale or of a locale id; the lead
// locale (default en_US; a run or test may set another).
package com.cyrinor.beehive.core.capi.localization;

import java.util.Locale;

public class LocaleMgr
{
    private static volatile String leadLocaleID = "en_US";

    public LocaleInformation getLocaleBy(Locale locale)
    {
        return locale == null ? null : locale::toString;
    }

    /** The locale information of a locale id, e.g. "en_US". */
    public LocaleInformation getLocaleBy(String localeID)
    {
        return localeID == null ? null : () -> localeID;
    }

    public LocaleInformation getLeadLocale()
    {
        String id = leadLocaleID;
        return () -> id;
    }

    public void setLeadLocaleID(String localeID)
    {
        leadLocaleID = localeID;
    }
}
