package com.cyrinor.adapter.pdf.flyingsaucer.internal;

/**
 * Constant definitions used within the XHTML2PDFFlyingSaucerRenderer.
 */
public class XHTML2PDFFlyingSaucerRendererConstants
{
	/**
	 * The global configuration key for embed fonts as default.
	 * 
	 * Use this constant in order to load this setting from service configuration context.
	 */
	public static final String KEY_EMBED_FONTS = "XHTML2PDFFlyingSaucerRenderer.EmbedFonts";

	/**
	 * The global configuration key for version of the PDF, e.g. 1.5.
	 * 
	 * Use this constant in order to load this setting from service configuration context.
	 */
	public static final String KEY_PDF_VERSION = "XHTML2PDFFlyingSaucerRenderer.PDFVersion";
}
