// Stand-in for the host's result of sending a mail: a status per receiver address and for the whole mail
// (2 sent; other values are failures).
package com.cyrinor.component.mail.capi;

public interface MailResult
{
    /** Takes in a failure; false if it does not concern the addresses (the server itself failed). */
    boolean addException(Exception exception);

    int getAggregatedResult();

    int getResultForAddress(String address);
}
