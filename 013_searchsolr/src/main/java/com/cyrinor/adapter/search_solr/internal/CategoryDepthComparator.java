/*
 * Orders attribute conditions by the text of their attribute names, so level-named category
 * conditions sort by their level suffix.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SearchIndexQuery;

import java.util.Comparator;

public class CategoryDepthComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// Nulls and objects that are not attribute conditions count as equal to anything, so they
		// keep their relative order in a stable sort.
		if(null == o1 || null == o2 || !(o1 instanceof SearchIndexQuery.AttributeCondition) || !(o2 instanceof SearchIndexQuery.AttributeCondition)) {
			return 0;
		}
		
		String name1 = ((SearchIndexQuery.AttributeCondition)o1).getAttributeName();
		String name2 = ((SearchIndexQuery.AttributeCondition)o2).getAttributeName();
		
		// -- Category level, e.g. CategoryUUIDLevel1 .. CategoryUUIDLevel5
		return name1.compareTo(name2);
	}
	
}
