package com.calbetra.lunp2021.dropbox;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.dropbox.ws.client.CatalogEntry;
import com.calbetra.dropbox.ws.client.CatalogPage;
import com.calbetra.dropbox.ws.client.CreateTicketRequest;
import com.calbetra.dropbox.ws.client.Document;
import com.calbetra.dropbox.ws.client.DropBox;
import com.calbetra.dropbox.ws.client.DropBoxService;
import com.calbetra.dropbox.ws.client.DropBoxServiceException;
import com.calbetra.dropbox.ws.client.DropBoxServiceFault;
import com.calbetra.dropbox.ws.client.GetCatalogRequest;
import com.calbetra.dropbox.ws.client.GetDocumentRequest;
import com.calbetra.logging.Logs;
import com.calbetra.lunp2021.client.ClientException;
import com.calbetra.lunp2021.client.EfilingConfiguration;
import com.calbetra.lunp2021.client.ErrorCodeException;
import com.calbetra.lunp2021.client.TaxDeclarationSubmitter;
import com.calbetra.lunp2021.client.TlsSocketFactoryBuilder;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

import org.apache.log4j.Logger;

/**
 * Client utility class for retrieving the documents from the DropBox web
 * service application.
 */
public class DropBoxClient {

  private Logger log = Logs.getLogger("EFILING");

  /** Name of the configuration property for the web service endpoint address. */
  public static final String PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL = "dropbox.ws.endpoint.url";

  /** Classpath location of the WSDL file. */
  public static final String WSDL_PATH = "/wsdl/DropBoxService.wsdl";

  private EfilingConfiguration settings = null;

  private VersionDescriptor versionDescriptor;

  /**
   * Creates a new instance.
   * 
   * @param versionDescriptor Version descriptor used to initialize client
   *          settings; must not be <code>null</code>.
   */
  public DropBoxClient(VersionDescriptor versionDescriptor) {
    // Fails fast so that a client is never built without a descriptor; the settings lookup below
    // depends on it.
    if (versionDescriptor == null) {
      throw new IllegalArgumentException("No version descriptor specified");
    }
    this.versionDescriptor = versionDescriptor;
    settings = EfilingConfiguration.getInstance(getVersionDescriptor());
    
    String endpointAddress = settings.getSetting(PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL);
    log.debug(String.format(
        "Checking if configured web service endpoint address is supported and secure: %s",
        endpointAddress));
    // The endpoint is checked once at construction, so a misconfigured or plain http address fails
    // here rather than on the first service call.
    try {
      URL url = new URL(endpointAddress);
      if (!"https".equalsIgnoreCase(url.getProtocol())) {
        throw new RuntimeException(String.format(
            "Unsupported or non-secure endpoint address: %s",
            endpointAddress));
      }
    } catch (MalformedURLException e) {
      throw new RuntimeException(String.format(
          "Invalid web service endpoint address for drop box: %s",
          endpointAddress), e);
    }
  }

  /**
   * Creates the actual service instance.
   * 
   * @return The actual service instance.
   * @throws FileNotFoundException
   *           If the WSDL definition file cannot be located.
   * @throws ClientException 
   *           If any other exception occurs while setting up the service
   *           client instance.
   */
  public DropBox createService() throws FileNotFoundException, ClientException {

    // The namespace and local name must match the service declared in the bundled WSDL, or the
    // service cannot be created from it.
    QName serviceName =
        new QName("http://www.provider.example/drop-box/soap",
            "DropBoxService");

    // The address is read again on each call rather than cached, so it reflects the configuration
    // at call time.
    String endpointAddress =
        settings.getSetting(PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL);

    log.debug(String.format(
        "Setting up web service client: Service=%s, Endpoint=%s", serviceName,
        endpointAddress));

    try {

      log.debug("Configuring transport layer security");
      SSLSocketFactory socketFactory = null;
      // Any failure building the TLS factory becomes a RuntimeException, which the outer catch
      // wraps as a ClientException.
      try {
        socketFactory =
            new TlsSocketFactoryBuilder(settings).createSocketFactory();
      } catch (Exception x) {
        throw new RuntimeException(
            "Failed to create secure socket factory", x);
      }

      log.debug(String.format(
          "Loading web service definition from classpath: %s", WSDL_PATH));
      URL wsdlUrl = getClass().getResource(WSDL_PATH);
      if (wsdlUrl == null) {
        log.error(String.format(
            "Web service definition not found on classpath: %s", WSDL_PATH));
        // This FileNotFoundException is also caught by the outer catch and surfaces as a
        // ClientException, not as a FileNotFoundException.
        throw new FileNotFoundException("wsdlFileNotFound"); 
      }

      DropBoxService service = new DropBoxService(wsdlUrl, serviceName);
      DropBox dropBox = service.getDropBoxServicePort();
      BindingProvider bindingProvider = (BindingProvider) dropBox;
      Map<String, Object> requestContext =
          bindingProvider.getRequestContext();
      // Overrides the address from the WSDL so the configured, https-checked endpoint is the one
      // actually called.
      requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
          endpointAddress);

      // enable TLS/SSL for both the JDK internal and the standalone JAX-WS runtime
      requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
      // Both keys are set because the JDK-bundled and the standalone JAX-WS runtimes each read
      // only their own property name; whichever runtime is on the classpath picks up the factory.
      requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);

      return dropBox;

    } catch (Exception x) {
      log.error(String.format(
          "Failed to set up web service client: %s", serviceName), x);
      throw new ClientException(String.format(
          "Failed to set up web service client: %s", serviceName), x);
    }
  }
  

  /**
   * @throws FileNotFoundException
   *           If the WSDL definition file cannot be located.
   * @throws ErrorCodeException
   *           If the web service raises an application specific error during
   *           execution.
   * @throws ClientException
   *          If an unexpected error occurs.
   * @return Returns the ticket identifying a data set with the data to be
   *         retrieved.
   */
  public String fetchTicket() throws ErrorCodeException, FileNotFoundException, ClientException {

    DropBox dropBoxService = null;

    try {

      // A new service proxy is created per call; nothing is shared between fetchTicket and
      // fetchDocuments.
      dropBoxService = createService();

      Holder<CreateTicketRequest> createTicketRequest = new Holder<>();
      Holder<String> ticket = new Holder<>();
      // The first holder is passed in but its value is not read afterwards; only the ticket holder
      // carries the result.
      dropBoxService.createTicket(new CreateTicketRequest(), createTicketRequest, ticket);

      // Returns whatever the service put in the holder, which may be null if the service set
      // nothing.
      return ticket.value;

    }
    catch (DropBoxServiceException x) {

      // Service-declared faults are turned into ErrorCodeException carrying the service's own code
      // and message.
      DropBoxServiceFault fault = x.getFaultInfo();

      log.error(String
          .format(
              "Failed to get ticket from drop box service client: %s",
              fault != null ? fault.getMessage()
                  : "No error details provided by the service"), x);
      // A fault without details gets the code OTHER.
      throw fault != null ? new ErrorCodeException(fault.getCode(), fault.getMessage())
          : new ErrorCodeException(TaxDeclarationSubmitter.SERVICE_ERROR_OTHER, null);
    }
    catch (FileNotFoundException e) {
      log.error("Failed to get ticket from drop box service client: ", e);
      // A FileNotFoundException from createService is already wrapped as ClientException, so this
      // branch is reached only if such an exception arises elsewhere in the try.
      throw new FileNotFoundException(e.getMessage());
    }
    catch (Exception x) {
      log.error("Failed to get ticket from drop box service client: ", x);
      throw new ClientException("Failed to get ticket from drop box service client: ", x);
    }

  }

  /**
   * Fetches all documents from the drop box service associated with the passed
   * in ticket.
   * 
   * @param ticket
   *          The ticket returned from a call to {@link #fetchTicket()}.
   * @return The documents from the drop box service; never <code>null</code>.
   * @throws FileNotFoundException
   *           If the WSDL definition file cannot be located.
   * @throws ErrorCodeException
   *           If a service specific error occurs.
   * @throws ClientException
   *          If an unexpected error occurs
   */
  public List<Document> fetchDocuments(String ticket) throws FileNotFoundException, ErrorCodeException, ClientException {

    List<Document> documents = new ArrayList<Document>();

    try {

      DropBox dropBoxService = createService();

      GetCatalogRequest getCatalogRequest = new GetCatalogRequest();
      // Pages are numbered from 1; the first response also reports the current page number and the
      // total page count.
      getCatalogRequest.setPage(1);
      CatalogPage catalogPage =
          dropBoxService.getCatalog(
              getCatalogRequest, ticket).getPage();

      // The loop starts at the page number the service reports, which is normally 1.
      int firstPage = catalogPage.getNumber();
      // Count is treated as the last page number: with number 1 and count 3, pages 1, 2 and 3 are
      // read.
      int lastPage = catalogPage.getCount();
      for (int currPage = firstPage; currPage <= lastPage; ++currPage) {

        // The first page was already fetched above, so only later pages issue another catalog
        // request; the request object is reused with just the page changed.
        if (currPage > firstPage) {
         
          getCatalogRequest.setPage(currPage);
          catalogPage = dropBoxService.getCatalog(getCatalogRequest, ticket).getPage();
          
        }

        List<CatalogEntry> catalogEntries =
            catalogPage.getCatalogEntry();
        if (catalogEntries.size() > 0) {
          for (CatalogEntry catalogEntry : catalogEntries) {

            GetDocumentRequest getDocumentRequest = new GetDocumentRequest();
            getDocumentRequest.setDocumentID(catalogEntry.getId());

            // One request per catalog entry; documents are collected in catalog order across all
            // pages.
            documents.add(dropBoxService.getDocument(getDocumentRequest, ticket).getDocument());

          }
        }

      }

      // An empty catalog yields an empty list, never null.
      return documents;

    } catch (FileNotFoundException e) {
      log.error("Failed to get document from drop box service client: ", e);
      throw new FileNotFoundException(e.getMessage());
    }
    catch (DropBoxServiceException x) {

      DropBoxServiceFault fault = x.getFaultInfo();

      log.error(String
          .format(
              "Failed to get document from drop box service client: %s",
              fault != null ? fault.getMessage()
                  : "No error details provided by the service"), x);
      // As in fetchTicket.
      throw fault != null ? new ErrorCodeException(fault.getCode(), fault.getMessage())
          : new ErrorCodeException(TaxDeclarationSubmitter.SERVICE_ERROR_OTHER, null);
    }
    catch (Exception x) {
      log.error("Failed to get document from drop box service client: ", x);
      throw new ClientException("Failed to get document from drop box service client: ", x);
    }

  }

  /**
   * @return the versionDescriptor
   */
  public VersionDescriptor getVersionDescriptor() {
    return versionDescriptor;
  }
}
