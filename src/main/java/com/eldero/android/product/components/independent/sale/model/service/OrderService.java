/*
 * Sends the sale module's HTTP requests through RequestSender and turns each JSON reply into a
 * Message on the caller's Handler. Each public method only picks a URL from UrlBuilder, a what
 * code and a parse kind, then calls send; Reply holds the handler and kind until the answer
 * returns. List kinds read the "infolist" array into an ArrayList, detail kinds build one entity
 * and result kinds copy "result" and "message". Failed goods, order and place lists reach the
 * handler as what 333; every other failure only shows a toast and sends nothing.
 */
package com.eldero.android.product.components.independent.sale.model.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;
import com.eldero.android.product.components.independent.sale.model.entity.RegionEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品、订单、收货地址与支付确认的接口。每个请求的结果以 Message 发给调用方的 handler：
 * 列表在 obj 里（失败时 what 为 333），结果类请求的 result 和 message 在 data 里。
 */
public class OrderService {

    /**
     * Parse kinds: each one tells Reply how to read the reply body, and none is sent to the server
     * or to the handler.
     */
    private static final int GOODS = 1;
    private static final int GOODS_LIST = 2;
    private static final int ORDER_ID = 3;
    private static final int ORDER = 4;
    private static final int ORDER_LIST = 5;
    private static final int PLACE_LIST = 6;
    private static final int REGIONS = 7;
    private static final int RESULT = 8;
    private static final int RESULT_TEXT = 9;

    /**
     * Used only on failure, to load the toast text and show the toast.
     */
    private Context context;
    private UrlBuilder urls = UrlBuilder.getInstance();

    public OrderService(Context context) {
        this.context = context;
    }

    /** 商品详情，obj 为 GoodsEntity */
    public void requestGoodsDetail(Handler handler, String gid) {
        // Success sends what 123 with the entity in obj; a failure only shows a toast.
        send(urls.buildGidUrl(gid), handler, 123, GOODS);
    }

    /** 商品列表，123 时 obj 为 ArrayList&lt;GoodsEntity&gt;，失败 333 */
    public void requestGoodsList(Handler handler, int pageNum, int pageSize) {
        // The leading 0, 0, 0 arguments are fixed; only pageSize and pageNum change between calls.
        send(urls.buildProductListUrl(0, 0, 0, pageSize, pageNum), handler, 123, GOODS_LIST);
    }

    /** 提交订单，123 时 obj 为新订单号，失败为空串 */
    public void submitOrder(Handler handler, String userId, String gid, int express, int quantity,
            float totalPrice, String name, String phone, String place, String postCode) {
        // A reply whose "result" is anything other than "success" still arrives as what 123, so an
        // empty obj is the only sign of refusal. A request or parse failure sends no message.
        send(urls.buildOrderSubmitUrl(userId, gid, express, quantity, totalPrice, name, phone, place, postCode),
                handler, 123, ORDER_ID);
    }

    /** 订单详情，obj 为 ShopOrderEntity */
    public void requestOrderDetail(Handler handler, String userId, String orderId) {
        send(urls.buildOrderDetailUrl(userId, orderId), handler, 123, ORDER);
    }

    /** 订单列表（orderType 0 未支付，1 已支付），123 时 obj 为 ArrayList&lt;ShopOrderEntity&gt;，失败 333 */
    public void requestOrderList(Handler handler, String userId, String orderType, int pageNum, int pageSize) {
        send(urls.buildPayListUrl(userId, orderType, pageNum, pageSize), handler, 123, ORDER_LIST);
    }

    /** 删除订单，data 里有 result 和 message */
    public void deleteOrder(Handler handler, String userId, String orderId) {
        // what 111 carries no obj; the reply's "result" and "message" are in getData().
        send(urls.buildOrderCancelUrl(userId, orderId), handler, 111, RESULT);
    }

    /** 支付完成后确认订单已付款，123 时 obj 为 result 字符串 */
    public void confirmPayment(Handler handler, String userId, String orderId, String allPrice) {
        // obj is the raw "result" text, or "" when the key is missing; the caller does the
        // comparing.
        send(urls.buildOrderPayUrl(userId, orderId, allPrice), handler, 123, RESULT_TEXT);
    }

    /** 收货地址列表，123 时 obj 为 ArrayList&lt;ShopPlaceEntity&gt;，失败 333 */
    public void loadPlaceList(Handler handler, String userId) {
        send(urls.buildLoginIdOnlyUrl(userId), handler, 123, PLACE_LIST);
    }

    /** 删除收货地址，what 111 */
    public void deletePlace(Handler handler, String userId, String placeId) {
        send(urls.buildAddressTimeUrl(userId, placeId), handler, 111, RESULT);
    }

    /** 设为默认收货地址，what 222 */
    public void setDefaultPlace(Handler handler, String userId, String placeId) {
        // Same reply shape as deletePlace, told apart only by what 222.
        send(urls.buildAddressTimeAltUrl(userId, placeId), handler, 222, RESULT);
    }

    /** 省（level 1）、市（2）、区县（3）列表，what 分别为 111、222、333，obj 为 ArrayList&lt;RegionEntity&gt; */
    public void loadRegions(Handler handler, int level, String parentCode) {
        // what is level times 111, so level 2 gives 222.
        send(urls.buildAreaTypeUrl(level, parentCode), handler, level * 111, REGIONS);
    }

    /** 保存收货地址（placeId 为空时新增），what 444 */
    public void savePlace(Handler handler, String userId, String placeId, String name, String phone,
            String province, String provinceCode, String city, String cityCode, String district,
            String districtCode, String detailAddress, String postCode, String isDefault) {
        // isDefault becomes 1 only for the exact string "1" and 0 otherwise; placeId goes after
        // postCode in the URL builder's argument order.
        send(urls.buildAddressSaveUrl(userId, name, phone, province, provinceCode, city, cityCode, district,
                districtCode, detailAddress, postCode, placeId, "1".equals(isDefault) ? 1 : 0), handler, 444, RESULT);
    }

    private void send(String url, Handler handler, int what, int kind) {
        // what is handed to RequestSender and comes back in the callback, where Reply uses it
        // again as the message code.
        RequestSender.send(url, what, new Reply(handler, kind));
    }

    /**
     * One callback per request, binding that request's handler and parse kind.
     */
    private class Reply implements ResponseCallback {
        private final Handler handler;
        private final int kind;

        Reply(Handler handler, int kind) {
            this.handler = handler;
            this.kind = kind;
        }

        @Override
        public void onSuccess(Bundle data, int what) {
            // Obtained before parsing and sent only if parsing finishes; on an exception it is
            // dropped and never sent.
            Message msg = handler.obtainMessage(what);
            try {
                // The body is the text RequestSender stored under KEY_RESULT.
                String body = data.getString(NetConstants.KEY_RESULT);
                if (kind == GOODS_LIST || kind == ORDER_LIST || kind == PLACE_LIST || kind == REGIONS) {
                    // Each list reply must be an object holding an "infolist" array; a missing key
                    // or a body that is not an object throws and goes to onFailure.
                    JSONArray list = new JSONObject(body).getJSONArray("infolist");
                    ArrayList<Object> items = new ArrayList<Object>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        if (kind == GOODS_LIST) {
                            items.add(goods(item));
                        } else if (kind == ORDER_LIST) {
                            items.add(order(item));
                        } else if (kind == PLACE_LIST) {
                            items.add(place(item));
                        } else {
                            // REGIONS is the only list kind left here, so it is parsed inline into
                            // name and code.
                            RegionEntity region = new RegionEntity();
                            region.setName(item.optString("name"));
                            region.setCode(item.optString("code"));
                            items.add(region);
                        }
                    }
                    msg.obj = items;
                } else {
                    JSONObject json = new JSONObject(body);
                    if (kind == GOODS) {
                        msg.obj = goods(json);
                    } else if (kind == ORDER) {
                        msg.obj = order(json);
                    } else if (kind == ORDER_ID) {
                        // For example, {"result":"success","orderid":"42"} gives "42", and
                        // {"result":"fail"} gives "".
                        msg.obj = "success".equals(json.optString("result")) ? json.optString("orderid") : "";
                    } else if (kind == RESULT_TEXT) {
                        msg.obj = json.optString("result");
                    } else {
                        // RESULT replies put their strings in the message's data Bundle, not in
                        // obj.
                        Bundle result = new Bundle();
                        result.putString("result", json.optString("result"));
                        result.putString("message", json.optString("message"));
                        msg.setData(result);
                    }
                }
            } catch (Exception e) {
                // A parse error is reported with the success data. For kinds other than lists, the
                // body is then compared with ERROR_NET, and unless it matches exactly, the
                // server-error toast shows.
                onFailure(data, what);
                return;
            }
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(Bundle data, int what) {
            // REGIONS is left out, so a failed region load shows a toast instead of sending 333,
            // the code a successful level-3 load uses.
            if (kind == GOODS_LIST || kind == ORDER_LIST || kind == PLACE_LIST) {
                handler.sendEmptyMessage(333);
            } else {
                // ERROR_NET in the result slot picks the bad-network text; any other value picks
                // the server-error text.
                boolean badNet = NetConstants.ERROR_NET.equals(data.getString(NetConstants.KEY_RESULT));
                ToastManager.getInstance().show(
                        context.getString(badNet ? R.string.bad_net : R.string.server_error), context);
            }
        }
    }

    private static GoodsEntity goods(JSONObject json) {
        GoodsEntity goods = new GoodsEntity();
        // optString returns "" for a missing key, so every field is non-null even when the server
        // leaves it out.
        goods.setGid(json.optString("gid"));
        goods.setTitle(json.optString("title"));
        goods.setSubtext(json.optString("subtext"));
        goods.setImageUrl(json.optString("imgurl"));
        goods.setSoldCount(json.optString("sold"));
        goods.setPickupPlace(json.optString("place"));
        goods.setPhone(json.optString("phone"));
        goods.setSellerName(json.optString("seller"));
        goods.setPrice(json.optString("price"));
        goods.setSalePrice(json.optString("saleprice"));
        goods.setStock(json.optString("stock"));
        goods.setDeliveryType(json.optString("deliverytype"));
        goods.setWebUrl(json.optString("tuwenurl"));
        goods.setContent(json.optString("content"));
        goods.setOrderId(json.optString("orderid"));
        return goods;
    }

    private static ShopOrderEntity order(JSONObject json) {
        ShopOrderEntity order = new ShopOrderEntity();
        order.setOrderId(json.optString("orderid"));
        order.setOrderTime(json.optString("ordertime"));
        order.setImageUrl(json.optString("imgurl"));
        order.setTitle(json.optString("title"));
        order.setOrderRemark(json.optString("subtext"));
        order.setUnitPrice(json.optString("unitprice"));
        // Several JSON names differ from the field names: "number" is the quantity, "allprice" the
        // total, "express" the delivery type and "loginid" the user id.
        order.setQuantity(json.optString("number"));
        order.setTotalPrice(json.optString("allprice"));
        order.setReceiverName(json.optString("name"));
        order.setPhone(json.optString("phone"));
        order.setAddress(json.optString("place"));
        order.setDeliveryType(json.optString("express"));
        order.setPayState(json.optString("ispay"));
        order.setExpired(json.optString("expired"));
        order.setPayable(json.optString("payable"));
        order.setUserId(json.optString("loginid"));
        order.setUserName(json.optString("username"));
        order.setIsDeleted(json.optString("isdeleted"));
        return order;
    }

    private static ShopPlaceEntity place(JSONObject json) {
        ShopPlaceEntity place = new ShopPlaceEntity();
        // The id comes from "addressid", and the region fields from "provinces", "city" and
        // "district" and their matching "code" keys.
        place.setId(json.optString("addressid"));
        place.setName(json.optString("name"));
        place.setPhone(json.optString("phone"));
        place.setProvince(json.optString("provinces"));
        place.setCity(json.optString("city"));
        place.setDistrict(json.optString("district"));
        place.setProvinceCode(json.optString("provincescode"));
        place.setCityCode(json.optString("citycode"));
        place.setDistrictCode(json.optString("districtcode"));
        place.setDetailAddress(json.optString("addressdetail"));
        // Built from fields already set, so it must stay after the four setters above; for
        // example, "A省", "B市", "C区" and "1号" join to "A省B市C区1号".
        place.setFullAddress(place.getProvince() + place.getCity() + place.getDistrict() + place.getDetailAddress());
        place.setPostCode(json.optString("postcode"));
        place.setIsDefault(json.optString("isdefaultaddress"));
        return place;
    }
}
