/*
 * Static helpers around the activity's support FragmentManager. Each method opens one transaction,
 * applies the options asked for and commits it with commitAllowingStateLoss, so a commit made
 * after the activity has saved its state is accepted but may be lost on restore. addFragment and
 * replaceFragment share the same animation and back-stack handling and differ only in add versus
 * replace.
 */
package com.privara.student.module.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privara.student.BaseFragment;
import com.privara.student.R;

public class AppFragmentManager {

    private static final String TAG = AppFragmentManager.class.getSimpleName();

    public static void addFragment(FragmentActivity activity, int container, BaseFragment fragment, boolean addToBackStack, boolean needAnim) {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (needAnim) {
            // One slide pair is passed for enter, exit, pop-enter and pop-exit, so going back
            // plays the same animation as going forward.
            ft.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_right_out,
                    R.anim.slide_right_in,
                    R.anim.slide_right_out);
        }

        if (addToBackStack) {
            // The entry has no name, so popBackStack undoes the most recent one.
            ft.addToBackStack(null);
        }

        // The tag is the fragment's simple class name, so two instances of one class share a tag
        // and findFragmentByTag returns only one of them.
        ft.add(container, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentActivity activity, int container, BaseFragment fragment, boolean addToBackStack, boolean needAnim) {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (needAnim) {
            ft.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_right_out,
                    R.anim.slide_right_in,
                    R.anim.slide_right_out);
        }

        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        ft.replace(container, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }


    public static void removeFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.remove(fragment).commitAllowingStateLoss();
    }

    public static void popBackStack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The pop is asynchronous: the fragment goes when the manager next runs its pending
        // transactions.
        fm.popBackStack();
    }
}
