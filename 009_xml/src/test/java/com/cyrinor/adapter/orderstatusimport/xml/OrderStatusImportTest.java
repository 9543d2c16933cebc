/*
 * Checks the XML order status import, a data pull service that reads order status files from a
 * configured directory and applies order statuses, line item fulfillment statuses and payment
 * transaction statuses through the order repository. boot sets the allowed status lists once;
 * order() creates a persisted order with two line items and an open card payment transaction and
 * returns its business object; service() points the import at the test's temporary directory. Each
 * test writes files there, runs importData and then checks the renamed or deleted files and the
 * states reread from the repository.
 */
package com.cyrinor.adapter.orderstatusimport.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.orderstatusimport.xml.internal.boid.BOIDHelper;
import com.cyrinor.adapter.orderstatusimport.xml.internal.boid.ExtendedOrderBORepository;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.orderprocess.internal.payment.OrderBOPaymentExtensionImpl;
import com.cyrinor.component.orderprocess.internal.payment.PaymentTransactionBOImpl;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.service.capi.pull.AbstractDataPullService;
import com.cyrinor.sellside.appbase.b2c.internal.order.OrderBOImpl;
import com.cyrinor.sellside.appbase.b2c.internal.order.OrderBORepositoryImpl;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import com.cyrinor.standin.StandInBO;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrderStatusImportTest
{
    /**
     * Namespace of the orders root element that write puts around each file's content.
     */
    static final String NS = "http://www.cyrinor.com/xml/ns/cyrinor/order/status/1.0";
    static ORMEngine engine;
    static Domain shop;
    static OrderBORepository repository;
    /**
     * A card instrument whose payment service ID is "CC"; a payment transaction's semantic ID is
     * that service ID, a hyphen and the transaction ID, as semanticIDsAndOrderLookup shows.
     */
    static PaymentInstrumentInfo card = StandInBO.create(PaymentInstrumentInfo.class,
                    Map.of("getPaymentService", StandInBO.create(PaymentService.class, Map.of("getID", "CC"))));

    /**
     * An instance field, so JUnit gives every test its own empty directory and no file of one test
     * is imported by another.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void boot()
    {
        Boot.start();
        engine = new ORMMgr().getORMEngine();
        shop = DomainMgr.register(new Domain("SHOPUUID", "Shop", null));
        // The three lists hold the allowed order statuses, line item fulfillment statuses and
        // payment transaction statuses; values outside them, such as LOST, are rejected by the
        // import.
        OrderBORepositoryImpl.setStatuses(List.of("NEW", "INPROGRESS", "COMPLETED"), List.of("NEW", "SHIPPED"),
                        List.of("OPEN", "AUTHORIZED", "CAPTURED"));
        // The OrderBORepository extension of a repository named ShopRepository;
        // semanticIDsAndOrderLookup relies on it also being an ExtendedOrderBORepository.
        repository = new RepositoryBO("ShopRepository", new BusinessObjectContext()).getExtension(OrderBORepository.class);
    }

    /**
     * Creates a persistent object of the named class under a fresh UUID key and sets attributes
     * given as name and value pairs, so create("LineItemCtnrPO", "documentNo", "1001", "status",
     * "NEW") sets two; an odd count of arguments reads past the array end.
     */
    static PersistentObjectPO create(String className, Object... attributes)
    {
        PersistentObjectPO po = engine.getPersistenceManager().createObject(
                        new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), engine.getClassDescription(className));
        for (int i = 0; i < attributes.length; i += 2)
        {
            po.setAttributeValue(new AttributeDescription((String)attributes[i]), attributes[i + 1]);
        }
        return po;
    }

    /** An order of the shop with line items at positions 1 and 2 and one open card payment transaction. */
    static OrderBOImpl order(String documentNo)
    {
        // In status files this order is addressed as "1001@Shop": the document number, "@" and the
        // name of the shop domain.
        PersistentObjectPO order = create("LineItemCtnrPO", "domainID", shop.getUUID(), "documentNo", documentNo, "status", "NEW");
        // Position 2 is created before position 1, yet items() returns the item with semantic ID
        // "1" at index 0, so the tests depend on line items coming back ordered by position rather
        // than by creation.
        create("ProductLineItemPO", "lineItemCtnrID", order.getUUID(), "position", 2);
        create("ProductLineItemPO", "lineItemCtnrID", order.getUUID(), "position", 1);
        // The transaction is bound to the persistent order and the card instrument and registered
        // through the payment extension, so the order business object sees one transaction, in
        // status OPEN.
        PaymentTransaction transaction = new PaymentTransaction();
        transaction.setOrder((LineItemCtnrPO)order);
        transaction.setPaymentInstrumentInfo(card);
        OrderBOPaymentExtensionImpl.addPaymentTransaction(transaction);
        return (OrderBOImpl)repository.getOrderBO(order.getUUID());
    }

    static List<OrderProductLineItemBO> items(OrderBOImpl order)
    {
        // Copies the line items into a list so tests can address them by index.
        return new ArrayList<>(order.getProductLineItemBOs());
    }

    static PaymentTransactionBO transaction(OrderBOImpl order)
    {
        // Returns the first payment transaction; order() creates exactly one.
        return ((OrderBOPaymentExtension<?>)order.getExtension(OrderBOPaymentExtension.class)).getPaymentTransactions().iterator().next();
    }

    @SuppressWarnings("unchecked")
    AbstractDataPullService<OrderBORepository> service(boolean deleteFileAfterSuccess)
    {
        // The directory path is padded with a space on both sides and the flag is passed as the
        // string "true" or "false"; the import has to trim the padding to find the files. Each
        // call reconfigures the service for the current test's directory.
        ServiceRegistry.configure("OrderStatusImport", "OrderStatusImportServiceDefinition", Map.of("OrderStatusImport.directory",
                        " " + dir + " ", "OrderStatusImport.deleteFileAfterSuccess", String.valueOf(deleteFileAfterSuccess)));
        return ServiceRegistry.getServiceAdapter("OrderStatusImport", AbstractDataPullService.class);
    }

    void write(String name, String orders) throws IOException
    {
        // Wraps the given order elements in an XML declaration and an orders root in namespace NS;
        // an empty string yields a valid root with no orders.
        Files.writeString(dir.resolve(name), "<?xml version=\"1.0\"?>\n<orders xmlns=\"" + NS + "\">" + orders + "</orders>");
    }

    /** A valid file updates the order and is renamed .imported; a file that is not XML is renamed .bad. */
    @Test
    void importsStatusFileAndSetsBadFileAside() throws IOException
    {
        OrderBOImpl order = order("1001");
        // The payment transaction is addressed by its semantic ID, "CC-" followed by the
        // transaction ID.
        String ptID = BOIDHelper.getSemanticID(transaction(order));
        // Order status, the toBeDeleted flag, line item 2 and the payment transaction are all
        // changed from one order element.
        write("a.xml", "<order ID=\"1001@Shop\" status=\"INPROGRESS\" toBeDeleted=\"true\">"
                        + "<product-line-items><product-line-item ID=\"2\" fulfillment-status=\"SHIPPED\"/></product-line-items>"
                        + "<payment-transactions><payment-transaction ID=\"" + ptID + "\" status=\"CAPTURED\"/></payment-transactions>"
                        + "</order>");
        // This file fails XML parsing; it is renamed .bad while a.xml from the same run is still
        // imported.
        Files.writeString(dir.resolve("b.xml"), "this is not XML");

        service(false).importData(repository);

        assertTrue(Files.exists(dir.resolve("a.xml.imported")));
        assertTrue(Files.exists(dir.resolve("b.xml.bad")));
        assertFalse(Files.exists(dir.resolve("a.xml")) || Files.exists(dir.resolve("b.xml")));
        OrderBOImpl imported = (OrderBOImpl)repository.getOrderBO(order.getID());
        assertEquals("INPROGRESS", imported.getStatus());
        assertTrue(imported.isToBeDeleted());
        // Line item 1 is not named in the file, so its fulfillment status stays null.
        assertNull(items(imported).get(0).getFulfillmentStatus());
        assertEquals("SHIPPED", items(imported).get(1).getFulfillmentStatus());
        assertEquals("CAPTURED", transaction(imported).getStatus());
        // The persistent status value 2 matches CAPTURED's zero-based place in the payment status
        // list set in boot.
        assertEquals(2, ((PaymentTransactionBOImpl)transaction(imported)).getPersistentObject().getStatus());
    }

    /** Upper-case .XML is picked up, an unknown order is skipped, the file is deleted after success. */
    @Test
    void deletesImportedFileAndSkipsUnknownOrder() throws IOException
    {
        OrderBOImpl order = order("1002");
        // Order 9999 does not exist and is skipped, while order 1002 later in the same file is
        // still updated; the upper-case .XML extension is picked up as well.
        write("C.XML", "<order ID=\"9999@Shop\" status=\"COMPLETED\"/><order ID=\"1002@Shop\" status=\"COMPLETED\"/>");

        service(true).importData(repository);

        // With deleteFileAfterSuccess true the imported file is removed instead of renamed,
        // leaving the directory empty.
        assertEquals(0, dir.toFile().list().length);
        assertEquals("COMPLETED", repository.getOrderBO(order.getID()).getStatus());
    }

    /** Unknown states are rejected one by one, the good values of the same order are kept. */
    @Test
    void rejectsUnknownStatesAndKeepsTheRest() throws IOException
    {
        OrderBOImpl order = order("1003");
        String ptID = BOIDHelper.getSemanticID(transaction(order));
        // Each rejected value is dropped on its own: the LOST order status, line item 2's LOST
        // status, line item 7 that does not exist and the unknown transaction "CC-none"; the
        // order's other values are still applied.
        write("d.xml", "<order ID=\"1003@Shop\" status=\"LOST\" toBeDeleted=\"true\">"
                        + "<product-line-items><product-line-item ID=\"1\" fulfillment-status=\"SHIPPED\"/>"
                        + "<product-line-item ID=\"2\" fulfillment-status=\"LOST\"/><product-line-item ID=\"7\" fulfillment-status=\"NEW\"/>"
                        + "</product-line-items><payment-transactions><payment-transaction ID=\"" + ptID + "\" status=\"LOST\"/>"
                        + "<payment-transaction ID=\"CC-none\" status=\"CAPTURED\"/></payment-transactions></order>");

        service(false).importData(repository);

        OrderBOImpl imported = (OrderBOImpl)repository.getOrderBO(order.getID());
        // The rejected LOST status leaves the order at NEW, while toBeDeleted from the same
        // element is still set.
        assertEquals("NEW", imported.getStatus());
        assertTrue(imported.isToBeDeleted());
        assertEquals("SHIPPED", items(imported).get(0).getFulfillmentStatus());
        assertNull(items(imported).get(1).getFulfillmentStatus());
        assertEquals("OPEN", transaction(imported).getStatus());
        // Rejected values do not make the file bad; it is still renamed .imported.
        assertTrue(Files.exists(dir.resolve("d.xml.imported")));
    }

    /** The import begins and commits its own transaction, so it refuses to run inside one. */
    @Test
    void refusesToRunInsideATransaction() throws IOException
    {
        // The content is an orders root without orders, so the file itself is valid XML.
        write("e.xml", "");
        TransactionManager transactions = engine.getTransactionManager();
        transactions.begin();
        try
        {
            assertThrows(RuntimeException.class, () -> service(false).importData(repository));
        }
        finally
        {
            // Rolling back in finally closes the transaction even when the assertion fails, so
            // later tests do not run inside it.
            transactions.rollback();
        }
        // The refused run leaves the file where it was, neither renamed nor deleted.
        assertTrue(Files.exists(dir.resolve("e.xml")));
    }

    /** Semantic ids of order, line item and payment transaction; the order found by its external id. */
    @Test
    void semanticIDsAndOrderLookup()
    {
        OrderBOImpl order = order("1004");
        // An order's semantic ID is its document number, "@" and its domain name; a line item's is
        // its position.
        assertEquals("1004@Shop", BOIDHelper.getSemanticID(order));
        assertEquals("1", BOIDHelper.getSemanticID(items(order).get(0)));
        PaymentTransactionBO transaction = transaction(order);
        assertEquals("CC-" + transaction.getID(), BOIDHelper.getSemanticID(transaction));

        ExtendedOrderBORepository extended = (ExtendedOrderBORepository)repository;
        assertEquals(order.getID(), extended.getStatusImportOrderBO("1004@Shop").getID());
        // The lookup needs the "@domain" part, a known domain name and an existing document
        // number; missing any of them gives null.
        assertNull(extended.getStatusImportOrderBO("1004"));
        assertNull(extended.getStatusImportOrderBO("1004@Nowhere"));
        assertNull(extended.getStatusImportOrderBO("1005@Shop"));
    }
}
