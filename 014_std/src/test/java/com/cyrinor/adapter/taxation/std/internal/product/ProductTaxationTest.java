/*
 * Tests the product taxation service in a VAT-inclusive and a VAT-exclusive configuration, both
 * against one 19% rate for tax class FullTax. boot registers that rate, makes an application for
 * site Shop-Site current, and configures both services. The tax helper builds a product with the
 * given tax class and asks the named configuration for a single-item tax record on an EUR amount.
 */
package com.cyrinor.adapter.taxation.std.internal.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.capi.product.ProductTaxationSubject;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import java.math.BigDecimal;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProductTaxationTest
{
    @BeforeAll
    static void boot()
    {
        Boot.start();
        Domain site = new Domain("site-uuid", "Shop-Site", null);
        AppContextUtil.getCurrentAppContext().setVariable("CurrentApplicationBO",
                        new ApplicationBO("app", new BusinessObjectContext(), site, site));
        // The jurisdiction ID is registered with surrounding spaces, and the tests expect it back
        // trimmed as "DE-BY".
        NamingMgr.getManager(TaxMgr.class).addTaxRate("FullTax", "Shop-Site", null, new BigDecimal("0.19"), " DE-BY ");
        ServiceRegistry.configure("vatInclusive", "ProductVATInclusiveTaxationServiceDefinition", Map.of());
        ServiceRegistry.configure("vatExclusive", "ProductVATExclusiveTaxationServiceDefinition", Map.of());
    }

    /**
     * Each call builds a fresh product, so tax classes never carry over between calls.
     */
    static SingleItemTaxRecord tax(String configuration, String taxClass, String amount)
    {
        ProductBO product = new ProductBO("p1", new BusinessObjectContext());
        product.setTaxClassID(taxClass);
        return ServiceRegistry.getServiceAdapter(configuration, ProductTaxationService.class)
                        .getTaxRecord(new ProductTaxationSubject(product, null), new Money("EUR", new BigDecimal(amount)), null);
    }

    @Test
    void taxIncludedInGrossPrice()
    {
        SingleItemTaxRecord record = tax("vatInclusive", "FullTax", "119.00");
        // Inclusive: 119.00 gross contains 119.00 × 0.19 / 1.19 = 19.00 of tax, leaving 100.00
        // taxable.
        assertEquals(new Money("EUR", new BigDecimal("19.00")), record.getCalculatedTax());
        assertEquals(new Money("EUR", new BigDecimal("100.00")), record.getTaxableAmount());
        assertEquals("DE-BY", record.getJurisdiction().getID());
        // 10.00 − 10.00 / 1.19 = 10.00 − 8.403 = 1.597, which rounds to 1.60.
        assertEquals(new Money("EUR", new BigDecimal("1.60")), tax("vatInclusive", "FullTax", "10.00").getCalculatedTax());
    }

    @Test
    void taxAddedToNetPrice()
    {
        SingleItemTaxRecord record = tax("vatExclusive", "FullTax", "100.00");
        // Exclusive: 100.00 × 0.19 = 19.00 is added on top, and the taxable amount stays 100.00.
        assertEquals(new Money("EUR", new BigDecimal("19.00")), record.getCalculatedTax());
        assertEquals(new Money("EUR", new BigDecimal("100.00")), record.getTaxableAmount());
        assertEquals(new BigDecimal("0.19"), record.getEffectiveTaxRate());
        assertEquals("DE-BY", record.getJurisdiction().getID());
    }

    @Test
    void taxClassWithoutRateFails()
    {
        for (String configuration : new String[] { "vatInclusive", "vatExclusive" })
        {
            // An unknown tax class must fail in both configurations with the same failure code and
            // no jurisdiction.
            SingleItemTaxRecord record = tax(configuration, "NoSuchClass", "50.00");
            assertTrue(record.isFailure());
            assertEquals("NoTaxRateAvailableForSpecifiedTaxClass", record.getFailureCode());
            assertNull(record.getJurisdiction());
        }
    }
}
