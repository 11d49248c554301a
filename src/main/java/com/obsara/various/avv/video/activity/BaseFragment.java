/*
 * Base fragment that builds its view through the subclass, binds ButterKnife fields to that view,
 * then runs initData, so bound views are ready inside initData; the binding is released when the
 * view is destroyed.
 */
package com.obsara.various.avv.video.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(inflater);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, and unbinding stops bound fields from holding
        // the destroyed view.
        unbinder.unbind();
    }
}
