/*
 * Computes tax to be added on top of a net product price. The tax class of the product, the
 * current site and the ship-to address are turned into one tax-rate lookup through TaxMgr. The
 * price is then multiplied by the rate found, and the result is returned in a
 * SingleItemTaxRecordImpl. The constructor refuses service interfaces that are not TaxationService
 * types. getTaxRecord needs an ApplicationBO stored under CurrentApplicationBO in the current app
 * context. A missing rate produces a record carrying a failure code instead of an exception.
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

public class ProductVATExclusiveTaxationServiceAdapter extends MultiOperationAdapter
                implements
                    ProductTaxationService

{
    /**
     * Key under which the rate lookup reports the jurisdiction ID of the rate it found.
     */
    private static final String JURISDICTION_ID = "jurisdictionId";

    public ProductVATExclusiveTaxationServiceAdapter(ServiceConfigurationBO serviceConfiguration,
                    Class<?> serviceInterface)
    {
        super(serviceConfiguration, (Class)serviceInterface);
        // this service can called for tax service interfaces only
        if (!(TaxationService.class.isAssignableFrom(serviceInterface)))
        {
            throw new IllegalArgumentException(
                            TaxationService.class.getName() + " does not support " + serviceInterface.getName() + ".");
        }
    }

    @Override
    public SingleItemTaxRecord getTaxRecord(ProductTaxationSubject subject, Money price, TaxationContext context)
    {
        // These values are passed to MoneyHelper.round below: precision 0 with the currency-based
        // flag set, and HALF_UP rounding.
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
            // A missing context is replaced by a default one, whose ship-to address then decides
            // whether the lookup gets an address.
            myContext = new DefaultTaxationContextImpl();
        }
        ProductBO product = subject.getProduct();
        ProductBO contextProduct = subject.getContextProduct();
        String taxClassId = null;
        // The context product's tax class wins over the product's own. The product is read only
        // when no context product is given.
        if (contextProduct != null)
        {
            taxClassId = contextProduct.getTaxClassID();
        }
        else
        {
            taxClassId = product.getTaxClassID();
        }
        SingleItemTaxRecordImpl taxRecord = new SingleItemTaxRecordImpl();
        ApplicationBO app = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable(
                        "CurrentApplicationBO");
        // The rate key pairs the tax class with the domain name of the current application's site.
        TaxCodeRef taxCodeRef = new TaxCodeRef(taxClassId, app.getSite().getDomainName());
        TaxCodeTaxRateMapping taxCodeTaxRateMapping = new TaxCodeTaxRateMapping();
        // The request mapping holds just this one key. The mapping returned by lookupTaxRates is
        // then queried with the same key object.
        taxCodeTaxRateMapping.createEntry(taxCodeRef);
        Address shipTo = null;
        AddressBO shipToBO = myContext.getShipToAddress();
        // Without a ship-to address the lookup gets null. Otherwise the business object is
        // unwrapped to the persistent Address that lookupTaxRates takes.
        if (shipToBO == null)
        {
            shipTo = null;
        }
        else
        {
            shipTo = (Address)shipToBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        }
                        
        TaxMgr taxMgr = NamingMgr.getManager(TaxMgr.class);
        TaxCodeTaxRateMapping taxRateMapping = taxMgr.lookupTaxRates(null, app.getSite(), taxCodeTaxRateMapping,
                        shipTo);
        BigDecimal taxRate = taxRateMapping.getTaxRate(taxCodeRef);
        // With no rate for this class and destination, the record is returned with only a failure
        // code and no amounts, so callers must check isFailure.
        if (taxRate == null)
        {
            taxRecord.setFailureCode(Constants.ERROR_CODE_NO_TAX_RATE_AVAILABLE_FOR_SPECIFIED_TAX_CLASS);
            return taxRecord;
        }

        // The tax is the price times the rate, in the price's currency. For example, 100.00 at
        // rate 0.19 gives 19.00, and 9.99 at 0.19 gives 1.8981 before rounding.
        Money taxAmount = new Money(price.getCurrencyMnemonic(), price.getValue().multiply(taxRate));
        taxAmount = MoneyHelper.round(taxAmount, precision, currencyBasedPrecision, roundMode);
        
        // The whole price passed in is the taxable amount, since the tax is added on top of it.
        // These setters take effect because the fresh record has no tax items.
        taxRecord.setTaxableAmount(price);
        taxRecord.setEffectiveTaxRate(taxRate);
        taxRecord.setCalculatedTax(taxAmount);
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
