package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.CustomXmlValue;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.dataprovider.DataProviderContext;
import com.cyrinor.component.search.internal.dataprovider.AbstractExtractorDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

/**
 * This Data Provider collects Suggest data from the index-data of an online Solr-Index. A document is collected if
 * its document type matches the configured index type of this DataProvider.
 */
public class SuggestCollector extends AbstractExtractorDataProvider
{
    /**
     * Property keys read from the data provider properties. The import handler also uses the index
     * type key to group data indexes.
     */
    public static final String PROPERTY_SUGGEST_INDEX_TYPE = "suggest.indexType";
    public static final String PROPERTY_SUGGEST_TYPE = "suggest.type";

    // List of Attributes identified as suggestable for a optional UUID value.
    private List<Attribute> suggestibleAttributes;

    // Map which holds the SolrInputDocument per suggest value
    private Map<String, SolrInputDocument> suggestDocuments;

    // Configuration of the current DataIndex.
    private SearchIndexConfiguration configuration;

    // Suggest type name (Product/Category/Content)
    private String type;

    /**
     * Only a default: initialize overwrites it with the property value, which may be null.
     */
    private String indexType = "SFProductSearch";

    private SolrIndex dataIndex;

    /**
     * Returns the Index Type.
     *
     * @return the the Index Type.
     */
    public String getIndexType()
    {
        return indexType;
    }

    /**
     * Sets the indexType.
     *
     * @param indexType
     */
    public void setIndexType(String indexType)
    {
        this.indexType = indexType;
    }

    /**
     * Returns the dataIndex.
     *
     * @return the the dataIndex.
     */
    public SolrIndex getDataIndex()
    {
        return dataIndex;
    }

    /**
     * Returns the configuration.
     *
     * @return the the configuration.
     */
    public SearchIndexConfiguration getConfiguration()
    {
        return configuration;
    }

    /**
     * Sets the configuration.
     * 
     * @param configuration
     */
    public void setConfiguration(SearchIndexConfiguration configuration)
    {
        this.configuration = configuration;
    }

    /**
     * Default Constructor.
     */
    public SuggestCollector()
    {
        // Synchronized map, and processDocument additionally locks it around its
        // check-then-insert.
        this.suggestDocuments = Collections.synchronizedMap(new HashMap<String, SolrInputDocument>());
    }

    /**
     * Reads the suggestible attributes from a given attribute list.
     * 
     * @param indexAttributes the list of attributes.
     * @param suggestAttribute the attribute holding the custom value.
     * @param customValue the customValue to read. e.g. "suggest.product"
     * @return the list of attributes used by this data provider.
     */
    public List<Attribute> readSuggestAttributes(Iterator<Attribute> indexAttributes, Attribute suggestAttribute,
                    String customValue)
    {
        // Every call replaces the stored list, with an empty one when suggestAttribute is null.
        List<Attribute> suggestAttributes = new ArrayList<Attribute>();

        if (suggestAttribute != null)
        {
            CustomXmlValue customValueName = suggestAttribute.getCustomValue(customValue);
            // Loop through indexAttributes
            while (indexAttributes.hasNext())
            {
                Attribute attribute = indexAttributes.next();
                // collect suggestible attributes listed in the custom value
                if (attribute.isSuggestible() && customValueContains(customValueName, attribute.getName()))
                {
                    suggestAttributes.add(attribute);
                }
            }
        }
        // getData calls this once per provider attribute and combines the results of all calls.
        setSuggestibleAttributes(suggestAttributes);
        return getSuggestibleAttributes();
    }

    private boolean customValueContains(CustomXmlValue cV, Object object)
    {
        if (null != cV)
        {
            // Names are matched with equals against each custom value. A null custom value matches
            // nothing.
            Iterator<?> it = cV.createValuesIterator();

            while (it.hasNext())
            {
                if (it.next().equals(object))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the map of collected Solr-Input-Documents per suggest value.
     * 
     * @return Map of values and their Solr-Input-Documents.
     */
    public Map<String, SolrInputDocument> getDocumentsMap()
    {
        return suggestDocuments;
    }

    /*
     * Returns a List of suggestibleAttributes.
     */
    public List<Attribute> getSuggestibleAttributes()
    {
        return suggestibleAttributes;
    }

    /*
     * Sets the List of suggestibleAttributes.
     */
    public void setSuggestibleAttributes(List<Attribute> suggestibleAttributes)
    {
        this.suggestibleAttributes = suggestibleAttributes;
    }

    /**
     * creates a Solr-Input-Document from the given data, keeping only fields known to the configuration
     * 
     * @param data the field names and values
     * @return the created Solr-Input-Document
     */
    public SolrInputDocument createSolrInputDocument(Map<String, Object> data)
    {
        SolrInputDocument doc = new SolrInputDocument();
        // Without a configuration the document stays empty. Fields not declared as attributes are
        // dropped.
        for (Map.Entry<String, Object> dataEntry : data.entrySet())
        {
            if (null != getConfiguration())
            {
                if (getConfiguration().getAttributeByName(dataEntry.getKey()) != null)
                {
                    doc.addField(dataEntry.getKey(), dataEntry.getValue());
                }
            }
        }
        return doc;
    }

    public void processDocument(SolrDocument doc, Map<String, Object> data)
    {

        // Relies on the suggestible attributes having been read, which getData does first.
        for (Attribute a : getSuggestibleAttributes())
        {

            Object docValue = doc.getFieldValue(a.getName());

            if (docValue == null)
            {
                continue;
            }

            // Documents are keyed by the value's string form. The same value from several
            // attributes or source documents therefore counts as one suggestion and keeps the
            // first attribute's FieldName.
            Map<String, SolrInputDocument> documentsMap = getDocumentsMap();
            /*
             * try to find a Solr-Document-Object for the value (this Solr-Document-Object can be either a new or
             * an already existing object) and add this document to suggestDocument map.
             */
            synchronized (documentsMap)
            {
                // containsKey followed by put is not atomic on a synchronized map alone, hence the
                // enclosing lock.
                if (documentsMap.containsKey(docValue.toString()))
                {
                    SolrInputDocument inputDoc = documentsMap.get(docValue.toString());
                    addHit(inputDoc);
                }
                else
                {
                    Map<String, Object> documentData = new HashMap<String, Object>();
                    // The value serves as both UUID and query term, giving one suggest document
                    // per term.
                    documentData.put("UUID", docValue);
                    documentData.put("QueryTerm", docValue);
                    documentData.put("Type", getType());
                    // Starts at 1 and addHit adds one per further occurrence, e.g. three source
                    // documents containing "shirt" give HitCount 3.
                    documentData.put("HitCount", 1);
                    documentData.put("FieldName", a.getName());

                    // OnlineFlag is taken from the first source document that produced this value.
                    documentData.put("OnlineFlag", doc.getFieldValue("OnlineFlag"));

                    // add documents
                    documentsMap.put(docValue.toString(), createSolrInputDocument(documentData));
                }
            }
        }
    }

    /**
     * Sets the suggest type.
     * 
     * @param suggestType, e.g.: product, category, content.
     */
    public void setType(String suggestType)
    {
        this.type = suggestType;

    }

    /**
     * Returns the suggest type.
     * 
     * @return suggest type, e.g.: product, category, content.
     */
    public String getType()
    {
        return this.type;
    }

    /**
     * Adds a new hit to an existing Solr-Input-Document. every additional hit increase hit-count.
     *
     * @param inputDoc the Solr-Input-Document to which hit-count is added.
     */
    public void addHit(SolrInputDocument inputDoc)
    {
        if (null == inputDoc)
        {
            return;
        }

        // Hits are counted only if the configuration declares HitCount. A current value that is
        // not an Integer restarts the count at 1.
        if (getConfiguration().getAttributeByName("HitCount") != null)
        {
            Object currentCount = inputDoc.getFieldValue("HitCount");
            Integer newHitCount = 1;

            if (currentCount instanceof Integer)
            {
                newHitCount = (int)currentCount + 1;
            }
            inputDoc.setField("HitCount", newHitCount);
        }
    }

    /**
     * Collects suggest values from the documents of the data index.
     * 
     * @param indexedObj the indexed object, processed if it is a SolrDocument.
     * @param data a hash map which contains the data to save into the index.
     */
    public void getData(Object indexedObj, Map<String, Object> data)
    {

        // read the suggestible attributes once
        if (null == getSuggestibleAttributes())
        {
            // Once readSuggestAttributes has run, the list is non-null, so this block runs only on
            // the first call.
            List<Attribute> collectedAttributes = new ArrayList<Attribute>();
            for (Attribute a : getAttributes())
            {
                for (Attribute s : readSuggestAttributes(getDataIndex().getConfiguration().createAttributesIterator(), a, ObjectSuggestType
                                .valueOf(
                                                this.type.toUpperCase())
                                .getCustomValueName()))
                {
                    if (!collectedAttributes.contains(s))
                    {
                        collectedAttributes.add(s);
                    }
                }
            }
            setSuggestibleAttributes(collectedAttributes);
        }

        if (indexedObj instanceof SolrDocument)
        {

            SolrDocument doc = (SolrDocument)indexedObj;
            // Only documents whose _documentType_ equals the index type are used. Nothing is
            // written into data, because collected documents are kept in the internal map.
            if (indexType.equals(doc.getFieldValue("_documentType_")))
            {
                processDocument(doc, data);
            }
        }
    }

    @Override
    public void initialize(DataProviderContext context)
    {
        super.initialize(context);

        // A missing property leaves type or indexType null.
        this.type = context.getProperties().getProperty(PROPERTY_SUGGEST_TYPE);
        this.indexType = context.getProperties().getProperty(PROPERTY_SUGGEST_INDEX_TYPE);
        this.configuration = context.getSearchIndex().getConfiguration();

        Map<String, Object> contextMap = (Map<String, Object>)context.getHandlerContext();
        // The handler context must be the Map filled by the import handler's initialize, keyed by
        // index type.
        this.dataIndex = (SolrIndex)contextMap.get(indexType);
    }
}
