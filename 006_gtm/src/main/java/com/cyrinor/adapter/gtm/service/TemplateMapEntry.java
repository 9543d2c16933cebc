/*
 * Key and template pair consumed by GoogleTagManagerServiceDefinition.addTemplateMapEntry.
 */
package com.cyrinor.adapter.gtm.service;

/**
 *
 * Template Map Entry
 *
 */
public interface TemplateMapEntry
{

    String getTemplate();
    
    String getKey();
}
