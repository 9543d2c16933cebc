// Stand-in for the host's property group validator: runs the javax.validation constraints declared on the
// group interface (its validator gets the PropertyGroupValue) and on each getter (its validator gets the
// property value), each constraint with the ConstraintValidator its @Constraint names; @NotNull it checks itself.
package com.cyrinor.platform.property.capi.validation;

import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyDescriptor;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import javax.validation.ClockProvider;
import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.NotNull;

public class PropertyGroupValidator
{
    private final PropertyGroupDescriptor group;

    public PropertyGroupValidator(PropertyGroupDescriptor group)
    {
        this.group = group;
    }

    public List<ConstraintViolation> validate(PropertyGroupValue value)
    {
        List<ConstraintViolation> violations = new ArrayList<>();
        for (Annotation a : group.getPropertyGroupInterface().getAnnotations())
        {
            check(a, value, value, null, violations);
        }
        for (PropertyDescriptor p : group.getProperties())
        {
            for (Annotation a : p.getGetter().getAnnotations())
            {
                check(a, value.getProperty(p.getID()), value, p, violations);
            }
        }
        return violations;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void check(Annotation constraint, Object validated, PropertyGroupValue value, PropertyDescriptor property,
                    List<ConstraintViolation> violations)
    {
        Constraint c = constraint.annotationType().getAnnotation(Constraint.class);
        if (c == null)
        {
            return;
        }
        if (constraint instanceof NotNull)
        {
            // a built-in constraint (no validator class of its own)
            if (validated == null) violations.add(new ConstraintViolation(value, property, ((NotNull)constraint).message()));
            return;
        }
        for (Class<? extends ConstraintValidator<?, ?>> validatorClass : c.validatedBy())
        {
            try
            {
                ConstraintValidator validator = validatorClass.getDeclaredConstructor().newInstance();
                validator.initialize(constraint);
                String defaultTemplate = (String)constraint.annotationType().getMethod("message").invoke(constraint);
                Context context = new Context(defaultTemplate);
                if (!validator.isValid(validated, context))
                {
                    if (context.useDefault) context.templates.add(0, defaultTemplate);
                    context.templates.forEach(t -> violations.add(new ConstraintViolation(value, property, t)));
                }
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The validator's context: collects the templates of the violations it builds. */
    private static final class Context implements ConstraintValidatorContext
    {
        private final String defaultTemplate;
        private final List<String> templates = new ArrayList<>();
        private boolean useDefault = true;

        Context(String defaultTemplate)
        {
            this.defaultTemplate = defaultTemplate;
        }

        @Override
        public void disableDefaultConstraintViolation()
        {
            useDefault = false;
        }

        @Override
        public String getDefaultConstraintMessageTemplate()
        {
            return defaultTemplate;
        }

        @Override
        public ClockProvider getClockProvider()
        {
            return Clock::systemDefaultZone;
        }

        @Override
        public ConstraintViolationBuilder buildConstraintViolationWithTemplate(String messageTemplate)
        {
            // Only addConstraintViolation is answered here: the Bean Validation
            // ConstraintViolationBuilder also offers node builders such as addPropertyNode and
            // addBeanNode, which this stub rejects with UnsupportedOperationException, so a
            // validator that reports a violation on a sub-path throws here instead of adding it.
            return (ConstraintViolationBuilder)Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] { ConstraintViolationBuilder.class }, (proxy, method, args) -> {
                                if (!method.getName().equals("addConstraintViolation"))
                                {
                                    throw new UnsupportedOperationException(method.getName());
                                }
                                templates.add(messageTemplate);
                                return this;
                            });
        }

        /**
         * The Bean Validation contract has unwrap throw ValidationException for a type the
         * provider does not support; this stub only casts itself, so such a type gives
         * ClassCastException.
         */
        @Override
        public <T> T unwrap(Class<T> type)
        {
            return type.cast(this);
        }
    }
}
