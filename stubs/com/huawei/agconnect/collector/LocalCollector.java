// Stand-in for the AGConnect crash collector server (not to be had): a loopback-only HTTPS server
// that accepts POST /v1/crashlogs, inflates the zlib body and keeps the event JSON. Its certificate
// (self-signed for 127.0.0.1 and localhost) is the only one Client trusts.
// Run alone: java -cp target/classes com.huawei.agconnect.collector.LocalCollector [port]
package com.huawei.agconnect.collector;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalCollector {
    private static final String KEYSTORE = "MIIEFgIBAzCCA8AGCSqGSIb3DQEHAaCCA7EEggOtMIIDqTCCATAGCSqGSIb3DQEHAaCCASEEggEdMIIBGTCCARUGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBROZ68HQXCQhJTBr9zjuCK+iz6wFQICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEELBFT04xlqfnMd4cNVhouAcEUKCsOtvnzOnx0MZmM5JNAjfwiIBY+PjfYZ+NnXBt3paU5x5i3aQ+o9KKLS6oz/t4+M203AyiXmH1glUYsfOjtOGwEIszXQ3zWYyFwVDaSJPCMUYwIQYJKoZIhvcNAQkUMRQeEgBjAG8AbABsAGUAYwB0AG8AcjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NDQ2Nzc0NjE0MIICcQYJKoZIhvcNAQcGoIICYjCCAl4CAQAwggJXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFLlWjczqWzavrf4aBwvonnJN7n1QAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQSH9abejrt6iFPl7yWVuIn4CCAeAzboY5Tkjhf+cWcW5mw3tsusrZxW2skIF6c2v8h3szAMLkvw3rBrD1ENcZKzm4bNcDb/vZsvqTY0Bt7YgijAhIj7PMcbwySkb1HcSZZGdSAJ144DjDgPx35KMhC3bnLy0hRHH1whAzhArrlS8hOdy6GQRZ6jUwSRqK+ghhsBll+Kq5K4hfOQKYiFV6KHdf17l1DDl+gdcVuRoRQLt07+/jOJK72x+zWSgqySpRVDfdPkbpUeFN2ahSAr+5TUWNKIPLmNqbLLNMKpM0DxLSoT03PAYkvDxuZnkELGkiZ4WXVcI8AjDbMlzlR1J20VBHEQaTZZ0m4aGhCJrfkF0Llnimc0GSg3ExffAHZWgB9GUQmV1HE3KDSjxSL1ep+WUCsrAzm5xI310RY8t33uOw51zegNfwzhj6zJ2oFDqq+W214VQsVG5olEhwihqVKIjjjFkOG3nuG312AfoYOiCpKzka8HGPYFkugjhF0mGxa72P1etQFGkMAygWr/dA7/xfDxYU09KBWsOSCUEnzTnpARyiB41nxL7WQCLGNzUMhImyQK20KYfwHE4Uw7l/ylXNNFOmpjbY3iblcJikTgFI3xprxx2CGVNSbB9sC7ECtSDUgHkWMM5AP3YE2/AQgaF/HSkwTTAxMA0GCWCGSAFlAwQCAQUABCD2vmqVKf1cIYQAlu5elM7aqVFdwRvO2xEKK2a6fOhH4gQUUbhVs5ATajceHJ1BCK9E+XaC4jcCAicQ";
    private static final char[] PASSWORD = "collector".toCharArray();

    private final HttpsServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    public static KeyStore keyStore() throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), PASSWORD);
        return ks;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public LocalCollector(int port) throws GeneralSecurityException, IOException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1/crashlogs", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = new InflaterInputStream(exchange.getRequestBody())) {
                    String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    events.add(json);
                    System.out.println("collector: received " + json.substring(0, Math.min(160, json.length())));
                    status = 200;
                } catch (IOException e) {
                    status = 400;
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    /** The collector_url value that points at this server. */
    public String url() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> events() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        LocalCollector collector = new LocalCollector(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("collector: listening at " + collector.url());
    }
}
