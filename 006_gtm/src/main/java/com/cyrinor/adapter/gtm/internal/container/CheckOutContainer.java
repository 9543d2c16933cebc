/*
 * Carries the data of a checkout tracking event on top of the inherited product list: the step,
 * payment and shipping methods, an identifier, affiliate ID, promo code and three monetary totals.
 * Values are only stored and returned; nothing here computes or checks them, so callers must fill
 * in the totals themselves. OrderPlacedContainer extends this class without adding anything, so an
 * order-placed event carries the same fields.
 */
package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class for a standard checkout.
 *
 */
public class CheckOutContainer extends AbstractProductsContainer
{
    private String step; 
    private String paymentMethod;
    private String shippingMethod;
    private String identifier;
    private String affiliateId;
    /**
     * Totals are plain doubles left at 0.0 until set, so an unset total cannot be told apart from
     * a real zero.
     */
    private double grandTotalGross;
    private double taxTotal;
    private double shippingTotal;
    private String promoCode;
    
    public String getStep()
    {
        return step;
    }

    public void setStep(final String aStep)
    {
        this.step = aStep;
    }

    public String getPaymentMethod()
    {
        return paymentMethod;
    }
    
    public void setPaymentMethod(final String aPaymentMethod)
    {
        this.paymentMethod = aPaymentMethod;
    }
    
    public String getIdentifier()
    {
        return identifier;
    }
    
    public void setIdentifier(final String anID)
    {
        this.identifier = anID;
    }
    
    public String getAffiliateId()
    {
        return affiliateId;
    }
    
    public void setAffiliateId(final String anAffiliateId)
    {
        this.affiliateId = anAffiliateId;
    }
    
    public double getGrandTotalGross()
    {
        return grandTotalGross;
    }
    
    public void setGrandTotalGross(final double aPrice)
    {
        this.grandTotalGross = aPrice;
    }
    
    /**
     * getTax and setTax read and write the taxTotal field, whose name differs from the accessors.
     */
    public double getTax()
    {
        return taxTotal;
    }
    
    public void setTax(final double aTax)
    {
        this.taxTotal = aTax;
    }
    
    public double getShippingTotal()
    {
        return shippingTotal;
    }

    public void setShippingTotal(final double aShippingTotal)
    {
        this.shippingTotal = aShippingTotal;
    }

    public String getPromoCode()
    {
        return promoCode;
    }
    
    public void setPromoCode(final String aPromoCode)
    {
        this.promoCode = aPromoCode;
    }

	public String getShippingMethod() 
	{
		return shippingMethod;
	}

	public void setShippingMethod(String mShippingMethod) 
	{
		this.shippingMethod = mShippingMethod;
	}

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Lists only this class's own fields; the products, account ID and currency from the
        // superclasses are left out.
        return "CheckOutContainer [step=" + step + ", paymentMethod=" + paymentMethod + ", shippingMethod=" + shippingMethod
            + ", identifier=" + identifier + ", affiliateId=" + affiliateId + ", grandTotalGross="
            + grandTotalGross + ", taxTotal=" + taxTotal + ", shippingTotal=" + shippingTotal + ", promoCode="
            + promoCode + "]";
    }
}
