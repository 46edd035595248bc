package com.calbetra.lunp2021.client;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.fk.model.declaration.TaxDeclaration;
import com.calbetra.logging.LoggerProvider;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import org.apache.log4j.Logger;

/**
 * Base for the web service clients to initiate declaration processes.
 */
public abstract class AbstractDeclarationClient<Annexes, Content> {

    /** Configuration file */
    public static final String CONFIGURATION_FILE = "efiling.properties";

    /** Configuration entry */
    public static final String PROPERTY_WEB_SERVICE_ENDPOINT_URL = "efiling.ws.endpoint.url";

    /** Web service definition */
    public static final String WSDL_PATH = "/wsdl/DeclarationService.wsdl";

    /** Truststore */
    public static final String TRUSTSTORE_FILE = "efiling.truststore";

    /** Configuration */
    private EfilingConfiguration configuration = null;
    
    /** Logging */
    private Logger log = LoggerProvider.getLogger("EFILING");

    /**
     * Version descriptor
     */
    private VersionDescriptor descriptor;

    /**
     * Initialization.
     *
     * @param descriptor
     *            Version descriptor
     */
    protected AbstractDeclarationClient(final VersionDescriptor descriptor) {

        if (descriptor == null) {
            throw new IllegalArgumentException("No version descriptor specified");
        }

        // The descriptor is assigned before getVersionDescriptor is called on the next line, which
        // depends on it.
        this.descriptor = descriptor;

        // The configuration is a process-wide singleton, so a descriptor passed later does not
        // replace one already loaded.
        configuration = EfilingConfiguration.getInstance(getVersionDescriptor());

        // A system property with the same name takes precedence over the file value.
        String endpoint = getSetting(PROPERTY_WEB_SERVICE_ENDPOINT_URL);

        log.debug(String.format("Checking if configured web service endpoint address is supported and secure: %s", endpoint));

        // Only https endpoints are accepted, compared case-insensitively. A missing setting (null)
        // makes the URL constructor throw MalformedURLException, which is wrapped and thrown.
        try {
            if (! "https".equalsIgnoreCase(new URL(endpoint).getProtocol())) {
                throw new RuntimeException(String.format("Unsupported or non-secure endpoint address: %s", endpoint));
            }
        } catch (MalformedURLException mue) {
            throw new RuntimeException(String.format("Invalid web service endpoint address: %s", endpoint), mue);
        }
    }

    /**
     * Looks up an effective configuration setting.
     *
     * System properties are considered first, then the configuration files are
     * looked up. Settings from the configuration files won't overwrite values
     * specified from the command line.
     *
     * @param name
     *            Setting identifier
     * @return Configured value (if any)
     */
    protected String getSetting(final String name) {
        String value = System.getProperty(name);
        if (value == null) {
            value = configuration.getProperty(name);
        }
        return value;
    }

    /**
     * Looks up an effective configuration setting.
     *
     * System properties are considered first, then the configuration files are
     * looked up. Settings from the configuration files won't overwrite values
     * specified from the command line.
     *
     * @param name
     *            Setting identifier
     * @return Configured value (if any)
     */
    protected String getSetting(final String name, final String defaultValue) {
        final String value = getSetting(name);
        return (value == null ? defaultValue : value);
    }

    /**
     * Version descriptor
     *
     * @return Version descriptor
     */
    public final VersionDescriptor getVersionDescriptor() {
        return descriptor;
    }

    /**
     * Submits a tax declaration over a secure network channel.
     *
     * @param declaration
     *            Tax declaration
     * @param annexes
     *            Content of the attached annexes
     * @param taxYear
     *            Tax year
     * @param communityCode
     *            Community code
     * @param identifier
     *            Tax payer identifier
     * @param accessCode
     *            Access code
     * @return Response
     * @throws ClientException
     *             On error
     */
    public abstract Result<Content> submit(TaxDeclaration declaration, AnnexContainer<Annexes> annexes, int taxYear,
    		String communityCode, String identifier, char[] accessCode) throws ErrorCodeException, ClientException;

    /**
     * Logging
     *
     * @return Logger
     */
    protected Logger getLogger() {
        return log;
    }

    /**
     * Creates a new web client of the declaration web service.
     *
     * @param taxYear
     *            Tax year
     * @param identifier
     *            Tax payer identifier
     * @param accessCode
     *            Access code
     * @return Client
     * @throws ClientException
     *             On error
     */
    protected DeclarationService createClient(final int taxYear, final String identifier, final char[] accessCode)
            throws ClientException {

        // Service and port names must match those declared in the bundled WSDL, or getPort fails.
        final QName serviceName = new QName("http://www.information-factory.com/efiling/ws/declaration",
                "DeclarationService");

        final QName portName = new QName("http://www.information-factory.com/efiling/ws/declaration",
                "DeclarationServicePort");

        final String endpointAddress = getSetting(PROPERTY_WEB_SERVICE_ENDPOINT_URL);

        log.debug(String.format("Setting up web service client: Service=%s, Port=%s, Endpoint=%s", 
        		serviceName, portName, endpointAddress));

        try {
            SSLSocketFactory socketFactory = null;
            URL wsdlAddress = null;

            log.debug("Configuring transport layer security");

            try {
                // Any failure here is wrapped and then caught by the outer handler, which turns it
                // into a ClientException.
                socketFactory = (new TlsSocketFactoryBuilder(configuration)).createSocketFactory();
            } catch (Exception e) {
                throw new RuntimeException("Failed to create secure socket factory", e);
            }

            log.debug(String.format("Loading web service definition from classpath: %s", WSDL_PATH));

            // The WSDL is read from the classpath, so no network fetch takes place before the
            // endpoint is overridden.
            wsdlAddress = getClass().getResource(WSDL_PATH);

            if (wsdlAddress == null) {
                throw new FileNotFoundException(String.format("Web service definition not found on classpath: %s", WSDL_PATH));
            }

            Service service = Service.create(wsdlAddress, serviceName);
            DeclarationService client = service.getPort(portName, DeclarationService.class);
            Map<String, Object> requestContext = ((BindingProvider) client).getRequestContext();
            // Overrides the address in the WSDL with the configured endpoint.
            requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);

            // JAX-WS runtime bundled with the JDK
            requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);

            // JAX-WS reference implementation
            requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);

            return client;
        } catch (Exception e) {
            // Every setup failure, including the missing-WSDL case, leaves this method as a
            // ClientException.
            throw new ClientException(String.format("Failed to set up web service client: %s", serviceName), e);
        }
    }
}
