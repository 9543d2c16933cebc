// Stand-in for the host's mail constants (the cartridge's own constants extend it).
package com.cyrinor.component.mail.capi;

public interface MailConstants
{
}
