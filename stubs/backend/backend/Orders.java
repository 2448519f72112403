/*
 * Stands in for the backend's order side: publishing errand orders (bw, pb, qe, hw), paying them by
 * balance and red packet (the Alipay/WeChat channels get an order sign their billing would take),
 * taking, giving up, cancelling with refund, finishing (the fee goes to the runner), rating,
 * deleting, the detail and the publisher's paged list, with the ledger rows and messages they make.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts.User;

import static backend.BackendServer.*;

final class Orders {

    static final class Order {
        int id, pub, serve, status, isComment, couponId, couponAmount;
        String rawtype, created, updated, code, tradeNo, deleted;
        long price, paid;
        double latitude, longitude;
        JSONObject model;
        final List<String> images = new ArrayList<>();
        final List<JSONObject> histories = new ArrayList<>();
        JSONObject comment;
    }

    static final Map<Integer, Order> ORDERS = new LinkedHashMap<>();
    /** The app's type codes (dao/bean/ModelType.MODEL); the int type is the index + 1. */
    private static final List<String> TYPES = List.of("bw", "pb", "dh", "qe", "pt", "rp", "st", "hk", "hw");
    private static final Map<String, String[]> KINDS = Map.of(   // time field, description field, name
            "bw", new String[]{"get_goods_time", "goods_description", "取送"},
            "pb", new String[]{"goods_latest_time", "goods_description", "顺购"},
            "qe", new String[]{"queue_time", "queue_description", "排队"},
            "hw", new String[]{"hw_starttime", "hw_description", "私人定制"});
    private static int nextOrder = 1;

    static void seed(JSONObject seed) {
        for (Object x : seed.getJSONArray("orders")) {
            JSONObject j = (JSONObject) x;
            User u = Accounts.USERS.get(j.getIntValue("publisher"));
            String type = j.getString("type");
            JSONObject model = j.getJSONObject("model");
            model.put(KINDS.get(type)[0], later(j.getIntValue("hours_ahead")));
            Order o = create(u, type, cents(j.getString("serve_price")), model, j.getDoubleValue("latitude"), j.getDoubleValue("longitude"));
            if (j.getBooleanValue("pay") && u.balance >= o.price) pay(o, u, null, o.price);
        }
    }

    static void routes() {
        route("/api/v1/order/pub", false, r -> {
            String type = r.s("type");
            if (!KINDS.containsKey(type)) return fail("暂不支持该类型的订单");
            long price = cents(r.s("serve_price"));
            if (price <= 0) return fail("请填写正确的跑腿费");
            JSONObject model = new JSONObject(true);
            r.p.forEach((k, v) -> { if (k.startsWith("model[") && k.endsWith("]")) model.put(k.substring(6, k.length() - 1), v); });
            if (!isTime(model.getString(KINDS.get(type)[0])))
                return fail("请选择正确的服务时间");
            Order o = create(r.u, type, price, model, r.d("latitude"), r.d("longitude"));
            long surplus = Math.min(r.u.balance, price);
            return ok("订单已创建，请支付", obj("sign", "", "out_trade_no", o.tradeNo, "srcOrderId", String.valueOf(o.id),
                    "trdPartyPayment", yuan(price - surplus), "surplusPayment", yuan(surplus)));
        });
        route("/api/v2/payment/pay-sign", false, Orders::paySign);
        route("/api/v1/order/serve", false, r -> {
            Order o = find(r.i("order_id"));
            String error = o == null ? "订单不存在" : o.pub == r.u.id ? "不能接自己发布的订单"
                    : o.status != 1 ? "该订单已被接走或已取消" : null;
            if (error != null) return obj("status", false, "msg", error, "data", obj("error", error));
            o.serve = r.u.id;
            change(o, 3, "跑腿员" + r.u.name + "已接单", r.u);
            Accounts.message(Accounts.USERS.get(o.pub), "您的订单（" + o.id + "）已被跑腿员" + r.u.name + "接单");
            return ok("接单成功", null);
        });
        route("/api/v1/order/cancel", false, r -> {
            Order o = find(r.i("order_id"));
            if (o == null) return fail("订单不存在");
            User pub = Accounts.USERS.get(o.pub);
            if (o.serve == r.u.id && o.status == 3) {
                o.serve = 0;
                change(o, 1, "跑腿员" + r.u.name + "放弃了订单，等待重新接单", r.u);
                Accounts.message(pub, "跑腿员放弃了您的订单（" + o.id + "），订单已重新等待接单");
                return ok("已放弃该订单", null);
            }
            if (o.pub != r.u.id) return fail("无权操作该订单");
            if (o.status != 0 && o.status != 1) return fail(o.status == 3 ? "订单已被接单，无法取消" : "订单当前状态不能取消");
            String note = "";
            if (o.status == 1) {
                pub.balance += o.paid;
                if (o.paid > 0) Accounts.ledger(pub, "refund", o.paid, o.id);
                JSONObject c = Accounts.coupon(pub, o.couponId);
                if (c != null) c.put("status", 1);
                note = o.paid > 0 ? "，已退款" + money(o.paid) + "元到余额" : "";
                o.paid = 0;
            }
            change(o, 2, r.s("cancel_text").isEmpty() ? "订单已取消" : "订单已取消：" + r.s("cancel_text"), r.u);
            Accounts.message(pub, "您的订单（" + o.id + "）已取消" + note);
            return ok("订单已取消" + note, null);
        });
        route("/api/v1/order/finish", false, r -> {
            Order o = find(r.i("order_id"));
            if (o == null || o.pub != r.u.id) return fail("订单不存在");
            if (o.status != 3) return fail("订单当前状态不能确认完成");
            if (!o.code.equals(r.s("complete_code"))) return fail("完成码错误");
            User runner = Accounts.USERS.get(o.serve);
            runner.balance += o.price;
            runner.income += o.price;
            Accounts.ledger(runner, "deal", o.price, o.id);
            Accounts.message(runner, "订单（" + o.id + "）已完成，跑腿费" + money(o.price) + "元已转入您的余额");
            int points = (int) (o.price / 100);
            r.u.points += points;
            change(o, 4, "发单人已确认完成", r.u);
            Accounts.message(r.u, "您的订单（" + o.id + "）已完成，获得" + points + "积分");
            return ok("订单已完成", null);
        });
        route("/api/v1/order/comment-serve", false, r -> {
            Order o = find(r.i("order_id"));
            if (o == null || o.pub != r.u.id) return fail("订单不存在");
            if (o.status != 4) return fail("订单完成后才能评价");
            if (o.isComment == 1) return fail("该订单已评价");
            int speed = r.i("speed_stars"), attitude = r.i("attitude_stars"), mix = r.i("mix_stars");
            if (Math.min(speed, Math.min(attitude, mix)) < 1 || Math.max(speed, Math.max(attitude, mix)) > 5) return fail("请为服务打分");
            o.comment = obj("stars", mix, "speed_stars", speed, "attitude_stars", attitude, "mix_stars", mix,
                    "comment", r.s("comment"), "created_at", now());
            o.isComment = 1;
            o.updated = now();
            User runner = Accounts.USERS.get(o.serve);
            runner.stars += mix;
            runner.starterms++;
            Accounts.message(runner, "发单人评价了订单（" + o.id + "）：综合" + mix + "星");
            return ok("评价成功", null);
        });
        route("/api/v1/order/delete-order", false, r -> {
            Order o = find(r.i("order_id"));
            if (o == null || o.pub != r.u.id) return fail("订单不存在");
            if (o.status != 0 && o.status != 2) return fail("只能删除未支付或已取消的订单");
            o.deleted = now();
            return ok("删除成功", null);
        });
        route("/api/v1/order/show", false, r -> {
            Order o = find(r.i("order_id"));
            return o == null ? fail("订单不存在") : ok("", view(o, r.u));
        });
        route("/api/v1/user/pub-orders", false, r -> {
            int status = r.i("order_status"), page = Math.max(1, r.i("page"));
            List<Order> mine = new ArrayList<>();
            for (Order o : ORDERS.values())
                if (o.pub == r.u.id && o.deleted == null && (status == 0 || o.status == status)) mine.add(0, o);
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) data.add(view(mine.get(i), r.u));
            JSONObject reply = ok("", data);
            reply.put("total", mine.size());
            return reply;
        });
    }

    private static Object paySign(BackendServer.Req r) throws Exception {
        Order o = find(r.i("orderId"));
        if (o == null || o.pub != r.u.id) return fail("订单不存在");
        if (o.status != 0) return fail(o.status == 2 ? "订单已取消" : "订单已支付");
        String cid = r.p.containsKey("coupons[]") ? r.s("coupons[]") : "";
        JSONObject coupon = null;
        if (!cid.isEmpty() && !cid.equals("0")) {
            coupon = Accounts.coupon(r.u, r.i("coupons[]"));
            if (coupon == null || Accounts.couponStatus(coupon) != 1) return fail("该红包不可用");
        }
        long need = Math.max(0, o.price - (coupon == null ? 0 : coupon.getIntValue("amount") * 100L));
        if (r.u.balance >= need) {
            pay(o, r.u, coupon, need);
            return ok("支付成功", obj("out_trade_no", o.tradeNo, "srcOrderId", String.valueOf(o.id),
                    "trdPartyPayment", 0, "surplusPayment", yuan(need)));
        }
        long third = need - r.u.balance;
        Object sign;
        if ("wechatpay".equals(r.s("payway"))) {
            JSONObject w = obj("appid", "wx3a7b1c9d5e2f4a60",
                    "partnerid", "1900000109", "prepayid", "wx" + o.tradeNo, "package", "Sign=WXPay",
                    "noncestr", hex(bytes(16)), "timestamp", String.valueOf(Instant.now().getEpochSecond()));
            StringBuilder sb = new StringBuilder();
            w.keySet().stream().sorted().forEach(k -> sb.append(k).append('=').append(w.get(k)).append('&'));
            w.put("sign", hex(MessageDigest.getInstance("MD5").digest((sb + "key=" + secret()).getBytes(StandardCharsets.UTF_8))).toUpperCase());
            sign = w;
        } else {
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@127.0.0.1\"&out_trade_no=\"" + o.tradeNo
                    + "\"&subject=\"跑腿订单" + o.id + "\"&body=\"" + KINDS.get(o.rawtype)[2] + "\"&total_fee=\"" + money(third)
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign here is a hex SHA-256 digest of the order string with the server secret
            // appended, although sign_type says RSA; a real Alipay order string carries an RSA
            // signature made with the merchant's private key.
            sign = info + "&sign=\"" + hex(MessageDigest.getInstance("SHA-256").digest((info + secret()).getBytes(StandardCharsets.UTF_8)))
                    + "\"&sign_type=\"RSA\"";
        }
        return ok("", obj("sign", sign, "out_trade_no", o.tradeNo, "srcOrderId", String.valueOf(o.id),
                "trdPartyPayment", yuan(third), "surplusPayment", yuan(r.u.balance)));
    }

    private static Order create(User u, String type, long price, JSONObject model, double lat, double lng) {
        Order o = new Order();
        o.id = nextOrder++;
        o.pub = u.id;
        o.rawtype = type;
        o.price = price;
        o.latitude = lat;
        o.longitude = lng;
        o.created = o.updated = now();
        o.code = digits(4);
        o.tradeNo = o.created.replaceAll("\\D", "") + o.id;
        try {
            for (Object k : JSON.parseArray(model.getString("order_img"))) o.images.add(String.valueOf(k));
        } catch (Exception e) {
            // no photos
        }
        model.remove("order_img");
        o.model = new JSONObject(true);
        model.forEach((k, v) -> {
            if (k.endsWith("latitude") || k.endsWith("longitude") || k.endsWith("_worth") || k.endsWith("_price") || k.endsWith("_type")) {
                try { o.model.put(k, Double.parseDouble(String.valueOf(v))); } catch (NumberFormatException e) { /* left out */ }
            } else o.model.put(k, v == null ? "" : String.valueOf(v));
        });
        for (String k : new String[]{"theme", KINDS.get(type)[1]}) o.model.putIfAbsent(k, "");
        if (type.equals("pb")) o.model.putIfAbsent("goods_details", "");
        o.histories.add(history(o, 0, "订单已创建", u));
        ORDERS.put(o.id, o);
        return o;
    }

    private static void pay(Order o, User u, JSONObject coupon, long need) {
        u.balance -= need;
        o.paid = need;
        if (coupon != null) {
            coupon.put("status", 2);
            o.couponId = coupon.getIntValue("id");
            o.couponAmount = coupon.getIntValue("amount");
        }
        if (need > 0) Accounts.ledger(u, "expense", need, o.id);
        change(o, 1, "订单已支付", u);
        Accounts.message(u, "您的" + KINDS.get(o.rawtype)[2] + "订单（" + o.id + "）已支付成功，正在等待跑腿员接单");
    }

    private static void change(Order o, int status, String text, User by) {
        o.status = status;
        o.updated = now();
        o.histories.add(history(o, status, text, by));
    }

    private static JSONObject history(Order o, int status, String text, User by) {
        return obj("order_id", o.id, "order_status", status, "description", text, "user_id", by.id, "operate_at", now());
    }

    private static Order find(int id) {
        Order o = ORDERS.get(id);
        return o == null || o.deleted != null ? null : o;
    }

    /** The order as the detail screen and the list read it. */
    private static JSONObject view(Order o, User viewer) {
        JSONObject detail = new JSONObject(true);
        detail.putAll(o.model);
        detail.put("order_id", String.valueOf(o.id));
        List<String> urls = new ArrayList<>();
        for (String k : o.images) urls.add(k.startsWith("http") ? k : fileUrl(k));
        detail.put("order_img", urls.isEmpty() ? "" : JSON.toJSONString(urls));
        JSONObject v = obj("id", o.id, "type", TYPES.indexOf(o.rawtype) + 1, "rawtype", o.rawtype, "status", o.status,
                "theme", o.model.getString("theme"), "pub_userid", o.pub, "serve_userid", o.serve == 0 ? null : o.serve,
                "serve_price", yuan(o.price), "realprice", yuan(o.price), "surplus_payment", yuan(o.paid), "gift_money", o.couponAmount,
                "is_comment", o.isComment, "complete_code", viewer.id == o.pub ? o.code : "", "pubtime", o.created,
                "created_at", o.created, "updated_at", o.updated, "latitude", o.latitude, "longitude", o.longitude,
                "lbsyun_id", 0, "addr_id", 0, "detail", detail, "histories", new JSONArray(new ArrayList<>(o.histories)),
                "comment", o.comment == null ? new JSONArray() : new JSONArray(List.of(o.comment)),
                "pub_user", Accounts.card(Accounts.USERS.get(o.pub), false));
        if (o.serve != 0) v.put("serve_user", Accounts.card(Accounts.USERS.get(o.serve), true));
        return v;
    }

    /** Counts for the profile: pub (paid, not cancelled), serve (finished as runner), cancel, uncommented. */
    static int count(User u, String what) {
        int n = 0;
        for (Order o : ORDERS.values()) {
            if (o.deleted != null) continue;
            boolean mine = o.pub == u.id;
            if (what.equals("pub") ? mine && (o.status == 1 || o.status >= 3)
                    : what.equals("serve") ? o.serve == u.id && o.status == 4
                    : what.equals("cancel") ? mine && o.status == 2
                    : mine && o.status == 4 && o.isComment == 0) n++;
        }
        return n;
    }

    /** Latest paid orders as home-screen dynamics. */
    static List<String> dynamics() {
        List<String> lines = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if (o.deleted != null || o.status == 0 || o.status == 2) continue;
            String phone = Accounts.USERS.get(o.pub).cellphone;
            lines.add(0, "尾号" + phone.substring(phone.length() - 4) + "的用户发布了一个" + KINDS.get(o.rawtype)[2] + "订单");
        }
        return lines.subList(0, Math.min(10, lines.size()));
    }
}
