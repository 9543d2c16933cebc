/*
 * Extracts the tax already contained in a gross product price. The tax rate is found the same way
 * as in the exclusive variant, from the tax class, site and ship-to address. The net price is the
 * gross divided by one plus the rate, and the tax is gross minus net. Both are stored in a
 * SingleItemTaxRecordImpl, with the net price as the taxable amount. A missing rate, or an
 * exception during the subtraction, is reported through a failure code instead of being thrown.
 */
package com.cyrinor.adapter.taxation.std.internal.product;

import com.cyrinor.adapter.taxation.std.capi.Constants;
import com.cyrinor.adapter.taxation.std.internal.JurisdictionImpl;
import com.cyrinor.adapter.taxation.std.internal.SingleItemTaxRecordImpl;
import com.cyrinor.beehive.bts.capi.tax.TaxCodeRef;
import com.cyrinor.beehive.bts.capi.tax.TaxCodeTaxRateMapping;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxationContext;
import com.cyrinor.component.taxation.capi.TaxationService;
import com.cyrinor.component.taxation.capi.impl.DefaultTaxationContextImpl;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.capi.product.ProductTaxationSubject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * VAT inclusive {@link ProductTaxationService} implementation.
 * It takes the tax class ID of the context product, or of the product,
 * and calculates the tax included in the provided price.
 *
 */
public class ProductVATInclusiveTaxationServiceAdapter extends MultiOperationAdapter implements ProductTaxationService

{
    /**
     * Key under which the rate lookup reports the jurisdiction ID of the rate it found.
     */
    static final String JURISDICTION_ID = "jurisdictionId";
    private final MoneyCalculator calculator;
    
    public ProductVATInclusiveTaxationServiceAdapter(ServiceConfigurationBO serviceConfiguration,
                    Class<?> serviceInterface)
    {
        super(serviceConfiguration, (Class)serviceInterface);
        // this service can called for tax service interfaces only
        if (!(TaxationService.class.isAssignableFrom(serviceInterface)))
        {
            throw new IllegalArgumentException(
                            TaxationService.class.getName() + " does not support " + serviceInterface.getName() + ".");
        }
        // One high-precision calculator is created per adapter and used for every gross-minus-net
        // subtraction.
        calculator = MoneyCalculator.createHighPrecisionCalculator();
    }
    
    @Override
    public SingleItemTaxRecord getTaxRecord(ProductTaxationSubject subject, Money price, TaxationContext context)
    {
        // These rounding values are used for the net-price division, not for the tax itself.
        final int precision = 0;
        final boolean currencyBasedPrecision = true;
        final RoundingMode roundMode = RoundingMode.HALF_UP;
        
        if (subject == null)
        {
            throw new IllegalArgumentException("Parameter [subject] must not be null.");
        }
        if (price == null)
        {
            throw new IllegalArgumentException("Parameter [price] must not be null or equal to N/A.");
        }
        TaxationContext myContext = context;
        if (myContext == null)
        {
            myContext = new DefaultTaxationContextImpl();
        }
        ProductBO product = subject.getProduct();
        ProductBO contextProduct = subject.getContextProduct();
        String taxClassId = null;
        if (contextProduct != null)
        {
            taxClassId = contextProduct.getTaxClassID();
        }
        else
        {
            // The context product's tax class wins over the product's own. The product is read
            // only when no context product is given.
            taxClassId = product.getTaxClassID();
        }
        SingleItemTaxRecordImpl taxRecord = new SingleItemTaxRecordImpl();
        ApplicationBO app = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable(
                        "CurrentApplicationBO");
        TaxCodeRef taxCodeRef = new TaxCodeRef(taxClassId, app.getSite().getDomainName());
        TaxCodeTaxRateMapping taxCodeTaxRateMapping = new TaxCodeTaxRateMapping();
        // The request mapping holds one key made of the tax class and the site domain name. The
        // returned mapping is queried with the same key object.
        taxCodeTaxRateMapping.createEntry(taxCodeRef);
        Address shipTo = null;
        AddressBO shipToBO = myContext.getShipToAddress();
        if (shipToBO == null)
        {
            shipTo = null;
        }
        else
        {
            // Without a ship-to address the lookup gets null. Otherwise the business object is
            // unwrapped to the persistent Address that lookupTaxRates takes.
            shipTo = (Address)shipToBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        }
                        
        TaxMgr taxMgr = NamingMgr.getManager(TaxMgr.class);
        TaxCodeTaxRateMapping taxRateMapping = taxMgr.lookupTaxRates(null, app.getSite(), taxCodeTaxRateMapping,
                        shipTo);
        BigDecimal taxRate = taxRateMapping.getTaxRate(taxCodeRef);
        if (taxRate == null)
        {
            // With no rate, the record is returned carrying only the failure code.
            taxRecord.setFailureCode(Constants.ERROR_CODE_NO_TAX_RATE_AVAILABLE_FOR_SPECIFIED_TAX_CLASS);
            return taxRecord;
        }
        // TAX = GROSS - (GROSS / (1 + TAXRATE))
        Money netPrice = MoneyHelper.divide(price, BigDecimal.ONE.add(taxRate), precision, currencyBasedPrecision,
                        roundMode);
        try
        {
            // The tax is the gross minus the already rounded net, so net plus tax gives back the
            // gross exactly. For example, 119.00 at rate 0.19 gives a net of 100.00 and a tax of
            // 19.00. For 10.00 at 0.19 the unrounded net is 8.4034, and the tax is 10.00 minus the
            // rounded net.
            Money taxAmount = calculator.subtract(price, netPrice);
            taxRecord.setCalculatedTax(taxAmount);
        }
        catch (Exception e)
        {
            // Any exception from the subtraction is reported as a currency mismatch. The record
            // then has no calculated tax, taxable amount or rate.
            taxRecord.setFailureCode(Constants.ERROR_CODE_CURRENCY_MISSMATCH);
            return taxRecord;
        }
        
        // Unlike the exclusive variant, the taxable amount is the net price, not the gross price
        // passed in.
        taxRecord.setTaxableAmount(netPrice);
        taxRecord.setEffectiveTaxRate(taxRate);
        String jurisdictionId = (String)taxRateMapping.getTaxRateInfo(taxCodeRef, JURISDICTION_ID);
        // A missing or blank jurisdiction ID leaves the record without a jurisdiction. Any other
        // ID is stored trimmed.
        if (jurisdictionId != null && jurisdictionId.trim().length() > 0)
        {
            JurisdictionImpl j = new JurisdictionImpl();
            j.setID(jurisdictionId.trim());
            taxRecord.setJurisdiction(j);
        }
        return taxRecord;
    }

}
