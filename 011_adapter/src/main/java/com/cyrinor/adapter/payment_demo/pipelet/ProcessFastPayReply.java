/*
 * Copies the reply data of a fast-pay payment service onto the shopper's basket. The basket
 * business object is unwrapped to its persistent Basket. Payer ID, account and token go onto each
 * BPS_FASTPAY payment instrument. Two pipe-separated address strings become a shipping address and
 * an invoice address. The shipping address is linked to physical product line items and service
 * line items. A second pass over the instruments then marks them as pre-authorized; an address
 * string with too few required fields throws before that pass runs.
 */
package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgrHelper;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Pipelet to process a FastPayReply
 */
public class ProcessFastPayReply extends Pipelet
{

    // input dn's
    /**
     * required
     */
    public static final String DN_AMOUNT = "amount";
    /**
     * required
     */
    public static final String DN_TOKEN = "token";

    /**
     * required
     */
    public static final String DN_CURRENCY = "currency";

    /**
     * required
     */
    public static final String DN_PAYER__ID = "payer_id";

    /**
     * required
     */
    public static final String DN_PAYER__ACCOUNT = "payer_account";

    /**
     * required
     */
    public static final String DN_BASKETBO = "BasketBO";

    /**
     * required
     */
    public static final String DN_INVOICE__ADDRESS = "invoice_address";

    /**
     * required
     */
    public static final String DN_SHIPPING__ADDRESS = "shipping_address";

    @SuppressWarnings("unchecked")
    @Override
    public int execute( PipelineDictionary dict )
    {
        String shipping_address = (String)dict.getOptional(DN_SHIPPING__ADDRESS);
        String invoice_address = (String)dict.getOptional(DN_INVOICE__ADDRESS);
        BasketBO basket = (BasketBO)dict.getOptional(DN_BASKETBO);
        String payer_account = (String)dict.getOptional(DN_PAYER__ACCOUNT);
        String payer_id = (String)dict.getOptional(DN_PAYER__ID);
        String currency = (String)dict.getOptional(DN_CURRENCY);
        String token = (String)dict.getOptional(DN_TOKEN);
        String amount = (String)dict.getOptional(DN_AMOUNT);

        // The pipeline hands over a BasketBO, but payment instruments and addresses are set on the
        // persistent Basket behind it, reached through the PersistentObjectBOExtension.
        Basket b = (Basket)((PersistentObjectBOExtension)basket
                        .getExtension(PersistentObjectBOExtension.class))
                            .getPersistentObject();

        // set payment info
        Iterator<? extends PaymentInstrumentInfo> infos = b.createPaymentInstrumentInfoIterator();
        while( infos.hasNext() )
        {
            PaymentInstrumentInfo info = infos.next();
            // Only instruments of the BPS_FASTPAY service are changed; instruments of any other
            // service on the same basket keep their attributes.
            if( "BPS_FASTPAY".equals(info.getPaymentService().getID()) )
            {
                info.putString("PayerID", payer_id);
                info.putString("Account", payer_account);
                info.putString("AuthToken", token);
            }
        }

        OrderProcessMgr orderProcessMgr = OrderProcessMgrHelper.getOrderProcessMgr(b);

        // The split regex "[|]" matches a literal pipe, and Java's split drops trailing empty
        // strings. For "A|B|S|P|C||" the array has length 5, so the country code at index 5 is
        // missing and getValueOfArray throws even though the field was sent, only empty.
        String[] stokens = shipping_address.split("[|]");
        // Fields 0 to 5 are required and throw when absent. E-mail (6) and phone (7) are optional
        // and default to "".
        StaticAddress shippingAddress = orderProcessMgr.createStaticAddress(b);
        // set shipping address
        shippingAddress.setFirstName(this.getValueOfArray(stokens, 0, true));
        shippingAddress.setLastName(this.getValueOfArray(stokens, 1, true));
        shippingAddress.setStreet(this.getValueOfArray(stokens, 2, true));
        shippingAddress.setPostalCode(this.getValueOfArray(stokens, 3, true));
        shippingAddress.setCity(this.getValueOfArray(stokens, 4, true));
        shippingAddress.setCountryCode(this.getValueOfArray(stokens, 5, true));
        shippingAddress.setEMail(this.getValueOfArray(stokens, 6, false));
        shippingAddress.setPhoneHome(this.getValueOfArray(stokens, 7, false));

        // set product shipping address
        Collection<? extends BasketProductLineItemBO> plis = basket.getAllProductLineItemBOs();
        for (BasketProductLineItemBO basketProductLineItemBO : plis)
        {
            ServiceTypeBO productServiceType = null;
            // A line item without a product BO has no service type. It is then treated like a
            // physical product and still gets the shipping address.
            if (basketProductLineItemBO.getProductBO() != null)
            {
                productServiceType = basketProductLineItemBO.getProductBO().getServiceTypeBO();
            }

            // Digital gift cards are the only products left without a ship-to address. All other
            // product line items point at the new shipping address by its ID.
            if (productServiceType == null || !productServiceType.isDigitalGiftCard())
            {
                ProductLineItem pli = (ProductLineItem)((PersistentObjectBOExtension)basketProductLineItemBO
                                .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                pli.setShipToAddressURN(shippingAddress.getAddressID());
            }
        }

        //Set ShipToAddress for Service Product LineItems
        Iterator<? extends ServiceLineItem> sliItr = b.createServiceLineItemsIterator();
        while (sliItr.hasNext())
        {
            ServiceLineItem sli = sliItr.next();
            // Service line items take the address object itself rather than its ID, unlike the
            // product line items above.
            sli.setShipToAddress(shippingAddress);
        }

        //Invoice Address
        stokens = invoice_address.split("[|]");
        StaticAddress invoiceAddress = orderProcessMgr.createStaticAddress(b);
        // set invoice address
        invoiceAddress.setFirstName(this.getValueOfArray(stokens, 0, true));
        invoiceAddress.setLastName(this.getValueOfArray(stokens, 1, true));
        invoiceAddress.setStreet(this.getValueOfArray(stokens, 2, true));
        invoiceAddress.setPostalCode(this.getValueOfArray(stokens, 3, true));
        invoiceAddress.setCity(this.getValueOfArray(stokens, 4, true));
        invoiceAddress.setCountryCode(this.getValueOfArray(stokens, 5, true));
        // The address is flagged as invoice address, and on the last step of this block its ID is
        // also set on the basket.
        invoiceAddress.setInvoiceToAddress(true);

        String tempEmail = this.getValueOfArray(stokens, 6, false);
        //set email at order for notification
        b.putString("NotificationEMail",tempEmail);
        invoiceAddress.setEMail(tempEmail);

        invoiceAddress.setPhoneHome(this.getValueOfArray(stokens, 7, false));
        b.setInvoiceToAddressID(invoiceAddress.getAddressID());

        // Set preAuth true
        infos = b.createPaymentInstrumentInfoIterator();
        while( infos.hasNext() )
        {
            PaymentInstrumentInfo info = infos.next();
            if( "BPS_FASTPAY".equals(info.getPaymentService().getID()) )
            {
                info.putString("PreAuth", "true");
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * Returns the string at the index position with in the <code>values</code>.
     *
     * @param values the attribute string array to get the <code>index</code>th string from
     * @param index The <code>index</code>th value in <code>values</code> array
     * @return The index position string in the <code>values</code> array
     * @throws IllegalArgumentException If the <code>values</code> doesn't contain the
     * <code>index</code>th string and <code>musthave</code> is true
     */
    private String getValueOfArray(String[] values, int index, boolean musthave)
    {
        // Starts as "" so that a missing optional field yields an empty string instead of null.
        String value = "";
        // The length check guards the array access. For a 7-element array, index 7 (phone) is out
        // of range and returns "" when musthave is false.
        if( values.length > index )
        {
            value = values[index];
        }
        else
        {
            if( musthave )
            {
                throw new IllegalArgumentException("values: " + Arrays.toString(values)
                                + " does not contain must field with index " + index);
            }
        }
        return value;
    }
}
