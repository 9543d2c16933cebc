// Stand-in for the host's provider of the current application: the current request's application, else the
// app context's "Application" variable.
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.request.Request;
import javax.inject.Provider;

public class CurrentApplicationProvider implements Provider<Application>
{
    @Override
    public Application get()
    {
        Request request = Request.getCurrent();
        if (request != null && request.getRequestApplication() != null)
        {
            return request.getRequestApplication();
        }
        return AppContextUtil.getCurrentAppContext().getVariable("Application");
    }
}
