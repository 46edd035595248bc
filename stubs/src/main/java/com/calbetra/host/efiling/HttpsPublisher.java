// Stand-in for the servers of the e-filing web services: publishes one service over HTTPS on localhost.
package com.calbetra.host.efiling;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

/**
 * Publishes a JAX-WS implementor on 127.0.0.1 with an ephemeral port. The server's self-signed key
 * (CN=localhost, SAN dns:localhost and ip:127.0.0.1) is in localhost.p12 next to this class; the
 * plug-in's truststore configLUnP2021/efiling/efiling.truststore holds its certificate.
 */
final class HttpsPublisher {

    private static final String KEYSTORE = "localhost.p12";

    private static final char[] PASSWORD = "123456".toCharArray();

    private HttpsServer server;

    private Endpoint endpoint;

    /**
     * Publishes the implementor under the path and returns its address, https://localhost:PORT/path.
     */
    synchronized String start(Object implementor, String path) {
        if (server != null) {
            throw new IllegalStateException("Already started: " + path);
        }
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            endpoint = Endpoint.create(implementor);
            endpoint.publish(server.createContext(path));
            server.start();
            return "https://localhost:" + server.getAddress().getPort() + path;
        } catch (IOException | GeneralSecurityException e) {
            stop();
            throw new IllegalStateException("Failed to publish " + path, e);
        }
    }

    synchronized void stop() {
        if (endpoint != null) {
            endpoint.stop();
            endpoint = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream stream = HttpsPublisher.class.getResourceAsStream(KEYSTORE)) {
            if (stream == null) {
                throw new IOException("Key store not found next to " + HttpsPublisher.class.getName() + ": " + KEYSTORE);
            }
            keyStore.load(stream, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
