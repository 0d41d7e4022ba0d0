// Stand-in for the app's own server (Api.BASE and Api.CHAPTERBASE): serves ApiService over HTTPS on localhost from server-data.json.
package com.ralvobex.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class NovelServer {

    private static final Pattern CHAPTER = Pattern.compile("/(\\w+)/(\\d+)\\.txt");
    private static final Pattern AUDIO = Pattern.compile("/audio/(\\w+)/(\\d+)\\.wav");
    private static final Pattern IMAGE = Pattern.compile("/img/([\\w.-]+)\\.png");
    private static final Pattern PAGE = Pattern.compile("/page/(\\w+)\\.html");
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("thumb", "url", "avatar", "vipicon", "currentUrl"));
    private static final Set<String> LOGIN_ONLY = new HashSet<>(Arrays.asList(
            "isLogin", "userBind", "userInfo", "userFlavor", "userSign", "userAddShelf", "userRemoveShelf",
            "readConfig", "reportInfo", "feedback", "myEgoldIndex", "getGoodsById", "exchange", "egoldList",
            "ecouponList", "applyEcoupon", "myHistory", "userRemoveHistory", "memberIndex", "vipBuyList",
            "userBuy", "payStatus"));
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    /**
     * Accounts, tokens, SMS codes, shelves, history and orders are held only in these in-memory
     * maps, so they are gone when the process ends, whereas a real backend would keep them between
     * runs.
     */
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByWechat = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Integer> blockTurns = new HashMap<>();
    private int shortageTurn;
    private long seq = 1000;
    private MockWebServer server;
    private String root;

    static class User {
        String mobile, wechat, uname, avatar, signDay = "", readDay = "";
        long expries;
        int egold, readTime;
        List<String> flavor = new ArrayList<>();
        LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        LinkedHashMap<String, JsonObject> history = new LinkedHashMap<>();
        List<JsonObject> egoldLog = new ArrayList<>();
        List<JsonObject> tickets = new ArrayList<>();
    }

    static class Order {
        String id, source;
        User user;
        JsonObject product;
        boolean paid;
        long createTime, vipBegin, vipEnd;
    }

    /** Data from -Dhost.data, else stubs/host/server-data.json, else /server-data.json on the classpath. */
    public NovelServer() {
        this(openData());
    }

    public NovelServer(Reader reader) {
        data = JsonParser.parseReader(reader).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            JsonArray chapters = book.getAsJsonArray("chapters");
            boolean audio = "2".equals(str(book, "type"));
            int words = 0;
            for (JsonElement c : chapters) {
                if (!audio) {
                    words += text(c.getAsJsonObject()).length();
                }
            }
            book.addProperty("words", String.valueOf(audio ? chapters.size() : words));
            book.addProperty("last_chapter", String.valueOf(chapters.size()));
            book.addProperty("last_chapter_time", day(chapterTime(book, chapters.size() - 1)));
            books.put(str(book, "bid"), book);
        }
    }

    private static Reader openData() {
        try {
            String path = System.getProperty("host.data", "stubs/host/server-data.json");
            InputStream in = new File(path).exists() ? new FileInputStream(path)
                    : NovelServer.class.getResourceAsStream("/server-data.json");
            if (in == null) {
                throw new IllegalStateException("server-data.json not found (set -Dhost.data)");
            }
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws java.io.IOException {
        start(0);
    }

    public synchronized void start(int port) throws java.io.IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.useHttps(LocalTls.sslSocketFactory(), false);
        server.start(InetAddress.getByName("localhost"), port);
        root = "https://localhost:" + server.getPort() + "/";
        resolveUrls(data);
    }

    public void shutdown() throws java.io.IOException {
        server.shutdown();
    }

    /** Value for Api.BASE. */
    public String baseUrl() {
        return root + "V1/";
    }

    /** Value for Api.CHAPTERBASE. */
    public String chapterBaseUrl() {
        return root;
    }

    /** The code last "sent" by SMS to this mobile and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        String[] sms = smsCodes.get(mobile);
        return sms == null ? null : sms[0];
    }

    /** Sets the version entry isCheckInfo answers (only tests call this: the data's entry asks for no update); returns the replaced one. */
    public synchronized String setVersion(String json) {
        String old = gson.toJson(data.get("version"));
        JsonObject version = JsonParser.parseString(json).getAsJsonObject();
        resolveUrls(version);
        data.add("version", version);
        return old;
    }

    /** Marks an order paid (only tests call this: no payment can happen here) and extends the buyer's VIP time. */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        order.vipBegin = Math.max(order.user.expries, now());
        extendVip(order.user, order.product.get("days").getAsInt());
        order.vipEnd = order.user.expries;
        return true;
    }

    /** The reading preferences (category ids) stored for this user (tests read it). */
    public synchronized List<String> flavor(String mobile) {
        return new ArrayList<>(usersByMobile.get(mobile).flavor);
    }

    /** The feedback received, oldest first (tests read it). */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Lets this user's unused tickets run out now (only tests call this: a ticket lasts days). */
    public synchronized void expireTickets(String mobile) {
        for (JsonObject t : usersByMobile.get(mobile).tickets) {
            if ("0".equals(str(t, "is_use"))) {
                t.addProperty("expries_time", String.valueOf(now() - 1));
            }
        }
    }

    /** The id of the order created last, or null (tests use it with markPaid). */
    public synchronized String lastOrderId() {
        String id = null;
        for (String key : orders.keySet()) {
            id = key;
        }
        return id;
    }

    public static void main(String[] args) throws Exception {
        NovelServer server = new NovelServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("NovelServer running at " + server.root);
        System.out.println("Api.BASE = " + server.baseUrl());
        System.out.println("Api.CHAPTERBASE = " + server.chapterBaseUrl());
        Thread.currentThread().join();
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        Buffer body = request.getBody();
        if (body != null && body.size() > 0) {
            parseForm(body.readUtf8(), params);
        }
        Matcher m;
        if (path.startsWith("/V1/")) {
            JsonObject answer;
            try {
                answer = api(path.substring(4), params, request.getHeader("token"));
            } catch (NumberFormatException e) {
                answer = fail(400, "参数错误");
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(answer));
        } else if ((m = AUDIO.matcher(path)).matches()) {
            return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(silence(3)));
        } else if ((m = IMAGE.matcher(path)).matches()) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image(m.group(1))));
        } else if ((m = PAGE.matcher(path)).matches() && data.getAsJsonObject("pages").has(m.group(1))) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(data.getAsJsonObject("pages").get(m.group(1)).getAsString());
        } else if ((m = CHAPTER.matcher(path)).matches()) {
            return chapterText(path, m.group(1), m.group(2), params);
        } else if (path.equals("/app/aishang.apk")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(new Buffer().write(apk()));
        }
        return new MockResponse().setResponseCode(404);
    }

    // 章节正文：与 nginx secure_link 相同，sign = md5(t + uri + " com.ralvobex")，t 为过期时间
    private MockResponse chapterText(String path, String bid, String cid, Map<String, String> params) {
        String sign = params.get("sign");
        long t;
        try {
            t = Long.parseLong(params.get("t"));
        } catch (NumberFormatException e) {
            return new MockResponse().setResponseCode(403);
        }
        if (sign == null || !sign.equals(sign(t + path))) {
            return new MockResponse().setResponseCode(403);
        }
        if (t < now()) {
            return new MockResponse().setResponseCode(410);
        }
        JsonObject chapter = chapter(books.get(bid), cid);
        if (chapter == null || !chapter.has("text")) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(text(chapter));
    }

    private JsonObject api(String name, Map<String, String> p, String token) {
        User user = token == null || token.isEmpty() ? null : usersByToken.get(token);
        boolean badToken = user == null && token != null && !token.isEmpty();
        if ((LOGIN_ONLY.contains(name) && user == null) || (badToken && (name.equals("myShelf") || name.equals("isOnShelf")))) {
            return fail(-1002, "请先登录");
        }
        switch (name) {
            case "isCheckInfo":
                return ok(data.get("version"));
            case "isLogin":
            case "userInfo":
                return ok(userJson(user, null));
            case "mobileSendMsg":
                return sendSms(p);
            case "mobileLogin":
                return mobileLogin(p);
            case "wechatLogin":
                return wechatLogin(p);
            case "userBind":
                return userBind(user, p);
            case "userFlavor":
                return userFlavor(user, p);
            case "userSign":
                return userSign(user);
            case "appIndex":
            case "appMaleIndex":
            case "appFemaleIndex":
            case "appAudioIndex":
                return index(data.getAsJsonObject("index").getAsJsonObject(name));
            case "myShelf":
                return myShelf(user);
            case "getBlockById":
                return getBlockById(p.get("blockid"));
            case "userAddShelf":
                return userAddShelf(user, p.get("bid"));
            case "userRemoveShelf":
                for (String bid : split(p.get("bid"))) {
                    user.shelf.remove(bid);
                }
                return ok(new JsonObject(), "已移出书架");
            case "isOnShelf": {
                JsonObject o = new JsonObject();
                o.addProperty("onshelf", user != null && user.shelf.containsKey(p.get("bid")) ? 1 : 0);
                return ok(o);
            }
            case "bookInfo":
                return bookInfo(p.get("bid"));
            case "bookAudioInfo": {
                JsonObject book = books.get(p.get("bid"));
                if (book == null) {
                    return fail(404, "书籍不存在");
                }
                JsonObject o = view(book);
                o.add("chapterList", chapterList(book));
                return ok(o);
            }
            case "bookListInfo": {
                JsonObject book = books.get(p.get("bid"));
                return book == null ? fail(404, "书籍不存在") : ok(chapterList(book));
            }
            case "readConfig": {
                JsonObject o = new JsonObject();
                o.addProperty("noAd", isVip(user) ? 1 : 0);
                o.addProperty("level", isVip(user) ? 1 : 0);
                o.addProperty("exprie_time", user.expries);
                return ok(o);
            }
            case "reportInfo":
                return reportInfo(user, p);
            case "getSearchIndexList":
                return searchIndex(p.get("name"));
            case "getCategory":
                return getCategory(p.get("type"));
            case "getCategoryList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : listed()) {
                    if (str(b, "categoryid").equals(p.get("categoryId"))) {
                        list.add(b);
                    }
                }
                list.sort(byNumber("pops"));
                return ok(views(page(list, intParam(p, "page"))));
            }
            case "rankingListByCategory":
                return ranking(intParam(p, "categoryid"), intParam(p, "type"), intParam(p, "page"));
            case "searchList":
                return ok(views(search(p.get("name"))));
            case "search":
                return autoSearch(p.get("name"));
            case "shortageBookList": {
                List<JsonObject> all = listed();
                all.sort(byNumber("pops"));
                List<JsonObject> batch = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    batch.add(all.get((shortageTurn * 4 + i) % all.size()));
                }
                shortageTurn++;
                return ok(views(batch));
            }
            case "helpList":
                return ok(data.get("help"));
            case "feedback":
                return feedback(user, p);
            case "myEgoldIndex":
                return egoldIndex(user, intParam(p, "type"));
            case "getGoodsById": {
                JsonObject goods = goods(p.get("id"));
                return goods == null ? fail(404, "商品不存在") : ok(goodsView(goods));
            }
            case "exchange":
                return exchange(user, goods(p.get("id")));
            case "egoldList": {
                List<JsonObject> list = new ArrayList<>(user.egoldLog);
                java.util.Collections.reverse(list);
                return ok(listOf(toArray(page(list, intParam(p, "page")))));
            }
            case "ecouponList": {
                List<JsonObject> list = new ArrayList<>();
                for (int i = user.tickets.size() - 1; i >= 0; i--) {
                    if (str(user.tickets.get(i), "is_use").equals(String.valueOf(intParam(p, "type")))) {
                        list.add(user.tickets.get(i));
                    }
                }
                return ok(listOf(toArray(page(list, intParam(p, "page")))));
            }
            case "applyEcoupon":
                return applyEcoupon(user, p.get("id"));
            case "myHistory":
                return myHistory(user, intParam(p, "page"));
            case "userRemoveHistory":
                for (String bid : split(p.get("bid"))) {
                    user.history.remove(bid);
                }
                return ok(new JsonObject(), "删除成功");
            case "memberIndex":
                return memberIndex(user);
            case "vipBuyList":
                return vipBuyList(user, intParam(p, "page"));
            case "userBuy":
                return userBuy(user, p);
            case "payStatus": {
                Order order = orders.get(p.get("orderId"));
                if (order == null || order.user != user) {
                    return fail(404, "订单不存在");
                }
                JsonObject o = new JsonObject();
                o.addProperty("paystaus", order.paid ? 1 : 0);
                return ok(o);
            }
            default:
                return fail(404, "接口不存在");
        }
    }

    // ---------- 用户 ----------

    private JsonObject sendSms(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail(400, "手机号格式不正确");
        }
        JsonObject bad = checkSign(p, p.get("st") + mobile);
        if (bad != null) {
            return bad;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(now() + 300)});
        // No SMS is actually sent here: the code is only printed to standard output and can be
        // read back through lastSmsCode, and it stays valid for 300 seconds.
        System.out.println("[SMS] to " + mobile + ": 您的验证码是 " + code + "，5分钟内有效。");
        return ok(new JsonObject(), "发送成功");
    }

    private boolean takeSmsCode(String mobile, String code) {
        String[] sms = smsCodes.get(mobile);
        if (sms == null || code == null || !sms[0].equals(code) || Long.parseLong(sms[1]) < now()) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject mobileLogin(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!takeSmsCode(mobile, p.get("code"))) {
            return fail(400, "验证码错误或已过期");
        }
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = newUser(mobile);
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
        }
        return login(user);
    }

    // 微信的服务器在这里够不着：授权 code 就当作微信账号本身，同一个 code 登录同一个账号
    private JsonObject wechatLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return fail(400, "微信授权失败");
        }
        User user = usersByWechat.get(code);
        if (user == null) {
            user = newUser(code);
            user.wechat = code;
            usersByWechat.put(code, user);
        }
        return login(user);
    }

    private JsonObject login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return ok(userJson(user, token), "登录成功");
    }

    // 新用户：昵称取账号（手机号或微信）的后四位
    private User newUser(String account) {
        JsonObject gift = data.getAsJsonObject("newUser");
        User user = new User();
        user.uname = "书友" + account.substring(Math.max(0, account.length() - 4));
        user.avatar = str(gift, "avatar");
        addEgold(user, gift.get("egold").getAsInt(), "新用户奖励", "首次登录赠送");
        for (JsonElement tid : gift.getAsJsonArray("tickets")) {
            grantTicket(user, tid.getAsString());
        }
        return user;
    }

    private JsonObject userBind(User user, Map<String, String> p) {
        if ("0".equals(p.get("type"))) {
            String code = p.getOrDefault("code", "");
            if (code.isEmpty()) {
                return fail(400, "微信授权失败");
            }
            User owner = usersByWechat.get(code);
            if (owner != null && owner != user) {
                return fail(400, "该微信已绑定其他账号");
            }
            user.wechat = code;
            usersByWechat.put(code, user);
            return ok(userJson(user, null), "绑定成功");
        }
        String mobile = p.getOrDefault("mobile", "");
        User owner = usersByMobile.get(mobile);
        if (owner != null && owner != user) {
            return fail(400, "该手机号已绑定其他账号");
        }
        if (!takeSmsCode(mobile, p.get("code"))) {
            return fail(400, "验证码错误或已过期");
        }
        usersByMobile.remove(user.mobile);
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
        return ok(userJson(user, null), "绑定成功");
    }

    private JsonObject userJson(User user, String token) {
        JsonObject vip = data.getAsJsonObject("vip");
        JsonObject o = new JsonObject();
        if (token != null) {
            o.addProperty("token", token);
        }
        o.addProperty("uname", user.uname);
        o.addProperty("avatar", user.avatar);
        o.addProperty("viplevel", isVip(user) ? 1 : 0);
        o.addProperty("vipicon", str(vip, "vipicon"));
        o.addProperty("vipname", isVip(user) ? str(vip, "vipname") : "");
        o.addProperty("expries_time", user.expries);
        o.addProperty("isMobile", user.mobile != null ? 1 : 0);
        o.addProperty("isWechat", user.wechat != null ? 1 : 0);
        o.addProperty("isSign", today().equals(user.signDay) ? 1 : 0);
        o.addProperty("egold", user.egold);
        int coupons = 0;
        for (JsonObject t : user.tickets) {
            if ("0".equals(str(t, "is_use")) && Long.parseLong(str(t, "expries_time")) > now()) {
                coupons++;
            }
        }
        o.addProperty("ecoupon", coupons);
        o.addProperty("read_time", readTime(user));
        return o;
    }

    private JsonObject userFlavor(User user, Map<String, String> p) {
        List<String> ids = split(p.get("category"));
        if (ids.isEmpty() || ids.size() > 5) {
            return fail(400, "请选择1到5个分类");
        }
        Set<String> known = new HashSet<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            known.add(str(c.getAsJsonObject(), "id"));
        }
        if (!known.containsAll(ids)) {
            return fail(400, "分类不存在");
        }
        user.flavor = ids;
        return ok(new JsonObject(), "调整成功");
    }

    private JsonObject userSign(User user) {
        if (today().equals(user.signDay)) {
            return fail(400, "今天已经签到过了");
        }
        user.signDay = today();
        int beans = data.get("signEgold").getAsInt();
        addEgold(user, beans, "每日签到", "签到奖励");
        return ok(null, "签到成功，获得" + beans + "书豆");
    }

    private boolean isVip(User user) {
        return user != null && user.expries > now();
    }

    private void extendVip(User user, int days) {
        user.expries = Math.max(user.expries, now()) + days * 86400L;
    }

    private int readTime(User user) {
        return today().equals(user.readDay) ? user.readTime : 0;
    }

    // ---------- 书城 / 书架 ----------

    private JsonObject index(JsonObject page) {
        JsonObject o = new JsonObject();
        o.add("bannerList", page.get("bannerList"));
        JsonArray blocks = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("block")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.remove("bids");
            blocks.add(b);
        }
        o.add("block", blocks);
        JsonArray block = page.getAsJsonArray("block");
        o.add("blockdata1", block.size() > 0 ? blockBooks(block.get(0).getAsJsonObject(), false) : new JsonArray());
        o.add("blockdata2", block.size() > 1 ? blockBooks(block.get(1).getAsJsonObject(), false) : new JsonArray());
        return ok(o);
    }

    // 换一换：每次请求把栏目的书轮换一位
    private JsonArray blockBooks(JsonObject block, boolean turn) {
        String id = str(block, "blockid");
        int n = blockTurns.getOrDefault(id, 0) + (turn ? 1 : 0);
        blockTurns.put(id, n);
        JsonArray bids = block.getAsJsonArray("bids");
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < bids.size(); i++) {
            list.add(books.get(bids.get((i + n) % bids.size()).getAsString()));
        }
        return views(list);
    }

    // 下架的书不再出现在分类、排行、搜索里，只留在书架和栏目中
    private List<JsonObject> listed() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (!"1".equals(str(b, "offline"))) {
                list.add(b);
            }
        }
        return list;
    }

    private JsonObject getBlockById(String blockid) {
        List<JsonElement> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("index").entrySet()) {
            page.getValue().getAsJsonObject().getAsJsonArray("block").forEach(all::add);
        }
        data.getAsJsonObject("shelf").getAsJsonArray("blockList").forEach(all::add);
        for (JsonElement b : all) {
            if (str(b.getAsJsonObject(), "blockid").equals(blockid)) {
                return ok(blockBooks(b.getAsJsonObject(), true));
            }
        }
        return fail(404, "栏目不存在");
    }

    private JsonObject myShelf(User user) {
        JsonObject shelf = data.getAsJsonObject("shelf");
        JsonObject o = new JsonObject();
        o.add("bannerList", shelf.get("bannerList"));
        o.add("broadcastList", shelf.get("broadcastList"));
        JsonArray list = new JsonArray();
        if (user != null) {
            List<String> bids = new ArrayList<>(user.shelf.keySet());
            java.util.Collections.reverse(bids);
            for (String bid : bids) {
                JsonObject book = books.get(bid);
                JsonObject b = view(book);
                JsonObject h = user.history.get(bid);
                String chapter = h == null ? "0" : str(h, "chapter");
                b.addProperty("offline", str(book, "offline"));
                b.addProperty("chapter", chapter);
                b.addProperty("paragraph", h == null ? "0" : str(h, "paragraph"));
                b.addProperty("title", h == null ? "未读" : "读到：" + chapterTitle(book, chapter));
                list.add(b);
            }
        }
        o.add("list", list);
        o.addProperty("read_time", user == null ? 0 : readTime(user));
        o.addProperty("isSign", user != null && today().equals(user.signDay) ? 1 : 0);
        JsonArray blocks = new JsonArray();
        for (JsonElement e : shelf.getAsJsonArray("blockList")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject block = new JsonObject();
            block.addProperty("blockid", str(b, "blockid"));
            block.addProperty("name", str(b, "name"));
            block.add("list", blockBooks(b, false));
            blocks.add(block);
        }
        o.add("blockList", blocks);
        return ok(o);
    }

    private JsonObject userAddShelf(User user, String bid) {
        if (!books.containsKey(bid)) {
            return fail(404, "书籍不存在");
        }
        if (user.shelf.containsKey(bid)) {
            return ok(new JsonObject(), "已在书架中");
        }
        user.shelf.put(bid, now());
        return ok(new JsonObject(), "已加入书架");
    }

    // ---------- 书籍 / 章节 ----------

    private JsonObject bookInfo(String bid) {
        JsonObject book = books.get(bid);
        if (book == null) {
            return fail(404, "书籍不存在");
        }
        // 同作者优先，其次同频道，再按人气
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject b : listed()) {
            if (b != book) {
                others.add(b);
            }
        }
        others.sort(Comparator.<JsonObject>comparingInt(b -> str(b, "author").equals(str(book, "author")) ? 0 : 1)
                .thenComparingInt(b -> str(b, "channel").equals(str(book, "channel")) ? 0 : 1)
                .thenComparing(byNumber("pops")));
        JsonObject o = view(book);
        o.add("list1", views(others.subList(0, Math.min(4, others.size()))));
        o.add("list2", views(others.subList(Math.min(4, others.size()), Math.min(6, others.size()))));
        return ok(o);
    }

    private JsonArray chapterList(JsonObject book) {
        JsonArray chapters = book.getAsJsonArray("chapters");
        JsonArray list = new JsonArray();
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(book, "bid") + str(c, "book_cid"));
            o.addProperty("bid", str(book, "bid"));
            o.addProperty("book_cid", str(c, "book_cid"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("num", String.valueOf(i + 1));
            o.addProperty("is_free", str(c, "is_free"));
            o.addProperty("is_vip", "0".equals(str(c, "is_free")) ? "0" : "1");
            o.addProperty("is_end", i == chapters.size() - 1 && "1".equals(str(book, "is_done")) ? "1" : "0");
            o.addProperty("create_time", String.valueOf(chapterTime(book, i)));
            if (c.has("url")) {
                o.addProperty("url", str(c, "url"));
            }
            o.addProperty("starttime", "0");
            o.addProperty("endtime", c.has("endtime") ? str(c, "endtime") : "0");
            list.add(o);
        }
        return list;
    }

    private JsonObject chapter(JsonObject book, String cid) {
        if (book != null) {
            for (JsonElement c : book.getAsJsonArray("chapters")) {
                if (str(c.getAsJsonObject(), "book_cid").equals(cid)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String chapterTitle(JsonObject book, String index) {
        JsonArray chapters = book.getAsJsonArray("chapters");
        int i = Integer.parseInt(index);
        return i >= 0 && i < chapters.size() ? str(chapters.get(i).getAsJsonObject(), "title") : "";
    }

    private static String text(JsonObject chapter) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : chapter.getAsJsonArray("text")) {
            sb.append(p.getAsString()).append('\n');
        }
        return sb.toString();
    }

    private static long chapterTime(JsonObject book, int index) {
        return book.get("create_time").getAsLong() + index * 86400L;
    }

    // 阅读进度上报：bid, chapter(章节序号), paragraph, 可选 book_cid 与 time(本次阅读秒数)
    private JsonObject reportInfo(User user, Map<String, String> p) {
        JsonObject book = books.get(p.get("bid"));
        if (book == null) {
            return fail(404, "书籍不存在");
        }
        String chapter = p.get("chapter");
        if (chapter == null && p.get("book_cid") != null) {
            JsonArray chapters = book.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                if (str(chapters.get(i).getAsJsonObject(), "book_cid").equals(p.get("book_cid"))) {
                    chapter = String.valueOf(i);
                }
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("chapter", String.valueOf(Integer.parseInt(chapter == null ? "0" : chapter)));
        h.addProperty("paragraph", String.valueOf(Integer.parseInt(p.getOrDefault("paragraph", "0"))));
        h.addProperty("read_time", String.valueOf(now()));
        user.history.remove(str(book, "bid"));
        user.history.put(str(book, "bid"), h);
        if (p.containsKey("time")) {
            user.readTime = readTime(user) + Integer.parseInt(p.get("time"));
            user.readDay = today();
        }
        return ok(new JsonObject());
    }

    private JsonObject myHistory(User user, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : user.history.entrySet()) {
            JsonObject book = books.get(e.getKey());
            JsonObject h = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("bid", str(book, "bid"));
            o.addProperty("book_name", str(book, "book_name"));
            o.addProperty("thumb", str(book, "thumb"));
            o.addProperty("title", chapterTitle(book, str(h, "chapter")));
            o.addProperty("chapter", str(h, "chapter"));
            o.addProperty("paragraph", str(h, "paragraph"));
            o.addProperty("read_time", str(h, "read_time"));
            o.addProperty("is_shelf", user.shelf.containsKey(e.getKey()) ? 1 : 0);
            list.add(0, o);
        }
        return ok(listOf(toArray(page(list, page))));
    }

    // ---------- 搜索 / 分类 / 排行 ----------

    private List<JsonObject> search(String name) {
        List<JsonObject> list = new ArrayList<>();
        String key = name == null ? "" : name.trim().toLowerCase();
        if (!key.isEmpty()) {
            for (JsonObject b : listed()) {
                if (str(b, "book_name").toLowerCase().contains(key) || str(b, "author").toLowerCase().contains(key)) {
                    list.add(b);
                }
            }
        }
        list.sort(byNumber("pops"));
        return list;
    }

    private JsonObject autoSearch(String name) {
        JsonArray list = new JsonArray();
        String key = name == null ? "" : name.trim().toLowerCase();
        for (JsonObject b : search(name)) {
            JsonObject o = new JsonObject();
            o.addProperty("bid", str(b, "bid"));
            o.addProperty("book_name", str(b, "book_name"));
            o.addProperty("author", str(b, "author"));
            o.addProperty("type", str(b, "type"));
            o.addProperty("isAuth", str(b, "book_name").toLowerCase().contains(key) ? 0 : 1);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject searchIndex(String author) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : listed()) {
            if (author == null || author.isEmpty() || str(b, "author").equals(author)) {
                list.add(b);
            }
        }
        list.sort(byNumber("pops"));
        JsonObject o = new JsonObject();
        o.add("list", views(list.subList(0, Math.min(PAGE_SIZE, list.size()))));
        JsonArray ranks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rankCategory")) {
            JsonObject r = new JsonObject();
            r.add("categoryName", e.getAsJsonObject().get("categoryName"));
            r.add("id", e.getAsJsonObject().get("id"));
            ranks.add(r);
        }
        o.add("rankCategory", ranks);
        return ok(o);
    }

    private JsonObject getCategory(String type) {
        JsonArray list = new JsonArray();
        if ("9".equals(type)) {
            for (JsonElement e : data.getAsJsonArray("flavor")) {
                JsonObject group = new JsonObject();
                group.addProperty("name", str(e.getAsJsonObject(), "name"));
                group.add("list", categories(str(e.getAsJsonObject(), "type")));
                list.add(group);
            }
            return ok(list);
        }
        return ok(categories(type));
    }

    private JsonArray categories(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.remove("type");
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject ranking(int categoryid, int type, int page) {
        JsonObject rank = null;
        for (JsonElement e : data.getAsJsonArray("rankCategory")) {
            if (e.getAsJsonObject().get("id").getAsInt() == categoryid) {
                rank = e.getAsJsonObject();
            }
        }
        if (rank == null) {
            return fail(404, "榜单不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : listed()) {
            if ((type == 0 || str(b, "channel").equals(String.valueOf(type)))
                    && (!rank.has("is_done") || str(rank, "is_done").equals(str(b, "is_done")))) {
                list.add(b);
            }
        }
        String sort = str(rank, "sort");
        if (sort.equals("shelf")) {
            Map<String, Integer> counts = new HashMap<>();
            for (User u : new HashSet<>(usersByToken.values())) {
                for (String bid : u.shelf.keySet()) {
                    counts.merge(bid, 1, Integer::sum);
                }
            }
            list.sort(Comparator.<JsonObject>comparingInt(b -> -counts.getOrDefault(str(b, "bid"), 0)).thenComparing(byNumber("pops")));
        } else {
            list.sort(byNumber(sort));
        }
        return ok(listOf(views(page(list, page))));
    }

    // ---------- 书豆 / 阅读券 / 反馈 ----------

    private JsonObject egoldIndex(User user, int type) {
        JsonObject o = null;
        for (JsonElement e : data.getAsJsonArray("egoldIndex")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                o = e.getAsJsonObject().deepCopy();
            }
        }
        if (o == null) {
            return fail(400, "参数错误");
        }
        o.remove("type");
        o.addProperty("current", type == 0 ? user.egold : readTime(user));
        JsonArray list = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if ("0".equals(str(g.getAsJsonObject(), "type")) == (type == 1)) {
                list.add(goodsView(g.getAsJsonObject()));
            }
        }
        o.add("list", list);
        return ok(o);
    }

    private JsonObject goods(String id) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (str(g.getAsJsonObject(), "id").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject goodsView(JsonObject goods) {
        JsonObject o = goods.deepCopy();
        o.remove("reward");
        return o;
    }

    private JsonObject exchange(User user, JsonObject goods) {
        if (goods == null) {
            return fail(404, "商品不存在");
        }
        int stock = Integer.parseInt(str(goods, "stock"));
        int price = Integer.parseInt(str(goods, "price"));
        if (stock <= 0) {
            return fail(400, "库存不足");
        }
        if ("0".equals(str(goods, "type"))) {
            if (readTime(user) < price) {
                return fail(400, "今日阅读时长不足");
            }
            user.readTime -= price;
        } else {
            if (user.egold < price) {
                return fail(400, "书豆不足");
            }
            addEgold(user, -price, "兑换" + str(goods, "title"), "书豆兑换");
        }
        JsonObject reward = goods.getAsJsonObject("reward");
        if (reward.has("egold")) {
            addEgold(user, reward.get("egold").getAsInt(), str(goods, "title"), "阅读时长兑换");
        }
        if (reward.has("ticket")) {
            grantTicket(user, str(reward, "ticket"));
        }
        if (reward.has("vip_days")) {
            extendVip(user, reward.get("vip_days").getAsInt());
        }
        goods.addProperty("stock", String.valueOf(stock - 1));
        goods.addProperty("saled", String.valueOf(Integer.parseInt(str(goods, "saled")) + 1));
        return ok(new JsonObject(), "兑换成功");
    }

    private void addEgold(User user, int amount, String title, String desc) {
        user.egold += amount;
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("prefix", amount >= 0 ? "0" : "1");
        r.addProperty("egold", String.valueOf(Math.abs(amount)));
        r.addProperty("desc", desc);
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        user.egoldLog.add(r);
    }

    private void grantTicket(User user, String tid) {
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "tid").equals(tid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(++seq));
                o.addProperty("title", str(t, "title"));
                o.addProperty("thumb", str(t, "thumb"));
                o.addProperty("is_use", "0");
                o.addProperty("expries_time", String.valueOf(now() + t.get("days").getAsInt() * 86400L));
                o.addProperty("use_time", "0");
                user.tickets.add(o);
            }
        }
    }

    private JsonObject applyEcoupon(User user, String id) {
        for (JsonObject t : user.tickets) {
            if (str(t, "id").equals(id)) {
                if (!"0".equals(str(t, "is_use"))) {
                    return fail(400, "阅读券已使用");
                }
                if (Long.parseLong(str(t, "expries_time")) < now()) {
                    return fail(400, "阅读券已过期");
                }
                t.addProperty("is_use", "1");
                t.addProperty("use_time", String.valueOf(now()));
                return ok(new JsonObject(), "使用成功");
            }
        }
        return fail(404, "阅读券不存在");
    }

    // 通用反馈 sign = st + contact；章节纠错 sign = st + bid + book_cid
    private JsonObject feedback(User user, Map<String, String> p) {
        boolean chapter = p.containsKey("bid");
        JsonObject bad = checkSign(p, p.get("st") + (chapter ? p.get("bid") + p.get("book_cid") : p.getOrDefault("contact", "")));
        if (bad != null) {
            return bad;
        }
        if (p.getOrDefault("content", "").trim().isEmpty()) {
            return fail(400, "请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        for (String key : new String[]{"content", "contact", "type", "bid", "book_cid"}) {
            if (p.containsKey(key)) {
                f.addProperty(key, p.get(key));
            }
        }
        f.addProperty("mobile", user.mobile);
        f.addProperty("create_time", now());
        feedbacks.add(f);
        System.out.println("[feedback] " + f);
        return ok(new JsonObject(), "反馈成功");
    }

    private JsonObject checkSign(Map<String, String> p, String signed) {
        String st = p.get("st");
        if (st == null || !st.matches("\\d+") || !sign(signed).equals(p.get("sign"))) {
            return fail(403, "签名错误");
        }
        if (Long.parseLong(st) < now()) {
            return fail(403, "请求已过期");
        }
        return null;
    }

    // ---------- 会员 / 订单 ----------

    private JsonObject memberIndex(User user) {
        JsonObject vip = data.getAsJsonObject("vip");
        JsonObject o = new JsonObject();
        o.add("user", userJson(user, null));
        JsonArray list = new JsonArray();
        for (JsonElement e : vip.getAsJsonArray("list")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            product.remove("days");
            list.add(product);
        }
        o.add("list", list);
        o.add("supervip", vip.get("supervip"));
        o.add("xieyi", vip.get("xieyi"));
        o.add("rule", vip.get("rule"));
        return ok(o);
    }

    private JsonObject userBuy(User user, Map<String, String> p) {
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonObject("vip").getAsJsonArray("list")) {
            if (str(e.getAsJsonObject(), "id").equals(p.get("id"))) {
                product = e.getAsJsonObject();
            }
        }
        String type = p.get("type");
        if (product == null || !("1".equals(type) || "2".equals(type))) {
            return fail(400, "参数错误");
        }
        // No request goes to WeChat Pay or Alipay: the payment fields below are built locally, and
        // the order stays unpaid until markPaid is called.
        Order order = new Order();
        order.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        order.user = user;
        order.product = product;
        order.source = "1".equals(type) ? "微信支付" : "支付宝";
        order.createTime = now();
        orders.put(order.id, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        if ("2".equals(type)) {
            o.addProperty("alipayInfo", "out_trade_no=" + order.id + "&subject=" + str(product, "title")
                    + "&total_amount=" + String.format("%.2f", Integer.parseInt(str(product, "price")) / 100.0) + "&sign=" + sign(order.id));
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The app id is a fixed placeholder and the sign uses this server's own sign scheme,
            // not a signature issued by a payment provider.
            o.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
            o.addProperty("partnerid", "local");
            o.addProperty("prepayid", "wx" + order.id);
            o.addProperty("noncestr", nonce);
            o.addProperty("timestamp", String.valueOf(order.createTime));
            o.addProperty("sign", sign(order.id + nonce));
        }
        return ok(o);
    }

    private JsonObject vipBuyList(User user, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && order.paid) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(order.product, "title"));
                o.addProperty("money", str(order.product, "price"));
                o.addProperty("vip_begin_time", String.valueOf(order.vipBegin));
                o.addProperty("vip_end_time", String.valueOf(order.vipEnd));
                o.addProperty("create_time", String.valueOf(order.createTime));
                o.addProperty("source", order.source);
                o.addProperty("orderno", order.id);
                list.add(0, o);
            }
        }
        return ok(listOf(toArray(page(list, page))));
    }

    // ---------- 工具 ----------

    /** BasePresent.getSign's scheme: URL-safe Base64 (no padding) of MD5(s + " com.ralvobex"). */
    static String sign(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((s + " com.ralvobex").getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(md5);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject ok(JsonElement data) {
        return ok(data, "success");
    }

    private JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", new JsonObject());
        return o;
    }

    private JsonObject view(JsonObject book) {
        JsonObject o = book.deepCopy();
        for (String key : new String[]{"chapters", "channel", "categoryid", "create_time"}) {
            o.remove(key);
        }
        return o;
    }

    private JsonArray views(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject b : list) {
            a.add(view(b));
        }
        return a;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static Comparator<JsonObject> byNumber(String key) {
        return Comparator.comparingLong(b -> -Long.parseLong(b.get(key).getAsString()));
    }

    private static int intParam(Map<String, String> p, String key) {
        return Integer.parseInt(p.getOrDefault(key, "0"));
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String part : (s == null ? "" : s).split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void parseForm(String body, Map<String, String> params) {
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // 数据里的相对地址（封面、音频、页面）补全为本服务器地址
    private void resolveUrls(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::resolveUrls);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (URL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive() && !v.getAsString().isEmpty()
                        && !v.getAsString().startsWith("http")) {
                    entry.setValue(new JsonPrimitive(root + v.getAsString()));
                } else {
                    resolveUrls(v);
                }
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    // 封面等图片：按名字取色的纯色 PNG
    private static byte[] image(String name) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // 新版本安装包：4KB 的占位字节（只下载，不安装）
    private static byte[] apk() {
        byte[] b = new byte[4096];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) i;
        }
        return b;
    }

    // 有声章节：8kHz 8位单声道的静音 WAV
    private static byte[] silence(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}
