/*
 * Verifies a reCAPTCHA challenge response by posting a form to a caller-supplied verification URI
 * and mapping the JSON reply onto ReCaptchaVerificationResponse. Each verify call builds its own
 * HTTP client. Before the build, setProxySettings may add a proxy and proxy credentials to the
 * builder. The request then sends the secret, the challenge response and, if given, the remote IP.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v2.verification;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ReCaptchaVerificationService {
	/**
	 * One mapper is shared by all calls; Jackson mappers can be used concurrently once configured.
	 */
	private final ObjectMapper mapper = new ObjectMapper()
			.registerModules(new Jdk8Module(), new JavaTimeModule()) // Register modules for Java 8 additions and time module for date
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS) // Write dates as text instead of timestamps
			.disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS); // Disable to read timestamp as nanoseconds

	/**
	 * Returns null rather than throwing when the status is outside 2xx. I/O and parse errors
	 * propagate after try-with-resources closes the client.
	 */
	public ReCaptchaVerificationResponse verify(URI uri, String secretKey, Optional<URI> proxyURI, Optional<String> proxyUsername,
			Optional<String> proxyPassword, String challengeResponse, Optional<String> remoteIP)
					throws IOException, ParseException {

		HttpClientBuilder clientBuilder = HttpClientBuilder.create();
		// Must run before build(), because the client takes its proxy settings from the builder's
		// state at build time.
		setProxySettings(clientBuilder, proxyURI, proxyUsername, proxyPassword);

		try (CloseableHttpClient client = clientBuilder.build()) {
			HttpPost request = new HttpPost(uri);
			List<NameValuePair> parameters = new ArrayList<>();
			parameters.add(new BasicNameValuePair("secret", secretKey));
			parameters.add(new BasicNameValuePair("response", challengeResponse));
			// When no remote IP is given, the remoteip field is left out entirely instead of being
			// sent empty.
			if (remoteIP.isPresent()) {
				parameters.add(new BasicNameValuePair("remoteip", remoteIP.get()));
			}
			request.setEntity(new UrlEncodedFormEntity(parameters));
			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// The range covers 200 up to 299, so 204 is parsed while 302 or 404 falls through to
			// the error log.
			if (statusCode >= 200 && statusCode < 300) {
				HttpEntity entity = response.getEntity();
				String json = EntityUtils.toString(entity);
				return mapper.readValue(json, ReCaptchaVerificationResponse.class);
			}

			Logger.error(this, "ReCaptcha verification failed: {}", statusLine);
			return null;
		}
	}

	private void setProxySettings(HttpClientBuilder clientBuilder, Optional<URI> proxyURI, Optional<String> proxyUsername,
			Optional<String> proxyPassword) {
		// Without a proxy URI the builder is left untouched and requests go direct.
		if (!proxyURI.isPresent()) {
			return;
		}

		HttpHost proxy = URIUtils.extractHost(proxyURI.get());
		// An unusable proxy URI is only logged, so the request still goes out without a proxy.
		if (proxy == null) {
			Logger.error(this, "ReCaptcha proxy URL '{}' is not absolute or does not contain a valid host name.",
					proxyURI.get());
			return;
		}
		clientBuilder.setProxy(proxy);
		// Credentials are added only when both parts exist; a username alone gives an
		// unauthenticated proxy.
		if (!proxyUsername.isPresent() || !proxyPassword.isPresent()) {
			return;
		}

		CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
		// Scoping the credentials to the proxy's host and port keeps them from being offered to
		// any other host.
		AuthScope authScope = new AuthScope(proxy);
		Credentials credentials = new UsernamePasswordCredentials(proxyUsername.get(), proxyPassword.get());
		credentialsProvider.setCredentials(authScope, credentials);
		clientBuilder.setDefaultCredentialsProvider(credentialsProvider);
	}
}
