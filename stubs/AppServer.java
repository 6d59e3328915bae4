// Stand-in for the app's server, which is not reachable: serves getappdata from apps.tsv and files from appAdmin/.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class AppServer {
    static final Path DIR = Paths.get(System.getProperty("stubs.dir", "stubs"));
    static final String[] FIELDS = {"Id", "AcName", "AppName", "PackageName", "ShortDiscription", "Logo", "Icon", "PromoBanner", "Views", "Downloads"};

    public static void main(String[] args) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        s.createContext("/", AppServer::handle);
        s.start();
        System.out.println("listening on " + s.getAddress().getPort());
    }

    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), m = x.getRequestMethod();
        if (m.equals("POST") && p.equals("/appAdmin/index.php/api/getappdata")) {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(x, 200, "application/json", appData(str(body, "devid"), str(body, "packname")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (m.equals("GET") && p.startsWith("/appAdmin/") && !p.contains("..")) {
            Path f = DIR.resolve("appAdmin").resolve(p.substring(10));
            if (Files.isRegularFile(f)) {
                send(x, 200, f.toString().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f));
                return;
            }
        }
        send(x, 404, "text/plain", "not found".getBytes());
    }

    static String appData(String devId, String pack) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve("apps.tsv"), StandardCharsets.UTF_8);
        List<String> head = Arrays.asList(lines.get(0).split("\t", -1));
        StringJoiner huj = new StringJoiner(","), edc = new StringJoiner(","), okn = new StringJoiner(",");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] c = line.split("\t", -1);
            if (!c[head.indexOf("DevId")].equals(devId) || c[head.indexOf("PackageName")].equals(pack)) continue;
            StringJoiner o = new StringJoiner(",", "{", "}");
            for (String k : FIELDS) o.add(q(k) + ":" + q(c[head.indexOf(k)]));
            huj.add(o.toString());
            (c[head.indexOf("PromoBanner")].isEmpty() ? okn : edc).add(o.toString());
        }
        return "{\"payload\":{\"huj\":[" + huj + "],\"edc\":[" + edc + "],\"okn\":[" + okn + "]}}";
    }

    static String str(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }
}
