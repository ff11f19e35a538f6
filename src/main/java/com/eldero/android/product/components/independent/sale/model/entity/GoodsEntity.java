/*
 * Holds one product as parsed by OrderService.goods. Each field is set from JSON optString, so a
 * key missing from the reply leaves "" rather than null. Prices, counts and stock stay as the text
 * received.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * 商品详情
 */
public class GoodsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sent as the "gid" extra when a row in DiscountChannelFragment is opened, and the value
     * requestGoodsDetail takes.
     */
    private String gid;// 商品id
    private String title;
    /**
     * Read from the "subtext" key.
     */
    private String subtext;
    /**
     * Read from the "imgurl" key and loaded into list rows by ImageLoader.
     */
    private String imageUrl;
    /**
     * Read from the "sold" key and shown after "已售 " in the discount list.
     */
    private String soldCount;// 已售数量
    private String pickupPlace;// 上门取货地址
    private String phone;
    /**
     * Read from the "seller" key.
     */
    private String sellerName;
    private String price;// 原价
    private String salePrice;// 现价，空时按原价
    private String stock;// 库存
    private String deliveryType;// 0 快递或自取，1 仅快递，2 仅自取
    /**
     * Read from the "tuwenurl" key, the same name ShopWebView reads as its URL extra; content,
     * from "content", is the HTML it shows otherwise.
     */
    private String webUrl;// 图文详情地址
    private String content;// 图文详情内容
    /**
     * Read from the "orderid" key of the goods reply.
     */
    private String orderId;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getPickupPlace() {
        return pickupPlace;
    }

    public void setPickupPlace(String pickupPlace) {
        this.pickupPlace = pickupPlace;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
