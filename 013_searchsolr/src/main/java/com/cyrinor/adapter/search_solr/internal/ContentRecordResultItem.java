/*
 * Wraps one content hit from a Solr search result for display. The constructor scans the result
 * documents for the one whose UUID field equals the given id. Every field accessor reads from that
 * document and returns null when there was no match or the result is not Solr-backed. The
 * accessors build on get and getString and add fallbacks for category id, title and date.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.adapter.search_solr.capi.SolrSearchResult;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.internal.PFixHighlighter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class ContentRecordResultItem
{
    /**
     * Matched Solr document; it stays null when nothing matches, which makes every field read
     * return null.
     */
    SolrDocument sd = null;
    
    public Object get(String name) 
    {
    	if (sd != null) {
    		return sd.getFieldValue(name);
    	}
    	
    	return null;
    }
    
    public String getString(String name) 
    {
    	if (get(name) != null) {
    		return get(name).toString();
    	}
    	return null;
    }
    
    String id = null;
    PFixHighlighter highlighter = null;
    
    /**
     * The match uses equals against the raw field value, so only a field value that equals the
     * string id counts, and the first match wins.
     */
    public ContentRecordResultItem (SearchIndex si, SearchResult sr, String id) 
    {
    	this.id = id;
        if (sr instanceof SolrSearchResult) {
	            SolrDocumentList sdl = ((SolrSearchResult)sr).getResults();
	            for (int i = 0; i < sdl.size();i++) {
	            	SolrDocument sdoc = sdl.get(i);
	            	if (id.equals(sdoc.getFieldValue("UUID"))) {
	                    sd = sdoc;
	                    break;
	            	}
	            }
        }
        // Built from the query term and the index's configured locale, and done even when no
        // document matched.
        highlighter = new PFixHighlighter(sr.getQuery().getQueryTerm(), si.getConfiguration().getLocale().getJavaLocale());
    }

	public Pagelet getPagelet() 
	{
		// Looks the pagelet manager up by its interface name and fetches the pagelet named by this
		// hit's UUID field.
		PageletMgr pgltMgr =  (PageletMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");
		return pgltMgr.getPagelet(getString("UUID"));
	}
	   
	/**
	 * Falls back in order: DefaultCatalogCategoryID, then the last CategoryUUIDLevelMulti entry,
	 * then CategoryUUIDLevel5 down to 1. Blank values count as missing.
	 */
	public String getCatalogCategoryID() 
	{
		String catID = null;
		catID = getString("DefaultCatalogCategoryID");
        
		if (catID == null || "".equals(catID.trim())) {
			if (get("CategoryUUIDLevelMulti") != null) {
				List<String> multiCatsValues = (List<String>)get("CategoryUUIDLevelMulti");
				String cats = multiCatsValues.get(multiCatsValues.size() - 1);
				// Takes the text after the first "=", so "a=b" gives "b". An entry without "="
				// leaves catID as it was and moves on to the level fields.
				if (cats.indexOf("=") > -1) {
					catID = cats.substring(cats.indexOf("=") + 1, cats.length());
				} 
			} 
			if (catID == null || "".equals(catID.trim())) {
				// Deeper levels are tried first, so the most specific category UUID wins.
				for (int i = 5; i > 0; i--) {
		    		catID = getString("CategoryUUIDLevel"+i);
		    		if (catID != null && ! "".equals(catID.trim())) {
		                return catID;
		            }
				}
			}
		}		

		return catID;
	}

	/**
	 * Uses the title field, otherwise the deepest non-blank category name from level 5 down to 1.
	 * If all are blank, it returns whatever level 1 held, possibly null.
	 */
	public String getTitle() 
	{
		String title = null;
		title = getString("title");
        
		if (title == null || "".equals(title.trim())) {
			for (int i = 5; i > 0; i--) {
	    		title = getString("CategoryNameLevel"+i);
	    		if (title != null && ! "".equals(title.trim())) {
	                return title;
	            }
			}
		}
		return title;
	}

	public String getContent() {
			return getString("content");
	}
	
	/**
	 * Parses lastmodified in a US English text format and formats it as a long date in the given
	 * locale. If the field is missing or unparsable, the current time from the calendar is shown
	 * instead.
	 */
	public String getDate(LocaleInformation localeInformation) {
		String lastModified = getString("lastmodified");
		Calendar cal = Calendar.getInstance(localeInformation.getJavaLocale());
		
		DateFormat inputFormat = new SimpleDateFormat("EEE MMM dd hh:mm:ss z yyyy", Locale.US);
		DateFormat outputFormat = (DateFormat.getDateInstance(DateFormat.LONG, localeInformation.getJavaLocale()));
		
		if (lastModified != null) {
			try {
				
				Date date = inputFormat.parse(lastModified);
				cal.setTime(date);
			} catch (ParseException e) {
				//do nothing - just keep the calendar's time.
			}
		}
		
		return outputFormat.format(cal.getTime());
	}

	public PFixHighlighter getHighlighter() {
		return highlighter;
	}

}
