package dalsanex.tingshu.stub.server;

import static dalsanex.tingshu.stub.server.ContentApi.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import dalsanex.tingshu.stub.server.ApiServer.Err;
import dalsanex.tingshu.stub.server.ApiServer.Req;
import dalsanex.tingshu.stub.server.Catalogue.Album;

/**
 * Users and their data, in memory: device register, tickets, QR and SMS login stand-ins, collections, recent plays
 * (from the play-log reports), purchases, VIP, orders (always unpaid unless a test marks them paid), reports.
 * An account is found by the caller's access token (X-AUTH-AT); an unknown token gets a visitor account of its own.
 */
final class UserApi {
    private static final long AT_LIFE = 7_200_000L, RT_LIFE = 2_592_000_000L;

    static final class Listen { long id, albumId, time; int section, pos; }
    static final class Account {
        String openId, nickname, phone; long userId, vipEnd;
        final LinkedHashMap<Long, Long> collected = new LinkedHashMap<>();
        final List<Listen> recents = new ArrayList<>();
        final Map<Long, TreeSet<Integer>> bought = new HashMap<>();
        final Map<Long, Long> boughtAt = new HashMap<>();
        final Map<Integer, Integer> turns = new HashMap<>();
    }
    static final class Qr {
        String key, type; long created, life; int status; Account account; JsonObject ticket;
        boolean expired() { return status != 1 && System.currentTimeMillis() - created > life; }
    }
    static final class Order { String orderId; Account account; int type, realPrice; String id, items; int status; Long payTime; }

    private final ApiServer s;
    private final Catalogue c;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> tokens = new HashMap<>(), phones = new HashMap<>();
    private final Map<String, Qr> qrs = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Account nobody = new Account();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<ApiServer.Report> reports = new CopyOnWriteArrayList<>();
    volatile String latestOrder;
    private String latestQr;
    /** Life of new QR codes (login, pay, exchange), ms; tests shorten it with {@code /test/qrcode/life}. */
    volatile long qrLife = 300_000L;
    private long nextId = 1;

    UserApi(ApiServer s) { this.s = s; this.c = s.cat; }

    private void route(String path, Function<Req, Object> h) {
        s.route(path, r -> { synchronized (this) { return h.apply(r); } });
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The caller's account, or null without any token. */
    synchronized Account acct(Req r) {
        if (r.token == null || r.token.isBlank()) return null;
        return tokens.computeIfAbsent(r.token, t -> newAccount(null));
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.userId = 100000 + nextId++;
        a.openId = phone == null ? null : "open-" + a.userId;
        a.phone = phone;
        a.nickname = phone == null ? "游客" : "听友" + phone.substring(Math.max(0, phone.length() - 4));
        return a;
    }

    private Account user(String phone) { return phones.computeIfAbsent(phone, this::newAccount); }

    synchronized Set<Long> collected(Req r) {
        Account a = acct(r);
        return a == null ? Set.of() : new HashSet<>(a.collected.keySet());
    }

    /** Albums the user heard or kept (for guess-you-like). */
    synchronized Set<Long> known(Req r) {
        Account a = acct(r);
        Set<Long> k = new HashSet<>();
        if (a != null) { k.addAll(a.collected.keySet()); a.recents.forEach(l -> k.add(l.albumId)); }
        return k;
    }

    /** The user's window index for a discover module; step 1 moves it on ("change"). */
    synchronized int turn(Req r, int moduleId, int step) {
        Account a = acct(r);
        return (a == null ? nobody : a).turns.merge(moduleId, step, Integer::sum);
    }

    /** A paid or VIP chapter: VIP in effect for VIP albums, or the chapter bought. */
    synchronized boolean canHear(Req r, Album al, int section) {
        Account a = acct(r);
        if (a == null) return false;
        return (al.vip && a.vipEnd > System.currentTimeMillis()) || a.bought.getOrDefault(al.id, new TreeSet<>()).contains(section);
    }

    private JsonObject userInfo(Account a) {
        return obj("openId", a.openId, "userId", a.userId, "nickname", a.nickname, "cover", s.base() + "/img/user-" + a.userId + ".png",
                "vipEndTime", a.vipEnd > 0 ? a.vipEnd : -1, "serverTime", System.currentTimeMillis());
    }

    /** New tokens for the account, as the SDK's UserTicket. */
    private JsonObject ticket(Account a) {
        String at = "at-" + hex(12), rt = "rt-" + hex(12);
        tokens.put(at, a);
        tokens.put(rt, a);
        JsonObject t = obj("at", at, "rt", rt, "atExpireTime", AT_LIFE, "rtExpireTime", RT_LIFE);
        if (a.phone != null) t.add("info", userInfo(a));
        return t;
    }

    private Qr qr(String key) { return qrs.get(key == null ? latestQr : key); }

    synchronized boolean qrStep(String key, int status, String phone) {
        Qr q = qr(key);
        if (q == null || q.expired()) return false;
        q.status = status;
        if (status == 1 && q.account == null) {
            q.account = user(phone == null ? c.d.qrUserPhone : phone);
            q.ticket = ticket(q.account);
        }
        return true;
    }

    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId == null ? latestOrder : orderId);
        if (o == null) return false;
        if (o.status == 1) return true;
        o.status = 1;
        o.payTime = System.currentTimeMillis();
        if (o.type == 1) {
            JsonObject g = gear(o.id);
            o.account.vipEnd = Math.max(o.payTime, o.account.vipEnd) + g.get("goodsNum").getAsLong() * 86_400_000L;
        } else {
            Album al = c.album(Long.parseLong(o.id));
            o.account.bought.computeIfAbsent(al.id, k -> new TreeSet<>()).addAll(Catalogue.parseRanges(o.items));
            o.account.boughtAt.put(al.id, o.payTime);
        }
        return true;
    }

    private JsonObject gear(String id) {
        for (JsonElement e : c.d.vipGears) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Paid sections of an album the account has not bought yet. */
    private List<Integer> unbought(Album al, Account a) {
        List<Integer> l = new ArrayList<>();
        Set<Integer> has = a == null ? Set.of() : a.bought.getOrDefault(al.id, new TreeSet<>());
        for (int i = 1; i <= al.chapters; i++) if (!al.freeSection(i) && !has.contains(i)) l.add(i);
        return l;
    }

    private static int priceOf(Album al, int sections) { return al.payType == 1 ? (sections > 0 ? al.price : 0) : al.price * sections; }

    private Object offsetPage(List<JsonObject> all, Req r, String listKey) {
        int from = (int) Math.max(0, r.l("refer", 0)), size = r.i("pageSize", 20);
        JsonArray l = new JsonArray();
        all.stream().skip(from).limit(size).forEach(l::add);
        return obj(listKey, l, "total", all.size(), "refer", from + size >= all.size() ? "end" : String.valueOf(from + size));
    }

    private JsonObject withAlbum(Album al, Set<Long> collected, Object... kv) {
        JsonObject o = c.albumJson(al, collected);
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    void register() {
        route("/config/init", r -> c.d.apps.containsValue(r.s("appKey", "")) ? obj("lrid", "lr-" + hex(8)) : new Err(1002, "appKey 无效"));
        route("/user/token/ticket", r -> {
            Account a = tokens.get(r.s("rt", ""));
            if (a == null) a = tokens.get(r.s("at", ""));
            return ticket(a != null ? a : newAccount(null));
        });
        Function<Req, Object> info = r -> {
            String openId = r.s("openid", "");
            Account a = phones.values().stream().filter(x -> x.openId.equals(openId)).findFirst().orElse(acct(r));
            return a == null || a.phone == null ? new Err(1, "未登录") : userInfo(a);
        };
        route("/user/info", info);
        route("/user/vipInfo", info);
        route("/user/logout", r -> { if (r.token != null) tokens.remove(r.token); return null; });

        route("/user/login/qrcode", r -> {
            Qr q = new Qr();
            q.key = hex(8);
            q.type = r.s("type", "lr");
            q.created = System.currentTimeMillis();
            q.life = qrLife;
            qrs.put(q.key, q);
            latestQr = q.key;
            return obj("key", q.key, "url", s.base() + "/phone/qrcode?key=" + q.key + "&type=" + q.type, "expireTime", qrLife);
        });
        route("/user/login/qrcodeStatus", r -> {
            Qr q = qrs.get(r.s("key", ""));
            if (q == null) return new Err(1, "二维码不存在");
            if (q.expired()) return obj("status", 3);
            if (q.status != 1) return obj("status", q.status);
            qrs.remove(q.key); // a confirmed code hands out its ticket once
            JsonObject o = q.ticket.deepCopy();
            o.addProperty("status", 1);
            o.add("userInfo", o.get("info")); // QRCodeStatus names it "info" through serialization.JsonName
            return o;
        });
        route("/user/login/sms", r -> {
            String phone = r.s("phone", "");
            if (!phone.matches("1\\d{10}")) return new Err(1, "手机号格式错误");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            // The code is only printed to the server's standard output, not sent to the phone by
            // text message, so a test reads it from the console or from /test/sms.
            System.out.println("[stub-server] SMS code for " + phone + ": " + code);
            return null;
        });
        route("/user/login/phone", r -> {
            String phone = r.s("phone", ""), code = r.s("code", "");
            if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return new Err(1, "验证码错误");
            smsCodes.remove(phone);
            return ticket(user(phone));
        });

        route("/user/collection/add", r -> {
            Account a = acct(r);
            Album al = c.album(r.l("bookAlbumId", 0));
            if (a == null) return new Err(1, "未登录");
            if (al == null) return new Err(4001, "资源不存在");
            a.collected.remove(al.id);
            if (!"1".equals(r.s("opType", "0"))) a.collected.put(al.id, System.currentTimeMillis());
            return null;
        });
        route("/user/collection/list", r -> {
            Account a = acct(r);
            List<Long> ids = new ArrayList<>(a == null ? Set.of() : a.collected.keySet());
            Collections.reverse(ids);
            Set<Long> mine = new HashSet<>(ids);
            return offsetPage(ids.stream().map(id -> c.albumJson(c.album(id), mine)).collect(Collectors.toList()), r, "collectionBookAlbumList");
        });
        route("/user/recent/listen/list", r -> {
            Account a = acct(r);
            Set<Long> mine = a == null ? Set.of() : a.collected.keySet();
            List<JsonObject> l = a == null ? List.of() : a.recents.stream().map(x -> withAlbum(c.album(x.albumId), mine,
                    "listenLogId", x.id, "modifyTime", x.time, "listPos", x.section, "playPos", x.pos, "updateType", 0)).collect(Collectors.toList());
            return offsetPage(l, r, "recentListenList");
        });
        route("/user/recent/listen/del", r -> {
            Account a = acct(r);
            Set<Long> ids = new HashSet<>();
            if (r.body != null && r.body.has("listenLogIds")) r.body.getAsJsonArray("listenLogIds").forEach(e -> ids.add(e.getAsLong()));
            if (a != null) a.recents.removeIf(x -> ids.contains(x.id) || ids.contains(x.albumId));
            return null;
        });
        route("/user/purchased/list", r -> {
            Account a = acct(r);
            List<Long> ids = new ArrayList<>(a == null ? Set.of() : a.boughtAt.keySet());
            ids.sort((x, y) -> Long.compare(a.boughtAt.get(y), a.boughtAt.get(x)));
            Set<Long> mine = a == null ? Set.of() : a.collected.keySet();
            JsonArray l = new JsonArray();
            Catalogue.page(ids, r.i("pageNum", 1), r.i("pageSize", 20)).forEach(id ->
                    l.add(withAlbum(c.album(id), mine, "latestBuyTime", a.boughtAt.get(id))));
            return obj("purchasedItemList", l, "list", l, "total", ids.size());
        });

        route("/pay/vip/gears", r -> obj("vipSuits", c.d.vipGears));
        route("/pay/order/channel", r -> obj("list", List.of(obj("id", "wx", "name", "微信支付"))));
        route("/pay/order/queryPrice", r -> {
            Album al = c.album(r.l("bookAlbumId", 0));
            if (al == null) return new Err(4001, "资源不存在");
            Account a = acct(r);
            List<Integer> free = new ArrayList<>(), paid = new ArrayList<>(), left = unbought(al, a);
            for (int i = 1; i <= al.chapters; i++) (al.freeSection(i) ? free : paid).add(i);
            List<Integer> bought = paid.stream().filter(i -> !left.contains(i)).collect(Collectors.toList());
            int price = priceOf(al, paid.size()), can = al.payType == 0 ? 0 : priceOf(al, left.size());
            return obj("priceType", al.payType, "frees", Catalogue.ranges(free), "buys", Catalogue.ranges(bought),
                    "boughtStatus", left.isEmpty() ? 0 : bought.isEmpty() ? 2 : 1, "price", price, "realPrice", price,
                    "canBuys", al.payType == 0 ? "" : Catalogue.ranges(left), "canBuysPrice", can, "canBuysRealPrice", can);
        });
        route("/pay/order/create", r -> {
            Account a = acct(r);
            if (a == null || a.phone == null) return new Err(1, "请先登录");
            Order o = new Order();
            o.type = r.i("type", 0);
            o.id = r.s("id", "");
            o.realPrice = r.i("realPrice", -1);
            if (o.type == 1) {
                JsonObject g = gear(o.id);
                if (g == null) return new Err(4001, "套餐不存在");
                if (o.realPrice != g.get("nowPrice").getAsInt()) return new Err(1, "价格已变化");
            } else {
                Album al = o.id.matches("\\d+") ? c.album(Long.parseLong(o.id)) : null;
                if (al == null || al.payType == 0) return new Err(4001, "资源不可购买");
                List<Integer> left = unbought(al, a), want = al.payType == 1 ? left : Catalogue.parseRanges(r.s("items", ""));
                if (want.isEmpty() || !left.containsAll(want)) return new Err(1, "所选章节无需购买");
                if (o.realPrice != priceOf(al, want.size())) return new Err(1, "价格已变化");
                o.items = Catalogue.ranges(want);
            }
            o.account = a;
            o.orderId = "ord-" + hex(8);
            orders.put(o.orderId, o);
            latestOrder = o.orderId;
            return obj("orderId", o.orderId, "codePath", s.base() + "/phone/pay?orderId=" + o.orderId, "expireTime", qrLife, "realPrice", o.realPrice);
        });
        route("/pay/order/status", r -> {
            Order o = orders.get(r.s("orderId", ""));
            return o == null ? new Err(4001, "订单不存在") : obj("orderId", o.orderId, "status", o.status, "payTime", o.payTime);
        });
        route("/pay/exchange/init", r -> {
            String key = hex(8);
            return obj("key", key, "url", s.base() + "/phone/exchange?key=" + key, "expireTime", qrLife);
        });

        // Reports (URLConstants): kept as received; a play log also moves the album to the top of recent plays.
        for (String p : List.of("/report/playLog", "/yyting/upload/playAndDown", "/yyting/upload/playFailEvent")) {
            route(p, r -> {
                JsonObject f = r.body != null ? r.body : ApiServer.GSON.toJsonTree(r.p).getAsJsonObject();
                reports.add(new ApiServer.Report(r.path, f, r.token, System.currentTimeMillis()));
                Album al = c.album(r.l("entityId", 0));
                Account a = acct(r);
                if (a != null && al != null && "play".equals(r.s("opType", ""))) {
                    Listen l = a.recents.stream().filter(x -> x.albumId == al.id).findFirst().orElseGet(Listen::new);
                    a.recents.remove(l);
                    if (l.id == 0) l.id = nextId++;
                    l.albumId = al.id;
                    l.section = r.i("section", 1);
                    l.pos = r.i("stopTime", 0);
                    l.time = System.currentTimeMillis();
                    a.recents.add(0, l);
                }
                return null;
            });
        }

        // The phone's side of QR codes (stand-ins: nothing is paid or redeemed here).
        route("/phone/qrcode", r -> obj("key", r.s("key", ""), "msg", "确认登录：POST /test/qrcode/confirm?key=" + r.s("key", "")));
        route("/phone/pay", r -> obj("orderId", r.s("orderId", ""), "status", 0, "msg", "支付服务为占位，订单始终未支付"));
        route("/phone/exchange", r -> new Err(1, "兑换码无效"));

        // Control endpoints for tests and hand tries; the app never calls them.
        route("/test/qrcode/scan", r -> qrStep(r.p.get("key"), 2, null) ? null : new Err(1, "no such QR code"));
        route("/test/qrcode/confirm", r -> qrStep(r.p.get("key"), 1, r.p.get("phone")) ? null : new Err(1, "no such QR code"));
        route("/test/qrcode/life", r -> { qrLife = r.l("ms", 300_000L); return null; });
        route("/test/order/paid", r -> markPaid(r.p.get("orderId")) ? null : new Err(1, "no such order")); // TEST ONLY
        route("/test/sms", r -> obj("phone", r.s("phone", ""), "code", smsCodes.get(r.s("phone", ""))));
        route("/test/reports", r -> ApiServer.GSON.toJsonTree(reports));
        route("/test/down", r -> { s.setDown(Boolean.parseBoolean(r.s("on", "true"))); return null; });
        route("/test/upgrade", r -> { s.setUpgradeAvailable(Boolean.parseBoolean(r.s("on", "true"))); return null; });
        route("/test/album", r -> { s.addAlbum(r.l("id", 0L), r.s("name", ""), r.i("category", 1)); return null; });
    }
}
