// Stand-in for the host's payment processing of the new payment API: the payments of baskets and orders (payment,
// context, instrument with parameter groups, transaction with history entries), the run of a capability operation
// whose result the host records as a history entry (state, transaction id and amount, callback attributes), and
// the shop's notification URL (pipeline ViewNotificationResponse-Start, parameter PaymentID) that completes a
// pending capture or redirect after checkout through the service's notification method.
package com.cyrinor.standin;

import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.common.v1.changeable.MoneyAttribute;
import com.cyrinor.api.data.common.v1.changeable.StringAttribute;
import com.cyrinor.api.data.document.v1.Payment;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class PaymentProcessor
{
    private static final Map<String, HostPayment> PAYMENTS = new ConcurrentHashMap<>();

    private PaymentProcessor()
    {
    }

    /** A new payment of the payable by the service, over that amount. */
    public static HostPayment createPayment(PaymentService service, Payable payable, Money total)
    {
        HostPayment payment = new HostPayment(service, payable, total);
        PAYMENTS.put(payment.getId(), payment);
        return payment;
    }

    /** The notification the shop's URL received: completes the payment's latest pending operation. */
    static boolean onNotification(Map<String, Object> parameters)
    {
        HostPayment payment = PAYMENTS.get(String.valueOf(parameters.get("PaymentID")));
        PaymentHistoryEntry pending = payment == null ? null : payment.transaction.getLatestPendingEntry();
        if (pending == null)
        {
            return false;
        }
        if (pending.getEventID().equals(Capture.class.getSimpleName()))
        {
            payment.run(Capture.class, c -> c.onCaptureNotification(payment, payment.payable, parameters));
        }
        else
        {
            payment.run(RedirectAfterCheckout.class,
                            c -> c.onRedirectAfterCheckoutNotification(payment, payment.payable, parameters));
        }
        return true;
    }

    public static final class HostPayment implements Payment, PaymentContext
    {
        private final String id = UUIDMgr.getInstance().createUUIDString();
        private final PaymentService service;
        private final Payable payable;
        private final Money total;
        private final HostInstrument instrument = new HostInstrument();
        private final HostTransaction transaction = new HostTransaction();

        HostPayment(PaymentService service, Payable payable, Money total)
        {
            this.service = service;
            this.payable = payable;
            this.total = total;
        }

        @Override public String getId() { return id; }
        @Override public Money getPaymentTotalAmount() { return total; }
        @Override public Payment getPayment() { return this; }
        @Override public HostInstrument getPaymentInstrument() { return instrument; }
        @Override public HostTransaction getPaymentTransaction() { return transaction; }

        public Payable getPayable()
        {
            return payable;
        }

        /** Runs an operation of the service's capability and records its result (event: the capability's name). */
        public <C extends PaymentCapability, R> Result<R> run(Class<C> capability, Function<C, Result<R>> operation)
        {
            Result<R> result = operation.apply(service.getCapability(capability));
            HostHistoryEntry entry = new HostHistoryEntry(capability.getSimpleName(), result.getState());
            Object output = result.getOutput();
            if (output instanceof CallbackResult)
            {
                ((CallbackResult)output).getAttributes().values().forEach(entry.attributes::put);
            }
            Object transactionID = property(output, "getTransactionID");
            Object amount = property(output, "getTransactionAmount");
            if (transactionID != null)
            {
                entry.attributes.put(new StringAttribute("TransactionID", (String)transactionID));
                transaction.serviceTransactionId = (String)transactionID;
            }
            if (amount != null)
            {
                entry.attributes.put(new MoneyAttribute("TransactionAmount", (Money)amount));
            }
            transaction.history.add(entry);
            return result;
        }

        private static Object property(Object output, String getter)
        {
            try
            {
                Method m = output == null ? null : output.getClass().getMethod(getter);
                return m == null ? null : m.invoke(output);
            }
            catch(NoSuchMethodException e)
            {
                return null;
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class HostInstrument implements PaymentInstrument
    {
        private final String id = UUIDMgr.getInstance().createUUIDString();
        private final Map<String, PaymentParameterGroup> groups = new LinkedHashMap<>();

        @Override
        public String getId()
        {
            return id;
        }

        @Override
        public PaymentParameterGroup getPaymentParameterGroup(String groupID)
        {
            return groups.get(groupID);
        }

        public Collection<PaymentParameterGroup> getPaymentParameterGroups()
        {
            return groups.values();
        }

        /** Puts the entered values of a @PropertyGroup interface (by property id). */
        public void putPaymentParameterGroup(Class<?> group, Map<String, Object> values)
        {
            Map<String, Attribute<?>> parameters = new LinkedHashMap<>();
            values.forEach((name, value) -> parameters.put(name, attribute(name, value)));
            groups.put(group.getCanonicalName(), new PaymentParameterGroup()
            {
                @Override public String getId() { return group.getCanonicalName(); }
                @Override public Attribute<?> getParameter(String name) { return parameters.get(name); }
                @Override public Collection<Attribute<?>> getParameters() { return parameters.values(); }
            });
        }

        private static Attribute<Object> attribute(String name, Object value)
        {
            return new Attribute<Object>()
            {
                @Override public String getName() { return name; }
                @Override public Object getValue() { return value; }
            };
        }
    }

    public static final class HostTransaction implements PaymentTransaction
    {
        private final String id = UUIDMgr.getInstance().createUUIDString();
        private final List<PaymentHistoryEntry> history = new ArrayList<>();
        private volatile String serviceTransactionId;

        @Override public String getId() { return id; }
        @Override public String getServiceTransactionId() { return serviceTransactionId; }

        @Override
        public synchronized PaymentHistoryEntry getLatestPaymentHistoryEntry(String eventID)
        {
            for (int i = history.size() - 1; i >= 0; i--)
            {
                if (history.get(i).getEventID().equals(eventID)) return history.get(i);
            }
            return null;
        }

        synchronized PaymentHistoryEntry getLatestPendingEntry()
        {
            PaymentHistoryEntry latest = history.isEmpty() ? null : history.get(history.size() - 1);
            return latest != null && "Pending".equals(latest.getState()) ? latest : null;
        }
    }

    private static final class HostHistoryEntry implements PaymentHistoryEntry
    {
        private final String eventID;
        private final String state;
        private final Attributes attributes = new Attributes();

        HostHistoryEntry(String eventID, String state)
        {
            this.eventID = eventID;
            this.state = state;
        }

        @Override public String getEventID() { return eventID; }
        @Override public String getState() { return state; }
        @Override public Attributes getAttributes() { return attributes; }
    }

    /** The storefront URLs (/web/<site>/<locale>/<currency>/<pipeline>); the stand-in serves the notification. */
    static final class StorefrontServlet extends HttpServlet
    {
        private static final long serialVersionUID = 1L;

        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
        {
            if (!request.getRequestURI().endsWith("/ViewNotificationResponse-Start"))
            {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            Map<String, Object> parameters = new HashMap<>();
            request.getParameterMap().forEach((k, v) -> parameters.put(k, v[0]));
            if (onNotification(parameters))
            {
                response.setStatus(HttpServletResponse.SC_OK);
            }
            else
            {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        }
    }
}
