/*
 * Rewrites resource URIs before the iText user agent opens them. A missing base URL defaults to
 * the web server URL. Http and https URLs under the static path are mapped through ResourceServlet
 * to local files, so they are read from disk. A file URL passes only if its file exists, otherwise
 * null is handed on. Unparseable URLs and other protocols pass through unchanged.
 */
package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.core.internal.request.ResourceServlet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.xhtmlrenderer.pdf.ITextOutputDevice;
import org.xhtmlrenderer.pdf.ITextUserAgent;

/**
 * Resolves referenced Resources resolving best-effort
 */
public class PDFUserAgentCallback extends ITextUserAgent
{
	/**
	 * Used only to map the path of a static-path URL to a local file.
	 */
	private ResourceServlet resourceServlet = new ResourceServlet();

	/**
	 * Object constructor.
	 * 
	 * @param outputDevice
	 *            An ITextOutputDevice.
	 */
	public PDFUserAgentCallback(ITextOutputDevice outputDevice)
	{
		super(outputDevice);
	}

    @Override
	public String resolveURI(String uri)
	{
		// Sets the base URL on first resolution, so relative URIs resolve against the web server
		// root.
		if (getBaseURL() == null)
		{
			setBaseURL(URLUtils.getWebServerURL());
		}

		return super.resolveURI(uri);
	}

    @Override
	protected InputStream resolveAndOpenStream(String uri)
	{
		// The rewritten value, which can be null, is what the superclass then opens.
		return super.resolveAndOpenStream(getFileURL(uri));
	}

	private String getFileURL(String url)
	{
		if (url == null)
		{
			return null;
		}

		URL fileURL;
		try
		{
			fileURL = new URL(url);
		}
		catch (MalformedURLException ex)
		{
			Logger.warn(this, "URL could not be parsed. URL was '{}'", url, ex);
			return url;
		}

		String protocol = fileURL.getProtocol().toLowerCase();
		if ("http".equals(protocol) || "https".equals(protocol))
		{
			// The prefix test ignores case, so if the static path were "/static", "/STATIC/a.png"
			// would be looked up locally, while "/api/x" would be returned as is.
			if (!StringUtils.startsWithIgnoreCase(fileURL.getPath(), URLUtils.getStaticPath()))
			{
				// we only resolve URLs of static files
				return url;
			}

			try
			{
				File resourceFile = resourceServlet.lookupResourceFromURL(fileURL.getPath());
				if (resourceFile == null)
				{ // give up in case of no file could be determined
					Logger.trace(this, "No local file for URL: '{}'", url);
					return url;
				}
				String resolvedURL = resourceFile.toURI().toURL().toExternalForm();
				Logger.trace(this, "Resolved URL: '{}' -> '{}'", url, resolvedURL);
				return resolvedURL;
			}
			catch (IOException ex)
			{
				Logger.error(this, "Error during resolving URL '{}'", url, ex);
				// Returns null rather than the original URL, so the superclass gets no URI to
				// open.
				return null;
			}
		}
		else
		if ("file".equals(protocol))
		{
			File resourceFile;
			try
			{
				resourceFile = new File(fileURL.toURI());
			}
			catch (URISyntaxException ex)
			{
				Logger.error(this, "Error during resolving URI from URL '{}'", fileURL, ex);
				return null;
			}
			if (!resourceFile.exists())
			{
				Logger.warn(this, "File '{}' does not exist.", url);
				// A missing local file yields null rather than the URL.
				return null;
			}

			return url;
		}
		return url;
	}
}
