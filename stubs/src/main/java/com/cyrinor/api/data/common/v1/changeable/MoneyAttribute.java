// Stand-in for the host API's named money value.
package com.cyrinor.api.data.common.v1.changeable;

import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Money;

public class MoneyAttribute implements Attribute<Money>
{
    private final String name;
    private final Money value;

    public MoneyAttribute(String name, Money value)
    {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Money getValue()
    {
        return value;
    }
}
