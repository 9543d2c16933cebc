/*
 * Derives paging figures for one Solr response from the page number and page size that the
 * originating query holds. The element count comes from the plain result list when the response
 * has one. Otherwise it comes from the "GroupMasterUUID" grouping command. Page count and last
 * position both build on that count. Pages are numbered from 1.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SearchIndexPageable;
import com.cyrinor.component.search.capi.SearchIndexQuery;

import java.util.List;

import org.apache.solr.client.solrj.response.GroupCommand;
import org.apache.solr.client.solrj.response.QueryResponse;

public class SolrPagable implements SearchIndexPageable {
	private QueryResponse queryResponse;
	private SearchIndexQuery query;
	
	public SolrPagable (QueryResponse queryResponse, SearchIndexQuery query) {
		this.queryResponse = queryResponse;
		this.query = query;
	}

	public int getCurrentPage() {
		return query.getPage();
	}

	public int getElementCount() {
		if (queryResponse.getResults() != null) {
			return (int)queryResponse.getResults().getNumFound();
		} else if(queryResponse.getGroupResponse() != null){
			List<GroupCommand> groupCommands = queryResponse.getGroupResponse().getValues();
			for(GroupCommand groupCommand : groupCommands){
				if("GroupMasterUUID".equals(groupCommand.getName())){
					// In the "ProductDetail" context the count is the number of matching
					// documents; in any other context it is the number of distinct groups.
					if ("ProductDetail".equals(query.getParameterValue("query", "Context"))){
						return groupCommand.getMatches();
					} else {
						return groupCommand.getNGroups();
					}
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	public int getPageCount() {
		if (getPageSize() <= 0) {
			return  1;
		}
		// Ceiling division: 25 elements with page size 10 leave remainder 5, so 2 + 1 = 3 pages;
		// 20 elements give exactly 2.
		if ((getElementCount() % getPageSize()) > 0) {
		   return (getElementCount() / getPageSize()) + 1;
		} else {
			return (getElementCount() / getPageSize());
		}
	}

	public int getPositionFirstElement() {
		// Page 3 with page size 10 starts at position 21.
		return (getPageSize() * (getCurrentPage() - 1)) + 1;
	}

	public int getPositionLastElement() {
		int lastPosition = (getPageSize() * getCurrentPage());
	    // Clamps the last page: page 3, size 10 and 25 elements give 30, which is reduced to 25.
	    if(lastPosition > getElementCount()) {
	    	return getElementCount();
	    }	
	    return lastPosition;
	}
	
	public SearchIndexQuery getQuery() {
		return query;
	}

	public int getPageSize() {
		return query.getPageSize();
	}
}
