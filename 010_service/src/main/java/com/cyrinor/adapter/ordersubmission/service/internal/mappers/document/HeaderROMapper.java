/*
 * Builds an order's header from two independent sub-mappers. Document info and process info are
 * each resolved from the same order and then wrapped together in a HeaderRO.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.document;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.document.v1.DocumentInfoRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.HeaderRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.ProcessInfoRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderBO;

import javax.inject.Inject;

public class HeaderROMapper extends AbstractROMapper<OrderBO, HeaderRO> {

    @Inject
    private ObjectMapper<OrderBO, DocumentInfoRO> documentInfoROMapper;

    @Inject
    private ObjectMapper<OrderBO, ProcessInfoRO> processInfoROMapper;

    @Override
    public HeaderRO resolve(OrderBO input) {
        // Neither resolution depends on the other, and a failure in either one propagates, so no
        // partial header is built.
        DocumentInfoRO documentInfoRO = documentInfoROMapper.resolve(input);
        ProcessInfoRO processInfoRO = processInfoROMapper.resolve(input);

        return new HeaderRO(documentInfoRO, processInfoRO);
    }
}
