/*
 * Maps an order's status and creation date into process info. When the order carries a recurring
 * extension with a non-empty recurring document number, that number is added as the subscription
 * number.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.document;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.document.v1.ProcessInfoRO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBORecurringExtension;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public class ProcessInfoROMapper extends AbstractROMapper<OrderBO, ProcessInfoRO> {

    @Override
    public ProcessInfoRO resolve(OrderBO input) {
        String status = input.getStatus();
        // The offset is that of the JVM's default time zone at the creation instant, so on a
        // server at +02:00 the instant 10:00Z becomes 12:00+02:00; the instant itself does not
        // change.
        OffsetDateTime creationDate = OffsetDateTime.ofInstant(input.getCreationDate().toInstant(),
                        ZoneOffset.systemDefault());

        ProcessInfoRO processInfoRO = new ProcessInfoRO(status, creationDate);

        OrderBORecurringExtension extension = input.getExtension(OrderBORecurringExtension.class);

        // An order without the recurring extension gets no subscription number instead of failing,
        // and a null or empty number is skipped in the same way.
        if (extension != null) {
            String subscriptionNo = extension.getRecurringOrderDocumentNo();
            if (subscriptionNo != null && !subscriptionNo.isEmpty()) {
                processInfoRO.setSubscriptionNo(subscriptionNo);
            }
        }

        return processInfoRO;
    }
}
