/*
 * Handles the unstar button: deletes the contact at the captured list position from the local
 * database and from the fragment's shared list, then closes the dialog, reaching all of these
 * through the owner's fragment.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.view.View;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

class CancelStarListener implements View.OnClickListener{
	final CollectionItemLongClickListener owner;
	final int position;
	CancelStarListener(CollectionItemLongClickListener owner, int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
			try {
	                                // Deleting first means a failed delete throws past the list
	                                // removal, leaving the contact shown.
	                                owner.fragment.dbHelper.delete(ContactsSingleEntity.class, WhereBuilder.b("id", "=", owner.fragment.contacts.get(position).getId()));
	                                ToastManager.getInstance().show("取消星标成功", owner.fragment.getActivity());
	                                owner.fragment.contacts.remove(position);
	                                owner.fragment.adapter.notifyDataSetChanged();
	                                
	                        } catch (DbException e) {
	                                e.printStackTrace();
	                        }
			
					// Dismisses whether or not the delete succeeded.
					owner.fragment.dialog.dismiss();
			
	}

}
