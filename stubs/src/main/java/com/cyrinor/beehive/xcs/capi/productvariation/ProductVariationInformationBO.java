// Stand-in for the host's variation information of a variant product: its selected value per variation
// attribute.
package com.cyrinor.beehive.xcs.capi.productvariation;

import java.util.HashMap;
import java.util.Map;

public class ProductVariationInformationBO
{
    private final Map<VariableVariationAttributeBO, String> selectedValues = new HashMap<>();

    public void setSelectedVariationValue(VariableVariationAttributeBO attribute, String value)
    {
        selectedValues.put(attribute, value);
    }

    /** The variant's value of the attribute, or null when it has none. */
    public String getSelectedVariationValue(VariableVariationAttributeBO attribute)
    {
        return selectedValues.get(attribute);
    }
}
