/*
 * Wraps one Solr QueryResponse with the query that produced it and the index it ran on, and serves
 * hits, paging, breadcrumb trail, filter facets, scores and spell correction from them. Hits and
 * item lookups read the plain result list, or the documents of the "GroupMasterUUID" grouping
 * command when the plain list is absent or reports no matches. Several values are computed on
 * first use and kept on the instance: the breadcrumb trail, filter attributes per attribute name,
 * the corrected term, the spell-corrected result, the per-group counts and the catalog manager.
 * getSpellCheckResponse stays null until a correction has been requested through
 * getSpellCorrectedQueryTerm or isSpellCorrected. A result created as a spell-check response
 * offers no correction of its own.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.adapter.search_solr.capi.SolrSearchResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.search.ResultMapper;
import com.cyrinor.beehive.core.internal.search.MappingIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.FilterAttribute;
import com.cyrinor.component.search.capi.FilterPredecessor;
import com.cyrinor.component.search.capi.SearchIndexPageable;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchItem;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SearchResultItemAccessible;
import com.cyrinor.component.search.capi.SearchResultScoring;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.Group;
import org.apache.solr.client.solrj.response.GroupCommand;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class SolrSearchResultImpl implements SolrSearchResult, SearchResultItemAccessible, SearchResultScoring {
	SearchIndexQuery query;
	QueryResponse queryResponse;
	SolrIndex searchIndex;
	/**
	 * Built on the first call of getBreadCrumbTrail and returned unchanged afterwards.
	 */
	List<SearchItem> breadcrumbTrail;

	private CatalogMgr catalogMgr;

	/**
	 * Set by getSpellCorrectedTerm to the response of the dictionary it queried last; null until
	 * then.
	 */
	SpellCheckResponse spellCheckResponse;

	/**
	 * Maps each group value of the "GroupMasterUUID" command to that group's numFound; filled on
	 * the first call of getFilteredVariationsCount.
	 */
	Map<String, Long> groupNumFound;

    /**
     * Create a Solr search result.
     * @param query
     * @param queryResponse
     * @param searchIndex
     * @param isSpellCheckResponse
     */
	public SolrSearchResultImpl(final SearchIndexQuery query, final QueryResponse queryResponse, final SolrIndex searchIndex, boolean isSpellCheckResponse) {
		super();

		this.query = query;
		this.queryResponse = queryResponse;
		this.searchIndex = searchIndex;
		this.isSpellCheckResponse = isSpellCheckResponse;
	}

    @Override
	public List getBreadCrumbTrail() {

		if (breadcrumbTrail == null) {
			breadcrumbTrail = new ArrayList<>();

			// The root element for the breadcrumb trail.
			// This element allows a simple access to all links that are needed
			// to navigate to levels above the current level.

			SearchIndexQuery trailItemBaseQuery = query.getRemoveAllConditions();
			// Carries the current page size over to the base query, so every trail entry derived
			// from it keeps the same page size.
			trailItemBaseQuery.setPageSize(query.getPageSize());
			// The root entry shows the query term and has neither an attribute name nor a
			// category.
			breadcrumbTrail.add(new SolrBreadcrumbTrailItem(query.getQueryTerm(), null, trailItemBaseQuery, null));

			List<SearchIndexQuery.AttributeCondition> conds = query.getConditions();
			// The sort fixes the order in which entries are built, which matters because each
			// entry includes every condition placed before it.
			Collections.sort(conds, new CategoryDepthComparator());

			// One entry per condition: with sorted conditions A, B, C the trail becomes root, A,
			// A+B, A+B+C.
			for (int i = 0; i < query.getConditions().size(); i++) {
				addBreadcrumbEntry(trailItemBaseQuery, conds, i);
			}
		}
		return breadcrumbTrail;
	}

	/**
	 * Builds the trail entry for condition i. Its query narrows the base query by the sorted
	 * conditions up to i, and its label is the display text of condition i. It also carries a
	 * catalog category when the condition is a category level.
	 */
	private void addBreadcrumbEntry(SearchIndexQuery trailItemBaseQuery,
			List<SearchIndexQuery.AttributeCondition> conds, int i) {
		// Every entry starts from condition 0. Conditions 1 to i are added below, so entry i holds
		// conditions 0 to i.
		SearchIndexQuery itemQuery = trailItemBaseQuery.getExtendedCondition(conds.get(0).getAttributeName(), conds.get(0).getAttributeValue());

		SearchIndexQuery.AttributeCondition thisCond = conds.get(i);
		// As the first condition is already added by getExtendedCondition,
		// we must not add it to the query here
		// =>start off with next condition
		for (int j = 1; j <= i; j++) {
			itemQuery.addCondition(conds.get(j).getAttributeName(), conds.get(j).getAttributeValue());
		}

		// sometimes getAttributeValue is not a single value but an array (in brackets)
		String text = thisCond.getAttributeValue();

		Attribute attribute = searchIndex.getConfiguration().getAttributeByName(thisCond.getAttributeName());

		// Bracketed values get their display text from SolrFilterQueryAttribute; other values are
		// replaced only when the attribute's filter options map them to a non-null value.
		if (text != null && text.startsWith("[") && text.endsWith("]")) {
			text = SolrFilterQueryAttribute.getFilterQueryDisplayValue(text, searchIndex.getConfiguration().getAttributeByName(thisCond.getAttributeName()));
		} else if (attribute != null && attribute.getFilterOptions() != null && attribute.getFilterOptions().getValueMapping(thisCond.getAttributeValue()) != null && attribute.getFilterOptions().getValueMapping(thisCond.getAttributeValue()).getMappedValue() != null) {
			text = attribute.getFilterOptions().getValueMapping(thisCond.getAttributeValue()).getMappedValue();
		}

		CatalogCategory cat = null;
		// Category level conditions hold a category ID, which the catalog manager resolves so the
		// entry can carry the category.
		if (thisCond.getAttributeName().startsWith("CategoryUUIDLevel")) {
			cat = getCatalogMgr().resolveCatalogCategoryFromID(thisCond.getAttributeValue());
		}

		// Do not display breadcrumb for attributes with UI Parameter "HideInBreadCrumb".
		if (attribute == null || !"true".equals(attribute.get("HideInBreadCrumb"))) {
			breadcrumbTrail.add(new SolrBreadcrumbTrailItem(text, thisCond.getAttributeName(), itemQuery, cat));
		}
	}

    @Override
    public FilterAttribute getFilterAttribute(Attribute theAttribute) {
		// A fresh set per call, so the loop guard in isFilterToBeDisplayed only spans this one
		// check.
		Set<String> knownAttributes = new HashSet<>();
		if (isFilterToBeDisplayed(theAttribute, knownAttributes)) {
			return getFilterAttributeInternal(theAttribute);
		}
		return null;
    }

	/**
	 * Checks whether the filter of the given attribute is to be displayed.
	 * An attribute without predecessor is always displayed; otherwise its
	 * predecessor has to be displayed and selected. Loops in the predecessor
	 * chain are prevented by remembering the already checked attributes.
	 *
	 * @param attribute
	 * @param alreadyChecked
	 * @return
	 */
	private boolean isFilterToBeDisplayed(final Attribute attribute, final Set<String> alreadyChecked){
		// Meeting a name a second time means the predecessor chain loops back; the attribute is
		// then hidden, which also ends the recursion.
		if (alreadyChecked.contains(attribute.getName())) {
			return false;
		} else {
			alreadyChecked.add(attribute.getName());
		}
		// An attribute without filter options is not displayed.
		if (attribute.getFilterOptions() != null) {
			FilterPredecessor predecessorAttributeDesc = attribute.getFilterOptions().getPredecessor();
			if (predecessorAttributeDesc == null || predecessorAttributeDesc.getName() == null) {
				return true;
			}

			// A predecessor name not found in the configuration also leads to false.
			Attribute predecessorAttribute = searchIndex.getConfiguration().getAttributeByName(predecessorAttributeDesc.getName());
			if (predecessorAttribute != null) {
				boolean check = isFilterToBeDisplayed(predecessorAttribute, alreadyChecked);
				if (check) {
				// The predecessor must itself be displayed and its filter must be selected by a
				// condition of the current query.
				FilterAttribute predecessorFilterAttribute = getFilterAttributeInternal(predecessorAttribute);
					if(predecessorFilterAttribute != null && predecessorFilterAttribute.isSelected()){
						return true;

					}
				}
			}
		}
		return false;

	}

	/**
	 * Keyed by attribute name. It also stores null for attributes with neither facet field nor
	 * facet query, so those lookups are not repeated.
	 */
	private Map<String, FilterAttribute> filterAttributesCache = new HashMap<>();

	private FilterAttribute getFilterAttributeInternal(final Attribute attribute) {
    	String attributeId = attribute.getName();
    	FilterAttribute filterAttribute;
    	
    	// containsKey rather than a null check, so cached null entries are hit as well.
    	if(filterAttributesCache.containsKey(attributeId)) {
    		filterAttribute = filterAttributesCache.get(attributeId);
    	} else {
    		// Facet fields take precedence; facet queries are only tried when no usable facet
    		// field exists.
    		filterAttribute = getFilterAttributeByFacetField(attribute);
    		if (filterAttribute == null) {
    			filterAttribute = getFilterAttributeByFacetQuery(attribute);
    		}
    		filterAttributesCache.put(attributeId, filterAttribute);
    	}

    	return filterAttribute;
	}

	private SolrFilterAttribute getFilterAttributeByFacetField(final Attribute attribute) {
		// The attribute name is translated to its Solr field; when no facet exists under that
		// name, the same name with the "_fa_s_" prefix is tried.
		String solrFieldName = SolrIndexConfiguration.getSolrFieldName(attribute.getName());
		FacetField facetField = queryResponse.getFacetField(solrFieldName);
		if (null == facetField) {
			// fall back to old index fields prefixed with "_fa_s_"
			solrFieldName = ("_fa_s_" + solrFieldName);
			facetField = queryResponse.getFacetField(solrFieldName);
		}
		// avoid invalid filter values, like '', coming from curiously indexed data
		if (facetField != null && facetField.getValues() != null && facetField.getValues().size() > 0 &&
				!(facetField.getValues().size() == 1 && facetField.getValues().get(0).getName().isEmpty())) {
			// Reached only for a facet that has values other than a single empty one; otherwise
			// null is returned and the caller tries facet queries.
			SearchIndexQuery.AttributeCondition condition = query.getCondition(attribute.getName());
			SolrFilterAttribute sfa;
			// Category level attributes receive all query conditions, not just the one for this
			// attribute, and skip the variation filter expression.
			if (attribute.getName().startsWith("CategoryUUIDLevel")) {
				sfa = new SolrCategoryFilterAttribute(facetField.getValues(), attribute, query.getConditions());
			} else {
				// where a CombinedVariationAttributeName exists get all facet values of the
				// variation attribute and search for the starting value of the attribute name
				String filterExpression = getFilterValueFilterExpression(attribute);
				List<FacetField.Count> facetValues = facetField.getValues();
				// if is there any condition for this facet, we have to check if the condition values are already
				// in the list of facet values, if this is not the case we have to add it to get this value in the
				// facets.
				if (condition != null) {
					// Example: facet values [red, blue] with a condition on green add green with
					// count 1, so the selected value still shows as a filter value.
					ArrayList<String> facetValueNames = new ArrayList<>();
					for (FacetField.Count ffc : facetValues) {
							facetValueNames.add(ffc.getName());
					}
					for (String condName : condition.getValues()) {
						if (!facetValueNames.contains(condName)) {
							// The count of 1 is a placeholder entry for the selected value and
							// does not come from the index.
							facetField.add(condName, 1);
						}
					}
				}

				if (filterExpression != null) {
					sfa = new SolrFilterAttribute(facetField.getValues(), attribute, filterExpression);
				} else {
					sfa = new SolrFilterAttribute(facetField.getValues(), attribute);
				}
			}
			// Selection state mirrors the query's condition: all its values plus its single
			// attribute value.
			if (condition != null) {
				sfa.setSelected(true);
				sfa.setSelectedValues(condition.getValues());
				sfa.setSelectedValue(condition.getAttributeValue());
			}
			processMoreLess(sfa, attribute);
			return sfa;
		}
		return null;
	}

	/**
	 * Builds a regular expression for the facet values of an attribute linked through
	 * "CombinedVariationAttributeName". Returns null when no link is configured or the linked
	 * attribute is unknown to the configuration. Without a condition on the linked attribute every
	 * value matches "([^_]+)". A single value v gives "^" + quoted v + "_(.*)". Several values
	 * give one anchored group per value: a and b become ^(\Qa\E_(.*))|^(\Qb\E_(.*)).
	 */
	private String getFilterValueFilterExpression(final Attribute attribute) {
		if(attribute.get("CombinedVariationAttributeName") == null) {
			return null;
		}
		String cavName = attribute.get("CombinedVariationAttributeName").toString();
		if (searchIndex.getConfiguration().getAttributeByName(cavName) == null) {
			return null;
		}
		SearchIndexQuery.AttributeCondition cavCondition = query.getCondition(cavName);
		if (cavCondition == null) {
			return "([^_]+)";
		} else {
			if (cavCondition.getValues() != null && cavCondition.getValues().size() > 1) {
				String filterExpression = "";
				int i = 1;
				for (String s : cavCondition.getValues()) {
					String prefixValue = "^(" + Pattern.quote(s) + "_(.*))";
					filterExpression += prefixValue;
					// The "|" goes only between alternatives, never after the last one.
					if (i < cavCondition.getValues().size()) {
						filterExpression += "|";
					}
					i++;
				}
				return filterExpression;
			} else {
				// filter expression for a single value condition of the CV attribute
				return "^" + Pattern.quote(cavCondition.getAttributeValue()) + "_" + "(.*)";
			}
		}
	}

	/**
	 * Scans the response's facet queries for one on this attribute's Solr field. On the first
	 * match it wraps all facet queries in one SolrFilterQueryAttribute and marks it selected when
	 * the query has a condition on the attribute.
	 */
	private SolrFilterQueryAttribute getFilterAttributeByFacetQuery(final Attribute attribute) {
		String solrFieldName = SolrIndexConfiguration.getSolrFieldName(attribute.getName());
		Map<String,Integer> facetQueries = queryResponse.getFacetQuery();
		for(Map.Entry<String, Integer> fqEntry : facetQueries.entrySet()) {
			String fqKey = fqEntry.getKey();
			// Drops a leading local-params block: "{!tag=x}price:[0 TO 10]" becomes "price:[0 TO
			// 10]".
			if (fqKey.startsWith("{") && fqKey.indexOf('}') > 0) {
				fqKey = fqKey.substring(fqKey.indexOf('}') + 1);
			}
			// The field name must be followed by a colon, so a field merely sharing the prefix
			// does not match.
			if (fqKey.startsWith(solrFieldName + ":")) {
				SolrFilterQueryAttribute sfqa = new SolrFilterQueryAttribute(facetQueries, attribute);
				SearchIndexQuery.AttributeCondition condition = query.getCondition(attribute.getName());
				if(condition != null) {
					sfqa.setSelected(true);
					sfqa.setSelectedValues(condition.getValues());
					sfqa.setSelectedValue(condition.getAttributeValue());
				}
				return sfqa;
			}
		}
		return null;
	}

	/**
	 * Attaches a show-less or show-all control entry to the filter. It stays null when neither
	 * case applies.
	 */
	private void processMoreLess(SolrFilterAttribute sfa, Attribute atr) {
		if (sfa.isSelected()) {
		}
		SolrFilterAttributeEntry sfae = null;
		int filterGroupSize = query.getFilterGroupSize(atr.getName());
		int currentSize = sfa.facetValues.size();
		int configuredSize = SolrConstants.getFilterGroupSize(atr);
		// Example: with a configured size of 5 and 8 facet values the entry is "SHOWALL", unless
		// the query's group size for this attribute is 0, which gives "SHOWLESS" regardless of
		// counts. A negative configured size never yields "SHOWALL".
		if (0 == filterGroupSize) {
			sfae = new SolrFilterAttributeEntry(atr.getName(),
					"SHOWLESS", filterGroupSize, "Show less", sfa.isSelected());
		} else if (configuredSize >= 0 && currentSize > configuredSize) {
			sfae = new SolrFilterAttributeEntry(atr.getName(),
					"SHOWALL", filterGroupSize, "Show all", sfa.isSelected());
		}
		sfa.setMoreLessFilterAttribute(sfae);
	}

	/**
	 * returns the UUIDs of the hits, taken from the plain results or from the master UUID groups.
	 *
	 */
    @SuppressWarnings("rawtypes")
    @Override
	public Iterator getHits() {

		// Plain results are used only when they report at least one match; otherwise grouped
		// documents are tried.
		if (queryResponse.getResults() != null && queryResponse.getResults().getNumFound() > 0) {
			return new MappingIterator(queryResponse.getResults().iterator(), new ResolveUUID());
		}else if(queryResponse.getGroupResponse() != null){
			List<GroupCommand> groupCommands = queryResponse.getGroupResponse().getValues();
			for(GroupCommand groupCommand : groupCommands){

				if("GroupMasterUUID".equals(groupCommand.getName())){
					// The documents of all groups are concatenated in group order into one list
					// and then mapped to UUIDs.
					SolrDocumentList docs = new SolrDocumentList();
					List<Group> groups = groupCommand.getValues();
					for(Group group : groups){
						docs.addAll(group.getResult());
					}
					return new MappingIterator(docs.iterator(),new ResolveUUID());
				}
			}
			return Iterators.createEmptyIterator();
		}else {
			return Iterators.createEmptyIterator();
		}
	}

	/**
	 * Maps each Solr document to the value of its "UUID" field, so getHits yields IDs rather than
	 * documents.
	 */
	private class ResolveUUID implements ResultMapper{

		@Override
		public Object resolve(Object source) throws NoSuchElementException {
			SolrDocument doc = (SolrDocument) source;
			return doc.getFieldValue("UUID");
		}
    		
    };

    @Override
    public SearchIndexPageable getPageable(){
    	// A new pager on each call, reading the same response and query as this result.
    	return new SolrPagable(queryResponse, query);
    }

	@Override
	public SearchIndexQuery getQuery() {
		return query;
	}

	/**
	 * @return the {@link #catalogMgr}
	 */
	private CatalogMgr getCatalogMgr() {
		// Looked up by name on first use and kept for later calls.
		if (catalogMgr == null) {
			catalogMgr = (CatalogMgr) NamingMgr.getInstance().lookupManager("CatalogMgr");
		}
		return catalogMgr;
	}

	@Override
	public SolrDocumentList getResults() {
		return queryResponse.getResults();
	}

    @Override
	public String getSpellCorrectedQueryTerm() {
		// A spell-check result offers no further correction.
		if (isSpellCheckResponse) {
			return null;
		}
		return getSpellCorrectedTerm(query);
	}

	@Override
	public boolean isSpellCorrected() {
		if (isSpellCheckResponse) {
			return false;
		}
		// Any hit means the search counts as not corrected, even when a corrected term exists.
		if (getHits().hasNext()) {
			return false;
		}
		String correctedTerm = getSpellCorrectedQueryTerm();
		// An empty corrected term counts as no correction.
		return (correctedTerm != null && !"".equals(correctedTerm));
	}

	@Override
	public String getOriginalQueryTerm() {
		return query.getQueryTerm();
	}

	/**
	 * Corrected term cached by getSpellCorrectedTerm; the retrieved flag below lets a null term be
	 * cached as well.
	 */
	private String spellCorrectedTerm;

	private boolean spellCorrectedTermRetrieved;

	/**
	 * True for a result built for a corrected query; such a result reports no correction and no
	 * corrected result.
	 */
	private final boolean isSpellCheckResponse;
	SearchResult spellCorrectedSearchResult;
	private boolean spellCorrectedSearchResultRetrieved;

    @Override
	public boolean isSpellCheckSearchResult() {
		return isSpellCheckResponse;
	}

    @Override
	public SearchResult getSpellCorrectedSearchResult() {
		if (isSpellCheckResponse) {
			return null;
		}

		// The flag is set before the lookup, so a null result is cached too and the index is asked
		// at most once.
		if (!spellCorrectedSearchResultRetrieved) {
			spellCorrectedSearchResultRetrieved = true;

			spellCorrectedSearchResult = searchIndex.getSpellCheckResult(this.getSpellCorrectedQueryTerm(), this.query);
		}

		return spellCorrectedSearchResult;
	}

	/*
	 * Lazily computes the corrected query term once per instance, trying the
	 * file dictionary first and the index dictionary as fallback.
	 */
	private String getSpellCorrectedTerm(SearchIndexQuery pQuery) {
		if (!spellCorrectedTermRetrieved) {
			spellCorrectedTermRetrieved = true;
			// The "file" dictionary is consulted only when the configured spell check word count
			// is positive.
			if (searchIndex.getConfiguration().getSpellCheckWordsCount() > 0) {
				SpellCheckResponse fileDictSpellCheckResponse = searchIndex.queryForSpellCheckResponse(pQuery, "file");
				if (fileDictSpellCheckResponse != null) {
					spellCheckResponse = fileDictSpellCheckResponse;
					spellCorrectedTerm = searchIndex.getSpellCheckQueryTerm(fileDictSpellCheckResponse);
				}
			}
			// Falls back to the "default" dictionary when the file dictionary gave no term;
			// spellCheckResponse then holds the response of the dictionary queried last.
			if (spellCorrectedTerm == null) {
				SpellCheckResponse indexDictSpellCheckResponse = searchIndex.queryForSpellCheckResponse(pQuery, "default");
				if (indexDictSpellCheckResponse != null) {
					spellCheckResponse = indexDictSpellCheckResponse;
					spellCorrectedTerm = searchIndex.getSpellCheckQueryTerm(indexDictSpellCheckResponse);
				}
			}
		}
		return spellCorrectedTerm;
	}

	@Override
	public double getMaxScore() {
		if(queryResponse.getResults() != null && queryResponse.getResults().getMaxScore() != null) {
			// The float max score is widened to double; -1 means no max score is available.
			return queryResponse.getResults().getMaxScore().floatValue();
		} else {
			return -1;
		}
	}

	@Override
	public double getMinScore() {
		return -1;
	}

	@Override
	public double getScore(String uuid) {
		SolrDocument doc = getSolrDocumentByItemID(uuid);
		// Yields -1 when the document is unknown or has no "score" field; otherwise the score is
		// parsed from its string form.
		Object scoreValue = doc != null ? doc.getFieldValue("score") : null;
		if(scoreValue != null){
			return Double.valueOf(scoreValue.toString());
		} else {
			return -1;
		}
	}

	@Override
	public Map<String, Object> getResultItemValueMap(String pUUID) {
		if (pUUID == null) {
			return null;
		}
		SolrDocument doc = getSolrDocumentByItemID(pUUID);
		if (doc != null) {
			// Fields with one value map to that value and the others to the whole collection: a
			// single "name" gives "name" → "x", two colors give "color" → [red, blue].
			Map<String, Object> resultItemValues = new HashMap<>();
			for (String fieldName : doc.getFieldNames()) {
				Collection<Object> col = doc.getFieldValues(fieldName);
				if (col.size() == 1) {
					resultItemValues.put(fieldName, col.iterator().next());
				} else {
					resultItemValues.put(fieldName, col);
				}
			}
			return resultItemValues;
		}
		return null;
	}

	/**
	 * Linear search over the plain result list and the "GroupMasterUUID" group documents, comparing the "UUID" field.
	 */
	private SolrDocument getSolrDocumentByItemID(String pUUID) {
		// Plain results come before group documents, so when a UUID occurs in both, the plain
		// result's document is returned.
		SolrDocumentList list = new SolrDocumentList();
		if (getResults() != null) {
			list.addAll(getResults());
		}
		if (queryResponse.getGroupResponse() != null) {
			for (GroupCommand groupCommand : queryResponse.getGroupResponse().getValues()) {
				if ("GroupMasterUUID".equals(groupCommand.getName())) {
					for (Group group : groupCommand.getValues()) {
						list.addAll(group.getResult());
					}
				}
			}
		}
		Iterator<SolrDocument> iterator = list.iterator();
		while (iterator.hasNext()) {
			SolrDocument doc = iterator.next();
			// equals is called on the given ID, so only a String field value equal to it matches.
			if (pUUID.equals(doc.getFieldValue("UUID"))) {
				return doc;
			}
		}
		return null;
	}

	@Override
	public Object getResultItemValue(String pUUID, String pIndexAttributeName) {
		if (pUUID == null) {
			return null;
		}
		SolrDocument doc = getSolrDocumentByItemID(pUUID);
		if (doc != null) {
			// The index attribute name is translated to the Solr field name before the first value
			// of that field is read.
			String solrFieldName = SolrIndexConfiguration.getSolrFieldName(pIndexAttributeName);
			return doc.getFieldValue(solrFieldName);
		}
		return null;
	}

	@Override
	public Collection<Object> getResultItemValues(String pUUID, String pIndexAttributeName) {
		if (pUUID == null) {
			return null;
		}
		SolrDocument doc = getSolrDocumentByItemID(pUUID);
		if (doc != null) {
			// Same translation as getResultItemValue, but returns every value of the field.
			String solrFieldName = SolrIndexConfiguration.getSolrFieldName(pIndexAttributeName);
			return doc.getFieldValues(solrFieldName);
		}
		return null;
	}

	@Override
	public List<Attribute> getConfigurationFilterAttributes() {
		return null;
	}

	@Override
	public QueryResponse getQueryResponse() {
		return queryResponse;
	}

	@Override
	public SpellCheckResponse getSpellCheckResponse() {
		return spellCheckResponse;
	}

	@Override
	public SolrIndex getSolrIndex() {
		return this.searchIndex;
	}

	@Override
	public Long getFilteredVariationsCount(String pMasterUUID) {
		Long result = null;
		if (queryResponse.getGroupResponse() != null) {
			// Built once from all groups of the "GroupMasterUUID" command; later calls only look
			// up.
			if (groupNumFound == null) {
				groupNumFound = new HashMap<>();
				List<GroupCommand> groupCommands = queryResponse.getGroupResponse().getValues();
				for (GroupCommand groupCommand : groupCommands) {
					if ("GroupMasterUUID".equals(groupCommand.getName())) {
						List<Group> groups = groupCommand.getValues();
						for (Group group : groups) {
							groupNumFound.put(group.getGroupValue(), group.getResult().getNumFound());
						}
					}
				}

			}
			// Null for a master UUID that has no group in this response.
			result = groupNumFound.get(pMasterUUID);
		}
		return result;
	}
	
	@Override
	public Long getVariationsCount() {
		Long result = null;
		// Null when the response has no grouped part or no "GroupMasterUUID" command.
		if (queryResponse.getGroupResponse() != null) {
			List<GroupCommand> groupCommands = queryResponse.getGroupResponse().getValues();
			for (GroupCommand groupCommand : groupCommands) {
				if ("GroupMasterUUID".equals(groupCommand.getName())) {
					// The matching document count of the grouping command, not the number of
					// groups.
					result = Long.valueOf(groupCommand.getMatches());
					break;
				}
			}
		}
		return result;
	}
}
