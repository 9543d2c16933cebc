/*
 * Offers PDF rendering as a configurable service. The constructor rejects any service interface
 * that is not PDFRenderer or a subtype of it. Each createPDF call reads the embed-fonts flag and
 * the PDF version from configuration and builds a fresh HTML2PDFFlyingSaucerRenderer. That
 * renderer first tidies the input into XHTML and then renders it, and it is not reused between
 * calls.
 */
package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import static com.cyrinor.adapter.pdf.flyingsaucer.internal.XHTML2PDFFlyingSaucerRendererConstants.KEY_EMBED_FONTS;
import static com.cyrinor.adapter.pdf.flyingsaucer.internal.XHTML2PDFFlyingSaucerRendererConstants.KEY_PDF_VERSION;

import com.cyrinor.component.pdf.capi.PDFRenderException;
import com.cyrinor.component.pdf.capi.PDFRenderer;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adapter implementation for implementation getting PDF files through HTML to PDF library.
 */
public class XHTML2PDFFlyingSaucerRendererAdapter extends MultiOperationAdapter implements PDFRenderer
{
	/**
	 * @param serviceConfiguration
	 *            The service configuration for setting up the instance.
	 * @param serviceInterface
	 *            the interface to be implemented
	 */
	public XHTML2PDFFlyingSaucerRendererAdapter(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
	{
		super(serviceConfiguration, serviceInterface);

		// Example: Object.class fails this check and ends in an IllegalArgumentException.
		if (!PDFRenderer.class.isAssignableFrom(serviceInterface))
		{
			throw new IllegalArgumentException(PDFRenderer.class.getName().concat(" does not support ") //$NON-NLS-1$
					.concat(serviceInterface.getName()).concat(".")); //$NON-NLS-1$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pdf.capi.PDFRenderer#createPDF(java.io.InputStream)
	 */
    @Override
    public OutputStream createPDF(InputStream contentStream) throws PDFRenderException
	{
		// The defaults are no font embedding and an empty version, which the renderer treats as no
		// version. Only the last character of a version is used, so "1.5" gives '5'.
		Boolean embedFontsAsDefault = getConfiguration().getBoolean(KEY_EMBED_FONTS, false);
		String pdfVersion = getConfiguration().getString(KEY_PDF_VERSION, "");
		return new HTML2PDFFlyingSaucerRenderer(pdfVersion, embedFontsAsDefault.booleanValue()).createPDF(contentStream);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pdf.capi.PDFRenderer#createPDF(java.lang.String)
	 */
    @Override
    public OutputStream createPDF(String content) throws PDFRenderException
	{
		// The settings are read again here, so configuration changes apply to the next call.
		Boolean embedFontsAsDefault = getConfiguration().getBoolean(KEY_EMBED_FONTS, false);
		String pdfVersion = getConfiguration().getString(KEY_PDF_VERSION, "");
		return new HTML2PDFFlyingSaucerRenderer(pdfVersion, embedFontsAsDefault.booleanValue()).createPDF(content);
	}
}
