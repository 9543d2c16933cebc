// Stand-in for the host's length range constraint of a string property (min to max characters, null passes).
package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Constraint(validatedBy = LengthRangeConstraint.Validator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LengthRangeConstraint
{
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "{javax.validation.constraints.Size.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<LengthRangeConstraint, Object>
    {
        private int min;
        private int max;

        @Override
        public void initialize(LengthRangeConstraint constraint)
        {
            min = constraint.min();
            max = constraint.max();
        }

        @Override
        public boolean isValid(Object value, ConstraintValidatorContext context)
        {
            return value == null || value.toString().length() >= min && value.toString().length() <= max;
        }
    }
}
