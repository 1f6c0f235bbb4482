// Stand-in for the app's HTTP backend, which can't be had here: a small working replacement that
// answers every call of the app's api/ApiService.java. State lives in memory, seeded from
// seed.json; every answer is computed from the request and that state.
package stub;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static class Member {
        public int id;
        public String name = "", mobile = "", password = "", email = "", status = "Active";
        public long balance;
        public String token, deviceUuid = "", referralCode = "", parentReferralCode = "";
        public String acHolderName = "", accountNo = "", ifscCode = "", bankName = "", branchName = "";
        public String googlePayNo = "", paytmNo = "", phonePayNo = "";
    }

    /** One number played: city is "Mumbai" or "Delhi". */
    public static class Bet {
        public int id, memberId, marketId;
        public String city, marketName, gameName, playType = "", number, date;
        public long amount;
    }

    /** type is "Bet", "Deposit", "Withdraw" or "Win"; status "Success" or "Pending". */
    public static class Transaction {
        public int id, memberId;
        public String type, status, date, utr = "";
        public long amount;
    }

    /** state: "open", "close_only" or "closed" (Delhi: "open" or "closed"). */
    static class Market {
        int id;
        String name, openTime = "", closeTime = "", state = "closed";
        int muminBidAll, mumaxBidAnk, mumaxBidJodi, mumaxBidPanna, mumaxBidSangam;
    }

    /** A declared result: Mumbai has pannas, Delhi a two-digit result. */
    static class Declared {
        String date;
        int marketId;
        String openPanna = "", closePanna = "", result = "";
    }

    static class Seed {
        JsonObject settings;
        List<Member> members;
        List<Market> mumbaiMarkets, delhiMarkets;
        List<Declared> mumbaiResults, delhiResults;
        List<Transaction> transactions;
    }

    private static final String SESSION = "Session expired, please login again";
    private static final String[] BANK = {"ac_holder_name", "account_no", "ifsc_code", "bank_name", "branch_name"};
    private static final String[] UPI = {"google_pay_no", "paytm_no", "phone_pay_no"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path seedFile;
    private HttpServer server;
    private ExecutorService pool;
    private JsonObject settings;
    private List<Member> members;
    private List<Market> mumbai, delhi;
    private List<Declared> mumbaiResults, delhiResults;
    private List<Transaction> transactions;
    private final List<Bet> bets = new ArrayList<>();
    private final List<JsonObject> crashReports = new ArrayList<>();
    private int nextId;

    private BackendServer(Path seedFile) {
        this.seedFile = seedFile;
    }

    // ---- public API ----

    /** Binds 127.0.0.1:port (0 = any free port), seeded from the class path resource seed.json. */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /** As start(int), seeded from seedFile, or from the class path (then stubs/data/seed.json) if null. */
    public static BackendServer start(int port, Path seedFile) {
        BackendServer b = new BackendServer(seedFile);
        try {
            b.reset();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.pool = Executors.newFixedThreadPool(4);
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Forgets everything done since the start and reloads the seed. */
    public synchronized void reset() {
        Seed s;
        try {
            s = SEED_GSON.fromJson(seedText(), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        settings = s.settings;
        members = s.members;
        mumbai = s.mumbaiMarkets;
        delhi = s.delhiMarkets;
        mumbaiResults = s.mumbaiResults;
        delhiResults = s.delhiResults;
        transactions = s.transactions;
        bets.clear();
        crashReports.clear();
        nextId = 1000;
        for (Transaction t : transactions) t.id = ++nextId;
    }

    public synchronized Member member(String mobile) {
        for (Member m : members) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    public synchronized List<Bet> bets() {
        return new ArrayList<>(bets);
    }

    public synchronized List<Transaction> transactions() {
        return new ArrayList<>(transactions);
    }

    /** The live settings, for tests that change one. */
    public synchronized JsonObject settings() {
        return settings;
    }

    public synchronized List<JsonObject> crashReports() {
        return new ArrayList<>(crashReports);
    }

    /** Runs until killed: port args[0] (default 8787), seed file args[1] (default: class path). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BackendServer b = start(port, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println(b.baseUrl());
    }

    // ---- HTTP ----

    private String seedText() throws IOException {
        if (seedFile != null) return Files.readString(seedFile);
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path p = Path.of("stubs/data/seed.json");
        if (Files.exists(p)) return Files.readString(p);
        throw new FileNotFoundException("seed.json is neither on the class path nor at " + p.toAbsolutePath());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if (method.equals("GET") && path.equals("qr.png")) {
                String data = query(ex.getRequestURI().getRawQuery(), "data");
                if (data.isEmpty()) send(ex, 400, "text/plain", "data is missing".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", Pictures.qr(data));
                return;
            }
            if (method.equals("GET") && path.matches("images/[A-Za-z0-9_-]+\\.png")) {
                send(ex, 200, "image/png", Pictures.solid(path.substring(7, path.length() - 4)));
                return;
            }
            JsonObject body = new JsonObject();
            if (method.equals("POST")) {
                try {
                    JsonElement e = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
                    body = e == null ? new JsonObject() : e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException notJson) {
                    body = null;
                }
            }
            JsonObject answer = body == null ? fail("Invalid request") : handle(method + " " + path, body, base);
            if (answer == null) send(ex, 404, "application/json", json(fail("Not found")));
            else send(ex, 200, "application/json", json(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", json(fail("Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static String query(String raw, String key) {
        if (raw != null)
            for (String pair : raw.split("&"))
                if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    /** The answer to one API call, or null for an unknown route. */
    private synchronized JsonObject handle(String route, JsonObject in, String base) {
        switch (route) {
            case "GET api/ping": return ok("server_time", now());
            case "GET api/settings":
                return ok("refer_active", settings.get("refer_active").getAsBoolean(), "quick_amounts", set("quick_amounts"),
                        "app_version", set("app_version"), "support_number", set("support_number"));
            case "POST api/check_device": {
                String uuid = str(in, "uuid");
                boolean known = !uuid.isEmpty() && members.stream().anyMatch(m -> uuid.equals(m.deviceUuid));
                return ok("registered", known, "message", known ? "Device is registered" : "Device is not registered");
            }
            case "POST api/register": return register(in);
            case "POST api/login": return login(in);
            case "POST api/crash_report":
                crashReports.add(in);
                return ok("message", "Report received");
            case "GET api/terms": return ok("tc_image_url", base + "images/" + set("terms_image") + ".png");
            case "GET api/videos": {
                JsonArray videos = new JsonArray();
                for (JsonElement e : settings.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    videos.add(obj("title", str(v, "title"), "thumbnail", base + "images/" + str(v, "thumbnail") + ".png",
                            "youtube_url", str(v, "youtube_url")));
                }
                return ok("videos", videos);
            }
            case "GET api/support_link": return ok("support_link", set("support_link"), "chat_mode", set("chat_mode"));
            case "POST api/markets/mumbai": return markets(in, true);
            case "POST api/markets/delhi": return markets(in, false);
            case "POST api/wallet": return wallet(in);
            case "GET api/panna/single": return ok("single_panna_list", pannas(Pannas.single()));
            case "GET api/panna/double": return ok("double_panna_list", pannas(Pannas.dbl()));
            case "GET api/panna/triple": return ok("triple_panna_list", pannas(Pannas.triple()));
            case "GET api/panna/half_sangam": return ok("half_sangam_list", pannas(Pannas.all()));
            case "GET api/panna/full_sangam": return ok("full_sangam_list", pannas(Pannas.all()));
            case "POST api/mumbai/bet": return mumbaiBet(in, false);
            case "POST api/mumbai/bulk_bet":
            case "POST api/mumbai/panna_bet": return mumbaiBet(in, true);
            case "POST api/delhi/copy_paste":
            case "POST api/delhi/crossing":
            case "POST api/delhi/jodi":
            case "POST api/delhi/haruf": return delhiBet(in, route.substring(route.lastIndexOf('/') + 1));
            case "GET api/results/mumbai": return results(true);
            case "GET api/results/delhi": return results(false);
            case "POST api/profile": return profile(in);
            case "POST api/profile/update": return updateProfile(in);
            case "GET api/owner_details":
                return ok("owner_name", set("owner_name"), "owner_mobile", set("owner_mobile"), "qr_url", qrUrl(base, upiLink(0)));
            case "POST api/payment_details": {
                Long amount = num(in, "amount");
                if (amount == null || amount < 0) return fail("Enter a valid amount");
                return ok("message", "Pay " + amount + " to complete your deposit", "upi", upiLink(amount),
                        "merchant_upi_id", set("merchant_upi_id"), "payment_mode", set("payment_mode"),
                        "qr_url", qrUrl(base, upiLink(amount)));
            }
            case "POST api/deposit": return deposit(in, "Deposit request submitted");
            case "POST api/utr": return deposit(in, "UTR submitted, pending verification");
            case "GET api/withdraw_config":
                return obj("withdrawl_start_time", set("withdraw_start_time"), "withdrawl_end_time", set("withdraw_end_time"),
                        "min_withdrawl", settings.get("min_withdraw").getAsInt(), "max_withdrawl", settings.get("max_withdraw").getAsInt(),
                        "wdn_image_url", base + "images/" + set("withdraw_image") + ".png",
                        "wd_close_image_url", base + "images/" + set("withdraw_closed_image") + ".png");
            case "POST api/withdraw": return withdraw(in);
            default: return null;
        }
    }

    // ---- members ----

    private JsonObject register(JsonObject in) {
        String name = str(in, "member_name"), mobile = str(in, "member_mobile");
        String password = str(in, "member_password"), referral = str(in, "parent_referral_code");
        if (member(mobile) != null) return fail("Mobile number already registered");
        if (name.isEmpty()) return fail("Enter your name");
        if (!mobile.matches("\\d{10}")) return fail("Enter a valid 10 digit mobile number");
        if (password.length() < 4) return fail("Password must be at least 4 characters");
        if (!referral.isEmpty() && members.stream().noneMatch(m -> m.referralCode.equalsIgnoreCase(referral)))
            return fail("Invalid referral code");
        Member m = new Member();
        m.id = members.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        m.name = name;
        m.mobile = mobile;
        m.password = password;
        m.status = set("new_member_status");
        m.deviceUuid = str(in, "uuid");
        m.referralCode = "BEL" + (1000 + m.id);
        m.parentReferralCode = referral;
        m.token = newToken();
        members.add(m);
        return session(m, "Registration successful");
    }

    private JsonObject login(JsonObject in) {
        Member m = member(str(in, "member_mobile"));
        if (m == null || !m.password.equals(str(in, "member_password"))) return fail("Invalid mobile number or password");
        m.token = newToken();
        if (!str(in, "uuid").isEmpty()) m.deviceUuid = str(in, "uuid");
        return session(m, "Login successful");
    }

    private static JsonObject session(Member m, String message) {
        return ok("message", message, "member_status", m.status, "auth_token", m.token,
                "member_data", obj("member_id", m.id, "member_name", m.name, "member_mobile", m.mobile,
                        "member_email", m.email, "wallet", String.valueOf(m.balance), "referral_code", m.referralCode));
    }

    /** The member named by member_id (or Memberid) whose auth_token matches, else null. */
    private Member auth(JsonObject in) {
        Long id = num(in, in.has("Memberid") ? "Memberid" : "member_id");
        String token = str(in, "auth_token");
        for (Member m : members)
            if (id != null && m.id == id && m.token != null && m.token.equals(token)) return m;
        return null;
    }

    private JsonObject profile(JsonObject in) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        JsonObject data = obj("member_id", m.id, "member_name", m.name, "member_mobile", m.mobile);
        for (String k : BANK) data.addProperty(k, field(m, k));
        for (String k : UPI) data.addProperty(k, field(m, k));
        return ok("wallet", String.valueOf(m.balance), "profile_data", data);
    }

    private JsonObject updateProfile(JsonObject in) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        if (in.has("old_password") || in.has("member_password")) {
            if (!m.password.equals(str(in, "old_password"))) return fail("Old password is incorrect");
            if (str(in, "member_password").length() < 4) return fail("Password must be at least 4 characters");
            m.password = str(in, "member_password");
            return ok("message", "Password changed");
        }
        if (anyOf(in, BANK)) {
            if (str(in, "ac_holder_name").isEmpty() || str(in, "account_no").isEmpty() || str(in, "ifsc_code").isEmpty())
                return fail("Enter the account holder name, account number and IFSC code");
            for (String k : BANK) setField(m, k, str(in, k));
            return ok("message", "Bank details saved");
        }
        if (anyOf(in, UPI)) {
            for (String k : UPI) if (in.has(k)) setField(m, k, str(in, k));
            return ok("message", "UPI details saved");
        }
        return fail("Nothing to update");
    }

    private static boolean anyOf(JsonObject in, String[] keys) {
        for (String k : keys) if (in.has(k)) return true;
        return false;
    }

    /** Reads the Member field named by a snake_case key, e.g. ac_holder_name -> acHolderName. */
    private static String field(Member m, String key) {
        try {
            return (String) Member.class.getField(camel(key)).get(m);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Member m, String key, String value) {
        try {
            Member.class.getField(camel(key)).set(m, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String camel(String key) {
        StringBuilder b = new StringBuilder();
        for (String part : key.split("_"))
            b.append(b.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        return b.toString();
    }

    // ---- markets, bets, results ----

    private JsonObject markets(JsonObject in, boolean isMumbai) {
        if (auth(in) == null) return fail(SESSION);
        JsonArray out = new JsonArray();
        for (Market k : isMumbai ? mumbai : delhi) {
            Declared d = latest(isMumbai ? mumbaiResults : delhiResults, k.id);
            String result = d == null ? "" : isMumbai ? mumbaiResult(d) : d.result;
            if (isMumbai)
                out.add(obj("market_id", k.id, "market_name", k.name, "open_time", k.openTime, "close_time", k.closeTime,
                        "is_open", !k.state.equals("closed"), "bettype_status", k.state.equals("open") ? 1 : 0,
                        "mumin_bid_all", k.muminBidAll, "mumax_bid_ank", k.mumaxBidAnk, "mumax_bid_jodi", k.mumaxBidJodi,
                        "mumax_bid_panna", k.mumaxBidPanna, "mumax_bid_sangam", k.mumaxBidSangam, "result", result));
            else
                out.add(obj("market_id", k.id, "market_name", k.name, "close_time", k.closeTime,
                        "is_open", !k.state.equals("closed"), "result", result));
        }
        return ok("markets", out);
    }

    private JsonObject mumbaiBet(JsonObject in, boolean list) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        Market k = market(mumbai, num(in, "market_id"));
        if (k == null) return fail("Unknown market");
        if (k.state.equals("closed")) return fail("Market is closed");
        String betType = str(in, "bet_type"), playType = str(in, "play_type");
        if (k.state.equals("close_only") && (betType.equalsIgnoreCase("Open") || playType.equalsIgnoreCase("Open")))
            return fail("Open betting is closed for this market");
        String game = str(in, "game_name");
        List<Bet> placed = new ArrayList<>();
        if (!list) {
            placed.add(bet(game, str(in, "bet_number_sangam_one") + "-" + str(in, "bet_number_sangam_second"), num(in, "bet_amount")));
        } else if (!entries(in, "mumbai_betting", "number", "amount", game, placed)) {
            return fail("Invalid bet list");
        }
        return place(m, "Mumbai", k, playType.isEmpty() ? betType : playType, placed, list ? in : null);
    }

    private JsonObject delhiBet(JsonObject in, String kind) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        Market k = market(delhi, num(in, "market_id"));
        if (k == null) return fail("Unknown market");
        if (k.state.equals("closed")) return fail("Market is closed");
        List<Bet> placed = new ArrayList<>();
        boolean good = kind.equals("haruf")
                ? entries(in, "Lottries_andar", "LottryNumber_andar", "Lottryamount_andar", "haruf_andar", placed)
                  & entries(in, "Lottries_bahar", "LottryNumber_bahar", "Lottryamount_bahar", "haruf_bahar", placed)
                : entries(in, "Lottries_jodi", "LottryNumber_jodi", "Lottryamount_jodi", kind, placed);
        if (!good) return fail("Invalid bet list");
        return place(m, "Delhi", k, "", placed, in);
    }

    /** Adds one Bet per element of the array in[listKey] (absent = none); false if it is malformed. */
    private static boolean entries(JsonObject in, String listKey, String numberKey, String amountKey, String game, List<Bet> out) {
        JsonElement list = in.get(listKey);
        if (list == null || list.isJsonNull()) return true;
        if (!list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) return false;
            out.add(bet(game, str(e.getAsJsonObject(), numberKey), num(e.getAsJsonObject(), amountKey)));
        }
        return true;
    }

    private static Bet bet(String game, String number, Long amount) {
        Bet b = new Bet();
        b.gameName = game;
        b.number = number;
        b.amount = amount == null ? 0 : amount;
        return b;
    }

    /** Checks the amounts (against totalLotteriesAmount when totals != null) and the balance, then books the bets. */
    private JsonObject place(Member m, String city, Market k, String playType, List<Bet> placed, JsonObject totals) {
        long total = 0;
        for (Bet b : placed) {
            if (b.amount <= 0) return fail("Enter a valid amount for every number");
            total += b.amount;
        }
        if (total <= 0) return fail("Enter a valid amount");
        Long declared = totals == null ? null : num(totals, "totalLotteriesAmount");
        if (totals != null && (declared == null || declared != total)) return fail("Total amount does not match the bets");
        if (total > m.balance) return fail("Insufficient balance");
        m.balance -= total;
        String date = now();
        for (Bet b : placed) {
            b.id = ++nextId;
            b.memberId = m.id;
            b.city = city;
            b.marketId = k.id;
            b.marketName = k.name;
            b.playType = playType;
            b.date = date;
            bets.add(b);
        }
        record(m, "Bet", total, "Success", "");
        return ok("message", "Bet placed successfully", "wallet", String.valueOf(m.balance));
    }

    private static Market market(List<Market> markets, Long id) {
        for (Market k : markets) if (id != null && k.id == id) return k;
        return null;
    }

    private static Declared latest(List<Declared> declared, int marketId) {
        Declared best = null;
        for (Declared d : declared)
            if (d.marketId == marketId && (best == null || d.date.compareTo(best.date) > 0)) best = d;
        return best;
    }

    /** "128-13-490", "128-1" with only the open panna declared, "" with none. */
    private static String mumbaiResult(Declared d) {
        if (d.openPanna.isEmpty()) return "";
        String open = d.openPanna + "-" + Pannas.digitSum(d.openPanna) % 10;
        return d.closePanna.isEmpty() ? open : open + Pannas.digitSum(d.closePanna) % 10 + "-" + d.closePanna;
    }

    private JsonObject results(boolean isMumbai) {
        List<Declared> sorted = new ArrayList<>(isMumbai ? mumbaiResults : delhiResults);
        sorted.sort(Comparator.comparing((Declared d) -> d.date).reversed().thenComparingInt(d -> d.marketId));
        JsonArray out = new JsonArray();
        for (Declared d : sorted) {
            String result = isMumbai ? mumbaiResult(d) : d.result;
            Market k = market(isMumbai ? mumbai : delhi, (long) d.marketId);
            if (!result.isEmpty() && k != null)
                out.add(obj("result_date", d.date, "market_name", k.name, "result", result));
        }
        return ok("results", out);
    }

    // ---- money ----

    private JsonObject wallet(JsonObject in) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        List<Transaction> mine = new ArrayList<>();
        for (Transaction t : transactions) if (t.memberId == m.id) mine.add(t);
        mine.sort(Comparator.comparing((Transaction t) -> t.date).thenComparingInt(t -> t.id).reversed());
        JsonArray out = new JsonArray();
        for (Transaction t : mine)
            out.add(obj("type", t.type.equals("Bet") || t.type.equals("Withdraw") ? "Debit" : "Credit",
                    "transaction_update_date", t.date, "transaction_id", String.valueOf(t.id),
                    "transaction_type", t.type, "transaction_amount", String.valueOf(t.amount), "status", t.status));
        return ok("wallet", String.valueOf(m.balance), "transactions", out);
    }

    private JsonObject deposit(JsonObject in, String message) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        Long amount = num(in, "amount");
        String utr = str(in, "utr");
        if (amount == null || amount <= 0) return fail("Enter a valid amount");
        if (utr.isEmpty()) return fail("Enter the UTR number");
        for (Transaction t : transactions) if (utr.equalsIgnoreCase(t.utr)) return fail("UTR already submitted");
        record(m, "Deposit", amount, "Pending", utr);
        return ok("message", message);
    }

    private JsonObject withdraw(JsonObject in) {
        Member m = auth(in);
        if (m == null) return fail(SESSION);
        Long amount = num(in, "amount");
        int min = settings.get("min_withdraw").getAsInt(), max = settings.get("max_withdraw").getAsInt();
        if (amount == null || amount <= 0) return fail("Enter a valid amount");
        if (amount < min) return fail("Minimum withdraw amount is " + min);
        if (amount > max) return fail("Maximum withdraw amount is " + max);
        if (amount > m.balance) return fail("Insufficient balance");
        m.balance -= amount;
        record(m, "Withdraw", amount, "Pending", "");
        return ok("message", "Withdraw request submitted", "wallet", String.valueOf(m.balance));
    }

    private void record(Member m, String type, long amount, String status, String utr) {
        Transaction t = new Transaction();
        t.id = ++nextId;
        t.memberId = m.id;
        t.type = type;
        t.amount = amount;
        t.status = status;
        t.utr = utr;
        t.date = now();
        transactions.add(t);
    }

    /** upi://pay link to the merchant, for amount rupees (0 = the payer chooses). */
    private String upiLink(long amount) {
        return "upi://pay?pa=" + enc(set("merchant_upi_id")).replace("%40", "@") + "&pn=" + enc(set("owner_name"))
                + (amount > 0 ? "&am=" + amount : "") + "&cu=INR";
    }

    private static String qrUrl(String base, String data) {
        return base + "qr.png?data=" + enc(data);
    }

    // ---- helpers ----

    private String set(String key) {
        return settings.get(key).getAsString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A string or number field as trimmed text; "" when absent or not a primitive. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** A whole number sent as a number or as text ("100", 100, "100.0"); null when absent or not whole. */
    private static Long num(JsonObject o, String key) {
        try {
            return new BigDecimal(str(o, key)).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray pannas(List<String> list) {
        JsonArray out = new JsonArray();
        for (String p : list) out.add(obj("number", p));
        return out;
    }

    /** A JSON object from key/value pairs; values are JsonElements, numbers, booleans or text. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj("status", "success");
        for (var e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("status", "failure", "message", message);
    }
}
