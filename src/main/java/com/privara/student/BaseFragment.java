/*
 * Fragment counterpart of the base activity: onCreateView inflates the subclass layout, binds
 * views to it, calls init, then builds a title bar on the fragment's own view when hasTitleBar is
 * true; onDestroyView releases the binding.
 */
package com.privara.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privara.student.module.common.TitleBar;

public abstract class BaseFragment extends Fragment {

    private TitleBar.Config config;
    private TitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private View contentView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        contentView = inflater.inflate(getContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // init runs before the title bar is built, so getTitleBarConfig throws if called from it.
        init(inflater, container, savedInstanceState);
        if (hasTitleBar()) {
            titleBar = new TitleBar(getActivity(), contentView);
            config = new TitleBar.Config();
            configTitleBar(config);
            titleBar.setConfig(config);
        }
        return contentView;
    }

    public TitleBar.Config getTitleBarConfig() {
        if (config == null) {
            throw new NullPointerException("请设置当前Activity为titleBar模式");
        }
        return config;
    }

    public void updateTitleBarConfig(TitleBar.Config config) {
        if (titleBar != null) {
            titleBar.setConfig(config);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding per view lets a later onCreateView bind the new view again.
            unbinder.unbind();
        }
    }

    public void configTitleBar(TitleBar.Config config) {

    }

    public abstract int getContentLayoutId();

    public abstract boolean hasTitleBar();

    public abstract void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
