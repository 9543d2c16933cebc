// Stand-in for the host's locale information: a locale by its id (e.g. "en_US").
package com.cyrinor.beehive.core.capi.localization;

public interface LocaleInformation
{
    String getLocaleID();
}
