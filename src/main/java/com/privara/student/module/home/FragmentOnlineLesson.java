/*
 * A screen fragment for joining an online lesson. Its content comes from fragment_online_lesson
 * and it shows no title bar. Its one behavior is the click handler on the enter_online view. That
 * handler reads no input and always opens a popup saying the lesson number does not exist, with
 * the cancel button hidden and only a confirm button.
 */
package com.privara.student.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.view.CommonPopupWindow;

public class FragmentOnlineLesson extends BaseFragment {
    
    public static FragmentOnlineLesson newInstance() {
        return new FragmentOnlineLesson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @OnClick(R.id.enter_online)
    public void onClick(View v) {
        if (v.getId() == R.id.enter_online) {
           new CommonPopupWindow(getActivity()).setTitle("进入课堂失败了")
                   .setMessage("小同学，你输入的课堂号不存在哦")
                   .setShowCancelButton(false)
                   .setConfirmText("好的")
                   .show();

        }
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_online_lesson;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
