// Stand-in for the host's length constraint of a string property: one of the given lengths (null passes).
package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Constraint(validatedBy = LengthConstraint.Validator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LengthConstraint
{
    int[] length();

    String message() default "{javax.validation.constraints.Size.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<LengthConstraint, Object>
    {
        private int[] lengths;

        @Override
        public void initialize(LengthConstraint constraint)
        {
            lengths = constraint.length();
        }

        @Override
        public boolean isValid(Object value, ConstraintValidatorContext context)
        {
            return value == null || Arrays.stream(lengths).anyMatch(l -> l == value.toString().length());
        }
    }
}
