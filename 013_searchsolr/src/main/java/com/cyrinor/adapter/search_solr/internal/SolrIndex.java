package com.cyrinor.adapter.search_solr.internal;

import com.google.common.base.Objects;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.CustomValue;
import com.cyrinor.component.search.capi.CustomXmlValue;
import com.cyrinor.component.search.capi.FilterAttributeEntry;
import com.cyrinor.component.search.capi.FilterAttributeEntryBase;
import com.cyrinor.component.search.capi.FilterRange;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchIndexQuery.AttributeCondition;
import com.cyrinor.component.search.capi.SearchIndexQuery.RangeCondition;
import com.cyrinor.component.search.capi.SearchIndexQuery.Ranking;
import com.cyrinor.component.search.capi.SearchIndexQuery.Sorting;
import com.cyrinor.component.search.capi.SearchIndexQueryUtil;
import com.cyrinor.component.search.capi.SearchIndexStatus;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.Suggestible;
import com.cyrinor.component.search.internal.SearchIndexBaseImpl;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrQuery.ORDER;
import org.apache.solr.client.solrj.SolrQuery.SortClause;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.FacetField.Count;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse.Suggestion;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.params.MapSolrParams;
import org.apache.solr.common.util.NamedList;

/**
 * Class representing Solr specific search index
 */
public class SolrIndex extends SearchIndexBaseImpl implements Suggestible {

    /** Error message if a Solr server communication exception occurs */
    public static final String ERROR_MSG_SOLR_SERVER_COMMUNICATION = "Error during Solr server communication.";

    /**
     * The name of the search field for suggest query.
     */
    private static final String TERMS_SUGGEST_FIELD_NAME = "_suggest";

    /** Solr specific index configuration */
    SearchIndexConfiguration solrIndexConfig;

    /**
     * Provides proper formatting of boost numbers
     */
    DecimalFormat boostFormat = new DecimalFormat("#.##",
                    DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /** Helper class for Solr core administration tasks */
    SolrCoreAdmin solrCoreAdmin = null;


    /** The status of this index */
    SearchIndexStatus status = null;

    /**
     * The time in milliseconds, when {@code status} was initialized.
     */
    long statusReadTime = 0;

    /** Provides server for index */
    private SolrServerProvider provider;

    /**
     * Used only to expand ContextCategoryUUID conditions into category level conditions.
     */
    @Inject
    private CatalogMgr catalogMgr;

    /** The factory providing SolrIndexConfigurations to this class */
    private SolrIndexConfigurationFactory sicFactory;

    /**
     * Constructor setup of Solr index
     *
     * @param domain
     *           the domain the index belongs to
     * @param indexID
     *           the Solr index ID
     *
     * @param provider
     *          provider for index
     *
     * @param sicFactory
     *          the factory to be used to create an instance of SolrIndexConfiguration
     *          when getConfiguration() are called
     */
    protected SolrIndex(Domain domain, String indexID, SolrServerProvider provider,
                        SolrIndexConfigurationFactory sicFactory)
    {
        super(domain, indexID);
        this.provider = provider;
        this.sicFactory = sicFactory;
    }

    public SearchResult query(SearchIndexQuery query) throws SearchIndexException
    {
        SolrQuery solrQuery = createSolrQuery(query);

        try {
            QueryResponse queryResponse = provider.get(this).query(solrQuery,
                            SolrRequest.METHOD.POST);
            return new SolrSearchResultImpl(query, queryResponse, this, false);
        }
        catch (ServerException e) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, e);
            // On a server error, callers get null rather than an exception.
            return null;
        }
    }

    /**
     * Creates Solr query based on SearchIndexQuery
     *
     * @param query
     *          platform specific query
     * @return solr specific query object
     */
    protected SolrQuery createSolrQuery(SearchIndexQuery query)
    {
        List<String> attributeNamesList = retrieveAttributeNames();
        SolrQuery solrQuery = prepareSolrQueryMainParams(query, attributeNamesList);
        // facet.mincount 1 hides values without hits; addFacet may override this per field.
        solrQuery.add("facet", new String[] { "true" });
        solrQuery.add("facet.mincount", new String[] { "1" });

        // normal filters
        Iterator<Attribute> filterAttIt = getConfiguration().createFilterAttributesIterator();
        while (filterAttIt.hasNext()) {
            Attribute att = filterAttIt.next();
            String atrName = att.getName();
            // This special marker attribute produces an entry for each attribute group on a filtered result
            if (!"FilterAttributes".equals(atrName)) {
                // Category filters and filters with a Scope custom value are left out here. They
                // get a facet only when named in the query's filter groups below.
                if (!att.isCategoryFilter() && att.getFilterOptions().getCustomValue("Scope") == null) {
                     addFacet(solrQuery, att, SolrIndexConfiguration.getSolrFieldName(atrName));
                     addFacetPrefix(solrQuery, att, query);
                     prepareMoreLessFacets(query, solrQuery, att);
                }
            }
        }

        // add multiple custom attributes (filter runtime replacements with SearchIndexQuery.getFilterGroups()
        if (null != query.getFilterGroups()) {
            List customFAList = query.getFilterGroups();
            for (int i = 0; i < customFAList.size(); ++i) {
                String customFA = (String) customFAList.get(i);
                // Names that are not configured attributes are ignored. So are configured
                // attributes that are neither category filters nor scoped, for which
                // getScopedFilterAttributeByName returns null.
                if (attributeNamesList.contains(customFA)) {
                    Attribute catAtt = getScopedFilterAttributeByName(customFA);
                    if (catAtt != null) {
                        addFacet(solrQuery, catAtt, SolrIndexConfiguration.getSolrFieldName(catAtt.getName()));
                        addFacetPrefix(solrQuery, catAtt, query);
                        prepareMoreLessFacets(query, solrQuery, catAtt);
                    }
                }
            }
        }
        // group query by master uuid
        if (getConfiguration().getAttributeByName("GroupMasterUUID") != null) {
            solrQuery.add("group", new String[] { Boolean.TRUE.toString() });
            solrQuery.add("group.field", new String[] { "GroupMasterUUID" });
            

            String context = null;
            context = query.getParameterValue("query", "Context");
            // return all variants of product
            if ("ProductBinding".equals(context)) {
                // A group.limit of -1 returns every document of each group.
                solrQuery.add("group.limit", new String[] { "-1" });
            }
            // return one page of variants of the product
            else if ("ProductDetail".equals(context)) {
                // Each group returns one page of variants. group.offset is left out on page 1,
                // where Solr starts at offset 0.
                solrQuery.add("group.limit", new String[] { String.valueOf(query.getPageSize()) });
                if (query.getPage() > 1) {
                    solrQuery.add("group.offset",
                                    new String[] { String.valueOf((query.getPage() - 1) * query.getPageSize()) });
                }
            }
            // return only default variant of product
            else {
                // Any other context returns a single document per group. With dismax, the
                // DefaultVariation boost below raises the score of the default variation.
                solrQuery.add("group.limit", new String[] { "1" });
            }

            // group.facet makes facet counts count groups rather than single documents, and
            // group.ngroups returns the number of groups so paging can work on groups.
            solrQuery.add("group.facet", new String[] { Boolean.TRUE.toString() });
            solrQuery.add("group.ngroups", new String[] { Boolean.TRUE.toString() });

            // Boost DefaultVariation if dismax is used
            if (getConfiguration().getAttributeByName("DefaultVariation") != null
                            && "dismax".equals(solrQuery.getRequestHandler())) {
                solrQuery.add("bq", new String[] { "DefaultVariation:true^0.1" });
            }
        }

        // Add query time boosts, or the configured boosts if there are none
        addBoosts(solrQuery, query);

        // Add sortings
        List<Sorting> sortings = query.getSortings();
        for (Sorting sorting : sortings) {
            if (sorting.isAttributeSorting()) {
                String sortingFieldName = getSolrSortingFieldName(sorting);
                if (sortingFieldName != null) {
                 // ASC
                    if (sorting.getDirection() == 0) {
                        SolrQuery.SortClause sc = new SortClause(sortingFieldName, SolrQuery.ORDER.asc);
                        solrQuery.addSort(sc);
                    }
                    // DESC
                    else {
                        SortClause sc = new SortClause(sortingFieldName, ORDER.desc);
                        solrQuery.addSort(sc);
                    }
                }
            }
            else if (sorting.isRelevanceSorting()) {
                // ASC
                if (sorting.getDirection() == 0) {
                    SolrQuery.SortClause sc = new SolrQuery.SortClause("score", SolrQuery.ORDER.asc);
                    solrQuery.addSort(sc);
                }
                // DESC
                else {
                    SolrQuery.SortClause sc = new SolrQuery.SortClause("score", SolrQuery.ORDER.desc);
                    solrQuery.addSort(sc);
                }
            }
        }
        // Example: page 3 with page size 20 starts at row 40. Page 1 or lower leaves start unset,
        // so Solr starts at row 0.
        solrQuery.setRows(query.getPageSize());
        if (query.getPage() > 1) {
            solrQuery.setStart((query.getPage() - 1) * query.getPageSize());
        }
        // only page = 1 is necessary for product details
        if ("ProductDetail".equals(query.getParameterValue("query", "Context"))) {
            solrQuery.setStart(0);
        }

        // check for Content and set scoring for ranking search
        if (-1 < getConfiguration().getFeatureID().indexOf("Content")) {
            // Content indexes and queries with a query attribute ask for the score of each
            // document; when both apply, fl is added twice.
            solrQuery.add("fl", new String[] { "*,score" });
        }

        // Add score to result of any query with a queryAttribute set
        if (query.getQueryAttribute() != null) {
            solrQuery.add("fl", new String[] { "*,score" });
        }

        // special handling for dynamic sorting according to CategoryPosition
        if (solrQuery.getSorts() != null) {
            List<SortClause> solrSortFields = solrQuery.getSorts();
            boolean first = true;
            for (SortClause sortCondition : solrSortFields) {
                String conditionName = sortCondition.getItem();
                ORDER conditionOrder = sortCondition.getOrder();
                if ("CategoryPosition".equals(conditionName)) {
                    List<String> categoryUUIDs = getCategoryUUIDs(solrQuery);
                    // use CategoryPosition for only one selected category
                    // for several selected category use general (undefined position is set as Integer.MAX_VALUE)
                    if (categoryUUIDs.size() == 1) {
                        conditionName = "CategoryPosition_" + categoryUUIDs.get(0);
                    }
                }
                SortClause sc = new SortClause(conditionName, conditionOrder);
                // setSort on the first clause replaces all clauses added earlier, and the
                // remaining ones are appended. The rebuilt list keeps the original order, with
                // only the CategoryPosition names rewritten.
                if (first) {
                    solrQuery.setSort(sc);
                    first = false;
                }
                else {
                    solrQuery.addSort(sc);
                }
            }
        }

        return solrQuery;
    }

    /**
     * Get all UUIDs of category that were selected in filter facet
     *
     * @param query the Solr query holding the filter queries
     * @return the selected category UUIDs
     */
    private List<String> getCategoryUUIDs(SolrQuery query)
    {
        List<String> uuids = new ArrayList<String>();
        // extract context category uuid
        // ctxCatUUID = state[CategoryUUIDLevelMulti]:service/uuid3

        if (query.getFilterQueries() != null) {
            for (String filterQuery : query.getFilterQueries()) {
                if (filterQuery.indexOf("CategoryUUIDLevelMulti") > -1) {
                    // The substring starts at the first ':', which drops a leading {!tag=...}
                    // prefix. The rest is split on whitespace, and from each token the text after
                    // the last '=' is taken with its quotes removed. Example:
                    // {!tag=5}CategoryUUIDLevelMulti:"a=u1" OR CategoryUUIDLevelMulti:"b=u2"
                    // yields u1 and u2. The token OR has no '=' and is skipped.
                    String conditionValues = filterQuery.substring(filterQuery.indexOf(':'));
                    String[] arr = conditionValues.split("\\s");
                    for (String catValue : arr) {
                        if (catValue != null && catValue.lastIndexOf("=") > -1) {
                            String uuid = catValue.substring(catValue.lastIndexOf("=") + 1);
                            uuid = uuid.replace("\"", "").trim();
                            uuids.add(uuid);
                        }
                    }
                }
            }
        }
        return uuids;
    }

    /**
     * if variation attribute filter is enabled the result is only faceted by the "Combined" values of this attribute.
     * This method make sure only values of the attribute are faceted whose values start with the value of the configured
     * "established attribute" filter. <br>
     * For example if we enable a filter on the size attribute and size attribute is a variation attribute and the color
     * attribute is a "established attribute". Only the size values of the selected color will be faceted.
     *
     * @param solrQuery
     *            The query to add the facet prefix to.
     * @param att
     *            The filtered attribute.
     */
    private void addFacetPrefix(SolrQuery solrQuery, Attribute att, SearchIndexQuery query)
    {
        if (att == null) {
            return;
        }
        if (att.get("CombinedVariationAttributeName") == null) {
            return;
        }
        String cavName = att.get("CombinedVariationAttributeName").toString();
        Attribute combinedAtt = getConfiguration().getAttributeByName(cavName);
        if (combinedAtt == null) {
            return; // no established attr
        }
        AttributeCondition condition = query.getCondition(cavName);
        if (condition == null) {
            return;
        }
        String solrFieldName = SolrIndexConfiguration.getSolrFieldName(att.getName());
        // With at most one selected value of the established attribute, only facet values starting
        // with that value and "_" are counted. Example: a color condition red gives facet.prefix
        // red_, which matches red_XL but not blue_XL.
        if (condition.getValues() == null || condition.getValues().size() <= 1) // more than one value is not supported
        {
            String prefixValue = condition.getAttributeValue() + "_";
            solrQuery.add("f." + solrFieldName + "." + "facet.prefix", new String[] { prefixValue });
        }
    }

    /**
     * Get the Solr field name for sorting based on the given SearchIndexQuery.Sorting.
     * If sorting field name can be used in sorting, the solr field name (maybe with prefix) will be returned. If sorting field name cannot be used in sorting, null will be returned.
     *
     * @param sorting SearchIndexQuery.Sorting with Attribute
     * @return Solr field name for sorting or null
     */
    private String getSolrSortingFieldName(Sorting sorting)
    {
        // the attribute name
        String solrFieldName = SolrIndexConfiguration.getSolrFieldName(sorting.getAttributeName());

        // search the attribute for sorting
        Attribute att = getConfiguration().getAttributeByName(sorting.getAttributeName());

        if (att != null) {
            // can not sort for attributes which are a multi value (String, int, Date, ...)
            if ("CategoryUUIDLevelMulti".equals(att.getName())
                            || att.getDataType() == 6
                            || att.getDataType() == 16
                            || att.getDataType() == 17
                            || att.getDataType() == 5
                            || att.getDataType() == 4
                            || att.getDataType() == 15) {
                return null;
            }
            // for sorting fields use the prefix _s_
            else if (att.isSearchable() && att.isSortable() && (att.getDataType() == 0
                            || att.getDataType() == 3
                            || att.getDataType() == 14)) {
                return "_s_" + solrFieldName;
            }
        }
        else if (this.getConfiguration() instanceof SolrIndexConfiguration &&
            ((SolrIndexConfiguration)this.getConfiguration()).existsDynamicFieldDefinition(solrFieldName))
        {
            return solrFieldName;
        }
        else {
            // unknown attribute without a dynamic field definition can not be sorted
            return null;
        }
        return solrFieldName;
    }

    /**
     * prepare main parameters of query. Parameters are build differently, depending on the query type.
     *
     * @param query
     *            the platform search query
     * @param attributeNamesList
     *            list of names of attributes
     * @return the Solr query with its main parameters
     */
    private SolrQuery prepareSolrQueryMainParams(SearchIndexQuery query, List<String> attributeNamesList)
    {
        String queryTerm = query.getQueryTerm();
        SolrQuery solrQuery = new SolrQuery();

        // A missing term becomes "*". The dismax branch then sets no q at all, while the standard
        // branch passes "*" on to prepareQueryFields4StandardHandler.
        if (queryTerm == null) {
            queryTerm = "*";
        }

        String queryType = "dismax";

        // Case 1: query attribute set in query.
        if (query.getQueryAttribute() != null) {
            // we prepare a standard query against the field represented by the query attribute
            queryType = "standard";
            solrQuery.add("qt", new String[] { "standard" });
            solrQuery.setQuery(prepareQueryFields4StandardHandler(queryTerm, query));
        } if ("dismax".equals(queryType)) {
            solrQuery.add("qt", new String[] { "dismax" });
            if (!"*".equals(queryTerm)) {
                solrQuery.setQuery(escapeQueryTerm(queryTerm));
            }
            String qf = prepareQueryFields4DisMaxHndler(query);
            solrQuery.add("qf", new String[] { qf });
            // mm, tie and pf come from the query's "solr" parameters or else from the
            // configuration's "solr.<name>" custom values. If neither has one, the parameter is
            // not sent.
            addSolrParamValue(solrQuery, query, "mm", null);
            addSolrParamValue(solrQuery, query, "tie", null);
            addSolrParamValue(solrQuery, query, "pf", null);
        }
        addQueryConditions(query, solrQuery, attributeNamesList);
        return solrQuery;
    }

    /**
     * Translates query attribute conditions of searchQuery to Solr filter query conditions
     * added to solrQuery
     * @param query
     *      platform search query
     * @param solrQuery
     *      Solr specific query object
     */
    protected void addQueryConditions(SearchIndexQuery query, SolrQuery solrQuery)
    {
        addQueryConditions(query, solrQuery, retrieveAttributeNames());
    }

    /**
     * Translates query attribute conditions of searchQuery to Solr filter query conditions
     * added to solrQuery
     * @param query
     *      platform search query
     * @param solrQuery
     *      Solr specific query object
     * @param attributeNamesList
     *      list of names of attributes
     */
    protected void addQueryConditions(SearchIndexQuery query, SolrQuery solrQuery, List<String> attributeNamesList)
    {
        Map<String, List<String>> subConditionListsContainingConditionsCombinedWithOR = new TreeMap<String, List<String>>();
        int counterConditionsNotCombinedWithOR = 0;
        // multiCategoryConditions stores conditions for multi category attribute as keys and
        // each condition's operator (which determines if condition is combined with OR or AND)
        Map<AttributeCondition, String> multiCategoryConditions = new HashMap<AttributeCondition, String>();

        Set<String> groupsCombinedWithORHavingNegatedCondition = new TreeSet<String>();
        Map<String, Integer> numberOfConditionsInGroups = new TreeMap<String, Integer>();
        // determine relevant information for conditions combined with OR such as which conditions belong
        // to a group of conditions combined with OR, the number of conditions in each group and if a group
        // of conditions combined with OR contain a negated condition
        List<AttributeCondition> conditions = exchangeAbstractCatalogPath(query.getConditions());
        for (AttributeCondition condition : conditions) {
            String nameOfGroupCombinedWithOR = condition.getNameOfGroupCombinedWithOR();
            if (nameOfGroupCombinedWithOR == null) {
                continue;
            }
            // handle condition as part of an OR-condition
            Integer numberOfConditionsInGroup = numberOfConditionsInGroups.get(nameOfGroupCombinedWithOR);
            if (numberOfConditionsInGroup == null) {
                numberOfConditionsInGroup = new Integer(1);
            } else {
                ++numberOfConditionsInGroup;
            }
            numberOfConditionsInGroups.put(nameOfGroupCombinedWithOR, numberOfConditionsInGroup);
            if (condition.isNegated()) {
                groupsCombinedWithORHavingNegatedCondition.add(nameOfGroupCombinedWithOR);
            }
        }
        // process query attribute conditions and collect them according to their group
        // of conditions that are combined with OR; collect conditions at query level (not part of any OR-condition) as they
        // would each constitute a group of their own
        // idea: conditions = [ a, b, c/o/d, e/o/f, e/o/g, h, i/o/j, i/o/k, l/o/m, l/o/n ] where c/o/d states that condition c
        //       is combined with condition d using the OR operator; conditions in different groups are combined with AND
        //       -> create a set of groups where each group will contain conditions concatenated with OR
        //          if there is only one single condition in a group it will lose the group in the end and be a condition concatenated with the other groups (only case 1 at the end)
        conditions = exchangeAbstractCatalogPath(query.getConditions());
        for (AttributeCondition condition : conditions) {
            String nameOfGroupCombinedWithOR = condition.getNameOfGroupCombinedWithOR();
            // The flag is true for every member of an OR group that has more than one condition
            // and at least one negated condition. getSolrFilterQueryString flips it again for a
            // member that is negated itself. So in such a group the plain members come out as
            // NOT(...), the negated members come out without NOT, and the whole group is then
            // wrapped in NOT(...) below.
            boolean isInGroupCombinedWithORHavingNegatedConditionAndMoreThanOneCondition =
                nameOfGroupCombinedWithOR != null && groupsCombinedWithORHavingNegatedCondition.contains(nameOfGroupCombinedWithOR)
                && numberOfConditionsInGroups.get(nameOfGroupCombinedWithOR) > 1;
            // determine Solr filter query string for current attribute condition
            String solrFilterQueryString = getSolrFilterQueryString(condition, query, attributeNamesList, multiCategoryConditions, 
                isInGroupCombinedWithORHavingNegatedConditionAndMoreThanOneCondition);
            if (solrFilterQueryString != null) {
                String groupName;
                if (nameOfGroupCombinedWithOR == null) {
                    // each single condition not part of an OR-condition belongs to its own group
                    // use group name where group names for conditions not combined with OR have the prefix ' ' (space char)
                    // which sorts them first
                    groupName = String.format(" %03d", new Integer(counterConditionsNotCombinedWithOR++));
                } else {
                    groupName = nameOfGroupCombinedWithOR;
                }
                List<String> groupContainingConditionsCombinedWithOR = subConditionListsContainingConditionsCombinedWithOR.get(groupName);
                if (groupContainingConditionsCombinedWithOR == null) {
                    groupContainingConditionsCombinedWithOR = new LinkedList<String>();
                    subConditionListsContainingConditionsCombinedWithOR.put(groupName, groupContainingConditionsCombinedWithOR);
                }
                groupContainingConditionsCombinedWithOR.add(solrFilterQueryString);
            }
        }

        // iterate over all groups containing all conditions and handle each
        // group as a single AND condition or as a sub condition concatenating
        // all conditions in the group/list (each separated by OR if group does not
        // denote negation; otherwise concatenate conditions with a space to have a
        // combination of conditions combined with NOT(...OR...)
        Iterator<String> namesOfGroupsCombinedWithORIterator = subConditionListsContainingConditionsCombinedWithOR.keySet().iterator();
        while (namesOfGroupsCombinedWithORIterator.hasNext()) {
            String nameOfGroupCombinedWithOR = namesOfGroupsCombinedWithORIterator.next();
            List<String> groupContainingConditionsCombinedWithOR = subConditionListsContainingConditionsCombinedWithOR.get(nameOfGroupCombinedWithOR);
            Integer numberOfConditionsInGroup = numberOfConditionsInGroups.get(nameOfGroupCombinedWithOR);
            // normal AND conditions, i.e. there's only one condition in current group
            if (groupContainingConditionsCombinedWithOR.size() == 1 &&
                (numberOfConditionsInGroup == null || ((numberOfConditionsInGroup == null) ? 0 : numberOfConditionsInGroup) <= 1) )
            {
                String solrFilterQueryString = groupContainingConditionsCombinedWithOR.get(0);
                solrQuery.addFilterQuery(solrFilterQueryString);
            }
            // filter query of conditions combined with OR (occuring inside current group) possibly combined with negation, e.g. NOT(m/o/n), or NOT(i/o/j/o/k)
            else if (groupContainingConditionsCombinedWithOR.size() >= 1)
            {
                boolean isInGroupCombinedWithORHavingNegatedCondition =
                        groupsCombinedWithORHavingNegatedCondition.contains(nameOfGroupCombinedWithOR);
                String operator = (isInGroupCombinedWithORHavingNegatedCondition ? " " : " OR "); // space char -> "NOT(a OR b)" will be denoted as "NOT((a) (b))"
                StringBuilder solrFilterQueryContainingConditionsCombinedWithOR = new StringBuilder();
                boolean isFirstCondition = true;
                Iterator<String> groupContainingConditionsCombinedWithORIterator = 
                        groupContainingConditionsCombinedWithOR.iterator();
                while (groupContainingConditionsCombinedWithORIterator.hasNext()) {
                    String singleConditionSolrFilterQuery = groupContainingConditionsCombinedWithORIterator.next();
                    if (isFirstCondition) {
                        if (isInGroupCombinedWithORHavingNegatedCondition) {
                            solrFilterQueryContainingConditionsCombinedWithOR.append("NOT(");
                        }
                        isFirstCondition = false;
                    } else {
                        solrFilterQueryContainingConditionsCombinedWithOR.append(operator);
                    }
                    // Each member is put in parentheses so its own NOT(...) or multi-value clause
                    // stays intact. Example: members a and negated b of a negated group give
                    // NOT((NOT(a)) (b)), while a plain group gives (a) OR (b).
                    solrFilterQueryContainingConditionsCombinedWithOR.append('(').append(singleConditionSolrFilterQuery).append(')');
                }
                if (isInGroupCombinedWithORHavingNegatedCondition) {
                    solrFilterQueryContainingConditionsCombinedWithOR.append(")");
                }
                String solrFilterQueryString = solrFilterQueryContainingConditionsCombinedWithOR.toString();
                solrQuery.addFilterQuery(solrFilterQueryString);
            }
        }
        addMultyCategoriesFilter(solrQuery, multiCategoryConditions);
    }
    
    /**
     * If there are CategoryUUIDLevelX filter add a multy categories filter which filters all this filter together.
     * @param solrQuery
     *            The solrquery to add.
     * @param multiCategoryConditions
     *            The CategoryUUIDLevelX filters, each key is attribute condition and each value is an operator combining
     *            current and previous condition.
     */
    private void addMultyCategoriesFilter(SolrQuery solrQuery, Map<AttributeCondition, String> multiCategoryConditions)
    {
        // search for a unique operator which has been used with multiple conditions;
        // this avoids that each category will be combined with another category by
        // different operators
        String multiCategoriesOperator = null;
        // Null operators are skipped; they come from conditions whose operator is unset or is
        // neither OR nor AND. When operators differ, an error is logged and the first one met is
        // used. HashMap iteration has no fixed order, so which one that is is not defined.
        Iterator<String> multiCategoriesOperatorIterator = multiCategoryConditions.values().iterator();
        while (multiCategoriesOperatorIterator.hasNext()) {
            String aMultiCategoriesOperator = multiCategoriesOperatorIterator.next();
            if (aMultiCategoriesOperator != null) {
                if (multiCategoriesOperator == null) {
                    multiCategoriesOperator = aMultiCategoriesOperator;
                } else if (!multiCategoriesOperator.equals(aMultiCategoriesOperator)) {
                    Logger.error(this, "different operators in multi category conditions for a single MultyCategoriesFilter: {}, {}", multiCategoriesOperator, aMultiCategoriesOperator);
                }
            }
        }
        // generate concatenation of category conditions using the unique operator
        // or the one in use by default
        String operator = (multiCategoriesOperator != null ? multiCategoriesOperator : " OR ");
        StringBuilder multiCategoryFilterBuffer = new StringBuilder();
        boolean firstFilter = true;
        Iterator<AttributeCondition> conditionsIterator = multiCategoryConditions.keySet().iterator();
        while (conditionsIterator.hasNext()) {
            AttributeCondition currentCondition = conditionsIterator.next();
            String currentConditionName = currentCondition.getAttributeName();
            List<String> values = currentCondition.getValues();
            for (String value : values) {
                String currentCategoryPath = currentConditionName + '/' + value;
                boolean includeCurrentValue = true;
                // omit current value (e.g. x/y) if there is another condition whose name contains the current path (e.g. x/y/z)
                for (AttributeCondition otherCondition : multiCategoryConditions.keySet()) {
                    if (!otherCondition.equals(currentCondition) && otherCondition.getAttributeName().contains(currentCategoryPath)) {
                        includeCurrentValue = false;
                        break;
                    }
                }
                if (includeCurrentValue) {
                    if (firstFilter) {
                        firstFilter = false;
                        // tag with the ID of the CategoryUUIDLevelMulti attribute (or 0 if not configured)
                        // so that categories on all levels are handled as a single filter group
                        Attribute categoryAttribute = getConfiguration().getAttributeByName("CategoryUUIDLevelMulti");
                        int id = (categoryAttribute != null) ? categoryAttribute.getID() : 0;
                        // The filter starts with the tag, so the CategoryUUIDLevelMulti facet,
                        // which excludes that tag id, keeps counting all categories while one is
                        // selected. Example with id 12: {!tag=12}CategoryUUIDLevelMulti:"A=u1" OR
                        // CategoryUUIDLevelMulti:"B=u2".
                        multiCategoryFilterBuffer = new StringBuilder("{!tag=" + id + "}");
                    } else {
                        multiCategoryFilterBuffer.append(operator);
                    }
                    multiCategoryFilterBuffer.append("CategoryUUIDLevelMulti").append(":\"")
                        .append(currentCondition.getAttributeName()).append('=').append(value).append('"');
                }
            }
        }
        // Without a configured CategoryUUIDLevelMulti attribute nothing is added, so a tag with id
        // 0 never reaches Solr.
        if ((multiCategoryFilterBuffer.length() > 0) && (getConfiguration().getAttributeByName("CategoryUUIDLevelMulti") != null)) {
            solrQuery.addFilterQuery(multiCategoryFilterBuffer.toString());
        }
    }

    /**
     * Escape query string according to Solr conventions
     *
     * @param queryTerm
     *      search term to be escaped
     *
     * @return escaped query term
     */
    private String escapeQueryTerm(String queryTerm)
    {
        // A lone double quote would leave an unbalanced phrase in Solr query syntax, so it is sent
        // as an escaped quote character.
        if (queryTerm.equals("\"")) {
            return "\\\"";
        }

        return SolrUtils.stripIllegalOperators(SolrUtils.quoteWordOperators(queryTerm)).toString();
    }


    /**
     * Adds solr specific parameter and its value
     *
     * @param solrQuery
     *          query to be used by Solr with parameter
     *
     * @param query
     *          platform specific query to retrieve the parameter's value
     *
     * @param paramName
     *          the solr query parameter's name
     *
     * @param defaultValue
     *          the default value of parameter (if any)
     */
    private void addSolrParamValue(SolrQuery solrQuery, SearchIndexQuery query, String paramName, String defaultValue)
    {
        String queryValue = query.getParameterValue("solr", paramName);

        if (queryValue != null) {
            solrQuery.add(paramName, new String[] { queryValue });
        }
        else {
            CustomValue val = getConfiguration().getCustomValue("solr." + paramName);
            if (val != null && val.getValue() != null) {
                solrQuery.add(paramName, new String[] { val.getValue().toString() });
            }
        }

        // A default value is added on top of any value found above, not instead of it, so the
        // parameter can then carry two values.
        if (defaultValue != null) {
            solrQuery.add(paramName, new String[] { defaultValue });
        }
    }

    /**
     * Retrieve all configured attribute names
     *
     * @return the name of attributes
     */
    protected List<String> retrieveAttributeNames()
    {
        Iterator<Attribute> attIt = getConfiguration().createAttributesIterator();
        List<String> attributeNamesList = new ArrayList<String>();
        while (attIt.hasNext()) {
            attributeNamesList.add(attIt.next().getName());
        }
        return attributeNamesList;
    }


    /**
     * Process prefix condition
     *
     * @param name The name of attribute.
     * @param condition the condition to be processed
     *
     * @return processed condition in string format
     */
    private String processPrefixCondition(String name, AttributeCondition condition)
    {
        String postFixQuery = "_*";

        // Example with values red and blue, operator OR and name Color: red_* OR Color:blue_*. The
        // first value has no field name because the caller puts the field in front of the whole
        // string. A single value gives red_*.
        if (condition.getValues().size() > 1) {
            String attrValue = condition.getValues().get(0) + postFixQuery;
            for (int i = 1; i < condition.getValues().size(); i++) {
                String value = condition.getValues().get(i);
                attrValue += getConditionOperator(condition);
                attrValue += name + ":" + value + postFixQuery;
            }
            return attrValue;
        }

        String attrValue = (condition).getAttributeValue();
        return attrValue + postFixQuery;
    }

    /**
     * Process query condition with respect to type of its attribute
     *
     * @param condition the condition to be processed
     *
     * @return processed condition in proper string format (with respect to attribute's type)
     */
    protected String getTypeCheckedConditionAttributeValue(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = null;
        
        // a condition with at most one value that is not a range condition
        boolean isSingleValueCondition = (condition.getValues().size() <= 1) && !(condition instanceof RangeCondition);

        // switch on the attribute's data type and if condition is a valid value for it, set attribute value
        switch (attribute.getDataType()) {
            // String-like types are quoted, unless the condition is a range.
            case 0:
            case 3:
            case 6:
            case 14:
                attrValue = processStringValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                break;

            case 8:
                if (isSingleValueCondition) {
                    attrValue = processLongValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                } else {
                    attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                }
                break;

            case 11:
                if (isSingleValueCondition) {
                    attrValue = processDecimalValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                } else {
                    attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                }
                break;

            case 10:
                if (isSingleValueCondition) {
                    attrValue = processDateValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                } else {
                    attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                }
                break;

            case 1:
                if (isSingleValueCondition) {
                    attrValue = processIntegerValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                } else {
                    attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                }
                break;

            case 2:
                if (isSingleValueCondition) {
                    attrValue = processDoubleValueCondition(attribute, condition, combinedAttribute, combinedCondition);
                } else {
                    attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                }
                break;

            // Any other data type is escaped without quotes and without a parse check.
            default:
                attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
                break;
        }
        return attrValue;
    }

    /**
     * Process condition of the String type
     *
     * @return The query condition value as string.
     */
    protected String processStringValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue;
        if (condition instanceof RangeCondition) {
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } else {
            attrValue = processValueCondition(attribute, condition, true, combinedAttribute, combinedCondition);
        }
        return attrValue;
    }

    /**
     * Process condition of the Date type
     *
     * @return The query condition value as string.
     */
    protected String processDateValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = condition.getAttributeValue();
        try {
            // Instant.parse accepts only the ISO instant form in UTC with a trailing Z. Anything
            // else returns null, and getSolrFilterQueryString then adds no filter for this
            // condition.
            Instant.parse(attrValue);
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } catch(DateTimeParseException pe) {
            Logger.warn(this,
                        "Skipping Solr filter query generation for attribute name '{}'. This attribute has Date type but the provided value '{}' is not a valid Date or date " +
                        "format is wrong (expected date format - DateTimeFormatter.ISO_INSTANT).",
                        condition.getAttributeName(), attrValue);
            attrValue = null;
        }
        return attrValue;
    }

    /**
     * Process condition of the Decimal type
     *
     * @return The query condition value as string.
     */
    protected String processDecimalValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = condition.getAttributeValue();
        try {
            // A value that is not a valid BigDecimal gives null and only a warning; no filter is
            // added for the condition.
            new BigDecimal(attrValue);
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } catch(NumberFormatException nfe) {
            Logger.warn(this, "Skipping Solr filter query generation for attribute name '{}'. This attribute has Decimal type but the provided value '{}' is not a valid Decimal.",
                condition.getAttributeName(), attrValue);
            attrValue = null;
        }
        return attrValue;
    }

    /**
     * Process condition of the Long type
     *
     * @return The query condition value as string.
     */
    protected String processLongValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = condition.getAttributeValue();
        try {
            // A value outside the long range or not numeric gives null and only a warning.
            Long.parseLong(attrValue);
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } catch(NumberFormatException nfe) {
            Logger.warn(this, "Skipping Solr filter query generation for attribute name '{}'. This attribute has Long type but the provided value '{}' is not a valid Long.",
                condition.getAttributeName(), attrValue);
            attrValue = null;
        }
        return attrValue;
    }

    /**
     * Process condition of the Double type
     *
     * @return The query condition value as string.
     */
    protected String processDoubleValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = condition.getAttributeValue();
        try {
            // A value that Double.parseDouble rejects gives null and only a warning.
            Double.parseDouble(attrValue);
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } catch(NumberFormatException nfe) {
            Logger.warn(this, "Skipping Solr filter query generation for attribute name '{}'. This attribute has Double type but the provided value '{}' is not a valid Double.",
                condition.getAttributeName(), attrValue);
            attrValue = null;
        }
        return attrValue;
    }

    /**
     * Process condition of the Integer type
     *
     * @return The query condition value as string.
     */
    protected String processIntegerValueCondition(Attribute attribute, AttributeCondition condition, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrValue = condition.getAttributeValue();
        try {
            // A value outside the int range or not numeric gives null and only a warning.
            Integer.parseInt(attrValue);
            attrValue = processValueCondition(attribute, condition, false, combinedAttribute, combinedCondition);
        } catch(NumberFormatException nfe) {
            Logger.warn(this, "Skipping Solr filter query generation for attribute name '{}'. This attribute has Integer type but the provided value '{}' is not a valid Integer.",
                condition.getAttributeName(), attrValue);
            attrValue = null;
        }
        return attrValue;
    }

    /**
     * Process condition value
     *
     * @param condition
     *          the condition to be processed
     * @param addQuotes
     *          whether values are quoted
     *
     * @return The query condition value as string.
     */
    private String processValueCondition(Attribute attribute, AttributeCondition condition, boolean addQuotes, Attribute combinedAttribute, AttributeCondition combinedCondition)
    {
        String attrName = SolrIndexConfiguration.getSolrFieldName(condition.getAttributeName());
        String combinationValue = "";
        // The combined prefix is used only when the combined condition has exactly one value.
        // Example: combined value red and values S and M with OR on field Size, with quotes, gives
        // "red_S" OR Size:"red_M".
        if ((combinedAttribute != null) && (combinedCondition != null) && (combinedCondition.getValues().size() == 1)) {
            combinationValue = combinedCondition.getAttributeValue() + "_";
        }
        // Values after the first repeat the field name, because the caller puts "field:" only in
        // front of the whole string.
        if (condition.getValues().size() > 1) {
            String attrValue = condition.getValues().get(0);
            attrValue = processValue(combinationValue + attrValue, addQuotes);
            for (int i = 1; i < condition.getValues().size(); i++) {
                String value = condition.getValues().get(i);
                attrValue += getConditionOperator(condition);
                attrValue += attrName + ":" + processValue(combinationValue + value, addQuotes);
            }
            return attrValue;
        }
        if (condition instanceof RangeCondition) {
            RangeCondition rangeCondition = (RangeCondition)condition;
            String attrValue = getRangeCondition(attribute, rangeCondition.getLowerBound(), rangeCondition.getUpperBound(), rangeCondition.isExclusiveOfBounds());
            attrValue = combinationValue + attrValue;
            return attrValue;
        }
        String attrValue = condition.getAttributeValue();
        attrValue = processValue(combinationValue + attrValue, addQuotes);
        return attrValue;
    }

    /**
     * Process the given value. If {@code addQuotes} is {@code true} the value is escaped and enclosed in quotes.
     * If {@code addQuotes} is {@code false} the value is escaped unless it is a range.
     * @param attrValue
     *          the value to process
     * @param addQuotes
     *          whether the value is enclosed in quotes
     *
     * @return The processed value.
     */
    private String processValue(String attrValue, boolean addQuotes)
    {
        if (addQuotes) {
            // quotes are useful if attribute value contains blanks
            attrValue = '"' + ClientUtils.escapeQueryChars(attrValue) + '"';
        } else  {
            // do not escape if attribute value is a range
            if (attrValue.startsWith("[") && attrValue.endsWith("]") && attrValue.contains(" TO ")) {
                // do nothing;
            } else {
                attrValue = ClientUtils.escapeQueryChars(attrValue);
            }
        }
        return attrValue;
    }

    /**
     * Get the operator of the search condition. Short hand for safe use of property.
     *
     * @param condition the condition
     * @return the operator string
     */
    private String getConditionOperator(AttributeCondition condition)
    {
        AttributeCondition.OPERATORS operator = condition.getOperator();
        if (operator != null) {
            String operatorString = null;
            switch (operator) {
                case OR:
                    operatorString = " OR ";
                    break;
                case AND:
                    operatorString = " AND ";
                    break;
                // Any operator other than OR or AND gives null.
                default:
                    break;
            }
            return operatorString;
        }
        return null;
    }

    /**
     * Adds facet to SolrQuery for given Solr specific attribute name
     *
     * @param solrQuery
     *          the Solr query to be updated
     *
     * @param att
     *          the attribute
     *
     * @param solrFieldName
     *          the Solr specific name of attribute
     */
    private void addFacet(SolrQuery solrQuery, Attribute att, String solrFieldName)
    {
        CustomXmlValue steps = att.getCustomValue("steps");
        // faceting by ranges
        if (steps == null && att.getFilterOptions() != null && att.getFilterOptions().getRanges() != null) {
            addRangeFacetQuery(solrQuery, solrFieldName, att);
        }
        // faceting by "step" definition
        else if (steps != null) {
            // Accuracy 1.0 for type 1 and 0.01 for type 2 sets each bucket's upper bound just
            // below the next step.
            switch (att.getDataType()) {
                case 1:
                    addSteps2Filter(solrQuery, solrFieldName, steps, 1.0);
                    break;

                case 2:
                    addSteps2Filter(solrQuery, solrFieldName, steps, 0.01);
                    break;

                default:
                    break;
            }
        }
        // AND selection: facet without excluding the own filter
        else if (att.getFilterOptions() != null && att.getFilterOptions().isSelectionMultipleAnd())
        {
            // There is no ex tag here, so the counts reflect the attribute's own selection, as
            // needed when its values are combined with AND.
            solrQuery.addFacetField(solrFieldName);
        }
        // otherwise the facet excludes the own filter tag
        else {
            // The ex id equals the tag id on this attribute's filter query, so its counts ignore
            // its own selection. Example: id 7 gives {!ex=7}<field>.
            String localParam = "{!ex=" + att.getID() + "}";
            solrQuery.addFacetField(localParam + solrFieldName);
        }

        // add sorting for group
        if (!"CategoryUUIDLevelMulti".equals(att.getName())) {
            addGroupSort(solrQuery, att, solrFieldName);
        }
        // A mincount other than 1 overrides the global facet.mincount for this field only.
        if (att.getFilterOptions() != null && att.getFilterOptions().getMinCount() != 1) {
            solrQuery.add("f." + solrFieldName + "." + "facet.mincount",
                            new String[] { String.valueOf(att.getFilterOptions().getMinCount()) });
        }
    }

    /**
     * Adds facet to SolrQuery to filter items according to ranges declared in Attribute att. This enables to
     * check for more than one boundary in a indexed filed (f.g.: CAPI range (2-4) and (5-10) can be translated in
     * Solr as:
     * <blockquote>
     * <tt>fq=AverageRecommendedPrice:(([2 TO 4] OR [5 TO 10]))</tt>
     * </blockquote>
     *
     * @param solrQuery
     *          the query
     *
     * @param attrName
     *          the name
     *
     * @param att
     *          the attribute
     */
    private void addRangeFacetQuery(SolrQuery solrQuery, String attrName, Attribute att)
    {
        // Example: ranges 2-4 and 5-10 on attribute id 7 give the facet queries {!ex=7}Price:[2 TO
        // 4] and {!ex=7}Price:[5 TO 10].
        String localParam = "{!ex=" + att.getID() + "}";
        
        List<FilterRange> ranges = att.getFilterOptions().getRanges();
        
        for (FilterRange range : ranges) {
            solrQuery.addFacetQuery(localParam +  attrName + ":" + getRangeCondition(att, range));
        }
    }

    /**
     * Creates a string representation of the range values for the given attribute in {@code range}.
     * The range is <i>inclusive</i> of both values.
     *
     * @param att
     *          the attribute
     * @param range
     *          the range
     * 
     * @return A range condition string.
     */
    protected static String getRangeCondition(Attribute att, FilterRange range)
    {
        return getRangeCondition(att, range.getLow(), range.getHigh(), false);
    }

    /**
     * Creates a string representation of a range condition. <br>
     * <b>Note:</b> date bounds given as numbers are converted to day offsets.
     * 
     * @param att The Attribute containing the field to filter.
     * @param low The lower bound of the range. This value can be a plain or a date value.
     * @param high The upper bound of the range. This value can be a plain or a date value.
     * @param exclusiveOfBounds {@code true} if the returned range should be exclusive of both bounds, else {@code false}.
     *
     * @return A range condition string.
     */
    protected static String getRangeCondition(Attribute att, String low, String high, boolean exclusiveOfBounds)
    {
        // Missing or empty bounds become "*", which makes them open-ended. Example: low "" and
        // high "100" give [* TO 100], or {* TO 100} when exclusive.
        if (low == null || "".equals(low)) {
            low = "*";
        }

        if (high == null || "".equals(high)) {
            high = "*";
        }

        // dates need special conversions - if applicable
        if (att.getDataType() == 10 || att.getDataType() == 17) {
            low = convertDateTermToSolr(low);
            high = convertDateTermToSolr(high);
        }
        return (exclusiveOfBounds ? "{" : "[") + low + " TO " + high + (exclusiveOfBounds ? "}" : "]");
    }

    /**
     * If term is a number, it is interpreted as a day offset from today (negative in the past,
     * otherwise in the future); any other term is returned unchanged.
     * 
     * @param term
     *          the date term
     */
    protected static String convertDateTermToSolr(String term)
    {
        try {
            int ndays = Integer.parseInt(term);
            // negative numbers are days in the past, others days in the future
            term = (ndays < 0) ? "NOW/DAY" + term + "DAYS" : "NOW/DAY+" + term + "DAYS";
        } catch (NumberFormatException e) {
            // nothing to do ... just leave term as it is
        }
        return term;
    }

    /**
     * Adds group sorting settings to given SolrQuery for specified SolrAttrName and Attribute att<br>
     * There is possible to select either index sorting or according to number of elements
     *
     *
     * @param solrQuery
     *          query to be used by Solr
     *
     * @param att
     *          the attribute
     *
     * @param solrFieldName
     *          specific name of attribute
     */
    private void addGroupSort(SolrQuery solrQuery, Attribute att, String solrFieldName)
    {
    	// The filter options' sort takes precedence over the attribute's group sort. 1 sorts
    	// values in index order, 2 by count, and anything else leaves Solr's default.
    	int sort = att.getFilterOptions() == null? att.getGroupSort() : att.getFilterOptions().getSort();
        switch (sort) {
            case 1:
                solrQuery.add("f." + solrFieldName + "." + "facet.sort", new String[] { "index" });
                break;

            case 2:
                solrQuery.add("f." + solrFieldName + "." + "facet.sort", new String[] { "count" });
                break;

            default:
                break;
        }
    }

    /**
     * Adds boosts to given SolrQuery<br>
     * Provides functionality for Query and Index time boosts<br>
     * Uses the <tt>bq</tt> and <tt>bf</tt> parameters from query or configuration only
     * if no query time boosts are defined in query object
     *
     * @param solrQuery
     *          query to be used by Solr
     *
     * @param query
     *          the platform specific query object
     */
    private void addBoosts(SolrQuery solrQuery, SearchIndexQuery query)
    {
        boolean boostAdded = false;

        // Add Query time boosts
        String boostQuery = "";
        if (query.getRankings() != null) {
            for (Ranking r : query.getRankings()) {
                // Rankings on attributes not in the configuration are ignored.
                if (getConfiguration().getAttributeByName(r.getAttributeName()) != null) {
                    String solrBoostField = SolrIndexConfiguration.getSolrFieldName(r.getAttributeName());

                    // With neither a rank value nor a value, the field's own value is added as a
                    // function boost, e.g. _val_:<field>.
                    if ((r.getRankValue() == null || r.getRankValue().isEmpty())
                                    && (r.getValue() == null || r.getValue().isEmpty())) {
                        if (!boostQuery.isEmpty()) {
                            boostQuery += " OR ";
                        }
                        boostQuery += "_val_:" + solrBoostField;
                    }
                    else {

                        // A rank value that is not a number drops only this ranking.
                        try {
                            // A value without a rank value is boosted by 1.
                            double boostValue = 1.0;
                            if (r.getRankValue() != null && !r.getRankValue().isEmpty()) {
                                boostValue = Double.parseDouble(r.getRankValue());
                            }

                            if (boostValue > 0d) {
                                if (!boostQuery.isEmpty()) {
                                    boostQuery += " OR ";
                                }
                                if (r.getValue() != null && !r.getValue().isEmpty()) {
                                    // Example: field Color, value red and rank value 2.5 give
                                    // Color:(red)^2.5. boostFormat keeps at most two decimals, so
                                    // 1.234 becomes 1.23.
                                    boostQuery += solrBoostField + ":(" + r.getValue() + ")^"
                                                    + boostFormat.format(boostValue);
                                }
                                else {
                                    boostQuery += "_val_:"
                                                    + solrBoostField + "^" + boostFormat.format(boostValue);
                                }
                            }
                            else if (boostValue < 0d) {
                                if (!boostQuery.isEmpty()) {
                                    boostQuery += " OR ";
                                }
                                // A negative rank value boosts the documents that do not match.
                                // Example: -1.5 with value red gives (*:* -Color:(red))^1.5. A
                                // rank value of 0 adds nothing.
                                boostQuery += "(*:* -" + solrBoostField + ":(" + r.getValue() + "))^"
                                                + boostFormat.format(0 - boostValue);
                            }
                        }
                        catch (NumberFormatException e) {
                            // NOP!
                        }
                    }
                }
            }

            if (!boostQuery.isEmpty()) {
                // All clauses go into one bq, joined with OR. Once this is set, the bq and bf from
                // the query or configuration are not used.
                solrQuery.add("bq", new String[] { "(" + boostQuery + ")" });
                boostAdded = true;
            }
        }

        // QueryValue and IndexValues
        if (!boostAdded) {
            addSolrParamValue(solrQuery, query, "bq", null);
            addSolrParamValue(solrQuery, query, "bf", null);
        }
    }


    /**
     * Returns SolrCoreAdmin for this SolrIndex
     *
     * @return helper class for administration of SolrCores
     */
    SolrCoreAdmin getSolrCoreAdmin()
    {
        if (solrCoreAdmin == null) {
            // The helper is created lazily; load and unload drop it, so a new one is built
            // afterwards.
            solrCoreAdmin = new SolrCoreAdmin(getDomain(), getSearchIndexManager(), provider);
        }
        return solrCoreAdmin;
    }

    /**
     * Read steps from attribute definition and built Solr query that considers this steps
     *
     *
     * @param solrQuery
     *          query to be used by Solr
     *
     * @param atrName
     *          specific name of attribute
     *
     * @param steps
     *          custom defined steps
     *
     * @param accuracy
     *          minimum accuracy of query
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    private void addSteps2Filter(SolrQuery solrQuery, String atrName, CustomXmlValue steps, double accuracy)
    {
        if (null != steps && steps.getValue() instanceof Iterator) {
            Iterator<Object> stepIter = (Iterator<Object>) steps.getValue();

            String formatPattern = "0";
            // Only accuracies of exactly 0.1 and 0.01 get decimals; any other value formats whole
            // numbers.
            if (0.1 == accuracy) {
                formatPattern = "0.0";
            }
            else if (0.01 == accuracy) {
                formatPattern = "0.00";
            }
            Format f = new DecimalFormat(formatPattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));

            Double previousValue = null;
            Double currentValue = null;
            while (stepIter.hasNext()) {
                try {
                    // Entries that are not numbers are skipped, but they reset currentValue. An
                    // unparsable last entry therefore means no open-ended top bucket is added.
                    currentValue = Double.parseDouble(stepIter.next().toString());
                }
                catch (Exception e) {
                    currentValue = null;
                    continue;
                }

                // Example with steps 10, 20, 50 and accuracy 1.0: [* TO 9], [10 TO 19], [20 TO 49]
                // and, after the loop, [50 TO *]. With accuracy 0.01 the first bucket ends at
                // 9.99.
                if (null == previousValue) {
                    solrQuery.addFacetQuery(atrName + ":[* TO "
                                    + f.format(Double.valueOf(currentValue.doubleValue() - accuracy)) + "]");
                }
                else {
                    solrQuery.addFacetQuery(atrName + ":[" + f.format(previousValue) + " TO "
                                    + f.format(Double.valueOf(currentValue.doubleValue() - accuracy)) + "]");
                }

                previousValue = currentValue;
            }

            if (null != currentValue) {
                solrQuery.addFacetQuery(atrName + ":[" + f.format(currentValue) + " TO *]");
            }
        }
    }

    /**
     * prepare query for standard Solr handler query fields and it's query string.
     * Information for this are taken from query terms and attributes.
     *
     * @param queryTerm
     *            The search term.
     * @param query
     *            Provides additional information.
     * @return the query string
     */
    private String prepareQueryFields4StandardHandler(String queryTerm, SearchIndexQuery query)
    {
        // Query the configured query attribute or else all searchable attributes
        if (query.getQueryAttribute() != null
                && getConfiguration().getAttributeByName(query.getQueryAttribute()) != null) {
            // A configured query attribute limits the search to its field. Otherwise every
            // searchable attribute is queried, joined with OR, e.g. Name:(term) OR
            // Description:(term).
            String solrFieldName = SolrIndexConfiguration.getSolrFieldName(query.getQueryAttribute());
            return solrFieldName + ":(" + escapeQueryTerm(queryTerm) + ")";
        }

        Iterator<Attribute> attIt = getConfiguration().createAttributesIterator();
        String outQueryTerm = "";
        while (attIt.hasNext()) {
            Attribute att = attIt.next();
            if (att.isSearchable()) {
                if (!"".equals(outQueryTerm)) {
                    outQueryTerm += " OR ";
                }
                outQueryTerm += SolrIndexConfiguration.getSolrFieldName(att.getName()) + ":("
                                + escapeQueryTerm(queryTerm) + ")";
            }
        }
        return outQueryTerm;
    }

    /**
     * prepare query for Dismax Solr handler query fields and it's query string.
     * Information for this are taken from query terms and attributes.
     *
     * @param query
     *            Provides additional information.
     *
     * @return query fields string
     */
    private String prepareQueryFields4DisMaxHndler(SearchIndexQuery query)
    {
        String qf = "";
        Iterator<Attribute> attIt = getConfiguration().createAttributesIterator();
        while (attIt.hasNext()) {
            Attribute att = attIt.next();

            if (att.isSearchable()) {
                qf += SolrIndexConfiguration.getSolrFieldName(att.getName());
                // Weights are read as percentages: weight 250 gives ^2.5 and weight 0 gives ^1.
                // Example qf: "Name^2.5 Description^1 ", fields separated by spaces.
                if (att.getWeight() != 0) {
                    double score = att.getWeight();
                    qf += "^" + boostFormat.format(score / 100d);
                }
                else {
                    qf += "^1";
                }
                qf += " ";
            }
        }
        return qf;
    }


    /**
     * Prepares facet limit operator in index query for more/less functionality
     *
     * @param query
     *            provides filter group size
     * @param solrQuery
     *            will be filled by limit operator
     * @param attr
     *            the user visible attribute.
     */
    private void prepareMoreLessFacets(SearchIndexQuery query, SolrQuery solrQuery, Attribute attr)
    {
        // A value below zero means the query sets no size, so the configured size plus one is
        // used; the extra value shows whether a "more" link is needed. Example: a configured 5
        // gives facet.limit 6. Zero, CategoryUUIDLevelMulti and attributes with value mappings get
        // -1, which returns all values.
        int filterGroupSize = query.getFilterGroupSize(attr.getName());

        // The category uuid level multi attribute is a special case. The returned amount of values can not be
        // limited because every user need the availiable(faceted) filter options of the search result.
        if (Objects.equal("CategoryUUIDLevelMulti", attr.getName())) {
            filterGroupSize = SolrConstants.NO_FILTER_GROUP_SIZE;
        }
        else if (0 > filterGroupSize) {
            filterGroupSize = SolrConstants.getFilterGroupSize(attr);
            // return all values if the attribute has a non-empty value mapping
            if (attr.getFilterOptions() != null && attr.getFilterOptions().getValueMappings() != null
                            && attr.getFilterOptions().getValueMappings().size() > 0) {
                filterGroupSize = SolrConstants.NO_FILTER_GROUP_SIZE;
            }
            // otherwise increment by one so we know if the more facet
            // should be displayed.
            if (filterGroupSize != SolrConstants.NO_FILTER_GROUP_SIZE) {
                filterGroupSize++;
            }
        }
        // a zero means no filter group limit so all values should
        // be returned.
        else if (0 == filterGroupSize) {
            filterGroupSize = SolrConstants.NO_FILTER_GROUP_SIZE;
        }

        String limitStr = null;
        limitStr = "f." + SolrIndexConfiguration.getSolrFieldName(attr.getName()) + "." + "facet.limit";
        solrQuery.add(limitStr, new String[] { "" + filterGroupSize });
    }

    /**
     * Get configuration for this Solr Index
     *
     * @return configuration of this index
     */
    @Override
    public SearchIndexConfiguration getConfiguration()
    {
        // The configuration is cached after the first call. setConfiguration(null), load and
        // reload clear the cache, so the next call asks sicFactory again.
        if (solrIndexConfig != null) {
            return solrIndexConfig;
        }
        solrIndexConfig = sicFactory.createIndexConfigurationInstance(getDomain(), getIndexID());
        return solrIndexConfig;
    }

    /**
     * Set index configuration to this SolrIndex
     *
     * @param configuration
     *          the index configuration
     */
    @Override
    public void setConfiguration(SearchIndexConfiguration configuration)
    {
        super.setConfiguration(configuration);
        if (configuration == null) {
            solrIndexConfig = null;
        }
        else
        {
            // A configuration of another type is passed to the superclass but leaves the cached
            // one in place.
            if (configuration instanceof SolrIndexConfiguration)
            {
                solrIndexConfig = configuration;
            }
        }
    }


    /**
     * Returns file object pointing to data file for that index
     *
     * @return data file
     */
    public File getDataFile()
    {
        return new File(super.getSearchIndexManager().getIndexDirectory(getDomain(), getIndexID()), "indexDummy.dat");
    }

    @Override
    public void unload()
    {
        super.unload();
        status = null;
        solrCoreAdmin = null;
    }

    @Override
    public void load()
    {
        // The cached helper and configuration are dropped first, so the core is checked with a
        // freshly read configuration.
        solrCoreAdmin = null;
        solrIndexConfig = null;

        // ensure configuration to be up to date
        this.getConfiguration();

        // add index to Solr (if it doesn't exist) ...
        if (!getSolrCoreAdmin().existsCore(getDomain(), getIndexID())) {
            // super.load runs only when the core was created or reloaded successfully; otherwise
            // the index stays unloaded.
            if (getSolrCoreAdmin().createCore(getDomain(), getIndexID())) {
                super.load();
            }
        }
        else {
            // reload configured core
            if (getSolrCoreAdmin().reloadCore(getDomain(), getIndexID())) {
                super.load();
            }
        }
        // Cleared so that the next getStatus reads the core state again.
        status = null;
    }

    /**
     * Trigger reload for this index.
     */
    public void reload(boolean isForCluster)
    {
        Logger.debug(this,"reloading index {} isForCluster {}",getIndexID(),isForCluster);
        solrIndexConfig = null;
        status = null;
        // Reload the index only for cluster operation mode.
        if (isForCluster) {
            getSolrCoreAdmin().reloadOrSwapCore(getDomain(), getIndexID());
        }
    }

    /**
     * Check, if the index is newer than its schema and spellings configuration.
     *
     * @return true if the index is consistent
     */
    public boolean isConsistent()
    {
        Date lastStartTime = getConfiguration().getLastIndexStartTime();
        if (lastStartTime == null) {
            return false;
        }

        // lastDate is the later of the last index start time and the core's modification time.
        Date lastIndexUpdated = getSolrCoreAdmin().getLastModifiedCore(getDomain(), getIndexID());
        Date lastDate;
        if (lastIndexUpdated != null) {
            if (lastStartTime.after(lastIndexUpdated)) {
                lastDate = lastStartTime;
            }
            else {
                lastDate = lastIndexUpdated;
            }
        }
        else {
            lastDate = lastStartTime;
        }

        Date lastSchemaUpdate = ((SolrIndexConfiguration) getConfiguration()).lastSchemaUpdate();

        // Both comparisons are strict, so an index exactly as old as its schema or spellings
        // counts as not consistent.
        if (lastDate.after(lastSchemaUpdate)) {
            Date lastSpellingsUpdate = ((SolrIndexConfiguration) getConfiguration()).lastSpellingsUpdate();
            if (lastDate.after(lastSpellingsUpdate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Provides Solr filter query strings for the condition
     *
     * @param condition
     *          single attribute condition
     *
     * @param attributeNamesList
     *          list of names of attributes
     *
     * @param multiCategoryConditions
     *          attribute conditions on category paths; since a filter group (including tag) can span filters
     *          on different levels (i.e. category paths), all category filter shall be generated together;
     *          this parameter is used to store those conditions so they can be translated into a filter group
     *          later on
     *
     * @param negateCondition
     *          negates current condition (e.g. by enclosing it in NOT(...)) if true; otherwise (if false), condition
     *          will be generated as is
     *
     * @return filter generated from the condition
     */
    protected String getSolrFilterQueryString(AttributeCondition condition, SearchIndexQuery query,
        List<String> attributeNamesList, Map<AttributeCondition, String> multiCategoryConditions,
        boolean negateCondition)
    {
        String solrFilterQueryString = null;
        
        // determine whether condition needs to be negated
        if (condition.isNegated()) {
            // Negation works as an exclusive or of the condition's own flag and the group flag
            // passed in. Either one alone yields NOT(...), and both together cancel out.
            negateCondition = !negateCondition;
        }
        
        String solrFilterQueryStringPrefix = (negateCondition ? "NOT(" : "");
        String solrFilterQueryStringPostfix = (negateCondition ? ")" : "");
        
        // handle combined attribute (if any)
        Attribute attribute = getConfiguration().getAttributeByName(condition.getAttributeName());
        Attribute combinedAttribute = null;
        AttributeCondition combinedCondition = null;
        if (attribute != null && attribute.get("CombinedVariationAttributeName") != null) {
            // Get the name of the combined attribute and transform it to the underlying field name.
            combinedAttribute =
                getConfiguration().getAttributeByName(attribute.get("CombinedVariationAttributeName")
                    .toString());
            combinedCondition = combinedAttribute != null ? query.getCondition(combinedAttribute.getName()) : null;
            // When a combined attribute is configured but the query has no condition on it, the
            // filter is built on the combined field with a trailing "_*" wildcard per value. A
            // non-blank value from the type check further down replaces this string, so it
            // survives only when that check yields a blank value.
            if (combinedAttribute != null && combinedCondition == null) {
                String prefixQuery = processPrefixCondition(combinedAttribute.getName(), condition);
                solrFilterQueryString = solrFilterQueryStringPrefix + SolrIndexConfiguration.getSolrFieldName(combinedAttribute.getName()) + ":"
                    + ClientUtils.escapeQueryChars(prefixQuery) + solrFilterQueryStringPostfix;
            }
        }

        // handle category level attributes and other conditions
        if (condition.getAttributeName().startsWith("CategoryUUIDLevelX")) {
            // Category level conditions get no filter string of their own here, unless the
            // combined-attribute step above has set one. They are collected with their operator
            // and written later by addMultyCategoriesFilter as a single tagged filter query.
            multiCategoryConditions.put(condition, getConditionOperator(condition));
        } else if (attribute != null) {
            boolean isMultiValueWithOrCondition = AttributeCondition.OPERATORS.OR.equals(condition.getOperator()) && (condition.getValues().size() > 1);
            boolean isInOrConditionGroup = ((condition.getNameOfGroupCombinedWithOR() != null));
            
            // conditions in a group combined with OR are not tagged
            String localParam = isInOrConditionGroup ? "" : "{!tag=" + attribute.getID() + "}";
            // determine type-checked attribute value for given condition
            String attrValue = getTypeCheckedConditionAttributeValue(attribute, condition, combinedAttribute, combinedCondition);
            if (StringUtils.isNotBlank(attrValue)) {
                solrFilterQueryString = localParam + solrFilterQueryStringPrefix + SolrIndexConfiguration.getSolrFieldName(condition.getAttributeName()) + ":" + attrValue + solrFilterQueryStringPostfix;
            }
        }

        return solrFilterQueryString;
    }
    
    /**
     * @{Link com.cyrinor.component.search.capi.Suggestible#getSuggestResult(java.lang.String)}
     */
    public SearchResult getSuggestResult(String suggestQueryString)
    {
        if (suggestQueryString == null) {
            return null;
        }
        return getSuggestResult(SearchIndexQueryUtil.createQuery(suggestQueryString));
    }
    
    /**
     * @{Link com.cyrinor.component.search.capi.Suggestible#getSuggestResult(SearchIndexQuery)}
     */
    public SearchResult getSuggestResult(SearchIndexQuery searchIndexQuery)
    {
        String suggestField = null;
        if (searchIndexQuery.getQueryAttribute() != null
                && getConfiguration().getAttributeByName(searchIndexQuery.getQueryAttribute()) != null) {
            suggestField = SolrIndexConfiguration.getSolrFieldName(searchIndexQuery.getQueryAttribute());
        }
        else {
            // Without a configured query attribute, suggestions come from the _suggest field.
            suggestField = "_suggest";
        }

        // suggestions are taken from the facets of the suggest field
        SolrQuery query = createSolrSuggestQuery(searchIndexQuery, suggestField);
        QueryResponse response = null;
        try {
            response = provider.get(this).query(query, SolrRequest.METHOD.POST);
        }
        catch (ServerException ex) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, ex);
        }

        // After a server error, response stays null and is still wrapped, so
        // SolrFacetSuggestResult receives null.
        return new SolrFacetSuggestResult(suggestField, response);
    }

    /**
     * Creates Solr query based on {@code SearchIndexQuery}
     * Query is used for facet suggestions, i.e. only result
     * strings from facets are returned; no other information
     *
     * @param searchIndexQuery
     *      platform specific query
     *
     * @param solrSuggestField
     *      the name of the field for suggestion
     *
     * @return the SolrQuery object for suggestions
     */
    protected SolrQuery createSolrSuggestQuery(SearchIndexQuery searchIndexQuery, String solrSuggestField) {
        SolrQuery query = new SolrQuery();
        query.setFacet(true);
        query.setFacetMinCount(1);
        query.addFacetField(solrSuggestField);
        // rows 0 fetches only facet counts and no documents.
        query.setRows(0);

        // the suggest field needs a lower case prefix
        String queryTerm = searchIndexQuery.getQueryTerm();
        // Lower-casing uses the configuration's locale and applies only to the _suggest field. A
        // query attribute field gets the term as given.
        if (queryTerm != null && TERMS_SUGGEST_FIELD_NAME.equals(solrSuggestField)) {
            queryTerm = queryTerm.toLowerCase(getConfiguration().getLocale().getJavaLocale());
        }
        query.setFacetPrefix(queryTerm);
        query.setFacetSort("index");
        query.set("qt", new String[] { "dismax" });
        query.set("qf", new String[] { solrSuggestField });

        // Facet limit
        int facetLimit = (searchIndexQuery.getPageSize() == 0) ? -1 : searchIndexQuery.getPageSize();
        query.setFacetLimit(facetLimit);

        List<String> attributeNamesList = retrieveAttributeNames();
        // The query conditions narrow the documents whose facet values are suggested.
        addQueryConditions(searchIndexQuery, query, attributeNamesList);

        return query;
    }

    /**
     * Creates a map of parameters for Solr TermsComponent
     * @param suggestQueryString
     *          the prefix of the terms
     *
     * @return map of parameters for the terms query
     */
    @Deprecated
    protected Map<String, String> prepareSuggestQueryParams(String suggestQueryString) {
        Map<String, String> params = new HashMap<>();
        params.put("qt", "/terms");
        params.put("terms.fl", "_suggest");
        params.put("terms.prefix", suggestQueryString.toLowerCase());
        params.put("terms.sort", "index");
        return params;
    }

    /**
     * Executes spellchecking / collation query to retrieve spell check response
     *
     * @param searchQuery
     *          The platform specific search query object based on which the corresponding query
     *          is executed against Solr
     * @param spellCheckDictionary
     *          The name of dictionary to be used for spellchecking component of this query
     *
     * @return  the Solr spell check response
     */
    SpellCheckResponse queryForSpellCheckResponse(SearchIndexQuery searchQuery, String spellCheckDictionary)
    {
        SolrQuery solrQuery = createSpellCheckResponseQuery(searchQuery, spellCheckDictionary);
        try {
            QueryResponse queryResponse = provider.get(this).query(solrQuery,
                                            SolrRequest.METHOD.POST);
            return queryResponse.getSpellCheckResponse();
        }
        catch (ServerException e) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, e);
            return null;
        }
    }

    /**
     * Provides the query term to be used for spell checking with respect to collated string, alternatives
     * or suggestions (if any exists)
     *
     * @param spellCheckResponse
     *      the spell check response of a query from which the suggestion is to be extracted
     *
     * @return the best query term for spellchecking
     */
    String getSpellCheckQueryTerm(SpellCheckResponse spellCheckResponse)
    {
        // collation string is the string with alternatives which promises best total number of results
        String collatedResult = spellCheckResponse.getCollatedResult();
        String queryTerm;
        // A collation is a whole corrected query and is preferred. Otherwise the first alternative
        // of the first suggestion becomes the term.
        if (collatedResult != null) {
            queryTerm = collatedResult;
        }
        else {
            // without collation the first alternative of the first suggestion is returned
            List<Suggestion> suggestions = spellCheckResponse.getSuggestions();
            if (!suggestions.isEmpty() && !suggestions.get(0).getAlternatives().isEmpty()) {
                queryTerm = suggestions.get(0).getAlternatives().get(0);
            }
            else {
                queryTerm = null;
            }
        }
        return queryTerm;
    }

    /**
     * Executes the spellchecked query and returns the SearchResult adapted to Cyrinor Commerce API
     *
     * @param queryTerm
     *      the found spell checked string of query term
     * @param originalQuery
     *      the original search query based on which the queryTerm was created
     * @return the spellchecked result
     */
    SearchResult getSpellCheckResult(String queryTerm, SearchIndexQuery originalQuery)
    {
        // Returns null when there is no term to search.
        if (queryTerm == null || "".equals(queryTerm)) {
            return null;
        }
        SearchIndexQuery indexQuery;
        if (originalQuery == null) {
            indexQuery = SearchIndexQueryUtil.createQuery(queryTerm);
        } else {
            // create a new query which contains all parameters of original query except for the query term which has been replaced
            indexQuery = originalQuery.getBaseQuery();
            indexQuery.setQueryTerm(queryTerm);
        }
        SolrQuery solrQuery = createSolrQuery(indexQuery);

        // number of rows returned is retrieved here
        SolrIndexConfiguration configuration = (SolrIndexConfiguration) getConfiguration();
        Integer numberOfSuggestedProductsValue = configuration.getSpellCheckNumberOfSuggestedProductsValue();
        // Without a configured count, only 2 products are fetched for the spell-checked result.
        solrQuery.setRows(numberOfSuggestedProductsValue != null ? numberOfSuggestedProductsValue.intValue() : 2);
        QueryResponse queryResponse;

        try {
            queryResponse = provider.get(this).query(solrQuery, SolrRequest.METHOD.POST);
            return new SolrSearchResultImpl(indexQuery, queryResponse, this, true);
        }
        catch (ServerException e) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, e);
            return null;
        }
    }

    /**
     * Creates the query for getting the SpellCheckResponse based on given solr properties and search query
     *
     * @param query
     *          the platform search query
     * @param spellCheckDictionary
     *          the name of the spell check dictionary
     * @return created query
     */
    private SolrQuery createSpellCheckResponseQuery(SearchIndexQuery query, String spellCheckDictionary)
    {
        // Without a dictionary or a query term there is nothing to check, and null is returned.
        if (query == null || spellCheckDictionary == null || "".equals(spellCheckDictionary)) {
            return null;
        }

        String queryTerm = query.getQueryTerm();
        if (queryTerm == null || "".equals(queryTerm)) {
            return null;
        }

        SolrQuery solrQuery = createSolrQuery(query);

        // configuration parameters from commerce service
        SolrIndexConfiguration configuration = (SolrIndexConfiguration) getConfiguration();
        String onlyMorePopularValue = configuration.getSpellCheckOnlyMorePopularValue();
        String extendedResultsValue = configuration.getSpellCheckExtendedResultsValue();
        String collateValue = configuration.getSpellCheckCollateValue();
        Integer numberOfReturnedSuggestionsValue = configuration.getSpellCheckNumberOfReturnedSuggestionsValue();

        // max number of collation tries is set on 3 more than max numbers of collations used in List<Collation> collations
        // by using 6 as default if no numberOfReturnedSuggestionsValue parameter is available
        Integer maxTries = (numberOfReturnedSuggestionsValue == null) ? 6 : numberOfReturnedSuggestionsValue.intValue() + 3;

        // The expression evaluates to "spellcheck", the parameter that turns the spell check
        // component on.
        solrQuery.add("spellcheck.".substring(0, "spellcheck.".length() - 1), new String[]{ "true" } );
        solrQuery.add("spellcheck.dictionary", new String[]{ spellCheckDictionary } );
        solrQuery.add("spellcheck.count",
                        new String[]{ (numberOfReturnedSuggestionsValue != null) ? numberOfReturnedSuggestionsValue.toString() : "5" });
        solrQuery.add("spellcheck.maxCollations",
                        new String[]{ (numberOfReturnedSuggestionsValue != null) ? numberOfReturnedSuggestionsValue.toString() : "3" });
        solrQuery.add("spellcheck.maxCollationTries", new String[]{ maxTries.toString() });
        solrQuery.add("spellcheck.q", new String[]{ queryTerm });

        // rows 0 fetches only the spell check section.
        solrQuery.add("rows", new String[]{ "0" });

        // the following parameters have to be true or false
        if (onlyMorePopularValue != null && "true".equalsIgnoreCase(onlyMorePopularValue)) {
            solrQuery.add("spellcheck.onlyMorePopular", new String[]{ "true" } );
        }
        if (extendedResultsValue != null && "true".equalsIgnoreCase(extendedResultsValue)) {
            solrQuery.add("spellcheck.extendedResults", new String[]{ "true" } );
            solrQuery.add("spellcheck.collateExtendedResults", new String[]{ "true" } );
        }
        // A configured collate value is passed as is; without one, collation is on.
        if (collateValue != null) {
            solrQuery.add("spellcheck.collate", new String[]{ collateValue } );
        } else {
            // in case no collateValue parameter is given, collation is set to true
            solrQuery.add("spellcheck.collate", new String[]{ "true" } );
        }

        return solrQuery;
    }

    public SearchIndexStatus getStatus()
    {
        // cache status for 10 sec only
        if (status == null || System.currentTimeMillis() > (statusReadTime + 10000)) {
            status = new Status();
            statusReadTime = System.currentTimeMillis();
        }
        return status;
    }

    @Override
    public void save()
    {
        super.save();
        status = null;
    }

    /**
     * Status of an index
     */
    private class Status implements SearchIndexStatus
    {
        Map<String, Object> statusInfoMap;
        NamedList<?> indexInfo;

        /**
         * Create status for index
         */
        public Status()
        {
            statusInfoMap = new HashMap<String, Object>();
            indexInfo = null;

            if (isLoaded()) {
                statusInfoMap = getSolrCoreAdmin().getCoreStatus(getDomain(), getIndexID());
            }
            else {
                // Reading the status of an unloaded index loads it, which may create or reload the
                // Solr core.
                load();
                statusInfoMap = getSolrCoreAdmin().getCoreStatus(getDomain(), getIndexID());
            }

            // Retrieve index info from status
            if (statusInfoMap.get("index") instanceof NamedList<?>) {
                indexInfo = (NamedList<?>) statusInfoMap.get("index");
            }
        }

        /**
         * Get Solr core specific additional status information.
         *
         * @return map of status information
         */
        public Map<String, Object> getAdditionalStatusInfo()
        {
            return statusInfoMap;
        }

        /**
         * Get last update date.
         *
         * @see com.cyrinor.component.search.capi.SearchIndexStatus#getLastUpdate()
         */
        public Date getLastUpdate()
        {
            Date lastModified = null;
            if (indexInfo != null) {
                lastModified = (Date) indexInfo.get("lastModified");
            }
            return lastModified;
        }

        /**
         * Return index size, i.e. the number of documents.
         *
         * @see com.cyrinor.component.search.capi.SearchIndexStatus#getSize()
         */
        @Override
        public long getSize()
        {
            if (indexInfo != null && indexInfo.get("numDocs") != null) {
                return ((Integer)indexInfo.get("numDocs")).intValue();
            }
            else {
                return 0;
            }
        }

        public String getSizeUnit()
        {
            return "docs";
        }
    }

    /**
     * @{Link com.cyrinor.component.search.capi.Suggestible#getFilterAttributeEntriesWithQuery(java.lang.String, com.cyrinor.component.search.capi.SearchIndexQuery)}
     */
    public List<FilterAttributeEntry> getFilterAttributeEntriesWithQuery(String filterAttributeName,
                                                                         SearchIndexQuery searchIndexQuery)
    {
        String solrFieldName = SolrIndexConfiguration.getSolrFieldName(filterAttributeName);

        // Solr ignores the "*" as query input.
        if ("*".equals(searchIndexQuery.getQueryTerm())) {
            // This changes the caller's query object, whose term stays null afterwards.
            searchIndexQuery.setQueryTerm(null);
        }

        SolrQuery query = createSolrSuggestQuery(searchIndexQuery, solrFieldName);
        QueryResponse response = null;
        try {
            response = provider.get(this).query(query, SolrRequest.METHOD.POST);
        }
        catch (ServerException ex) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, ex);
        }

        if (response != null) {
            List<FilterAttributeEntry> result = new ArrayList<>();

            FacetField facet = response.getFacetField(solrFieldName);
            if ((facet != null) && (facet.getValues() != null)) {
                List<Count> values = facet.getValues();
                for (Count value : values) {
                    // Counts are narrowed from long to int.
                    result.add(new FilterAttributeEntryBase(filterAttributeName, value.getName(),
                                    Long.valueOf(value.getCount()).intValue()));
                }
            }
            return result;
        }
        // An empty list is returned after a server error.
        return Collections.emptyList();
    }

    public List<FilterAttributeEntry> getFilterAttributeEntries(String filterAttributeName)
    {
        String solrFieldName = SolrIndexConfiguration.getSolrFieldName(filterAttributeName);
        Map<String, String> params = prepareTermsQueryParams(solrFieldName);
        MapSolrParams mapSolrParams = new MapSolrParams(params);
        QueryResponse response = null;
        try {
            response = provider.get(this).query(mapSolrParams);
        }
        catch (ServerException ex) {
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, ex);
        }

        if ((response != null) && (response.getResponse() != null)) {
            List<FilterAttributeEntry> result = new ArrayList<>();
            // The TermsComponent response is nested as terms, then field, then each term with its
            // count.
            NamedList<Integer> res =  (NamedList<Integer>)((NamedList<NamedList>) response.getResponse().get("terms")).get(solrFieldName);
            for (Iterator<Map.Entry<String, Integer>> iterator = res.iterator(); iterator.hasNext();) {
                Map.Entry<String, Integer> entry = iterator.next();
                result.add(new FilterAttributeEntryBase(filterAttributeName, entry.getKey(), entry.getValue()));
            }
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * For variation attributes there exist a scoped filter for the attribute which is necessary for multiple multilevel attributes. This helper method
     * returns this attribute on request an scoped name. Otherwise null is returned.
     *
     * @param scopedFilterAttribute
     *          the name of the scoped filter attribute
     * @return the attribute or null
     */
    private Attribute getScopedFilterAttributeByName(String scopedFilterAttribute)
    {
        Attribute at = getConfiguration().getAttributeByName(scopedFilterAttribute);
        if (null != at && null != at.getFilterOptions()
                        && (at.isCategoryFilter() || null != at.getFilterOptions().getCustomValue("Scope"))) {
            return at;
        }
        return null;
    }

    /**
     * Creates a map of parameters for Solr TermsComponent.
     * @param fieldName
     *          the field of the terms
     *
     * @return  TermsComponent parameters as map
     */
    private Map<String, String> prepareTermsQueryParams(String fieldName) {
        Map<String, String> params = new HashMap<>();
        params.put("qt", "/terms");
        params.put("terms.fl", fieldName);
        // A limit of -1 returns every term of the field, in index order.
        params.put("terms.limit", "-1");
        params.put("terms.sort", "index");
        return params;
    }

    /**
     * To patch the meta-attribute <code>CategoryUUIDLevelMulti</code> with the choosen <code>ContextCategoryUUID</code> condition.
     * This method searchs in given condition list for name <code>ContextCategoryUUID</code>, gets the condition values
     * to build this meta-attributes for the given conditon. If this filter is not in the list non is changed.
     * The two values of <pre>ContextCategoryUUID = uuid1/uuid2</pre> were added with two new condition value
     * <pre>
     * CategoryUUIDLevelX = uuid1=uuid2
     * CategoryUUIDLevelY = uuid2
     * </pre>
     * to the given list.
     * 
     * @param conditions
     *          the conditions to patch
     */
    protected List<AttributeCondition> exchangeAbstractCatalogPath(List<AttributeCondition> conditions)
    {
        ArrayList<AttributeCondition> toRemove = new ArrayList<AttributeCondition>();
        ArrayList<AttributeCondition> toAdd = new ArrayList<AttributeCondition>();
        for (AttributeCondition con : conditions) {
            // Range conditions named ContextCategoryUUID stay unchanged.
            if (!(con instanceof RangeCondition) && con.getAttributeName().equals("ContextCategoryUUID")) {
                // exchange state condition
                toAdd.addAll(SolrUtils.createCategoryLevelsFromContextCategoryUUID(catalogMgr, con));
                toRemove.add(con);
            }
        }
        // Removal and insertion wait until the loop ends, because changing the list while
        // iterating over it would throw ConcurrentModificationException. The list passed in is
        // changed and also returned.
        for (AttributeCondition con : toRemove) {
            conditions.remove(con);
        }
        for (AttributeCondition con : toAdd) {
            conditions.add(con);
        }
        return conditions;
    }
}
