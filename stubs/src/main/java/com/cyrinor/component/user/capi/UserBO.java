// Stand-in for the host's user business object.
package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface UserBO extends BusinessObject
{
}
