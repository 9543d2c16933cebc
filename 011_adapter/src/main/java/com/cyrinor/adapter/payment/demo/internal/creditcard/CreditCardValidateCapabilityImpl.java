/*
 * Runs the Validate interface's default validation first, then checks the card number of the first
 * parameter group with ISHPay. A non-null problem description from ISHPay sets "Failure" and adds
 * an error keyed by that description. "Fraud" and "Declined" map to the declined message, and
 * every other description maps to the technical message. An empty group collection skips the
 * ISHPay check and returns the default result unchanged.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;

import java.util.Collection;

/**
 * Validates the payment parameters for the credit card.
 * <p>
 * Uses ISH-Pay service to validate the credit card
 * </p>
 * 
 */
public class CreditCardValidateCapabilityImpl implements CreditCardConstants, Validate {

    @Override
    public Result<ValidationResult> validate(PaymentContext context, Payable payable, Collection<PaymentParameterGroup> parameterGroups) {

        Result<ValidationResult> result = Validate.super.validate(context, payable, parameterGroups);

        String problemDescription = null;

        if (!parameterGroups.isEmpty()) {
            // Only the first group from the iterator is checked; any further groups are ignored.
            PaymentParameterGroup pgr = parameterGroups.iterator().next(); 
            // The group must contain a "creditCardNumber" parameter holding a String; a null
            // return means ISHPay found no problem.
            problemDescription = ISHPay.validateCreditCard((String)pgr.getParameter("creditCardNumber").getValue());
        }

        if (problemDescription != null) {
            result.setState("Failure");
            switch (problemDescription) {
            case "Fraud":
            case "Declined":
                result.addError(problemDescription, "{payment.creditcard.error.Declined}");
                break;
            // Any unknown description, such as a provider outage text, is treated as a technical
            // error rather than a decline.
            default:
                result.addError(problemDescription, "{payment.creditcard.error.Technical}");
                break;
            }
        }

        return result;
    }
}
