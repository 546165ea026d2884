/*
 * A tabbed page for the English word list, Chinese word list and error book, shown as three
 * fragments in a ViewPager. A radio group above it is kept in sync with the pager, and an
 * indicator view slides under the checked tab. Swiping checks the radio button at the page index,
 * and checking a button moves the pager and the indicator. The indicator's x positions are
 * computed after layout through posted runnables; until those run, they are 0.
 */
package com.privara.student.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyWord extends BaseActivity {
  @BindView(R.id.viewpager)
  ViewPager viewPager;
  @BindView(R.id.word_tab_radio_group)
  RadioGroup wordTabRadioGroup;
  @BindView(R.id.en_word_tab)
  RadioButton enWordTab;
  @BindView(R.id.ch_word_tab)
  RadioButton chWordTab;
  @BindView(R.id.error_word_tab)
  RadioButton errorTab;
  @BindView(R.id.indicator)
  View indicatorView;

  private int positionXEnWordTab;
  private int positionXChWordTab;
  private int positionXErrorWordTab;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_my_word;
  }

  @Override
  public void create(Bundle savedInstanceState) {
    List<Fragment> listFragment = new ArrayList<>();
    FragmentWordEn fragmentEnWord = FragmentWordEn.newInstance();
    FragmentWordCh fragmentChWord = FragmentWordCh.newInstance();
    FragmentError fragmentError = FragmentError.newInstance();
    listFragment.add(fragmentEnWord);
    listFragment.add(fragmentChWord);
    listFragment.add(fragmentError);
    // Only the visible fragment is resumed; the others stay in a lower lifecycle state.
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, listFragment);
    viewPager.setAdapter(pagerAdapter);
    // A limit of 3 is at least pages minus one, so all three fragments stay alive while the user
    // swipes.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Assumes the group's child at index i is the RadioButton for page i, so the child order
        // must match the fragment order.
        RadioButton radioButton = (RadioButton) wordTabRadioGroup.getChildAt(i);
        radioButton.setChecked(true);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });


    wordTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves moveLength at 0, which moves the indicator to the left edge.
        int moveLength = 0;
        switch (checkedId) {
          case R.id.en_word_tab:
            // When a swipe triggered this check, the pager is already on that page.
            viewPager.setCurrentItem(0);
            moveLength = positionXEnWordTab;
            break;
          case R.id.ch_word_tab:
            viewPager.setCurrentItem(1);
            moveLength = positionXChWordTab;
            break;
          case R.id.error_word_tab:
            viewPager.setCurrentItem(2);
            moveLength = positionXErrorWordTab;
            break;
        }
        indicatorView.setX(moveLength);
      }
    });


    enWordTab.post(new Runnable() {
      @Override
      public void run() {
        // Centres the indicator under the tab: tab x + (tab width - indicator width) / 2. For
        // example, 100 + (200 - 40) / 2 = 180.
        positionXEnWordTab = (int) (enWordTab.getX() + (enWordTab.getWidth() - indicatorView.getWidth()) / 2f);
        // Only the first tab's position is applied at once, so the indicator starts under tab 0,
        // matching the pager's first page.
        indicatorView.setX(positionXEnWordTab);
      }
    });


    chWordTab.post(new Runnable() {
      @Override
      public void run() {
        positionXChWordTab = (int) (chWordTab.getX() + (chWordTab.getWidth() - indicatorView.getWidth()) / 2f);
      }
    });

    errorTab.post(new Runnable() {
      @Override
      public void run() {
        positionXErrorWordTab = (int) (errorTab.getX() + (errorTab.getWidth() - indicatorView.getWidth()) / 2f);
      }
    });
  }

  @Override
  public boolean hasTitleBar() {
    return true;
  }

  @Override
  public boolean isStatusBarLightStyle() {
    return false;
  }

  @Override
  public void configTitleBar(TitleBar.Config config) {
    super.configTitleBar(config);
    config.setTitle("生词本/错题本");
    config.setBackVisible(View.VISIBLE);
  }

}
