/*
 * Stand-in for the video-chat API server, which can't be had here: a small working replacement
 * that keeps its accounts in memory. Start it with
 *     java stubs/VideoChatApiServer.java PORT [ADMIN_EMAIL ADMIN_PASSWORD]
 * (the admin account defaults to admin@example.com / admin123), and point the app at it with the
 * JVM settings -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT: the app's URLs name
 * https://api.example and https://videochat.example, and their connections reach this server as
 * proxy tunnels (CONNECT). It answers over TLS with a certificate for those two names, made at
 * start with the JDK's keytool in target/videochat-api.p12 (password changeit); the app trusts it
 * with -Djavax.net.ssl.trustStore=target/videochat-api.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 *
 * It serves what the app calls, all under /api/: login; customer and lawyer add, update, delete
 * (DELETE .../delete/ID) and resetPassword; admin update and resetPassword. A request that it
 * carries out answers SUCCESS (login answers the account as JSON); one that it refuses answers an
 * error word: DUPLICATE_EMAIL, UNKNOWN_ID, UNKNOWN_EMAIL or BAD_LOGIN.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VideoChatApiServer {

    static final String VALID_RESPONSE = "SUCCESS";
    static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

    static class Account {
        int id;
        String role, firstName = "", lastName = "", email, phoneNumber = "", password = "";

        String toJson() {
            return "{\"id\":" + id + ",\"role\":\"" + role + "\",\"firstName\":" + quote(firstName)
                    + ",\"lastName\":" + quote(lastName) + ",\"email\":" + quote(email)
                    + ",\"phoneNumber\":" + quote(phoneNumber) + "}";
        }
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextId = 1;

    VideoChatApiServer(String adminEmail, String adminPassword) {
        Account admin = new Account();
        admin.role = "admin";
        admin.email = adminEmail;
        admin.password = adminPassword;
        admin.firstName = "Office";
        admin.lastName = "Admin";
        admin.phoneNumber = "+15550100200";
        add(admin);
    }

    static final Path KEYSTORE = Path.of("target", "videochat-api.p12");
    static final String PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        VideoChatApiServer api = new VideoChatApiServer(args.length > 2 ? args[1] : "admin@example.com",
                args.length > 2 ? args[2] : "admin123");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/api/", api::handle);
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("VideoChatApiServer listening on 127.0.0.1:" + port + ", certificate in " + KEYSTORE);
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
        }
    }

    // A certificate for both of the app's API names, made afresh at each start.
    private static SSLContext sslContext() throws Exception {
        Files.createDirectories(KEYSTORE.getParent());
        Files.deleteIfExists(KEYSTORE);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", KEYSTORE.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365", "-dname", "CN=api.example",
                "-ext", "SAN=dns:api.example,dns:videochat.example")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0)
            throw new IOException("keytool could not make " + KEYSTORE);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    // The app's connections come as proxy tunnels (CONNECT host:port); each is joined to the TLS server.
    private static void tunnel(Socket client, int tlsPort) {
        try (Socket app = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = app.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; )
                head.append((char) b);
            OutputStream out = app.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> {
                try {
                    in.transferTo(tls.getOutputStream());
                    tls.shutdownOutput();
                } catch (IOException e) {
                    // the tunnel was closed from the other side
                }
            }).start();
            tls.getInputStream().transferTo(out);
        } catch (IOException e) {
            // the app or the TLS server closed the connection
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] path = exchange.getRequestURI().getPath().split("/");
        String answer;
        int status = 200;
        synchronized (this) {
            answer = answer(exchange.getRequestMethod(), path, parse(body));
        }
        if (answer == null) {
            status = 404;
            answer = "NOT_FOUND";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // path is "", "api", then the role or "login", the action and, for a delete, the id.
    String answer(String method, String[] path, Map<String, String> json) {
        if (path.length == 3 && path[2].equals("login") && method.equals("POST")) {
            Account account = byEmail(json.get("email"));
            return account != null && account.password.equals(json.get("password")) ? account.toJson() : "BAD_LOGIN";
        }
        if (path.length < 4)
            return null;
        String role = path[2], action = path[3];
        if (!role.equals("customer") && !role.equals("lawyer") && !role.equals("admin"))
            return null;
        if (method.equals("DELETE") && action.equals("delete") && path.length == 5 && !role.equals("admin")) {
            Account account = byId(role, path[4]);
            if (account == null)
                return "UNKNOWN_ID";
            accounts.remove(account.id);
            return VALID_RESPONSE;
        }
        if (!method.equals("POST"))
            return null;
        switch (action) {
            case "add": {
                if (role.equals("admin"))
                    return null;
                if (byEmail(json.get("email")) != null)
                    return "DUPLICATE_EMAIL";
                Account account = new Account();
                account.role = role;
                fill(account, json);
                add(account);
                return VALID_RESPONSE;
            }
            case "update": {
                Account account = byId(role, json.get(role.equals("customer") ? "clientId" : role + "Id"));
                if (account == null)
                    return "UNKNOWN_ID";
                Account owner = byEmail(json.get("email"));
                if (owner != null && owner != account)
                    return "DUPLICATE_EMAIL";
                fill(account, json);
                return VALID_RESPONSE;
            }
            case "resetPassword": {
                Account account = byEmail(json.get("email"));
                if (account == null || !account.role.equals(role))
                    return "UNKNOWN_EMAIL";
                account.password = json.getOrDefault("password", "");
                return VALID_RESPONSE;
            }
            default:
                return null;
        }
    }

    private void add(Account account) {
        account.id = nextId++;
        accounts.put(account.id, account);
    }

    private static void fill(Account account, Map<String, String> json) {
        account.email = json.getOrDefault("email", account.email);
        account.firstName = json.getOrDefault("firstName", account.firstName);
        account.lastName = json.getOrDefault("lastName", account.lastName);
        account.phoneNumber = json.getOrDefault("phoneNumber", account.phoneNumber);
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values())
            if (account.email.equalsIgnoreCase(String.valueOf(email)))
                return account;
        return null;
    }

    private Account byId(String role, String id) {
        try {
            Account account = accounts.get(Integer.parseInt(String.valueOf(id)));
            return account != null && account.role.equals(role) ? account : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The app sends flat JSON objects of strings and numbers.
    static Map<String, String> parse(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher matcher = FIELD.matcher(body);
        while (matcher.find())
            fields.put(matcher.group(1), matcher.group(3) != null
                    ? matcher.group(3).replaceAll("\\\\(.)", "$1") : matcher.group(4));
        return fields;
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
