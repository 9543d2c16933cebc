package com.cyrinor.adapter.orderexport.xml.builder;

/**
 * Context of one order export, handed to every builder.
 */
public class OrderExportContext
{
}
