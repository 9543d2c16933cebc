// Stand-in for the host's import handler: writes the objects of an import into an index.
package com.cyrinor.component.search.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public interface SearchIndexImportHandler
{
    /** "full" (default) or "update". */
    void setImportMode(String importMode);

    String getImportMode();

    void initialize(Object context);

    Iterator<?> getObjectsToIndex(Domain currentDomain, SearchIndex searchIndex, Date lastIndexStartTime);

    Iterator<?> getObjectsToRemove(Domain currentDomain, SearchIndex searchIndex, Date lastIndexStartTime);

    /** Fills the index data of one object from every data provider. */
    Map<String, Object> getIndexData(Object indexedObject);

    void writeIndexData(Object indexedObject, Map<String, Object> indexData);

    void removeObjects(Iterator objects);

    void saveIndex();
}
