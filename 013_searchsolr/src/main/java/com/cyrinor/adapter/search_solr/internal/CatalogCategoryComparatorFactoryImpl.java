/*
 * Builds comparators that order catalog categories among their siblings. The sort settings come
 * from the parent category when its sorting type is "custom", otherwise from the catalog that owns
 * the domain. For a non-custom catalog they come from the owning domain's configuration defaults.
 * getSubCategorySorting turns these into a map of four string entries.
 * ConfigurableCatalogCategoryComparator reads that map and sorts first by explicit position, then
 * by the configured attribute, then by UUID.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class CatalogCategoryComparatorFactoryImpl implements CatalogCategoryComparatorFactory
{
    /**
     * Injected collaborators used to find the catalog for a domain and that catalog's
     * owning-domain configuration.
     */
    @Inject
    private MVCatalogMgr mvCatalogMgr;
    @Inject
    private ConfigurationMgr configurationMgr;


    /**
     * Takes the sort settings from the node's parent, because siblings share that parent. A root
     * node gets an empty map, which yields ascending order by display name. The locale comes from
     * the current request, if there is one.
     */
    public Comparator<CatalogCategory> getSiblingComparator(CatalogCategory node) {
        Map<String, String> sortingConfig;
        CatalogCategory parent = node.getParent();
        if (parent == null)
        {
            sortingConfig = Collections.emptyMap();
        }
        else
        {
            sortingConfig = getSubCategorySorting(node.getParent(), node.getDomain());
        }
        LocaleInformation locale = null;
        Request request = Request.getCurrent();
        if (request != null) {
            locale = request.getLocale();
        }
        // Either branch passes the locale through. Without a request the comparator gets null, so
        // no Collator is built and strings compare by their natural order.
        if (locale != null) {
            return new ConfigurableCatalogCategoryComparator(sortingConfig, locale);
        } else {
            return new ConfigurableCatalogCategoryComparator(sortingConfig, null);
        }
    }
    
	
	/**
	 * Keys with upper-case names are attribute names read from a category or catalog. The
	 * camel-case "Default" keys are read from the domain configuration.
	 */
	private final String SubCategorySortingType_Key                               = "SUBCATEGORY_SORTING_TYPE"; //$NON-NLS-1$
	private final String SubCategorySortingAttribute_Key                          = "SUBCATEGORY_SORTING_ATTRIBUTE"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingAttribute_Key                   = "SubCategoryDefaultSortingAttribute"; //$NON-NLS-1$
	private final String SubCategorySortingStandardValue_Key                      = "SUBCATEGORY_SORTING_STANDARD_VALUE"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingStandardValue_Key               = "SubCategoryDefaultSortingStandardValue"; //$NON-NLS-1$
	private final String SubCategorySortingCustomValue_Key                        = "SUBCATEGORY_SORTING_CUSTOM_VALUE"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingCustomValue_Key                 = "SubCategoryDefaultSortingCustomValue"; //$NON-NLS-1$
	private final String SubCategorySortingCustomValueType_Key                    = "SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingCustomValueType_Key             = "SubCategoryDefaultSortingCustomValueType"; //$NON-NLS-1$
	private final String SubCategorySortingCustomValueLocalizableFlag_Key         = "SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingCustomValueLocalizableFlag_Key  = "SubCategoryDefaultSortingCustomLocalizableFlag"; //$NON-NLS-1$
	private final String SubCategorySortingDirection_Key                          = "SUBCATEGORY_SORTING_DIRECTION"; //$NON-NLS-1$
	private final String SubCategoryDefaultSortingDirection_Key                   = "SubCategoryDefaultSortingDirection"; //$NON-NLS-1$
	
	
	/**
	 * Resolves the sort settings in two stages. First it picks the source: the category when its
	 * sorting type is "custom", otherwise the catalog found for the domain. Then it reads either
	 * that source's custom attributes or the configuration defaults. The result always holds the
	 * keys SortAttribute, SortDirection, SortAttributeLocalizedFlag and SortAttributeType, and any
	 * of their values may be null. If the category's type is not custom and no catalog is found,
	 * all four values stay null.
	 */
	protected Map<String, String> getSubCategorySorting(CatalogCategory category, Domain catalogDomain)
	{
	    HashMap<String, String> categorySorting = new HashMap<>();
        
	    String subCategorySortingAttributeValue = null;
	    String subCategorySortingDirection = null;
	    String subCategorySortingCustomAttributeValueType = null;
	    String subCategorySortingCustomAttributeLocalizableFlag = null;
	    
        ExtensibleObject sortingSource = null;
        Domain preferenceDomain = null;
        String subCategorySortingType = null;
        
        // A null category skips straight to the catalog lookup.
        if (category != null)
        {
            subCategorySortingType = category.getString(SubCategorySortingType_Key);
        }
        if ("custom".equals(subCategorySortingType)) { //$NON-NLS-1$
            sortingSource = category;
        } else {
            // Only the catalog path sets preferenceDomain, so the configuration defaults are never
            // consulted when the category itself is the custom source.
            Catalog catalog = mvCatalogMgr.getCatalogByCatalogDomain(catalogDomain);
            if (catalog != null) {
                subCategorySortingType= catalog.getString(SubCategorySortingType_Key);
                sortingSource = catalog;
                preferenceDomain = catalog.getOwningDomain();
            } 
        }
        String subCategorySortingAttribute = null;
        
        // For a custom source, an attribute kind other than "standard" or "custom" leaves
        // SortAttribute null and only the direction is set.
        if ("custom".equals(subCategorySortingType)) { //$NON-NLS-1$
            subCategorySortingAttribute = sortingSource.getString(SubCategorySortingAttribute_Key);
            subCategorySortingDirection = sortingSource.getString(SubCategorySortingDirection_Key);

            if ("standard".equals(subCategorySortingAttribute)) { //$NON-NLS-1$
                subCategorySortingAttributeValue = sortingSource.getString(SubCategorySortingStandardValue_Key);
            } else if ("custom".equals(subCategorySortingAttribute)) { //$NON-NLS-1$
                subCategorySortingAttributeValue = sortingSource.getString(SubCategorySortingCustomValue_Key);
                // The localizable flag is stored as an integer and turned into text here, so 1
                // becomes "1"; a missing value stays null instead of becoming "null".
                subCategorySortingCustomAttributeLocalizableFlag = Objects.toString(sortingSource.getInteger(SubCategorySortingCustomValueLocalizableFlag_Key), null);
                subCategorySortingCustomAttributeValueType = sortingSource.getString(SubCategorySortingCustomValueType_Key);
            }
        } else if (preferenceDomain != null) {
            Configuration configuration = configurationMgr.getConfiguration(preferenceDomain);
            try {
                // Unset keys default to "". An attribute of "" therefore takes the custom branch
                // below and reads empty defaults, and "none" leaves everything except
                // SortAttribute null.
                subCategorySortingAttribute = configuration.getString(SubCategoryDefaultSortingAttribute_Key, ""); //$NON-NLS-1$
                if (! "none".equals(subCategorySortingAttribute)) { //$NON-NLS-1$
                    subCategorySortingDirection = configuration.getString(SubCategoryDefaultSortingDirection_Key, ""); //$NON-NLS-1$
                    if ("standard".equals(subCategorySortingAttribute)) { //$NON-NLS-1$
                        subCategorySortingAttributeValue = configuration.getString(SubCategoryDefaultSortingStandardValue_Key, ""); //$NON-NLS-1$
                    } else {
                        subCategorySortingAttributeValue = configuration.getString(SubCategoryDefaultSortingCustomValue_Key, ""); //$NON-NLS-1$
                        // An unset flag defaults to 0 and becomes "0", which the comparator treats
                        // as not localized.
                        subCategorySortingCustomAttributeLocalizableFlag = String.valueOf(configuration.getInteger(SubCategoryDefaultSortingCustomValueLocalizableFlag_Key, 0));
                        subCategorySortingCustomAttributeValueType = configuration.getString(SubCategoryDefaultSortingCustomValueType_Key, ""); //$NON-NLS-1$
                    }
                }
            } catch (Exception e) {
               // A failing configuration read is logged at debug level, and any values read before
               // the failure are kept in the map.
               Logger.debug(this, "Exception when determining sub category sorting attributes", e); //$NON-NLS-1$
            }
        }

        categorySorting.put("SortAttribute", subCategorySortingAttributeValue);
        categorySorting.put("SortDirection", subCategorySortingDirection);
        categorySorting.put("SortAttributeLocalizedFlag", subCategorySortingCustomAttributeLocalizableFlag);
        categorySorting.put("SortAttributeType", subCategorySortingCustomAttributeValueType);
        
        return categorySorting;
    }
	
	/**
	 * Compares categories using the settings map. The constructor fixes the direction, the value
	 * getter and the optional Collator once, and compare reuses them for every pair.
	 */
	public static class ConfigurableCatalogCategoryComparator implements Comparator<CatalogCategory> {

        /**
         * Set only for string-valued getters when a locale is known. When it is set, string values
         * are compared with locale-aware collation instead of compareTo.
         */
        private Collator collator;
        /**
         * Either 1 for ascending or -1 for descending. It flips the attribute and UUID comparisons
         * but not the position ordering.
         */
        private int sortDirection = 1;
        private ValueGetter<?> getter;

        /**
         * The locale is captured by the anonymous getters for localized reads, and it may be null.
         */
        public ConfigurableCatalogCategoryComparator(Map<String, String> sortingConfig, final LocaleInformation locale) {
            String direction = sortingConfig.get("SortDirection"); //$NON-NLS-1$
            // Only the first letter is checked, case-insensitively, so "DESC", "descending" or "d"
            // all give descending order, and anything else, including null or "", gives ascending.
            if (direction != null && !direction.isEmpty() && direction.substring(0, 1).equalsIgnoreCase("D")) { //$NON-NLS-1$
                sortDirection = -1;
            }

            final String avName = sortingConfig.get("SortAttribute"); //$NON-NLS-1$

            String attributeType = sortingConfig.get("SortAttributeType"); //$NON-NLS-1$

            // A non-empty type selects a typed getter: "Integer" reads integers, "Float" reads
            // doubles, and any other value reads strings. In each case the flag "1" switches to
            // the locale-specific read.
            if (attributeType != null && !attributeType.isEmpty()) {

                if (attributeType.equals("Integer")) { //$NON-NLS-1$
                    if ("1".equals(sortingConfig.get("SortAttributeLocalizedFlag"))) { //$NON-NLS-1$ //$NON-NLS-2$
                        getter = new ValueGetter<Integer>() {
                            public Integer getComparable(CatalogCategory c) {
                                return c.getLocalizedInteger(avName, locale);
                            };
                        };
                    } else {
                        getter = new ValueGetter<Integer>() {
                            public Integer getComparable(CatalogCategory c) {
                                return c.getInteger(avName);
                            };
                        };
                    }
                } else if (attributeType.equals("Float")) {  //$NON-NLS-1$
                    if ("1".equals(sortingConfig.get("SortAttributeLocalizedFlag"))) { //$NON-NLS-1$ //$NON-NLS-2$
                        getter = new ValueGetter<Double>() {
                            public Double getComparable(CatalogCategory c) {
                                return c.getLocalizedDouble(avName, locale);
                            };
                        };
                    } else {
                        getter = new ValueGetter<Double>() {
                            public Double getComparable(CatalogCategory c) {
                                return c.getDouble(avName);
                            };
                        };
                    }
                } else {
                    // Only the string branch builds a Collator, so Integer and Double values
                    // always compare by their natural order.
                    if (locale != null) {
                        collator = Collator.getInstance(locale.getJavaLocale());
                    }
                    if ("1".equals(sortingConfig.get("SortAttributeLocalizedFlag"))) { //$NON-NLS-1$ //$NON-NLS-2$
                        getter = new ValueGetter<String>() {
                            public String getComparable(CatalogCategory c) {
                                return c.getLocalizedString(avName, locale);
                            };
                        };
                    } else {
                        getter = new ValueGetter<String>() {
                            public String getComparable(CatalogCategory c) {
                                return c.getString(avName);
                            };
                        };
                    }
                }
            } else {
                // With no attribute type, as for standard attributes or empty configuration
                // defaults, the sort value "name" selects the category name and every other value,
                // including null, selects the display name.
                if (locale != null) {
                    collator = Collator.getInstance(locale.getJavaLocale());
                }
                if ("name".equals(avName)) { //$NON-NLS-1$
                    getter  = new ValueGetter<String>() {
                        public String getComparable(CatalogCategory c) {
                            return c.getName();
                        };
                    };
                } else {
                    getter = new ValueGetter<String>() {
                        public String getComparable(CatalogCategory c) {
                            return c.getDisplayName();
                        };
                    };
                }
            }
        }
        
        /**
         * Orders categories in this sequence: categories with a position come before those
         * without, regardless of direction; two positioned categories compare by position in
         * ascending order. Example: positions 1.0 and 2.5 give a difference of -1.5, so the result
         * is -1. Equal or missing positions fall through to the attribute value.
         */
        public int compare(CatalogCategory c1, CatalogCategory c2) {
            // Equal categories return 0 before any lookups, which keeps the comparison reflexive.
            if (c1.equals(c2)) {
                return 0;
            }           
            if (c1.isPositionNull() == false && c2.isPositionNull()) {
                return -1;
            } else if (c1.isPositionNull() && c2.isPositionNull() == false) {
                return 1;
            }
            if (c1.isPositionNull() == false && c2.isPositionNull() == false) {
                double positionDiff = c1.getPosition() - c2.getPosition();
                if (positionDiff != 0.0) {
                    return positionDiff < 0.0 ? -1 : 1;
                }
            }
            // Raw Comparable is used because the getter's type is decided at run time.
            Comparable v1 = getter.getComparable(c1);
            Comparable v2 = getter.getComparable(c2);
            // Equal values, including both null, are ordered by UUID so distinct categories never
            // compare as 0. With descending order the UUID order is reversed as well.
            if (Objects.equals(v1, v2)) {
                return (sortDirection * c1.getUUID().compareTo(c2.getUUID()));
            } else if (v1 == null) {
                // A null value sorts after non-null values when ascending, and before them when
                // descending, because the direction multiplies this result too.
                return sortDirection * 1;
            } else if (v2 == null) {
                return sortDirection * -1;
            } else if (collator != null) {
                return sortDirection * collator.compare(v1, v2);
            } else {
                return sortDirection * v1.compareTo(v2);
            }
        }

        /**
         * Reads the sort value from a category; each implementation fixes the value type at
         * construction.
         */
        private static interface ValueGetter<T extends Comparable<T>> {
            public T getComparable(CatalogCategory c);
        }
        
    }

}
