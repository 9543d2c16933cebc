package com.cyrinor.adapter.payment_demo.internal.ishpay;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.IOException;
import java.net.URI;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * The notification thread simulates the notification request sent by the external payment service provider.
 * 
 */
public class ISHPayNotificationThread extends Thread
{
    private String notifyURL;

    private int timeToSendResponse;

    /**
     * Create a new thread with a delay of 10 seconds
     * @param notifyURL
     *            the URL to send the http get to
     */
    public ISHPayNotificationThread(final String notifyURL)
    {
        this(notifyURL, 10);
    }
    
    /**
     * @param notifyURL
     *            the URL to send the http get to
     * @param timeToSendResponse
     *            the time to wait for send notification response in seconds
     */
    public ISHPayNotificationThread(final String notifyURL, final int timeToSendResponse)
    {
        this.notifyURL = notifyURL;
        this.timeToSendResponse = timeToSendResponse * 1000;
    }

    /**
     * Thread runnable operation.
     */
    @Override
    public void run()
    {
        try
        {
            //wait for the given number of milliseconds before doing anything
            sleep(timeToSendResponse);
            sendHTTPRequest();

        }
        catch (InterruptedException e)
        {
            Logger.error(this, "Notification thread has been interrupted.", e);
        }

    }

    /**
     * Send a HTTP GET to the notifyURL address of this thread
     */
    private void sendHTTPRequest()
    {
        CloseableHttpClient httpClient = null;
        try
        {
            SSLContextBuilder sslContextBuilder = new SSLContextBuilder();
            // trusting certificates accepted by the default trust store
            sslContextBuilder.loadTrustMaterial(null, new TrustStrategy()
            {
                @Override
                public boolean isTrusted(final X509Certificate[] chain, final String authType) throws CertificateException
                {
                    // Note: the demo implementation defers to the default trust managers
                    // to validate the certificate chain.
                    return false;
                }
            });
            SSLConnectionSocketFactory sslConnectionSocketFactory =
                            new SSLConnectionSocketFactory(sslContextBuilder.build(), SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            httpClient = HttpClients.custom()
                            .setSSLSocketFactory(sslConnectionSocketFactory)
                            .build();

            URI uri = new URI(this.notifyURL);
            HttpGet getRequest = new HttpGet(uri);
            HttpResponse response = httpClient.execute(getRequest);
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode())
            {
                Logger.error(this, "Payment connector didn't return with status code 200.", new Object[0]);
            }
        }
        catch (Exception ex)
        {
            Logger.error(this, "Exception during execution of HTTP notification request.", ex);
        }
        finally
        {
            if (null != httpClient)
            {
                try
                {
                    httpClient.close();
                }
                catch (IOException ex)
                {
                    Logger.error(this, "Exception during execution of HTTP notification request.", ex);
                }
            }
        }
    }
}
