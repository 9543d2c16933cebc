// Stand-in for the host's result of MailProvider.sendMail: 0 sent, else failed.
package com.cyrinor.beehive.core.capi.mail;

public class MailResult
{
    public static final int SENT = 0;
    public static final int FAILED = 1;

    private final int aggregatedResult;

    public MailResult(int aggregatedResult)
    {
        this.aggregatedResult = aggregatedResult;
    }

    public int getAggregatedResult()
    {
        return aggregatedResult;
    }
}
