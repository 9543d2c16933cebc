package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key of MailAttachmentPO, holding its UUID string. The fixed serialVersionUID keeps
 * serialized keys compatible.
 */
public class MailAttachmentPOKey extends PersistentObjectPOKey
{
	private static final long serialVersionUID = 1L;

	/**
	 * Empty default constructor.
	 */
	public MailAttachmentPOKey()
	{
	}

	/**
	 * Constructor for key of the MailAttachmentPO.
	 *
	 */
	public MailAttachmentPOKey(String uuid)
	{
		super(uuid);
	}
}
