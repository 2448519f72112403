/*
 * Stands in for the backend's shop side: goods categories and goods details, the home banner and
 * dynamics, and the points mall (prizes, exchanging points for a prize, the exchange records).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts.User;

import static backend.BackendServer.*;

final class Shop {

    private static final JSONArray CATEGORIES = new JSONArray();
    private static final Map<Integer, JSONObject> GOODS = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> PRIZES = new LinkedHashMap<>();
    private static final JSONArray BANNERS = new JSONArray();
    private static final List<String> DYNAMICS = new ArrayList<>();

    static void seed(JSONObject seed) {
        for (Object c : seed.getJSONArray("categories")) {
            JSONObject cj = (JSONObject) c;
            JSONArray goods = new JSONArray();
            for (Object g : cj.getJSONArray("goods")) {
                JSONObject gj = (JSONObject) g;
                GOODS.put(gj.getIntValue("id"), gj);
                goods.add(obj("id", gj.getIntValue("id"), "name", gj.getString("name"), "price", gj.getString("price"),
                        "specifications", gj.getString("specifications"), "expiration", gj.getString("expiration"),
                        "image", fileUrl(gj.getJSONArray("images").getString(0)), "is_hot", gj.getIntValue("is_hot"), "num", 0));
            }
            CATEGORIES.add(obj("id", cj.getIntValue("id"), "name", cj.getString("name"), "is_hot", cj.getIntValue("is_hot"), "goods", goods));
        }
        for (Object p : seed.getJSONArray("prizes")) {
            JSONObject pj = (JSONObject) p;
            PRIZES.put(pj.getIntValue("id"), obj("id", pj.getIntValue("id"), "cate_id", pj.getIntValue("cate_id"), "name", pj.getString("name"),
                    "trade_integrate", pj.getIntValue("trade_integrate"), "img", fileUrl(pj.getString("img"))));
        }
        for (Object b : seed.getJSONArray("banners")) {
            JSONObject bj = (JSONObject) b;
            String link = bj.getString("clickUrl");
            BANNERS.add(obj("img", fileUrl(bj.getString("img")), "clickUrl", link.startsWith("/") ? BASE + link : link,
                    "expireAt", later(bj.getIntValue("days") * 24L), "authStatus", 0, "bridgeStatus", 0));
        }
        DYNAMICS.addAll(seed.getJSONArray("dynamics").toJavaList(String.class));
    }

    static void routes() {
        route("/api/v1/goods/goods-categories", true, r -> ok("", CATEGORIES));
        route("/api/v1/goods/goods-detail", true, r -> {
            JSONObject g = GOODS.get(r.i("goods_id"));
            if (g == null) return fail("商品不存在");
            JSONArray images = new JSONArray();
            for (Object img : g.getJSONArray("images"))
                images.add(obj("image_url", fileUrl((String) img), "outer_status", images.isEmpty() ? 1 : 0));
            return ok("", obj("id", g.getIntValue("id"), "name", g.getString("name"), "price", g.getString("price"),
                    "specifications", g.getString("specifications"), "expiration", g.getString("expiration"), "image", images));
        });
        route("/api/v1/index/index-dynamic", true, r -> {
            List<String> lines = new ArrayList<>(Orders.dynamics());
            lines.addAll(DYNAMICS);
            return ok("", obj("imgs", BANNERS, "dynamic", lines));
        });
        route("/api/v1/integrate/goods-list", true, r -> ok("", new JSONArray(new ArrayList<>(PRIZES.values()))));
        route("/api/v1/integrate/create", false, r -> {
            List<JSONObject> chosen = new ArrayList<>();
            try {
                for (Object x : JSON.parseArray(r.s("ex_details"))) {
                    JSONObject prize = PRIZES.get(((JSONObject) x).getIntValue("id"));
                    if (prize != null) chosen.add(prize);
                }
            } catch (Exception e) {
                chosen.clear();
            }
            if (chosen.isEmpty()) return fail("请选择要兑换的奖品");
            if (r.s("contact_name").isEmpty() || r.s("contact_phone").isEmpty() || r.s("dest_place").isEmpty())
                return fail("请填写完整的收货信息");
            int cost = 0;
            for (JSONObject p : chosen) cost += p.getIntValue("trade_integrate");
            User u = r.u;
            if (u.points < cost) return fail("积分不足");
            // Only the in-memory points and exchange records change here; no prize is actually
            // sent to the delivery address.
            u.points -= cost;
            String deliver = isTime(r.s("deliver_time")) ? r.s("deliver_time") : later(2);
            for (JSONObject p : chosen)
                u.exchanges.add(0, obj("id", nextId(), "user_id", u.id, "type", 1, "status", 0,
                        "ex_integrate", p.getIntValue("trade_integrate"), "ex_details", "[" + p.toJSONString() + "]",
                        "contact_name", r.s("contact_name"), "contact_phone", r.s("contact_phone"), "dest_place", r.s("dest_place"),
                        "deliver_time", deliver, "created_at", now()));
            Accounts.message(u, "您已用" + cost + "积分兑换" + chosen.get(0).getString("name") + "，将于" + deliver + "前送达" + r.s("dest_place"));
            return ok("兑换成功", null);
        });
        route("/api/v1/integrate/exchanges", false, r -> ok("", new JSONArray(new ArrayList<>(r.u.exchanges))));
    }
}
