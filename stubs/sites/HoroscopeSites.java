package sites;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * STAND-IN, not the real sites. The app reads its texts from www.astrosage.com (daily, weekly and
 * monthly, over http) and www.ganeshaspeaks.com (yearly and compatibility, over https), which no
 * machine here can reach. This is a proxy on 127.0.0.1 that answers the exact addresses the app
 * builds with a page whose text is made from the request (sign, period or pair), inside the
 * element that each screen's selector reads; any other address gets a 404. It answers
 * absolute-form GET for http, and CONNECT followed by TLS, with a key pair made by keytool at
 * start, for https. start() points this JVM at it through the proxy and trust store properties.
 * As a JUnit listener (see pom.xml) it starts before the first test.
 */
public class HoroscopeSites extends RunListener {

    static final Pattern ASTROSAGE = Pattern.compile("/rashifal/(saptahik/|masik/)?([a-z]+)-rashifal\\.asp");
    static final Pattern YEARLY = Pattern.compile("/hindi/([a-z]+)/\\1-yearly-horoscope\\.action");
    static final Pattern PAIR = Pattern.compile("/hindi/([a-z]+)/\\1-([a-z]+)-compatibility\\.action");

    private static SSLContext tls;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (tls != null) {
            return;
        }
        String password = "stand-in";
        File store = File.createTempFile("sites", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "sites", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=www.ganeshaspeaks.com",
                "-ext", "SAN=dns:www.ganeshaspeaks.com,dns:www.astrosage.com",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", password, "-keypass", password).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool could not make the stand-in's key pair");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password.toCharArray());
        // The JDK's own provider, named, since Robolectric puts Conscrypt first.
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);

        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = String.valueOf(server.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        final Socket client = server.accept();
                        Thread serve = new Thread(new Runnable() {
                            public void run() {
                                serve(client);
                            }
                        });
                        serve.setDaemon(true);
                        serve.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "horoscope sites");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Each connection carries only one request, and the answer closes the socket; a CONNECT tunnel
     * likewise closes after its single inner request. Any method other than CONNECT is answered as
     * a GET for its target. By contrast, HTTP/1.1 servers and proxies keep a connection open for
     * further requests by default.
     */
    static void serve(Socket client) {
        try (Socket socket = client) {
            String[] request = readRequest(socket.getInputStream());
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                secure.setUseClientMode(false);
                try (Socket inner = secure) {
                    String[] get = readRequest(inner.getInputStream());
                    answer(inner.getOutputStream(), host, get[1]);
                }
            } else {
                URI uri = URI.create(request[1]);
                answer(socket.getOutputStream(), uri.getHost(), uri.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method and target of the request line; the headers are read and passed over.
     */
    static String[] readRequest(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
        String[] line = reader.readLine().split(" ");
        String header;
        do {
            header = reader.readLine();
        } while (header != null && !header.isEmpty());
        return line;
    }

    static void answer(OutputStream out, String host, String path) throws Exception {
        String body = page(host, path);
        String status = body == null ? "404 Not Found" : "200 OK";
        byte[] bytes = (body == null ? "<html><body>Not found</body></html>" : body).getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /**
     * The page for an address, or null where neither site has one.
     */
    static String page(String host, String path) {
        Matcher m;
        if ("www.astrosage.com".equals(host) && (m = ASTROSAGE.matcher(path)).matches()) {
            String period = m.group(1) == null ? "Daily" : m.group(1).equals("saptahik/") ? "Weekly" : "Monthly";
            return "<html><body><div class=\"ui-large-content-box\"><div>" + m.group(2) + " rashifal</div>"
                    + "<div>" + period + " horoscope for " + m.group(2) + "</div></div></body></html>";
        }
        if ("www.ganeshaspeaks.com".equals(host) && (m = YEARLY.matcher(path)).matches()) {
            return "<html><body><div class=\"g5-box-25 first daily-hor sunsign-bx50\"><h2>" + m.group(1) + "</h2>"
                    + "<span>Yearly horoscope for " + m.group(1) + "</span></div></body></html>";
        }
        if ("www.ganeshaspeaks.com".equals(host) && (m = PAIR.matcher(path)).matches()) {
            return "<html><body><h1>" + m.group(1) + "</h1><div class=\"g5-cos-txt\">Compatibility of "
                    + m.group(1) + " with " + m.group(2) + "</div></body></html>";
        }
        return null;
    }
}
