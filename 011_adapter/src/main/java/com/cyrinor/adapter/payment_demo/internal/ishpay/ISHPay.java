package com.cyrinor.adapter.payment_demo.internal.ishpay;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.beehive.core.capi.url.Action;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;

import java.util.Objects;

/**
 * Reference implementation of an external payment system with dedicated API/SPI. This interface communicates with the external 
 * payment system by using the required API calls.
 * 
 */
public class ISHPay
{

    /**
     * Authorize a request where a transaction ID is created. This is used for the authorization of the payment instrument or
     * the single payment methods like PayPal browser interface, where an authorization via merchant ID and password is not
     * necessary.
     */
    public static String authorizeRequest(String orderNumber, String paymentID, String timeStamp, String amountBase, String amountCurrency) throws
                    ISHPayFailureException
    {
        if (amountBase == null || amountCurrency == null)
        {
            throw new ISHPayFailureException();
        }
        return createTransactionID();
    }

    /**
     * Creates a new transaction ID based on the actual time stamp.
     */
    private static String createTransactionID()
    {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Cancel a request. The transaction ID is necessary to cancel this specific payment.
     */
    public static void cancelRequest(String transactionID) throws ISHPayFailureException
    {
        if (transactionID == null)
        {
            throw new ISHPayFailureException();
        }
    }

    /**
     * Capture (partial) amount.
     */
    public static void captureRequest(String transactionID, String timeStamp, String amountBase, String amountCurrency) throws ISHPayFailureException
    {
        // nothing to do
    }

    /**
     * Refund (partial) amount from a booked transaction.
     */
    public static void refundRequest(String transactionID, String timeStamp, String amountBase, String amountCurrency, String refundReason)
                    throws ISHPayFailureException
    {
        // nothing to do
    }

    /**
     * Request for a FastPay express checkout.
     */
    public static String FastPayRequest(String merchantID, String password, String successURL, String cancelURL, String logoURL)
    {
        return "TOKEN_" + createTransactionID();
    }

    /**
     * Creates a request for a general online pay process where a fast pay or WAP is not supported. The merchant ID and
     * the password are not validated; a new transaction ID is returned.
     */
    public static String onlinePayRequest(String merchantID, String password, String senderAddress, String recipientAddress, String amount)
    {
        // nothing to do
        return createTransactionID();
    }

    /**
     * This transaction ID is used when performing checkouts by credit card numbers or credit card IDs. In this case
     * information about the merchant ID and the password are not transferred.
     */
    public static String authorizeRequest(String transactionID) throws ISHPayFailureException
    {
        // nothing to do
        return createTransactionID();
    }

    /**
     * This transaction ID is used when performing checkouts by credit card numbers or credit card IDs. In this case
     * information about the merchant ID and the password are not transferred. The authorization fails for the
     * card numbers 4012888888881881 and 6011000990139424.
     */
    public static String authorizeRequest(String paymentAccountID, String creditCardID, String httpID) throws ISHPayFailureException
    {
        if (creditCardID.equals("4012888888881881") || creditCardID.equals("6011000990139424"))
        {
            throw new ISHPayFailureException();
        }
        return createTransactionID();
    }

    /**
     * Tells whether the given card number requires a redirect.
     */
    public static boolean redirectRequired(String merchantID, String password, String tokenKey, String tokenID)
    {
        boolean redirMPI = false;
        if (tokenKey.equals("4111111111111111") || tokenKey.equals("5555555555554444") || tokenKey.equals("4012888888881881"))
        {
            redirMPI = true;
        }
        return redirMPI;
    }

    /**
     * Interface to be executed asynchronous if necessary.
     */
    public void createAsyncRequest(String orderNumber, String paymentID, String siteName, Money amount) throws ISHPayFailureException
    {
        String notifyURL = prepareNotificationURL(orderNumber, paymentID, siteName, amount);
    
        //start another thread which will send an HTTP request for calling 'notification response'.
        ISHPayNotificationThread notificationThread = new ISHPayNotificationThread(notifyURL);
        notificationThread.start();
    }
    
    /**
     * Interface to be executed asynchronous if necessary. The notification response is sent
     * after a fixed delay of 60 seconds; timeToSendResponse is not used.
     */
    public void createAsyncRequest(String orderNumber, String paymentID, String siteName, Money amount, int timeToSendResponse) throws
                    ISHPayFailureException
    {
        String notifyURL = prepareNotificationURL(orderNumber, paymentID, siteName, amount);
        // start another thread which will send an HTTP request for calling 'notification response'.
        ISHPayNotificationThread notificationThread = new ISHPayNotificationThread(notifyURL, 60);
        notificationThread.start();
    }

    /**
     * Builds the URL of the notification response for the given site.
     */
    private String prepareNotificationURL(String orderNumber, String paymentID, String siteName, Money amount)
    {
        // prepare necessary parameter
        Parameters parameter = new Parameters();
        parameter.addParameter("OrderID", orderNumber);
        parameter.addParameter("PaymentID", paymentID);
        parameter.addParameter("TransactionID", createTransactionID());
        // Amount value
        if (amount != null && amount.getCurrency() != null && amount.getValue() != null)
        {
            parameter.addParameter("AmountValue", amount.getValue().toPlainString());
            parameter.addParameter("AmountCurrency", amount.getCurrency());
        }

        URLComposition urlComposition = new URLComposition();
        Action action = new Action("ViewNotificationResponse-Start", null, siteName);
        return urlComposition.createURL(null, null, null, action, parameter);
    }

    public static class ValidationError
    {
        private String errorCode;
        private String description;

        public ValidationError(String errorCode, String description)
        {
            this.errorCode = errorCode;
            this.description = description;
        }

        public String getErrorCode()
        {
            return errorCode;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

    }

    public static void refundRequest(String transactionID, Money amountOfRefund, String tokenKey) throws ISHPayFailureException
    {
        if (amountOfRefund == null || amountOfRefund.getCurrency() == null || amountOfRefund.getValue() == null)
        {
            throw new ISHPayFailureException();
        }
    }

    public static void captureRequest(String transactionID, Money amount) throws ISHPayFailureException
    {
        if (amount == null || amount.getCurrency() == null || amount.getValue() == null)
        {
            throw new ISHPayFailureException();
        }
    }

    public static String validateCreditCard(final String creditCard)
    {
        final String errorCode;
        Objects.requireNonNull(creditCard);

        if (creditCard.startsWith("4444"))
        {
            errorCode = "Declined";
        }
        else if (creditCard.startsWith("5444"))
        {
            errorCode = "Technical";
        }
        else if (creditCard.startsWith("3444"))
        {
            errorCode = "Fraud";

        }
        else
        {
            errorCode = null;
        }

        return errorCode;
    }
}
