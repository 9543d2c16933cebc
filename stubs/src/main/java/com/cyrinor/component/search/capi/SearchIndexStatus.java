// Stand-in for the host's search index status.
package com.cyrinor.component.search.capi;

import java.util.Date;
import java.util.Map;

public interface SearchIndexStatus
{
    Map<String, Object> getAdditionalStatusInfo();

    Date getLastUpdate();

    long getSize();

    String getSizeUnit();
}
