/*
 * Hosts a sketch pad view full-screen with no title bar, loading the picture at a given URL and
 * tagging it with the sending user's id. intentTo launches it with NEW_TASK and SINGLE_TOP, so a
 * repeat launch while it is on top arrives through onNewIntent. onNewIntent reuses the existing
 * SketchPadView and loads the new picture instead of rebuilding it. Closing relies on the view's
 * onExit callback, because back presses do nothing.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.live.pad.SketchPadView;

public class ActivitySketchPad2 extends BaseActivity {

    private static final String TAG = ActivitySketchPad2.class.getSimpleName();
    private SketchPadView sketchPadView;
    private Bitmap currentBitmap;
    private String fromUserId;

    @BindView(R.id.sketchpad_container)
    ViewGroup sketchpadContainer;

    public static void intentTo(Context context, String path, String fromUserId) {
        Intent intent = new Intent(context, ActivitySketchPad2.class);
        // NEW_TASK lets this be started from a context that is not an Activity, such as an
        // application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("url", path);
        intent.putExtra("fromUserId", fromUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        // Stored so that later getIntent calls see the new extras instead of the original launch
        // extras.
        setIntent(intent);
        fromUserId = intent.getStringExtra("fromUserId");
        String pictureUrl = intent.getStringExtra("url");
        // The view exists only after create has run; before that, create reads the same extras
        // through getIntent.
        if (sketchPadView != null) {
            sketchPadView.setFromUserId(fromUserId);
            sketchPadView.loadPic(pictureUrl);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sketch_pad2;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
    }

    @Override
    public void create(Bundle savedInstanceState) {
        String pictureUrl = getIntent().getStringExtra("url");
        fromUserId = getIntent().getStringExtra("fromUserId");
        // Built into sketchpadContainer, so the ButterKnife binding must have filled that field
        // before create runs.
        sketchPadView = new SketchPadView(this, false, sketchpadContainer, fromUserId);
        sketchPadView.setClickEventListener(sketchPadClickEventListener);
        sketchPadView.loadPic(pictureUrl);
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    /**
     * Only onExit acts, by finishing the activity; finish, openPanel and closePanel are left
     * empty.
     */
    private SketchPadView.ClickEventListener sketchPadClickEventListener = new SketchPadView.ClickEventListener() {
        @Override
        public void finish() {

        }

        @Override
        public void onExit() {
            ActivitySketchPad2.this.finish();
        }

        @Override
        public void openPanel() {

        }

        @Override
        public void closePanel() {

        }
    };

    //什么都不做即可遮挡返回
    @Override
    public void onBackPressed() {

    }
}
