/*
 * Handles a tap on a row's praise button. It records the row in adapter.selectedPosition, then
 * either shows the parise_already message or asks pariseSender to praise the comment whose id was
 * passed in as content.
 */
package com.eldero.android.product.components.interaction.comment.adapter;

import android.view.View;

import com.eldero.android.R;

class PariseClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	final int position;
	final String alreadyPraised;
	final String content;
	
	PariseClickListener(CommentListAdapter adapter,int position,String alreadyPraised,String content){
		this.adapter = adapter;
		this.position = position;
		this.alreadyPraised = alreadyPraised;
		this.content = content;
	}
	
	public void onClick(View v) {
		adapter.selectedPosition = position;
		if ("true".equals(alreadyPraised)) {
			adapter.pariseSender.showMessage(adapter.context.getString(R.string.parise_already));
		} else {
			adapter.pariseSender.praise(content, "", 3);
		}
		
	}

}
