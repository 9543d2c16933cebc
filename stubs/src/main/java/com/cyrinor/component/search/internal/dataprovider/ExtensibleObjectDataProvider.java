// Stand-in for the host's default data provider (a feature's data provider without a class of its own).
package com.cyrinor.component.search.internal.dataprovider;

public class ExtensibleObjectDataProvider extends AbstractExtractorDataProvider
{
}
