/*
 * Converts a single stored attribute value into the matching typed remote attribute and keeps its
 * name. The value's numeric type code indexes the static types table to pick an EnumAttributeTypes
 * constant; a null slot is logged as a warning and mapped to null. The switch then checks the
 * per-type null flag, so an unset value also becomes null. Otherwise it builds the typed
 * attribute, passing money and quantity values to the injected mappers and turning dates into a
 * LocalDate.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.common;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.BooleanAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.DateAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.DecimalAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.DoubleAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.EnumAttributeTypes;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.IntegerAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.LongAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.MoneyAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.QuantityAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.StringAttributeRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.TextAttributeRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.time.ZoneId;

import javax.inject.Inject;

/**
 * Maps a {@link AttributeValue} to an {@link AttributeRO}.
 */
public class AttributeROMapper implements ObjectMapper<AttributeValue, AttributeRO<?>>
{

    // static array indexed by the ICM type, holding the matching enum attribute type.
    // null values need to be ignored and must not be mapped.
    static EnumAttributeTypes[] types = new EnumAttributeTypes[] { null, EnumAttributeTypes.INTEGER,
                    EnumAttributeTypes.DOUBLE, EnumAttributeTypes.STRING, null, null, null, null,
                    EnumAttributeTypes.LONG, EnumAttributeTypes.BOOLEAN, EnumAttributeTypes.DATE,
                    EnumAttributeTypes.DECIMAL, EnumAttributeTypes.MONEY, EnumAttributeTypes.QUANTITY,
                    EnumAttributeTypes.TEXT, null, null, null, null};

    /**
     * Turns money attribute values into MoneyRO; only the MONEY case uses it.
     */
    @Inject
    private ObjectMapper<Money, MoneyRO> moneyROMapper;

    /**
     * Turns quantity attribute values into QuantityRO; only the QUANTITY case uses it.
     */
    @Inject
    private ObjectMapper<Quantity, QuantityRO> quantityROMapper;

    @Override
    public AttributeRO<?> resolve(AttributeValue source)
    {
        String name = source.getName();

        // get the matching enum type
        EnumAttributeTypes type = types[source.getType()];
        // The table has 19 entries, so getType() must lie between 0 and 18, or the lookup throws
        // ArrayIndexOutOfBoundsException. A code of 4, for example, hits a null slot and takes
        // this branch.
        if (type == null)
        {
            // Returning null rather than throwing lets a caller that filters nulls drop this one
            // attribute and still map the rest of the object.
            Logger.warn(this, "Attribute value type '{}' cannot be mapped to '{}' and will be ignored.",
                            source.getType(), EnumAttributeTypes.class.getName());
            return null;
        }

        switch (type)
        {
            case INTEGER:
                // Each case first asks the matching null flag, so a stored but unset value maps to
                // null instead of to whatever the plain getter would return.
                return source.getIntValueNull() ? null
                                : new IntegerAttributeRO(name, source.getIntValue());

            case DOUBLE:
                return source.getDoubleValueNull() ? null
                                : new DoubleAttributeRO(name, source.getDoubleValue());

            case STRING:
                return source.getStringValueNull() ? null
                                : new StringAttributeRO(name, source.getStringValue());

            case LONG:
                return source.getLongValueNull() ? null
                                : new LongAttributeRO(name, source.getLongValue());

            case BOOLEAN:
                return source.getBooleanValueNull() ? null
                                : new BooleanAttributeRO(name, source.getBooleanValue());

            case DATE:
                // The Date is read as an instant and cut to a calendar day in the JVM's default
                // zone, so the day can shift. An instant at 23:30 UTC becomes the next day when
                // the default zone is UTC+1.
                return source.getDateValueNull() ? null
                                : new DateAttributeRO(name, source.getDateValue().toInstant()
                                                                  .atZone(ZoneId.systemDefault())
                                                                  .toLocalDate());

            case DECIMAL:
                return source.getDecimalValueNull() ? null
                                : new DecimalAttributeRO(name, source.getDecimalValue());

            case MONEY:
                // The money and quantity shapes are defined by the injected mappers, not here.
                return source.getMoneyValueNull() ? null
                                : new MoneyAttributeRO(name,
                                                moneyROMapper.resolve(source.getMoneyValue()));

            case QUANTITY:
                return source.getQuantityValueNull() ? null
                                : new QuantityAttributeRO(name,
                                                quantityROMapper.resolve(source.getQuantityValue()));

            case TEXT:
                return source.getTextValueNull() ? null
                                : new TextAttributeRO(name, source.getTextValue());
            default:
                // value type is not supported
                return null;
        }
    }

}
