// Stand-in for the host's factory of payment instrument infos.
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentInstrumentInfoPOFactory extends Factory
{
    public PaymentInstrumentInfoPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public PaymentInstrumentInfoPO getObjectByPrimaryKey(PaymentInstrumentInfoPOKey key)
    {
        return (PaymentInstrumentInfoPO)getObjectByPrimaryKeyObject(key);
    }
}
