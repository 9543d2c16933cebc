/*
 * Tests the mail adapter against an in-process GreenMail SMTP server and the mail tables. boot
 * starts the server on a free port and points the SMTP configuration at it; each test then builds
 * a send service through service(), with an optional chain element, or uses the manager and
 * pipelets directly. PlainMail, PlainReceiver and PlainAttachment are in-memory mails that are
 * sent or copied into the database. received() waits for delivered copies, and stored() and
 * statuses() read persisted mails back. The server mailboxes are emptied before each test, but
 * stored mails remain, so each test uses its own subjects.
 */
package com.cyrinor.adapter.mail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.adapter.mail.internal.mail.MailAttachmentPO;
import com.cyrinor.adapter.mail.internal.mail.MailAttachmentPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailAttachmentPOKey;
import com.cyrinor.adapter.mail.internal.mail.MailPO;
import com.cyrinor.adapter.mail.internal.mail.MailPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailPOKey;
import com.cyrinor.adapter.mail.internal.mail.MailReceiverPO;
import com.cyrinor.adapter.mail.internal.mail.MailReceiverPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailReceiverPOKey;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.MailServiceException;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MailTest
{
    /**
     * Two registered domains; OTHER exists only to show that domain-bound queries and clean-up
     * leave its mails alone.
     */
    static final Domain SHOP = DomainMgr.register(new Domain("shopdomain00000000000001", "Shop", null));
    static final Domain OTHER = DomainMgr.register(new Domain("otherdomain0000000000001", "Other", null));
    // GreenMail refuses (500) a command line over 1000 characters, so the RCPT of this address
    static final String REJECTED = "x".repeat(1000) + "@example.com";

    /**
     * Shared by all tests; started in boot and stopped after the last test.
     */
    static GreenMail smtp;
    static MailAdapterMgr mailMgr;
    static MailPOFactory mails;

    @BeforeAll
    static void boot()
    {
        Boot.start();
        // Port 0 lets the server pick a free port, so the actual port can be read only after start
        // and then written into "mail.smtp.port".
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        smtp.start();
        ConfigurationMgr.getInstance().getConfiguration().put("mail.smtp.host", "127.0.0.1");
        ConfigurationMgr.getInstance().getConfiguration().put("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        mailMgr = (MailAdapterMgr)NamingMgr.getInstance().lookupManager(MailAdapterMgr.REGISTRY_NAME);
        mails = (MailPOFactory)NamingMgr.getInstance().lookupFactory(MailPO.class);
    }

    @AfterAll
    static void stop()
    {
        smtp.stop();
    }

    /**
     * Only the SMTP mailboxes are purged; database rows written by earlier tests remain, which is
     * why stored() requires unique subjects.
     */
    @BeforeEach
    void purge() throws Exception
    {
        smtp.purgeEmailFromAllMailboxes();
    }

    /**
     * Every service is bound to SHOP, which the persist test expects as the stored domain ID. A
     * chain element is added only when an element name is given, configured with the given
     * parameters.
     */
    static SendMailService service(String id, String definition, Map<String, String> settings, String element,
                    Map<String, String> parameters)
    {
        ServiceConfigurationBO configuration = ServiceRegistry.configure(id, definition, settings);
        configuration.setDomain(SHOP);
        if (element != null)
        {
            configuration.addChainElement(element, parameters);
        }
        return ServiceRegistry.getServiceAdapter(id, SendMailService.class);
    }

    /** A plain (not stored) mail; receivers as "TYPE:address". */
    static PlainMail mail(String subject, String... receivers)
    {
        PlainMail mail = new PlainMail();
        mail.subject = subject;
        mail.content = "Hello";
        for (String receiver : receivers)
        {
            mail.addReceiver(receiver.substring(0, receiver.indexOf(':')), receiver.substring(receiver.indexOf(':') + 1));
        }
        return mail;
    }

    /**
     * Waits up to 5000 ms for the count to be reached. GreenMail keeps one copy per delivered
     * recipient, so a mail with TO, CC and BCC receivers counts as 3. The message in the assertion
     * shows the count actually seen.
     */
    static MimeMessage[] received(int count)
    {
        assertTrue(smtp.waitForIncomingEmail(5000, count), "received " + smtp.getReceivedMessages().length);
        assertEquals(count, smtp.getReceivedMessages().length);
        return smtp.getReceivedMessages();
    }

    /**
     * At most one match is allowed, so every subject that reaches the database must be used only
     * once across all tests; a subject that was never stored gives null.
     */
    static MailPO stored(String subject)
    {
        Collection<MailPO> found = mails.getObjectsBySQLWhere("subject = ?", new Object[] { subject });
        assertTrue(found.size() <= 1);
        return found.isEmpty() ? null : found.iterator().next();
    }

    /**
     * Keys are "TYPE:address", mapped to each receiver's transport status; two receivers with the
     * same type and address would overwrite each other.
     */
    static Map<String, Integer> statuses(Mail mail)
    {
        Map<String, Integer> statuses = new HashMap<>();
        mail.createReceiversIterator().forEachRemaining(r -> statuses.put(r.getType() + ":" + r.getAddress(), r.getTransportStatus()));
        return statuses;
    }

    /**
     * 24L forces long arithmetic. With int, days * 86,400,000 would overflow from 25 days on,
     * while 3 days safely gives 259,200,000 ms.
     */
    static Date daysAgo(int days)
    {
        return new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000);
    }

    @Test
    void smtpServiceSendsAllParts() throws Exception
    {
        // A service with no chain element sends directly over SMTP.
        SendMailService service = service("smtp", "SmtpServiceDefinition", Map.of(), null, null);
        PlainMail mail = mail("All parts", "FROM:shop@example.com", "TO:to@example.com", "CC:cc@example.com", "BCC:bcc@example.com");
        // The HTML refers to "cid:logo", and the first attachment carries the Content-ID "<logo>".
        // The message is therefore expected as multipart/related with three parts: the HTML, the
        // inline image and the named text file.
        mail.contentHTML = "<p>Hi <img src=\"cid:logo\"></p>";
        mail.attachments.add(new PlainAttachment("<logo>", "logo.png", "image/png", new byte[] { (byte)0x89, 'P', 'N', 'G' }));
        mail.attachments.add(new PlainAttachment(null, "terms.txt", "text/plain", "Terms".getBytes()));

        Envelope<Mail, MailResult> envelope = service.sendMail(mail);

        assertNull(envelope.getServiceException());
        // An aggregated result of 2 is what this test expects after a successful send; the same
        // value appears per receiver in the persistence tests.
        assertEquals(2, envelope.getAnswer().getAggregatedResult());
        assertNotNull(mail.getTransportBegin());
        MimeMessage message = received(3)[0];
        assertEquals("All parts", message.getSubject());
        assertEquals("shop@example.com", ((InternetAddress)message.getFrom()[0]).getAddress());
        assertEquals("to@example.com", message.getHeader("To", ","));
        assertEquals("cc@example.com", message.getHeader("Cc", ","));
        // The BCC recipient still receives a copy (three in total), but no Bcc header appears.
        assertNull(message.getHeader("Bcc"));
        MimeMultipart parts = (MimeMultipart)message.getContent();
        assertTrue(parts.getContentType().startsWith("multipart/related"));
        assertEquals(3, parts.getCount());
        assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
        assertTrue(parts.getBodyPart(0).getContent().toString().contains("cid:logo"));
        assertEquals("<logo>", parts.getBodyPart(1).getHeader("Content-ID")[0]);
        assertEquals("terms.txt", parts.getBodyPart(2).getFileName());
    }

    @Test
    void smtpServiceReportsRejectedAddress()
    {
        SendMailService service = service("smtp-rejected", "SmtpServiceDefinition", Map.of(), null, null);

        // One rejected recipient fails the whole send. The exception's MailResult holds 8 for the
        // rejected address and 4 for the valid one, and nothing is delivered.
        Envelope<Mail, MailResult> envelope = service.sendMail(mail("rejected", "FROM:shop@example.com",
                        "TO:to@example.com", "TO:" + REJECTED));

        MailResult result = assertInstanceOf(MailServiceException.class, envelope.getServiceException()).getMailResult();
        assertEquals(8, result.getResultForAddress(REJECTED));
        assertEquals(4, result.getResultForAddress("to@example.com"));
        // Checked without waiting, since a failed send delivers nothing.
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    void persistStoresWithoutSending()
    {
        // With "Mail.DB.behavior" set to "persist" as a service setting, the mail is only stored:
        // it keeps both receivers, has no transport end and reaches no mailbox.
        SendMailService service = service("persist", "PersistentMailServiceDefinition", Map.of("Mail.DB.behavior", "persist"),
                        null, null);

        Envelope<Mail, MailResult> envelope = service.sendMail(mail("persist", "FROM:shop@example.com", "TO:to@example.com"));

        assertNull(envelope.getServiceException());
        MailPO stored = stored("persist");
        assertEquals(SHOP.getUUID(), stored.getDomainID());
        assertEquals(Set.of("FROM:shop@example.com", "TO:to@example.com"), statuses(stored).keySet());
        assertNull(stored.getTransportEnd());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    void handlerAllStoresEveryMailWithReceiverStatus()
    {
        // Here the behavior "all" comes from the MailPersistenceHandler chain element, and both
        // the sent and the failed mail are stored.
        SendMailService service = service("all", "PersistentMailServiceDefinition", Map.of(), "MailPersistenceHandler",
                        Map.of("Mail.DB.behavior", "all"));

        service.sendMail(mail("all", "FROM:shop@example.com", "TO:to@example.com"));
        Envelope<Mail, MailResult> failed = service.sendMail(mail("all rejected", "FROM:shop@example.com",
                        "TO:to@example.com", "TO:" + REJECTED));

        // Only the first mail arrives; the second fails as a whole because of the rejected
        // address.
        received(1);
        MailPO sent = stored("all");
        // The sent mail gets a transport end and status 2 for every receiver, while the failed one
        // has no transport end and statuses 2, 4 and 8.
        assertNotNull(sent.getTransportEnd());
        assertEquals(Map.of("FROM:shop@example.com", 2, "TO:to@example.com", 2), statuses(sent));
        assertNotNull(failed.getServiceException());
        MailPO rejected = stored("all rejected");
        assertNull(rejected.getTransportEnd());
        assertEquals(Map.of("FROM:shop@example.com", 2, "TO:to@example.com", 4, "TO:" + REJECTED, 8), statuses(rejected));
    }

    @Test
    void handlerOnErrorStoresOnlyFailedMails()
    {
        // The handler gets no parameters, and in that case only the failed mail is expected in the
        // database.
        SendMailService service = service("onerror", "PersistentMailServiceDefinition", Map.of(), "MailPersistenceHandler",
                        Map.of());

        service.sendMail(mail("onerror sent", "FROM:shop@example.com", "TO:to@example.com"));
        service.sendMail(mail("onerror failed", "FROM:shop@example.com", "TO:to@example.com", "TO:" + REJECTED));

        received(1);
        assertNull(stored("onerror sent"));
        MailPO failed = stored("onerror failed");
        assertNull(failed.getTransportEnd());
        assertEquals(8, statuses(failed).get("TO:" + REJECTED));
    }

    @Test
    void smtpConfiguratorSetsHostsAndAddresses() throws Exception
    {
        // Sending succeeds although the first listed host has nothing listening, so the
        // configurator must move on to the next host. The semicolon-separated OverwriteTo list
        // replaces the customer address, and AdditionalBcc adds a third recipient, giving three
        // copies.
        Map<String, String> parameters = Map.of("Mail.SMTP.hostnames", "127.0.0.2,127.0.0.1", // nothing listens on .2
                        "Mail.SMTP.OverwriteFrom", "noreply@example.com", "Mail.SMTP.OverwriteTo", "qa1@example.com;qa2@example.com",
                        "Mail.SMTP.AdditionalBcc", "audit@example.com", "Mail.SMTP.ReplyTo", "service@example.com",
                        "Mail.SMTP.ReturnPath", "bounce@example.com");
        SendMailService service = service("configured", "SmtpServiceDefinition", Map.of(), "MailSmtpConfigurator", parameters);

        Envelope<Mail, MailResult> envelope = service.sendMail(mail("Configured hosts", "FROM:shop@example.com", "TO:customer@example.com"));

        assertNull(envelope.getServiceException());
        MimeMessage message = received(3)[0];
        assertEquals("noreply@example.com", ((InternetAddress)message.getFrom()[0]).getAddress());
        // Compared as sets because the order in the To header is not fixed; splitting on a comma
        // plus optional spaces handles either joined form.
        assertEquals(Set.of("qa1@example.com", "qa2@example.com"), Set.of(message.getHeader("To", ",").split(",\\s*")));
        assertEquals("service@example.com", ((InternetAddress)message.getReplyTo()[0]).getAddress());
        // The Return-Path header may occur more than once, so only containment is checked.
        assertTrue(Arrays.asList(message.getHeader("Return-Path")).contains("bounce@example.com"));
    }

    @Test
    void getUnsentMailsFindsStoredUnsentMails() throws Exception
    {
        // Three mails: unsent in SHOP, unsent in OTHER, and one in SHOP marked sent by setting a
        // transport end right after it is created.
        mailMgr.createPersistentMail(SHOP, mail("unsent shop", "TO:to@example.com"));
        mailMgr.createPersistentMail(OTHER, mail("unsent other", "TO:to@example.com"));
        mailMgr.createPersistentMail(SHOP, mail("sent shop", "TO:to@example.com")).setTransportEnd(new Date());
        Pipelet pipelet = Boot.start().getPipelet("GetUnsentMails");

        // With a Domain, only that domain's unsent mails are expected; without one, unsent mails
        // of all domains are returned. Both checks use contains because unsent mails from other
        // tests remain in the database.
        PipelineDictionary inShop = new PipelineDictionary();
        inShop.put("Domain", SHOP);
        assertEquals(Pipelet.PIPELET_NEXT, pipelet.execute(inShop));
        PipelineDictionary inAll = new PipelineDictionary();
        pipelet.execute(inAll);

        Set<String> shop = subjects(inShop.get("Mails"));
        assertTrue(shop.contains("unsent shop"));
        assertFalse(shop.contains("unsent other") || shop.contains("sent shop"));
        Set<String> all = subjects(inAll.get("Mails"));
        assertTrue(all.containsAll(List.of("unsent shop", "unsent other")));
        assertFalse(all.contains("sent shop"));
    }

    /**
     * The dictionary value is untyped, so the cast to a collection of mails is unchecked.
     */
    @SuppressWarnings("unchecked")
    static Set<String> subjects(Object mails)
    {
        return ((Collection<Mail>)mails).stream().map(Mail::getSubject).collect(Collectors.toSet());
    }

    @Test
    void sendUnsentMailSendsStoredMail() throws Exception
    {
        // The REPLY receiver is expected to become the Reply-To address of the sent message.
        PlainMail plain = mail("resend", "FROM:shop@example.com", "REPLY:service@example.com", "TO:to@example.com");
        plain.attachments.add(new PlainAttachment(null, "terms.txt", "text/plain", "Terms".getBytes()));
        Mail stored = mailMgr.createPersistentMail(SHOP, plain);
        PipelineDictionary dict = new PipelineDictionary();
        dict.put("Email", stored);

        // Success is reported twice: the pipelet returns PIPELET_NEXT and puts "ok" under
        // "MailResult"; the stored mail also gets a transport end.
        assertEquals(Pipelet.PIPELET_NEXT, Boot.start().getPipelet("SendUnsentMail").execute(dict));

        assertEquals("ok", dict.get("MailResult"));
        assertNotNull(stored("resend").getTransportEnd());
        MimeMessage message = received(1)[0];
        assertEquals("shop@example.com", ((InternetAddress)message.getFrom()[0]).getAddress());
        assertEquals("service@example.com", ((InternetAddress)message.getReplyTo()[0]).getAddress());
        // Part 0 holds the text, so the attachment is part 1.
        assertEquals("terms.txt", ((MimeMultipart)message.getContent()).getBodyPart(1).getFileName());
    }

    @Test
    void sendUnsentMailWithoutReceiverIsMissingData() throws Exception
    {
        // A mail with only a FROM receiver yields "missingData": nothing is sent and the transport
        // end stays null.
        Mail stored = mailMgr.createPersistentMail(SHOP, mail("no receiver", "FROM:shop@example.com"));
        PipelineDictionary dict = new PipelineDictionary();
        dict.put("Email", stored);

        Boot.start().getPipelet("SendUnsentMail").execute(dict);

        assertEquals("missingData", dict.get("MailResult"));
        assertNull(stored("no receiver").getTransportEnd());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    void mailCleanUpRemovesOldMailsWithReceiversAndAttachments() throws Exception
    {
        PlainMail plain = mail("old", "TO:to@example.com");
        plain.attachments.add(new PlainAttachment(null, "terms.txt", "text/plain", "Terms".getBytes()));
        MailPO old = (MailPO)mailMgr.createPersistentMail(SHOP, plain);
        old.setTransportEnd(daysAgo(3));
        MailPO recent = (MailPO)mailMgr.createPersistentMail(SHOP, mail("recent", "TO:to@example.com"));
        recent.setTransportEnd(daysAgo(1));
        MailPO unfinished = (MailPO)mailMgr.createPersistentMail(SHOP, mail("unfinished", "TO:to@example.com"));
        unfinished.setTransportInitialized(daysAgo(3));
        MailPO other = (MailPO)mailMgr.createPersistentMail(OTHER, mail("old other", "TO:to@example.com"));
        other.setTransportEnd(daysAgo(3));
        // The receiver and attachment UUIDs are taken before the run, so their rows can be looked
        // up by key afterwards.
        String receiver = old.getReceiverPOs().iterator().next().getUUID();
        String attachment = old.getAttachmentPOs().iterator().next().getUUID();
        Pipelet pipelet = Boot.start().getPipelet("MailCleanUp");
        PipelineDictionary dict = new PipelineDictionary();
        dict.put("Domain", SHOP);
        dict.put("AgeFinishedMails", "2");
        dict.put("AgeUnfinishedMails", "5");

        pipelet.execute(dict);

        assertNull(stored("old"));
        assertNull(((MailReceiverPOFactory)NamingMgr.getInstance().lookupFactory(MailReceiverPO.class))
                        .getObjectByPrimaryKey(new MailReceiverPOKey(receiver)));
        assertNull(((MailAttachmentPOFactory)NamingMgr.getInstance().lookupFactory(MailAttachmentPO.class))
                        .getObjectByPrimaryKey(new MailAttachmentPOKey(attachment)));
        assertNotNull(stored("recent"));
        assertNotNull(stored("unfinished"));
        assertNotNull(stored("old other"));
        // Lowering AgeUnfinishedMails to 2 makes the 3-day-old unfinished mail old enough to be
        // removed.
        dict.put("AgeUnfinishedMails", "2");
        pipelet.execute(dict);
        assertNull(stored("unfinished"));
        // A non-numeric age makes the pipelet throw PipeletExecutionException.
        dict.put("AgeFinishedMails", "two");
        assertThrows(PipeletExecutionException.class, () -> pipelet.execute(dict));
    }

    @Test
    void mailAdapterMgrCopiesMailIntoDatabase()
    {
        PlainMail plain = mail("Copied", "FROM:shop@example.com", "TO:to@example.com");
        plain.contentHTML = "<p>Hello</p>";
        plain.type = "order";
        // Index 1 is the TO receiver, so its status 4 is expected to be copied, while FROM keeps
        // the default 1.
        plain.receivers.get(1).setTransportStatus(4);
        plain.attachments.add(new PlainAttachment("<logo>", "logo.png", "image/png", new byte[] { 1, 2, 3 }));

        Mail copy = mailMgr.createPersistentMail(SHOP, plain);

        MailPO stored = mails.getObjectByPrimaryKey(new MailPOKey(copy.getUUID()));
        assertEquals("Copied", stored.getSubject());
        // UTF-8 is PlainMail's default encoding, and the copy keeps it.
        assertEquals("UTF-8", stored.getEncoding());
        assertEquals("Hello", stored.getContent());
        assertEquals("<p>Hello</p>", stored.getContentHTML());
        assertEquals("order", stored.getType());
        // The copy gets a transport-initialized date although the plain mail had none.
        assertNotNull(stored.getTransportInitialized());
        assertEquals(Map.of("FROM:shop@example.com", 1, "TO:to@example.com", 4), statuses(stored));
        MailAttachment attachment = stored.createAttachmentsIterator().next();
        assertArrayEquals(new byte[] { 1, 2, 3 }, attachment.getContent());
        assertEquals(List.of("<logo>", "logo.png", "image/png"), List.of(attachment.getCid(), attachment.getName(), attachment.getMimeType()));
        // Passing a mail that is already persistent returns that same object instead of a second
        // copy.
        assertSame(copy, mailMgr.createPersistentMail(SHOP, copy));
    }

    /**
     * A Mail kept only in memory. getUUID returns null, and receivers and attachments live in
     * lists whose iterators preserve insertion order.
     */
    static class PlainMail implements Mail
    {
        String subject;
        String encoding = "UTF-8";
        String content;
        String contentHTML;
        String contentType;
        String type;
        Date transportInitialized;
        Date transportBegin;
        Date transportEnd;
        final List<MailReceiver> receivers = new ArrayList<>();
        final List<MailAttachment> attachments = new ArrayList<>();

        public String getUUID() { return null; }
        public String getSubject() { return subject; }
        public String getEncoding() { return encoding; }
        public String getContent() { return content; }
        public void setContent(String value) { content = value; }
        public String getContentHTML() { return contentHTML; }
        public void setContentHTML(String value) { contentHTML = value; }
        public String getContentType() { return contentType; }
        public void setContentType(String value) { contentType = value; }
        public String getType() { return type; }
        public void setType(String value) { type = value; }
        public Date getTransportInitialized() { return transportInitialized; }
        public void setTransportInitialized(Date value) { transportInitialized = value; }
        public Date getTransportBegin() { return transportBegin; }
        public void setTransportBegin(Date value) { transportBegin = value; }
        public Date getTransportEnd() { return transportEnd; }
        public void setTransportEnd(Date value) { transportEnd = value; }
        public Iterator<MailReceiver> createReceiversIterator() { return receivers.iterator(); }
        public void addToReceivers(MailReceiver receiver) { receivers.add(receiver); }
        public Iterator<MailAttachment> createAttachmentsIterator() { return attachments.iterator(); }
        public void addToAttachments(MailAttachment attachment) { attachments.add(attachment); }

        @SuppressWarnings("rawtypes")
        public void addReceivers(String type, Iterator recipients)
        {
            // Each element of the raw iterator is cast to String, so any other element type throws
            // ClassCastException.
            recipients.forEachRemaining(address -> addReceiver(type, (String)address));
        }

        public MailReceiver addReceiver(String type, String address)
        {
            PlainReceiver receiver = new PlainReceiver();
            receiver.type = type;
            receiver.address = address;
            receivers.add(receiver);
            return receiver;
        }
    }

    /**
     * The status starts at 1, which is what the copy test expects for a receiver whose status was
     * never set.
     */
    static class PlainReceiver implements MailReceiver
    {
        String address;
        String type;
        int status = 1;
        Date date;

        public String getUUID() { return null; }
        public String getAddress() { return address; }
        public String getType() { return type; }
        public int getTransportStatus() { return status; }
        public void setTransportStatus(int value) { status = value; }
        public Date getTransportDate() { return date; }
        public void setTransportDate(Date value) { date = value; }
    }

    /**
     * Only cid, name and description have setters. The content array is stored as passed, without
     * a copy, and is what the copy test compares byte by byte.
     */
    static class PlainAttachment implements MailAttachment
    {
        String cid;
        String name;
        String description;
        final String mimeType;
        final byte[] content;

        PlainAttachment(String cid, String name, String mimeType, byte[] content)
        {
            this.cid = cid;
            this.name = name;
            this.mimeType = mimeType;
            this.content = content;
        }

        public String getUUID() { return null; }
        public byte[] getContent() { return content; }
        public String getMimeType() { return mimeType; }
        public String getCid() { return cid; }
        public void setCid(String value) { cid = value; }
        public String getName() { return name; }
        public void setName(String value) { name = value; }
        public String getDescription() { return description; }
        public void setDescription(String value) { description = value; }
    }
}
