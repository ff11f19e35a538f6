package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sale: goods (seeded from productList.json {"infolist":[...]}), regions (areaType.json, each with
 * type 1/2/3 and the code of its parent), addresses (seeds in loginIdOnly.json, each with loginid)
 * and orders (seeds in payList.json). productList.jsp pages the goods and gid.jsp answers one;
 * areaType.jsp lists the regions of a type under areacode; loginIdOnly.jsp lists a login's addresses,
 * addressSave.jsp adds (empty addressid) or updates one, addressTime.jsp deletes one and
 * addressTimeAlt.jsp makes one the default; orderSubmit.jsp stores an order (and takes the number
 * from the goods' stock), orderDetail.jsp answers one, payList.jsp pages a login's orders by ispay,
 * orderCancel.jsp deletes one and orderPay.jsp marks one paid.
 */
class SaleRoutes {

    static void register(final StubServer s) {
        try {
            seed(s, "goods", "productList");
            seed(s, "region", "areaType");
            seed(s, "address", "loginIdOnly");
            seed(s, "order", "payList");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        s.route("productList", req -> {
            int size = req.intParam("pagesize", 10);
            int from = (req.intParam("pagenum", 1) - 1) * size;
            JSONArray page = new JSONArray();
            synchronized (s) {
                List<Map<String, String>> goods = s.stored("goods");
                for (int i = Math.max(from, 0); i < goods.size() && i < from + size; i++) {
                    page.put(new JSONObject(goods.get(i)));
                }
            }
            return new JSONObject().put("infolist", page).toString();
        });
        s.route("gid", req -> {
            synchronized (s) {
                Map<String, String> goods = find(s.stored("goods"), "gid", req.param("gid", ""));
                return goods == null ? null : new JSONObject(goods).toString();
            }
        });
        s.route("areaType", req -> {
            String type = req.param("type", "1");
            String parent = req.param("areacode", "");
            JSONArray list = new JSONArray();
            synchronized (s) {
                for (Map<String, String> r : s.stored("region")) {
                    if (type.equals(r.get("type")) && parent.equals(value(r, "parent"))) {
                        list.put(new JSONObject().put("name", r.get("name")).put("code", r.get("code")));
                    }
                }
            }
            return new JSONObject().put("infolist", list).toString();
        });
        s.route("loginIdOnly", req -> {
            JSONArray list = new JSONArray();
            synchronized (s) {
                for (Map<String, String> a : s.stored("address")) {
                    if (req.param("loginid", "").equals(a.get("loginid"))) {
                        list.put(new JSONObject(a));
                    }
                }
            }
            return new JSONObject().put("infolist", list).toString();
        });
        s.route("addressSave", req -> {
            synchronized (s) {
                String id = req.param("addressid", "");
                Map<String, String> a;
                if (id.isEmpty()) {
                    a = new HashMap<String, String>();
                    a.put("addressid", String.valueOf(nextId(s.stored("address"), "addressid")));
                    s.stored("address").add(a);
                } else {
                    a = find(s.stored("address"), "addressid", id);
                    if (a == null) {
                        return result("fail", "地址不存在");
                    }
                }
                for (String k : new String[]{"loginid", "name", "phone", "provinces", "city", "district", "provincescode",
                        "citycode", "districtcode", "addressdetail", "postcode", "isdefaultaddress"}) {
                    a.put(k, req.param(k, ""));
                }
                return result("success", "保存成功");
            }
        });
        s.route("addressTime", req -> {
            synchronized (s) {
                Map<String, String> a = owned(s.stored("address"), "addressid", req.param("addressid", ""), req.param("loginid", ""));
                if (a == null) {
                    return result("fail", "地址不存在");
                }
                s.stored("address").remove(a);
                return result("success", "删除成功");
            }
        });
        s.route("addressTimeAlt", req -> {
            synchronized (s) {
                String loginId = req.param("loginid", "");
                Map<String, String> a = owned(s.stored("address"), "addressid", req.param("addressid", ""), loginId);
                if (a == null) {
                    return result("fail", "地址不存在");
                }
                for (Map<String, String> other : s.stored("address")) {
                    if (loginId.equals(other.get("loginid"))) {
                        other.put("isdefaultaddress", "0");
                    }
                }
                a.put("isdefaultaddress", "1");
                return result("success", "设置成功");
            }
        });
        s.route("orderSubmit", req -> {
            synchronized (s) {
                Map<String, String> goods = find(s.stored("goods"), "gid", req.param("gid", ""));
                int number = req.intParam("number", 0);
                int stock = goods == null ? 0 : Integer.parseInt(value(goods, "stock").isEmpty() ? "0" : goods.get("stock"));
                if (goods == null || number < 1 || number > stock) {
                    return new JSONObject().put("result", "fail").put("orderid", "").toString();
                }
                goods.put("stock", String.valueOf(stock - number));
                goods.put("sold", String.valueOf(Integer.parseInt(value(goods, "sold").isEmpty() ? "0" : goods.get("sold")) + number));
                String price = value(goods, "saleprice").isEmpty() ? value(goods, "price") : goods.get("saleprice");
                Map<String, String> o = new HashMap<String, String>();
                o.put("orderid", String.valueOf(nextId(s.stored("order"), "orderid")));
                o.put("ordertime", String.valueOf(System.currentTimeMillis()));
                o.put("gid", goods.get("gid"));
                o.put("imgurl", value(goods, "imgurl"));
                o.put("title", value(goods, "title"));
                o.put("subtext", value(goods, "subtext"));
                o.put("unitprice", price);
                o.put("number", String.valueOf(number));
                o.put("allprice", req.param("allprice", ""));
                for (String k : new String[]{"loginid", "express", "name", "phone", "place", "postcode"}) {
                    o.put(k, req.param(k, ""));
                }
                o.put("ispay", "0");
                o.put("expired", "0");
                o.put("payable", "1");
                o.put("isdeleted", "0");
                s.stored("order").add(o);
                return new JSONObject().put("result", "success").put("orderid", o.get("orderid")).toString();
            }
        });
        s.route("orderDetail", req -> {
            synchronized (s) {
                Map<String, String> o = owned(s.stored("order"), "orderid", req.param("orderid", ""), req.param("loginid", ""));
                return o == null ? null : new JSONObject(o).toString();
            }
        });
        s.route("payList", req -> {
            String loginId = req.param("loginid", "");
            String isPay = req.param("ispay", "0");
            int size = req.intParam("pagesize", 10);
            int from = (req.intParam("pagenum", 1) - 1) * size;
            List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
            synchronized (s) {
                List<Map<String, String>> orders = s.stored("order");
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (loginId.equals(orders.get(i).get("loginid")) && isPay.equals(orders.get(i).get("ispay"))) {
                        mine.add(orders.get(i));
                    }
                }
            }
            JSONArray page = new JSONArray();
            for (int i = Math.max(from, 0); i < mine.size() && i < from + size; i++) {
                page.put(new JSONObject(mine.get(i)));
            }
            return new JSONObject().put("infolist", page).toString();
        });
        s.route("orderCancel", req -> {
            synchronized (s) {
                Map<String, String> o = owned(s.stored("order"), "orderid", req.param("orderid", ""), req.param("loginid", ""));
                if (o == null) {
                    return result("fail", "订单不存在");
                }
                s.stored("order").remove(o);
                return result("success", "删除成功");
            }
        });
        s.route("orderPay", req -> {
            synchronized (s) {
                Map<String, String> o = owned(s.stored("order"), "orderid", req.param("orderid", ""), req.param("loginid", ""));
                if (o == null) {
                    return result("fail", "订单不存在");
                }
                o.put("ispay", "1");
                o.put("paidprice", req.param("allprice", ""));
                o.put("paytime", req.param("paytime", ""));
                return result("success", "");
            }
        });
    }

    /** Puts the items of NAME.json's infolist, as strings, into the store of kind. */
    private static void seed(StubServer s, String kind, String name) throws Exception {
        JSONArray seeds = new JSONObject(CommentRoutes.orEmpty(s.data(name))).optJSONArray("infolist");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject item = seeds.getJSONObject(i);
            Map<String, String> m = new HashMap<String, String>();
            for (String k : item.keySet()) {
                m.put(k, item.optString(k));
            }
            s.stored(kind).add(m);
        }
    }

    private static Map<String, String> find(List<Map<String, String>> items, String key, String value) {
        for (Map<String, String> m : items) {
            if (value.equals(m.get(key))) {
                return m;
            }
        }
        return null;
    }

    /** The item whose key is value and whose loginid is loginId. */
    private static Map<String, String> owned(List<Map<String, String>> items, String key, String value, String loginId) {
        Map<String, String> m = find(items, key, value);
        return m != null && loginId.equals(m.get("loginid")) ? m : null;
    }

    private static int nextId(List<Map<String, String>> items, String key) {
        int max = 0;
        for (Map<String, String> m : items) {
            try {
                max = Math.max(max, Integer.parseInt(m.get(key)));
            } catch (NumberFormatException e) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    private static String value(Map<String, String> m, String key) {
        return m.get(key) == null ? "" : m.get(key);
    }

    private static String result(String result, String message) throws Exception {
        return new JSONObject().put("result", result).put("message", message).toString();
    }
}
