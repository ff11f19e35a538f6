/*
 * Shows the saved favorites in a ListView backed by InfoListAdapter. FavoriteStore delivers them
 * through FavoriteHandler, which refills the single favorites list shared by the adapter and both
 * click listeners. A tap opens the item through FragmentFactory2, and a long press deletes it from
 * the list and the store at once. onResume reloads everything each time the screen comes back.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

/**
 * 我的收藏：按收藏时间倒序列出收藏的信息，点击打开，长按删除
 */
public class FavoriteListActivity extends FragmentActivity {

    ListView listView;
    TextView noDataText;
    InfoListAdapter adapter;
    FavoriteStore store;
    /**
     * Created once, then only cleared and refilled, because the adapter holds this same list
     * object.
     */
    ArrayList<InfoListEntity> favorites = new ArrayList<InfoListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_list);
        ((TextView) findViewById(R.id.top_title_txt)).setText(R.string.favorite_title);
        findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
        findViewById(R.id.top_back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.favorite_list);
        noDataText = (TextView) findViewById(R.id.favorite_nodata);
        adapter = new InfoListAdapter(favorites, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = FragmentFactory2.createIntent(FavoriteListActivity.this, favorites.get(position), "", "");
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the row locally first, then tells the store by infoId. Returning true
                // consumes the press so no tap follows.
                store.removeFavorite(favorites.remove(position).getInfoId());
                showFavorites();
                return true;
            }
        });
        // The store is created at the end of onCreate and first used in onResume, which always
        // runs after onCreate.
        store = new FavoriteStore(this, new FavoriteHandler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时收藏可能已被取消，每次回到本页重新读取
        store.loadFavorites();
    }

    void showFavorites() {
        // Called after every change to favorites so the empty-state text and the rows stay in
        // step.
        noDataText.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    class FavoriteHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 123 are handled, and their obj must be an ArrayList of
            // InfoListEntity.
            if (msg.what == 123) {
                favorites.clear();
                // Copies into the existing list instead of replacing it, so the adapter sees the
                // new rows.
                favorites.addAll((ArrayList<InfoListEntity>) msg.obj);
                showFavorites();
            }
        }
    }
}
