// HTTPS on localhost for the tests and the server replacement: the key of stubs/host/localhost.p12 (CN/SAN localhost) and the JVM's trust in it.
package com.ralvobex.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class LocalTls {

    public static final String PASSWORD = "changeit";

    private static SSLSocketFactory factory;

    private LocalTls() {
    }

    public static File keyStore() {
        return new File(System.getProperty("user.dir"), "stubs/host/localhost.p12");
    }

    /**
     * Makes the JVM trust the localhost certificate. Call before the first TLS connection.
     */
    public static void trust() {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * The server side for MockWebServer.useHttps(factory, false); also sets the trust.
     */
    public static synchronized SSLSocketFactory sslSocketFactory() {
        trust();
        if (factory == null) {
            try (InputStream in = new FileInputStream(keyStore())) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, PASSWORD.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                factory = context.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException("cannot load " + keyStore(), e);
            }
        }
        return factory;
    }
}
