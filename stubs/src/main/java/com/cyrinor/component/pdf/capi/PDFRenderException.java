// Stand-in for the host's (unchecked) PDF rendering failure.
package com.cyrinor.component.pdf.capi;

public class PDFRenderException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public PDFRenderException(Throwable cause)
    {
        super(cause);
    }

    public PDFRenderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
