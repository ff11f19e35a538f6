/*
 * Binds a ContactsChildEntity row like NumListAdapter: the name goes into tv_name, and the picture
 * is loaded into img_icon through NumListSimpleImageListener.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.List;

public class NumListSimpleAdapter extends BaseListAdapter<ContactsChildEntity>{
	public NumListSimpleAdapter(Context context, List<ContactsChildEntity> list,
			int item_layout) {
		super(context, list, item_layout);
	}

	@Override
	public void convert(ViewHolder holder, ContactsChildEntity t) {
		TextView name = (TextView) holder.getView(R.id.tv_name);
		name.setText(t.getName());
		ImageView icon = (ImageView) holder.getView(R.id.img_icon);
		// TextUtils.isEmpty hides the icon for both null and "", so no load is started for a null
		// URL.
		if (!TextUtils.isEmpty(t.getPicUrl())) {
			ImageLoader.loadImage(t.getPicUrl(), icon, new NumListSimpleImageListener(
					this, icon));
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

}
