/*
 * Lists discounted goods page by page through OrderService.requestGoodsList. The first page loads
 * in onCreateView, pull-to-refresh goes back to page 1 and load-more asks for the next page. Every
 * reply arrives on handler, which merges the page into goodsList, the list the adapter shows, and
 * winds pageNum back when a later page is empty or fails.
 */
package com.eldero.android.product.components.independent.sale.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.sale.control.activity.ShopContent;
import com.eldero.android.product.components.independent.sale.control.activity.ShopMyShop;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.util.ArrayList;

/**
 * 打折频道：商品列表（下拉刷新、加载更多），点击打开商品详情
 */
public class DiscountChannelFragment extends Fragment implements AdapterView.OnItemClickListener,
        SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadListener, View.OnClickListener {

    /**
     * The page length sent with every request; a page shorter than this means there are no further
     * pages.
     */
    private static final int PAGE_SIZE = 10;

    private SingleLayoutListView listView;
    private View noDataLayout;
    private ArrayList<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();
    private GoodsAdapter adapter;
    private OrderService orderService;
    /**
     * The 1-based number of the page last requested. onLoadMore raises it before sending, and
     * handler lowers it again if that page brings nothing.
     */
    private int pageNum = 1;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both spinners are stopped on every reply because the handler cannot tell a refresh
            // reply from a load-more reply.
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            if (msg.what == 123) {
                ArrayList<GoodsEntity> page = (ArrayList<GoodsEntity>) msg.obj;
                // Page 1 replaces the whole list, which is how a refresh drops the old items.
                if (pageNum == 1) {
                    goodsList.clear();
                } else if (page.size() == 0) {
                    // An empty later page is undone, so the next load-more asks for the same page
                    // again. For example, pageNum 3 with nothing returned drops back to 2.
                    pageNum--;
                }
                goodsList.addAll(page);
                // Exactly 10 items allow another load-more; 7 or 0 items turn it off.
                listView.setCanLoadMore(page.size() == PAGE_SIZE);
                adapter.notifyDataSetChanged();
            } else {
                // Any other what, such as 333 from a failed request, leaves goodsList as it was.
                // Only a later page is wound back, since page 1 has nothing before it.
                if (pageNum > 1) {
                    pageNum--;
                }
                listView.setLoadFailed(true);
            }
            noDataLayout.setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sale_discount_channel, container, false);
        ((TextView) rootView.findViewById(R.id.top_text)).setText(getArguments().getString("title"));
        rootView.findViewById(R.id.my_shop).setOnClickListener(this);
        noDataLayout = rootView.findViewById(R.id.list_nodata_layout);
        listView = (SingleLayoutListView) rootView.findViewById(R.id.list);
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        orderService = new OrderService(getActivity());
        orderService.requestGoodsList(handler, pageNum, PAGE_SIZE);
        return rootView;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        orderService.requestGoodsList(handler, pageNum, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        orderService.requestGoodsList(handler, pageNum, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), ShopMyShop.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition follows the list's own positions, and this check ignores any position
        // whose item is not a GoodsEntity.
        if (item instanceof GoodsEntity) {
            Intent intent = new Intent(getActivity(), ShopContent.class);
            intent.putExtra("gid", ((GoodsEntity) item).getGid());
            startActivity(intent);
        }
    }

    private class GoodsAdapter extends BaseListAdapter<GoodsEntity> {

        GoodsAdapter() {
            super(getActivity(), goodsList, R.layout.sale_discount_item);
        }

        @Override
        public void convert(ViewHolder holder, GoodsEntity goods) {
            ImageLoader.loadImage(goods.getImageUrl(), (ImageView) holder.getView(R.id.goods_img), null);
            ((TextView) holder.getView(R.id.goods_title)).setText(goods.getTitle());
            // optString turns a missing "saleprice" into "", so such goods show their original
            // price. For example, price "50" with saleprice "" shows "¥50".
            String price = "".equals(goods.getSalePrice()) ? goods.getPrice() : goods.getSalePrice();
            ((TextView) holder.getView(R.id.goods_price)).setText("\u00a5" + price);
            ((TextView) holder.getView(R.id.goods_sold)).setText("已售 " + goods.getSoldCount());
        }
    }
}
