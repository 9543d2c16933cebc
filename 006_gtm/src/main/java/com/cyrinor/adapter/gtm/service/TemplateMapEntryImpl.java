/*
 * Mutable bean form of TemplateMapEntry whose setters fill key and template; both stay null until
 * set, and the definition's HashMap would then store them under a null key.
 */
package com.cyrinor.adapter.gtm.service;

/**
 *
 * Implementation of Template Map Entry
 *
 */
public class TemplateMapEntryImpl implements TemplateMapEntry
{

    private String key;

    private String template;
    
    @Override
    public String getKey()
    {
      return key;  
    }
    
    @Override
    public String getTemplate()
    {
        return template;
    }

    public void setKey(final String aKey)
    {
        key = aKey;
    }
    
    public void setTemplate(final String aTemplate)
    {
        template = aTemplate;
    }

    @Override
    public String toString()
    {
        return "TemplateMapEntryImpl [key=" + key + ", template=" + template + "]";
    }
}
