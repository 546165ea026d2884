/*
 * Hosts the spelling feature: it declares a layout with a single container, no title bar and a
 * non-light status bar style, and on a fresh start puts FragmentSelectSubject into that container.
 */
package com.privara.student.module.turing.spell;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.AppFragmentManager;
import com.privara.student.module.common.TitleBar;

public class SpellActivity extends BaseActivity {

    private static final String TAG = SpellActivity.class.getSimpleName();
    @BindView(R.id.spell_container)
    FrameLayout container;

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spell;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // With saved state present nothing is added, leaving the restored fragment state in place
        // rather than adding a second copy.
        if (savedInstanceState == null) {
            AppFragmentManager.addFragment(this, R.id.spell_container, FragmentSelectSubject.newInstance(), false, false);
        }
    }
}
