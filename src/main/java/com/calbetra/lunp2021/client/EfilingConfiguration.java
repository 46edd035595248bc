/*
 * Loads the eFiling client's classpath properties once and shares them as one cached instance. The
 * constructor derives a base path from the version descriptor and reads efiling.properties beneath
 * it. It fails fast if that file is missing or unreadable. getInstance builds the instance on
 * first use, and getSetting lets system properties take precedence over the loaded values.
 */
package com.calbetra.lunp2021.client;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.logging.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Configuration
 */
public class EfilingConfiguration extends Properties {

	private static final long serialVersionUID = 154654654653L;
	
    private static final String CONFIGURATION_FILE_NAME = "efiling.properties";

    /**
     * Initialization.
     * 
     * @param descriptor
     *            Version descriptor
     */
    private EfilingConfiguration(final VersionDescriptor descriptor) {

        if (descriptor == null) {
            throw new IllegalArgumentException("No version descriptor specified");
        }

		// Repeated slashes collapse to one, so a resource path of "/app/" gives "//app//efiling"
		// and then "/app/efiling". The leading slash makes later resource lookups absolute on the
		// classpath. The field initializer below runs before this body, so it does not clear this
		// value.
		this.basePath = String.format("/%s/%s", descriptor.getResourcePath(), "efiling").replaceAll("/+", "/");

        String configFile = String.format("%s/%s", getBasePath(), CONFIGURATION_FILE_NAME);

        log.debug(String.format("Loading eFiling configuration: %s", configFile));
        
        InputStream stream = getClass().getResourceAsStream(configFile);
            
        if (stream == null) {
            throw new RuntimeException(String.format("eFiling configuration not found: %s", configFile));
        }
        
        try {
            super.load(stream);
        } catch (IOException ioe) {
            throw new RuntimeException(String.format("Failed to load eFiling configuration: %s", configFile), ioe);
        } finally {
            // Closing happens whether or not loading succeeded; a close failure is only logged, so
            // it cannot replace the load result.
            try {
                stream.close();
            } catch (Exception e) {
                log.error("Error while closing stream", e);
            }
        }
    }

    /**
     * Only the first call reads its descriptor; later calls return the cached instance.
     */
    public static EfilingConfiguration getInstance(VersionDescriptor descriptor) {
        if (instance == null) {
            instance = new EfilingConfiguration(descriptor);
        }
        
        return instance;
    }
    
    /** Logging */
    private static Logger log = LoggerProvider.getLogger("EFILING");

    /** Singleton */
    private static EfilingConfiguration instance = null;

	/** Base directory in the classpath where the configuration resources are stored */
    private String basePath = null;

	public String getBasePath() {
		return basePath;
	}

	public String getSetting(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            value = instance.getProperty(name);
        }
        return value;
	}
}
