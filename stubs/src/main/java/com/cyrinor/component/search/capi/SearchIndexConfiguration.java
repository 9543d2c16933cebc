// Stand-in for the host's search index configuration: the attributes and word lists of one index.
package com.cyrinor.component.search.capi;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public interface SearchIndexConfiguration
{
    String getIndexID();

    /** The index id. */
    String getName();

    String getFeatureID();

    LocaleInformation getLocale();

    Attribute getAttributeByName(String name);

    Iterator<Attribute> createAttributesIterator();

    Iterator<Attribute> createFilterAttributesIterator();

    int getAttributesCount();

    void setAttributes(Collection<Attribute> attributes);

    CustomXmlValue getCustomValue(String name);

    Date getLastIndexStartTime();

    void setLastIndexStartTime(Date lastIndexStartTime);

    boolean isSuggestEnabled();

    void setStopWords(Iterator stopWords);

    Iterator<String> createStopWordsIterator();

    void setSynonyms(Iterator synonyms);

    Iterator<Synonym> createSynonymsIterator();

    void setSpellCheckWords(Iterator spellCheckWords);

    int getSpellCheckWordsCount();

    /** Stores the configuration; true when stored. */
    boolean save();
}
