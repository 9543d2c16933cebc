package com.cyrinor.adapter.mail.capi;

/**
 * Mail constants.
 */
public interface MailConstants extends com.cyrinor.component.mail.capi.MailConstants
{

    /** The Constant CONFIG_MAIL_SMTP_USERNAME. */
    public static final String CONFIG_MAIL_SMTP_USERNAME = "Mail.SMTP.username";
    /** The Constant CONFIG_MAIL_SMTP_PASSWORD. */
    public static final String CONFIG_MAIL_SMTP_PASSWORD = "Mail.SMTP.password";
    /** The Constant CONFIG_MAIL_SMTP_HOSTNAMES. */
    public static final String CONFIG_MAIL_SMTP_HOSTNAMES = "Mail.SMTP.hostnames";

    /** The Constant CONFIG_MAIL_SMTP_CRYPT_PASSWORD. */
    public static final String CONFIG_MAIL_SMTP_CRYPT_PASSWORD = "Mail.SMTP.cryptPassword";

    /** The Constant CONFIG_MAIL_POP3BEFORESMTP. */
    public static final String CONFIG_MAIL_POP3BEFORESMTP = "Mail.SMTP.pop3BeforeSMTP";

    /** The Constant CONFIG_MAIL_ISDEVELOPERMODE. */
    public static final String CONFIG_MAIL_ISDEVELOPERMODE = "Mail.SMTP.isDeveloperMode";

    /** The Constant CONFIG_MAIL_ADDITIONALBCCADDRESSES. */
    public static final String CONFIG_MAIL_ADDITIONALBCCADDRESSES = "Mail.SMTP.AdditionalBcc";

    /** The Constant CONFIG_MAIL_MAILDBBEHAVIOR. */
    public static final String CONFIG_MAIL_MAILDBBEHAVIOR = "Mail.DB.behavior";

    /** The Constant CF_MAIL_MAILDBBEHAVIOR_ALL. */
    public static final String CF_MAIL_MAILDBBEHAVIOR_ALL = "all";
    /** The Constant CF_MAIL_MAILDBBEHAVIOR_ONERROR. */
    public static final String CF_MAIL_MAILDBBEHAVIOR_ONERROR = "onerror";
    /** The Constant CF_MAIL_MAILDBBEHAVIOR_NO. */
    public static final String CF_MAIL_MAILDBBEHAVIOR_NO = "no";
    /** The Constant CF_MAIL_MAILDBBEHAVIOR_PERSIST. */
    public static final String CF_MAIL_MAILDBBEHAVIOR_PERSIST = "persist";

    /** The Constant PARAM_MAIL_PERSISTENT. */
    public static final String PARAM_MAIL_PERSISTENT = "PersistentMail";

    /** The Constant CONFIG_MAIL_OVERWRITE_TO - The Configuration for OverwriteTo in Mails. */
    public static final String CONFIG_MAIL_OVERWRITE_TO = "Mail.SMTP.OverwriteTo";
    /** The Constant CONFIG_MAIL_OVERWRITE_FROM - The Configuration for OverwriteFrom in Mails. */
    public static final String CONFIG_MAIL_OVERWRITE_FROM = "Mail.SMTP.OverwriteFrom";
    /** The Constant CONFIG_MAIL_REPLY_TO - The Configuration for Reply-To for SMTP. */
    public static final String CONFIG_MAIL_REPLY_TO = "Mail.SMTP.ReplyTo";
    /** The Constant CONFIG_MAIL_RETURN_PATH - The Configuration for Return-Path for SMTP. */
    public static final String CONFIG_MAIL_RETURN_PATH = "Mail.SMTP.ReturnPath";

}
