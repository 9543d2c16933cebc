// Stand-in for the host's locale information: a locale by its id (e.g. "en_US").
package com.cyrinor.beehive.core.capi.localization;

public interface LocaleInformation
{
    String getLocaleID();

    /** The language part of the locale id, e.g. "en" of "en_US". */
    default String getJavaLanguageKey()
    {
        String id = getLocaleID();
        return id == null ? null : id.split("_")[0];
    }

    default java.util.Locale getJavaLocale()
    {
        return java.util.Locale.forLanguageTag(getLocaleID().replace('_', '-'));
    }

    /** The language part of the locale id, e.g. "en" of "en_US". */
    default String getLanguage()
    {
        return getJavaLanguageKey();
    }

    /** The locale's money format (style 1: the amount without the currency). */
    default com.cyrinor.beehive.core.capi.currency.StaticMoneyFormat getMoneyFormatForStyle(int style)
    {
        return new com.cyrinor.beehive.core.capi.currency.StaticMoneyFormat(getJavaLocale());
    }
}
