/*
 * Hosts the three main tabs as fragments in one container and switches between them from a
 * RadioGroup by hiding and showing them rather than replacing them. It registers with EventBus in
 * create and unregisters in onDestroy. While registered, it handles two events on the main thread:
 * upgrade information, which either shows an upgrade dialog or deletes a leftover download, and a
 * login on another device. create requests upgrade information after the first tab has been
 * selected.
 */
package com.privara.student.module.home;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.event.UpgradeAppEvent;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.network.http.response.ResponseAppUpgrade;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.view.UpgradeView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.navigate_bar)
    RadioGroup navigateBar;

    /**
     * A new transaction is begun on each tab change, and each one is committed once.
     */
    private FragmentTransaction transaction;
    private Fragment[] fragments;
    /**
     * The fragment to hide on the next tab change. It is null until the first selection.
     */
    private Fragment currentShowFragment;

    private ResponseAppUpgrade.DataBean dataBean;
    private int isNeedUpgradeApp;

    private UpgradeView upgradeView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // The three fragments are created once, or taken back from the fragment manager after
        // recreation, and then only hidden or shown, so each keeps its state across tab switches.
        fragments = new Fragment[3];
        // restoredOr looks up the same tag the tab listener adds each fragment under, which is its
        // simple class name. Because of this, a recreated activity reuses the existing fragment
        // instead of adding a second copy.
        fragments[0] = restoredOr(FragmentHomework.newInstance());
        fragments[1] = restoredOr(FragmentErrorHomework.newInstance());
        fragments[2] = restoredOr(FragmentAccompany.newInstance());

        // The listener is attached before the first button is checked, so checking that button
        // runs onCheckedChanged and shows the homework tab.
        navigateBar.setOnCheckedChangeListener(onCheckedChangeListener);
        ((RadioButton) navigateBar.getChildAt(0)).setChecked(true);

        // getAppUpgradeInfoSuccess reads the result back from AppUpgradeManager when an
        // UpgradeAppEvent arrives.
        AppUpgradeManager.getInstance().getAppUpgradeInfoFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the fragment that the fragment manager already holds under the class's simple name;
     * otherwise it returns the freshly created one, which is not yet added.
     */
    private Fragment restoredOr(Fragment created) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(created.getClass().getSimpleName());
        return restored != null ? restored : created;
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            transaction = getSupportFragmentManager().beginTransaction();

            Fragment fragment = null;
            switch (checkedId) {
                case R.id.rb_home_work:
                    fragment = fragments[0];
                    break;
                case R.id.rb_home_error:
                    fragment = fragments[1];
                    break;
                case R.id.rb_home_accompany:
                    fragment = fragments[2];
                    break;
            }
            if (fragment != null) {
                if (currentShowFragment != null) {
                    transaction.hide(currentShowFragment);
                }

                // The first visit adds the fragment under its simple class name, and later visits
                // only show it. commitAllowingStateLoss lets a tab switch commit even after the
                // activity's state has been saved.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
                } else {
                    transaction.show(fragment).commitAllowingStateLoss();
                }
                currentShowFragment = fragment;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAppUpgradeInfoSuccess(UpgradeAppEvent event) {
        // Ignores events that arrive while the activity is finishing, so no dialog opens on a
        // closing screen.
        if (isFinishing()){
            return;
        }

        dataBean = AppUpgradeManager.getInstance().getUpgradeInfo();
        if (dataBean == null) {
            return;
        }
        isNeedUpgradeApp = dataBean.getNeedUpdate();
        // Any needUpdate value other than 1 shows a dialog, with "value equals 3" passed as the
        // constructor's boolean flag, so a value of 2 shows the dialog with the flag false. For 1,
        // no dialog appears, and an APK left at the download path is deleted.
        if (isNeedUpgradeApp != 1) {
            // Any open dialog is dismissed first, so repeated events never stack two dialogs.
            if (upgradeView != null) {
                upgradeView.dismiss();
            }
            upgradeView = new UpgradeView(this, dataBean.getUpgradeDesc(), dataBean.getLatestVersion(),
                    isNeedUpgradeApp == 3, dataBean.getAppstorePublish());
            upgradeView.show();
        } else {
            // 检查是否有旧的升级文件，删除
            File file = AppUpgradeManager.getInstance().getApkDownloadPath();
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherDeviceLoginEvent(OtherDeviceLoginEvent event){
        AppManager.getInstance().startLogin(false,true);
    }


    /**
     * 是否需要标题栏
     */
    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * 标题栏内容颜色风格是否是浅色
     */
    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
