package com.cyrinor.adapter.search_solr.internal;

import com.google.common.collect.ImmutableList;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.FilterAttributeBase;
import com.cyrinor.component.search.capi.FilterAttributeEntry;
import com.cyrinor.component.search.capi.FilterValueMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.response.FacetField;

public class SolrFilterAttribute extends FilterAttributeBase {
	List<FacetField.Count> facetValues;
	String selectedValue;
	List<String> selectedValues;
	private FilterAttributeEntry moreLessFilterAttribute = null;
	String filterExpression = null;
	Pattern filterPattern = null;
	List<FilterAttributeEntry> faList;
	
	/**
	 * The expression is compiled here, so an invalid pattern throws at construction. It needs at
	 * least one capturing group because "$1" is used later.
	 */
	public SolrFilterAttribute(List<FacetField.Count> facetValues, Attribute attribute, String filterExpression) {
		this(facetValues, attribute);
		this.filterExpression = filterExpression;
		this.filterPattern = Pattern.compile(filterExpression);
	}

	public SolrFilterAttribute(List<FacetField.Count> facetValues, Attribute attribute) {
		super(attribute);
		this.facetValues = facetValues;
	}

	/**
	 * In case a filter expression is set, only facet values matching the expression are collected, and the
	 * first group of the match is used as value and for image mapping.
	 * 
	 * The entries are built only once and cached in faList.
	 */
	public Iterator<?> createFilterAttributeEntryIterator() {
		// The entries are built on the first call only. Later changes to selection, comparator or
		// the more/less entry do not affect the cached list.
		if (faList == null) {
			faList = new ArrayList<FilterAttributeEntry>();

			int filterSize = facetValues.size();
			for (int i = 0; i < filterSize; i++) {
				FacetField.Count facetValue = facetValues.get(i);
				String displayValue = facetValue.getName();
				String value = facetValue.getName();
				if (filterPattern != null) {
					// The whole facet name must match, and names that don't are dropped. E.g.
					// "(.*)_red" turns "shirt_red" into "shirt".
					if (filterPattern.matcher(displayValue).matches()) {
						displayValue = filterPattern.matcher(displayValue).replaceFirst("$1");
						value = displayValue;
					} else {
						continue;
					}
				}
				// The image is looked up by the unmapped display value. The mapped display value
				// is only for showing, while value stays raw for selection and value mapping.
				String imageRef = getMappedImageRef(displayValue);
				if (getMappedValue(displayValue) != null)
					displayValue = getMappedValue(displayValue);
				SolrFilterAttributeEntry sfae = new SolrFilterAttributeEntry(getConfigurationAttribute().getName(),
						value, (int) facetValue.getCount(), displayValue, isSelected() && (getSelectedValues() != null)
								&& getSelectedValues().contains(value));
				sfae.setImageRef(imageRef);
				if (getFilterValueMap() != null) {
					sfae.setFilterValueMapping((FilterValueMapping) getFilterValueMap().get(value));
				}
				faList.add(sfae);
			}
			// Sorting happens before trimming, so the unselected entries kept are the first ones
			// in comparator order.
			if (getComparator() != null) {
				Collections.sort(faList, getComparator());
			}

			// add the nonclickable 'MORE/LESS' FilterAttributeEntry at the end, if needed
			if (null != moreLessFilterAttribute) {

				// either display ALL items in the attribute, or cap it at the maximum group size
				if ("SHOWALL".equals(moreLessFilterAttribute.getValue())) {

					filterSize = SolrConstants.getFilterGroupSize(getConfigurationAttribute());

					// A group size of -1 means no cap. E.g. size 5 with 8 entries, 2 of them
					// selected, keeps 2 selected plus 3 unselected; with 7 selected all 7 stay.
					if (faList.size() > filterSize && filterSize > SolrConstants.NO_FILTER_GROUP_SIZE) {

						// created a filtered list from which we'll take the first items
						// for max group size
						ImmutableList.Builder<FilterAttributeEntry> retainBuilder = ImmutableList.builder();

						List<FilterAttributeEntry> selected = faList.stream().filter(FilterAttributeEntry::isSelected)
								.collect(Collectors.toList());

						// we won't loose any selected attributes
						retainBuilder.addAll(selected);

						// we want at least the maximum group number items, but if there are
						// selections we went for at least those too
						int takeThatMany = Math.max(filterSize, selected.size());

						// at least take 0 but not more than takeThatMany overall
						int takeThatManyFromUnselected = Math.max(0, takeThatMany - selected.size());

						retainBuilder.addAll(faList.stream().filter(fae -> !fae.isSelected())
								.limit(takeThatManyFromUnselected).collect(Collectors.toList()));

						// retainAll keeps faList's sorted order, so selected entries are not moved
						// to the front.
						faList.retainAll(retainBuilder.build());
					}
				}
				// always add the MORE/LESS filter attribute entry at the end
				faList.add(moreLessFilterAttribute);
			}
		}
		return faList.iterator();
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public List getSelectedValues() {
		return selectedValues;
	}

	public void setSelectedValue(String selection) {
		selectedValue = selection;
	}

	public void setSelectedValues(List selections) {
		selectedValues = selections;
	}

	/**
	 * @return the moreLessFilterAttribute
	 */
	protected FilterAttributeEntry getMoreLessFilterAttribute() {
		return moreLessFilterAttribute;
	}

	/**
	 * @param moreLessFilterAttribute
	 *            the moreLessFilterAttribute to set
	 */
	public void setMoreLessFilterAttribute(FilterAttributeEntry moreLessFilterAttribute) {
		this.moreLessFilterAttribute = moreLessFilterAttribute;
	}
}
