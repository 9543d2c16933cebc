// Stand-in for the host's remote order API custom attribute: a name and a typed value; the JSON names the type.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = IntegerAttributeRO.class, name = "INTEGER"),
                @JsonSubTypes.Type(value = DoubleAttributeRO.class, name = "DOUBLE"),
                @JsonSubTypes.Type(value = StringAttributeRO.class, name = "STRING"),
                @JsonSubTypes.Type(value = LongAttributeRO.class, name = "LONG"),
                @JsonSubTypes.Type(value = BooleanAttributeRO.class, name = "BOOLEAN"),
                @JsonSubTypes.Type(value = DateAttributeRO.class, name = "DATE"),
                @JsonSubTypes.Type(value = DecimalAttributeRO.class, name = "DECIMAL"),
                @JsonSubTypes.Type(value = MoneyAttributeRO.class, name = "MONEY"),
                @JsonSubTypes.Type(value = QuantityAttributeRO.class, name = "QUANTITY"),
                @JsonSubTypes.Type(value = TextAttributeRO.class, name = "TEXT") })
public abstract class AttributeRO<T>
{
    private String name;
    private T value;

    AttributeRO()
    {
    }

    protected AttributeRO(String name, T value)
    {
        this.name = name;
        this.value = value;
    }
}
