/*
 * Builds an SSL socket factory for the eFiling client, trusting a keystore on the classpath merged
 * with the JRE's default trusted CA certificates. createSocketFactory asks loadTrustStore for the
 * keystore. loadTrustStore loads the file under the configuration's base path, adds every JRE
 * issuer under a generated alias and logs the result. createSocketFactory then uses that keystore
 * to initialize a TLS context without client keys.
 */
package com.calbetra.lunp2021.client;

import com.calbetra.logging.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

public class TlsSocketFactoryBuilder {

        private Logger log = LoggerProvider.getLogger(TlsSocketFactoryBuilder.class.getName());
        
        private static final String TRUSTSTORE_NAME = "efiling.truststore";
        /**
         * Used only to open the trust store file in loadTrustStore.
         */
        private static final char[] TRUSTSTORE_PASSWORD = new char[]{'1','2','3','4','5','6'};

        private EfilingConfiguration configuration = null;

        public TlsSocketFactoryBuilder(EfilingConfiguration configuration) {
            this.configuration = configuration;
        }

        public SSLSocketFactory createSocketFactory() throws IOException, GeneralSecurityException {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            log.debug(String.format("Using secure socket protocol: %s", sslContext.getProtocol()));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(loadTrustStore());
            // No key managers are given, so no client certificate is presented; a null random
            // source lets the JDK choose its default.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        }

        private KeyStore loadTrustStore() throws IOException, GeneralSecurityException {

            // The base path comes from EfilingConfiguration; for example "/app/efiling" gives
            // "/app/efiling/efiling.truststore" on the classpath.
            String trustStoreFile = String.format("%s/%s", configuration.getBasePath(), TRUSTSTORE_NAME);

            log.debug(String.format("Loading trusted certificates: %s", trustStoreFile));
            
            try (InputStream stream = getClass().getResourceAsStream(trustStoreFile)) {
                
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    
                // If the resource is not found the stream is null, and KeyStore.load with a null
                // stream creates an empty store, so only the merged JRE certificates below would
                // be trusted.
                trustStore.load(stream, TRUSTSTORE_PASSWORD);
                
                log.debug("Merging CA certificates from the Java runtime environment into the trust store");

                X509Certificate[] caCertificates = defaultTrustManager().getAcceptedIssuers();
                
                for (int i = 0; i < caCertificates.length; i++) {
                	// Aliases are zero-padded indices, so index 7 becomes "jre-007"; an entry
                	// under the same alias in the loaded file is replaced.
                	trustStore.setCertificateEntry(String.format("jre-%03d", i), caCertificates[i]);
                }
                
                logTrustedCertificates(trustStore);
                
                return trustStore;
            }
        }
        
        /**
         * Initializing a factory with a null KeyStore makes it use the JRE's default trust
         * material. The first X509TrustManager it offers is returned, and a factory without one
         * ends in a RuntimeException.
         */
        private X509TrustManager defaultTrustManager() throws KeyStoreException {
        	
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            
            try {
            	
                TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
                factory.init((KeyStore) null);
                
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("Trust management algorithm not supported: " + algorithm);
            }

            throw new RuntimeException(X509TrustManager.class.getSimpleName() + " not found");
            
        }

        private void logTrustedCertificates(KeyStore trustStore) {
        	
            // The null check comes before the debug check, so a null store is rejected even when
            // debug logging is off; otherwise the listing work is skipped unless it would be
            // logged.
            if (trustStore == null) {
                throw new IllegalArgumentException("Trust store not specified");
            } else if (! log.isDebugEnabled()) {
                return;
            }
            
            try {

                StringBuilder display = new StringBuilder(1024);
                int count = 0;

                // Aliases are sorted so the listing has a stable order; only certificate entries
                // are counted and shown, and key entries are skipped.
                List<String> aliases = Collections.list(trustStore.aliases());
                Collections.sort(aliases);

                for (String alias : aliases) {
                    if (trustStore.isCertificateEntry(alias)) {
                        count ++;

                        Certificate cert = trustStore.getCertificate(alias);

                        display.append(System.getProperty("line.separator")).append("Certificate: ");

                        if (cert instanceof X509Certificate) {

                            X509Certificate cer = (X509Certificate)cert;
                            
                            display.append("[Alias: ").append(alias).append("]");
                            display.append(", [Subject: ").append(cer.getSubjectX500Principal()).append("]");
                            display.append(", [Issuer: ").append(cer.getIssuerX500Principal()).append("]");
                            display.append(", [Validity: ").append(cer.getNotBefore()).append(" - ").append(cer.getNotAfter()).append("]");
                        } else {
                            display.append(cert);
                        }
                    }
                }
                
                if (count == 0) {
                    log.warn("No trusted certificate found in trust store");
                } else {
                    // The header is inserted at the front after the loop because the count is only
                    // known then, giving for example "Trusted certificates (3 item(s)) in trust
                    // store: " followed by one line per certificate.
                    display.insert(0, String.format("Trusted certificates (%d item(s)) in trust store: ", count));
                    
                    log.debug(display);
                }
            } catch (Exception e) {
                // Any failure while listing is only logged, so it does not stop the socket factory
                // from being built.
                log.error("Failed to log trusted certificates", e);
            }
        }
}
