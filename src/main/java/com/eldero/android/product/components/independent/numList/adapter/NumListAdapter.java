/*
 * Binds a ContactsChildEntity row: the name always goes into tv_name, and the picture URL, unless
 * exactly "", is loaded into img_icon through ImageLoader with a NumListImageListener.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.List;

public class NumListAdapter extends BaseListAdapter<ContactsChildEntity> {

	public NumListAdapter(Context context, List<ContactsChildEntity> list,
			int item_layout) {
		super(context, list, item_layout);
	}

	@Override
	public void convert(ViewHolder holder, ContactsChildEntity t) {
		((TextView) holder.getView(R.id.tv_name)).setText(t.getName());
		ImageView icon = (ImageView) holder.getView(R.id.img_icon);
		// Only exactly "" hides the icon; a null picUrl is still passed to loadImage.
		if (!"".equals(t.getPicUrl())) {
			ImageLoader.loadImage(t.getPicUrl(), icon, new NumListImageListener(this,
					icon));
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

}
