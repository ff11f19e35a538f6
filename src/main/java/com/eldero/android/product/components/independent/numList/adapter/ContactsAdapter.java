/*
 * Lists contacts with a letter header above the first row of each initial, using
 * PinyinUtils.getInitial of the contact name as the key. A map from initial to the first position
 * holding it is built from the list and handed to the QuickAlphabeticBar, so the bar can jump to a
 * section. getView shows a header whenever a row's initial differs from the previous row's. So the
 * list is expected to be grouped by initial; otherwise a letter gets several headers and the bar
 * jumps only to its first.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.widget.customshapeImageView.meg7.widget.CircleImageView;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.components.independent.numList.util.PinyinUtils;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯录中显示所有列表的Adapter
 */
public class ContactsAdapter extends BaseListAdapter<ContactsSingleEntity> {
	private QuickAlphabeticBar alphabeticBar;
	/**
	 * The same map instance stays shared with the bar; refreshIndex refills it in place. E.g.
	 * initials A, A, B give {A=0, B=2}.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	public ContactsAdapter(Context context, List<ContactsSingleEntity> list,
			int item_layout, QuickAlphabeticBar alphabeticBar) {
		super(context, list, item_layout);
		this.alphabeticBar = alphabeticBar;
		for (int i = 0; i < list.size(); i++) {
			String key = PinyinUtils.getInitial(list.get(i).getClassname());
			// Keeps only the first position for each initial.
			if (!alphaIndexer.containsKey(key)) {
				alphaIndexer.put(key, i);
			}
		}
		this.alphabeticBar.setAlphaIndexer(alphaIndexer);
	}

	/*
	 * 刷新字母索引
	 */
	public void refreshIndex() {
		// Call after dataList changes so the bar's positions match the rows; the headers are
		// recomputed in getView anyway.
		alphaIndexer.clear();
		for (int i = 0; i < dataList.size(); i++) {
			String key = PinyinUtils.getInitial(dataList.get(i).getClassname());
			if (!alphaIndexer.containsKey(key)) {
				alphaIndexer.put(key, i);
			}
		}
		this.alphabeticBar.setAlphaIndexer(alphaIndexer);
		notifyDataSetChanged();
	}

	/**
	 * 返回给定条目的view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = getViewHolder(position, convertView, viewGroup);
		convert(holder, getItem(position));
		String code = PinyinUtils.getInitial(getItem(position).getClassname());
		// Position 0 is compared with " ", so the first row shows a header unless its own initial
		// is " ". E.g. row 3 with "B" after row 2 with "A" shows header "B".
		String previewCode = (position - 1) >= 0 ? PinyinUtils
				.getInitial(dataList.get(position - 1).getClassname()) : " ";
		if (!previewCode.equals(code)) {
			holder.getView(R.id.alpha).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.alpha)).setText(code);
		} else {
			holder.getView(R.id.alpha).setVisibility(View.GONE);
		}
		return holder.getConvertView();
	}

	@Override
	public void convert(ViewHolder holder, ContactsSingleEntity t) {
		CircleImageView icon = (CircleImageView) holder
				.getView(R.id.circleimg_icon);
		TextView name = (TextView) holder.getView(R.id.tv_name);
		TextView number = (TextView) holder.getView(R.id.tv_number);
		TextView alpha = (TextView) holder.getView(R.id.alpha);
		// TextUtils.isEmpty treats null and "" alike, so either one hides the icon instead of
		// loading.
		if (!TextUtils.isEmpty(t.getClasspic())) {
			ImageLoader.loadImage(t.getClasspic(), icon, new ContactsImageListener(
					this, icon));
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(t.getClassname())) {
			name.setVisibility(View.GONE);
		} else {
			name.setText(t.getClassname());
			name.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(t.getFixedphone())) {
			number.setVisibility(View.GONE);
		} else {
			number.setText(t.getFixedphone());
			number.setVisibility(View.VISIBLE);
		}

	}

}
