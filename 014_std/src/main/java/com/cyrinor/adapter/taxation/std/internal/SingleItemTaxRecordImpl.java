/*
 * Holds the result of taxing one item: its amounts, rate, jurisdiction, failure state and a list
 * of tax items. The adapters create the record empty, fill it through setters and return it, or
 * set only a failure code. Once more than one tax item has been added, the single-tax view is
 * switched off. The getters for situs, jurisdiction, rate, taxable amount and non-taxable amount
 * then return null or Money.NOT_AVAILABLE. Their setters then do nothing, and values stored
 * earlier stay hidden for as long as that holds.
 */
package com.cyrinor.adapter.taxation.std.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.taxation.capi.Jurisdiction;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Tax record for a single item.
 */
public class SingleItemTaxRecordImpl implements SingleItemTaxRecord {
    /**
     * Jurisdiction used to calculate the tax.
     */
    Jurisdiction jurisdiction;
    /**
     * Calculated tax for the given amount.
     */
    Money calculatedTax = Money.NOT_AVAILABLE;
    /**
     * Effective tax rate for the given amount.
     */
    BigDecimal effectiveTaxRate = null;
    /**
     * Amount the tax was calculated on.
     */
    Money taxableAmount = Money.NOT_AVAILABLE;
    /**
     * Amount not subject to tax.
     */
    Money nonTaxableAmount = Money.NOT_AVAILABLE;
    /**
     * Used to collect tax-items.
     */
    Collection<TaxItem> taxItems;
    /**
     * True, if failure occurred during tax-calculation.
     */
    Boolean failure = Boolean.FALSE;
    /**
     * Failure-code in case of failure.
     */
    String failureCode;

    /**
     * Constructor.
     */
    public SingleItemTaxRecordImpl() {
        // The list starts empty, so hasMultipleTaxes is false and every single-tax accessor works
        // until a second item is added.
        taxItems = new ArrayList<TaxItem>();
    }

    @Override
    public String getSitus() {
        // With two or more tax items there is no single situs, so null is returned. Otherwise the
        // situs is always the fixed value DESTINATION.
        if (this.hasMultipleTaxes()) {
            return null;
        }
        return "DESTINATION";
    }

    @Override
    public Jurisdiction getJurisdiction() {
        if (this.hasMultipleTaxes()) {
            return null;
        }
        return this.jurisdiction;
    }

    @Override
    public void setJurisdiction(Jurisdiction aJurisdiction) {
        // When several tax items exist the argument is dropped rather than stored, so it never
        // shows up later even if items are removed.
        if (this.hasMultipleTaxes()) {
            return;
        }
        this.jurisdiction = aJurisdiction;
    }

    @Override
    public Money getCalculatedTax() {
        // A null passed to setCalculatedTax reads back as Money.NOT_AVAILABLE. Unlike the other
        // amount getters, this one ignores the number of tax items.
        if (calculatedTax == null) {
            return Money.NOT_AVAILABLE;
        }
        return calculatedTax;
    }

    @Override
    public void setCalculatedTax(Money anAmount) {
        this.calculatedTax = anAmount;
    }

    @Override
    public BigDecimal getEffectiveTaxRate() {
        if (this.hasMultipleTaxes()) {
            return null;
        }
        return effectiveTaxRate;
    }

    @Override
    public void setEffectiveTaxRate(BigDecimal anEffectiveTaxRate) {
        if (this.hasMultipleTaxes()) {
            return;
        }
        this.effectiveTaxRate = anEffectiveTaxRate;
    }

    @Override
    public Money getTaxableAmount() {
        if (this.hasMultipleTaxes()) {
            return Money.NOT_AVAILABLE;
        }
        return taxableAmount;
    }

    @Override
    public void setTaxableAmount(Money aTaxableAmount) {
        if (this.hasMultipleTaxes()) {
            return;
        }
        this.taxableAmount = aTaxableAmount;
    }

    @Override
    public Money getNonTaxableAmount() {
        if (this.hasMultipleTaxes()) {
            return Money.NOT_AVAILABLE;
        }
        return this.nonTaxableAmount;
    }

    @Override
    public void setNonTaxableAmount(Money anAmount) {
        if (this.hasMultipleTaxes()) {
            return;
        }
        this.nonTaxableAmount = anAmount;
    }

    @Override
    public Boolean isFailure() {
        return this.failure;
    }

    @Override
    public void setFailure(Boolean aFlag) {
        // Null is refused so that isFailure always returns TRUE or FALSE, never null.
        if (aFlag == null) {
            throw new IllegalArgumentException("Parameter [flag] must not be null.");
        }
        this.failure = aFlag;
    }

    @Override
    public Boolean hasMultipleTaxes() {
        // Only the count matters: zero or one item counts as a single tax, two or more as
        // multiple.
        return new Boolean(this.taxItems.size() > 1);
    }

    @Override
    public Collection<? extends TaxItem> getTaxItems() {
        // The internal list is returned, not a copy, so changes made through it change what
        // hasMultipleTaxes reports.
        return this.taxItems;
    }

    /**
     * This method adds the given tax item to the internal list.
     * 
     * @param item
     *            to add (not <null>)
     */
    public void addTaxItem(TaxItem item) {
        // Null items are refused because hasMultipleTaxes counts every entry in the list.
        if (item == null) {
            throw new IllegalArgumentException("Parameter [item] must not be null.");
        }
        this.taxItems.add(item);
    }

    @Override
    public String getFailureCode() {
        return this.failureCode;
    }

    @Override
    public void setFailureCode(String aFailureCode) {
        this.failureCode = aFailureCode;
        // Setting any failure code, even null, also marks the record as failed, so callers need
        // not call setFailure as well.
        this.failure = Boolean.TRUE;
    }
}
