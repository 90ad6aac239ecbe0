// Stand-in for the remote-code server (brands, models and infrared codes of remote controls), which
// can't be had here: a loopback HTTP server that answers every request from a plain data file.
package remoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Usage: java stubs/remoteserver/RemoteCodeServer.java [port [data file]]. */
public class RemoteCodeServer {
  public static final int DEFAULT_PORT = 8190;
  public static final String DEFAULT_DATA = "stubs/remoteserver/remote_codes.txt";

  private record Reply(int status, String body) {}

  private final Map<String, List<String[]>> brands = new HashMap<>(); // type -> {id, name}
  private final Map<String, List<String[]>> models = new HashMap<>(); // type|brand -> {id, name}
  private final Map<String, String> modelType = new HashMap<>(); // model id -> type
  private final Map<String, Map<String, String[]>> keys = new HashMap<>(); // model -> keyid -> {name, code, off code}
  private final Map<String, Map<String, String>> pars = new HashMap<>(); // model -> par -> code
  private final Map<String, Boolean> powerOn = new ConcurrentHashMap<>(); // mac|model -> last answer was ON
  private final Set<String> registered = ConcurrentHashMap.newKeySet();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
    String data = args.length > 1 ? args[1] : DEFAULT_DATA;
    HttpServer server = start(port, data);
    System.out.println("RemoteCodeServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ (data " + data + ")");
  }

  /** Loads dataFile, binds 127.0.0.1:port (0 picks a free port), starts and returns the server. */
  public static HttpServer start(int port, String dataFile) throws IOException {
    RemoteCodeServer rcs = new RemoteCodeServer();
    rcs.load(Path.of(dataFile));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", rcs::handle);
    server.start();
    return server;
  }

  private void load(Path file) throws IOException {
    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
      // Pipes and runs of whitespace both separate fields. For a key line the last field becomes
      // the off code, so with exactly five fields it is the same as f[4].
      String[] f = line.trim().split("[|\\s]+");
      switch (f[0]) {
        case "brand" -> brands.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3]});
        case "model" -> {
          modelType.put(f[3], f[1]);
          models.computeIfAbsent(f[1] + "|" + f[2], k -> new ArrayList<>()).add(new String[] {f[3], f[4]});
        }
        case "key" -> keys.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], new String[] {f[3], f[4], f[f.length - 1]});
        case "par" -> pars.computeIfAbsent(f[1], k -> new HashMap<>()).put(f[2], f[3]);
        default -> { } // comments and blank lines
      }
    }
  }

  private boolean isAcPower(String model, String keyid) {
    return "1".equals(modelType.get(model)) && "0".equals(keyid);
  }

  private void handle(HttpExchange ex) throws IOException {
    Reply r;
    try {
      // A malformed percent escape makes URLDecoder throw IllegalArgumentException, which becomes
      // a 400; any other RuntimeException from answering becomes a 500 with the exception text.
      Map<String, String> q = query(ex.getRequestURI().getRawQuery());
      r = "GET".equals(ex.getRequestMethod()) ? answer(ex.getRequestURI().getPath(), q) : error(404, "not found");
    } catch (IllegalArgumentException e) {
      r = error(400, "bad query");
    } catch (RuntimeException e) {
      r = error(500, "server error: " + e);
    }
    byte[] out = r.body().getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(r.status(), out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private Reply answer(String path, Map<String, String> q) {
    switch (path) {
      case "/brand":
        return list(brands.get(q.get("device_id")), "id", "bn");
      case "/model":
        return list(models.get(q.get("device_id") + "|" + q.get("brand_id")), "id", "bn");
      case "/keylist":
        List<String[]> rows = new ArrayList<>();
        keys.getOrDefault(q.get("kfid"), Map.of()).forEach((id, k) -> rows.add(new String[] {id, k[0]}));
        return list(rows, "keyid", "name");
      case "/keyevent":
        return keyevent(q);
      case "/register":
        return register(q);
      default:
        return error(404, "not found: " + path);
    }
  }

  private Reply keyevent(Map<String, String> q) {
    String kfid = q.get("kfid");
    String keyid = q.get("keyid");
    String par = q.get("par");
    if (kfid == null || !modelType.containsKey(kfid)) return error(404, "unknown model " + kfid);
    if (keyid == null && par != null) {
      String code = pars.getOrDefault(kfid, Map.of()).get(par);
      return code == null ? error(404, "unknown par " + par + " of model " + kfid) : new Reply(200, object("irdata", code));
    }
    Map<String, String[]> modelKeys = keys.getOrDefault(kfid, Map.of());
    // Without keyid the model's first key in file order is used, because keys holds a
    // LinkedHashMap per model, which keeps insertion order.
    String id = keyid != null ? keyid : modelKeys.keySet().stream().findFirst().orElse(null);
    String[] key = id == null ? null : modelKeys.get(id);
    if (key == null) return error(404, "unknown key " + keyid + " of model " + kfid);
    if (!isAcPower(kfid, id)) return new Reply(200, object("irdata", key[1]));
    // The air conditioner power key answers ON, OFF, ON... per mac and model; without keyid it
    // answers the on code and leaves the state alone.
    boolean on = keyid == null || powerOn.merge(q.getOrDefault("mac", "") + "|" + kfid, true, (was, x) -> !was);
    // A missing mac becomes the empty string in the state key, so all requests without mac share
    // one ON/OFF sequence per model.
    return new Reply(200, object("conoff", on ? "ON" : "OFF", "irdata", on ? key[1] : key[2]));
  }

  private Reply register(Map<String, String> q) {
    String mac = q.get("mac");
    if (mac == null || mac.isEmpty()) return error(400, "mac missing");
    // The tokens parameter must equal the lowercase hex MD5 of the mac's UTF-8 bytes, or the reply
    // is a 401.
    if (!md5(mac).equals(q.get("tokens"))) return error(401, "token error");
    registered.add(mac);
    return new Reply(200, "{\"code\":200,\"msg\":\"ok\"}");
  }

  private static String md5(String s) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      // putIfAbsent keeps the first value when a parameter name repeats.
      q.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return q;
  }

  private static Reply list(List<String[]> rows, String first, String second) {
    StringBuilder b = new StringBuilder("[");
    for (String[] row : rows == null ? List.<String[]>of() : rows) {
      // b.length() > 1 is true once an object follows the opening bracket, so commas go only
      // between rows.
      b.append(b.length() > 1 ? "," : "").append(object(first, row[0], second, row[1]));
    }
    return new Reply(200, b.append(']').toString());
  }

  private static Reply error(int code, String msg) {
    return new Reply(code, "{\"code\":" + code + ",\"msg\":" + json(msg) + "}");
  }

  private static String object(String... namesAndValues) {
    StringBuilder b = new StringBuilder("{");
    for (int i = 0; i < namesAndValues.length; i += 2) {
      b.append(i > 0 ? "," : "").append(json(namesAndValues[i])).append(':').append(json(namesAndValues[i + 1]));
    }
    return b.append('}').toString();
  }

  /** A JSON string literal; characters outside printable ASCII become backslash-u escapes. */
  private static String json(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    }
    return b.append('"').toString();
  }
}
