/*
 * Copies a Money's currency mnemonic and value into a new MoneyRO; a null argument throws a
 * NullPointerException on the first getter call.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.common;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Maps a {@link Money} object to a {@link MoneyRO}.
 */
public class MoneyROMapper implements ObjectMapper<Money, MoneyRO>
{

    @Override
    public MoneyRO resolve(Money money)
    {
        return new MoneyRO(money.getCurrencyMnemonic(), money.getValue());
    }

}
