/*
 * Shows a column's subscribable resources, each row with its name, icon and an add or cancel
 * button. A click on a row goes through SubscribeItemClickListener to
 * SubscribeModel.changeSubscription for columnId. The model holds this adapter's
 * SubscribeInfoHandler, which writes the outcome back into entities by position. entities is
 * package-private so the handler and listener can reach it.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

import java.util.ArrayList;

/**
 * 栏目列表的ListView Adapter
 */
@SuppressLint("HandlerLeak")
public class SubscribeInfoAdapter extends BaseAdapter {

    ArrayList<SubscribeEntity> entities = new ArrayList<SubscribeEntity>();
    private Context context;
    /**
     * Field initializers run before the constructor body, so handler already exists when the
     * constructor passes it to SubscribeModel.
     */
    public Handler handler = new SubscribeInfoHandler(this);
    SubscribeModel model;
    String columnId;

    public SubscribeInfoAdapter(Context context, ArrayList<SubscribeEntity> entities, String columnId) {
        this.context = context;
        this.entities = entities;
        this.columnId = columnId;
        this.model = new SubscribeModel(context, handler);
    }

    public void setEntities(ArrayList<SubscribeEntity> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SubscribeEntity entity = entities.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
        }

        TextView title = ViewFinder.find(convertView, R.id.subscribe_title);
        ImageView addIcon = ViewFinder.find(convertView, R.id.subscribe_add);
        final ImageView icon = ViewFinder.find(convertView, R.id.subscribe_icon);
        final ProgressBar progressBar = ViewFinder.find(convertView, R.id.subscribe_progressbar);
        RelativeLayout layout = ViewFinder.find(convertView, R.id.subscribe_rl);

        title.setText(entity.getResourceName());

        ImageLoader.loadImage(entity.getCateimgUrl(), icon, new SubscribeIconCallback(this));

        // The button background follows isSubscribed each time the row binds. It therefore shows a
        // new state only after the list is redrawn following a change made by
        // SubscribeInfoHandler.
        if (entity.isSubscribed()) {
            addIcon.setBackgroundResource(R.drawable.subscribe_cancel);
        } else {
            addIcon.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
        }

        // A new listener is attached on every bind, carrying this row's icon, progress bar, entity
        // and position. This way a recycled row never keeps the listener of the item it showed
        // before.
        layout.setOnClickListener(new SubscribeItemClickListener(this,addIcon,progressBar,entity,position));

        return convertView;
    }
}
