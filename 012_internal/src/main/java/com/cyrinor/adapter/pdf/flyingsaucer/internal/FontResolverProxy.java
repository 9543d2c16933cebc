/*
 * Wraps an existing ITextFontResolver and forwards the overridden font calls to it unchanged,
 * including the font-adding methods, cache flushing, equals, hashCode and toString. The one change
 * is in resolveFont, where a resolved font of zero or negative size is replaced by a small
 * positive size. Instances come only from createProxy, because the constructor is private.
 */
package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.util.List;

import org.xhtmlrenderer.css.value.FontSpecification;
import org.xhtmlrenderer.extend.FontResolver;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextFSFont;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.render.FSFont;

/**
 * FontResolver Proxy
 *
 */
public class FontResolverProxy extends ITextFontResolver
{
	/**
	 * Set once in the constructor; every overridden method sends its work to this resolver.
	 */
	private ITextFontResolver delegate;

    @Override
	public void flushCache()
	{
		delegate.flushCache();
	}

    @Override
	public void flushFontFaceFonts()
	{
		delegate.flushFontFaceFonts();
	}

    @Override
	public void importFontFaces(List fontFaces)
	{
		delegate.importFontFaces(fontFaces);
	}

    @Override
	public void addFontDirectory(String dir, boolean embedded) throws DocumentException, IOException
	{
		delegate.addFontDirectory(dir, embedded);
	}

    @Override
	public void addFont(String path, boolean embedded) throws DocumentException, IOException
	{
		delegate.addFont(path, embedded);
	}

    @Override
	public void addFont(String path, String encoding, boolean embedded) throws DocumentException, IOException
	{
		delegate.addFont(path, encoding, embedded);
	}

    @Override
	public void addFont(String path, String encoding, boolean embedded, String pathToPFB) throws DocumentException, IOException
	{
		delegate.addFont(path, encoding, embedded, pathToPFB);
	}

    @Override
	public boolean equals(Object obj)
	{
		return delegate.equals(obj);
	}

    @Override
	public int hashCode()
	{
		return delegate.hashCode();
	}

    @Override
	public String toString()
	{
		return delegate.toString();
	}

    public static FontResolver createProxy(ITextFontResolver delegate)
    {
    	return new FontResolverProxy(delegate);
    }
    
    /**
     * The superclass is built with a null shared context, while the delegate holds the font state.
     */
    private FontResolverProxy(ITextFontResolver fontResolver)
    {
    	super(null);
        this.delegate = fontResolver;
    }

    @Override
	public FSFont resolveFont(SharedContext renderingContext, FontSpecification spec)
    {
    	// The cast requires the delegate to return an ITextFSFont; any other FSFont type ends in a
    	// ClassCastException.
    	ITextFSFont f = (ITextFSFont) delegate.resolveFont(renderingContext, spec);

    	// Example: a font resolved at size 0 or -2 becomes a new font with the same description at
    	// 0.1; a size of 12 is returned as is.
    	if(f.getSize2D() <= 0)
    	{
    		return new ITextFSFont(f.getFontDescription(), (float) 0.1);
    	}

    	return f;
    }
}
