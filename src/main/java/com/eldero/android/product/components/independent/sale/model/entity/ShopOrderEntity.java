/*
 * Holds one order as parsed by OrderService.order, for both list rows and order detail. Every
 * field is the optString text of its JSON key, so missing keys become "". Several fields hold
 * server codes as strings, so they must be compared with strings such as "1", not with numbers.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * 订单
 */
public class ShopOrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the "orderid" key; it is the value requestOrderDetail, deleteOrder and
     * confirmPayment take as orderId.
     */
    private String orderId;
    /**
     * Parsed with Long.parseLong by ShopOrderListAdapter, so it must hold only digits.
     */
    private String orderTime;// 下单时间，毫秒
    private String imageUrl;
    private String title;
    /**
     * Read from the "subtext" key.
     */
    private String orderRemark;// 商品简介
    private String unitPrice;
    /**
     * Read from the "number" key and shown as is before "件".
     */
    private String quantity;
    /**
     * Read from the "allprice" key.
     */
    private String totalPrice;// 订单总价
    /**
     * Read from the "name" key.
     */
    private String receiverName;
    private String phone;
    /**
     * Read from the "place" key.
     */
    private String address;
    /**
     * Read from the "express" key; submitOrder sends the delivery choice as its express argument.
     */
    private String deliveryType;// 1 快递，2 自取
    /**
     * Read from the "ispay" key; the codes match the orderType values of requestOrderList.
     */
    private String payState;// 0 未支付，1 已支付
    private String expired;// 1 已过期
    private String payable;// 0 不可支付
    /**
     * Read from the "loginid" key.
     */
    private String userId;
    /**
     * Read from the "username" key.
     */
    private String userName;
    /**
     * Read from the "isdeleted" key.
     */
    private String isDeleted;// 1 商品已删除

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
