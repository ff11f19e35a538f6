/*
 * Fills one row of the order list for each ShopOrderEntity. It loads the product image and formats
 * the count, the total and the order time.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;

import java.util.ArrayList;

/**
 * 我的订单列表：商品图片、名称、数量与总价、下单时间
 */
public class ShopOrderListAdapter extends BaseListAdapter<ShopOrderEntity> {

    public ShopOrderListAdapter(ArrayList<ShopOrderEntity> orders, ShopOrderList activity, String userId,
            String orderType) {
        super(activity, orders, R.layout.sale_orderlist_item);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderEntity order) {
        ImageLoader.loadImage(order.getImageUrl(), (ImageView) holder.getView(R.id.order_img), null);
        ((TextView) holder.getView(R.id.order_title)).setText(order.getTitle());
        ((TextView) holder.getView(R.id.order_price)).setText(order.getQuantity() + " 件  共 " + order.getTotalPrice() + "元");
        ((TextView) holder.getView(R.id.order_time)).setText(DateUtils.formatDate(Long.parseLong(order.getOrderTime())));
    }
}
