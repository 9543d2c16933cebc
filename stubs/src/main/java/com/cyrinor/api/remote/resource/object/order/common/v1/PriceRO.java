// Stand-in for the host's remote order API resource object PriceRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.common.v1;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;

import java.util.Optional;

public class PriceRO
{
    private MoneyRO net;
    private MoneyRO gross;
    private MoneyRO tax;

    PriceRO()
    {
    }

    public PriceRO(MoneyRO net, MoneyRO gross)
    {
        this.net = net;
        this.gross = gross;
    }

    public MoneyRO getNet()
    {
        return net;
    }

    public MoneyRO getGross()
    {
        return gross;
    }

    public Optional<MoneyRO> getTax()
    {
        return Optional.ofNullable(tax);
    }

    public void setTax(MoneyRO tax)
    {
        this.tax = tax;
    }
}
