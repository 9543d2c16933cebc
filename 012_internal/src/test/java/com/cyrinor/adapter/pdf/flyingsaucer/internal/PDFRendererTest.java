/*
 * Renders HTML and XHTML to PDF through the FlyingSaucer-based renderer and reads the bytes back
 * with the com.lowagie PDF reader to check text, embedded images, header version and encryption. A
 * one-time setup writes two PNG images: one in a temporary directory, referenced by file URI, and
 * one under the resource directory, reached by a /static URL. renderer() reconfigures the
 * registered "pdf" service with each test's settings before handing it out.
 */
package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.internal.request.ResourceServlet;
import com.cyrinor.component.pdf.capi.PDFRenderer;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PDFRendererTest
{
    /**
     * Being static, it is created once for the class, before boot writes photo.png into it, and is
     * shared by all tests.
     */
    @TempDir
    static File dir;

    @BeforeAll
    static void boot() throws Exception
    {
        Boot.start();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo.png"));
        // The HTML addresses this file as /static/img/logo.png; mkdirs creates the img folder if
        // it is missing, so ImageIO.write can create the file.
        File logo = new File(ResourceServlet.getResourceDirectory(), "img/logo.png");
        logo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", logo);
    }

    static PDFRenderer renderer(Map<String, String> settings)
    {
        // Registering again under the same ID each call applies the given settings, so an empty
        // map gives the renderer with no settings.
        ServiceRegistry.configure("pdf", "XHTML2PDFFlyingSaucerRendererServiceDefinition", settings);
        return ServiceRegistry.getServiceAdapter("pdf", PDFRenderer.class);
    }

    static byte[] bytes(OutputStream pdf)
    {
        // The cast relies on createPDF returning a ByteArrayOutputStream.
        return ((ByteArrayOutputStream)pdf).toByteArray();
    }

    static int images(PdfReader reader)
    {
        // Counts the image XObjects among page 1's resources, e.g. two for a page showing the
        // photo and the logo; other XObject subtypes such as forms are not counted.
        PdfDictionary xObjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        int count = 0;
        for (Object key : xObjects.getKeys())
        {
            if (PdfName.IMAGE.equals(xObjects.getAsStream((PdfName)key).get(PdfName.SUBTYPE))) count++;
        }
        return count;
    }

    @Test
    void htmlWithTableAndImagesGivesPdf() throws Exception
    {
        String html = "<html><body><h1>Invoice 4711</h1><table><tr><td>Widget</td><td>42</td></tr></table>"
                        + "<img src=\"" + new File(dir, "photo.png").toURI() + "\"><img src=\"/static/img/logo.png\"></body></html>";
        PdfReader reader = new PdfReader(bytes(renderer(Map.of()).createPDF(html)));
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text.contains("Invoice 4711") && text.contains("Widget") && text.contains("42"), text);
        // the file: image and the static URL resolved to its file under the shared static folder
        assertEquals(2, images(reader));
    }

    @Test
    void xhtmlStreamWithPdfVersionSetting() throws Exception
    {
        String xhtml = "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>Delivery note</p></body></html>";
        byte[] pdf = bytes(renderer(Map.of(XHTML2PDFFlyingSaucerRendererConstants.KEY_PDF_VERSION, "1.5"))
                        .createPDF(new ByteArrayInputStream(xhtml.getBytes(StandardCharsets.UTF_8))));
        // The first eight bytes hold the header, e.g. %PDF-1.5; ISO-8859-1 maps each byte to
        // exactly one character.
        assertEquals("%PDF-1.5", new String(pdf, 0, 8, StandardCharsets.ISO_8859_1));
        assertTrue(new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1).contains("Delivery note"));
    }

    @Test
    void encryptionWithUserPassword() throws Exception
    {
        // Built directly rather than taken from the registry, so setEncryption can be called on
        // the concrete class; only printing is allowed.
        XHTML2PDFFlyingSaucerRenderer renderer = new XHTML2PDFFlyingSaucerRenderer();
        renderer.setEncryption("user".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
        byte[] pdf = bytes(renderer.createPDF("<html><body><p>Secret</p></body></html>"));
        // Without the user password the reader refuses the file; with it, the file opens and
        // reports that it is encrypted.
        assertThrows(BadPasswordException.class, () -> new PdfReader(pdf));
        assertTrue(new PdfReader(pdf, "user".getBytes()).isEncrypted());
    }
}
