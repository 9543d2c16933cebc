// Stand-in for the host's provider of the current locale: the app context's "CurrentLocale" (a
// LocaleInformation), else the JVM's default locale.
package com.cyrinor.beehive.core.capi.localization.provider;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import java.util.Locale;

public class CurrentLocaleProvider
{
    public LocaleInformation getCurrentLocale()
    {
        LocaleInformation current = AppContextUtil.getCurrentAppContext().getVariable("CurrentLocale");
        return current != null ? current : () -> Locale.getDefault().toString();
    }
}
