// Stand-in for the app's servers (test support, not app code): loyalty API, OAuth login and e-mail check, in memory.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.time.*;
import java.util.*;

/** Accounts, sessions and tokens, password resets, points, rewards and coupons. Runs under StubServer's lock. */
final class Loyalty {
  static final class Account {
    long accountId; String email, password, title, firstName, lastName, birthDate, enrolmentDate, lastModify, channel = "A";
    JsonObject address = obj("country", "FR", "countryName", "France");
    final Map<String, Boolean> permissions = new LinkedHashMap<>();
    final Map<String, JsonElement> attributes = new LinkedHashMap<>();
    String card; long points; LocalDate pointsChanged; boolean anonymized;
    final List<Coupon> coupons = new ArrayList<>();
  }
  record Coupon(String id, String number, JsonObject reward, LocalDate expiry) { String imageId() { return "vc-" + id; } }
  static final class Session { final Account acc; boolean revoked; Session(Account a) { acc = a; } }
  static final class Token {
    final Session s; final boolean refresh; Instant expires; boolean revoked;
    Token(Session s, boolean refresh, Instant expires) { this.s = s; this.refresh = refresh; this.expires = expires; }
  }
  record AuthCode(Account acc, String redirectUri, String challenge, String method, Instant expires, boolean weak) {}
  record Reset(Account acc, Instant expires) {}

  private final StubServer srv;
  final JsonObject cfg;
  final Map<String, Account> byEmail = new HashMap<>();
  final Map<String, String> lastReset = new HashMap<>();
  String lastMailLink;
  private final Map<String, Token> tokens = new HashMap<>();
  private final Map<String, AuthCode> codes = new HashMap<>();
  private final Map<String, Reset> resets = new HashMap<>();
  private final SecureRandom rnd = new SecureRandom();
  private final String jwtKey = random(24);
  private long nextId = 100001;
  long accessTtl, refreshTtl;

  Loyalty(StubServer srv, JsonObject cfg) {
    this.srv = srv; this.cfg = cfg;
    accessTtl = cfg.get("accessTokenTtlSeconds").getAsLong();
    refreshTtl = cfg.get("refreshTokenTtlSeconds").getAsLong();
  }

  void routes() {
    String f = "/fid\\.public/";
    srv.route("POST", f + "enroll/enroll", this::enroll);
    srv.route("POST", f + "enroll/join_fid_program", this::joinFid);
    srv.route("PUT", f + "auth/change_email", this::changeEmail);
    srv.route("POST", f + "auth/change_password", this::changePassword);
    srv.route("POST", f + "auth/lost_password", this::lostPassword);
    srv.route("POST", f + "auth/refresh", this::refresh);
    srv.route("POST", f + "auth/disconnect", this::disconnect);
    srv.route("GET", f + "my_fid/me", r -> json(200, me(bearer(r))));
    srv.route("GET", f + "my_fid/my_points", this::myPoints);
    srv.route("PUT", f + "my_fid/update_client_data", this::updateClientData);
    srv.route("PUT", f + "my_fid/update_optins", this::updateOptins);
    srv.route("POST", f + "my_fid/update_password", this::updatePassword);
    srv.route("PUT", f + "my_fid/update_favorite_restaurant", this::updateFavorite);
    srv.route("POST", f + "my_fid/anonymize", this::anonymize);
    srv.route("GET", f + "my_fid/active_coupons", this::activeCoupons);
    srv.route("POST", f + "my_fid/attach_rewards", this::attachRewards);
    srv.route("GET", f + "my_fid/visual_coupon/([^/]+)", this::visualCoupon);
    srv.route("GET", f + "rewards/?", r -> { bearer(r); return json(200, arr(catalogue().stream().map(d -> rewardJson(d, false)).toList())); });
    srv.route("GET", f + "rewards/pictures/([^/]+)", this::rewardPicture);
    srv.route("GET", f + "rewards/([^/]+)", this::reward);
    srv.route("GET", "/(?:diner|brand)/oauth/authorize", r -> authorizePage(r.path, r.query, null));
    srv.route("POST", "/(?:diner|brand)/oauth/authorize", this::authorizeSubmit);
    srv.route("POST", "/(?:diner|brand)/oauth/token", this::token);
    srv.route("GET", "/cap/email/?", this::capEmail);
  }

  // accounts

  Account create(String email, String password, String title, String first, String last, String birth,
         boolean withCard, String cardNo, String favorite, boolean newsletter, boolean valiuz) {
    Account a = new Account();
    a.accountId = nextId++;
    a.email = email.trim(); a.password = password; a.title = title; a.firstName = first; a.lastName = last; a.birthDate = birth;
    a.enrolmentDate = a.lastModify = now();
    for (String p : "adverts email facebook fbMessenger info phone post push removeAvatar segmentation sms".split(" ")) a.permissions.put(p, false);
    a.permissions.put("email", newsletter);
    a.attributes.put("ACCOUNT_TYPE", new JsonPrimitive("ACT_SIMPLE"));
    a.attributes.put("OPTIN_SMS_FLUNCH_TRAITEUR", new JsonPrimitive(false));
    a.attributes.put("OPTIN_EMAIL_FL_TRAITEUR", new JsonPrimitive(false));
    a.attributes.put("OPTIN_VALIUZ_PROFILING", new JsonPrimitive(valiuz));
    if (!blank(favorite)) a.attributes.put("favoriteRestaurantId", new JsonPrimitive(favorite));
    if (withCard) giveCard(a, cardNo);
    byEmail.put(key(email), a);
    return a;
  }

  /** A given (physical) card number, or a generated virtual one; joining the programme brings the welcome points. */
  private void giveCard(Account a, String cardNo) {
    while (blank(cardNo) || cardOwner(cardNo) != null) cardNo = ean13(cfg.get("virtualCardPrefix").getAsString());
    a.card = cardNo;
    a.points += cfg.get("welcomePoints").getAsLong();
    a.pointsChanged = today();
    a.attributes.put("ACCOUNT_TYPE", new JsonPrimitive("ACT_FIDELITE"));
  }

  /** A physical card: 13 digits with a known prefix, held by no account. */
  private void checkPhysicalCard(String no) {
    boolean known = false;
    for (JsonElement p : cfg.getAsJsonArray("physicalCardPrefixes")) known |= no.startsWith(p.getAsString());
    if (!no.matches("\\d{13}") || !known) throw new Fail(err(400, "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER", "No card type for number " + no));
    if (cardOwner(no) != null) throw new Fail(err(400, "IDENTIFIER_ALREADY_USED_BY_CUSTOMER", "Card " + no + " already belongs to a customer"));
  }

  private Account cardOwner(String no) { return byEmail.values().stream().filter(a -> no.equals(a.card)).findFirst().orElse(null); }

  /** The UserAccount shape; constant fields from accountDefaults. */
  JsonObject me(Account a) {
    JsonObject addr = a.address.deepCopy();
    addr.addProperty("email", a.email);
    List<JsonObject> attrs = new ArrayList<>();
    a.attributes.forEach((k, v) -> attrs.add(obj("code", k, "value", v)));
    return with(cfg.getAsJsonObject("accountDefaults"), "accountId", a.accountId, "address", addr, "anonymized", a.anonymized,
        "attributes", arr(attrs), "birthDate", a.birthDate, "clearedData", a.anonymized, "enrolmentChannel", a.channel,
        "enrolmentDate", a.enrolmentDate, "firstName", a.firstName, "id", String.valueOf(a.accountId), "incompleteData", blank(a.birthDate),
        "lastModify", a.lastModify, "lastName", a.lastName, "login", a.email, "mainIdentifier", a.card, "mainPointsBalance", a.points,
        "permissions", a.permissions, "redemptionEnabled", a.card != null, "status", a.anonymized ? "C" : "A",
        "statusName", a.anonymized ? "Closed" : "Active", "termAndConditionAcceptedDate", a.enrolmentDate, "title", a.title);
  }

  private Res enroll(Req r) {
    JsonObject b = r.json();
    String email = str(b, "email"), pw = str(b, "password"), first = str(b, "first_name"), last = str(b, "last_name");
    if (!validEmail(email) || blank(pw) || blank(first) || blank(last) || !is(b, "terms_and_conditions"))
      return err(400, "VALIDATION_ERROR", "email, password, names and terms required");
    // A taken address: 409 and the message the app opens its e-mail-already-used dialog on.
    if (byEmail.containsKey(key(email))) return err(409, "CUSTOMER_EMAIL_IS_NOT_UNIQUE", "Le client existe déjà");
    boolean withCard = !Boolean.FALSE.equals(bool(b, "fidelity"));
    String cardNo = blank(str(b, "identifier_no")) ? null : str(b, "identifier_no").trim(), fav = str(b, "favorite_restaurant_id");
    if (withCard && cardNo != null) checkPhysicalCard(cardNo);
    if (!blank(fav) && srv.content.restaurant(fav) == null) return err(400, "VALIDATION_ERROR", "Unknown restaurant " + fav);
    Account a = create(email, pw, str(b, "title"), first.trim(), last.trim(), str(b, "birth_date"), withCard, cardNo, fav,
        is(b, "optin_mail_flunch"), is(b, "optin_valiuz_profiling"));
    if (r.q("channel") != null) a.channel = r.q("channel");
    return ok();
  }

  /** No body: a virtual card; {"identifier_no": "..."}: that physical card. */
  private Res joinFid(Req r) {
    Account a = bearer(r);
    String cardNo = str(r.json(), "identifier_no");
    if (a.card != null) return err(400, "CUSTOMER_ALREADY_IN_FID_PROGRAM", "Card " + a.card + " already held");
    // Another customer's card: a success body whose status says so, which the card creation shows.
    if (!blank(cardNo) && cardOwner(cardNo.trim()) != null) return json(200, obj("status", "Carte déjà utilisée par un autre client"));
    if (!blank(cardNo)) checkPhysicalCard(cardNo.trim());
    giveCard(a, blank(cardNo) ? null : cardNo.trim());
    return touched(a);
  }

  private Res changeEmail(Req r) {
    Account a = bearer(r);
    String email = str(r.json(), "email");
    if (!validEmail(email)) return err(400, "VALIDATION_ERROR", "A valid email is required");
    Account other = byEmail.get(key(email));
    if (other != null && other != a) return err(400, "CUSTOMER_EMAIL_IS_NOT_UNIQUE", "Email used by another customer");
    byEmail.remove(key(a.email));
    a.email = email.trim();
    byEmail.put(key(email), a);
    return touched(a);
  }

  /** Body {"login": ...}; unknown addresses get the same answer, so the call reveals no account. */
  private Res lostPassword(Req r) {
    JsonObject b = r.json();
    String login = str(b, "login") != null ? str(b, "login") : str(b, "email");
    if (!validEmail(login)) return err(400, "VALIDATION_ERROR", "A valid login is required");
    Account a = byEmail.get(key(login));
    if (a != null) {
      String t = random(24);
      resets.put(t, new Reset(a, Instant.now().plus(Duration.ofHours(24))));
      lastReset.put(key(login), t);
      // The e-mail this server would send: printed, so that a person running the app can open its link.
      lastMailLink = cfg.get("resetLink").getAsString() + t;
      System.out.println("stub-server mail to " + a.email + ": reset your password at " + lastMailLink);
    }
    return ok();
  }

  /** Reset from the e-mailed link: {"new_password", "confirm_password", "token"}; a token works once. */
  private Res changePassword(Req r) {
    JsonObject b = r.json();
    String token = str(b, "token"), pw = str(b, "new_password");
    Reset reset = token == null ? null : resets.get(token.contains("%") ? dec(token) : token);
    if (reset == null || reset.expires().isBefore(Instant.now()) || reset.acc().anonymized)
      return err(400, "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "Unknown, used or expired link");
    if (pw == null || !pw.equals(str(b, "confirm_password")) || !strong(pw))
      return err(400, "VALIDATION_FAILED", "Passwords differ or are weak");
    resets.values().removeIf(x -> x.acc() == reset.acc());
    reset.acc().password = pw;
    return touched(reset.acc());
  }

  private Res updatePassword(Req r) {
    Account a = bearer(r);
    JsonObject b = r.json();
    if (!a.password.equals(str(b, "old_password"))) return err(400, "CUSTOMER_WRONG_OLD_PASSWORD", "Old password is wrong");
    String pw = str(b, "new_password");
    if (pw == null || !strong(pw)) return err(400, "VALIDATION_FAILED", "Weak new password");
    a.password = pw;
    return touched(a);
  }

  /** EditUserBody (names, birthDate, address merged field by field) or EditUserAttributeBody (attributes {code, value}). */
  private Res updateClientData(Req r) {
    Account a = bearer(r);
    JsonObject b = r.json();
    for (String k : new String[]{"firstName", "lastName"})
      if (b.has(k) && blank(str(b, k))) return err(400, "VALIDATION_ERROR", k + " must not be empty");
    if (str(b, "title") != null) a.title = str(b, "title");
    if (str(b, "firstName") != null) a.firstName = str(b, "firstName").trim();
    if (str(b, "lastName") != null) a.lastName = str(b, "lastName").trim();
    if (str(b, "birthDate") != null) a.birthDate = str(b, "birthDate");
    if (b.get("address") instanceof JsonObject ad)
      ad.entrySet().forEach(e -> { if (!e.getValue().isJsonNull() && !e.getKey().equals("email")) a.address.add(e.getKey(), e.getValue()); });
    if (b.get("attributes") instanceof JsonArray at)
      for (JsonElement e : at) if (e instanceof JsonObject x && str(x, "code") != null) a.attributes.put(str(x, "code"), x.has("value") ? x.get("value") : JsonNull.INSTANCE);
    return touched(a);
  }

  /** PermissionBody: sms, newsletter and push_notifications are permissions; the others are OPTIN_* attributes. */
  private Res updateOptins(Req r) {
    Account a = bearer(r);
    JsonObject b = r.json();
    for (String[] m : new String[][]{{"sms", "sms"}, {"newsletter", "email"}, {"push_notifications", "push"}})
      if (bool(b, m[0]) != null) a.permissions.put(m[1], bool(b, m[0]));
    for (String[] m : new String[][]{{"sms_traiteur", "OPTIN_SMS_FLUNCH_TRAITEUR"}, {"email_traiteur", "OPTIN_EMAIL_FL_TRAITEUR"}, {"valiuz", "OPTIN_VALIUZ_PROFILING"}})
      if (bool(b, m[0]) != null) a.attributes.put(m[1], new JsonPrimitive(bool(b, m[0])));
    return touched(a);
  }

  /** Stored as the attribute favoriteRestaurantId, which the app reads back from me. */
  private Res updateFavorite(Req r) {
    Account a = bearer(r);
    String id = str(r.json(), "restaurant_id");
    if (blank(id)) a.attributes.remove("favoriteRestaurantId");
    else if (srv.content.restaurant(id) == null) return err(400, "RESTAURANT_NOT_FOUND", "Unknown restaurant " + id);
    else a.attributes.put("favoriteRestaurantId", new JsonPrimitive(id));
    return touched(a);
  }

  private Res anonymize(Req r) {
    Account a = bearer(r);
    byEmail.remove(key(a.email));
    a.anonymized = true;
    a.email = "anonymized-" + a.accountId + "@anonymized.invalid";
    a.firstName = a.lastName = a.birthDate = a.title = a.card = null;
    a.address = new JsonObject();
    a.coupons.clear();
    a.points = 0;
    tokens.values().forEach(t -> { if (t.s.acc == a) t.s.revoked = true; });
    return touched(a);
  }

  private static Res touched(Account a) { a.lastModify = now(); return ok(); }

  // sessions and tokens

  /** The account of a valid bearer access token, else a 401 {"error": "invalid_token"} answer. */
  Account bearer(Req r) {
    Token tok = tokens.get(bearerToken(r));
    String why = tok == null || tok.refresh ? "Invalid access token"
        : tok.revoked || tok.s.revoked ? "Access token revoked"
        : tok.expires.isBefore(Instant.now()) ? "Access token expired"
        : tok.s.acc.anonymized ? "Account closed" : null;
    if (why != null) throw new Fail(err(401, "invalid_token", why));
    return tok.s.acc;
  }

  private static String bearerToken(Req r) {
    String h = r.h("Authorization");
    return h == null ? "" : h.replaceFirst("(?i)^(bearer\\s+)+", "").trim();
  }

  private String[] issue(Session s) {
    String access = random(32), refresh = random(32);
    tokens.put(access, new Token(s, false, Instant.now().plusSeconds(accessTtl)));
    tokens.put(refresh, new Token(s, true, Instant.now().plusSeconds(refreshTtl)));
    return new String[]{access, refresh};
  }

  void expireAccessTokens() { tokens.values().forEach(t -> { if (!t.refresh) t.expires = Instant.now().minusSeconds(1); }); }

  void revokeRefreshTokens() { tokens.values().forEach(t -> { if (t.refresh) t.revoked = true; }); }

  /** The ComarchToken shape. */
  private JsonObject comarchToken(String access, String refresh, boolean weak) {
    return obj("access_token", access, "refresh_token", refresh, "token_type", "Bearer", "expires_in", accessTtl,
        "scope", "openid fid", "jti", UUID.randomUUID().toString(), "isWeakPassword", weak);
  }

  /** Form refresh_token, channel; the old refresh token is spent (rotation). */
  private Res refresh(Req r) {
    Token t = tokens.get(r.form().getOrDefault("refresh_token", ""));
    if (t == null || !t.refresh) return err(401, "invalid_token", "Unknown refresh token");
    if (t.revoked || t.s.revoked || t.s.acc.anonymized) return err(401, "invalid_token", "Refresh token revoked");
    if (t.expires.isBefore(Instant.now())) return err(401, "invalid_token", "Refresh token expired");
    t.revoked = true;
    String[] n = issue(t.s);
    return json(200, comarchToken(n[0], n[1], false));
  }

  /** Form refresh_token: its session (every token issued from that login) is revoked; an unknown token still answers OK. */
  private Res disconnect(Req r) {
    for (String k : new String[]{r.form().getOrDefault("refresh_token", ""), bearerToken(r)}) {
      Token t = tokens.get(k);
      if (t != null) t.s.revoked = true;
    }
    return ok();
  }

  // OAuth authorization code with PKCE

  private static String checkAuthorize(Map<String, String> p) {
    return !"code".equals(p.get("response_type")) ? "response_type=code required" : blank(p.get("client_id")) ? "client_id required"
        : blank(p.get("redirect_uri")) || !p.get("redirect_uri").contains(":") ? "redirect_uri required"
        : blank(p.get("code_challenge")) ? "code_challenge required"
        : !List.of("S256", "plain").contains(p.getOrDefault("code_challenge_method", "plain")) ? "code_challenge_method S256 or plain" : null;
  }

  /** The login page (data/login.html): a form posting e-mail, password and every authorize parameter back to the same path. */
  private Res authorizePage(String path, Map<String, String> p, String error) {
    String bad = checkAuthorize(p);
    if (bad != null) return html(400, "<!doctype html><html><body><h1>Requête invalide</h1><p id=\"error\">" + esc(bad) + "</p></body></html>");
    StringBuilder hidden = new StringBuilder();
    p.forEach((k, v) -> { if (!k.equals("email") && !k.equals("password"))
      hidden.append("<input type=\"hidden\" name=\"").append(esc(k)).append("\" value=\"").append(esc(v)).append("\">"); });
    return html(200, srv.loginPage.replace("{{error}}", error == null ? "" : "<p id=\"error\" role=\"alert\">" + esc(error) + "</p>")
        .replace("{{action}}", esc(path)).replace("{{hidden}}", hidden).replace("{{email}}", esc(p.get("email")))
        .replace("{{scheme}}", esc(p.get("redirect_uri").substring(0, p.get("redirect_uri").indexOf(':')))));
  }

  /** Right password: 302 to redirect_uri?code=...[&state=...]; wrong one: the page again with its error. */
  private Res authorizeSubmit(Req r) {
    Map<String, String> p = r.form();
    if (checkAuthorize(p) != null) return authorizePage(r.path, p, null);
    Account a = byEmail.get(key(p.get("email")));
    String pw = p.getOrDefault("password", ""), uri = p.get("redirect_uri"), state = p.get("state");
    if (a == null || !a.password.equals(pw)) return authorizePage(r.path, p, "Adresse e-mail ou mot de passe incorrect.");
    String code = random(24);
    codes.put(code, new AuthCode(a, uri, p.get("code_challenge"), p.getOrDefault("code_challenge_method", "plain"),
        Instant.now().plusSeconds(600), !strong(pw)));
    return redirect(uri + (uri.contains("?") ? "&" : "?") + "code=" + enc(code) + (blank(state) ? "" : "&state=" + enc(state)));
  }

  /**
   * Code exchange (form code, code_verifier, redirect_uri, grant_type, client_id). access_token is a JWT whose
   * payload carries what AuthRepository reads: clm_access, clm_refresh, clm_pass_policy ("incorrect" when the
   * password used fails the password rule), scope, exp (epoch seconds), jti.
   */
  private Res token(Req r) {
    Map<String, String> f = r.form();
    if (!"authorization_code".equals(f.get("grant_type"))) return err(400, "unsupported_grant_type", "grant_type must be authorization_code");
    if (blank(f.get("client_id"))) return err(400, "invalid_client", "client_id is required");
    AuthCode c = codes.remove(f.getOrDefault("code", ""));
    if (c == null || c.expires().isBefore(Instant.now()) || c.acc().anonymized) return err(400, "invalid_grant", "Unknown, used or expired code");
    if (!c.redirectUri().equals(f.get("redirect_uri"))) return err(400, "invalid_grant", "redirect_uri differs from authorize");
    // Any non-empty code_verifier is accepted here, whatever its length or characters, whereas
    // PKCE defines a verifier as 43 to 128 characters drawn from letters, digits and "-", ".", "_"
    // and "~".
    String v = f.getOrDefault("code_verifier", "");
    String computed = c.method().equals("S256") ? b64(sha256(v.getBytes(StandardCharsets.US_ASCII))) : v;
    if (v.isEmpty() || !computed.equals(c.challenge())) return err(400, "invalid_grant", "code_verifier does not match");
    String[] t = issue(new Session(c.acc()));
    long exp = Instant.now().getEpochSecond() + accessTtl;
    String unsigned = b64(GSON.toJson(obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8)) + "."
        + b64(GSON.toJson(obj("clm_access", t[0], "clm_refresh", t[1],
            "clm_pass_policy", c.weak() ? "incorrect" : "correct", "scope", "openid fid", "exp", exp,
            "jti", UUID.randomUUID().toString())).getBytes(StandardCharsets.UTF_8));
    String jwt = unsigned + "." + b64(hmac(jwtKey, unsigned.getBytes(StandardCharsets.US_ASCII)));
    return json(200, comarchToken(jwt, t[1], c.weak()));
  }

  // points, rewards, coupons

  private Res myPoints(Req r) {
    Account a = bearer(r);
    return json(200, a.card == null ? new JsonArray() : arr(List.of(obj("customerId", String.valueOf(a.accountId),
        "expirationDate", a.pointsChanged.plusDays(cfg.get("pointsValidityDays").getAsLong()).toString(),
        "pointType", "STD", "pointTypeName", "Points fidélité", "points", a.points, "mainBalance", true))));
  }

  /** Catalogue entries whose dates include today. */
  private List<JsonObject> catalogue() {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : cfg.getAsJsonArray("rewards")) {
      JsonObject d = dated(e).getAsJsonObject();
      if (!today().isBefore(LocalDate.parse(str(d, "startDate"))) && !today().isAfter(LocalDate.parse(str(d, "endDate")))) l.add(d);
    }
    return l;
  }

  /** RewardItem, or with details RewardItemDetails; one price plan "PP_<code>"; constant fields from the *Defaults of loyalty.json. */
  private JsonObject rewardJson(JsonObject d, boolean details) {
    List<JsonObject> images = new ArrayList<>();
    d.getAsJsonArray("images").forEach(i -> images.add(obj("imageId", str((JsonObject) i, "imageId"), "name", str((JsonObject) i, "name"),
        "type", str((JsonObject) i, "type"), "typeName", "S".equals(str((JsonObject) i, "type")) ? "Petite image" : "Grande image")));
    JsonObject o = with(cfg.getAsJsonObject("rewardDefaults"), "category", str(d, "category"), "categoryName", str(d, "categoryName"),
        "code", str(d, "code"), "firstSmallImageSflId", images.isEmpty() ? null : (long) Math.abs(str(images.get(0), "imageId").hashCode()),
        "images", arr(images), "name", str(d, "name"), "pricePlans", arr(List.of(with(cfg.getAsJsonObject("pricePlanDefaults"),
            "code", "PP_" + str(d, "code"), "points", d.get("points").getAsLong()))),
        "status", str(d, "status"), "statusName", "A".equals(str(d, "status")) ? "Active" : "Inactive",
        "endDate", str(d, "endDate"), "startDate", str(d, "startDate"));
    if (details) with(cfg.getAsJsonObject("rewardDetailDefaults"), "catalogPosition", catalogue().indexOf(d) + 1, "description", str(d, "description"),
        "attributes", arr(List.of(obj("code", "RWD_Complement", "value", str(d, "complement"))))).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
    return o;
  }

  private Res reward(Req r) {
    bearer(r);
    for (JsonObject d : catalogue()) if (r.g(1).equals(str(d, "code"))) return json(200, rewardJson(d, true));
    return err(404, "REWARD_NOT_FOUND", "No reward " + r.g(1));
  }

  private Res rewardPicture(Req r) {
    for (JsonElement e : cfg.getAsJsonArray("rewards"))
      for (JsonElement i : e.getAsJsonObject().getAsJsonArray("images"))
        if (r.g(1).equals(str(i.getAsJsonObject(), "imageId"))) return png(Content.picture("reward " + r.g(1), 240, 240));
    return err(404, "NOT_FOUND", "No picture " + r.g(1));
  }

  /** Body {price_plan_code, rewards_points}: spends the points and creates a coupon; TRN_NOT_ENOUGH_POINTS when short. */
  private Res attachRewards(Req r) {
    Account a = bearer(r);
    JsonObject b = r.json(), d = null;
    String plan = str(b, "price_plan_code"), sent = str(b, "rewards_points");
    for (JsonObject x : catalogue()) if (("PP_" + str(x, "code")).equals(plan) && "A".equals(str(x, "status"))) d = x;
    if (d == null) return err(400, "ORDER_INVALID_PRICE_PLAN", "No active price plan " + plan);
    long cost = d.get("points").getAsLong();
    if (sent != null && !sent.equals(String.valueOf(cost))) return err(400, "ORDER_INVALID_PRICE_PLAN", plan + " costs " + cost + " points");
    if (a.card == null) return err(400, "CUSTOMER_NOT_IN_FID_PROGRAM", "No fidelity card");
    if (a.points < cost) return err(400, "TRN_NOT_ENOUGH_POINTS", "Balance " + a.points + " is below " + cost);
    a.points -= cost;
    a.pointsChanged = today();
    Coupon c = new Coupon(String.valueOf(5000000 + rnd.nextInt(4000000)), ean13("29"), d, today().plusDays(cfg.get("couponValidityDays").getAsLong()));
    a.coupons.add(c);
    return json(200, obj("couponNumber", c.number(), "points", String.valueOf(cost)));
  }

  /** The account's unexpired coupons, in the OfferCoupon shape. */
  private Res activeCoupons(Req r) {
    List<JsonObject> l = new ArrayList<>();
    for (Coupon c : bearer(r).coupons) if (!c.expiry().isBefore(today()))
      l.add(obj("couponNumber", c.number(), "description", str(c.reward(), "description"), "expiryDate", c.expiry().toString(),
          "id", c.id(), "smallImageId", c.imageId(), "status", "A", "type", str(c.reward(), "code"), "typeName", str(c.reward(), "name"),
          "usageScope", "ALL", "valueType", "PRODUCT", "valueTypeName", "Produit offert",
          "visualUrl", "https://api.restaurant.example/fid.public/my_fid/visual_coupon/" + c.imageId(),
          "marketingText", str(c.reward(), "name"), "legalNotice", str(c.reward(), "complement")));
    return json(200, arr(l));
  }

  private Res visualCoupon(Req r) {
    for (Coupon c : bearer(r).coupons)
      if (List.of(c.imageId(), c.id(), c.number()).contains(r.g(1))) return png(Content.picture("coupon " + c.number(), 480, 240));
    return err(404, "NOT_FOUND", "No coupon visual " + r.g(1));
  }

  // e-mail check (CapEmailResult shape)

  /** A usable address has no sMessage (the app reads any sMessage as a refusal). */
  private Res capEmail(Req r) {
    if (blank(r.h("x-agapes-api-key"))) return err(403, "FORBIDDEN", "x-agapes-api-key header required");
    if (!"CheckMailSrvWS".equals(r.q("request"))) return err(400, "VALIDATION_ERROR", "request=CheckMailSrvWS expected");
    String mail = r.q("sMail") == null ? "" : r.q("sMail").trim(), domain = mail.substring(mail.indexOf('@') + 1).toLowerCase(Locale.ROOT);
    boolean disposable = false;
    for (JsonElement d : cfg.getAsJsonArray("disposableDomains")) disposable |= domain.equals(d.getAsString());
    JsonObject o = !validEmail(mail) ? obj("response", "KO", "iRef", 2, "sMessage", "L'adresse email est invalide", "sCodeTraitement", "00002")
        : disposable ? obj("response", "KO", "iRef", 3, "sMessage", "adresse jetable", "sCodeTraitement", "adresse jetable")
        : byEmail.containsKey(key(mail)) ? obj("response", "KO", "iRef", 4, "sMessage", "Cette adresse email est déjà utilisée", "sCodeTraitement", "00010")
        : obj("response", "OK", "iRef", 0, "sCodeTraitement", "00006");
    return json(200, o);
  }

  // small helpers

  Account mustFind(String email) {
    Account a = byEmail.get(key(email));
    if (a == null) throw new IllegalArgumentException("No account " + email);
    return a;
  }

  static String key(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }

  static boolean blank(String s) { return s == null || s.isBlank(); }

  static boolean validEmail(String s) { return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

  /** The app's password rule: 8+ characters, an upper-case letter, a digit and a symbol. */
  static boolean strong(String pw) {
    return pw.length() > 7 && pw.matches("(?s).*[A-Z].*") && pw.matches("(?s).*\\d.*") && pw.matches("(?s).*[^A-Za-z0-9].*");
  }

  private static String now() { return LocalDateTime.now(PARIS).withNano(0).toString(); }

  private String random(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); return b64(b); }

  private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

  private static byte[] sha256(byte[] b) {
    try { return MessageDigest.getInstance("SHA-256").digest(b); } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
  }

  /** A 13-digit number with the given prefix and an EAN-13 check digit. */
  private String ean13(String prefix) {
    StringBuilder s = new StringBuilder(prefix);
    while (s.length() < 12) s.append(rnd.nextInt(10));
    int sum = 0;
    for (int i = 0; i < 12; i++) sum += (s.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
    return s.append((10 - sum % 10) % 10).toString();
  }

  private static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
}
