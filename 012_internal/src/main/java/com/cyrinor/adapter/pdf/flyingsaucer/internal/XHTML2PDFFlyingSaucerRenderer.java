package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pdf.capi.PDFRenderException;
import com.cyrinor.component.pdf.capi.PDFRenderer;
import com.cyrinor.component.pdf.capi.PDFRendererConfig;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.PDFEncryption;
import org.xhtmlrenderer.resource.XMLResource;

/**
 * Renderer based on flying saucer lib to create PDF documents from a given XHTML content.
 */
public class XHTML2PDFFlyingSaucerRenderer implements PDFRenderer, PDFRendererConfig
{
	static final int BYTE_ARRAY_SIZE = 1024 * 1024;

	HashMap<String, Boolean> fontPaths = new HashMap<>();

	// encryption object for password protection
	private PDFEncryption encryption = null;
	
	// PDF version such as 1.5
	private String pdfVersion = null;

	private boolean embedFonts = false;

	/**
	 * Object constructor.
	 */
	public XHTML2PDFFlyingSaucerRenderer()
	{
	}

    /**
     * Object constructor with font embedding parameter.
     *
     * @param embeddedFonts
     *            Enables or disables the embedding of true type fonts.
     */
    public XHTML2PDFFlyingSaucerRenderer(boolean embeddedFonts)
    {
        this.embedFonts = embeddedFonts;
    }
	
	/**
	 * Object constructor with PDF version parameter.
	 *
	 * @param versionForPDF
	 *            PDF version, e.g. 1.5
	 */
	public XHTML2PDFFlyingSaucerRenderer(String versionForPDF, boolean embeddedFonts)
	{
		this(embeddedFonts);
		this.pdfVersion = versionForPDF;
	}

	/**
	 * Object constructor with PDF version and password parameter.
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
	 *            Defines the privileges for the owner and user such as edit or print documents. These privileges are commutative and
	 *            cryptographically protected by the password.
	 */
	public XHTML2PDFFlyingSaucerRenderer(String versionForPDF, boolean embeddedFonts, int encryptionType, byte[] userPassword,
			byte[] ownerPassword, int allowedPrivileges)
	{
		this(versionForPDF, embeddedFonts);
		encryption = new PDFEncryption();
		encryption.setUserPassword(userPassword);
		encryption.setEncryptionType(encryptionType);
		encryption.setOwnerPassword(ownerPassword);
		encryption.setAllowedPrivileges(allowedPrivileges);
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
		renderFromURI(null, contentStream, output);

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
		renderFromContent(content, output);

		return output;
	}

	protected final void renderFromContent(String content, OutputStream outputStream)
	{
		Logger.trace(this, "Rendering:\n {}", content);

		try
		{
			ITextRenderer renderer = new ITextRenderer();
			renderer.getSharedContext().setFontResolver(FontResolverProxy.createProxy(renderer.getFontResolver()));

			PDFUserAgentCallback uac = new PDFUserAgentCallback(renderer.getOutputDevice());
			uac.setSharedContext(renderer.getSharedContext());
			renderer.getSharedContext().setUserAgentCallback(uac);

			// add encryption (password protection)
			if (encryption != null)
			{
				renderer.setPDFEncryption(encryption);
			}

			// pdf version setting
			if (StringUtils.isNotEmpty(pdfVersion))
			{
				renderer.setPDFVersion(pdfVersion.charAt(pdfVersion.length() - 1));
			}

			addFontsTo(fontPaths, renderer.getFontResolver());

			renderer.setDocumentFromString(content);
			renderer.layout();
			renderer.createPDF(outputStream);
			renderer.finishPDF();
			outputStream.flush();
		}
		catch (Exception ex)
		{
			throw new PDFRenderException("renderFromContent", ex);
		}
	}

	protected final void renderFromURI(String uri, InputStream inputStream, OutputStream outputStream)
	{
		try
		{
			ITextRenderer renderer = new ITextRenderer();

			// add encryption (password protection)
			if (encryption != null)
			{
				renderer.setPDFEncryption(encryption);
			}

			// pdf version setting
			if (StringUtils.isNotEmpty(pdfVersion))
			{
				renderer.setPDFVersion(pdfVersion.charAt(pdfVersion.length() - 1));
			}

			addFontsTo(fontPaths, renderer.getFontResolver());

			if (inputStream != null)
			{
				Document dom = XMLResource.load(inputStream).getDocument();
				renderer.setDocument(dom, uri);
			}
			else
			{
				renderer.setDocument(uri);
			}

			renderer.layout();
			renderer.createPDF(outputStream);
			renderer.finishPDF();
			outputStream.flush();
		}
		catch (Exception ex)
		{
			throw new PDFRenderException(ex);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRendererConfig#addFont(java.lang.String, java.lang.String, java.lang.String,
	 * boolean, boolean, boolean)
	 */
	@Override
    public void addFont(String source, String encoding, String family, boolean bold, boolean italic, boolean embedded)
	{
		fontPaths.put(source, embedded);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRendererConfig#addFontDirectory(java.lang.String, boolean)
	 */
	@Override
    public void addFontDirectory(String path, boolean embedded)
	{
		addFontsOfDirectory(fontPaths, path, embedded);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRendererConfig#setEncryption(byte[], byte[], int, int)
	 */
	@Override
    public void setEncryption(byte[] aUserPassword, byte[] aOwnerPassword, int aAllowedPrivileges, int aEncryptionType)
	{
		encryption = new PDFEncryption(aUserPassword, aOwnerPassword, aAllowedPrivileges, aEncryptionType);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cyrinor.component.pdf.capi.PDFRendererConfig#setVersion(java.lang.String)
	 */
	@Override
    public void setVersion(String version)
	{
		pdfVersion = version;
	}

	/**
	 * Adds all font provided within the given HashMap to the font resolvers font resolver.
	 *
	 * @param fontPaths
	 *            A HashMap with the key represents a file system path to a font and the value represents a truth value for embedding
	 *            the font within the transformation process. <code>true</code> if fonts should be embedded, <code>false</code>
	 *            otherwise.
	 * @param ifrs
	 *            The font resolver.
	 * @throws DocumentException
	 *             Is thrown in case the font resolver cannot add a font.
	 * @throws IOException
	 *             Is thrown in case the font resolver cannot read a font.
	 */
	private void addFontsTo(HashMap<String, Boolean> fontPaths, ITextFontResolver ifrs) throws DocumentException, IOException
	{
		if (!fontPaths.isEmpty())
		{ // if font paths are given
			for (String fontPath : fontPaths.keySet())
			{ // add all given font files to the resolver
				ifrs.addFont(fontPath, BaseFont.IDENTITY_H, fontPaths.get(fontPath));
				Logger.debug(this, "Loaded font: '{}'", fontPath);
			}
		}
		else
		{ // no fonts configured, fall back to the fonts of the shared directory
			HashMap<String, Boolean> fonts = new HashMap<>();
			String path = FileUtils.getSystemSharedDirectory() + File.separator + "fonts";
			addFontsOfDirectory(fonts, path, embedFonts);
			if (!fonts.isEmpty())
			{
				addFontsTo(fonts, ifrs);
			}
		}
	}

	/**
	 * Adds the font files of the provided directory to a given HashMap, which can then be added to a PDF.
	 *
	 * @param fontPaths
	 *            The HashMap to which the fonts within the path are added. with the key represents a file system path to a font and
	 *            the value represents a truth value for embedding the font within the transformation process. <code>true</code> if
	 *            fonts should be embedded, <code>false</code> otherwise.
	 * @param path
	 *            The path that will be searched for font files. All readable files that are not directories are taken.
	 */
	protected void addFontsOfDirectory(HashMap<String, Boolean> fontPaths, String path, boolean embedded)
	{

		File directory = new File(path);

		File[] files = directory.listFiles(new FileFilter() {
			/*
			 * (non-Javadoc)
			 *
			 * @see java.io.FileFilter#accept(java.io.File)
			 */
			@Override
            public boolean accept(File file)
			{
				return file.canRead() && !file.isDirectory();
			}
		});

		if (null == files)
		{
			return;
		}

		for (File file : files)
		{
			try
			{
				// add the font path to the HashMap for return
				fontPaths.put(file.getCanonicalPath(), embedded);
			}
			catch (IOException ex)
			{
				Logger.error(this, ex.getMessage(), ex);
			}
		}
	}
}
