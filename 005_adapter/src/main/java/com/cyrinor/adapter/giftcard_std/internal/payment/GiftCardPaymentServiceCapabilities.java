package com.cyrinor.adapter.giftcard_std.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;

/**
 * Implements capabilities for GiftCard payment
 */
@Deprecated
public class GiftCardPaymentServiceCapabilities extends AbstractPaymentCapabilities
{
    /**
     * standard constructor
     *
     * @param ps payment service configuration object
     */
    public GiftCardPaymentServiceCapabilities(PaymentService ps)
    {
        // All capability flags below are constant and do not depend on ps.
        super(ps);
    }

    /**
     * supported payment events
     */
    static
    {
        // supportedPaymentEvents is a static field declared in the superclass. These events are
        // therefore added once, when the class loads, and not per instance.
        supportedPaymentEvents.add("Authorize");
        supportedPaymentEvents.add("Refund");
        supportedPaymentEvents.add("Cancel");
    }

    /** Does the payment operation support amount specification?
     *
     * @return true, if a payment overwrite is possible for the payment operation
     */
    public boolean isOpenTender()
    {
        // Returning false means a gift card payment cannot have its amount overwritten.
        return false;
    }

    /**
     * Does the payment operation allow an authorization?
     *
     * @return true, if an authorization is possible for the payment operation
     */
    public boolean isAuthorizationSupported()
    {
        return true;
    }

    /**
     * Does the payment operation allow a capture operation?
     *
     * @return true, if a capture operation is possible for the payment operation
     */
    public boolean isCapturingAuthorization()
    {
        // Together with isAuthorizationSupported, this advertises authorize-then-capture handling.
        // Note that no "Capture" event is registered in the static block.
        return true;
    }

    /**
     * Does the payment operation allow a refund?
     *
     * @return true, if a refund is possible for the payment operation
     */
    public boolean isRefundSupported()
    {
        return true;
    }

    /**
     * Does the payment operation allow a query to payment history data?
     *
     * @return true, if a query to payment history is possible for the payment operation
     */
    public boolean isPaymentHistorySupported()
    {
        return true;
    }

    /**
     * Returns the template file name for the PII entry checkout step
     *
     * @return the template file name for the PII entry checkout step
     *
     * @see AbstractPaymentCapabilities#getEditPIITemplate()
     */
    public String getEditPIITemplate()
    {
        // All templates share the giftcard_std/payment/simple_giftcard/ prefix. Renaming or moving
        // any of these .isml files requires changing its string here.
        return "giftcard_std/payment/simple_giftcard/EditPII.isml";
    }

    /**
     * Returns the template file name for the PII entry checkout error step
     *
     * @return the template file name for the PII entry checkout error step
     *
     * @see AbstractPaymentCapabilities#getEditPIIErrorTemplate()
     */
    public String getEditPIIErrorTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/EditPIIError.isml";
    }

    /**
     * Returns the template file name for the mini PII preview
     *
     * @return the template file name for the mini PII preview
     *
     * @see AbstractPaymentCapabilities#getShowPIIMiniTemplate()
     *
     */
    public String getShowPIIMiniTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/ShowPIIMini.isml";
    }

    /**
     * Returns the template file name for the back office order details view
     *
     * @return the template file name for the back office order details view
     *
     * @see AbstractPaymentCapabilities#getPaymentHistoryBOTemplate()
     *
     */
    public String getPaymentHistoryBOTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/PaymentHistoryBO.isml";
    }

    /**
     * Returns the template file name for the mini description
     *
     * @return the template file name for the mini description
     *
     * @see AbstractPaymentCapabilities#getCheckoutIncludeMiniTemplate()
     *
     */
    public String getCheckoutIncludeMiniTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/CheckoutMini.isml";
    }

    /**
     * Returns the template file name for the checkout error include
     *
     * @return the template file name for the checkout error include
     *
     * @see AbstractPaymentCapabilities#getCheckoutIncludeErrorTemplate()
     */
    public String getCheckoutIncludeErrorTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/CheckoutError.isml";
    }

    /**
     * Returns the template file name for the authorization error view
     *
     * @return the template file name for the authorization error view
     *
     * @see AbstractPaymentCapabilities#getAuthorizationErrorTemplate()
     *
     */
    public String getAuthorizationErrorTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/AuthError.isml";
    }

    /**
     * Returns the template file name for the control description
     *
     * @return the template file name for the control description
     *
     * @see AbstractPaymentCapabilities#getDisplayNameTemplate()
     *
     */
    public String getDisplayNameTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/DisplayName.isml";
    }

    /**
     * Returns the template file name for a full account name description
     *
     * @return the template file name for the full account name description
     *
     * @see AbstractPaymentCapabilities#getBODescriptionTemplate()
     *
     */
    public String getBODescriptionTemplate()
    {
        return "giftcard_std/payment/simple_giftcard/BODescription.isml";
    }

    /**
     * Does the payment operation allow a void operation?
     *
     * @return true, if a void operation is possible for the payment operation
     */
    public boolean isCancelSupported()
    {
        // This matches the "Cancel" event registered in the static block. Authorize and Refund
        // likewise have flags returning true.
        return true;
    }
}
