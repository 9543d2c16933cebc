/*
 * Keeps a Solr index's files under the index directory's conf folder (schema.xml, solrconfig.xml,
 * synonyms and word lists) in step with the attribute configuration held by the superclass. init
 * must run after construction: on first setup it copies default, language and locale files and
 * saves, and in both cases it reads the schema's dynamicField names. save rewrites the schema's
 * field and copyField elements from the current attributes, rewrites synonyms.txt when setSynonyms
 * marked a change, then reloads or creates the Solr core before the superclass stores the
 * configuration. Stopword, query stopword and spellcheck word lists are not cached: each getter
 * rereads its text file and each setter rewrites it at once. Solr fieldType names and the target
 * data type key are cached per instance.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.CustomXmlValue;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.Synonym;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.internal.SearchIndexBaseImpl;
import com.cyrinor.component.search.internal.SearchIndexConfigurationImpl;
import com.cyrinor.component.search.internal.SearchIndexFeatureImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Extends the generic search index configuration with Solr file handling; attribute, synonym and
 * custom value storage come from the superclass, while this class mirrors them into the conf
 * directory and drives the Solr core through SolrCoreAdmin.
 */
public class SolrIndexConfiguration extends SearchIndexConfigurationImpl
{
    
    /**
     * Name of the subdirectory of the index directory that holds every Solr file read or written
     * here; getConfigFile resolves all file names against it.
     */
    static final String SOLR_CONFIG_DIR = "conf";
    /**
     * Appended to clusterConfigDir to find the default files for a new index, so with
     * clusterConfigDir /cfg the defaults come from /cfg/solr/default/conf.
     */
    static final String SOLR_CLUSTER_CONFIG_DIR = "/solr/default/conf";
    static final String SOLR_CONFIG_FILE = "solrconfig.xml";
    static final String SOLR_SCHEMA_FILE = "schema.xml";
    static final String SOLR_STOPWORDS_FILE  = "stopwords.txt";
    static final String SOLR_SPELLCHECKWORDS_FILE  = "spellings.txt";
    static final String SOLR_QUERYSTOPWORDS_FILE = "querystopwords.txt";
    static final String SOLR_SYNONYMS_FILE = "synonyms.txt";
    /**
     * Custom value key under which createFieldElement records a Solr field name that differs from
     * the attribute name, and by which getAttributeByName finds the attribute again from that
     * field name.
     */
    static final String CUST_VALUE_KEY_SOLR_TARGET_FIELDNAME = "SolrTargetFieldName";
    static final String CUST_VALUE_KEY_SPELLCHECK_NUMBER_RETURNED_SUGGESTIONS = "SpellCheckNumberOfReturnedSuggestons";
    static final String CUST_VALUE_KEY_SPELLCHECK_NUMBER_SUGGESTED_PRODUCTS = "SpellCheckNumberOfSuggestedProducts";
    static final String CUST_VALUE_KEY_SPELLCHECK_ONLY_MORE_POPULAR = "SpellCheckOnlyMorePopularSuggestions";
    static final String CUST_VALUE_KEY_SPELLCHECK_EXTENDED_RESULTS = "SpellCheckExtendedResults";
    static final String CUST_VALUE_KEY_SPELLCHECK_COLLATE = "SpellCheckCollate";
    static final String SOLR_SCHEMA_ELEMENT_FIELDS = "fields";
    static final String SOLR_SCHEMA_ELEMENT_FIELD = "field";
    static final String SOLR_SCHEMA_ELEMENT_DYNFIELD = "dynamicField";
    static final String SOLR_SCHEMA_ELEMENT_COPY_FIELD = "copyField";
    /**
     * Field names of the suggest and spellcheck targets; updateSchemaConfiguration creates them
     * when absent and fills them through copyField instructions from suggestible or spellcheck
     * attributes.
     */
    static final String SOLR_SCHEMA_FIELD_SUGGEST_NAME = "_suggest";
    static final String SOLR_SCHEMA_FIELD_SPELLCHECK_NAME = "_spell";
    static final String SOLR_SCHEMA_ELEMENT_TYPES = "types";
    static final String SOLR_SCHEMA_ELEMENT_FIELDTYPE = "fieldType";
    static final String SOLR_SCHEMA_ATTR_NAME = "name";
    static final String SOLR_SCHEMA_ATTR_TYPE = "type";
    
    static final String SOLR_SCHEMA_ATTR_STORED = "stored";
    static final String SOLR_SCHEMA_ATTR_MAX_CHARS = "maxChars";
    static final String SOLR_SCHEMA_ATTR_SOURCE = "source";
    static final String SOLR_SCHEMA_ATTR_DEST = "dest";
    static final String SOLR_SCHEMA_ATTR_INDEXED = "indexed";
    static final String SOLR_SCHEMA_ATTR_MULTI_VALUED = "multiValued";
    static final String SOLR_SCHEMA_ATTR_VALUE_TEXT = "text";
    static final String SOLR_SCHEMA_ATTR_VALUE_STRING = "string";
    static final String SOLR_SCHEMA_ATTR_VALUE_INT = "int";
    static final String SOLR_SCHEMA_ATTR_VALUE_DOUBLE = "double";
    static final String SOLR_SCHEMA_ATTR_VALUE_TRUE = "true";
    static final String SOLR_SCHEMA_ATTR_VALUE_SUGGEST_TYPE = "suggestType";
    static final String SOLR_SCHEMA_ATTR_VALUE_SPELLCHECK_TYPE = "textSpell";
    
    private static final String ERROR_MSG_SHOULD_BE_A_DIRECTORY = " should be a directory.";
    private static final String ERROR_MSG_DEFAULT_CONF_DIR_MISSING = "Missing default conf directory to clone config files ";
    private static final String ERROR_MSG_DEFAULT_CONFIG_FILE_COPY = "Can't copy default configuration file";
    private static final String ERROR_MSG_CONFIG_XML_PARSE = "Can't parse configuration XML document";
    private static final String ERROR_MSG_CONFIG_XML_WRITE = "Can't write configuration XML document";
    private static final String ERROR_MSG_WORDS_SAVE = "Can't save words to config file ";
    private static final String ERROR_MSG_WORDS_READ = "Can't read words from config file ";
    private static final String ERROR_MSG_SYNONYMS_LOAD = "Error during synonyms loading for index: ";
    private static final String ERROR_MSG_SYNONYMS_UPDATE = "Error during saving synonyms for index: ";
     
    // The list of attributes which will be skipped from the schema (not indexed)
    private static final String[] EXCLUDED_ATTRIBUTES = new String[]{"_var_", "_query_", "FilterAttributes"};

    private SearchIndexServiceMgr searchIndexServiceMgr;
    private SolrServerProvider solrServerProvider;
    /**
     * Names of fieldType elements in schema.xml, loaded on first use by getTargetDataTypeNames and
     * kept for the object's lifetime, so types added to the schema later are not seen by this
     * instance.
     */
    private HashSet<String> solrTargetFieldTypes = null;
    /**
     * Name patterns of dynamicField elements, rebuilt by readSchemaConfiguration and
     * updateSchemaConfiguration; null until one of them has parsed a schema, which
     * existsDynamicFieldDefinition treats as no definitions.
     */
    private HashSet<String> dynamicFieldNames = null;
    /**
     * Set by setSynonyms and cleared by init; while true, save rewrites synonyms.txt instead of
     * only comparing its modification time.
     */
    private boolean synonymsChanged = false;
    
    private LocaleMgr localeMgr;
    private String clusterConfigDir;
    /**
     * Filled by getCustomValueKeySolrTargetDataType on its first call and reused afterwards,
     * whichever key it settled on.
     */
    private String customValueKeySolrTargetDataType;
    
    /**
     * Resolves its managers through NamingMgr and the cluster config directory through FileUtils,
     * then calls init directly, so an instance built this way is ready without injection.
     */
    public SolrIndexConfiguration(Domain domain, String indexID, SolrServerProvider solrServerProvider)
    {
        this(domain ,indexID , FileUtils.getClusterConfigDirectory(),
            NamingMgr.getManager(SearchIndexServiceMgr.class),
            NamingMgr.getManager(LocaleMgr.class), solrServerProvider);
        init();
    }
    
    @Inject
    SolrIndexConfiguration(@Assisted Domain domain,
                           @Assisted String indexID,
                           @Named ("clusterConfigDir") String clusterConfigDir,
                           SearchIndexServiceMgr searchIndexServiceMgr,
                           LocaleMgr localeMgr,
                           SolrServerProvider solrServerProvider)
    {
        super(domain, indexID, searchIndexServiceMgr, localeMgr);
        this.clusterConfigDir = clusterConfigDir;
        this.searchIndexServiceMgr = searchIndexServiceMgr;
        this.localeMgr = localeMgr;
        this.solrServerProvider = solrServerProvider;
    }

    /**
     * Prepares the conf directory, using the presence of solrconfig.xml as the sign of an existing
     * setup. When it is missing, defaults are copied, then language and locale overrides, dynamic
     * field names are read, synonyms are parsed from the copied file, and save builds the schema
     * and creates or reloads the core. Otherwise only the dynamic field names are read. Returns
     * this so it can be chained after the constructor.
     */
    @Inject
    SolrIndexConfiguration init()
    {
        // Initialize configuration
        File solrConfigFile = getConfigFile(SOLR_CONFIG_FILE);
        File solrConfigDefaultDir = new File(clusterConfigDir + SOLR_CLUSTER_CONFIG_DIR);
    
        // Copy the default config files if the index has no Solr config yet
        if(!solrConfigFile.exists())
        {
            // Without a default directory only an error is logged; the language and locale copies
            // below still run and save proceeds with whatever files exist.
            if(solrConfigDefaultDir.isDirectory())
            {
                copyConfigFiles(solrConfigDefaultDir);
        
            }
            else
            {
                Logger.error(this, ERROR_MSG_DEFAULT_CONF_DIR_MISSING + solrConfigDefaultDir.getAbsolutePath(), new Object[0]);
            }
            
            // Language and locale directories are copied after the defaults, so a file present in
            // several of them is copied to the same conf file last from the locale directory, then
            // the language one, then the default one in order of precedence.
            LocaleInformation locale = getLocale();
            
            // Copy config files for language
            File solrConfigLangDir = new File(clusterConfigDir + "/solr/" + locale.getLanguage() + "/" + SOLR_CONFIG_DIR);
            // Missing language or locale directories are skipped without a log entry.
            if (solrConfigLangDir.isDirectory()) {
                copyConfigFiles(solrConfigLangDir);
            }
            
            // Copy config files for locale
            File solrConfigLocaleDir = new File(clusterConfigDir + "/solr/" + locale.getLocaleID() + "/" + SOLR_CONFIG_DIR);
            if (solrConfigLocaleDir.isDirectory()) {
                copyConfigFiles(solrConfigLocaleDir);
            }
            
            // read schema configuration to prevent new creation of solr schema fields
            readSchemaConfiguration();
            
            // in case of new config file, load synonyms from file and set them as a new value to generate synonyms file in save 
            setSynonyms(loadSynonyms());
            // setSynonyms just raised the flag; clearing it keeps save from rewriting the synonyms
            // file that was only just copied and parsed, so save judges synonyms by modification
            // time instead.
            synonymsChanged = false;
            
            // Writes the schema changes, then creates the Solr core when SolrCoreAdmin reports
            // none, or reloads an existing one if schema or synonyms changed.
            save();
        }
        else {
            // read schema configuration to prevent new creation of solr schema fields
            readSchemaConfiguration();
            // An existing setup clears the flag as well, so only a later setSynonyms call makes
            // save rewrite synonyms.txt.
            synonymsChanged = false;
        }
        
        return this;
    }
    
    /**
     * Stores the synonyms through the superclass and marks them changed, so the next save writes
     * them to synonyms.txt and reloads the core.
     */
    @Override
    public void setSynonyms(Iterator synonyms)
    {
        super.setSynonyms(synonyms);
        synonymsChanged = true;
    }
    
    /**
     * Copies each regular file of dir into the conf directory under the same name, skipping
     * subdirectories and files ending in .bak. The first IOException is logged and stops the
     * remaining copies; dir must be a directory, as each caller checks, because list returns null
     * otherwise.
     */
    private void copyConfigFiles(File dir)
    {
        try
        {
            String[] fileList = dir.list();
            for(String fileName : fileList)
            {
                File defaultConfigFile = new File( dir, fileName);
                File configFile = getConfigFile(fileName);
                
                if(defaultConfigFile.isFile() && !fileName.endsWith(".bak"))
                {
                    FileUtils.copyFile(defaultConfigFile, configFile);
                }
            }
        }
        catch(IOException e)
        {
            Logger.error(this, ERROR_MSG_DEFAULT_CONFIG_FILE_COPY, e);
        }
    }
    
    /**
     * Builds a fresh instance for the same domain and index with the same dependencies and runs
     * its init, giving updateSchemaConfiguration a separately loaded configuration to compare the
     * current attributes against.
     */
    public SearchIndexConfiguration getStoredConfiguration()
    {
        return new SolrIndexConfiguration(domain, indexID, 
                                          clusterConfigDir, searchIndexServiceMgr, localeMgr, solrServerProvider)
        .init();
    }
    
    /**
     * Suggestion counts as enabled as soon as one attribute is suggestible; only when none is does
     * the superclass decide.
     */
    @Override
    public boolean isSuggestEnabled()
    {
        Iterator<Attribute> it = this.createAttributesIterator();
        while(it.hasNext())
        {
            Attribute a = it.next();
            if(a.isSuggestible())
            {
                return true;
            }
        }
        
        return super.isSuggestEnabled();
    }
    
    /**
     * Resolves fileName inside the conf folder of the index directory and creates that folder when
     * missing, so even read lookups may create directories. If a non-directory exists under that
     * name, an error is logged and a path inside it is still returned, so the later file access
     * fails.
     */
    private File getConfigFile(String fileName)
    {
        File indexDir = searchIndexServiceMgr.getIndexDirectory(domain, indexID);
        File confDir = new File(indexDir, SOLR_CONFIG_DIR);
        if (confDir.exists())
        {
            if (!confDir.isDirectory())
            {
                Logger.error(this, confDir.getAbsolutePath() + ERROR_MSG_SHOULD_BE_A_DIRECTORY, new Object[0]);
            }
        }
        else {
            confDir.mkdirs();
        }
        
        return new File(confDir, fileName);
    }
    
    /**
     * Parses with a default, non-namespace-aware DOM builder; any failure, including a missing
     * file, is logged and yields null, which each caller checks.
     */
    private Document getDocument(File configFile)
    {
        Document xmlDocument = null; 
        
        try
        {
            xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile);
        }
        catch(Exception ex)
        {
            Logger.error(this, ERROR_MSG_CONFIG_XML_PARSE, ex);
        }
        
        return xmlDocument;
    }
    
    /**
     * Serialises the whole DOM to the file with indentation; failures are only logged, so callers
     * still report the schema as changed after a failed write.
     */
    private void writeDocument(Document document, File configFile)
    {
        try
        {
            // write the content into xml file
            Source source = new DOMSource(document);
            Result result = new StreamResult(configFile);
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.setOutputProperty(OutputKeys.INDENT, "yes");
            xformer.transform(source, result);
        }
        catch(Exception e)
        {
            Logger.error(this, ERROR_MSG_CONFIG_XML_WRITE, e);
        }
    }
    
    /**
     * Writes schema and synonym changes first so the core sees the new files, then reloads an
     * existing core when either part changed or creates a missing one from the conf directory, and
     * finally stores the configuration through the superclass, whose result is returned.
     */
    @Override
    public boolean save()
    {
        boolean reload = updateSchemaConfiguration();
        // updateSynonyms stands left of the || so it runs even when the schema already changed;
        // swapping the operands would skip writing the synonyms file.
        reload = updateSynonyms() || reload;
        SolrCoreAdmin sca = new SolrCoreAdmin(domain, searchIndexServiceMgr, solrServerProvider);
        // A missing core is created whether or not anything changed, reading the files just
        // written.
        if(sca.existsCore(domain, indexID))
        {
            if(reload) {
                sca.reloadCore(domain, indexID);
            }
        }
        else
        {
            // create core with the config files of the index directory
            sca.createCore(domain, getIndexID());
        }
        
        return super.save();
    }
    
    /**
     * Collects dynamicField names only, without changing the schema; init runs it so
     * existsDynamicFieldDefinition works before the first save. An unparsable or missing schema
     * leaves dynamicFieldNames as it was.
     */
    private void readSchemaConfiguration()
    { 
        Document schemaDoc = getDocument(getConfigFile(SOLR_SCHEMA_FILE));
        if(schemaDoc != null)
        {           
            DocumentTraversal traversal = (DocumentTraversal)schemaDoc;
            NodeList fieldsNode = schemaDoc.getElementsByTagName(SOLR_SCHEMA_ELEMENT_FIELDS);
            
            // With no fields element the iterator starts at the document element, so dynamicField
            // elements anywhere in the schema are collected.
            NodeIterator fieldsElements = traversal.createNodeIterator(
                                                        fieldsNode.getLength() > 0 ? fieldsNode.item(0) : schemaDoc.getDocumentElement(),
                                                        NodeFilter.SHOW_ALL,
                                                        null, 
                                                        true);
            
            dynamicFieldNames = new HashSet<String>();
            
            Node node = null;
            while((node = fieldsElements.nextNode()) != null)
            {
                if(node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(SOLR_SCHEMA_ELEMENT_DYNFIELD))
                {
                    Node nameAttr = node.getAttributes().getNamedItem(SOLR_SCHEMA_ATTR_NAME);
                    if(nameAttr != null) {
                        String dynamicFieldName = nameAttr.getTextContent(); 
                        dynamicFieldNames.add(dynamicFieldName);
                    }
                }
            }
        }
    }
    
    /**
     * Find and update key attributes in Solr schema.xml file
     * If no changes are necessary, don't save document. Reload core with new configuration takes time
     * @return boolean if document is changed
     */
    private boolean updateSchemaConfiguration()
    {
        // Check if schema file exists
        Document schemaDoc = getDocument(getConfigFile(SOLR_SCHEMA_FILE));
        // Without a parsable schema nothing is written and false is returned, so save does not
        // reload the core for schema reasons and dynamicFieldNames stays as it was.
        if(schemaDoc == null)
        {
            String indexId = indexID == null ? "" : indexID;
            String indexDomainName = domain == null ? "" :domain.getDomainName();
            Logger.error(this,
                "No {} configuration file found for Solr Index '{}' in domain '{}'. "
                    + "Unable to update the schema configuration.", new Object[]{SOLR_SCHEMA_FILE, indexId, indexDomainName});
            return false;
        }
        DocumentTraversal traversal = (DocumentTraversal)schemaDoc;
        NodeList fieldsNode = schemaDoc.getElementsByTagName(SOLR_SCHEMA_ELEMENT_FIELDS);
        Set<String> existingFields = new HashSet<String>();
        Set<String> removedFields = new HashSet<String>();
        boolean isAttributeRemoved = false;
        boolean isAutoSuggestConfigChanged = false;
        boolean isSpellCheckConfigChanged = false;
        boolean isConfigChanged = false;
        // Rebuilt here from the dynamicField elements inside the first fields element only, unlike
        // readSchemaConfiguration's fallback to the whole document.
        dynamicFieldNames = new HashSet<String>();
        
        // determine unique key
        String uniqueKeyField="UUID";
        // The unique key field defaults to UUID when the schema has no uniqueKey element; the
        // element's text is used unchanged, so it must equal a field's name attribute exactly for
        // that field to be kept.
        NodeList uniqueKeyNodes = schemaDoc.getElementsByTagName("uniqueKey");
        if (uniqueKeyNodes != null && uniqueKeyNodes.getLength() > 0 ){
        	uniqueKeyField = uniqueKeyNodes.item(0).getTextContent();
        }
        
        // Without a fields element no field is checked or added; the write decision below then
        // rests on the attribute count alone, and the unchanged document is written whenever
        // attributes other than present excluded ones exist.
        if(fieldsNode.getLength() > 0)
        {
            // clone existing schema document because we are going to modify it
            Element fieldsElement = (Element) fieldsNode.item(0);
            // A shallow clone receives the kept nodes: appendChild moves a node out of the old
            // fields element, and nodes never appended are dropped when the clone replaces the old
            // element, which must be a direct child of the document element for replaceChild to
            // succeed.
            Element newFieldsElement = (Element) fieldsElement.cloneNode(false);
            NodeIterator fieldsElements = traversal.createNodeIterator(fieldsNode.item(0), NodeFilter.SHOW_ALL, null, true);
            // check the existing attributes for modifications
            Node node = null;
            boolean suggestFieldExists = false;
            boolean spellCheckFieldExists = false;
            
            // read last stored configuration to compare the solr target data type of attributes
            SearchIndexConfiguration oldConfig = getStoredConfiguration();
            
            // The first node returned is the fields element itself, which falls through every
            // element test and is not appended to its own clone.
            while((node = fieldsElements.nextNode()) != null)
            {
                // filter nodes only counting for fields
                // and add the rest to new document
                switch(node.getNodeType())
                {
                    case Node.ELEMENT_NODE:
                    {
                        if(node.getNodeName().equals(SOLR_SCHEMA_ELEMENT_FIELD))
                        {
                            Node nameAttr = node.getAttributes().getNamedItem(SOLR_SCHEMA_ATTR_NAME);
                            // Each field element must carry a name attribute; one without it leads
                            // to getTextContent being called on null.
                            String fieldName = nameAttr.getTextContent(); 
                            
                            // check if fields name equals suggest field 
                            if(fieldName.equals(SOLR_SCHEMA_FIELD_SUGGEST_NAME))
                            {
                                // Remembering an existing _suggest or _spell field keeps a second
                                // one from being appended and decides whether their copyField
                                // setup counts as changed.
                                suggestFieldExists = true;
                            }
                            else if(fieldName.equals(SOLR_SCHEMA_FIELD_SPELLCHECK_NAME))
                            {
                                spellCheckFieldExists = true;
                            }
                            
                            // copy the unique key field to new schema
                            if(fieldName.equals(uniqueKeyField))
                            {
                                // The unique key field is kept as it is and is not retyped here,
                                // even when an attribute of that name changed.
                                newFieldsElement.appendChild(node);
                                existingFields.add(fieldName);
                            }
                            // if attribute name is contained in the new configuration
                            // compare and update the field element from new configuration
                            else if(getAttributeByName(fieldName) != null)
                            {
                                // getAttributeByName also matches the SolrTargetFieldName value,
                                // so a converted field name such as Price_net_ can still find
                                // attribute Price (net).
                                Attribute newAtt = getAttributeByName(fieldName);
                                Attribute oldAtt = oldConfig.getAttributeByName(fieldName);
                                
                                // The type is rewritten only when the attribute also exists in the
                                // stored configuration and its data type, searchable flag or Solr
                                // target type differs there; an attribute unknown to the stored
                                // configuration keeps its field unchanged.
                                if((newAtt != null) && (oldAtt != null) && 
                                    ((oldAtt.getDataType() != newAtt.getDataType()) || (oldAtt.isSearchable() != newAtt.isSearchable()) 
                                        || isTargetDataTypeChanged(oldAtt, newAtt)))
                                {
                                    setDataTypeAttributes((Element) node, newAtt);
                                    isConfigChanged = true;
                                }
                                newFieldsElement.appendChild(node);
                                existingFields.add(fieldName);
                            }
                            // if not, attribute name was removed and should be removed from index
                            else
                            {
                                // Fields without an attribute are dropped unless their name starts
                                // with an underscore, which keeps _suggest, _spell and the _s_
                                // sort copies. Dropped names are collected so their copy
                                // instructions are cleaned up below; kept underscore fields are
                                // not added to existingFields.
                                if(fieldName.startsWith("_"))
                                {
                                    newFieldsElement.appendChild(node);
                                }
                                else
                                {
                                    isAttributeRemoved = true;
                                    // save the removed field into set to remove all already existing copy fields afterwards
                                    removedFields.add(fieldName);
                                }
                            }                         
                        }
                        // if element name is dynamicField put the name 
                        else if (node.getNodeName().equals(SOLR_SCHEMA_ELEMENT_DYNFIELD)){ 
                            // Every dynamicField element is kept, and its name refreshes
                            // dynamicFieldNames.
                            Node nameAttr = node.getAttributes().getNamedItem(SOLR_SCHEMA_ATTR_NAME);
                            if (nameAttr != null) {
                                String dynamicFieldName = nameAttr.getTextContent(); 
                                dynamicFieldNames.add(dynamicFieldName);
                            }
                            newFieldsElement.appendChild(node);
                        }
                        else if (!node.getNodeName().equals(SOLR_SCHEMA_ELEMENT_FIELDS)) {
                            // unexpected elements are just transferred into modified document
                            newFieldsElement.appendChild(node);
                        }
                        break;
                    }
                    case Node.ATTRIBUTE_NODE:
                    {
                        // ignore attribute nodes
                        break;
                    }
                    // Text, comments and other non-element nodes, including indentation
                    // whitespace, are moved into the clone so the layout survives.
                    default:
                    {
                        // put all other nodes into new elements
                        newFieldsElement.appendChild(node);
                    }
                }
            }
            // end of current fields element iteration            
            
            // fill set with all fields names which have autosuggest = true
            // collect needed "copyField" instructions for them
            // remove all "copyField" instructions which we don't need anymore
            // spell check field
            Set<String> autoSuggestFieldNames = new HashSet<String>();
            Set<String> spellCheckFieldNames = new HashSet<String>();
            Set<String> sortCopyFieldNames = new HashSet<String>();
            HashMap<String, Set<String>> otherCopyFields = new HashMap<String, Set<String>>();
            
            Iterator<Attribute> attIt = createAttributesIterator();
            while(attIt.hasNext())
            {
                Attribute att = attIt.next();
                // check if a new attribute was added and create new field instruction
                if(!existingFields.contains(getSolrFieldName(att.getName())) &&
                    !Arrays.asList(EXCLUDED_ATTRIBUTES).contains(att.getName()))
                {
                    // Existence is checked by Solr field name, so an attribute whose name contains
                    // a space, slash or parenthesis matches its converted field; excluded
                    // attributes get no field element here.
                    newFieldsElement.appendChild(createFieldElement(att, schemaDoc));
                }
                
                if(att.isSuggestible())
                {
                    // An attribute may land in several of these sets; all of them hold Solr field
                    // names, the form the copyField source attributes need.
                    autoSuggestFieldNames.add(getSolrFieldName(att.getName()));
                }
                
                if(att.isUsedForSpellCheck())
                {
                    spellCheckFieldNames.add(getSolrFieldName(att.getName()));
                }
                
                // Searchable and sortable attributes of data type 0, 3 or 14 get a sort copy field
                // named _s_ followed by their field name.
                if(att.isSearchable() && att.isSortable() && 
                   (att.getDataType() == 0 || 
                    att.getDataType() == 3 ||
                    att.getDataType() == 14))
                {
                    sortCopyFieldNames.add(getSolrFieldName(att.getName()));
                }
                // collect the source fields of attributes filled by the "copy" data provider
                if("copy".equals(att.getDataProviderName())){
                	// Attributes filled by the copy data provider become destinations of copyField
                	// instructions from their source attributes; each such attribute gets a map
                	// entry, even an empty one.
                	getOtherCopyFieldMapEntry(att, otherCopyFields);
                }
            }
            
            // insert suggest field always last
            insertSuggestField(schemaDoc, newFieldsElement, suggestFieldExists);
          
            // insert spellcheck field always last
            insertSpellCheckField(schemaDoc, newFieldsElement, spellCheckFieldExists);
            
            // update original fields element
            schemaDoc.getDocumentElement().replaceChild(newFieldsElement, fieldsElement);

            // update copy field instructions for the suggest field            
            isAutoSuggestConfigChanged = updateCopyFieldInstructionsForSetOfFields(schemaDoc, SOLR_SCHEMA_FIELD_SUGGEST_NAME, autoSuggestFieldNames) || !suggestFieldExists;
            
            // update copy field instructions for the spellcheck field
            isSpellCheckConfigChanged = updateCopyFieldInstructionsForSetOfFields(schemaDoc, SOLR_SCHEMA_FIELD_SPELLCHECK_NAME, spellCheckFieldNames) || !spellCheckFieldExists;
            
            // update the "_s_" sort copy fields of sortable fields
            for(String sortCopyField : sortCopyFieldNames)
            {
                Set<String> copyField = new HashSet<String>();
                // special handling for CategoryUUIDLevelMulti (which is also a copy field)
                if(!"CategoryUUIDLevelMulti".equals(sortCopyField))
                {
                    // Each sort copy field gets a one-element source set, e.g. field Name gives
                    // destination _s_Name with source Name; CategoryUUIDLevelMulti gets no such
                    // instruction.
                    copyField.add(sortCopyField);
                    // |= runs the update for every field, unlike ||, which would stop calling it
                    // after the first change.
                    isConfigChanged |= updateCopyFieldInstructionsForSetOfFields(schemaDoc, "_s_" + sortCopyField, copyField);
                }
            }
            // update all additional copy fields needed
            for(String otherCopyField: otherCopyFields.keySet())
            {
                // The sets from the map are passed in directly and lose their already present
                // sources during the update.
                isConfigChanged |= updateCopyFieldInstructionsForSetOfFields(schemaDoc, otherCopyField, otherCopyFields.get(otherCopyField));
            }
            
            // clean the copy fields of removed fields
            for(String removedfieldName: removedFields)
            {
                // An empty source set removes each copyField instruction whose destination is the
                // removed field or its _s_ copy, e.g. removed Color drops those with dest Color or
                // _s_Color; instructions with source Color and dest _suggest were already removed
                // above, since Color is no longer in the suggest set.
                Set<String> noMoreFields = new HashSet<String>();
                isConfigChanged |= updateCopyFieldInstructionsForSetOfFields(schemaDoc, "_s_" + removedfieldName, noMoreFields);
                isConfigChanged |= updateCopyFieldInstructionsForSetOfFields(schemaDoc, removedfieldName, noMoreFields);
            }
        }  
    
            
        // check if excluded attributes exists in new configuration and count them as already configured
        for (String excludedAttributeName : EXCLUDED_ATTRIBUTES)
        {
            // Excluded attributes have no fields, so counting the present ones as existing keeps
            // the comparison below from forcing a write on every save.
            if (getAttributeByName(excludedAttributeName) != null)
            {
                existingFields.add(excludedAttributeName);
            }
        }
        
        // A count mismatch means an attribute has no field yet. For example, 10 attributes with 9
        // matched fields and one excluded attribute give equal counts and no write; adding an
        // attribute makes it 11 to 10 and the schema is written.
        if((getAttributesCount() != existingFields.size()) || isAttributeRemoved || isAutoSuggestConfigChanged || isSpellCheckConfigChanged
            || isConfigChanged)
        {
            // write schema file
            writeDocument(schemaDoc, getConfigFile(SOLR_SCHEMA_FILE));
            return true;
        }
        
        return false;
    }
    
    /**
     * method checks if the target data type of old and new Attributes have changed 
     * @param oldAtt
     * @param newAtt
     * @return true, if the target data type has changed
     */
    private boolean isTargetDataTypeChanged(Attribute oldAtt, Attribute newAtt)
    {       
        // Compares the target type custom values under the engine-specific key as strings: a value
        // that appears, disappears or differs counts as a change, e.g. old text and new string
        // gives true, while both absent gives false.
        String cvKeySolrTargetDataType = getCustomValueKeySolrTargetDataType();
        if( null != oldAtt.getCustomValue(cvKeySolrTargetDataType) && null != newAtt.getCustomValue(cvKeySolrTargetDataType))
        {
            String oldType = oldAtt.getCustomValue(cvKeySolrTargetDataType).getValue().toString();
            String newType = newAtt.getCustomValue(cvKeySolrTargetDataType).getValue().toString();
            return !oldType.equals(newType);
        }
        else if( null == oldAtt.getCustomValue(cvKeySolrTargetDataType) && null != newAtt.getCustomValue(cvKeySolrTargetDataType))
        {
            return true;
        }
        else if( null != oldAtt.getCustomValue(cvKeySolrTargetDataType) && null == newAtt.getCustomValue(cvKeySolrTargetDataType))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Find out the custom value key for target data type.
     * The key is built from the search engine ID of the search index.
     * Is there no search engine set for the SearchIndexFeature the default value will be used instead.
     * @return the custom value key for target data type
     */
    private String getCustomValueKeySolrTargetDataType()
    {
        // The key is decided once: solr.TargetDataType unless the index is a SearchIndexBaseImpl
        // whose feature is a SearchIndexFeatureImpl with a non-empty search engine ID, in which
        // case ID abc gives abc.TargetDataType. The default is stored before the checks, so a
        // fallback result is cached as well.
        if(null == customValueKeySolrTargetDataType)
        {
            // default name
            customValueKeySolrTargetDataType = "solr.TargetDataType";
            // get the search engine part of the key
            SearchIndex index = searchIndexServiceMgr.getSearchIndex(getIndexID());
            if(!(index instanceof SearchIndexBaseImpl))
            {
                return customValueKeySolrTargetDataType;
            }
            SearchIndexFeature sif = ((SearchIndexBaseImpl)index).getSearchIndexFeature();
            if(!(sif instanceof SearchIndexFeatureImpl))
            {
                return customValueKeySolrTargetDataType;
            }
            String searchEngineID = ((SearchIndexFeatureImpl)sif).getSearchEngineID();
            if(null == searchEngineID || searchEngineID.isEmpty())
            {
                return customValueKeySolrTargetDataType;
            }
            customValueKeySolrTargetDataType = searchEngineID + ".TargetDataType";
        }
        return customValueKeySolrTargetDataType;
    }
    
    /**
     * Builds the source set of a copy-provided attribute from its SourceAttributeName value,
     * either one name or an Iterator of names; names without a matching attribute are left out and
     * the rest converted to Solr field names. The key stays the attribute name, converted later by
     * updateCopyFieldInstructionsForSetOfFields. Each path stores an entry, so an attribute
     * without usable sources ends with an empty set and loses its existing copy instructions.
     */
    private void getOtherCopyFieldMapEntry(Attribute att, HashMap<String, Set<String>> otherCopyFields){
        HashSet<String> copySources = new HashSet<String>();
        if(att.getCustomValue("SourceAttributeName")!=null) {
        	Object o = att.getCustomValue("SourceAttributeName").getValue();
        	if(o instanceof String){
        		if(getAttributeByName((String) o)!=null) {
        			copySources.add(getSolrFieldName((String)o));
        		}
        		otherCopyFields.put(att.getName(), copySources);
        	}
        	else if(o instanceof Iterator){
        		String sourceName;
        		Iterator<String> it = (Iterator<String>)o;
        		while (it.hasNext()) {
					sourceName = it.next();
            		if(getAttributeByName(sourceName)!=null) {
            			copySources.add(getSolrFieldName(sourceName));
            		}
				}
        		otherCopyFields.put(att.getName(), copySources);
        	}
        	else{
        		otherCopyFields.put(att.getName(), copySources);
        	}
        }
        else {
        	otherCopyFields.put(att.getName(), copySources);
        }
    }
    
    /**
     * Creates an indexed, stored field element for a new attribute. When the Solr field name
     * differs, e.g. Price (net) becoming Price_net_, that name is stored on the attribute under
     * SolrTargetFieldName so getAttributeByName can resolve the field back.
     */
    private Element createFieldElement(Attribute att, Document schemaDoc)
    {
    	Element fieldElement = schemaDoc.createElement(SOLR_SCHEMA_ELEMENT_FIELD);
        String fieldName = getSolrFieldName(att.getName());
        if (!att.getName().equals(fieldName))
        {
            att.setCustomValue(CUST_VALUE_KEY_SOLR_TARGET_FIELDNAME, fieldName);
        }
        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_NAME, fieldName);
        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_INDEXED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_STORED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
        setDataTypeAttributes(fieldElement, att);
        return fieldElement;
    }
    
    private void setDataTypeAttributes(Element fieldElement, Attribute att)
    {
        // determine the custom value key
        String cvKeySolrTargetDataType = getCustomValueKeySolrTargetDataType();
        // check if the attribute has a custom value with target data type 
        CustomXmlValue dataType = att.getCustomValue(cvKeySolrTargetDataType);
        // A target type from the custom value is used only when schema.xml defines a fieldType of
        // that name; otherwise the type follows the attribute's data type as if no value were set.
        if(dataType != null && isExistingTargetDataTypeName((String)dataType.getValue()))
        {
            // if a target data type is set the attribute datatype is set to this target data type
            fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, (String)dataType.getValue());
            
        }
        else
        {
            // else the datatype determined by attribute datatype (AttributeHelper) is used  
            switch(att.getDataType())
            {                
                // Data types 11, 12 and 13 map to the double field type.
                case 11:
                case 12:
                case 13:
                {
                    fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_DOUBLE);
                    break;
                }
                
                case 0:
                case 3:
                case 6:
                case 14:
                {
                    // Data types 0, 3, 6 and 14 get the text type only when searchable and not a
                    // filter attribute, and the string type otherwise.
                    if(att.isSearchable() && !att.isFilterAttribute())
                    {
                        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_TEXT);
                    }
                    else
                    {
                        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_STRING);
                    }
                    break;
                }
                default:
                {
                    // get the attr type from the domain model
                    String typeName = null;
                    try
                    {
                        // Other data types use the AttributeHelper name, lowercased, when the
                        // schema defines a fieldType of that name; if toStringType throws
                        // IllegalArgumentException the type ends at string, as it does for a name
                        // without a matching fieldType.
                        typeName = AttributeHelper.toStringType(att.getDataType());
                    }
                    catch(IllegalArgumentException ex)
                    {
                        // don't bother with the exception
                    }
                    
                    // check if the type of the attr is also the name of a solr data type
                    // in this case a data type with the name of the attr type is used 
                    if(typeName != null && isExistingTargetDataTypeName(typeName.toLowerCase()))
                    {
                        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, typeName.toLowerCase());
                    }
                    // else the default type is used
                    else
                    {
                        fieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_STRING);
                    }
                }
            }
        }
        // make the field multivalued for multi-value data types and some special attribute names
        if(16==att.getDataType()  || 17==att.getDataType() || 18==att.getDataType() 
        		|| 5==att.getDataType() || 4==att.getDataType() || 15==att.getDataType() || 6==att.getDataType()
        		|| "CategoryUUIDLevelMulti".equals(att.getName())|| "text".equals(att.getName())|| SOLR_SCHEMA_ATTR_VALUE_TRUE.equals(att.get(SOLR_SCHEMA_ATTR_MULTI_VALUED))){
        	// multiValued is only set here, never removed, so a field element that already has it
        	// keeps it when retyped; the condition covers the listed data types, the names
        	// CategoryUUIDLevelMulti and text, and attributes whose multiValued property is true.
        	fieldElement.setAttribute(SOLR_SCHEMA_ATTR_MULTI_VALUED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
        }
    }
    
    public boolean isQueryStopWordsEnabled()
    {
        // the Solr implementation supports query stop words
        return true;
    }
    
    /**
     * Each lookup rereads stopwords.txt from disk; entries are compared after trimming, with
     * comment lines dropped and text from a | on cut off, so a line "the | note" matches "the".
     */
    public boolean isInStopWords(String anElement)
    {
        return getStopWordsList().contains(anElement);
    }
        
    /**
     * Rereads querystopwords.txt on every call, with the same cleaning as isInStopWords.
     */
    public boolean isInQueryStopWords(String anElement)
    {
        return getQueryStopWordsList().contains(anElement);
    }
    
    /**
     * Rereads spellings.txt on every call, with the same cleaning as isInStopWords.
     */
    public boolean isInSpellCheckWords(String anElement)
    {
        return getSpellCheckWordsList().contains(anElement);
    }
    
    /**
     * Iterates a list freshly read from the file, so later writes to the file do not affect it.
     */
    @SuppressWarnings("unchecked")
    public Iterator<String> createStopWordsIterator()
    {
        return getStopWordsList().iterator();
    }
    
    @SuppressWarnings("unchecked")
    public Iterator<String> createQueryStopWordsIterator()
    {
        return getQueryStopWordsList().iterator(); 
    } 
    @SuppressWarnings("unchecked")
    public Iterator<String> createSpellCheckWordsIterator()
    {
        return getSpellCheckWordsList().iterator(); 
    } 
    
    /**
     * Counts re-read the file and include only non-blank, non-comment lines.
     */
    public int getStopWordsCount()
    {
        return getStopWordsList().size();
    }
    
    public int getQueryStopWordsCount()
    {
        return getQueryStopWordsList().size();
    }
    
    @Override
    public int getSpellCheckWordsCount(){
        return getSpellCheckWordsList().size();
    }
    /**
     * Replaces the words of stopwords.txt while keeping its comment and blank lines; the file is
     * written at once, not at save, and no core reload is started here.
     */
    @SuppressWarnings("unchecked")
    public void setStopWords(Iterator stopWords)
    {
        writeWordsToConfigFile(stopWords, SOLR_STOPWORDS_FILE);
    }
    
    @SuppressWarnings("unchecked")
    public void setQueryStopWords(Iterator stopWords)
    {
        writeWordsToConfigFile(stopWords, SOLR_QUERYSTOPWORDS_FILE);
    }
    @SuppressWarnings("unchecked")
    public void setSpellCheckWords(Iterator spellCheckWords)
    {
        writeWordsToConfigFile(spellCheckWords, SOLR_SPELLCHECKWORDS_FILE);
    }
    
    /**
     * Rewrites configFileName in UTF-8, reusing the layout of the existing file; errors are
     * logged, not thrown.
     */
    @SuppressWarnings("unchecked")
    private void writeWordsToConfigFile(Iterator words, String configFileName)
    {
        PrintWriter output = null;
        File stopwordsFile = getConfigFile(configFileName);
        
        try
        {
            // The file is read before PrintWriter truncates it; swapping these two lines would
            // lose the existing content. A missing file is read as empty, so the words are
            // written to a new file.
            List<String> lines = stopwordsFile.exists() ? getLines(stopwordsFile, true) : new ArrayList<String>();
            output = new PrintWriter(stopwordsFile, "UTF-8");
            
            // Comment and blank lines stay in place; each old word line is replaced by the next
            // new word and dropped once the words run out. E.g. old lines #c, a, b, blank, c with
            // new words x, y give #c, x, y, blank, and the old c is gone.
            for(String oldLine : lines)
            {
                if(oldLine.startsWith("#") || oldLine.trim().length() == 0)
                {
                    output.println(oldLine);
                }
                else if(words.hasNext())
                {
                    output.println(words.next());
                }
            }
            
            // New words left over after the old lines are appended, so a longer list grows the
            // file.
            while(words.hasNext())
            {
                String stopword = (String)words.next();
                output.println(stopword);
            }
        }
        catch(FileNotFoundException e)
        {
            Logger.error(this, ERROR_MSG_WORDS_SAVE + configFileName, e);
        }
        catch(UnsupportedEncodingException e)
        {
            Logger.error(this, ERROR_MSG_WORDS_SAVE + configFileName, e);
        }
        catch(IOException e)
        {
            Logger.error(this, ERROR_MSG_WORDS_SAVE + configFileName, e);
        }
        finally
        {
            if(output != null)
            {
                output.close();
            }
        }
    }
    
    private List<String> getStopWordsList()
    {
        return readWordsFromConfigFile(SOLR_STOPWORDS_FILE);
    }
    
    private List<String> getQueryStopWordsList()
    {
        return readWordsFromConfigFile(SOLR_QUERYSTOPWORDS_FILE);
    }
    
    private List<String> getSpellCheckWordsList()
    {
        return readWordsFromConfigFile(SOLR_SPELLCHECKWORDS_FILE);
    }
    
    /**
     * A missing or unreadable file is logged as an error and read as an empty list, so lookups
     * then report no words.
     */
    private List<String> readWordsFromConfigFile(String configFileName)
    {
        File configFile = getConfigFile(configFileName);
        try
        {
            return getLines(configFile, false);
        }
        catch(IOException e)
        {
            Logger.error(this, ERROR_MSG_WORDS_READ + configFileName, e);
        }
        return Collections.emptyList();
    }

    /**
     * Reads UTF-8 lines. With keepFormatting each line is returned unchanged, for rewriting files
     * in place; without it, lines starting with # and blank lines are dropped, text from the first
     * | on is cut and the rest trimmed. The # test comes before trimming, so an indented "  # x"
     * is kept as "# x".
     */
    private List<String> getLines(File file, boolean keepFormatting) throws IOException
    {
        BufferedReader input = null;
        // The reader is opened before the try, so a missing file throws FileNotFoundException to
        // the caller with nothing to close.
        input  = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
           
        try
        {
            ArrayList<String> lines = new ArrayList<String>();
            String word = null;
            while((word = input.readLine()) != null)
            {
                if (word.startsWith("#") && !keepFormatting) continue;
                if (word.contains("|") && !keepFormatting) word = word.substring(0, word.indexOf('|'));
                if (word.trim().length() == 0 && !keepFormatting) continue;
                
                if (keepFormatting) { 
                    lines.add(word);
                } else {
                    lines.add(word.trim());
                }
            }
            return lines;
        }
        finally
        {
            input.close();
        }
    }

    /**
     * Reads synonyms.txt with comments, blank lines and | tails removed and parses it into Synonym
     * objects; a missing or unreadable file is logged and gives an empty iterator.
     */
    @SuppressWarnings("unchecked")
    private Iterator loadSynonyms()
    {
        File synonymsFile = getConfigFile(SOLR_SYNONYMS_FILE);
        try
        {
            List<String> synonymsList = getLines(synonymsFile, false);
            return parseSynonymRules(synonymsList).iterator();
        }
        catch(IOException e)
        {
            Logger.error(SolrIndexConfiguration.class, ERROR_MSG_SYNONYMS_LOAD + this.indexID, e);
        }
        return Collections.emptyList().iterator();
    }
    
    private List<Synonym> parseSynonymRules(List<String> rules)
    {
        List<Synonym> synonymsList = new ArrayList<Synonym>();
        for(String rule :  rules)
        {
            // The regex splits on every comma and every =>, and split drops trailing empty pieces,
            // so "a,b" and "a=>b" give two terms, "a,b,c" three, and a lone "a" or "a," one, which
            // matches no branch and is skipped.
            String[] mapping = rule.split(",|(=>)");
            // in case of extended notation mapping.length > 2
            if(mapping.length > 2) {
                // A rule with more than two terms and '=>', such as "a,b=>c", gives keyword "a,b"
                // with synonym c, without the bidirectional flag.
                if(rule.contains("=>"))
                {
                    // extended unidirectional mappings keep their terms around '=>'
                    Synonym uniSyn = new Synonym();
                    // The text on each side of the first => is kept whole, e.g. "a=>b,c" gives
                    // keyword a and synonym "b,c".
                    uniSyn.setKeyword(rule.substring(0, rule.indexOf("=>")).trim());
                    uniSyn.setSynonym(rule.substring(rule.indexOf("=>") + 2).trim());
                    synonymsList.add(uniSyn);
                    continue;
                }
                
                // array has list of the terms of mapping list
                String keyword = mapping[0];
                // Without =>, the first term is the keyword and the others are joined back with
                // commas as its bidirectional synonym, so "a, b, c" gives keyword a and synonym
                // "b, c" with inner spaces kept.
                String target = mapping[1];
                for(int idx=2; idx < mapping.length; idx++)
                {
                    target += "," + mapping[idx];
                }
                Synonym syn = new Synonym();
                syn.setKeyword(keyword.trim());
                syn.setSynonym(target.trim());
                syn.setBidirectional(true);
                synonymsList.add(syn);
            }
            // simple notation
            else if(mapping.length == 2)
            {
                String keyword = mapping[0];
                String target = mapping[1];
                Synonym syn = new Synonym();
                syn.setKeyword(keyword.trim());
                syn.setSynonym(target.trim());
                // With exactly two terms the separator decides the direction: a comma makes the
                // pair bidirectional, => leaves it one-way.
                if(rule.contains(","))
                {
                    syn.setBidirectional(true);
                }
                synonymsList.add(syn);
            }
        }
        return synonymsList;
    }

    /**
     * When setSynonyms marked a change, rewrites synonyms.txt in place with the same layout scheme
     * as writeWordsToConfigFile and returns true. Otherwise returns true only if the file was
     * modified after the last index start.
     */
    @SuppressWarnings("unchecked")
    private boolean updateSynonyms()
    {
        Iterator<Synonym> synonyms = createSynonymsIterator();
        PrintWriter output = null;
        File synonymsFile = getConfigFile(SOLR_SYNONYMS_FILE);
        
        if (synonymsChanged)
        {
            try
            {
                // Unlike writeWordsToConfigFile, a missing file is not read as empty: getLines
                // throws FileNotFoundException, nothing is written and true is returned.
                List<String> lines = getLines(synonymsFile, true);
                output = new PrintWriter(synonymsFile, "UTF-8");
                
                for(String oldLine : lines)
                {
                    if(oldLine.startsWith("#") || oldLine.trim().length() == 0)
                    {
                        output.println(oldLine);
                    }
                    else if(synonyms.hasNext())
                    {
                        Synonym synonym = synonyms.next();
                        // Bidirectional entries are written as keyword,synonym and one-way ones as
                        // keyword=>synonym, so a line "a,b,c" parsed into keyword a and synonym
                        // "b,c" is written back as "a,b,c".
                        if (synonym.isBidirectional()) {
                            output.println(synonym.getKeyword() + "," + synonym.getSynonym());
                        } else {
                            output.println(synonym.getKeyword() + "=>" + synonym.getSynonym());
                        }
                    }
                }
                
                while(synonyms.hasNext())
                {
                    Synonym synonym = synonyms.next();
                    if (synonym.isBidirectional()) {
                        output.println(synonym.getKeyword() + "," + synonym.getSynonym());
                    } else {
                        output.println(synonym.getKeyword() + "=>" + synonym.getSynonym());
                    }
                 }
            }
            catch(FileNotFoundException e)
            {
                Logger.error(SolrIndexConfiguration.class, ERROR_MSG_SYNONYMS_UPDATE + this.indexID, e);
                return true;
            }
            catch(UnsupportedEncodingException e)
            {
                Logger.error(SolrIndexConfiguration.class, ERROR_MSG_SYNONYMS_UPDATE + this.indexID, e);
                return true;
            }
            catch(IOException e)
            {
                Logger.error(SolrIndexConfiguration.class, ERROR_MSG_SYNONYMS_UPDATE + this.indexID, e);
                return true;
            }
            finally
            {
                if(output != null)
                {
                    output.close();
                }
            }
            // A true result, also returned after logged errors, makes save reload an existing
            // core; the flag is not cleared here and stays set for later saves.
            return true;
        } else {
            // Without a recorded index start this is false; otherwise, e.g., a file modified 2000
            // ms after the last index start yields true, so changes made directly to the file also
            // lead to a reload.
            return (getLastIndexStartTime() != null) && new Date(synonymsFile.lastModified()).after(getLastIndexStartTime());
        }
    }
    
    /**
     * Latest modification time of schema.xml, stopwords.txt and querystopwords.txt;
     * File.lastModified is 0 for a missing file, so missing files never raise the result and all
     * three missing give the epoch.
     */
    public Date lastSchemaUpdate()
    {
        File file = getConfigFile(SOLR_SCHEMA_FILE);
        File stopFile = getConfigFile(SOLR_STOPWORDS_FILE);
        File queryStopFile = getConfigFile(SOLR_QUERYSTOPWORDS_FILE);
        long lastModified = file.lastModified();
        if(stopFile.lastModified() > lastModified)
        {
            lastModified = stopFile.lastModified();
        }
        if(queryStopFile.lastModified() > lastModified)
        {
            lastModified = queryStopFile.lastModified();
        }
        
        return new Date(lastModified);
    }
    
    /**
     * Modification time of spellings.txt alone, or the epoch when it is missing.
     */
    public Date lastSpellingsUpdate()
    {
        File file = getConfigFile(SOLR_SPELLCHECKWORDS_FILE);
        
        return new Date(file.lastModified());
    }
    
    /**
     * Called after all attribute fields are placed in the new fields element, so a newly created
     * _suggest field is its last field; the caller then counts the suggest copyField setup as
     * changed whenever the field had to be created.
     */
    private void insertSuggestField(Document schemaDoc, Element newFieldsElement, boolean suggestFieldExists)
    {
        // if suggestField doesn't exist in current schema configuration then create one 
        if(!suggestFieldExists)
        {
            Element suggestFieldElement = schemaDoc.createElement(SOLR_SCHEMA_ELEMENT_FIELD);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_INDEXED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_MULTI_VALUED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_NAME, SOLR_SCHEMA_FIELD_SUGGEST_NAME);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_STORED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_SUGGEST_TYPE);
            newFieldsElement.appendChild(suggestFieldElement);
        }
    }
    /**
     * Same as insertSuggestField for _spell with type textSpell; when both are new it is appended
     * after _suggest.
     */
    private void insertSpellCheckField(Document schemaDoc, Element newFieldsElement, boolean spellCheckFieldExists)
    {
        // if spellcheck field doesn't exist in current schema configuration then create one 
        if(!spellCheckFieldExists)
        {
            Element suggestFieldElement = schemaDoc.createElement(SOLR_SCHEMA_ELEMENT_FIELD);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_INDEXED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_MULTI_VALUED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_NAME, SOLR_SCHEMA_FIELD_SPELLCHECK_NAME);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_STORED, SOLR_SCHEMA_ATTR_VALUE_TRUE);
            suggestFieldElement.setAttribute(SOLR_SCHEMA_ATTR_TYPE, SOLR_SCHEMA_ATTR_VALUE_SPELLCHECK_TYPE);
            newFieldsElement.appendChild(suggestFieldElement);
        }
    }
    
    /**
     * Makes the copyField instructions with destination getSolrFieldName(copyFieldName) match
     * fieldNames and reports whether anything changed. fieldNames loses the sources already
     * present, so callers pass a set they no longer need afterwards.
     */
    private boolean updateCopyFieldInstructionsForSetOfFields(Document schemaDoc, String copyFieldName, Set<String> fieldNames)
    {
        String copyFieldNameSolr = getSolrFieldName(copyFieldName);
    	// first check if instructions to add a copy field(s) are already set in the schema document and if these instructions are no longer needed
        // if so, a cleanup of those copy field instruction elements is needed
        boolean result = false;
        
        NodeList existingCopyFieldNodeList = schemaDoc.getElementsByTagName(SOLR_SCHEMA_ELEMENT_COPY_FIELD);
        int copyFieldElementsCount = existingCopyFieldNodeList.getLength();
        
        // convert the node list to the set for easier manipulation later on
        Set<Element> existingCopyFieldElements = new HashSet<Element>();
        // The live NodeList is copied into a set first, because removing elements while walking
        // the NodeList would shift its indices.
        for (int i = 0; i < copyFieldElementsCount; i++ ) {
            existingCopyFieldElements.add((Element) existingCopyFieldNodeList.item(i));
        }
        
        // cleanup the copy field instructions for this destination field
        for(Element existingCopyFieldElement: existingCopyFieldElements)
        {
            // dest attribute is the copyFieldNameSolr
            Attr destinationFieldAttribute = existingCopyFieldElement.getAttributeNode(SOLR_SCHEMA_ATTR_DEST);          
            // Matching instructions must be direct children of the document element, since
            // removeChild is called on it; instructions without a source attribute are left
            // untouched.
            if(destinationFieldAttribute != null && copyFieldNameSolr.equals(destinationFieldAttribute.getValue()))
            {
                // if so, lookup if the source attribute is still needed
                Attr sourceFieldAttribute = existingCopyFieldElement.getAttributeNode(SOLR_SCHEMA_ATTR_SOURCE);
                String sourceFieldName = sourceFieldAttribute != null ? sourceFieldAttribute.getValue() : null;
                
                // if there is a source field specified perform the cleanup
                if(sourceFieldName != null)
                {
                    // A source found in fieldNames is taken out of it, so a second instruction
                    // with the same source and destination no longer finds it and is deleted,
                    // leaving one. E.g. dest _suggest with sources Name and Color present and
                    // wanted {Name, Brand} keeps Name, removes Color, adds Brand and returns true.
                    if (fieldNames.contains(sourceFieldName))
                    {
                        // found field name is contained in the new set of values and it doesn't configure new copy field in schema
                        fieldNames.remove(sourceFieldName);
                    }
                    else
                    {
                        // found field is not contained in the new set of values and its copy field instruction can be removed 
                        schemaDoc.getDocumentElement().removeChild(existingCopyFieldElement);
                        
                        // set the return value to true to notify the caller about changes
                        result = true;
                    }
                }
                
            }
            
        }
        
        // if field names set has entries they represent new copy field instructions which are added to the schema document
        result = result || !fieldNames.isEmpty();
        
        for(String fieldName : fieldNames)
        {          
            Element copyFieldElement = schemaDoc.createElement(SOLR_SCHEMA_ELEMENT_COPY_FIELD);
            copyFieldElement.setAttribute(SOLR_SCHEMA_ATTR_SOURCE, fieldName);
            copyFieldElement.setAttribute(SOLR_SCHEMA_ATTR_DEST, copyFieldNameSolr);
            // set a maximum length limit for destination fields starting with "_"
            if (copyFieldNameSolr.startsWith("_")) {
                // Destinations starting with an underscore, such as _suggest, _spell and _s_ sort
                // copies, get maxChars 300 on each new instruction; existing instructions keep
                // their attributes.
                copyFieldElement.setAttribute(SOLR_SCHEMA_ATTR_MAX_CHARS, "300");
            }
            // New instructions go at the end of the document element.
            schemaDoc.getDocumentElement().appendChild(copyFieldElement);       
        }
        
        // there was a change in schema document
        return result;
    }
    
    
    @Override
    public Attribute getAttributeByName(String name)
    {
        // Only when the superclass finds no attribute by name does the search fall back to the
        // first attribute whose SolrTargetFieldName value equals the name, letting converted field
        // names such as Price_net_ resolve to their attribute.
        Attribute a = super.getAttributeByName(name);
        
        if(a == null)
        {   
            // check if the name is maybe specified as solr field name
            Iterator<Attribute> it = createAttributesIterator();
            while(it.hasNext())
            {
                Attribute at = it.next();
                if(at.get(CUST_VALUE_KEY_SOLR_TARGET_FIELDNAME) != null && at.get(CUST_VALUE_KEY_SOLR_TARGET_FIELDNAME).equals(name))
                {
                    return at;
                }
            }
        }
        
        return a;
    }
    
    /**
     * Replaces each space, slash and parenthesis by an underscore and then collapses runs of
     * underscores, e.g. Price (net) becomes Price__net_ and then Price_net_. The collapse only
     * runs when one of those characters is present, so a__b stays unchanged while a__b c becomes
     * a_b_c.
     */
    public static String getSolrFieldName(String attributeName)
    {
        String solrFieldName = attributeName;
        // check if the attribute name contains a character which is not valid for solr field names
        if(attributeName.indexOf(' ') > -1 || attributeName.indexOf('/') > -1 || attributeName.indexOf('(') > -1 || attributeName.indexOf(')') > -1)
        {
            // replace all invalid characters with the _
            solrFieldName = attributeName.replaceAll("[ /()]", "_").replaceAll("_+", "_");
        }
        return solrFieldName;
    }
    
    /**
     * These getters read index-level custom values and cast them to the returned type, giving null
     * when the value is absent; a value of another type throws ClassCastException.
     */
    public Integer getSpellCheckNumberOfReturnedSuggestionsValue(){
    	CustomXmlValue numberOfReturnedSuggestionsValue = getCustomValue(CUST_VALUE_KEY_SPELLCHECK_NUMBER_RETURNED_SUGGESTIONS);
        return numberOfReturnedSuggestionsValue != null ? (Integer)numberOfReturnedSuggestionsValue.getValue() : null;
    }
    
    public Integer getSpellCheckNumberOfSuggestedProductsValue(){
    	CustomXmlValue numberOfSuggestedProductsValue = getCustomValue(CUST_VALUE_KEY_SPELLCHECK_NUMBER_SUGGESTED_PRODUCTS);
        return numberOfSuggestedProductsValue != null ? (Integer)numberOfSuggestedProductsValue.getValue() : null;
    }
    
    public String getSpellCheckOnlyMorePopularValue(){
    	CustomXmlValue onlyMorePopularValue = getCustomValue(CUST_VALUE_KEY_SPELLCHECK_ONLY_MORE_POPULAR);
        return onlyMorePopularValue != null ? (String)onlyMorePopularValue.getValue() : null;
    }
    
    public String getSpellCheckExtendedResultsValue(){
    	CustomXmlValue extendedResultsValue = getCustomValue(CUST_VALUE_KEY_SPELLCHECK_EXTENDED_RESULTS);
        return extendedResultsValue != null ? (String)extendedResultsValue.getValue() : null;
    }
    
    public String getSpellCheckCollateValue(){
    	CustomXmlValue collateValue = getCustomValue(CUST_VALUE_KEY_SPELLCHECK_COLLATE);
        return collateValue != null ? (String)collateValue.getValue() : null;
    }
    
    /**
     * Loads the fieldType names once, parsing schema.xml namespace-aware with XInclude so types
     * from included files count; only the first types element is scanned. The set is created
     * before parsing, so after a logged failure an empty set stays cached and later calls return
     * it without retrying.
     */
    public Iterator<String> getTargetDataTypeNames()
    {
        if(solrTargetFieldTypes == null)
        {
            try
            {
                solrTargetFieldTypes = new HashSet<String>();
                // get config xml
                DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
                df.setNamespaceAware(true);
                df.setXIncludeAware(true); // for include and fallback elements 
                Document schemaDoc = df.newDocumentBuilder().parse(getConfigFile(SOLR_SCHEMA_FILE));
                // iterate over element types
                DocumentTraversal traversal = (DocumentTraversal)schemaDoc;
                NodeList typesNode = schemaDoc.getElementsByTagName(SOLR_SCHEMA_ELEMENT_TYPES);
                NodeIterator fieldTypeElements = traversal.createNodeIterator(typesNode.item(0), NodeFilter.SHOW_ELEMENT, null, true);
                Node node = null;
                while((node = fieldTypeElements.nextNode()) != null)
                {
                    // get the name attributes
                    if(node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(SOLR_SCHEMA_ELEMENT_FIELDTYPE))
                    {
                        Node attrName = node.getAttributes().getNamedItem(SOLR_SCHEMA_ATTR_NAME);
                        if(attrName != null && attrName.getNodeType() == Node.ATTRIBUTE_NODE)
                        {
                            solrTargetFieldTypes.add(attrName.getNodeValue());
                        }
                    }
                }
            }
            catch (SAXException | IOException | ParserConfigurationException e)
            {
                Logger.error(this, "error getting target data type names from schema ", e);
            }
        }
        
        return solrTargetFieldTypes.iterator();
    }
   
    /**
     * checks if a dynamic field definition for the name exists in schema.xml
     * @param fieldName
     * @return true, if dynamic field definition for the name exists 
     */
    public boolean existsDynamicFieldDefinition(String fieldName){
        // Tests fieldName against the dynamicField patterns from the last schema read; false for
        // null, before any read, or when the schema has no patterns.
        if(fieldName ==  null){
            return false;
        }
        if (dynamicFieldNames == null || dynamicFieldNames.isEmpty()) {
            return false;
        }
        
        for (String dynFieldDef : dynamicFieldNames) {
            if(matchesDynamicFieldDefinition(fieldName,dynFieldDef)){
                return true;
            }
        }
        return false;
    }
    /**
     * checks if the name matches a dynamicField definition e.g. "*_s_date" or "s_date*"
     * @param fieldName
     * @param dynFieldDef definition of dynamic field with * reference and name
     * @return true if fieldName corresponds to the dynamicField definition
     */
    private boolean matchesDynamicFieldDefinition(String fieldName,String dynFieldDef){
        // Only one leading or trailing * is handled: *_s_date matches Created_s_date by suffix,
        // s_date* matches s_date_from by prefix, a lone * matches every name, and a pattern
        // without * at either end matches nothing.
        if (dynFieldDef.startsWith("*")) {
            if (fieldName.endsWith(dynFieldDef.substring(1))) {
                return true;
            }
        } else if (dynFieldDef.endsWith("*")) {
            if (fieldName.startsWith(dynFieldDef.substring(0, dynFieldDef.length()-1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if a data type is defined with the given name in schema.xml
     * @param targetDataTypeName
     * @return true, if a fieldType with the given data type name exists
     */
    private boolean isExistingTargetDataTypeName(String targetDataTypeName)
    {
        // Loads the cached type names on first use; a name is accepted only if the schema defines
        // it as a fieldType, compared case-sensitively.
        if(solrTargetFieldTypes == null)
        {
            getTargetDataTypeNames();
        }
        
        if(solrTargetFieldTypes != null)
        {
            return solrTargetFieldTypes.contains(targetDataTypeName);
        }
        
        return false;
    }
}
