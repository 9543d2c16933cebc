/*
 * Pulls order status XML files from a configured directory and applies each file to the orders in
 * its own database transaction. importData takes the sorted list from getFiles and calls
 * importFile for each file until one returns false. importFile parses the file with JAXB through a
 * SAX reader that does not load external entities or DTDs, and hands the result to
 * OrderStatusImportDataMapper between begin and commit. It then deletes or renames the file. A
 * parse failure or a missing file renames the file with the .bad suffix and continues, while an
 * ORMException stops the whole run and leaves the file in place.
 */
package com.cyrinor.adapter.orderstatusimport.xml.service;

import com.cyrinor.adapter.orderstatusimport.xml.binding.OrderXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.OrdersXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.PaymentTransactionXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.ProductLineItemXML;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.service.capi.pull.AbstractDataPullService;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.comparator.DefaultFileComparator;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class OrderStatusImportServiceImpl extends AbstractDataPullService<OrderBORepository>
{
    /**
     * These suffixes are appended to a processed file name so that the *.xml filter in getFiles
     * skips it on later runs; for example, orders.xml becomes orders.xml.imported.
     */
    public static final String FILE_POSTFIX_SUCCESS = ".imported";
    public static final String FILE_POSTFIX_FAILURE = ".bad";
    
    /**
     * These are configuration keys read through getConfiguration(): the directory to scan, and
     * whether a successfully imported file is deleted instead of renamed.
     */
    public static String PARAMETER_IMPORT_DIRECTORY = "OrderStatusImport.directory";
    public static String PARAMETER_IMPORT_DELETEFILEAFTERSUCCESS = "OrderStatusImport.deleteFileAfterSuccess";

    /**
     * Files are processed in sorted order, and the first file whose import returns false ends this
     * run, so the files after it are not touched until the next run.
     */
    @Override
    public void importData(OrderBORepository repository)
    {
        for (File file : getFiles())
        {
            if (!importFile(repository, file))
            {
                return;
            }
        }
    }
    
    protected boolean importFile(OrderBORepository repository, File file)
    {
        // An already active transaction is refused because this method begins, commits and rolls
        // back the current transaction itself.
        TransactionManager transactionMgr = NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager();
        if (transactionMgr.getCurrentTransaction().isActive())
        {
            throw new RuntimeException("The import must be started without an outer active database transaction.");
        }
        
        // Import the data file
        Logger.info(this, "Importing file '{}'", file.getAbsolutePath());

        // The stream is declared outside the try so that every catch block and the finally block
        // can close it.
        InputStream inputStream = null;
        
        try
        {
            inputStream = new FileInputStream(file);
            InputSource inputSource = new InputSource(inputStream);
            // The system ID gives the parser the file path for resolving relative references and
            // for reporting error locations.
            inputSource.setSystemId(file.getAbsolutePath());
            // Parsing happens before the transaction begins, so a malformed file fails with
            // JAXBException before any transaction is opened.
            OrdersXML ordersXML = (OrdersXML) getUnmarschaller().unmarshal(new SAXSource(createSecureXMLReader(), inputSource));
            // All orders of one file are applied in a single transaction; if the mapper throws,
            // commit is never reached and the finally block rolls back the whole file.
            transactionMgr.getCurrentTransaction().begin();
            OrderStatusImportDataMapper mapper = new OrderStatusImportDataMapper();
            mapper.importOrders(repository, ordersXML);
            transactionMgr.getCurrentTransaction().commit();
            FileUtils.close(inputStream);
            
            // The result of deleting or renaming decides whether importData continues, so a file
            // that cannot be moved out of the way stops the run.
            return hideSuccessFile(file);
        }
        catch (ORMException ex)
        {
            FileUtils.close(inputStream);
            Logger.error(this, "Error while reading file '{}'.", file.getAbsolutePath(), ex);
            
            // If the error happened while handling the transaction the import is stopped.
            return false;
        }
        catch (JAXBException ex)
        {
            FileUtils.close(inputStream);
            Logger.error(this, "Error while reading file '{}'.", file.getAbsolutePath(), ex);
            
            // An unreadable or invalid XML file is set aside with the .bad suffix, and the run
            // continues with the next file if the rename succeeds.
            return renameFile(file, FILE_POSTFIX_FAILURE);
        }
        catch (FileNotFoundException ex)
        {
            FileUtils.close(inputStream);
            Logger.error(this, "Error while reading file '{}'.", file.getAbsolutePath(), ex);
            
            return renameFile(file, FILE_POSTFIX_FAILURE);
        }
        finally
        {
            FileUtils.close(inputStream);
            // Ensure that no transaction is still active
            if (transactionMgr.getCurrentTransaction().isActive())
            {
                transactionMgr.getCurrentTransaction().rollback();
            }
        }
    }
    
    protected boolean hideSuccessFile(File file)
    {
        // This is read on each call: true deletes the file, otherwise the file is renamed with the
        // .imported suffix.
        Boolean deleteFile = getConfiguration().getBoolean(PARAMETER_IMPORT_DELETEFILEAFTERSUCCESS);
        
        if (deleteFile)
        {
            if (!file.delete())
            {
                Logger.error(this, "File '{}' could not be deleted.", file.getAbsolutePath());
                // If deletion fails, the file is renamed instead, so it is still excluded from
                // later scans.
                return renameFile(file, FILE_POSTFIX_SUCCESS);
            }
            else
            {
                Logger.info(this, "File '{}' has been deleted.", file.getAbsolutePath());
                return true;
            }
        }
        else
        {
            return renameFile(file, FILE_POSTFIX_SUCCESS);
        }
    }
    
    protected boolean renameFile(File file, String suffix)
    {
        // A file that no longer exists counts as handled.
        if (!file.exists())
        {
            return true;
        }
    
        // This picks the first free target name. For orders.xml with the suffix .bad,
        // orders.xml.bad is tried first, then orders.xml.1.bad, then orders.xml.2.bad, so existing
        // files are not overwritten.
        int counter = 0;
        File dest = new File(file.getParentFile(), file.getName() + suffix);
        
        while (dest.exists())
        {
            dest = new File(file.getParentFile(), file.getName() + "." + (++counter) + suffix);
        }
        
        // renameTo reports failure by returning false rather than throwing, and that false is
        // passed back so the caller can stop the run.
        if (!file.renameTo(dest))
        {
            Logger.error(this, "File '{}' could not be renamed to '{}'.", file, dest);
            return false;
        }
        else
        {
            Logger.info(this, "File '{}' has been renamed to '{}'.", file, dest);
            return true;
        }
    }

    
    
    /**
     * A new JAXBContext covering the four binding classes is built on each call. A context error
     * is rethrown unchecked, so importFile's JAXBException catch does not handle it.
     */
    protected Unmarshaller getUnmarschaller()
    {
        try
        {
            JAXBContext context = JAXBContext
                            .newInstance(OrdersXML.class, OrderXML.class, ProductLineItemXML.class,
                                            PaymentTransactionXML.class);
            return context.createUnmarshaller();
        }
        catch (JAXBException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    private XMLReader createSecureXMLReader()
    {
        try
        {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // JAXB unmarshalling from a SAXSource expects a namespace-aware reader to match the
            // binding classes' element names.
            parserFactory.setNamespaceAware(true);
            // Do not resolve external entities or DTDs referenced by the import files
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // A new parser is built for each file, so no reader state is shared between imports.
            return parserFactory.newSAXParser().getXMLReader();
        }
        catch (ParserConfigurationException | SAXException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    protected Collection<File> getFiles()
    {
        // Each check below logs its problem and returns an empty list, so importData does nothing
        // when the configuration is unusable.
        String directoryName = getConfiguration().getString(PARAMETER_IMPORT_DIRECTORY);
        
        if (directoryName == null)
        {
            Logger.error(this, "Missing value for import directory in the service configuration.");
            return Collections.emptyList();
        }
        
        // The value is trimmed so that surrounding whitespace in the configuration does not form
        // part of the path.
        File directory = new File(directoryName.trim());
        
        if (!directory.exists())
        {
            Logger.error(this, "The configured directory '{}' does not exist.", directory.getAbsolutePath());
            return Collections.emptyList();
        }
        
        if (!directory.isDirectory())
        {
            Logger.error(this, "The configured directory '{}' is no directory.", directory.getAbsolutePath());
            return Collections.emptyList();
        }
        
        if (!Files.isReadable(directory.toPath()))
        {
            Logger.error(this, "The configured directory '{}' is not readable.", directory.getAbsolutePath());
            return Collections.emptyList();
        }
        
        // Write access is required because processed files are renamed or deleted in this
        // directory.
        if (!Files.isWritable(directory.toPath()))
        {
            Logger.error(this, "The configured directory '{}' is not writable.", directory.getAbsolutePath());
            return Collections.emptyList();
        }
        
        // Only names ending in .xml, in any letter case, are listed, which excludes files already
        // renamed with .imported or .bad.
        File[] files = directory.listFiles((FileFilter)new WildcardFileFilter("*.xml", IOCase.INSENSITIVE));
        
        // listFiles returns null on an I/O error, and that case is treated the same as an empty
        // directory.
        if (files == null || files.length == 0)
        {
            return Collections.emptyList();
        }
        
        // Sorting by path makes the import order predictable; for example, a.xml is imported
        // before b.xml.
        Arrays.sort(files, new DefaultFileComparator());
        return Arrays.asList(files);
    }
    
    
}
