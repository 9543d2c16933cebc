/*
 * Turns facet-query counts into filter entries for one attribute, keeping only the queries on that
 * attribute's Solr field. The constructor records each configured range's condition and its
 * position. createFilterAttributeEntryIterator builds the entries once and caches them, drops
 * those with too low a count, and then sorts them by configured range order, by lower bound for
 * data types 1 and 2, or by label for data type 0. getFilterQueryDisplayValue labels each entry,
 * preferring a range's configured format. Selection must be set before the first iteration,
 * because selected flags are fixed into the cached entries.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.FilterAttribute;
import com.cyrinor.component.search.capi.FilterAttributeBase;
import com.cyrinor.component.search.capi.FilterAttributeEntry;
import com.cyrinor.component.search.capi.FilterRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SolrFilterQueryAttribute extends FilterAttributeBase implements FilterAttribute {
	List<FilterAttributeEntry> filterAttributeEntries;
	String selectedValue;
	List<String> selectedValues;
	/**
	 * Maps each facet query string, which may carry local params, to its hit count.
	 */
	Map<String, Integer> facetQueries;
	
	/**
	 * Maps a range condition to its index in the configured list; stays null when no ranges are
	 * configured.
	 */
	Map<String, Integer> rangePositionsMap;

	public SolrFilterQueryAttribute(Map<String, Integer> facetQueries, Attribute attribute) {		
		super(attribute);
		this.facetQueries = facetQueries;
		if (attribute.getFilterOptions() != null && attribute.getFilterOptions().getRanges() != null) {
			List<FilterRange> ranges = attribute.getFilterOptions().getRanges();
			rangePositionsMap = new HashMap<String, Integer>();
			int idx = 0;
			for (FilterRange range : ranges) {
				// If two ranges yield the same condition, the later index wins.
				rangePositionsMap.put(SolrIndex.getRangeCondition(attribute, range), idx++);
			}
		}
	}
	
	public Iterator createFilterAttributeEntryIterator() {
		Attribute attribute = getConfigurationAttribute();
		if (filterAttributeEntries == null) {
			filterAttributeEntries = new ArrayList<FilterAttributeEntry>();
			for (Map.Entry<String, Integer> fq : facetQueries.entrySet()) {
				//Strip local params from the facet query definition
				String fqKey = fq.getKey();
				// For example, "{!key=p}price:[0 TO 10]" becomes "price:[0 TO 10]"; if the Solr
				// field name were "price", the range value would then be "[0 TO 10]".
				if (fqKey.startsWith("{") && fqKey.indexOf('}') > 0) {
					fqKey = fqKey.substring(fqKey.indexOf('}') + 1);
				}
				String solrFieldName = SolrIndexConfiguration.getSolrFieldName(attribute.getName());
				if (fqKey.startsWith(solrFieldName + ":")) {
					String rangeValue = fqKey.substring(solrFieldName.length() + 1, fqKey.length());
					SolrFilterAttributeEntry fae = new SolrFilterAttributeEntry(attribute.getName(), 
							rangeValue,
							fq.getValue().intValue(),
							getFilterQueryDisplayValue(rangeValue, attribute),
							isSelected() && getSelectedValues().contains(rangeValue));
					if (attribute.getFilterOptions() != null) { // Options available
						// With filter options, an entry is kept when its count is at least
						// minCount, so a minCount of 0 keeps empty ranges; without options, only
						// positive counts are kept.
						if (fq.getValue().intValue() >= attribute.getFilterOptions().getMinCount()) {
							filterAttributeEntries.add(fae);
						}
					} else {
						if (fq.getValue() > 0) { //Always show by default
							filterAttributeEntries.add(fae);	
						}
					}
				}
			}
			if (attribute.getFilterOptions() != null && attribute.getFilterOptions().getRanges() != null) { //If ranges are available, we sort according to the configured ranges order
				// Values that are not configured ranges get -1 and sort first; ties keep the
				// iteration order of the facetQueries map.
				Collections.sort(this.filterAttributeEntries, new Comparator<FilterAttributeEntry>() {
					@Override
					public int compare(FilterAttributeEntry fae1, FilterAttributeEntry fae2) {
						Integer pos1 = null, pos2 = null;
												
						if (fae1 != null) {
							pos1 = rangePositionsMap.get(fae1.getValue()); 
						}
						if (fae2 != null) {
							pos2 = rangePositionsMap.get(fae2.getValue());
						}
						if (pos1 == null) {
							pos1 = -1;
						}
						if (pos2 == null) {
							pos2 = -1;
						}
						return pos1.compareTo(pos2);
					}
				});	
			}
			else if ( 2 == attribute.getDataType() || 1 == attribute.getDataType() ) {
				//If ranges are not available, we sort by value heuristic from the range (numeric data types)
				Collections.sort(this.filterAttributeEntries, new Comparator<FilterAttributeEntry>() { 
					@Override
					public int compare(FilterAttributeEntry o1, FilterAttributeEntry o2) 
					{ 
						if( null == o1 || null == o2 ) 
							return 0; 
						String s1 = o1.getValue(); 
						String s2 = o2.getValue(); 
						// Only values with '[' before their first space are compared, by their
						// parsed lower bound. "*" becomes 0.001, so "[* TO 10]" sorts before "[10
						// TO 20]" (0.001 < 10). Any other pair compares equal.
						if( s1.indexOf('[') > -1 && s1.indexOf('[') < s1.indexOf(' ') && s2.indexOf('[') > -1 && s2.indexOf('[') < s2.indexOf(' ') )
						{
							s1 = s1.substring(s1.indexOf('[')+1, s1.indexOf(' '));
							if( "*".equals(s1) )
								s1 = "0.001";
							s2 = s2.substring(s2.indexOf('[')+1, s2.indexOf(' '));
							if( "*".equals(s2) )
								s2 = "0.001";
							double d1 = Double.parseDouble(s1);
							double d2 = Double.parseDouble(s2);
							return Double.compare(d1, d2);
						}
						return 0; 
					}
				});
			}
			
			// This is a separate if, not an else-if: for data type 0, this label sort runs after
			// any range-order sort and decides the final order.
			if( 0 == attribute.getDataType() ) {
				Collections.sort(this.filterAttributeEntries, new Comparator<FilterAttributeEntry>() { 
					@Override
					public int compare(FilterAttributeEntry o1, FilterAttributeEntry o2) 
					{ 
						if( null == o1 || null == o2 ) 
							return 0; 
						String s1 = o1.getDisplayValue(); 
						String s2 = o2.getDisplayValue(); 
						return s1.compareTo(s2); 
						
					}
				});
			}
		}
		return filterAttributeEntries.iterator();
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selection) {
		this.selectedValue = selection;
	}

	public List<String> getSelectedValues() {
		return selectedValues;
	}

	public void setSelectedValues(List<String> selections) {
		this.selectedValues = selections;
	}
	
	/**
	 * With no matching configured format, the label is built from the range: "[* TO 100]" gives "
	 * <= 100", "[50 TO *]" gives " >= 50" and "[10 TO 20]" gives "10 - 20"; other text is returned
	 * unchanged.
	 */
	public static String getFilterQueryDisplayValue(String rangeValue, Attribute attribute) {
		if (attribute.getFilterOptions() != null && attribute.getFilterOptions().getRanges() != null) { //If ranges are available, we get the configured label
			List<FilterRange> ranges = attribute.getFilterOptions().getRanges();
			for(FilterRange range: ranges) {
				String rangeCondition = SolrIndex.getRangeCondition(attribute, range);
				if (rangeValue.equals(rangeCondition)) {
					String format = range.getFormat();
					if (format != null && !format.isEmpty()) {
						return format;  
					}
				}
			}
		}
		//If no range is configured, we build the label from the range value
		// rangeValue sample [* TO 123.456],  [123.456 TO *]
		String low ="";
		String high ="";
		if( rangeValue.indexOf('[') > -1 && rangeValue.indexOf('[') < rangeValue.indexOf(' ') )
		{
			low = rangeValue.substring(rangeValue.indexOf('[')+1, rangeValue.indexOf(' '));
			// The upper bound is the text between the last space and the first ']', so the value
			// must have that space before the ']'.
			if( rangeValue.indexOf(']') > -1 && rangeValue.lastIndexOf(' ') < rangeValue.indexOf(']') )
			{
				high = rangeValue.substring(rangeValue.lastIndexOf(' ')+1, rangeValue.indexOf(']'));
				if( "*".equals(low) ){
					return " <= " + high;
				}
				else if( "*".equals(high) ) {
					return " >= " + low;
				}
				else if( !low.isEmpty() && !high.isEmpty() ) {
					return low + " - " + high;
				}
				return rangeValue; 
			}
			return rangeValue; 
		}
		return rangeValue; 
	}
}
