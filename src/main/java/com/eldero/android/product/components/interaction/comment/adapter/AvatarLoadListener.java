/*
 * Receives the result of loading a commenter's avatar and paints it onto the avatar view it was
 * given, which can differ from the view the loader targets. A missing bitmap and a failed load
 * both fall back to the default user avatar drawable.
 */
package com.eldero.android.product.components.interaction.comment.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.R;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final CommentListAdapter adapter;
	
	final ImageView avatarView;
	
	AvatarLoadListener(CommentListAdapter adapter,ImageView avatarView){
		this.adapter = adapter;
		this.avatarView = avatarView;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage!=null){
			avatarView.setImageBitmap(loadedImage);
		}else{
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		avatarView.setImageResource(R.drawable.product_right_user_avatar);
	}
	
}
