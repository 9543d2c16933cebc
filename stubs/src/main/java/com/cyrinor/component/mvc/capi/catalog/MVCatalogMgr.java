// Stand-in for the host's catalog manager: catalogs by catalog domain, repositories by owner domain and type.
package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class MVCatalogMgr
{
    private static final Map<String, Catalog> CATALOGS = new ConcurrentHashMap<>();
    private static final Map<String, Repository> REPOSITORIES = new ConcurrentHashMap<>();

    public static void addCatalog(Catalog catalog)
    {
        CATALOGS.put(catalog.getCatalogDomain().getDomainName(), catalog);
    }

    public static void addRepository(Domain owner, Repository repository)
    {
        REPOSITORIES.put(owner.getDomainName() + "/" + repository.getTypeCode(), repository);
    }

    public Catalog getCatalogByCatalogDomain(Domain catalogDomain)
    {
        return catalogDomain == null ? null : CATALOGS.get(catalogDomain.getDomainName());
    }

    public Repository getRepository(Domain owner, int typeCode)
    {
        return REPOSITORIES.get(owner.getDomainName() + "/" + typeCode);
    }

    /** The repository whose own data domain is the given one. */
    public Repository getRepositoryByRepositoryDomain(Domain repositoryDomain)
    {
        return repositoryDomain == null ? null : REPOSITORIES.values().stream()
                        .filter(r -> r.getDomain().getUUID().equals(repositoryDomain.getUUID())).findFirst().orElse(null);
    }
}
