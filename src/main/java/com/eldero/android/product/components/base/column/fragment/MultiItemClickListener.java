/*
 * Handles taps in the multi-level column list. A column with sub-columns is opened in place as a
 * new level, and a column with none opens WrapFragmentActivity to show its content.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.adapter.ColumnMultiAdapter;
import com.eldero.android.product.components.base.column.model.ColumnEntity;

import java.util.ArrayList;

class MultiItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnMultiFragment fragment;

    MultiItemClickListener(final ColumnMultiFragment columnMultiFragment) {
        this.fragment = columnMultiFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // When NetworkUtil.isFastDoubleClick returns true, the tap is dropped, so a quick repeated
        // tap does nothing.
        if (!NetworkUtil.isFastDoubleClick()) {
            // The top of entityStack is the list the adapter shows, so the position indexes the
            // tapped entity.
            ColumnEntity entity = fragment.entityStack.get(fragment.entityStack.size() - 1).get(position);
            ArrayList<ColumnEntity> tempEntities = new ArrayList<ColumnEntity>();
            // Children are looked up under the root id at index 0, with the tapped entity as
            // parent, matching how fillAdapter reads each level.
            tempEntities = fragment.columnModel.queryColumns(fragment.cateIdStack.get(0), entity.getResourceId());
            // Example: at the root, where both stacks have size 1, tapping a column with three
            // children grows both stacks to 2 and shows those three rows. A column with no
            // children leaves the stacks unchanged.
            if (tempEntities.size() > 0) {
                // 将侧滑返回按钮替换掉
                if ((fragment.slideMenuMode)) {
                    fragment.backImage.setVisibility(View.GONE);
                    fragment.arrowBackImage.setVisibility(View.VISIBLE);
                }

                // 点击事件，显示下级所有目录
                fragment.cateId = entity.getResourceId();
                // 保存父id
                fragment.cateIdStack.add(fragment.cateId);
                fragment.listAdapter = new ColumnMultiAdapter(fragment.getActivity(), tempEntities);
                fragment.listView.setAdapter(fragment.listAdapter);
                fragment.entityStack.add(tempEntities);
            } else {
                // 点击事件，显示栏目列表
                Intent intent = new Intent(fragment.getActivity(), WrapFragmentActivity.class);
                intent.putExtra("from", "classify");
                intent.putExtra("classifyEntity", entity);
                fragment.startActivity(intent);
            }
        }
    }
}
