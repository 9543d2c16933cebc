/*
 * Lists the kinds of suggest objects, each with a lower-case type name and a set of field names.
 * The field names are mutable state on the enum constant itself, so every user of that constant
 * shares them. valueOf(CustomValue) adds to them, getFieldNames reads them, and resetFieldNames
 * clears them.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.component.search.capi.CustomValue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Enum for all types of documents that can used to suggest search terms.
 */
public enum ObjectSuggestType
{
    /**
     * Categories
     */
    CATEGORY("category"),
    /**
     * Brands
     */
    BRAND("brand"),
    /**
     * Products
     */
    PRODUCT("product"),
    /**
     * Content
     */
    CONTENT("content"),
    /**
     * Search
     */
    SEARCH("search"),
    /**
     * Unspecified
     */
    UNSPECIFIED("unspecified");

    /**
     * Prefix for String representation as CustomValue in a FeatureContext
     */
    private static final String CUSTOM_VALUE_PREFIX = "ObjectSuggestType_";

    private final String typeName;

    /**
     * Created lazily by getFieldNamesSet; null means no names were added since the last reset.
     */
    private Set<String> fieldNames;

    private ObjectSuggestType(String typeName)
    {
        this.typeName = typeName;
    }

    String getTypeName()
    {
        return typeName;
    }

    String getCustomValueName()
    {
        return CUSTOM_VALUE_PREFIX + typeName;
    }

    void resetFieldNames()
    {
        fieldNames = null;
    }

    /**
     * Names accumulate across calls, and a name added twice is kept once.
     */
    void addFieldNames(Iterator<String> fieldNamesIt)
    {
        Set<String> fieldNamesSet = getFieldNamesSet();
        while (fieldNamesIt.hasNext())
        {
            String fieldName = fieldNamesIt.next();
            fieldNamesSet.add(fieldName);
        }
    }

    Iterator<String> getFieldNames()
    {
        // Returns an empty iterator rather than null when nothing was added.
        return (fieldNames != null) ? fieldNames.iterator() : new HashSet<String>().iterator();
    }

    private Set<String> getFieldNamesSet()
    {
        if (fieldNames == null)
        {
            fieldNames = new HashSet<String>();
        }
        return fieldNames;
    }

    public static ObjectSuggestType valueOf(CustomValue customValue)
    {
        String name = customValue.getName();
        // A name without the prefix is used as it is.
        if (name.startsWith(CUSTOM_VALUE_PREFIX))
        {
            name = name.substring(CUSTOM_VALUE_PREFIX.length());
        }
        // The remaining name must equal a constant name exactly, such as "CATEGORY"; anything else
        // makes Enum.valueOf throw IllegalArgumentException.
        ObjectSuggestType fieldType = ObjectSuggestType.valueOf(name);
        fieldType.addFieldNames(customValue.createValuesIterator());
        return fieldType;
    }
}
