// Stand-in for the host's PDF renderer service interface: renders (X)HTML content into a PDF.
package com.cyrinor.component.pdf.capi;

import java.io.InputStream;
import java.io.OutputStream;

public interface PDFRenderer
{
    OutputStream createPDF(InputStream contentStream) throws PDFRenderException;

    OutputStream createPDF(String content) throws PDFRenderException;
}
