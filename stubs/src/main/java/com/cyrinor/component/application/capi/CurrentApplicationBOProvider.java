// Stand-in for the host's provider of the current application: the app context's "CurrentApplicationBO".
package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;

import javax.inject.Provider;

public class CurrentApplicationBOProvider implements Provider<ApplicationBO>
{
    @Override
    public ApplicationBO get()
    {
        return AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
    }
}
