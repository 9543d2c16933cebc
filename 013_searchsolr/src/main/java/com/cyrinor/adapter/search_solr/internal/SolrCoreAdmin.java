/*
 * Administers Solr cores named "<domainName>-<indexID>" through SolrServerProvider: it checks
 * their status, creates, reloads, unloads and swaps them, and reads their last-modified date and
 * status map. The methods that change cores walk every node from getClusterNodes and first ask
 * that node for the core's status; a status of 0 with a non-null "name" entry counts as "core
 * exists". A failure on one node is logged and the loop moves to the next node. existsCore,
 * getLastModifiedCore and getCoreStatus instead query the single server returned by get(aDomain,
 * null). reloadOrSwapCore needs its steps in a fixed order: create the "-offline" core, swap it
 * with the live core, then unload the "-offline" name.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.apache.solr.client.solrj.response.CoreAdminResponse;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.params.CoreAdminParams;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.common.util.SimpleOrderedMap;

/**
 * Class is responsible for administering backend index cores.
 */
public class SolrCoreAdmin {

	private SearchIndexServiceMgr searchIndexServiceMgr;
	private Domain domain;
	/**
	 * Appended to the live core name to form the temporary core used by reloadOrSwapCore;
	 * createCore, removeCore and swapCore must all build that name with this same suffix.
	 */
	private static final String OFFLINE_SUFFIX = "-offline";
	private SolrServerProvider solrServerProvider;
	
	/**
	 * Per-node server lookups use this injected domain, while the node lists come from the aDomain
	 * argument of each method.
	 */
	@Inject
	public SolrCoreAdmin(final Domain domain, final SearchIndexServiceMgr searchIndexServiceMgr, final SolrServerProvider solrServerProvider) {
		this.domain = domain;
		this.searchIndexServiceMgr = searchIndexServiceMgr;
		this.solrServerProvider = solrServerProvider;
	}
	
	/**
	 * Reloads the core only on nodes that report it as existing and skips the others without
	 * logging; returns true even when some nodes failed.
	 */
	public boolean reloadCore(final Domain aDomain, final String indexID) {
		Iterator<String> nodes = solrServerProvider.getClusterNodes(aDomain).iterator();
		String coreName = getCoreName(aDomain.getDomainName(), indexID);
		CoreAdminResponse response;
		
		while (nodes.hasNext()) {
			String url = nodes.next();
			try {
				response = solrServerProvider.get(this.domain, null, url).getIndexStatus(coreName);
				// Core exist on server?
				if (response.getStatus() == 0) { 
					NamedList<Object> statusList = response.getCoreStatus(coreName);
					if ((statusList != null) && (statusList.get("name") != null)) { 
						response = solrServerProvider.get(this.domain, null, url).reloadIndex(coreName);
					}
				}
			} catch (ServerException se) {
				Logger.error(this, "Error during reloading core: {}. Backend url: {}", coreName, url, se);
			}
		}
		return true;
	}

	public boolean createCore(final Domain aDomain, final String indexID) {
		return createCore(aDomain, indexID, false);
	}
	
	
	/**
	 * With createOfflineCore set, domain "shop" and index "products" give "shop-products-offline".
	 * The data directory is the same indexDir as for the live core, so both cores point at one
	 * directory.
	 */
	private boolean createCore(final Domain aDomain, final String indexID, boolean createOfflineCore) {
		Iterator<String> nodes = solrServerProvider.getClusterNodes(aDomain).iterator();
		File indexDir = searchIndexServiceMgr.getIndexDirectory(aDomain, indexID);
		String coreName = getCoreName(aDomain.getDomainName(), indexID);
		
		if (createOfflineCore) {
			coreName = coreName +  SolrCoreAdmin.OFFLINE_SUFFIX;
		}
		CoreAdminResponse statusResponse;
		CoreAdminResponse createResponse;
		
		while (nodes.hasNext()) {
			String url = nodes.next();
			try {
				statusResponse = solrServerProvider.get(this.domain, null, url).getIndexStatus(coreName);
				if (statusResponse.getStatus() == 0) {  // status of response
					NamedList<?> statusList = statusResponse.getCoreStatus(coreName);
					// The core is created only when the node does not list it, so a repeated call
					// leaves existing cores untouched.
					if ((statusList == null) || (statusList.get("name") == null)) { 
						// getCanonicalPath can throw IOException, which is caught below together
						// with ServerException, so the loop goes on to the next node.
						createResponse = solrServerProvider.get(this.domain, null, url).createIndex(coreName, indexDir.getCanonicalPath());
						if (createResponse.getStatus() != 0) {
							Logger.error(this, "Error during creating core: '{0}'  Server's url: '{1}' returned status '{2}'",
									coreName, url, createResponse.getStatus());
						}
					}
				} else {
					Logger.error(this, "Error checking status of core: '{0}'  Server's url: '{1}' returned status '{2}'",
							coreName, url, statusResponse.getStatus());
				}
				
			} catch (ServerException | IOException e) {
				Logger.error(this, "Error during creating core: {}. Server's url: {}", coreName, url, e);
			}
		}
		return true;
	}

	
	/**
	 * Asks only the server from get(aDomain, null). It returns false for a non-zero status, a
	 * missing "name" entry, a ServerException or a SolrException.
	 */
	public boolean existsCore(final Domain aDomain, final String indexID) {
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);
		CoreAdminResponse response;
		try {
			response = solrServerProvider.get(aDomain, null).getIndexStatus(coreName);
			if (response.getStatus() != 0) {
				return false;
			}
			NamedList<?> statusList = response.getCoreStatus(coreName);
			if ((statusList == null) || (statusList.get("name") == null)) { // Core exist on server?
				return false;
			}
		} catch (ServerException e) {
			Logger.error(SolrCoreAdmin.class, "Error during checking core's status. Core's name:" + coreName, e);
			return false;
		} catch (SolrException e) {
			Logger.error(SolrCoreAdmin.class, "Error during checking core's status. Core's name:" + coreName + ". Please check the service configuration.", e);
			return false;
		}
		return true;
	}


	public boolean removeCore(final Domain aDomain, final String indexID) {
		return removeCore(aDomain, indexID, false);
	}
	
	/**
	 * Unloads the core on every node that lists it; with removeOfflineCore set, the "-offline"
	 * name is unloaded instead of the live one.
	 */
	private boolean  removeCore(final Domain aDomain, final String indexID, final boolean removeOfflineCore) {
		Iterator<String> nodes = solrServerProvider.getClusterNodes(aDomain).iterator();
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);
		
		if (removeOfflineCore) {
			coreName = coreName +  SolrCoreAdmin.OFFLINE_SUFFIX;
		}
		CoreAdminResponse response;
		
		while (nodes.hasNext()) {
			String url = nodes.next();
			try {
				response = solrServerProvider.get(this.domain, null, url).getIndexStatus(coreName);
				if (response.getStatus() == 0) {
					NamedList<?> statusList = response.getCoreStatus(coreName);
					if ((statusList != null) && (statusList.get("name") != null)) { //core exist on server?
						response = solrServerProvider.get(this.domain, null, url).unloadIndex(coreName);
						if (response.getStatus() != 0) {
							Logger.error(SolrCoreAdmin.class, "Error during unloading core: '{0}'  Server's url: '{1}' returned status '{2}'",
									coreName, url, response.getStatus());
						}
					}
				}
			} catch (ServerException e) {
				Logger.error(this, "Error during removing core: {} Server's url: {}", coreName, url, e);
			}
		}
		return true;
	}

	/**
	 * Every method builds core names here, so ("shop", "products") always maps to "shop-products";
	 * the offline name adds its suffix to this result.
	 */
	public static String getCoreName(String domainName, String indexID) {
		return domainName + "-" + indexID;
	}

	/**
	 * Returns null for a non-zero status, for a core with no status, for a ServerException, or
	 * when no "index" section is present.
	 */
	public Date getLastModifiedCore(final Domain aDomain, final String indexID) {
		Date lastIndexUpdate = null;
		File indexDir = searchIndexServiceMgr.getIndexDirectory(aDomain, indexID);
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);
		try {
			CoreAdminResponse response = solrServerProvider.get(aDomain, null).getIndexStatus(coreName);
			if (response.getStatus() == 0) {
				NamedList<?> statusList = response.getCoreStatus(coreName);
				// If a core is listed but has no "index" section, createIndex is called with the
				// index directory, and the status is fetched again so the new section can be read.
				if ((statusList != null) && (statusList.get("index") == null)) { // core exists on server but has no index?
					response = solrServerProvider.get(aDomain, null).createIndex(coreName, indexDir.getAbsolutePath());
					response = solrServerProvider.get(aDomain, null).getIndexStatus(coreName);
					statusList = response.getCoreStatus(coreName);
				}
				// The "index" section is read as a SimpleOrderedMap, and its "lastModified" entry
				// is read as a Date.
				SimpleOrderedMap<?> indexInfo = (statusList == null) ? null : (SimpleOrderedMap<?>) statusList.get("index");
				if (indexInfo != null) {
					lastIndexUpdate = (Date) indexInfo.get("lastModified");
				}
			}
		} catch (ServerException e) {
			Logger.error(SolrCoreAdmin.class, "Error during getting last modified time for core: " + coreName, e);
		}
		return lastIndexUpdate;
	}

	
	/**
	 * Copies each entry of the core's status list into a HashMap; a repeated key keeps its last
	 * value. The map is empty for a non-zero status, an unknown core or a ServerException.
	 */
	public Map<String, Object> getCoreStatus(final Domain aDomain, final String indexID) {
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);

		Map<String, Object> retStatus = new HashMap<String, Object>();
		try {
			CoreAdminResponse response = solrServerProvider.get(aDomain, null).getIndexStatus(coreName);

			if (response.getStatus() == 0) {

				NamedList<Object> statusList = response.getCoreStatus(coreName);

				if (statusList != null) {
					for (Iterator iterator = statusList.iterator(); iterator.hasNext();) {
						Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
						retStatus.put(entry.getKey(), entry.getValue());
					}
				}
			}
		} catch (ServerException e) {
			Logger.error(SolrCoreAdmin.class, "Error during getting status for core: " + coreName, e);
		}
		return retStatus;
	}

	/**
	 * Uses the injected domain rather than a parameter. On each node it sends a dismax query with
	 * spellcheck.reload=true to the core, so that the spellcheck component reloads its dictionary;
	 * the query results are ignored.
	 */
	public void reloadSpellcheckIndex(String indexID) {
		Iterator<String> nodes = solrServerProvider.getClusterNodes(domain).iterator();
		String coreName = SolrCoreAdmin.getCoreName(domain.getDomainName(), indexID);
		
		SolrQuery solrQuery = new SolrQuery();
		solrQuery.add("qt", "dismax");
		solrQuery.add("qf", "UUID");
		solrQuery.add("spellcheck.reload", "true");
		solrQuery.add("spellcheck", "true");
		// Zero rows means no documents come back; only the reload is wanted.
		solrQuery.add("rows", "0");
		
		while (nodes.hasNext()) {
			String url = nodes.next();
			try {
				solrServerProvider.get(domain, coreName, url).query(solrQuery);
			} catch (ServerException e) {
				Logger.error(this, "Error during reloading spellcheck index for: {}. Server's url: {}", coreName, url , e);
			}
		}
	}

	/**
	 * Reload or swap.
	 * 
	 * Checks whether the core already exists. If it exists, an offline core is
	 * created, swapped with the live core and removed afterwards. If the core
	 * doesn't exist, it is created directly.
	 */
	public void reloadOrSwapCore(final Domain aDomain, final String indexID) {
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);
		try {

			// Existence is decided from one server's answer, and that decision then drives the
			// work on all nodes.
			CoreAdminResponse response = solrServerProvider.get(aDomain, null).getIndexStatus(coreName);

			// A failed status check stops the method, so no core is created or swapped.
			if (response.getStatus() != 0) {
				return;
			}
			NamedList<Object> statusList = response.getCoreStatus(coreName);

			if ((statusList != null) && (statusList.get("name") != null)) { // Core exist on server?
				// After the swap, the "-offline" name points at the former live core, so the
				// removeCore call unloads the old data rather than the new core.
				createCore(aDomain, indexID, true);
				swapCore(aDomain, indexID);
				removeCore(aDomain, indexID, true);
			} else {
				createCore(aDomain, indexID);
			}
		} catch (ServerException e) {
			Logger.error(this, "error when reload/create/swap core ", e);
		}
	}

	/**
	 * On each node, sends a CoreAdmin SWAP that exchanges the names of the live core and its
	 * "-offline" twin; errors are logged per node.
	 */
	private void swapCore(final Domain aDomain, final String indexID) {
		String coreName = SolrCoreAdmin.getCoreName(aDomain.getDomainName(), indexID);
		Iterator<String> nodes = solrServerProvider.getClusterNodes(aDomain).iterator();
		while (nodes.hasNext()) {
			String url = nodes.next();
			try {
				CoreAdminRequest req = new CoreAdminRequest();
				req.setAction(CoreAdminParams.CoreAdminAction.SWAP);
				req.setCoreName(coreName);
				req.setOtherCoreName(coreName + SolrCoreAdmin.OFFLINE_SUFFIX);
				solrServerProvider.get(domain, null, url).process(req);
			} catch (ServerException e) {
				Logger.error(this, "Error swapping core ", e);
			}
		}
	}
}
