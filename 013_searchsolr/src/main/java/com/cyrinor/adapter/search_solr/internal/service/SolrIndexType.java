package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.adapter.search_solr.internal.SolrCoreAdmin;
import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.adapter.search_solr.internal.SolrInstanceFactory;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.internal.SearchIndexFeatureImpl;
import com.cyrinor.component.search.internal.dataprovider.DataProviderDefinition;
import com.cyrinor.component.search.internal.service.BaseSearchIndexType;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class represents a Solr index type. The index type is responsible for:
 * <ul>
 * <li>Creating a search index instance</li>
 * <li>Creating a search index import handler instance</li>
 * </ul>
 *
 */
public class SolrIndexType extends BaseSearchIndexType
{
    @Inject
    private SolrInstanceFactory solrInstanceFactory;
    @Inject
    private CartridgeMgr cartridgeMgr;
    @Inject
    private SearchIndexServiceMgr searchIndexServiceMgr;
    @Inject
    private SolrServerProvider provider;

    private SearchIndexFeature fSearchIndexFeature = null;

    /**
     * Keys of attribute custom values holding the core version range in which an attribute
     * applies.
     */
    private final String VERSION_FROM = "versionFrom";
    private final String VERSION_TO = "versionTo";

    /**
     * Creates a SOLR index type
     *
     * @param domain
     *            the domain
     * @param featureID
     *            the feature id
     * @param pathToConfigFile
     *            the cartridge path to the index config configuration
     * @param configFileName
     *            the file name of the index configuration
     */
    public SolrIndexType(Domain domain, String featureID, String pathToConfigFile,
                    String configFileName)
    {
        super(pathToConfigFile, configFileName, featureID, domain);
        // Fills the @Inject fields above; they stay null until this call. Subclasses inject their
        // own same-named fields separately.
        NamingMgr.injectMembers(this);
    }


    @Override
    public SearchIndexFeature getSearchIndexFeature()
    {
        // call super first to create the feature
        SearchIndexFeature sfi = super.getSearchIndexFeature();
        // Filtering runs only once; later calls return the cached feature, though super is still
        // called each time.
        if (fSearchIndexFeature != null)
        {
            return fSearchIndexFeature;
        }
        // Filtering needs the attribute and data provider lists that SearchIndexFeatureImpl
        // exposes. Other feature types are cached unfiltered.
        if (sfi instanceof SearchIndexFeatureImpl)
        {
            SearchIndexFeatureImpl sfii = (SearchIndexFeatureImpl)sfi;
            Collection<Attribute> attributes = sfii.getAttributes();
            Cartridge coreCartridge = cartridgeMgr.getCartridge("core");
            String coreVersion = coreCartridge.getVersion();
            // If the core version has a non-numeric segment, no attribute is filtered and the
            // feature is cached as is.
            if (convertVersion(coreVersion) == null)
            {
                fSearchIndexFeature = sfi;
                return fSearchIndexFeature;
            }
            // if attribute has versionFrom set to a version > coreVersion or
            // versionTo set to a version < coreVersion, remove the attribute
            // and its data providers, if there are no other attributes
            // using a particular data provider

            Set<Attribute> attributesToRemove = new HashSet<>();

            // Locks the feature while its attribute and data provider collections are edited and
            // set back.
            synchronized (sfii)
            {
                // determine attributes to remove
                for (Attribute a : attributes)
                {
                    // remove attributes that are too old
                    if (a.getCustomValue(VERSION_TO) != null)
                    {
                        // Core newer than versionTo drops the attribute, e.g. core 7.10 against
                        // versionTo 7.9. A result of -2 (unparsable) keeps it.
                        if (1 == compareVersions(coreVersion, a.getCustomValue(VERSION_TO).getValue()
                                        .toString()))
                        {
                            attributesToRemove.add(a);
                        }
                    }
                    // remove attributes that are too new
                    if (a.getCustomValue(VERSION_FROM) != null)
                    {
                        // Core older than versionFrom drops the attribute, e.g. core 7.9 against
                        // versionFrom 7.10. Unparsable values keep it.
                        if (-1 == compareVersions(coreVersion, a.getCustomValue(VERSION_FROM).getValue()
                                        .toString()))
                        {
                            attributesToRemove.add(a);
                        }
                    }
                }

                // remove the attributes from the feature
                attributes.removeAll(attributesToRemove);
                // Set back explicitly so the removal takes effect on the feature.
                sfii.setAttributes(attributes);

                // find all data provider names that have to be removed (the
                // data provider candidates)
                Set<String> dataProviderNamesToRemove = new HashSet<>();
                // Only providers of removed attributes are candidates; a provider no attribute
                // ever used is never removed here.
                for (Attribute a : attributesToRemove)
                {
                    dataProviderNamesToRemove.add(a.getDataProviderName());
                }

                // find data provider candidates that have at least one
                // remaining attribute using them
                // these will not be removed
                // what is left over are data provider candidates without any
                // attribute using them
                // exactly those are data providers that have to be removed
                for (Attribute a : attributes)
                {
                    // Example: removed attribute A and kept attribute B both use provider X; X
                    // leaves the candidates and survives.
                    if (dataProviderNamesToRemove.contains(a.getDataProviderName()))
                    {
                        dataProviderNamesToRemove.remove(a.getDataProviderName());
                    }
                }

                // determine the data provider definitions to remove
                Collection<DataProviderDefinition> dpds = sfii.getDataProviders();
                Set<DataProviderDefinition> dataProviderDefsToRemove = new HashSet<>();
                for (DataProviderDefinition dpd : dpds)
                {
                    // Definitions are matched to candidates by name.
                    if (dataProviderNamesToRemove.contains(dpd.getName()))
                    {
                        dataProviderDefsToRemove.add(dpd);
                    }
                }
                // remove them
                dpds.removeAll(dataProviderDefsToRemove);
                sfii.setDataProviders(dpds);
            }
            // The filtered feature is cached, so the version filtering never runs twice.
            fSearchIndexFeature = sfii;
            return sfii;
        }
        // if the feature for some reason is not an instance of the
        // SearchIndexFeatureImpl, return the feature as is
        fSearchIndexFeature = sfi;
        return fSearchIndexFeature;
    }


    @Override
    public SearchIndex createSearchIndexInstance(SearchIndexConfiguration sic)
    {
        return solrInstanceFactory.createIndexInstance(domain, sic.getName());
    }

    @Override
    public SearchIndexImportHandler getSearchIndexImportHandler(SearchIndex searchIndex)
    {
        return solrInstanceFactory.createIndexHandlerInstance((SolrIndex)searchIndex);
    }


    @Override
    public boolean isServerAvailable()
    {
        // Availability of the server the provider returns for this type's domain.
        return provider.get(domain, null).isServerAvailable();
    }

    @Override
    public void deleteSearchIndex(String indexID) throws IOException
    {
        SearchIndex index = getSearchIndex(indexID);
        // The Solr core is removed only when the index is found; the base deletion runs either
        // way.
        if (index != null)
        {
            SolrCoreAdmin coreAdmin = new SolrCoreAdmin(index.getDomain(), searchIndexServiceMgr,
                            provider);
            coreAdmin.removeCore(index.getDomain(), indexID);
        }
        super.deleteSearchIndex(indexID);
    }

    /**
     * Converts a version string into an int[]. E.g., version 7.10.1.2 will be
     * converted into {7,10,1,2} If the version contains some non-numerical
     * part, the method returns null
     */
    private int[] convertVersion(String versionStr)
    {
        String[] versionArr = versionStr.split("\\.");
        int[] versionIntArr = new int[versionArr.length];
        for (int i = 0; i < versionArr.length; i++)
        {
            try
            {
                versionIntArr[i] = Integer.valueOf(versionArr[i]);
            }
            catch (NumberFormatException nfe)
            {
                return null;
            }
        }
        return versionIntArr;
    }

    /**
     * Compares two version Strings
     * 
     * @param v1
     *            the first version String
     *            
     * @param v2
     *            the second version String
     *            
     * @return 1, if the first version is newer than the second. 0, if both
     *         versions are the same. -1 if the first version is older than the
     *         second. -2 if the versions cannot be compared, e.g., one or both
     *         versions contain non numeric characters
     *         
     */
    private int compareVersions(String v1, String v2)
    {
        int[] v1A = convertVersion(v1);
        int[] v2A = convertVersion(v2);
        // An empty array comes from a string like "." whose split yields no segments.
        if (v1A == null || v2A == null || v1A.length == 0 || v2A.length == 0)
        {
            return -2;
        }
        // Only the common prefix is compared, so 7.10 and 7.10.1 count as equal and return 0.
        int min = Math.min(v1A.length, v2A.length);
        for (int i = 0; i < min; i++)
        {
            if (v1A[i] > v2A[i])
            {
                return 1;
            }
            else
                if (v1A[i] < v2A[i])
                {
                    return -1;
                }
        }
        return 0;
    }

}
