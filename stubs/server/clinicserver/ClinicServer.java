/*
 * Stand-in for the clinic's web server (hosts clinic.example and clinic-app.example), which
 * can't be had here. It answers the paths of ../shared/clinic-api.md from the records in
 * clinic-data.json, in English or, under /Ar, in Arabic, and keeps bookings in memory while it
 * runs. The app reaches it unchanged through the JVM's proxy settings (http.proxyHost and
 * http.proxyPort), so it answers by path whatever the host. Its https side (https.proxyHost and
 * https.proxyPort) takes the proxy's CONNECT and answers the same paths over TLS, with a
 * certificate for both hosts that keytool makes at its start and that tls() trusts.
 */
package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ClinicServer {

    private static final String[] DOCTOR = {"ID", "En_Fname", "En_Specilizations", "Photo"};
    private static final String[] TIMING = {"En_Day", "From_time", "To_time", "En_Fname", "Photo",
            "En_Qualification", "En_Specilizations", "En_Branch", "En_Description"};
    private static final String[] NOTIFICATION = {"ID", "En_Title", "En_Notification"};
    /** For each list: the fields of a list row, then those of a details row. */
    private static final Map<String, String[][]> SECTIONS = new HashMap<>();
    static {
        SECTIONS.put("branches", new String[][]{{"ID", "En_Branch", "En_Location", "Phone", "Email"}, null});
        SECTIONS.put("specialization", new String[][]{{"ID", "En_Specilizations"}, null});
        SECTIONS.put("news", new String[][]{{"ID", "En_News", "En_Description", "pic"}, {"pic", "En_News", "En_Description"}});
        SECTIONS.put("events", new String[][]{{"ID", "En_Events", "En_Description", "pic"}, {"pic", "En_Events", "En_Description"}});
        SECTIONS.put("insurance", new String[][]{{"ID", "En_insurances", "En_Description", "pic"}, {"pic", "En_insurances", "En_Description"}});
        SECTIONS.put("management", new String[][]{{"ID", "name", "position", "pic"}, {"pic", "name", "position", "description"}});
        SECTIONS.put("public_notifications", new String[][]{NOTIFICATION, null});
    }

    private final JSONObject data;
    private final JSONArray bookings = new JSONArray();
    /** Each private notification also holds the id of the booking it belongs to. */
    private final JSONArray privateNotifications = new JSONArray();
    private final byte[] image;
    private final HttpServer server;
    private final SSLContext tls;
    private final HttpsServer secure;
    private final ServerSocket tunnel;

    private ClinicServer(int port) throws IOException, JSONException, GeneralSecurityException {
        try (InputStream in = ClinicServer.class.getResourceAsStream("/clinic-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D brush = picture.createGraphics();
        brush.setColor(new Color(0x4F, 0x83, 0xCC));
        brush.fillRect(0, 0, 48, 48);
        brush.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        tls = selfSigned();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/", this::handle);
        secure.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread connects = new Thread(this::connects);
        connects.setDaemon(true);
        connects.start();
    }

    /** A key and a self-signed certificate for both hosts, from keytool, as server and trust. */
    private static SSLContext selfSigned() throws IOException, GeneralSecurityException {
        File store = File.createTempFile("clinic", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] password = "clinic".toCharArray();
        try {
            int exit = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", "clinic", "-alias", "clinic", "-keyalg", "RSA",
                    "-dname", "CN=clinic.example", "-ext", "SAN=dns:clinic.example,dns:clinic-app.example",
                    "-validity", "3650").inheritIO().start().waitFor();
            if (exit != 0) throw new IOException("keytool ended with " + exit);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** Takes each CONNECT, answers 200, then joins the app's socket to the TLS side both ways. */
    private void connects() {
        while (true) {
            try {
                Socket app = tunnel.accept();
                try {
                    InputStream in = app.getInputStream();
                    for (int last = 0, b; last != 0x0D0A0D0A && (b = in.read()) != -1; ) last = last << 8 | b;
                    Socket side = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                    app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                    pipe(app, side);
                    pipe(side, app);
                } catch (IOException e) {
                    app.close(); // only this connection is lost
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // one side closed: closing both ends the connection
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** Starts the stand-in on the given port (0 takes a free one). */
    public static ClinicServer start(int port) throws IOException {
        try {
            return new ClinicServer(port);
        } catch (JSONException e) {
            throw new IOException("clinic-data.json can't be read", e);
        } catch (GeneralSecurityException e) {
            throw new IOException("the https side can't start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the https side, for https.proxyPort. */
    public int securePort() {
        return tunnel.getLocalPort();
    }

    /** Serves the https side and trusts its certificate: a client's SSLContext. */
    public SSLContext tls() {
        return tls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/images/")) {
            body = image;
            type = "image/png";
        } else {
            String rest = path.replaceFirst("^/(app|clinicapp)/api", "");
            boolean ar = rest.startsWith("/Ar/");
            String[] segments = rest.substring(ar ? 4 : 1).split("/");
            try {
                body = answer(segments, ar, exchange).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String[] segments, boolean ar, HttpExchange exchange)
            throws JSONException, IOException {
        String what = segments[0];
        String id = segments.length > 1 ? segments[1] : null;
        switch (what) {
            case "Appointments":
                return book(form(exchange));
            case "doctor":
                return id == null ? rows(doctors("0", "0"), ar, DOCTOR, "No doctors are listed.")
                        : rows(timings(id), ar, TIMING, "No doctor has the id " + id + ".");
            case "token_notification":
                JSONArray own = new JSONArray();
                for (int i = 0; i < privateNotifications.length(); i++) {
                    JSONObject n = privateNotifications.getJSONObject(i);
                    if (n.getString("Booking_id").equals(id)) own.put(n);
                }
                return rows(own, ar, NOTIFICATION, "There are no notifications for this appointment.");
            case "notification":
                JSONObject found = find(data.getJSONArray("public_notifications"), id);
                if (found == null) found = find(privateNotifications, id);
                if (found == null) return error("No notification has the id " + id + ".");
                return new JSONObject().put("status", "200")
                        .put("data", row(found, false, "En_Title", "En_Notification"));
            default:
        }
        String[][] fields = SECTIONS.get(what);
        if (fields == null) return error("No such request.");
        if (what.equals("branches") && segments.length == 3) {
            return rows(doctors(segments[1], segments[2]), ar, DOCTOR,
                    "No doctors were found for this branch and specialization.");
        }
        JSONArray records = data.getJSONArray(what);
        if (id == null || fields[1] == null) return rows(records, ar, fields[0], "Nothing is listed.");
        JSONArray one = new JSONArray();
        JSONObject record = find(records, id);
        if (record != null) one.put(record);
        return rows(one, ar, fields[1], "Nothing has the id " + id + ".");
    }

    /** The doctors of a branch and a specialization, "0" matching any, with both names joined. */
    private JSONArray doctors(String branchId, String specializationId) throws JSONException {
        JSONArray all = data.getJSONArray("doctor");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject doctor = new JSONObject(all.getJSONObject(i).toString());
            String branch = doctor.getString("Branch_id");
            String specialization = doctor.getString("Specialization_id");
            if ((branchId.equals("0") || branchId.equals(branch))
                    && (specializationId.equals("0") || specializationId.equals(specialization))) {
                doctor.put("En_Branch", find(data.getJSONArray("branches"), branch).get("En_Branch"));
                doctor.put("En_Specilizations", find(data.getJSONArray("specialization"), specialization)
                        .get("En_Specilizations"));
                matching.put(doctor);
            }
        }
        return matching;
    }

    /** One row a timing of the doctor, each with the doctor's fields. */
    private JSONArray timings(String doctorId) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject doctor = find(doctors("0", "0"), doctorId);
        if (doctor == null) return rows;
        JSONArray timings = doctor.getJSONArray("timings");
        for (int i = 0; i < timings.length(); i++) {
            JSONObject row = new JSONObject(doctor.toString());
            JSONObject timing = timings.getJSONObject(i);
            for (String key : new String[]{"En_Day", "From_time", "To_time"}) row.put(key, timing.get(key));
            rows.put(row);
        }
        return rows;
    }

    /** A booking that names a doctor ("0" for any) is refused when no doctor has that id. */
    private JSONObject book(Map<String, String> form) throws JSONException {
        String doctor = form.getOrDefault("Doctor_id", "0");
        if (!doctor.equals("0") && find(data.getJSONArray("doctor"), doctor) == null) {
            return error("No doctor has the id " + doctor + ".");
        }
        String id = String.valueOf(bookings.length() + 1);
        bookings.put(new JSONObject(form).put("ID", id));
        String date = form.get("Date");
        privateNotifications.put(new JSONObject()
                .put("ID", String.valueOf(data.getJSONArray("public_notifications").length()
                        + privateNotifications.length() + 1))
                .put("Booking_id", id)
                .put("En_Title", new JSONObject().put("en", "Appointment received").put("ar", "تم استلام الموعد"))
                .put("En_Notification", new JSONObject()
                        .put("en", "Your appointment on " + date + " is booked under number " + id + ".")
                        .put("ar", "تم حجز موعدك بتاريخ " + date + " برقم " + id + ".")));
        return new JSONObject().put("status", "201").put("id", id);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JSONObject find(JSONArray records, String id) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("ID").equals(id)) return records.getJSONObject(i);
        }
        return null;
    }

    /** The records as rows of the given fields, or a "404" with the sentence when there are none. */
    private static JSONObject rows(JSONArray records, boolean ar, String[] fields, String none)
            throws JSONException {
        if (records.length() == 0) return error(none);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < records.length(); i++) rows.put(row(records.getJSONObject(i), ar, fields));
        return new JSONObject().put("status", "200").put("data", rows);
    }

    /** The fields of a record, each text in English or Arabic. */
    private static JSONObject row(JSONObject record, boolean ar, String... fields) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : fields) {
            Object value = record.get(field);
            row.put(field, value instanceof JSONObject ? ((JSONObject) value).getString(ar ? "ar" : "en") : value);
        }
        return row;
    }

    private static JSONObject error(String sentence) throws JSONException {
        return new JSONObject().put("status", "404").put("error", sentence);
    }
}
