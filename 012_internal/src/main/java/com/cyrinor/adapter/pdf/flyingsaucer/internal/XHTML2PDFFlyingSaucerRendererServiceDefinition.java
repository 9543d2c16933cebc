/*
 * Passes XHTML2PDFFlyingSaucerRendererAdapter to the AbstractServiceDefinition constructor as the
 * class that implements this service.
 */
package com.cyrinor.adapter.pdf.flyingsaucer.internal;

import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;

/**
 * Service definition for implementation using XHTML2PDFFlyingSaucerRendererAdapter.
 */
public class XHTML2PDFFlyingSaucerRendererServiceDefinition extends AbstractServiceDefinition
{
	/**
	 * Constructor.
	 */
	public XHTML2PDFFlyingSaucerRendererServiceDefinition()
	{
		super(XHTML2PDFFlyingSaucerRendererAdapter.class);
	}
}
