// Stand-in for the host API's capture capability (possibly completed later by a notification).
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import java.util.Map;

public interface Capture extends PaymentCapability
{
    Result<CaptureResult> capture(PaymentContext context, Payable payable, Money captureAmount);

    Result<CaptureResult> onCaptureNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
