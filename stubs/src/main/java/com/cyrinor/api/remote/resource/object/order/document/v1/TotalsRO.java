// Stand-in for the host's remote order API resource object TotalsRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.document.v1;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;
import java.util.Optional;

public class TotalsRO
{
    private PriceRO grandTotal;
    private PriceRO itemTotal;
    private PriceRO shippingTotal;
    private PriceRO discountedItemTotal;
    private PriceRO discountedShippingTotal;
    private PriceRO giftingTotal;
    private PriceRO surchargeTotal;
    private PriceRO discountTotal;
    private PriceRO itemValueDiscountsTotal;
    private PriceRO itemShippingDiscountsTotal;
    private PriceRO bucketShippingDiscountsTotal;
    private PriceRO orderValueDiscountsTotal;
    private PriceRO orderShippingDiscountsTotal;
    private PriceRO valueDiscountsTotal;
    private PriceRO shippingDiscountsTotal;
    private Collection<TaxItemRO> salesTaxTotalsByTaxRate;
    private Collection<TaxItemRO> shippingTaxTotalsByTaxRate;
    private Collection<TaxItemRO> taxTotalsByTaxRate;

    TotalsRO()
    {
    }

    public TotalsRO(PriceRO grandTotal, PriceRO itemTotal, PriceRO shippingTotal)
    {
        this.grandTotal = grandTotal;
        this.itemTotal = itemTotal;
        this.shippingTotal = shippingTotal;
    }

    public PriceRO getGrandTotal()
    {
        return grandTotal;
    }

    public PriceRO getItemTotal()
    {
        return itemTotal;
    }

    public PriceRO getShippingTotal()
    {
        return shippingTotal;
    }

    public Optional<PriceRO> getDiscountedItemTotal()
    {
        return Optional.ofNullable(discountedItemTotal);
    }

    public void setDiscountedItemTotal(PriceRO discountedItemTotal)
    {
        this.discountedItemTotal = discountedItemTotal;
    }

    public Optional<PriceRO> getDiscountedShippingTotal()
    {
        return Optional.ofNullable(discountedShippingTotal);
    }

    public void setDiscountedShippingTotal(PriceRO discountedShippingTotal)
    {
        this.discountedShippingTotal = discountedShippingTotal;
    }

    public void setGiftingTotal(PriceRO giftingTotal)
    {
        this.giftingTotal = giftingTotal;
    }

    public Optional<PriceRO> getSurchargeTotal()
    {
        return Optional.ofNullable(surchargeTotal);
    }

    public void setSurchargeTotal(PriceRO surchargeTotal)
    {
        this.surchargeTotal = surchargeTotal;
    }

    public void setDiscountTotal(PriceRO discountTotal)
    {
        this.discountTotal = discountTotal;
    }

    public void setItemValueDiscountsTotal(PriceRO itemValueDiscountsTotal)
    {
        this.itemValueDiscountsTotal = itemValueDiscountsTotal;
    }

    public void setItemShippingDiscountsTotal(PriceRO itemShippingDiscountsTotal)
    {
        this.itemShippingDiscountsTotal = itemShippingDiscountsTotal;
    }

    public void setBucketShippingDiscountsTotal(PriceRO bucketShippingDiscountsTotal)
    {
        this.bucketShippingDiscountsTotal = bucketShippingDiscountsTotal;
    }

    public void setOrderValueDiscountsTotal(PriceRO orderValueDiscountsTotal)
    {
        this.orderValueDiscountsTotal = orderValueDiscountsTotal;
    }

    public void setOrderShippingDiscountsTotal(PriceRO orderShippingDiscountsTotal)
    {
        this.orderShippingDiscountsTotal = orderShippingDiscountsTotal;
    }

    public void setValueDiscountsTotal(PriceRO valueDiscountsTotal)
    {
        this.valueDiscountsTotal = valueDiscountsTotal;
    }

    public void setShippingDiscountsTotal(PriceRO shippingDiscountsTotal)
    {
        this.shippingDiscountsTotal = shippingDiscountsTotal;
    }

    public void setSalesTaxTotalsByTaxRate(Collection<TaxItemRO> salesTaxTotalsByTaxRate)
    {
        this.salesTaxTotalsByTaxRate = salesTaxTotalsByTaxRate;
    }

    public void setShippingTaxTotalsByTaxRate(Collection<TaxItemRO> shippingTaxTotalsByTaxRate)
    {
        this.shippingTaxTotalsByTaxRate = shippingTaxTotalsByTaxRate;
    }

    public void setTaxTotalsByTaxRate(Collection<TaxItemRO> taxTotalsByTaxRate)
    {
        this.taxTotalsByTaxRate = taxTotalsByTaxRate;
    }
}
