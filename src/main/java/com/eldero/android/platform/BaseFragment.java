package com.eldero.android.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose subclasses build their view in the two-argument onCreateView; the view is kept
 * in rootView.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept so subclasses can reach their child views through rootView later.
        rootView = onCreateView(inflater, container);
        return rootView;
    }
}
