// Stand-in for the host's catalog category: a node of a catalog tree with a position and named attributes.
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CatalogCategory implements ExtensibleObject
{
    private final String uuid;
    private final String name;
    private final String displayName;
    private final CatalogCategory parent;
    private final Domain domain;
    private Double position;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public CatalogCategory(String uuid, String name, String displayName, CatalogCategory parent, Domain domain)
    {
        this.uuid = uuid;
        this.name = name;
        this.displayName = displayName;
        this.parent = parent;
        this.domain = domain;
    }

    public String getUUID()
    {
        return uuid;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public CatalogCategory getParent()
    {
        return parent;
    }

    /** The catalog domain the category belongs to. */
    public Domain getDomain()
    {
        return domain;
    }

    public boolean isPositionNull()
    {
        return position == null;
    }

    public double getPosition()
    {
        return position == null ? 0 : position;
    }

    public void setPosition(Double position)
    {
        this.position = position;
    }

    public void setAttribute(String attributeName, Object value)
    {
        attributes.put(attributeName, value);
    }

    @Override
    public Object getAttribute(String attributeName)
    {
        return attributes.get(attributeName);
    }

    /** A localized value is stored under "name_localeID"; without one the plain value applies. */
    private Object getLocalized(String attributeName, LocaleInformation locale)
    {
        Object value = locale == null ? null : attributes.get(attributeName + "_" + locale.getLocaleID());
        return value != null ? value : attributes.get(attributeName);
    }

    public String getLocalizedString(String attributeName, LocaleInformation locale)
    {
        Object value = getLocalized(attributeName, locale);
        return value == null ? null : value.toString();
    }

    public Integer getLocalizedInteger(String attributeName, LocaleInformation locale)
    {
        Object value = getLocalized(attributeName, locale);
        return value == null ? null : ((Number)value).intValue();
    }

    public Double getLocalizedDouble(String attributeName, LocaleInformation locale)
    {
        Object value = getLocalized(attributeName, locale);
        return value == null ? null : ((Number)value).doubleValue();
    }
}
