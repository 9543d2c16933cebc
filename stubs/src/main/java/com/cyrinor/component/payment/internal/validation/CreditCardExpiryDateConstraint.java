// Stand-in for the host's expiry date constraint of card data: the group's expiry month ("MM") and year ("YY" or
// "YYYY") properties must not lie in the past (a missing one passes; one that is no number fails).
package com.cyrinor.component.payment.internal.validation;

import com.cyrinor.beehive.bts.capi.payment.PaymentUtils;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Constraint(validatedBy = CreditCardExpiryDateConstraint.Validator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreditCardExpiryDateConstraint
{
    String message() default "{payment.creditCardExpiryDate.invalid.error}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    String month() default "creditCardExpiryMonth";

    String year() default "creditCardExpiryYear";

    class Validator implements ConstraintValidator<CreditCardExpiryDateConstraint, PropertyGroupValue>
    {
        private String month;
        private String year;

        @Override
        public void initialize(CreditCardExpiryDateConstraint constraint)
        {
            month = constraint.month();
            year = constraint.year();
        }

        @Override
        public boolean isValid(PropertyGroupValue value, ConstraintValidatorContext context)
        {
            Object m = value.getProperty(month);
            Object y = value.getProperty(year);
            if (m == null || y == null)
            {
                return true;
            }
            try
            {
                int expiryYear = Integer.parseInt(y.toString().trim());
                return PaymentUtils.verifyExpiryMonthYear(Integer.parseInt(m.toString().trim()),
                                expiryYear < 100 ? expiryYear + 2000 : expiryYear);
            }
            catch(NumberFormatException e)
            {
                return false;
            }
        }
    }
}
