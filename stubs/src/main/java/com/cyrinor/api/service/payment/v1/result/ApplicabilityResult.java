// Stand-in for the host API's applicability result: the restrictions found.
package com.cyrinor.api.service.payment.v1.result;

import java.util.ArrayList;
import java.util.List;

public class ApplicabilityResult
{
    private final List<String> restrictions = new ArrayList<>();

    public void addRestriction(String restriction)
    {
        restrictions.add(restriction);
    }
}
