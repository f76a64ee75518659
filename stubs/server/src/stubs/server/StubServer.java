// Stand-in for the app's servers (test support, not app code): one in-memory HTTP server routed by path.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Serves every host the app calls, by path (the app keeps paths, sends X-Original-Host); handlers run under this lock. */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final ZoneId PARIS = ZoneId.of("Europe/Paris");
  /** The key AnalyticsTracker.HmacSigner uses; the app signs with its hex HMAC-SHA256. */
  static final String TRACKING_HMAC_KEY = "HMAC_SECRET_PLACEHOLDER";

  final HttpServer http;
  final ExecutorService pool;
  final Path data;
  final Loyalty loyalty;
  final Content content;
  final String loginPage;
  private final List<Route> routes = new ArrayList<>();
  private final List<String> requests = new ArrayList<>();
  private final List<String> events = new ArrayList<>();
  private int rejectedEvents;
  private double recaptchaScore;
  private final Map<String, Integer> failures = new LinkedHashMap<>();

  private StubServer(int port, Path data) throws IOException {
    this.data = data;
    loginPage = Files.readString(data.resolve("login.html"));
    loyalty = new Loyalty(this, read("loyalty.json"));
    recaptchaScore = loyalty.cfg.get("recaptchaScore").getAsDouble();
    content = new Content(this, read("partner.json"), read("restaurants.json"), read("brookies.json"));
    loyalty.routes();
    content.routes();
    route("POST", "/v1/flu/app/event", this::trackEvent);
    route("POST", "/accessmanager/v1/client-detection", this::clientDetection);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::exchange);
    http.start();
  }

  // public API

  /** Starts on 127.0.0.1; port 0 picks a free port. Data from -Dstubs.server.data or the nearest stubs/server/data. */
  public static StubServer start(int port) {
    try { return new StubServer(port, dataDir()); } catch (IOException e) { throw new IllegalStateException(e); }
  }

  public int port() { return http.getAddress().getPort(); }

  public String url() { return "http://127.0.0.1:" + port(); }

  public void stop() { http.stop(0); pool.shutdownNow(); }

  public static void main(String[] args) throws InterruptedException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Stub server listening on " + s.url() + " (data: " + s.data + ")");
    Thread.currentThread().join();
  }

  /** What {@code GET /api/maintenance} reports. */
  public synchronized void setMaintenance(boolean on) { content.maintenance = on; }

  /** The version {@code GET /api/mobile-versions/type/android} reports. */
  public synchronized void setLatestAndroidVersion(String version) { content.setVersion("android", version); }

  /** Every access token issued so far answers 401 "Access token expired" from now on. */
  public synchronized void expireAccessTokens() { loyalty.expireAccessTokens(); }

  /** Every refresh token issued so far is revoked: {@code auth/refresh} answers 401. */
  public synchronized void revokeRefreshTokens() { loyalty.revokeRefreshTokens(); }

  /** Lifetime of access tokens issued from now on (default from loyalty.json). */
  public synchronized void setAccessTokenTtlSeconds(long seconds) { loyalty.accessTtl = seconds; }

  /** The token of the last {@code auth/lost_password} call for this e-mail, or null. */
  public synchronized String lastResetToken(String email) { return loyalty.lastReset.get(Loyalty.key(email)); }

  /** The link of the last e-mail this server would have sent (printed as it is "sent"), or null. */
  public synchronized String lastMailLink() { return loyalty.lastMailLink; }

  /** Creates an account as enroll does; withCard gives it a virtual card. Returns its {@code me} JSON. */
  public synchronized JsonObject addAccount(String email, String password, boolean withCard) {
    return addAccount(email, password, withCard, null);
  }

  /** The same with the card number cardNo (a physical card) when it is given. */
  public synchronized JsonObject addAccount(String email, String password, boolean withCard, String cardNo) {
    if (loyalty.byEmail.containsKey(Loyalty.key(email))) throw new IllegalArgumentException("Account exists: " + email);
    return loyalty.me(loyalty.create(email, password, "Ms.", "Test", "User", "1990-01-01", withCard, cardNo, "", false, false));
  }

  /** The {@code me} JSON of the account with this e-mail, or null. */
  public synchronized JsonObject account(String email) {
    Loyalty.Account a = loyalty.byEmail.get(Loyalty.key(email));
    return a == null ? null : loyalty.me(a);
  }

  /** Sets the point balance of an account (points are earned in restaurants, which this server does not model). */
  public synchronized void setPoints(String email, long points) { loyalty.mustFind(email).points = points; }

  public synchronized long points(String email) { return loyalty.mustFind(email).points; }

  /** Raw bodies of the tracking events accepted with a valid signature, oldest first. */
  public synchronized List<String> trackingEvents() { return new ArrayList<>(events); }

  /** Number of tracking events refused for a missing or wrong signature. */
  public synchronized int rejectedTrackingEvents() { return rejectedEvents; }

  /** The score {@code client-detection} gives to a request carrying a token (default: recaptchaScore in loyalty.json). */
  public synchronized void setRecaptchaScore(double score) { recaptchaScore = score; }

  /** Every request whose path starts with pathPrefix answers this status with a ComarchError body. */
  public synchronized void failRequests(String pathPrefix, int status) { failures.put(pathPrefix, status); }

  public synchronized void clearFailures() { failures.clear(); }

  /** Requests answered, as "METHOD /path?query [original-host] -> STATUS", oldest first. */
  public synchronized List<String> requests() { return new ArrayList<>(requests); }

  public synchronized void clearRequests() { requests.clear(); }

  // tracking and reCAPTCHA

  private Res trackEvent(Req r) {
    String sig = r.h("X-Message-Signature");
    if (sig == null || sig.isBlank()) { rejectedEvents++; return err(401, "MISSING_SIGNATURE", "X-Message-Signature header required"); }
    byte[] expected = HexFormat.of().formatHex(hmac(TRACKING_HMAC_KEY, r.body)).getBytes(StandardCharsets.US_ASCII);
    if (!MessageDigest.isEqual(expected, sig.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.US_ASCII))) {
      rejectedEvents++;
      return err(403, "INVALID_SIGNATURE", "Signature does not match the body");
    }
    JsonObject ev = r.json();
    if (!ev.has("event") || !ev.has("timestamp")) return err(400, "VALIDATION_ERROR", "event and timestamp required");
    events.add(r.text());
    return ok();
  }

  private Res clientDetection(Req r) {
    JsonObject b = r.json();
    String token = str(b, "token"), action = str(b, "action");
    if (token == null || token.isBlank() || action == null || action.isBlank())
      return err(400, "VALIDATION_ERROR", "token and action required");
    return json(200, obj("score", recaptchaScore, "action", action));
  }

  // HTTP plumbing

  interface Handler { Res handle(Req r) throws Exception; }

  record Route(String method, Pattern pattern, Handler handler) {}

  void route(String method, String regex, Handler h) { routes.add(new Route(method, Pattern.compile(regex), h)); }

  static final class Req {
    final String method, path, rawQuery; final Headers headers; final byte[] body; final Map<String, String> query; Matcher m;
    Req(String method, String path, String rawQuery, Headers headers, byte[] body) {
      this.method = method; this.path = path; this.rawQuery = rawQuery; this.headers = headers; this.body = body; query = parseForm(rawQuery);
    }
    String q(String k) { return query.get(k); }
    String h(String k) { return headers.getFirst(k); }
    String g(int i) { return m.group(i); }
    String text() { return new String(body, StandardCharsets.UTF_8); }
    Map<String, String> form() { return parseForm(text()); }
    JsonObject json() {
      if (text().isBlank()) return new JsonObject();
      JsonElement e;
      try { e = JsonParser.parseString(text()); } catch (JsonParseException x) { throw new Fail(err(400, "VALIDATION_ERROR", "Malformed JSON")); }
      if (!e.isJsonObject()) throw new Fail(err(400, "VALIDATION_ERROR", "JSON object expected"));
      return e.getAsJsonObject();
    }
  }

  static final class Res {
    final int status; final String type; final byte[] body; final Map<String, String> headers = new LinkedHashMap<>();
    Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
  }

  /** Thrown by handlers to answer at once. */
  @SuppressWarnings("serial")
  static final class Fail extends RuntimeException {
    final Res res;
    Fail(Res res) { super(null, null, false, false); this.res = res; }
  }

  private void exchange(HttpExchange ex) {
    try {
      byte[] body = ex.getRequestBody().readAllBytes();
      URI uri = ex.getRequestURI();
      Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), uri.getPath(), uri.getRawQuery(), ex.getRequestHeaders(), body);
      Res res;
      synchronized (this) {
        res = dispatch(r);
        String host = r.h("X-Original-Host");
        requests.add(r.method + " " + r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery) + (host == null ? "" : " [" + host + "]") + " -> " + res.status);
      }
      Headers h = ex.getResponseHeaders();
      if (res.type != null) h.set("Content-Type", res.type);
      res.headers.forEach(h::set);
      ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
      if (res.body.length > 0) ex.getResponseBody().write(res.body);
    } catch (IOException ignored) { // client went away
    } finally {
      ex.close();
    }
  }

  private Res dispatch(Req r) {
    try {
      for (Map.Entry<String, Integer> f : failures.entrySet())
        if (r.path.startsWith(f.getKey())) return err(f.getValue(), "SERVICE_UNAVAILABLE", "Failure set for " + f.getKey());
      boolean pathKnown = false;
      for (Route rt : routes) {
        Matcher m = rt.pattern.matcher(r.path);
        if (!m.matches()) continue;
        pathKnown = true;
        if (!rt.method.equals(r.method)) continue;
        r.m = m;
        return rt.handler.handle(r);
      }
      return pathKnown ? err(405, "METHOD_NOT_ALLOWED", r.method + " not allowed on " + r.path)
              : err(404, "NOT_FOUND", "No resource at " + r.path);
    } catch (Fail f) {
      return f.res;
    } catch (Exception e) {
      return err(500, "INTERNAL_SERVER_ERROR", String.valueOf(e));
    }
  }

  // helpers shared by the handlers

  /** {@code obj("a", 1, "b", "x")}: values go through Gson, null gives JSON null. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  /** A copy of base with the pairs of {@link #obj} added. */
  static JsonObject with(JsonObject base, Object... kv) {
    JsonObject o = base.deepCopy();
    obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
    return o;
  }

  static JsonArray arr(Iterable<?> items) {
    JsonArray a = new JsonArray();
    items.forEach(x -> a.add(GSON.toJsonTree(x)));
    return a;
  }

  static Res json(int status, JsonElement e) {
    return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
  }

  /** Error body in the ComarchError shape the app's ApiErrorMapper reads (error, message, path, requestToken, status). */
  static Res err(int status, String error, String message) {
    return json(status, obj("error", error, "message", message, "path", "", "requestToken", UUID.randomUUID().toString(), "status", status));
  }

  /** Body of the SimpleResponse shape, also harmless for the endpoints typed Void. */
  static Res ok() { return json(200, obj("status", "OK")); }

  static Res html(int status, String page) { return new Res(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)); }

  static Res png(byte[] bytes) { Res r = new Res(200, "image/png", bytes); r.headers.put("Cache-Control", "max-age=3600"); return r; }

  static Res redirect(String location) { Res r = new Res(302, null, new byte[0]); r.headers.put("Location", location); return r; }

  static String str(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  /** Reads JSON booleans and the strings "true"/"false"; null when absent. */
  static Boolean bool(JsonObject o, String k) {
    String s = str(o, k);
    return s == null ? null : Boolean.valueOf(s.trim().equalsIgnoreCase("true") || s.trim().equals("1"));
  }

  static boolean is(JsonObject o, String k) { return Boolean.TRUE.equals(bool(o, k)); }

  static Map<String, String> parseForm(String raw) {
    Map<String, String> m = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return m;
    for (String p : raw.split("&")) {
      if (p.isEmpty()) continue;
      int i = p.indexOf('=');
      m.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
    }
    return m;
  }

  static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

  static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

  static byte[] hmac(String key, byte[] data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return mac.doFinal(data);
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  static LocalDate today() { return LocalDate.now(PARIS); }

  /** Deep copy in which every string "today", "today+N" or "today-N" becomes an ISO date. */
  static JsonElement dated(JsonElement e) {
    if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
    if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(dated(x))); return a; }
    if (e.isJsonObject()) { JsonObject o = new JsonObject(); e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), dated(x.getValue()))); return o; }
    if (e.getAsJsonPrimitive().isString()) {
      Matcher m = Pattern.compile("today([+-]\\d+)?").matcher(e.getAsString());
      if (m.matches()) return new JsonPrimitive(today().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
    }
    return e;
  }

  private JsonObject read(String name) throws IOException {
    return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonObject();
  }

  private static Path dataDir() {
    String p = System.getProperty("stubs.server.data", System.getenv("STUBS_SERVER_DATA"));
    if (p != null) return Paths.get(p);
    for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
      Path c = d.resolve("stubs/server/data");
      if (Files.isDirectory(c)) return c;
    }
    throw new IllegalStateException("stubs/server/data not found: run from the project or set -Dstubs.server.data");
  }
}
