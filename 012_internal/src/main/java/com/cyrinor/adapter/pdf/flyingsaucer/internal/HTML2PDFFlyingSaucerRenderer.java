package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pdf.capi.PDFRenderException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.filters.StringInputStream;
import org.w3c.tidy.Tidy;

/**
 * Renderer based on flying saucer lib to create PDF documents from a given HTML content.
 * <p>
 * HTML content will be initially transformed from the potentially invalid HTML input in a valid XHTML by HTML Tidy lib.
 */
public class HTML2PDFFlyingSaucerRenderer extends XHTML2PDFFlyingSaucerRenderer
{

	/**
	 * Object constructor with font embedding parameter.
	 *
	 * @param embeddedFonts
	 *            Enables or disables the embedding of true type fonts.
	 */
	public HTML2PDFFlyingSaucerRenderer(boolean embeddedFonts)
	{
		super(embeddedFonts);
	}

	/**
	 * Object constructor with PDF version and font embedding parameter.
	 *
	 * @param versionForPDF
	 *            PDF version, e.g. 1.5
	 * @param embeddedFonts
	 *            Enables or disables the embedding of true type fonts.
	 */
	public HTML2PDFFlyingSaucerRenderer(String versionForPDF, boolean embeddedFonts)
	{
		super(versionForPDF, embeddedFonts);
	}

	/**
	 * Object constructor with PDF version, font embedding and password parameter.
	 *
	 * @param versionForPDF
	 *            PDF version, e.g. 1.5
	 * @param embeddedFonts
	 *            Enables or disables the embedding of true type fonts.
	 * @param encryptionType
	 *            Defines which encryption algorithm gets used.
	 * @param userPassword
	 *            UTF-8 Password for user passowrd. Supply null for no user level password.
	 * @param ownerPassword
	 *            UTF-8 Password for owner passowrd.
	 * @param allowedPrivileges
	 *            Defines the privileges for the owner and user such as edit or print documents. These privileges are
	 *            commutative and cryptographically protected by the password.
	 */
	public HTML2PDFFlyingSaucerRenderer(String versionForPDF, boolean embeddedFonts, int encryptionType, byte[] userPassword,
			byte[] ownerPassword, int allowedPrivileges)
	{
		super(versionForPDF, embeddedFonts, encryptionType, userPassword, ownerPassword, allowedPrivileges);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRenderer#createPDF(java.io.InputStream)
	 */
	@Override
    public OutputStream createPDF(InputStream contentStream)
	{
		/*
		 * Create new byte array to hold PDF. Allocate decent sized byte array so it
		 * doesn't need to grow for most PDFs. Use more than the byte array output
		 * streams default 32 byte size.
		 */
		ByteArrayOutputStream output = new ByteArrayOutputStream(BYTE_ARRAY_SIZE);

		try
		{
			try (InputStream input = tidy(contentStream))
			{
				renderFromURI(null, input, output);
			}
		}
		catch (Exception e)
		{
			String stream = contentStream != null ? contentStream.toString() : null;
			if (stream != null && stream.length() > 255)
			{
				throw new PDFRenderException(" Exception withhin PDF creation by contentStream: " + stream.substring(0, 256), e);
			}
			throw new PDFRenderException(" Exception withhin PDF creation by contentStream: " + stream, e);
		}

		return output;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRenderer#createPDF(java.lang.String)
	 */
	@Override
    public OutputStream createPDF(String content)
	{
		/*
		 * Create new byte array to hold PDF. Allocate decent sized byte array so it
		 * doesn't need to grow for most PDFs. Use more than the byte array output
		 * streams default 32 byte size.
		 */
		ByteArrayOutputStream output = new ByteArrayOutputStream(BYTE_ARRAY_SIZE);

		if (StringUtils.isNotEmpty(content))
		{
			try
			{
                try (InputStream input = tidy(new StringInputStream(content, "UTF-8")))
                {
                    StringWriter stringWriter = new StringWriter();
                    IOUtils.copy(input, stringWriter, "UTF-8");
                    renderFromContent(stringWriter.toString(), output);
                }
			}
			catch (Exception e)
			{
				if (content != null & content.length() > 255) { throw new PDFRenderException(" Exception withhin PDF creation by content: " + content.substring(0, 256), e); }
				throw new PDFRenderException(" Exception withhin PDF creation by content: " + content, e);
			}
		}

		return output;
	}

	/**
	 * Create from given input stream a valid XHTML document.
	 *
	 * @param inputStream
	 *            The input stream.
	 *
	 * @return An input stream holding the XHTML document.
	 */
	protected InputStream tidy(InputStream inputStream)
	{
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// create tidy library object and configure it
		final boolean isErrorEnabled = Logger.isErrorEnabled(getClass());
		final boolean isDebugEnabled = Logger.isDebugEnabled(getClass());
		final boolean isTraceEnabled = Logger.isTraceEnabled(getClass());

		final Tidy tidy = new Tidy();
		tidy.setInputEncoding("UTF-8");
		tidy.setOutputEncoding("UTF-8");
		tidy.setShowErrors(isErrorEnabled ? 1 : 0);
		tidy.setShowWarnings(isDebugEnabled);
		tidy.setQuiet(!isTraceEnabled);

		if (!isErrorEnabled)
		{
			// do not produce error output, when nothing is set to be output in any case
			tidy.setErrout(null);
		}

		// produce XHTML output
		tidy.setXHTML(true);

		// the input is treated as HTML, not as generic XML
		tidy.setXmlTags(false);

		// do not show additional HTML generator version
		tidy.setTidyMark(false);

		// if alt, content is missing, set alt content to an empty string
		tidy.setAltText("");

		// output numeric instead of named character entities
		tidy.setNumEntities(true);

		/*
		 * Always transform the given HTML towards a valid XHTML, independent of any problems, which are taking place while
		 * the transformation process.
		 */
		tidy.setForceOutput(true);

		try
		{
			// transform the input to an output stream using tidy
			tidy.parse(inputStream, outputStream);
		}
		catch (Exception e)
		{// catch any errors within the transformation process
			Logger.error(this, e.getMessage(), e);
		}

		// return the transformed output in an input stream
		return new ByteArrayInputStream(outputStream.toByteArray());
	}
}
