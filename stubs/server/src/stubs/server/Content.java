// Stand-in for the app's servers (test support, not app code): partner API, restaurants API, consent config and images, from the data files.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.*;
import java.util.*;
import javax.imageio.ImageIO;

/** Serves partner.json, restaurants.json and brookies.json in the shapes of the app's model classes. */
final class Content {
  private static final List<String> DAYS = List.of("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");
  private final StubServer srv;
  private final JsonObject partner, brookies;
  private final List<JsonObject> restaurants = new ArrayList<>();
  boolean maintenance;

  Content(StubServer srv, JsonObject partner, JsonObject restaurants, JsonObject brookies) {
    this.srv = srv; this.partner = partner; this.brookies = brookies;
    restaurants.getAsJsonArray("restaurants").forEach(e -> this.restaurants.add(e.getAsJsonObject()));
    maintenance = partner.getAsJsonObject("maintenance").get("maintenance").getAsBoolean();
  }

  void routes() {
    srv.route("GET", "/api/maintenance", this::maintenance);
    srv.route("GET", "/api/onboarding", this::onboarding);
    srv.route("GET", "/api/mobile-versions/type/([^/]+)", this::version);
    srv.route("GET", "/api/sliders/destination", this::slider);
    srv.route("GET", "/sites/v3/?", this::restaurants);
    srv.route("GET", "/sites/v3/([^/]+)", r -> json(200, restaurantJson(found(r), null)));
    srv.route("GET", "/sites/v3/([^/]+)/schedules", r -> json(200, restaurantJson(found(r), Set.of("regular_hours", "special_hours"))));
    srv.route("GET", "/sites/v3/([^/]+)/commodities", this::commodities);
    srv.route("GET", "/sites/v3/([^/]+)/medias", this::medias);
    srv.route("GET", "/places/autocomplete", this::places);
    srv.route("GET", "(?:/.*)?/brookies/front", this::brookies);
    srv.route("GET", "/(?:api/)?images/([^/]+)", r -> png(picture(r.g(1), 400, 240)));
  }

  // partner API

  /** The entry for lang, else fr, else the first one. */
  private static JsonObject translation(JsonObject translations, String lang) {
    if (lang != null && translations.has(lang)) return translations.getAsJsonObject(lang);
    if (translations.has("fr")) return translations.getAsJsonObject("fr");
    return translations.entrySet().iterator().next().getValue().getAsJsonObject();
  }

  /** Image object (url, webp, ...) for a picture this server draws under /images/. */
  private static JsonObject image(String name, String alt) {
    String url = "https://api.partner.example/api/images/" + name;
    return obj("url", url, "webp", url, "name", name, "path", name, "mimetype", "image/png", "alt", alt);
  }

  private Res maintenance(Req r) {
    return json(200, obj("maintenance", maintenance,
        "translation", translation(partner.getAsJsonObject("maintenance").getAsJsonObject("translations"), r.q("lang"))));
  }

  private Res onboarding(Req r) {
    JsonArray out = new JsonArray();
    for (JsonElement e : partner.getAsJsonArray("onboarding")) {
      JsonObject d = e.getAsJsonObject(), t = translation(d.getAsJsonObject("translations"), r.q("lang"));
      out.add(obj("id", str(d, "id"), "order", d.get("order"), "translation", obj("onboardingId", str(d, "id"),
          "languageCode", r.q("lang") == null ? "fr" : r.q("lang"), "title", str(t, "title"), "description", str(t, "description"),
          "altImage", str(t, "title"), "image", image(str(t, "image"), str(t, "title")))));
    }
    return json(200, out);
  }

  void setVersion(String type, String version) {
    JsonObject v = partner.getAsJsonObject("versions").getAsJsonObject(type);
    v.addProperty("version", version);
    v.addProperty("updatedAt", Instant.now().toString());
  }

  private Res version(Req r) {
    JsonObject v = partner.getAsJsonObject("versions").getAsJsonObject(r.g(1));
    if (v == null) return err(404, "NOT_FOUND", "No version for type " + r.g(1));
    return json(200, with(v, "type", r.g(1), "updatedAt", v.has("updatedAt") ? v.get("updatedAt") : v.get("createdAt"), "deletedAt", null));
  }

  /** The slider of one destination, its slides limited to those running today and sorted by order. */
  private Res slider(Req r) {
    String dest = r.q("destination"), lang = r.q("lang") == null ? "fr" : r.q("lang");
    if (dest == null || dest.isBlank()) return err(400, "VALIDATION_ERROR", "destination is required");
    for (JsonElement e : partner.getAsJsonArray("sliders")) {
      JsonObject s = e.getAsJsonObject();
      if (!dest.equals(str(s, "destination"))) continue;
      List<JsonObject> slides = new ArrayList<>();
      for (JsonElement x : s.getAsJsonArray("slides")) {
        JsonObject d = dated(x).getAsJsonObject();
        if (today().isBefore(LocalDate.parse(str(d, "startDate"))) || today().isAfter(LocalDate.parse(str(d, "endDate")))) continue;
        JsonObject t = translation(d.getAsJsonObject("translations"), lang);
        slides.add(obj("id", d.get("id"), "sliderId", s.get("id"), "order", d.get("order"), "startDate", str(d, "startDate"),
            "endDate", str(d, "endDate"), "translation", obj("slideId", d.get("id"), "languageCode", lang, "title", str(t, "title"),
            "description", str(t, "description"), "altImage", str(t, "altImage"), "appLink", str(t, "appLink"),
            "webLink", str(t, "webLink"), "image", image(str(t, "image"), str(t, "altImage")))));
      }
      slides.sort(Comparator.comparingInt(o -> o.get("order").getAsInt()));
      return json(200, obj("id", s.get("id"), "destination", dest, "slides", arr(slides)));
    }
    return err(404, "NOT_FOUND", "No slider for destination " + dest);
  }

  // restaurants API

  /** A restaurant by id or by reference, or null. */
  JsonObject restaurant(String idOrRef) {
    for (JsonObject d : restaurants) if (idOrRef.equals(str(d, "id")) || idOrRef.equals(str(d, "reference"))) return d;
    return null;
  }

  private JsonObject found(Req r) {
    JsonObject d = restaurant(r.g(1));
    if (d == null) throw new Fail(err(404, "NOT_FOUND", "No restaurant " + r.g(1)));
    return d;
  }

  /** A filter value is a JSON array string (["fr"]) or a comma list; empty means no filter. */
  private static Set<String> filter(String raw) {
    Set<String> s = new HashSet<>();
    if (raw == null) return s;
    for (String v : raw.replaceAll("[\\[\\]\"]", "").split(",")) if (!v.isBlank()) s.add(v.trim().toLowerCase(Locale.ROOT));
    return s;
  }

  /**
   * Each of countries, types and brands keeps the restaurants having one of its values among their
   * keywords (country code and name, type, types, brand label and short label); fields limits the
   * optional blocks (location, regular_hours, special_hours, contact_ways).
   */
  private Res restaurants(Req r) {
    Set<String> fields = filter(r.q("fields"));
    JsonArray out = new JsonArray();
    for (JsonObject d : restaurants) {
      Set<String> words = new HashSet<>();
      JsonObject addr = d.getAsJsonObject("location").getAsJsonObject("address"), brand = d.getAsJsonObject("brand");
      for (String w : new String[]{str(addr.getAsJsonObject("country"), "code"), str(addr.getAsJsonObject("country"), "name"),
          str(d, "type"), str(brand, "label"), str(brand, "short_label")}) if (w != null) words.add(w.toLowerCase(Locale.ROOT));
      d.getAsJsonArray("types").forEach(t -> words.add(t.getAsString().toLowerCase(Locale.ROOT)));
      boolean keep = true;
      for (String p : new String[]{"countries", "types", "brands"}) {
        Set<String> f = filter(r.q(p));
        if (!f.isEmpty() && Collections.disjoint(f, words)) keep = false;
      }
      if (keep) out.add(restaurantJson(d, fields.isEmpty() ? null : fields));
    }
    return json(200, obj("data", out));
  }

  /** Address predictions for the Places stand-in: the restaurants' addresses whose text holds the input. */
  private Res places(Req r) {
    String input = r.q("input") == null ? "" : r.q("input").toLowerCase(Locale.ROOT);
    JsonArray out = new JsonArray();
    for (JsonObject d : restaurants) {
      JsonObject loc = d.getAsJsonObject("location"), addr = loc.getAsJsonObject("address"), geo = loc.getAsJsonObject("geolocalisation");
      String primary = str(addr, "street_number") + " " + str(addr, "street_name");
      String secondary = str(addr, "postal_code") + " " + str(addr, "locality") + ", " + str(addr.getAsJsonObject("country"), "name");
      String text = primary + ", " + secondary;
      if (!input.isBlank() && text.toLowerCase(Locale.ROOT).contains(input)) {
        out.add(obj("placeId", "place-" + str(d, "reference"), "text", text, "primary", primary, "secondary", secondary,
            "latitude", geo.get("latitude"), "longitude", geo.get("longitude")));
      }
    }
    return json(200, out);
  }

  /** The Restaurant shape; blocks limits the optional blocks (null = all). Hours come from week/special. */
  private JsonObject restaurantJson(JsonObject d, Set<String> blocks) {
    JsonObject o = new JsonObject();
    for (String k : new String[]{"id", "reference", "name", "type", "types", "brand", "code", "last_modification"}) o.add(k, d.get(k));
    JsonArray regular = hours(d.getAsJsonObject("week"));
    JsonArray special = special(d.getAsJsonArray("special"));
    o.add("current_status", status(d));
    if (blocks == null || blocks.contains("location")) o.add("location", d.get("location"));
    if (blocks == null || blocks.contains("contact_ways")) o.add("contact_ways", contactWays(d));
    if (blocks == null || blocks.contains("regular_hours")) o.add("regular_hours", regular);
    if (blocks == null || blocks.contains("special_hours")) o.add("special_hours", special);
    return o;
  }

  private static JsonObject contactWays(JsonObject d) {
    String phone = str(d, "phone"), national = phone.replaceAll("(\\d{2})(?=\\d)", "$1 ");
    JsonObject p = obj("raw_input", obj("value", phone, "country_code", "FR"), "type", "fixed", "rank", 1, "formatted",
        arr(List.of(obj("format", "national", "value", national), obj("format", "international", "value", "+33 " + national.substring(1)))));
    return obj("phone_numbers", arr(List.of(p)), "email", arr(List.of(obj("value", str(d, "email"), "type", "main"))), "fax", new JsonArray());
  }

  /** {"monday-friday": ["11h00-14h30", ...]} to RestaurantRegularHour entries, one per day and period, Monday first. */
  private static JsonArray hours(JsonObject week) {
    List<JsonObject> l = new ArrayList<>();
    if (week != null) for (Map.Entry<String, JsonElement> e : week.entrySet()) {
      String[] range = e.getKey().split("-");
      int from = DAYS.indexOf(range[0]), to = DAYS.indexOf(range[range.length - 1]);
      for (int i = from; i <= to; i++) for (JsonElement p : e.getValue().getAsJsonArray()) l.add(period(DAYS.get(i), p.getAsString()));
    }
    l.sort(Comparator.comparingInt((JsonObject o) -> DAYS.indexOf(str(o, "open_day"))).thenComparing(o -> str(o, "open_time")));
    return arr(l);
  }

  private static JsonObject period(String day, String span) {
    return obj("open_day", day, "close_day", day, "open_time", span == null ? null : span.split("-")[0],
        "close_time", span == null ? null : span.split("-")[1], "closed", span == null);
  }

  /** [{"date": "today+3", "periods": [...]} or {"date": ..., "closed": true}] to RestaurantSpecialHour entries. */
  private static JsonArray special(JsonArray days) {
    JsonArray a = new JsonArray();
    if (days != null) for (JsonElement e : days) {
      JsonObject d = dated(e).getAsJsonObject();
      String date = str(d, "date"), day = LocalDate.parse(date).getDayOfWeek().name().toLowerCase(Locale.ROOT);
      JsonArray periods = new JsonArray();
      if (is(d, "closed")) periods.add(period(day, null));
      else d.getAsJsonArray("periods").forEach(p -> periods.add(period(day, p.getAsString())));
      a.add(obj("begin_at", date, "end_at", date, "period", periods));
    }
    return a;
  }

  /**
   * RestaurantCurrentStatus: the site's state ("opened", or the restaurant's own "state" in the
   * data, such as "temporarly_closed"); the app works out the hours of the day from the schedules.
   */
  private static JsonObject status(JsonObject d) {
    return obj("state", d.has("state") ? str(d, "state") : "opened");
  }


  private Res commodities(Req r) {
    JsonArray out = new JsonArray();
    for (JsonElement e : found(r).getAsJsonArray("commodities")) {
      JsonObject d = e.getAsJsonObject();
      out.add(obj("id", str(d, "id"), "name", str(d, "name"), "type", str(d, "type"), "tags", d.get("tags"),
          "availability_hour", hours(d.getAsJsonObject("week")), "special_hours", new JsonArray(), "medias", new JsonArray()));
    }
    return json(200, obj("data", out));
  }

  private Res medias(Req r) {
    List<JsonObject> l = new ArrayList<>();
    found(r).getAsJsonArray("medias").forEach(e -> l.add(e.getAsJsonObject()));
    l.sort(Comparator.comparingInt(o -> o.get("rank").getAsInt()));
    return json(200, arr(l));
  }

  // consent configuration (BrookiesData shape)

  private Res brookies(Req r) {
    String auth = r.h("Authorization");
    if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) return err(401, "UNAUTHORIZED", "Bearer token required");
    String platform = r.q("platform") == null ? "mobile" : r.q("platform");
    if (!platform.equals("mobile")) return err(400, "VALIDATION_ERROR", "Unknown platform " + platform);
    String lang = r.q("lang") == null ? "fr" : r.q("lang");
    JsonArray cats = new JsonArray();
    for (JsonElement e : brookies.getAsJsonArray("categories")) {
      JsonObject d = e.getAsJsonObject(), tr = d.getAsJsonObject("translations");
      cats.add(obj("id", str(d, "id"), "type", str(d, "type"), "mandatory", is(d, "mandatory"), "key", str(d, "key"), "order", d.get("order"),
          "content", with(translation(tr, lang), "languageCode", tr.has(lang) ? lang : "fr"), "isEnabled", is(d, "mandatory")));
    }
    return json(200, obj("id", brookies.get("id"), "validity", brookies.get("validity"), "categories", cats, "style", brookies.get("style"),
        "content", translation(brookies.getAsJsonObject("content").getAsJsonObject("translations"), lang)));
  }

  // pictures

  /** A PNG drawn from the name: colour bands and a grid derived from its hash, so each name gives its own picture. */
  static byte[] picture(String name, int w, int h) {
    int hash = name.hashCode();
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.9f));
    g.fillRect(0, 0, w, h);
    g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.7f, 0.6f));
    for (int i = 0; i < 16; i++) if ((hash >> i & 1) == 1) g.fillRect((i % 4) * w / 4 + w / 16, (i / 4) * h / 4 + h / 16, w / 8, h / 8);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
    return out.toByteArray();
  }
}
