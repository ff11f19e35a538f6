/*
 * Binds a contact search result: the name, highlighted when this adapter is in "search" mode and a
 * keyword is set, the phone number, the distance from the current location, and the icon. The
 * keyword is read from the static ContactsSearchActivity.keyword each time a row binds, and the
 * location from MyApplication's static coordinates. So rows that bind again after either changes
 * show the new values without the adapter being rebuilt.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import java.text.DecimalFormat;
import java.util.List;

/*
 * 通讯录中搜索结果adapter
 */
public class SearchResultAdapter extends BaseListAdapter<ContactsSingleEntity> {
	
	/**
	 * Only the value "search" turns highlighting on; any other value, null included, shows plain
	 * names.
	 */
	private String searchType;

	public SearchResultAdapter(Context context, List<ContactsSingleEntity> list,
			int item_layout,String searchType) {
		super(context, list, item_layout);
		this.searchType=searchType;
		
	}

	@Override
	public void convert(ViewHolder holder, ContactsSingleEntity t) {
		TextView name = (TextView) holder.getView(R.id.tv_name);
		if (TextUtils.isEmpty(t.getClassname())) {
			name.setVisibility(View.GONE);
		} else {
			if("search".equals(searchType)){
				if(!TextUtils.isEmpty(ContactsSearchActivity.keyword)){
					name.setText(highlightKeyword(t.getClassname(), ContactsSearchActivity.keyword));
				}else{
					name.setText(t.getClassname());
				}
			}else {
				name.setText(t.getClassname());	
			}
			name.setVisibility(View.VISIBLE);
		}
		TextView number = (TextView) holder.getView(R.id.tv_number);
		if (TextUtils.isEmpty(t.getFixedphone())) {
			number.setVisibility(View.GONE);
		} else {
			number.setText(t.getFixedphone());
			number.setVisibility(View.VISIBLE);
		}
		TextView distance = (TextView) holder.getView(R.id.tv_distance);
		String temppoint = t.getLocation();
		// This visibility is provisional; the branch at the location check below decides the final
		// state.
		if(TextUtils.isEmpty(temppoint)){
			distance.setVisibility(View.GONE);
		}else {
			distance.setVisibility(View.VISIBLE);
		}
		// A null result from toLatLng (for example with no location) hides the distance below.
		LatLng point = AppConfig.toLatLng(temppoint);//转换成ＬＡＴＬＮＧ
		LatLng mylocation = new LatLng(MyApplication.latitude, MyApplication.longitude);
		// A latitude or longitude of exactly 0 counts as no current position and hides the
		// distance.
		if(point!=null&&MyApplication.latitude!=0&&MyApplication.longitude!=0){
			distance.setVisibility(View.VISIBLE);
			try{
				// DistanceUtil returns metres, so dividing by 1000 gives km. E.g. 850 m gives
				// 0.85, shown as "850m"; 12345 m gives 12.345, shown as "12.3km" with one decimal.
				double db = Math.abs(DistanceUtil.getDistance(point, mylocation) / 1000);
				if (db < 1) {
					distance.setText(new DecimalFormat("#")
							.format(db * 1000) + "m");
				} else {
					distance.setText(new DecimalFormat("#.0").format(db)
							+ "km");
				}
			}catch(Exception e){
				// Any failure in the distance step hides the field instead of showing a partial
				// value.
				distance.setVisibility(View.GONE);
			}
		}else {
			distance.setVisibility(View.GONE);
		}
		ImageView icon = (ImageView) holder.getView(R.id.img_icon);
		// Only exactly "" hides the icon; a null classpic is still passed to loadImage.
		if (!"".equals(t.getClasspic())) {
			ImageLoader.loadImage(t.getClasspic(), icon, new SearchImageListener(
					this, icon));
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 处理高亮关键字
	 */
	public static SpannableString highlightKeyword(String text, String keyword) {
		// The colour is RGB (191, 72, 66). The keyword must be non-null, since indexOf(null)
		// throws; the caller in convert checks it with TextUtils.isEmpty first.
		SpannableString spannableString = new SpannableString(text);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(
				191, 72, 66));
		// Only the first occurrence is coloured; a text without the keyword (matched by its number) stays plain.
		if (text.indexOf(keyword) < 0) return spannableString;
		// E.g. text "city hall" with keyword "hall" colours the range 5 to 9, and the span is
		// inclusive at both ends.
		spannableString.setSpan(colorSpan, text.indexOf(keyword), text.indexOf(keyword)
				+ keyword.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return spannableString;
	}

}
