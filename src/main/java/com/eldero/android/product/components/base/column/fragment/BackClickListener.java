/*
 * Handles the back button of the multi-level column screen by walking one level up the fragment's
 * parallel entityStack and cateIdStack. At the root it either opens the left slide menu or
 * finishes the activity.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.view.View;

import com.eldero.android.product.components.base.column.adapter.ColumnMultiAdapter;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

class BackClickListener implements View.OnClickListener {
    final ColumnMultiFragment fragment;

    BackClickListener(final ColumnMultiFragment columnMultiFragment) {
        this.fragment = columnMultiFragment;
    }

    @Override
    public void onClick(final View view) {
        // A stack of size 1 is the root level, so only deeper levels pop. For example, sizes of 3
        // become 2, cateId becomes the id now on top, and the cached level-2 list is shown again
        // without a new query.
        if (fragment.entityStack.size() > 1) {
            // 返回上级目录
            ArrayList<ColumnEntity> tempEntities = new ArrayList<ColumnEntity>();
            fragment.entityStack.remove(fragment.entityStack.size() - 1);
            fragment.cateIdStack.remove(fragment.cateIdStack.size() - 1);
            fragment.cateId = fragment.cateIdStack.get(fragment.cateIdStack.size() - 1);
            tempEntities = fragment.entityStack.get(fragment.entityStack.size() - 1);

            fragment.listAdapter = new ColumnMultiAdapter(fragment.getActivity(), tempEntities);
            fragment.listView.setAdapter(fragment.listAdapter);

            // Back at the root, the menu icon returns in place of the back arrow, undoing what
            // MultiItemClickListener does when drilling in.
            if (fragment.entityStack.size() == 1) {
                if (fragment.slideMenuMode) {
                    // 恢复侧滑返回键
                    fragment.backImage.setVisibility(View.VISIBLE);
                    fragment.arrowBackImage.setVisibility(View.GONE);
                }
            }
        } else {
            // 在侧滑模式下，点击返回将侧滑菜单显示出来
            if (fragment.slideMenuMode) {
                fragment.backImage.setVisibility(View.VISIBLE);
                fragment.arrowBackImage.setVisibility(View.GONE);
                ((SlideMenuActivity) fragment.getActivity()).showLeftMenu();
            } else { //否则直接finish
                fragment.getActivity().finish();
            }
        }
    }
}
