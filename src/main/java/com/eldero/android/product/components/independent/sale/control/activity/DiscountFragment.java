/*
 * Hosts the discount channel page: it inflates sale_main_discount and nests a
 * DiscountChannelFragment, given a title argument, into main_dis through the child fragment
 * manager.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.control.fragment.DiscountChannelFragment;

public class DiscountFragment extends Fragment {

    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setBackgroundDrawable(null);

        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.sale_main_discount, container, false);

        Bundle args = new Bundle();
        // Built on every call, but added below only while main_dis is empty; after recreation the
        // restored child stays and this instance is dropped.
        Fragment newFragment = new DiscountChannelFragment();
        args.putString("title", "打折频道");
        newFragment.setArguments(args);
        // 将打折频道放入 main_dis 容器
        if (getChildFragmentManager().findFragmentById(R.id.main_dis) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.main_dis, newFragment).commit();
        }
        return rootView;
    }

}
