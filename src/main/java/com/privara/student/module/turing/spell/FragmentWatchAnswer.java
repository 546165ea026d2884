/*
 * Shows the answers after a dictation and lets the student mark the words they missed. For subject
 * type 1, each Chinese word becomes a row of square character cells with pinyin above; for other
 * types, each English resource shows its word and Chinese translation. Tapping a word toggles its
 * highlight, adjusts addNewWordCount and adds or removes the word in NewWordManager. Complete
 * turns the count into a score shown in SpellCompletePop, and retest swaps back to
 * FragmentStartSpell. The views are built in a post because the cell width depends on the flow
 * layout's measured width.
 */
package com.privara.student.module.turing.spell;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.event.DelNewWordEvent;
import com.privara.student.module.common.AppFragmentManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.utils.Pinyin4J;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.SpellCompletePop;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentWatchAnswer extends BaseFragment {

    private static final String TAG = FragmentWatchAnswer.class.getSimpleName();
    /**
     * Filled in by the generated view binding before init runs; every word view is added to it.
     */
    @BindView(R.id.word_flow_layout)
    FlowLayout wordView;

    /**
     * 1 selects the Chinese layout and scoring list; any other value uses englishResList.
     */
    private int subjectType;
    private String title;

    /**
     * Not read on this screen except to pass it back, so retest restarts playback with the same
     * count.
     */
    private int readCount;

    private ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList;

    private ArrayList<ResponseQueryResources.DataBean> englishResList;

    /**
     * Stays null until the first complete tap; once it is set, the next complete finishes the
     * activity instead of scoring again.
     */
    private SpellCompletePop spellCompletePop;

    private static final String ARG_SUBJECT_TYPE = "subjectType";
    private static final String ARG_READ_COUNT = "readCount";
    private static final String ARG_WORD_LIST = "wordList";
    private static final String ARG_TITLE = "title";
    private static final String ARG_ENGLISH_WORD_RES = "englishWordResources";

    /**
     * Side length in pixels of each Chinese character cell, set once the flow layout has a width.
     */
    private int wordItemWidth;

    /**
     * Number of character cells the width calculation fits into one row.
     */
    private int lineCount = 10;

    /**
     * Mirrors FragmentStartSpell.newInstance with the same keys, so each screen can rebuild the
     * other from its own fields.
     */
    public static FragmentWatchAnswer newInstance(int subjectType, ArrayList<ResponseQueryResources.DataBean> englishWordResources, ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList, int readCount, String title) {
        FragmentWatchAnswer fragment = new FragmentWatchAnswer();
        Bundle args = new Bundle();
        args.putInt(ARG_SUBJECT_TYPE, subjectType);
        args.putInt(ARG_READ_COUNT, readCount);
        args.putParcelableArrayList(ARG_WORD_LIST, wordList);
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_ENGLISH_WORD_RES, englishWordResources);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_watch_answer;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            subjectType = getArguments().getInt(ARG_SUBJECT_TYPE, 1);
            wordList = getArguments().getParcelableArrayList(ARG_WORD_LIST);
            title = getArguments().getString(ARG_TITLE);
            englishResList = getArguments().getParcelableArrayList(ARG_ENGLISH_WORD_RES);
            // Unlike the subject type, this read has no fallback, so a missing key yields 0.
            readCount = getArguments().getInt(ARG_READ_COUNT);
        }
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Posting waits until the flow layout has been laid out; read directly in init, getWidth
        // can still be 0, and every cell would then get a zero or negative size.
        wordView.post(new Runnable() {
            @Override
            public void run() {
                // Subtracts nine 15dp gaps between cells plus two 15dp side margins, then splits
                // the rest into ten; if dip2px turns 15dp into 30px and the layout is 1080px wide,
                // (1080 - 270 - 60) / 10 gives 75px cells.
                wordItemWidth = (wordView.getWidth() - ScreenUtils.dip2px(getContext(), 15f) * (lineCount - 1) - ScreenUtils.dip2px(getContext(), 15f) * 2) / lineCount;
                updateWordView();
            }
        });
    }

    @OnClick({R.id.retest, R.id.complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retest:
                // Pops the answer screen before adding a fresh FragmentStartSpell to
                // spell_container, handing back every value this screen received.
                AppFragmentManager.popBackStack(getActivity());
                AppFragmentManager.addFragment(getActivity(), R.id.spell_container, FragmentStartSpell.newInstance(subjectType, englishResList, wordList, readCount, title), true, true);
                break;
            case R.id.complete:
                // The first tap scores and shows the popup; any later tap closes the activity.
                if (spellCompletePop != null) {
                    getActivity().finish();
                } else {
                    // The denominator is the full size of the list being shown, so Chinese words
                    // skipped for empty content still count.
                    int totalCount = isChChapter() ? wordList.size() : englishResList.size();
                    // The score is the unmarked share of the list, truncated: 5 marked out of 20
                    // gives 1 - 0.25 = 0.75 and a score of 75. With an empty list, 0/0 is NaN and
                    // the int cast gives 0.
                    float val = 1.0f - addNewWordCount / (totalCount * 1.0f);
                    int score = (int) (val * 100);
                    Log.e(TAG, "listen write score: " + score);
                    // The popup gets two handlers: one finishes the activity, and the other pops
                    // the back stack twice.
                    spellCompletePop = new SpellCompletePop(getActivity(), score, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFragmentManager.popBackStack(getActivity());
                            AppFragmentManager.popBackStack(getActivity());
                        }
                    });
                    spellCompletePop.show();
                }
                break;
        }
    }

    /**
     * Only 1 counts as Chinese; subject type 2 and any other value take the English branches here.
     */
    public boolean isChChapter() {
        return subjectType == 1;
    }

    private void updateWordView() {
        // Clears earlier children so that a rebuild does not duplicate words.
        wordView.removeAllViews();
        boolean isChChapter = isChChapter();
        if (isChChapter) {
            for (ResponseQueryChapters.DataBean.Chapter.Section.Word word : wordList) {
                String text = word.getContent();
                // Words with null or empty content get no views and cannot be marked.
                if (text == null || text.length() <= 0) continue;
                // One horizontal row per word; its tag holds the word's selected state, starts as
                // false, and is shared by all its character cells.
                LinearLayout wordViewLayout = new LinearLayout(getContext());
                wordViewLayout.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 15f);
                wordViewLayout.setLayoutParams(marginLayoutParams);
                wordViewLayout.setPadding(0, 0, 0, ScreenUtils.dip2px(getContext(), 30));
                int len = text.length();
                wordViewLayout.setTag(false);
                // Each char of the word gets its own vertical column, with pinyin on top and the
                // character below.
                for (int i = 0; i < len; i++) {
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(wordItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(params);
                    char ch = text.charAt(i);
                    TextView textView = new TextView(getContext());
                    try {
                        Log.e(TAG, "get pinyin: " + ch);
                        // A Pinyin4J failure is logged and leaves the pinyin line empty, so the
                        // character still shows.
                        textView.setText(Pinyin4J.getAllPinyin(String.valueOf(ch)));
                    } catch (Exception ex) {
                        Log.e(TAG, "get pinyin exception: " + ch);
                    }
                    textView.setPadding(0, 0, 0, 0);
                    textView.setTextColor(getResources().getColor(R.color.common_text_color));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    textView.setTextSize(20);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(wordItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.addView(textView);
                    // The character view must be the column's second child, because the click
                    // handler reads it with getChildAt(1).
                    TextView chTV = new TextView(getContext());
                    chTV.setText(String.valueOf(ch));
                    chTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    chTV.setGravity(Gravity.CENTER);
                    chTV.setTextSize(40);
                    // Tagging the cell with its row lets a tap on any character toggle the whole
                    // word.
                    chTV.setTag(wordViewLayout);
                    chTV.setBackgroundResource(R.drawable.ch_word_bg);
                    chTV.setTextColor(getResources().getColor(R.color.common_text_color));
                    chTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayout wordLayout = (LinearLayout) v.getTag();
                            // The tag is read back as text and parsed, so it must stay a Boolean;
                            // the state flips only after every cell in the row has been restyled.
                            boolean selected = Boolean.parseBoolean(wordLayout.getTag().toString());
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < wordLayout.getChildCount(); i++) {
                                LinearLayout successLayout = (LinearLayout) wordLayout.getChildAt(i);
                                TextView chView = (TextView) successLayout.getChildAt(1);
                                // A selected word returns to the plain background and text colour
                                // and is removed; an unselected one is highlighted with white text
                                // and added.
                                if (selected) {
                                    chView.setBackgroundResource(R.drawable.ch_word_bg);
                                    chView.setTextColor(getResources().getColor(R.color.common_text_color));
                                } else {
                                    chView.setBackgroundResource(R.drawable.word_sel_bg);
                                    chView.setTextColor(Color.WHITE);
                                }
                                builder.append(chView.getText().toString());
                            }
                            Log.e(TAG, "click word: " + builder.toString());
                            if (selected) {
                                // NewWordManager receives the whole word's content, not the tapped
                                // character.
                                delNewWord(word.getContent());
                            } else {
                                addNewWord(word.getContent());
                            }
                            wordLayout.setTag(!selected);
                        }
                    });
                    // The cell is a square of side wordItemWidth with a 10dp gap above it.
                    ViewGroup.MarginLayoutParams wordParams = new LinearLayout.LayoutParams(wordItemWidth, wordItemWidth);
                    wordParams.topMargin = ScreenUtils.dip2px(getContext(), 10);
                    chTV.setLayoutParams(wordParams);
                    linearLayout.addView(chTV);
                    wordViewLayout.addView(linearLayout);
                }
                wordView.addView(wordViewLayout);
            }
        } else {
            // English path: an outer column holds a padded inner box whose first child is the word
            // and whose second is the translation; the click handler relies on that order.
            for (ResponseQueryResources.DataBean dataBean : englishResList) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams linearLayoutMarginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutMarginLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                linearLayoutMarginLayoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 15f);
                linearLayout.setPadding(0, 0, 0, ScreenUtils.dip2px(getContext(), 30));
                linearLayout.setLayoutParams(linearLayoutMarginLayoutParams);
                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(ll);
                ll.setPadding(ScreenUtils.dip2px(getContext(), 15), ScreenUtils.dip2px(getContext(), 10), ScreenUtils.dip2px(getContext(), 15), ScreenUtils.dip2px(getContext(), 10));
                TextView textView = new TextView(getContext());
                textView.setText(dataBean.getContent());
                textView.setTextSize(40);
                textView.setPadding(0, 0, 0, 0);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.addView(textView);
                TextView cnTV = new TextView(getContext());
                cnTV.setText(dataBean.getChineseTranslation());
                cnTV.setTextSize(16);
                LinearLayout.LayoutParams paramsCN = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsCN.topMargin = ScreenUtils.dip2px(getContext(), 5);
                cnTV.setLayoutParams(paramsCN);
                cnTV.setPadding(0, 0, 0, 0);
                ll.addView(cnTV);
                wordView.addView(linearLayout);
                // The inner box's tag holds the selected state and starts as false.
                ll.setTag(false);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout linearLayout = ((LinearLayout) v);
                        boolean selected = Boolean.parseBoolean(linearLayout.getTag().toString());
                        TextView tvEn = (TextView) linearLayout.getChildAt(0);
                        TextView tvCn = (TextView) linearLayout.getChildAt(1);
                        if (selected) {
                            linearLayout.setBackgroundResource(R.drawable.ch_word_bg);
                            tvEn.setTextColor(getResources().getColor(R.color.common_text_color));
                            tvCn.setTextColor(getResources().getColor(R.color.common_text_color_2));
                        } else {
                            linearLayout.setBackgroundResource(R.drawable.word_sel_bg);
                            tvEn.setTextColor(Color.WHITE);
                            tvCn.setTextColor(Color.WHITE);
                        }
                        // The English text, not the Chinese translation, is the name recorded in
                        // NewWordManager.
                        String translation = tvEn.getText().toString();
                        Log.e(TAG, "click word: " + tvEn.getText().toString());
                        if (selected) {
                            delNewWord(translation);
                        } else {
                            addNewWord(translation);
                        }
                        linearLayout.setTag(!selected);
                    }
                });
                // Starts each box in the same unselected look that the handler restores on
                // deselect.
                ll.setBackgroundResource(R.drawable.ch_word_bg);
                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                cnTV.setTextColor(getResources().getColor(R.color.common_text_color_2));
            }
        }
    }

    /**
     * Number of words currently marked; each word starts unselected and strictly alternates add
     * and delete, so the count never drops below zero.
     */
    private int addNewWordCount;

    /**
     * isChChapter tells NewWordManager which language list the name belongs to.
     */
    private void delNewWord(String name) {
        addNewWordCount--;
        NewWordManager.getInstance().delNewWord(isChChapter(), name);
    }

    private void addNewWord(String name) {
        addNewWordCount++;
        NewWordManager.getInstance().addNewWord(isChChapter(), name);
    }

    @Subscribe
    public void onDelNewWord(DelNewWordEvent wordEvent) {
        if (wordEvent == null || "".equals(wordEvent)) return;

    }

    /**
     * Back pops this screen; the title bar shows the raw title with no prefix.
     */
    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setBackVisible(View.VISIBLE);
        config.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFragmentManager.popBackStack(getActivity());
            }
        });
        config.setTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EventBus registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
