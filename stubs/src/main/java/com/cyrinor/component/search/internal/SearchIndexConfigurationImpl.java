// Stand-in for the host's search index configuration: the stored state of one index (feature, locale,
// attributes, custom values, word lists, last import start) kept by the search index service manager.
package com.cyrinor.component.search.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.CustomXmlValue;
import com.cyrinor.component.search.capi.CustomXmlValuesObject;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.Synonym;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SearchIndexConfigurationImpl implements SearchIndexConfiguration
{
    protected Domain domain;
    protected String indexID;
    private final SearchIndexServiceMgr searchIndexServiceMgr;
    private final LocaleMgr localeMgr;
    private State state;

    /** What is stored of a configuration. */
    private static class State implements Serializable
    {
        private static final long serialVersionUID = 1L;
        String featureID;
        String localeID = "en_US";
        List<Attribute> attributes = new ArrayList<>();
        CustomXmlValuesObject customValues = new CustomXmlValuesObject();
        Date lastIndexStartTime;
        boolean suggestEnabled;
        List<Synonym> synonyms = new ArrayList<>();
        List<String> stopWords = new ArrayList<>();
        List<String> spellCheckWords = new ArrayList<>();
    }

    /** Reads the stored configuration of the index (an empty one if none is stored). */
    public SearchIndexConfigurationImpl(Domain domain, String indexID, SearchIndexServiceMgr searchIndexServiceMgr,
                    LocaleMgr localeMgr)
    {
        this.domain = domain;
        this.indexID = indexID;
        this.searchIndexServiceMgr = searchIndexServiceMgr;
        this.localeMgr = localeMgr;
        byte[] stored = searchIndexServiceMgr.getStoredConfiguration(domain, indexID);
        this.state = stored == null ? new State() : (State)copy(stored);
    }

    /** A new index's configuration: the feature's attributes and custom values, for a locale. */
    public void initialize(SearchIndexFeatureImpl feature, String localeID)
    {
        state.featureID = feature.getFeatureID();
        state.localeID = localeID;
        state.attributes = (List<Attribute>)copy(bytes(new ArrayList<>(feature.getAttributes())));
        state.customValues = (CustomXmlValuesObject)copy(bytes(feature));
    }

    private static byte[] bytes(Serializable object)
    {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); ObjectOutputStream oos = new ObjectOutputStream(out))
        {
            oos.writeObject(object);
            oos.flush();
            return out.toByteArray();
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private static Object copy(byte[] bytes)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)))
        {
            return in.readObject();
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean save()
    {
        searchIndexServiceMgr.storeConfiguration(domain, indexID, bytes(state));
        return true;
    }

    @Override
    public String getIndexID() { return indexID; }
    @Override
    public String getName() { return indexID; }
    @Override
    public String getFeatureID() { return state.featureID; }

    @Override
    public LocaleInformation getLocale()
    {
        return localeMgr.getLocaleBy(state.localeID);
    }

    @Override
    public Attribute getAttributeByName(String name)
    {
        return state.attributes.stream().filter(a -> a.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public Iterator<Attribute> createAttributesIterator()
    {
        return new ArrayList<>(state.attributes).iterator();
    }

    @Override
    public Iterator<Attribute> createFilterAttributesIterator()
    {
        return state.attributes.stream().filter(Attribute::isFilterAttribute).iterator();
    }

    @Override
    public int getAttributesCount() { return state.attributes.size(); }
    @Override
    public void setAttributes(Collection<Attribute> attributes) { state.attributes = new ArrayList<>(attributes); }
    @Override
    public CustomXmlValue getCustomValue(String name) { return state.customValues.getCustomValue(name); }
    @Override
    public Date getLastIndexStartTime() { return state.lastIndexStartTime; }
    @Override
    public void setLastIndexStartTime(Date lastIndexStartTime) { state.lastIndexStartTime = lastIndexStartTime; }
    @Override
    public boolean isSuggestEnabled() { return state.suggestEnabled; }

    private static <T> List<T> list(Iterator<?> values)
    {
        List<T> list = new ArrayList<>();
        values.forEachRemaining(v -> list.add((T)v));
        return list;
    }

    @Override
    public void setStopWords(Iterator stopWords) { state.stopWords = list(stopWords); }
    @Override
    public Iterator<String> createStopWordsIterator() { return state.stopWords.iterator(); }
    @Override
    public void setSynonyms(Iterator synonyms) { state.synonyms = list(synonyms); }
    @Override
    public Iterator<Synonym> createSynonymsIterator() { return new ArrayList<>(state.synonyms).iterator(); }
    @Override
    public void setSpellCheckWords(Iterator spellCheckWords) { state.spellCheckWords = list(spellCheckWords); }
    @Override
    public int getSpellCheckWordsCount() { return state.spellCheckWords.size(); }
}
