/*
 * Stands in for the backend's account side: SMS codes (printed to stdout as the SMS gateway's
 * stand-in), register, login tokens, profile, password and phone changes, version check, feedback,
 * messages, red packets, the money ledger with withdrawals, and the address book.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.*;

final class Accounts {

    static final class User {
        int id, points, stars, starterms, wrongPasswords;
        String cellphone, password, name, head = "", clientId = "", created;
        long balance, income;
        double latitude, longitude;
        final List<JSONObject> coupons = new ArrayList<>(), addresses = new ArrayList<>(), messages = new ArrayList<>(),
                ledger = new ArrayList<>(), exchanges = new ArrayList<>();
    }

    /**
     * Users, tokens, SMS codes and feedback live only in these static in-memory collections for
     * the life of the JVM, so nothing outlasts a restart.
     */
    static final Map<Integer, User> USERS = new LinkedHashMap<>();
    static final Map<String, Integer> TOKENS = new HashMap<>();
    static final Map<String, String[]> CODES = new HashMap<>();
    static final List<JSONObject> FEEDBACK = new ArrayList<>();
    static JSONObject version;
    private static int nextUser = 1;

    static void seed(JSONObject seed) throws java.io.IOException {
        for (Object o : seed.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User();
            u.id = j.getIntValue("id");
            u.cellphone = j.getString("cellphone");
            u.password = j.getString("password");
            u.name = j.getString("name");
            u.balance = cents(j.getString("balance"));
            u.points = j.getIntValue("points");
            u.created = later(-24 * 90);
            for (Object c : j.getJSONArray("coupons")) {
                JSONObject cj = (JSONObject) c;
                addCoupon(u, cj.getIntValue("amount"), cj.getIntValue("days"));
            }
            for (Object a : j.getJSONArray("addresses")) {
                JSONObject aj = (JSONObject) a;
                saveAddress(u, new JSONObject(true), aj.getString("contact_name"), aj.getString("contact_cellphone"),
                        aj.getString("location_addr"), aj.getString("detail_addr"), aj.getDoubleValue("latitude"), aj.getDoubleValue("longitude"));
            }
            USERS.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        version = seed.getJSONObject("version");
        putFile(version.getString("apk"), apk(version.getString("name")));
    }

    static void routes() {
        route("/api/v1/user/validecode", true, r -> {
            String phone = r.s("cellphone");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            String code = digits(6);
            CODES.put(phone, new String[]{code, now()});
            System.out.println("[sms] " + phone + " code " + code);
            // Besides the stdout line, the code is put in the system property backend.sms.<phone>,
            // so code running in the same JVM can read it back; no SMS is sent anywhere.
            System.setProperty("backend.sms." + phone, code);
            return ok("验证码已发送", null);
        });
        route("/api/v1/user/register", true, r -> {
            String phone = r.s("cellphone");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            if (!useCode(phone, r.s("validCode"))) return fail("验证码错误或已过期");
            String bad = badPassword(r.s("password"));
            if (bad != null) return fail(bad);
            User u = new User();
            u.id = nextUser++;
            u.cellphone = phone;
            u.password = r.s("password");
            u.name = r.s("name").isEmpty() ? "用户" + phone.substring(7) : r.s("name");
            u.clientId = r.s("clientId");
            u.latitude = r.d("latitude");
            u.longitude = r.d("longitude");
            u.created = now();
            USERS.put(u.id, u);
            addCoupon(u, 5, 30);
            message(u, "注册成功，送您一个5元红包，30天内下单可用");
            return ok("注册成功", obj("token", login(u), "uid", u.id));
        });
        route("/api/v1/user/auth", true, r -> {
            User u = byPhone(r.s("cellphone"));
            if (u == null) return fail("该手机号未注册");
            // After three wrong passwords in a row, a login also needs a good SMS code.
            if (u.wrongPasswords >= 3 && !useCode(u.cellphone, r.s("validCode")))
                return obj("status", false, "msg", "请输入短信验证码", "data", obj("validCode", "请输入短信验证码"));
            if (!u.password.equals(r.s("password"))) {
                u.wrongPasswords++;
                return obj("status", false, "msg", "密码错误", "data", obj("password", "手机号或密码错误"));
            }
            u.wrongPasswords = 0;
            if (!r.s("clientId").isEmpty()) u.clientId = r.s("clientId");
            return ok("登录成功", obj("token", login(u), "uid", u.id));
        });
        route("/api/v1/user/reset-password", true, r -> {
            User u = byPhone(r.s("cellphone"));
            if (u == null) return fail("该手机号未注册");
            if (!useCode(u.cellphone, r.s("validCode"))) return fail("验证码错误或已过期");
            String bad = badPassword(r.s("password"));
            if (bad != null) return fail(bad);
            u.password = r.s("password");
            return ok("密码重置成功，请重新登录", null);
        });
        route("/api/v1/user/profile-details", false, r -> ok("", profile(r.u)));
        route("/api/v1/user/update-password", false, r -> {
            if (!r.u.password.equals(r.s("oldpass"))) return fail("原密码错误");
            String bad = badPassword(r.s("newpass"));
            if (bad != null) return fail(bad);
            r.u.password = r.s("newpass");
            return ok("密码修改成功，请重新登录", null);
        });
        route("/api/v1/user/change-cellphone", false, r -> {
            String phone = r.s("newcellphone");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            if (byPhone(phone) != null) return fail("该手机号已被使用");
            if (!useCode(phone, r.s("validCode"))) return fail("验证码错误或已过期");
            r.u.cellphone = phone;
            return ok("手机号修改成功，请重新登录", null);
        });
        route("/api/v1/user/profile", false, r -> {
            if (r.p.containsKey("name")) {
                if (r.s("name").isEmpty()) return fail("昵称不能为空");
                r.u.name = r.s("name");
            }
            if (r.p.containsKey("headimgurl")) r.u.head = r.s("headimgurl");
            return ok("修改成功", null);
        });
        route("/api/v1/user/update-clientid", false, r -> {
            r.u.clientId = r.s("clientId");
            return ok("更新成功", null);
        });
        route("/api/v1/user/logout", false, r -> {
            TOKENS.remove(r.headers.get("x-request-auth"));
            return ok("已退出登录", null);
        });
        route("/api/v1/user/version-update", true, r -> {
            int mine;
            try { mine = Integer.parseInt(r.headers.getOrDefault("x-version-id", "").trim()); } catch (NumberFormatException e) { mine = 0; }
            boolean newer = mine < version.getIntValue("code");
            return ok(newer ? "发现新版本" : "已是最新版本", obj("is_update", newer ? 1 : 0, "apk_url", fileUrl(version.getString("apk")),
                    "version_code", version.getIntValue("code"), "version_name", version.getString("name"), "description", version.getString("notes")));
        });
        route("/api/v1/feedback/release-feedback", false, r -> {
            if (r.s("feedback").isEmpty()) return fail("请填写反馈内容");
            FEEDBACK.add(obj("user_id", r.u.id, "feedback", r.s("feedback"), "created_at", now()));
            return ok("提交成功，感谢您的反馈", null);
        });
        route("/api/v1/poi/set-location", false, r -> {
            r.u.latitude = r.d("latitude");
            r.u.longitude = r.d("longitude");
            return ok("", null);
        });
        route("/api/v1/message/messages", false, r ->
                r.u.messages.isEmpty() ? fail("没有消息") : ok("获取成功", page(r.u.messages, r.i("page"))));
        route("/api/v1/message/del-message", false, r -> {
            r.u.messages.removeIf(m -> m.getString("id").equals(r.s("id")));
            return ok("删除成功", null);
        });
        route("/api/v1/message/del-all-messages", false, r -> {
            r.u.messages.clear();
            return ok("已全部删除", null);
        });
        route("/api/v1/user/coupon-list", false, r -> ok("", coupons(r.u, false)));
        route("/api/v1/user/coupon-valid-list", false, r -> ok("", coupons(r.u, true)));
        route("/api/v1/order/cash-trade-details", false, r -> ok("", page(r.u.ledger, r.i("page"))));
        route("/api/v1/order/account-cash-out", false, r -> {
            long value = cents(r.s("cash_value"));
            if (value <= 0) return fail("请输入正确的提现金额");
            if (value > r.u.balance) return fail("余额不足");
            String to = !r.s("alipay_number").isEmpty() ? "支付宝账户" + r.s("alipay_number")
                    : !r.s("bank_number").isEmpty() ? r.s("bank_name") + "银行卡" + r.s("bank_number") : null;
            if (to == null) return fail("请填写收款账号");
            if (r.s("user_name").isEmpty()) return fail("请填写收款人姓名");
            // Only the in-memory balance, the ledger row and a message change here; no money moves
            // to the Alipay account or bank card named in the request.
            r.u.balance -= value;
            ledger(r.u, "withdraw", value, 0);
            message(r.u, "您已申请提现" + money(value) + "元到" + to + "（" + r.s("user_name") + "），请留意到账");
            return ok("提现申请已提交", null);
        });
        route("/api/v1/address/addresses", false, r -> ok("", new JSONArray(new ArrayList<>(r.u.addresses))));
        route("/api/v1/address/create-address", false, r -> {
            if (r.s("contact_name").isEmpty() || r.s("contact_cellphone").isEmpty() || r.s("location_addr").isEmpty())
                return fail("请填写完整的地址信息");
            saveAddress(r.u, new JSONObject(true), r.s("contact_name"), r.s("contact_cellphone"), r.s("location_addr"),
                    r.s("detail_addr"), r.d("latitude"), r.d("longitude"));
            return ok("添加成功", null);
        });
        route("/api/v1/address/update-address", false, r -> {
            JSONObject a = address(r.u, r.s("address_id"));
            if (a == null) return fail("地址不存在");
            if (r.s("contact_name").isEmpty() || r.s("contact_cellphone").isEmpty() || r.s("location_addr").isEmpty())
                return fail("请填写完整的地址信息");
            saveAddress(r.u, a, r.s("contact_name"), r.s("contact_cellphone"), r.s("location_addr"),
                    r.s("detail_addr"), r.d("latitude"), r.d("longitude"));
            return ok("修改成功", null);
        });
        route("/api/v1/address/delete-address", false, r -> {
            JSONObject a = address(r.u, r.s("address_id"));
            if (a == null) return fail("地址不存在");
            r.u.addresses.remove(a);
            if (a.getIntValue("default_status") == 1 && !r.u.addresses.isEmpty())
                r.u.addresses.get(0).put("default_status", 1);
            return ok("删除成功", null);
        });
        route("/api/v1/address/default-address", false, r -> {
            for (JSONObject a : r.u.addresses) if (a.getIntValue("default_status") == 1) return ok("", a);
            return fail("没有收货地址");
        });
        route("/api/v1/address/set-default", false, r -> {
            JSONObject a = address(r.u, r.s("address_id"));
            if (a == null) return fail("地址不存在");
            for (JSONObject x : r.u.addresses) x.put("default_status", x == a ? 1 : 0);
            return ok("设置成功", null);
        });
    }

    static User byToken(String token) {
        Integer id = token == null ? null : TOKENS.get(token.trim());
        return id == null ? null : USERS.get(id);
    }

    static User byPhone(String phone) {
        for (User u : USERS.values()) if (u.cellphone.equals(phone)) return u;
        return null;
    }

    private static String login(User u) {
        String token = hex(bytes(16));
        TOKENS.put(token, u.id);
        return token;
    }

    /** A code is good once, for ten minutes after it was sent. */
    private static boolean useCode(String phone, String code) {
        String[] c = CODES.get(phone);
        if (c == null || !c[0].equals(code) || before(c[1], LocalDateTime.now().minusMinutes(10).format(TIME))) return false;
        CODES.remove(phone);
        return true;
    }

    private static String badPassword(String p) {
        return p.length() < 6 || p.length() > 18 ? "密码长度为6-18位" : null;
    }

    private static JSONObject profile(User u) {
        JSONArray valid = coupons(u, true);
        JSONObject p = obj("user_id", u.id, "name", u.name, "cellphone", u.cellphone, "user", obj("id", u.id, "cellphone", u.cellphone),
                "headimgurl", u.head, "remain_money", yuan(u.balance), "gift_money", 0, "income", yuan(u.income),
                "pub_integrate", String.valueOf(u.points), "integrate", u.points, "stars", u.stars, "starterms", u.starterms,
                "pubcount", Orders.count(u, "pub"), "servecount", Orders.count(u, "serve"), "cancelCount", Orders.count(u, "cancel"),
                "notCommentCount", Orders.count(u, "uncommented"), "couponsNum", String.valueOf(valid.size()),
                "newsCount", u.messages.size(), "audit", 1, "user_type", 0, "created_at", u.created, "updated_at", u.created);
        return obj("profile", new JSONArray(List.of(p)), "income", yuan(u.income), "coupons", String.valueOf(valid.size()),
                "giftmoney", new JSONArray(), "coupon", valid, "messages", u.messages.size());
    }

    /** The publisher or runner as order screens show them. */
    static JSONObject card(User u, boolean serve) {
        String head = fileUrl(u.head.isEmpty() || file(u.head) == null ? "head_default.png" : u.head);
        JSONObject c = obj("name", u.name, "user_id", serve ? (Object) u.id : String.valueOf(u.id), "headimgurl", u.head,
                "stars", u.stars, "starterms", u.starterms, "pubcount", String.valueOf(Orders.count(u, "pub")),
                "servecount", String.valueOf(Orders.count(u, "serve")), "audit", 1, "headimgaudit", serve ? (Object) "1" : 1,
                "realheadimgurl", head);
        if (serve) return obj("id", u.id, "cellphone", u.cellphone, "profile", c);
        c.put("user", obj("id", u.id, "cellphone", u.cellphone));
        return c;
    }

    static void addCoupon(User u, int amount, int days) {
        u.coupons.add(obj("id", nextId(), "user_id", u.id, "amount", amount, "status", 1,
                "start_time", later(Math.min(0, days) * 24L - 24 * 30), "deadline", later(days * 24L)));
    }

    /** Status 2 once used, 0 after the deadline, else 1. */
    static int couponStatus(JSONObject c) {
        return c.getIntValue("status") == 2 ? 2 : before(c.getString("deadline"), now()) ? 0 : 1;
    }

    static JSONObject coupon(User u, int id) {
        for (JSONObject c : u.coupons) if (c.getIntValue("id") == id) return c;
        return null;
    }

    private static JSONArray coupons(User u, boolean usableOnly) {
        JSONArray a = new JSONArray();
        for (JSONObject c : u.coupons) {
            JSONObject v = new JSONObject(true);
            v.putAll(c);
            v.put("status", couponStatus(c));
            if (!usableOnly || v.getIntValue("status") == 1) a.add(v);
        }
        return a;
    }

    static void ledger(User u, String type, long amount, int orderId) {
        u.ledger.add(0, obj("id", nextId(), "price", money(amount), "trade_type", type, "trade_at", now(), "order_id", orderId));
    }

    static void message(User u, String content) {
        u.messages.add(0, obj("id", String.valueOf(nextId()), "content", content, "created_at", now()));
    }

    /** Ten rows a page, newest first: {current_page, total, per_page, data}. */
    static JSONObject page(List<JSONObject> all, int page) {
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * 10);
        return obj("current_page", page, "total", all.size(), "per_page", 10,
                "data", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)))));
    }

    private static JSONObject address(User u, String id) {
        for (JSONObject a : u.addresses) if (a.getString("id").equals(id)) return a;
        return null;
    }

    private static void saveAddress(User u, JSONObject a, String name, String phone, String place, String detail, double lat, double lng) {
        if (!a.containsKey("id")) {
            a.put("id", nextId());
            a.put("default_status", u.addresses.isEmpty() ? 1 : 0);
            u.addresses.add(a);
        }
        a.put("contact_name", name);
        a.put("contact_cellphone", phone);
        a.put("location_addr", place);
        a.put("detail_addr", detail == null ? "" : detail);
        a.put("latitude", lat);
        a.put("longitude", lng);
    }
}
