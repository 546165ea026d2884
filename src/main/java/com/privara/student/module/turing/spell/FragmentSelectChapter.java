/*
 * Lets the student pick a chapter of a textbook, shows that chapter's words, and starts a spelling
 * session on them. On init the fragment sends an encrypted chapters request. parseData then
 * removes duplicate words, turns the first chapter's sections into chapters for English, refills
 * the adapter's list and selects the first entry. Selecting a Chinese section copies its words
 * into wordList and redraws. Selecting an English chapter goes through queryResource, which serves
 * the words from englishResMap or fetches them before redrawing. The read buttons keep their
 * selected state in view tags, which startSpell reads before handing both word lists to
 * FragmentStartSpell.
 */
package com.privara.student.module.turing.spell;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.event.SelectEnglishChapter;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.common.AppFragmentManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.turing.TuringRequestChapters;
import com.privara.student.network.http.request.turing.TuringRequestResource;
import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.utils.AESUtil;
import com.privara.student.utils.Pinyin4J;
import com.privara.student.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSelectChapter extends BaseFragment {

    public static final int SUBJECT_CH = 1;
    public static final int SUBJECT_EH = 2;
    /**
     * Static, so it holds the subject set by the last onCreate that had arguments, and isChChapter
     * reports that value to every caller.
     */
    private static int subjectType;
    /**
     * True only when the recorded subject is SUBJECT_CH; any other subject string records
     * SUBJECT_EH. This decides which branch parseData and updateWordView take.
     */
    public static boolean isChChapter() {
        return subjectType == SUBJECT_CH;
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBJECT_TYPE = "subject";
    private static final String ARG_BOOK_ID = "bookId";
    private static final String TAG = FragmentSelectChapter.class.getSimpleName();

    private String title;
    private String bookId;

    @BindView(R.id.chapter_listview)
    ListView chapterListView;

    @BindView(R.id.word_flow_layout)
    FlowLayout wordView;

    @BindView(R.id.read_one_button)
    TextView readOneButton;
    @BindView(R.id.read_second_button)
    TextView readSecondButton;
    @BindView(R.id.read_three_button)
    TextView readThreeButton;

    //词语行数
    private int lineCount = 7;
    /**
     * Number of read-aloud passes, 1 to 3, recomputed from the button tags each time startSpell
     * runs.
     */
    private int readCount;//读几遍

    private ChapterListViewAdapter chapterListViewAdapter;
    //语文单词清单
    private ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList;
    //英语单词清单
    private ArrayList<ResponseQueryResources.DataBean> englishResList;
    /**
     * Handed to the adapter by reference in init, so parseData refills this same object and then
     * notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<ResponseQueryChapters.DataBean.Chapter> chapterList;
    /**
     * The three read buttons in order, so index i stands for i + 1 readings; setReadCount,
     * updateReadCountView and startSpell all rely on that order.
     */
    private List<TextView> readCountViews;
    //记录当前选择的词语
    private String currentSelectChapterName;
    /**
     * Pixel width of one Chinese character cell, sized so lineCount (7) cells fit on a row; it
     * stays 0 until the runnable posted in init has measured the flow layout.
     */
    private int wordItemWidth = 0;
    /**
     * Chapter the user chose last, compared in queryResource's callback to tell whether a reply is
     * still current.
     */
    private String currentSelectEnglishChapterId;
    /**
     * Fetched English words keyed by chapter id; queryResource treats a missing or empty entry as
     * a miss.
     */
    private Map<String, List<ResponseQueryResources.DataBean>> englishResMap;

    /**
     * Creates the collections up front so the adapter, the selection handlers and startSpell have
     * lists to work on before any data arrives.
     */
    public FragmentSelectChapter() {
        chapterList = new ArrayList<>();
        wordList = new ArrayList<>();
        englishResMap = new HashMap<>();
        englishResList = new ArrayList<>();
    }

    /**
     * param1 is stored as the book id and param2 as the title; subject is compared in onCreate to
     * choose Chinese or English mode.
     */
    public static FragmentSelectChapter newInstance(String param1, String param2, String subject) {
        FragmentSelectChapter fragment = new FragmentSelectChapter();
        Bundle args = new Bundle();
        args.putString(ARG_BOOK_ID, param1);
        args.putString(ARG_TITLE, param2);
        args.putString(ARG_SUBJECT_TYPE, subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bookId and title stay null and the static subjectType keeps whatever
        // an earlier instance set.
        if (getArguments() != null) {
            bookId = getArguments().getString(ARG_BOOK_ID);
            title = getArguments().getString(ARG_TITLE);
            String sub = getArguments().getString(ARG_SUBJECT_TYPE);
            // Only an exact match with this literal selects Chinese; any other value, including
            // null, selects English.
            if ("\u8bed\u6587".equals(sub)) {
                subjectType = SUBJECT_CH;
            } else {
                subjectType = SUBJECT_EH;

            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_select_chapter;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setTitle(title);
        config.setBackVisible(View.VISIBLE);
        // Back closes this fragment by popping the activity's back stack.
        config.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFragmentManager.popBackStack(getActivity());

            }
        });
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lets onSelectSection and onSelectEHChapter receive posted events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // The list must be filled before setReadCount(1), which walks it to tag the first button
        // as selected.
        readCountViews = new ArrayList<>();
        readCountViews.add(readOneButton);
        readCountViews.add(readSecondButton);
        readCountViews.add(readThreeButton);
        setReadCount(1);
        chapterListViewAdapter = new ChapterListViewAdapter(getContext(), chapterList);
        chapterListView.setAdapter(chapterListViewAdapter);

        // Posted so it runs after layout, when getWidth is no longer 0. The width minus six 15dp
        // gaps between cells and two 15dp edges is split into 7 cells: if 15dp is 45px, a 1080px
        // layout gives (1080 - 270 - 90) / 7 = 102px by integer division.
        wordView.post(new Runnable() {
            @Override
            public void run() {
                int width = (wordView.getWidth() - ScreenUtils.dip2px(getContext(), 15) * (lineCount - 1) - ScreenUtils.dip2px(getContext(), 15) * 2) / lineCount;
                wordItemWidth = width;

            }
        });
        // The chapters reply arrives asynchronously and leads to parseData, which selects the
        // first entry and draws its words.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        quertyChapters();
    }

    /**
     * Handles the three read buttons and the start button; the binding class forwards their clicks
     * here.
     */
    @OnClick({R.id.read_one_button, R.id.read_second_button, R.id.read_three_button, R.id.start_spell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_spell:
                startSpell();
                break;
            case R.id.read_one_button:
                setReadCount(1);
                break;
            case R.id.read_second_button:
                setReadCount(2);
                break;
            case R.id.read_three_button:
                setReadCount(3);
                break;
        }
    }

    private void startSpell() {
        // Defaults to one reading if no button is tagged selected. The loop keeps the last
        // selected index, so with the second button selected readCount becomes 2.
        readCount = 1;

        for (int i = 0; i < readCountViews.size(); i++) {
            if (isSelectedByReadCoutView(readCountViews.get(i))) {
                readCount = i + 1;
            }
        }

        // Returns without action when neither the English nor the Chinese word list has entries,
        // so no empty session is opened.
        if ((englishResList == null || englishResList.size() <= 0) && (wordList == null || wordList.size() <= 0)) {
            return;
        }
        // Both lists are passed whatever the subject, together with subjectType and the current
        // chapter name.
        AppFragmentManager.addFragment(getActivity(), R.id.spell_container, FragmentStartSpell.newInstance(subjectType, englishResList, wordList, readCount, currentSelectChapterName), true, true);
    }

    /**
     * Tags the button at index count - 1 as true and all others false, so setReadCount(3) marks
     * only the third. A count outside 1 to 3 leaves every button false, which startSpell reads as
     * one reading.
     */
    private void setReadCount(int count) {
        int index = 0;
        while (index < readCountViews.size()) {
            if (count - 1 == index) {
                readCountViews.get(index).setTag(true);
            } else {
                readCountViews.get(index).setTag(false);
            }
            index++;
        }
        updateReadCountView();
    }

    /**
     * A selected button gets a background chosen by its position (drawable, solid main colour,
     * drawable) and white text. Unselected buttons lose their background and use the main colour
     * for their text.
     */
    private void updateReadCountView() {
        for (TextView view : readCountViews) {
            if (isSelectedByReadCoutView(view)) {
                int currentIndex = readCountViews.indexOf(view);
                switch (currentIndex) {
                    case 0:
                        view.setBackgroundResource(R.drawable.read_one_bg);
                        break;
                    case 1:
                        view.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
                        break;
                    case 2:
                        view.setBackgroundResource(R.drawable.read_three_bg);
                        break;
                }
                view.setTextColor(Color.WHITE);

            } else {
                view.setBackground(null);
                view.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
    }


    /**
     * The tag is read through toString, so only a tag whose text parses as true counts; a null tag
     * is false.
     */
    private boolean isSelectedByReadCoutView(TextView view) {
        Object tag = view.getTag();
        if (tag != null) {
            return Boolean.parseBoolean(tag.toString());
        }
        return false;
    }

    /**
     * Removes repeated words per section by content, keeping the first occurrence: contents [a, b,
     * a] become [a, b]. The seen list is rebuilt for each section, so the same word can still
     * appear in two sections.
     */
    private void parseData(ResponseQueryChapters.DataBean data) {

        //去重
        for (ResponseQueryChapters.DataBean.Chapter chapter : data.getChapters()) {
            for (ResponseQueryChapters.DataBean.Chapter.Section section : chapter.getChapters()) {
                List<String> cache = new ArrayList<>();
                ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> list = new ArrayList<>();
                for (ResponseQueryChapters.DataBean.Chapter.Section.Word word : section.getResources()) {
                    if (cache.contains(word.getContent())) {
                        continue;
                    }
                    cache.add(word.getContent());
                    list.add(word);
                }
                section.setResources(list);

            }
        }


        // For English only the first top-level chapter is read. Each of its sections becomes a
        // chapter carrying its id, name, type and words, and this list replaces data's chapters.
        // If the top-level list is empty, get(0) throws and the caller's catch logs it.
        if (!isChChapter()) {
            //英语去层 section==》chapter
            List<ResponseQueryChapters.DataBean.Chapter.Section> chapters = data.getChapters().get(0).getChapters();
            List<ResponseQueryChapters.DataBean.Chapter> newChapter = new ArrayList<>();
            for (ResponseQueryChapters.DataBean.Chapter.Section section : chapters) {

                ResponseQueryChapters.DataBean.Chapter cc = new ResponseQueryChapters.DataBean.Chapter();
                cc.setChapterId(section.getChapterId());
                cc.setChapterName(section.getChapterName());
                cc.setChapterType(section.getChapterType());
                cc.setResources(section.getResources());
                newChapter.add(cc);
            }

            data.setChapters(newChapter);

        }


        // Cleared and refilled in place because the adapter holds this same list.
        chapterList.clear();
        chapterList.addAll(data.getChapters());
        if (chapterList.size() > 0) {
            // The first chapter is marked with section status 1 before the automatic selection
            // below.
            chapterList.get(0).setShowSectionStatus(1);
            if (isChChapter()) {
                // For Chinese, the first section of the first chapter is marked selected and
                // handled directly, so its words show without a tap. A first chapter with no
                // sections selects nothing.
                if (chapterList.get(0).getChapters() != null && chapterList.get(0).getChapters().size() > 0) {
                    //自动调整到第一条

                    chapterList.get(0).getChapters().get(0).setSelected(true);
                    onSelectSection(chapterList.get(0).getChapters().get(0));
                }
            } else {
                // For English, the first chapter is wrapped in the same event type the subscriber
                // takes and handled directly, which starts its resource lookup.
                onSelectEHChapter(new SelectEnglishChapter(chapterList.get(0).getResources(), chapterList.get(0).getChapterId(), chapterList.get(0).getChapterName()));
            }
        }

        chapterListViewAdapter.notifyDataSetChanged();
    }


    /**
     * Runs both when parseData calls it and when a Section is posted on EventBus. It replaces
     * wordList with the section's words and redraws.
     */
    @Subscribe
    public void onSelectSection(ResponseQueryChapters.DataBean.Chapter.Section selectSection) {
        currentSelectChapterName = selectSection.getChapterName();
        wordList.clear();
        wordList.addAll(selectSection.getResources());
        updateWordView();
    }

    /**
     * Records the chapter's name and id before querying, so a later reply for an earlier chapter
     * can be recognised as stale.
     */
    @Subscribe
    public void onSelectEHChapter(SelectEnglishChapter chapter) {

        currentSelectChapterName = chapter.getChapterName();
        currentSelectEnglishChapterId = chapter.getChapterId();
        queryResource(chapter.getChapterId(), chapter.getResources());
    }

    //更新内容
    private void updateWordView() {
        // Clears the flow layout first, so each call shows only the current selection.
        wordView.removeAllViews();

        // Chinese draws from wordList and English from englishResList; the other list is ignored
        // here.
        if (isChChapter()) {
            //遍历本质上就是一个词语
            for (ResponseQueryChapters.DataBean.Chapter.Section.Word word : wordList) {

                String content = word.getContent();
                if (content == null || content.length() <= 0) {
                    // Null or empty words are skipped and get no row.
                    continue;
                }
                //先装载一个词语的容器
                LinearLayout wordView = new LinearLayout(getContext());
                wordView.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.MarginLayoutParams viewParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewParams.rightMargin = ScreenUtils.dip2px(getContext(), 15);
                  wordView.setLayoutParams(viewParams);
                wordView.setPadding(0, 0, 0, ScreenUtils.dip2px(getContext(), 30));//汉字竖着与下方的的间隔
                //遍历汉字
                char[] characters = content.toCharArray();
                for (char character : characters) {

                    //每个item放一个拼音和汉字
                    LinearLayout itemView = new LinearLayout(getContext());
                    itemView.setOrientation(LinearLayout.VERTICAL);
                    // Cells are wordItemWidth wide, the value measured by the runnable posted in
                    // init.
                    LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(wordItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(params);

                    //拼音
                    TextView pinYin = new TextView(getContext());
                    // If the pinyin lookup throws, the error is logged and this cell keeps an
                    // empty pinyin line above its character.
                    try {
                        Log.e(TAG, "get pinyin: " + character);
                        pinYin.setText(Pinyin4J.getAllPinyin(String.valueOf(character)));
                    } catch (Exception e) {
                        Log.e(TAG, "get pinyin exception: " + character);
                    }
                    pinYin.setPadding(0, 0, 0, 0);
                    pinYin.setTextColor(getResources().getColor(R.color.common_text_color));
                    pinYin.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    pinYin.setTextSize(20);
                    pinYin.setLayoutParams(new LinearLayout.LayoutParams(wordItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    itemView.addView(pinYin);

                    //汉字
                    TextView chTextView = new TextView(getContext());
                    chTextView.setText(String.valueOf(character));
                    chTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    chTextView.setTextColor(getResources().getColor(R.color.common_text_color));
                    chTextView.setGravity(Gravity.CENTER);
                    chTextView.setTextSize(40);
                    // The character box is square, wordItemWidth on each side, with the ch_word_bg
                    // drawable behind it.
                    LinearLayout.LayoutParams chParams = new LinearLayout.LayoutParams(wordItemWidth, wordItemWidth);
                    chParams.topMargin = ScreenUtils.dip2px(getContext(), 10);
                    chTextView.setLayoutParams(chParams);
                    itemView.addView(chTextView);
                    chTextView.setBackgroundResource(R.drawable.ch_word_bg);

                    wordView.addView(itemView);
                }
                // Each word is added as one row of cells, so its characters stay together when the
                // flow layout wraps.
                this.wordView.addView(wordView);

            }

        } else {
            //英语单词展示
            for (ResponseQueryResources.DataBean dataBean : englishResList) {
                // Each English entry is an outer vertical layout holding one bordered box, with
                // the word at 40sp above its Chinese translation at 16sp.
                LinearLayout itemView = new LinearLayout(getContext());
                itemView.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 15);
                itemView.setPadding(0, 0, 0, ScreenUtils.dip2px(getContext(), 30));
                itemView.setLayoutParams(layoutParams);
                //双控件
                LinearLayout contentLayout = new LinearLayout(getContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.addView(contentLayout);
                contentLayout.setPadding(ScreenUtils.dip2px(getContext(), 15), ScreenUtils.dip2px(getContext(), 10), ScreenUtils.dip2px(getContext(), 15), ScreenUtils.dip2px(getContext(), 10));
                contentLayout.setBackgroundResource(R.drawable.ch_word_bg);

                TextView word = new TextView(getContext());
                word.setText(dataBean.getContent());
                word.setTextColor(getResources().getColor(R.color.common_text_color));
                word.setTextSize(40);
                word.setPadding(0, 0, 0, 0);
                word.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                contentLayout.addView(word);

                TextView translation = new TextView(getContext());
                translation.setText(dataBean.getChineseTranslation());
                translation.setTextColor(getResources().getColor(R.color.common_text_color_2));
                translation.setTextSize(16);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtils.dip2px(getContext(), 5);
                translation.setLayoutParams(params);
                translation.setPadding(0, 0, 0, 0);
                contentLayout.addView(translation);
                wordView.addView(itemView);
            }

        }
    }

    //获取单词资源
    private void queryResource(String chipterId, List<ResponseQueryChapters.DataBean.Chapter.Section.Word> resources) {

        // A non-empty cached list is shown at once without a request; a cached empty or null entry
        // is fetched again.
        if (englishResMap.get(chipterId) != null && englishResMap.get(chipterId).size() > 0) {
            List<ResponseQueryResources.DataBean> cacheEnglishWords = englishResMap.get(chipterId);
            englishResList.clear();
            englishResList.addAll(cacheEnglishWords);
            updateWordView();
            return;
        }

        // The request carries the device id, device type 0 and the resource ids of the given
        // words. It is serialised to JSON, encrypted with AESUtil.encrypt2 and sent as the data
        // field of a TuringRequestSpell with a key and a millisecond timestamp.
        TuringRequestResource request = new TuringRequestResource();
        request.setDeviceId(UserManager.getInstance().getCurrentLoginInfo().getDeviceId());
        request.setDeviceType(0);
        List<Long> li = new ArrayList<>();
        for (ResponseQueryChapters.DataBean.Chapter.Section.Word word : resources) {
            li.add(Long.valueOf(word.getResourceId()));
        }
        request.setResourceIds(li);
        String json = new Gson().toJson(request);
        String cypher = AESUtil.encrypt2(json, "YOUR_AES_KEY", "YOUR_AES_KEY");


        TuringRequestSpell spellRequest = new TuringRequestSpell();
        spellRequest.setKey("YOUR_TURING_KEY");
        spellRequest.setTimestamp(String.valueOf(System.currentTimeMillis()));
        spellRequest.setData(cypher);

        // The reply is handled asynchronously; a network failure only shows a toast and leaves the
        // current words on screen.
        NetworkEngine.getInstance().getTuLingServer().queryResources(spellRequest, new Callback<ResponseQueryResources>() {
            @Override
            public void onResponse(Call<ResponseQueryResources> call, Response<ResponseQueryResources> response) {
                // Any exception while reading the body, such as a null body, is caught and
                // dropped, leaving the screen unchanged.
                try {
                    if (response.isSuccessful()) {
                        ResponseQueryResources resources = response.body();
                        List<ResponseQueryResources.DataBean> cacheEnglishWords = resources.getData();
                        // The cache takes the words from whichever chapter answered. The list and
                        // the redraw take them only while that chapter is still selected.
                        englishResMap.put(chipterId, cacheEnglishWords);
                        //如果还是相同 请求下来的缓存起来,紧接着刷新界面
                        if (chipterId.equals(currentSelectEnglishChapterId)) {
                            englishResList.clear();
                            englishResList.addAll(cacheEnglishWords);
                            updateWordView();
                        }
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(Call<ResponseQueryResources> call, Throwable t) {
                ToastManager.showFailToast("数据加载失败，请检查网络设置");
            }
        });
    }

    /**
     * Builds the chapters request for bookId the same way queryResource builds its request: device
     * id and type 0, JSON, AESUtil.encrypt2, then the keyed, timestamped wrapper.
     */
    private void quertyChapters() {


        TuringRequestChapters request = new TuringRequestChapters();
        request.setDeviceId(UserManager.getInstance().getCurrentLoginInfo().getDeviceId());
        request.setDeviceType(0);
        request.setZBookId(bookId);

        String json = new Gson().toJson(request);
        String cypher = AESUtil.encrypt2(json, "YOUR_AES_KEY", "YOUR_AES_KEY");


        TuringRequestSpell spellRequest = new TuringRequestSpell();
        spellRequest.setKey("YOUR_TURING_KEY");
        spellRequest.setTimestamp(String.valueOf(System.currentTimeMillis()));
        spellRequest.setData(cypher);

        NetworkEngine.getInstance().getTuLingServer().queryChapters(spellRequest, new Callback<ResponseQueryChapters>() {
            @Override
            public void onResponse(Call<ResponseQueryChapters> call, Response<ResponseQueryChapters> response) {
                try {
                    // Only an HTTP success whose body code is 200 is parsed. A null body throws
                    // inside the try and is logged, and network failures are ignored.
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        ResponseQueryChapters.DataBean data = response.body().getData();
                        new Gson().toJson(data);

                        parseData(data);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }

            }

            @Override
            public void onFailure(Call<ResponseQueryChapters> call, Throwable t) {

            }
        });

    }
}
