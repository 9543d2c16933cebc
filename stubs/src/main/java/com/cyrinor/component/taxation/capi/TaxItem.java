// Stand-in for the host's tax item of a multi-tax record.
package com.cyrinor.component.taxation.capi;

public interface TaxItem
{
}
