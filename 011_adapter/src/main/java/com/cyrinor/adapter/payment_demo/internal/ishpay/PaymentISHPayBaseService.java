/*
 * Implements the shared behaviour of the demo payment services on top of AbstractPaymentService: a
 * configuration check, cancel, capture, refund, two kinds of reduce, status predicates and URL
 * building. Cancel, capture and refund call the static ISHPay gateway. Each sets a numeric status
 * on the transaction depending on whether an ISHPayFailureException was thrown, fills a result
 * object and then writes it to the transaction's payment history through the matching log method.
 * The reduce operations make no gateway call; they validate and change the transaction amount
 * locally before logging. The predicates decide which operation is allowed by comparing the
 * transaction status, and the statuses set by the process methods feed back into them: for
 * example, a successful capture sets 3, the one status transactionCanBeRefunded accepts.
 */
package com.cyrinor.adapter.payment_demo.internal.ishpay;

import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCancelResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCaptureResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentReduceResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentRefundResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.Action;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.payment.capi.AbstractPaymentService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class for all demo payment services.
 */
public abstract class PaymentISHPayBaseService extends AbstractPaymentService

{

    /**
     * Constructor
     */
    public PaymentISHPayBaseService(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        // Passes both arguments straight to the base class; this class keeps no fields of its own.
        super(serviceConfiguration, serviceInterface);
    }

    /**
     * Checks merchant ID and password of the service configuration.
     */
    public Map<String, String> checkConfiguration()
    {
        // Each entry uses the same string as key and value. A caller gets one or both error keys,
        // or only the single "PreferencesOk" key when both checks pass.
        Map<String, String> result = new HashMap<String, String>();

        Configuration configuration = getConfiguration();
        // The merchant ID is accepted only if it equals one of two fixed literal values. The null
        // test comes first, so a missing value is flagged instead of causing a
        // NullPointerException in equals. getString is called again for each comparison.
        if (configuration.getString("ISHPayDefinition.MerchantID")== null ||
                (!(configuration.getString("ISHPayDefinition.MerchantID").equals("42")) && !(configuration.getString("ISHPayDefinition.MerchantID").equals("0815"))))
        {
            result.put("MerchantIncorrect", "MerchantIncorrect");
        }
        // The password follows the same pattern: a null value, or any value other than the fixed
        // literal, adds the error key.
        if (configuration.getString("ISHPayDefinition.Password") == null ||
                !configuration.getString("ISHPayDefinition.Password").equals("cyrinor"))
        {
            result.put("PasswordIncorrect", "PasswordIncorrect");
        }

        // This runs only when neither error key was added, so "PreferencesOk" never appears
        // together with an error key.
        if (result.isEmpty())
        {
            result.put("PreferencesOk", "PreferencesOk");
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#prepareEditCheckout(com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo, com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String)
     */
    @Override
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain, String targetPipeline)
    {
        // A new map is returned on every call, holding one display flag whose value is the string
        // "false" rather than a Boolean.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("Display_CheckoutIncludeMiniTemplate", "false");
        return result;
    }

    /**
     * Cancel payment.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#processCancelPayment(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public PaymentCancelResult processCancelPayment(PaymentTransaction transaction)
    {
        PaymentCancelResult result = new PaymentCancelResult();
        // The gateway is addressed by the service-side transaction ID that is stored on the
        // transaction.
        String transactionID = transaction.getServiceTransactionID();

        try
        {
            // Only ISHPayFailureException is mapped to cancel status -1. Any other exception
            // propagates, which skips the result fields below and the history entry.
            ISHPay.cancelRequest(transactionID);
            result.setCancelStatus(0);
            // Status 4 is neither 0 nor 1, so transactionCanBeCancelled returns false afterwards
            // and a second cancel is refused.
            transaction.setStatus(4);
        }
        catch (ISHPayFailureException e)
        {
            result.setCancelStatus(-1);
            // The failure status 9 is also outside the cancellable set, so a failed cancel cannot
            // be repeated through the predicate.
            transaction.setStatus(9);
        }

        result.setPaymentService(transaction.getPaymentService());
        // logCancelHistory reads this key back and calls toString on it, so it must be set before
        // logging.
        result.setAdditionalData("TransactionID", transaction.getServiceTransactionID());

        // The history entry is written after the status fields are set, so it records the final
        // outcome for both success and failure.
        logCancelHistory(result, transaction);
        return result;
    }

    /**
     * Capture payment.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#processCapture(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public PaymentCaptureResult processCapture(PaymentTransaction transaction)
    {
        PaymentCaptureResult result = new PaymentCaptureResult();
        String transactionID = transaction.getServiceTransactionID();
        // Converts the amount to minor units as an integer string. For example, 12.345 becomes
        // 1234.5 after movePointRight(2), and intValue truncates that to 1234, giving "1234";
        // digits beyond two decimals are dropped, not rounded.
        String amount = Integer.toString(transaction.getAmount().getValue().movePointRight(2).intValue());
        String currency = transaction.getAmount().getCurrencyMnemonic();
        // The order's document number is sent to the gateway as the invoice ID.
        String invoiceID = transaction.getOrder().getDocumentNo();

        try
        {
            ISHPay.captureRequest(transactionID, invoiceID, amount, currency);
            result.setCaptureStatus(0);
            // Status 3 is the value that both transactionCanBeRefunded and
            // transactionHasBeenCaptured test for.
            transaction.setStatus(3);
        }
        catch (ISHPayFailureException e)
        {
            result.setCaptureStatus(-1);
            // The failure status 5 is not 1, so transactionCanBeCaptured returns false afterwards
            // and the capture cannot be retried through the predicate.
            transaction.setStatus(5);
        }
        result.setPaymentService(transaction.getPaymentService());
        result.setAdditionalData("TransactionID", transaction.getServiceTransactionID());

        // The history entry records transaction.getAmount(), which capture leaves unchanged.
        logCaptureHistory(result, transaction);
        return result;
    }

    /**
     * Reduces the authorized amount of this payment transaction to the given amount.
     * @param transaction the payment transaction to be reduced.
     * @param reducedAmount the new order amount of the order corresponding to this transaction.
     * @return the result object for reduce.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#processReduceToAmount(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction,
     *      com.cyrinor.beehive.foundation.quantity.Money)
     */
    public PaymentReduceResult processReduceToAmount(PaymentTransaction transaction, Money reducedAmount)
    {
        PaymentReduceResult result = new PaymentReduceResult();
        // The service is set before validation, so results returned early also carry it.
        result.setPaymentService(transaction.getPaymentService());

        // Unlike processReduceWithAmount, this method does not call setPrecision; it only compares
        // amounts and never subtracts them.
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        // The zero amount takes the currency of the requested amount, so the sign check does not
        // mix currencies.
        Money zero = Money.getZeroMoney(reducedAmount.getCurrencyMnemonic());

        try
        {
            // Negative targets are rejected, while zero is allowed. Every early return skips
            // logReduceHistory and leaves the transaction amount untouched, so a rejected reduce
            // leaves no history entry.
            if (mc.isLessThan(reducedAmount, zero))
            {
                Logger.error(this, "reduce amount is negative");
                result.setAdditionalData("ErrorMsg", "reduce amount is negative");
                result.setReduceStatus(-1);
                return result;
            }
            // The new amount may only lower the current one. With a current amount of 100.00, a
            // target of 120.00 is rejected and 80.00 is accepted.
            if (mc.isGreaterThan(reducedAmount, transaction.getAmount()))
            {
                Logger.error(this, "reduce amount is greater than the current amount");
                result.setAdditionalData("ErrorMsg", "reduce amount is greater than the current amount");
                result.setReduceStatus(-1);
                return result;
            }
        }
        catch (CurrencyException e)
        {
            // CurrencyException from either comparison is treated like an invalid amount: the
            // result fails and the transaction is not changed.
            Logger.error(this, "error while checking reduce amount: ", e);
            result.setAdditionalData("ErrorMsg", "error while checking reduce amount");
            result.setReduceStatus(-1);
            return result;
        }

        // The given Money replaces the transaction amount directly; nothing is sent to the
        // gateway.
        transaction.setAmount(reducedAmount);
        result.setReduceStatus(0);
        // logReduceHistory calls toString on this key, so it must be present on the success path.
        result.setAdditionalData("TransactionID", transaction.getServiceTransactionID());
        result.setAdditionalData("ReduceAmount", reducedAmount);

        // The history records transaction.getAmount(), which is already the new amount at this
        // point.
        logReduceHistory(result, transaction);
        return result;
    }

    /**
     * Reduces the authorized amount of this payment transaction by the given amount.
     * @param transaction the payment transaction to be reduced.
     * @param amountToReduce the (positive) amount which should be reduced by.
     * @return the result object for reduce.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#processReduceWithAmount(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction,
     *      com.cyrinor.beehive.foundation.quantity.Money)
     */
    public PaymentReduceResult processReduceWithAmount(PaymentTransaction transaction, Money amountToReduce)
    {
        PaymentReduceResult result = new PaymentReduceResult();
        result.setPaymentService(transaction.getPaymentService());
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        // Fixes the calculator's precision at 2 before the subtraction below.
        mc.setPrecision(2);

        Money zero = Money.getZeroMoney(amountToReduce.getCurrencyMnemonic());
        Money reduced;

        try
        {
            // Negative reductions are rejected. A zero reduction passes and leaves the amount as
            // it was, though a history entry is still written.
            if (mc.isLessThan(amountToReduce, zero))
            {
                Logger.error(this, "reduce amount is negative");
                result.setAdditionalData("ErrorMsg", "reduce amount is negative");
                result.setReduceStatus(-1);
                return result;
            }
            // An oversized reduction is clamped instead of rejected. With a current amount of
            // 100.00 and a request of 150.00, amountToReduce becomes 100.00 and the result is
            // 0.00.
            if (mc.isGreaterThan(amountToReduce, transaction.getAmount()))
            {
                amountToReduce = transaction.getAmount();
            }
            // For example, 100.00 minus 30.00 gives 70.00, which becomes the new transaction
            // amount.
            reduced = mc.subtract(transaction.getAmount(), amountToReduce);
            // This guard keeps the stored amount from ever dropping below zero.
            if (mc.isLessThan(reduced, zero))
            {
                reduced = zero;
            }
        }
        catch (CurrencyException e)
        {
            Logger.error(this, "error while checking reduce amount: ", e);
            result.setAdditionalData("ErrorMsg", "error while checking reduce amount");
            result.setReduceStatus(-1);
            return result;
        }

        transaction.setAmount(reduced);
        result.setReduceStatus(0);
        result.setAdditionalData("TransactionID", transaction.getServiceTransactionID());
        // Records the amount actually applied, which can be the clamped value: 100.00 rather than
        // the requested 150.00.
        result.setAdditionalData("AmountToReduce", amountToReduce);

        logReduceHistory(result, transaction);
        return result;
    }

    /**
     * Process refund.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#processRefund(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction,
     *      com.cyrinor.beehive.foundation.quantity.Money, String, String)
     */
    public PaymentRefundResult processRefund(PaymentTransaction transaction, Money refundAmount,
                                             String documentNo, String refundReason)
    {
        PaymentRefundResult result = new PaymentRefundResult();
        String transactionID = transaction.getServiceTransactionID();
        // The amount comes from the refundAmount argument rather than the transaction amount, and
        // is converted to truncated minor units the same way as in processCapture.
        String amount = Integer.toString(refundAmount.getValue().movePointRight(2).intValue());
        String currency = refundAmount.getCurrencyMnemonic();
        String invoiceID = transaction.getOrder().getDocumentNo();

        try
        {
            // The refund reason goes to the gateway. documentNo is not sent; it is only stored in
            // the result's additional data below.
            ISHPay.refundRequest(transactionID, invoiceID, amount, currency, refundReason);
            result.setRefundStatus(0);
            // Neither status 8 (success) nor 10 (failure) equals 3, so after any refund attempt
            // transactionCanBeRefunded returns false.
            transaction.setStatus(8);
        }
        catch (ISHPayFailureException e)
        {
            result.setRefundStatus(-1);
            transaction.setStatus(10);
        }

        result.setPaymentService(transaction.getPaymentService());
        result.setAdditionalData("TransactionID", transaction.getServiceTransactionID());
        // logRefundHistory calls toString on RefundReason, DocumentNo and TransactionID, so all
        // three are read back from here.
        result.setAdditionalData("RefundReason", refundReason);
        result.setAdditionalData("DocumentNo", documentNo);
        // Stored as the string form of the Money; logRefundHistory writes it as the history
        // "Amount".
        result.setRefundAmount(refundAmount.toString());

        logRefundHistory(result, transaction);
        return result;
    }

    /**
     * Log result of authorization on payment transaction history.
     *
     * @param result
     * @param transaction
     */
    public void logAuthorizationHistory(PaymentAuthorizationResult result, PaymentTransaction transaction)
    {
        // The event labels "Authorize", "Cancel", "Capture", "Reduce" and "Refund" used by the log
        // methods are the same strings that the capabilities class adds to supportedPaymentEvents.
        PaymentHistory ph = transaction.addToPaymentHistory("Authorize");
        ph.putString("AuthStatus", Integer.toString(result.getAuthStatus()));
        ph.putString("ErrorCode", Integer.toString(result.getErrorCode()));
        // The caller must have put "TransactionID" into the result's additional data, because
        // toString is called on it here.
        ph.putString("TransactionID", result.getAdditionalData("TransactionID").toString());
        ph.putString("Amount", transaction.getAmount().toString());
        // An ErrorMsg is recorded only when the status or the error code is nonzero; the value is
        // taken as it stands from the additional data.
        if (0 != result.getAuthStatus() || 0 != result.getErrorCode())
        {
            ph.putString("ErrorMsg", (String)result.getAdditionalData("ErrorMsg"));
        }
        // The debug line prints status and error code separated by a slash, for example
        // "Authorize=0/0".
        Logger.debug(this, "Authorize={}/{}", result.getAuthStatus(), result.getErrorCode());
    }

    /**
     * Log result of cancel on payment transaction history.
     *
     * @param result
     * @param transaction
     */
    public void logCancelHistory(PaymentCancelResult result, PaymentTransaction transaction)
    {
        // Unlike the other log methods, the cancel entry records no amount.
        PaymentHistory ph = transaction.addToPaymentHistory("Cancel");
        ph.putString("CancelStatus", Integer.toString(result.getCancelStatus()));
        ph.putString("ErrorCode", Integer.toString(result.getErrorCode()));
        ph.putString("TransactionID", result.getAdditionalData("TransactionID").toString());
        if (0 != result.getCancelStatus() || 0 != result.getErrorCode())
        {
            ph.putString("ErrorMsg", (String)result.getAdditionalData("ErrorMsg"));
        }
        Logger.debug(this, "Chancel={}/{}", result.getCancelStatus(), result.getErrorCode());
    }

    /**
     * Log result of capture on payment transaction history.
     *
     * @param result
     * @param transaction
     */
    public void logCaptureHistory(PaymentCaptureResult result, PaymentTransaction transaction)
    {
        PaymentHistory ph = transaction.addToPaymentHistory("Capture");
        ph.putString("CaptureStatus", Integer.toString(result.getCaptureStatus()));
        ph.putString("ErrorCode", Integer.toString(result.getErrorCode()));
        ph.putString("TransactionID", result.getAdditionalData("TransactionID").toString());
        ph.putString("Amount", transaction.getAmount().toString());
        if (0 != result.getCaptureStatus() || 0 != result.getErrorCode())
        {
            ph.putString("ErrorMsg", (String)result.getAdditionalData("ErrorMsg"));
        }
        Logger.debug(this, "Capture={}/{}", result.getCaptureStatus(), result.getErrorCode());
    }

    /**
     * Log result of reduce on payment transaction history.
     *
     * @param result
     * @param transaction
     */
    public void logReduceHistory(PaymentReduceResult result, PaymentTransaction transaction)
    {
        PaymentHistory ph = transaction.addToPaymentHistory("Reduce");
        ph.putString("ReduceStatus", Integer.toString(result.getReduceStatus()));
        ph.putString("ErrorCode", Integer.toString(result.getErrorCode()));
        ph.putString("TransactionID", result.getAdditionalData("TransactionID").toString());
        // This is called after the reduce has updated the transaction, so the value is the new,
        // lowered amount.
        ph.putString("Amount", transaction.getAmount().toString());
        if (0 != result.getReduceStatus() || 0 != result.getErrorCode())
        {
            ph.putString("ErrorMsg", (String)result.getAdditionalData("ErrorMsg"));
        }
        Logger.debug(this, "Reduce={}/{}", result.getReduceStatus(), result.getErrorCode());
    }

    /**
     * Log result of refund on payment transaction history.
     * @param result
     * @param transaction
     */
    public void logRefundHistory(PaymentRefundResult result, PaymentTransaction transaction)
    {
        PaymentHistory ph = transaction.addToPaymentHistory("Refund");
        // The entry carries both a capture and a refund status read from the same result object.
        ph.putString("CaptureStatus", Integer.toString(result.getCaptureStatus()));
        ph.putString("RefundStatus", Integer.toString(result.getRefundStatus()));
        ph.putString("ErrorCode", Integer.toString(result.getErrorCode()));
        ph.putString("TransactionID", result.getAdditionalData("TransactionID").toString());
        ph.putString("DocumentNo", result.getAdditionalData("DocumentNo").toString());
        ph.putString("RefundReason", result.getAdditionalData("RefundReason").toString());
        // The amount is the refunded sum set by processRefund, not the remaining transaction
        // amount.
        ph.putString("Amount", result.getRefundAmount());
        if (0 != result.getRefundStatus() || 0 != result.getErrorCode())
        {
            ph.putString("ErrorMsg", (String)result.getAdditionalData("ErrorMsg"));
        }
        Logger.debug(this, "Refund={}/{}", result.getRefundStatus(), result.getErrorCode());
    }

    /**
     * Return true when the payment transaction can be authorized.
     * @return boolean True if transaction status is 0, false else.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionCanBeAuthorized(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionCanBeAuthorized(PaymentTransaction transaction)
    {
        // Only status 0 permits authorization.
        if (transaction.getStatus() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Return true when the payment transaction can be cancelled.
     * @return boolean True if transaction status is 1 or 0, else false.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionCanBeCancelled(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionCanBeCancelled(PaymentTransaction transaction)
    {

        // Status 0 or 1 permits cancelling. After processCancelPayment sets 4 or 9, this returns
        // false.
        if (transaction.getStatus() == 1 || transaction.getStatus() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Return true when the payment transaction can be captured.
     * @param transaction to check if it can be captured.
     * @return boolean True if transaction status is 1, else false.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionCanBeCaptured(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionCanBeCaptured(PaymentTransaction transaction)
    {
        // Only status 1 permits capture. After processCapture sets 3 or 5, this returns false.
        if (transaction.getStatus() == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Return true when the payment transaction can be refunded.
     * @param transaction to check if it can be refunded.
     * @return boolean True if transaction status is 3, else false.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionCanBeRefunded(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionCanBeRefunded(PaymentTransaction transaction)
    {
        // Status 3 is the value processCapture sets on success, so refunding requires a successful
        // capture first.
        if (transaction.getStatus() == 3)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Return true when the payment transaction can be reduced.
     * @param transaction reduced.
     * @return boolean True if payment transaction can be captured.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionCanBeReduced(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionCanBeReduced(PaymentTransaction transaction)
    {
        // Reduce follows the capture rule, so it is allowed only in status 1. Neither reduce
        // method checks this itself; callers must consult this predicate.
        return transactionCanBeCaptured(transaction);
    }

    /**
     * Return true is transaction has been authorized.
     * @return boolean True if transaction status is 1, else false.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionHasBeenAuthorized(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionHasBeenAuthorized(PaymentTransaction transaction)
    {
        // This uses the same status test as transactionCanBeCaptured.
        if (transaction.getStatus() == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Return true is transaction has been captured.
     * @return boolean True if transaction status is 3, else false.
     *
     * @see com.cyrinor.component.payment.capi.AbstractPaymentService#transactionHasBeenCaptured(com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)
     */
    public boolean transactionHasBeenCaptured(PaymentTransaction transaction)
    {
        // This uses the same status test as transactionCanBeRefunded.
        if (transaction.getStatus() == 3)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates an URL using the information of the current requests.
     */
    protected String createURL(Request request, Domain domain, String callThisPipeline, Map<String, String> parameters)
    {

        // This prefix starts every log message below.
        String logPrefix = "current request: ";

        // A missing host is only logged, and null is passed on to URLComposition.
        String host = (String)request.getObject("_HOST");
        if (host == null)
        {
            Logger.error(this, "{}RequestInformation.HOST is null!", logPrefix);
        }

        String protocol = (String)request.getObject("_SCHEME");
        if (protocol == null)
        {
            // When no scheme is present, it falls back to "http".
            protocol = "http";
            Logger.debug(this, "{}RequestInformation.SCHEME is null! use default: {}", logPrefix, protocol);
        }

        String port = (String)request.getObject("_SERVER_PORT");
        if (port == null)
        {
            // A missing port becomes the empty string rather than null before it is passed to
            // createURL.
            port = "";
            Logger.debug(this, "{}RequestInformation.PORT is null!", logPrefix);
        }

        String path = (String)request.getObject("_SCRIPT_NAME");
        if (path == null)
        {
            Logger.error(this, "{}RequestInformation.SCRIPT is null!", logPrefix);
        }

        String servergroup = (String)request.getObject("cyrinor.serverGroup");
        if (servergroup == null)
        {
            // A missing server group is only logged and passed to Action as null.
            Logger.error(this, "{}RequestInformation.SERVER_GROUP is null!", logPrefix);
        }

        String localeId = (String)request.getObject("_REQUESTED_LOCALE");
        if (localeId == null)
        {
            // A missing locale falls back to "de_CH".
            localeId = "de_CH";
            Logger.error(this, "{}RequestInformation.REQUESTED_LOCALE is null! use default: {}", logPrefix, localeId);
        }

        String currency = (String)request.getObject("_REQUESTED_CURRENCY");
        if (currency == null)
        {
            // A missing currency falls back to "CHF".
            currency = "CHF";
            Logger.error(this, "{}RequestInformation.REQUESTED_CURRENCY is null! use default: {}", logPrefix, currency);
        }
        // The action combines the target pipeline, server group, domain name, locale and currency
        // from the steps above.
        Action action = new Action(callThisPipeline, servergroup, domain.getDomainName(), localeId, currency);
        Parameters params = new Parameters();
        Set<Map.Entry<String, String>> entries = parameters.entrySet();
        for (Map.Entry<String, String> entry : entries)
        {
            // Entries with a null key or a null value are skipped. For example, {a=1, b=null}
            // yields only the parameter a=1.
            if (entry.getValue() == null || entry.getKey() == null)
            {
                continue;
            }
            params.addParameter(entry.getKey(), entry.getValue());
        }

        // A new URLComposition is created for each call and assembles scheme, host, port, action
        // and parameters into the returned URL string.
        return new URLComposition().createURL(protocol, host, port, action, params);
    }

}
