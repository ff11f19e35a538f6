/*
 * Binds each CommentInfo of a shared list to a row showing name, time, address, praise count,
 * text, client type and avatar, and wires a praise button per row. The list reference is the
 * activity's own, so its additions appear after notifyDataSetChanged. A tap records the row in
 * selectedPosition and asks pariseSender to praise. The reply reaches AdapterMessageHandler
 * through the handler built here, which updates that row's data and redraws.
 */
package com.eldero.android.product.components.interaction.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.interaction.model.CommentManager;
import com.eldero.android.product.components.interaction.comment.model.CommentInfo;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter{
	ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();
	
	CommentManager pariseSender;
	
	Context context;
	
	
	private Handler handler;
	
	/**
	 * Row of the last praise tap; AdapterMessageHandler updates this index when the praise reply
	 * arrives.
	 */
	int selectedPosition;

	@SuppressLint("HandlerLeak")
	public CommentListAdapter(Context context,ArrayList<CommentInfo> commentList){
		this.context = context;
		this.commentList = commentList;
		// The handler is created before pariseSender, which is given it to deliver praise results.
		handler = new AdapterMessageHandler(this);
		pariseSender = new CommentManager(context, handler);
	}
	
	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentInfo info = commentList.get(position);
		String id = info.getCommentId();
		String name_image = info.getNameImage();
		String name = info.getName();
		String time = info.getInfoTime();
		String address = info.getAddress();
		int goodnum = info.getGoodNum();
		String content = info.getContext();
		String clienttype = info.getClientType();
		String isgood = info.getIsGood();
		// Reuses the recycled row view when one is given; only a new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
		}
		ImageView commentItemHead = ViewFinder.find(convertView, R.id.comment_item_head);
		ImageView headGone = ViewFinder.find(convertView, R.id.head_gone);
		TextView commentItemName = ViewFinder.find(convertView, R.id.comment_item_name);
		TextView commentItemTime = ViewFinder.find(convertView, R.id.comment_item_time);
		TextView commentItemAddress = ViewFinder.find(convertView, R.id.comment_item_address);
		TextView commentItemPariseNum = ViewFinder.find(convertView, R.id.comment_item_parisenum);
		LinearLayout commentItemParise = ViewFinder.find(convertView, R.id.comment_item_parise);
		TextView commentItemContent = ViewFinder.find(convertView, R.id.comment_item_content);
		TextView commentItemClientType = ViewFinder.find(convertView, R.id.comment_item_clienttype);
		ImageView commentItemPariseImg = ViewFinder.find(convertView, R.id.comment_item_pariseimg);
		// A null or empty name shows the comment_visitor string.
		if(null==name||"".equals(name)){
			commentItemName.setText(R.string.comment_visitor);
		}
		else{
			commentItemName.setText(name);
		}
		if(null == time||"".equals(time)){
			}else{
				// The time string is read as a numeric timestamp for DateUtils; if parsing fails,
				// the raw string is shown as is.
				try{
					time = DateUtils.formatTimestamp(Long.parseLong(time));
				}
				catch(Exception e){
					e.printStackTrace();
				}
				commentItemTime.setText(time);
			}
		commentItemAddress.setText(address);
		// A count of zero shows blank text rather than 0.
		if(goodnum!=0){
			commentItemPariseNum.setText(""+goodnum);
		}
		else{
			commentItemPariseNum.setText("");
		}
		commentItemContent.setText(content);
		// The codes "2", "3" and "4" select the comment_ios_client, comment_android_client and
		// comment_ipad_client strings.
		if(("2").equals(clienttype)){
			commentItemClientType.setText(R.string.comment_ios_client);
		}
		else if(("3").equals(clienttype)){
			commentItemClientType.setText(R.string.comment_android_client);
		}
		else if(("4").equals(clienttype)){
			commentItemClientType.setText(R.string.comment_ipad_client);
		}
		// An already praised comment gets the done icon and a disabled praise button, so that row
		// takes no further praise taps.
		if("true".equals(isgood)){
			commentItemPariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
			commentItemParise.setEnabled(false);
		}
		else{
			commentItemPariseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
			commentItemParise.setEnabled(true);
		}
		
		// The image is loaded into headGone, while AvatarLoadListener draws the result onto
		// commentItemHead.
		ImageLoader.loadImage(name_image, headGone, new AvatarLoadListener(this,commentItemHead));
		// A new listener per bind captures this row's position, praised state and comment id.
		commentItemParise.setOnClickListener(new PariseClickListener(this,position,isgood,id));
		return convertView;
	}

}
