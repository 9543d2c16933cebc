// Stand-in for the host's remote order API resource object SalesPricingRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;

import java.util.Collection;
import java.util.Optional;

public class SalesPricingRO
{
    private PriceRO price;
    private PriceRO singleBasePrice;
    private PriceRO discountedPrice;
    private PriceRO discountedSingleBasePrice;
    private PriceRO discountedSingleBasePriceRemainder;
    private Collection<TaxItemRO> taxes;
    private Collection<DiscountRO> itemValueDiscounts;
    private PriceRO itemValueDiscountsTotal;

    SalesPricingRO()
    {
    }

    public SalesPricingRO(PriceRO price, PriceRO singleBasePrice)
    {
        this.price = price;
        this.singleBasePrice = singleBasePrice;
    }

    public PriceRO getPrice()
    {
        return price;
    }

    public PriceRO getSingleBasePrice()
    {
        return singleBasePrice;
    }

    public Optional<PriceRO> getDiscountedPrice()
    {
        return Optional.ofNullable(discountedPrice);
    }

    public void setDiscountedPrice(PriceRO discountedPrice)
    {
        this.discountedPrice = discountedPrice;
    }

    public Optional<PriceRO> getDiscountedSingleBasePrice()
    {
        return Optional.ofNullable(discountedSingleBasePrice);
    }

    public void setDiscountedSingleBasePrice(PriceRO discountedSingleBasePrice)
    {
        this.discountedSingleBasePrice = discountedSingleBasePrice;
    }

    public Optional<PriceRO> getDiscountedSingleBasePriceRemainder()
    {
        return Optional.ofNullable(discountedSingleBasePriceRemainder);
    }

    public void setDiscountedSingleBasePriceRemainder(PriceRO discountedSingleBasePriceRemainder)
    {
        this.discountedSingleBasePriceRemainder = discountedSingleBasePriceRemainder;
    }

    public Collection<TaxItemRO> getTaxes()
    {
        return taxes;
    }

    public void setTaxes(Collection<TaxItemRO> taxes)
    {
        this.taxes = taxes;
    }

    public void setItemValueDiscounts(Collection<DiscountRO> itemValueDiscounts)
    {
        this.itemValueDiscounts = itemValueDiscounts;
    }

    public void setItemValueDiscountsTotal(PriceRO itemValueDiscountsTotal)
    {
        this.itemValueDiscountsTotal = itemValueDiscountsTotal;
    }
}
