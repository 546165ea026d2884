/*
 * Shows the user's saved English words as a list grouped under date headers, and shows a
 * dictionary entry for whichever word is selected. The list is built in onLoadEnglishWord from
 * NewWordManager's records, which are sorted newest first, and it is paged through load-more
 * requests. Selecting a word, by click, by load or by deletion, runs onSelectWordChange. That sets
 * currentWord, draws a placeholder, and asks TranslateManager to translate. When an
 * OnTranslateEvent for that same word arrives, updateViews reads the cached translation and fills
 * the meanings, word forms and example sentences. EventBus registration in init and unregistration
 * in onDestroyView bound the period in which these events are handled.
 */
package com.privara.student.module.my;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.event.DelNewWordEvent;
import com.privara.student.event.GetEhNewWordEvent;
import com.privara.student.event.OnTranslateEvent;
import com.privara.student.media.AudioBean;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.baidudict.TranslateManager;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.student.network.http.response.EnDict;
import com.privara.student.network.http.response.EnDict1;
import com.privara.student.network.http.response.ResponseNewWord;
import com.privara.student.network.http.response.ResponseTranslateEn;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.LoadMoreListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询英文单词
 */
public class FragmentWordEn extends BaseFragment {
    /**
     * Log tag, which is also used for the lifecycle messages logged in init and onDestroy.
     */
    private static final String TAG = FragmentWordEn.class.getSimpleName();

    /**
     * The arguments Bundle is empty, and this fragment never reads it back.
     */
    public static FragmentWordEn newInstance() {

        Bundle args = new Bundle();

        FragmentWordEn fragment = new FragmentWordEn();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each bound view below is assigned by FragmentWordEn_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.word_list_view)
    LoadMoreListView wordListView;//单词列表
    @BindView(R.id.word_tv)
    TextView wordTV;
    @BindView(R.id.en_voice)
    TextView enVoiceTV;
    @BindView(R.id.query_enword_result_container)
    ViewGroup queryResultContainer;
    @BindView(R.id.no_data_view)
    View noDataView;
    @BindView(R.id.data_view)
    View dataView;
    @BindView(R.id.example_sentence_container_tip)
    View exampleTipView;
    @BindView(R.id.example_sentence_container)
    LinearLayout exampleSentenceContainer;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.explain_container)
    LinearLayout explainContainer;
    @BindView(R.id.exchange_container)
    LinearLayout exchangeContainer;
    @BindView(R.id.en_voice_container)
    View enVoiceBtn;

    /**
     * The word that was last sent for translation. A translate event for any other word is
     * ignored.
     */
    private String currentWord;
    /**
     * Rows shown by the adapter. Type 1 is a date header that has only a date, and type 2 is a
     * word that carries its record. Each word row follows the header of its own day.
     */
    private List<NewWordToShow> wordToShowList = new ArrayList<>();
    private WordListViewAdapter wordListViewAdapter;
    /**
     * Count of full pages of ten records loaded so far. A load-more request asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * The type 2 row that is now selected. At most one row has isSelected set while it is
     * non-null.
     */
    private NewWordToShow currentSelectedNewWord;
    /**
     * First translation result for the current word. The voice button plays its src_tts.
     */
    private ResponseTranslateEn.TransResultBean currentTransResult;
    /**
     * Record count of the last list that was built. It starts at -1 so the first load always
     * builds the list.
     */
    private int lastShowCount = -1;

    /**
     * Registration comes before loadData, so any event that the load posts can reach
     * onLoadEnglishWord.
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        EventBus.getDefault().register(this);
        MediaPlayerManager.getInstance().init(getContext());
        initView();
        loadData();
    }

    /**
     * Has no threadMode, so EventBus calls it on the thread that posts the event. Only the result
     * for currentWord redraws the view, which drops late replies for words selected earlier.
     */
    @Subscribe
    public void onTranslateEnglish(OnTranslateEvent onTranslateEvent) {
        if (currentWord.equals(onTranslateEvent.getWord())) {//如果是当前单词，则更新界面
            updateViews(true, currentWord);
        }
    }

    /**
     * Clears the meaning, word-form and example containers on every call, so each word starts from
     * an empty view. With success false it shows only the word, an empty phonetic "[]" and a
     * disabled voice button, which is the state while a translation is pending.
     */
    private void updateViews(boolean success, String word) {
        dataView.setVisibility(View.VISIBLE);
        explainContainer.removeAllViews();
        exchangeContainer.removeAllViews();
        exampleTipView.setVisibility(View.GONE);
        exampleSentenceContainer.removeAllViews();
        if (!success) {
            wordTV.setText(word);
            enVoiceBtn.setEnabled(false);
            enVoiceTV.setText("[]");
        } else {
            enVoiceBtn.setEnabled(true);
            // Reads the translation that TranslateManager holds for this word rather than taking
            // it from the event.
            ResponseTranslateEn transEn = TranslateManager.getInstance().getTranslateEnWord(word);
            List<ResponseTranslateEn.TransResultBean> transResult = transEn.getTrans_result();
            if (transResult != null) {
                try {
                    if (transResult.size() > 0) {
                        // Only the first translation result is shown and kept for audio playback.
                        currentTransResult = transResult.get(0);
                        wordTV.setText(currentTransResult.getSrc());
                        String dict = currentTransResult.getDict();
                        EnDict enDict = null;
                        EnDict.WordResultBean.SimpleMeansBean simple_means;
                        List<EnDict.WordResultBean.SimpleMeansBean.SymbolsBean> symbols;
                        // The dict string is parsed as EnDict first. If that throws, it is parsed
                        // as EnDict1 and enDict stays null, so the example-sentence section
                        // further down is skipped for that format.
                        try {
                            enDict = new Gson().fromJson(dict, EnDict.class);
                            simple_means = enDict.getWord_result().getSimple_means();
                            symbols = simple_means.getSymbols();
                        } catch (Exception e) {//不符合 EnDict 格式时按 EnDict1 解析
                            EnDict1 json = new Gson().fromJson(dict, EnDict1.class);
                            simple_means = json.getWord_result().getSimple_means();
                            symbols = simple_means.getSymbols();
                        }
                        // Only the British phonetic of the first symbol entry is shown.
                        if (symbols != null && symbols.size() > 0) {
                            String ph = null;
                            EnDict.WordResultBean.SimpleMeansBean.SymbolsBean symbolsBean = symbols.get(0);
                            ph = symbolsBean.getPh_en();
                            enVoiceTV.setText("[" + ph + "]");
                            List<EnDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean> parts = symbolsBean.getParts();
                            if (parts != null) {
                                // Each part of speech becomes one horizontal row, with the part
                                // label followed by its meanings joined together.
                                for (EnDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean part : parts) {
                                    LinearLayout linearLayout = new LinearLayout(getContext());
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(), 5);
                                    explainContainer.addView(linearLayout, layoutParams);
                                    TextView tv1 = new TextView(getContext());
                                    tv1.setText(part.getPart());
                                    tv1.setTextColor(getResources().getColor(R.color.common_text_color));
                                    tv1.setTextSize(16);
                                    LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    wp.rightMargin = ScreenUtils.dip2px(getContext(), 14);
                                    linearLayout.addView(tv1, wp);
                                    TextView tv2 = new TextView(getContext());

                                    tv2.setTextSize(16);

                                    tv2.setTextColor(getResources().getColor(R.color.common_text_color));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    List<String> means = part.getMeans();
                                    // Joining ["a", "b"] gives "a; b; ", and deleting the last
                                    // character leaves "a; b;".
                                    for (String mean : means) {
                                        stringBuilder.append(mean);
                                        stringBuilder.append("; ");
                                    }
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    }
                                    tv2.setText(stringBuilder.toString());
                                    // This sets the label's final color to gray, replacing the
                                    // common text color set above.
                                    tv1.setTextColor(Color.parseColor("#999999"));
                                    tv1.setTextSize(16);
                                    linearLayout.addView(tv2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                        // For each inflection type, only the first listed form is shown, as one
                        // line with a Chinese label.
                        EnDict.WordResultBean.SimpleMeansBean.ExchangeBean exchange = simple_means.getExchange();
                        if (exchange != null) {
                            if (exchange.getWord_pl() != null && exchange.getWord_pl().size() > 0) {
                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setText("复数  " + exchange.getWord_pl().get(0));
                                textView.setTextSize(16);
                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                exchangeContainer.addView(textView, layoutParams);
                            }
                            if (exchange.getWord_third() != null && exchange.getWord_third().size() > 0) {
                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setText("第三人称单数  " + exchange.getWord_third().get(0));
                                textView.setTextSize(16);
                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                exchangeContainer.addView(textView, layoutParams);
                            }
                            if (exchange.getWord_ing() != null && exchange.getWord_ing().size() > 0) {
                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setText("现在分词  " + exchange.getWord_ing().get(0));
                                textView.setTextSize(16);
                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                exchangeContainer.addView(textView, layoutParams);
                            }
                            if (exchange.getWord_past() != null && exchange.getWord_past().size() > 0) {
                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setText("过去式  " + exchange.getWord_past().get(0));
                                textView.setTextSize(16);
                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                exchangeContainer.addView(textView, layoutParams);
                            }
                            if (exchange.getWord_done() != null && exchange.getWord_done().size() > 0) {
                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setText("过去分词  " + exchange.getWord_done().get(0));
                                textView.setTextSize(16);
                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                exchangeContainer.addView(textView, layoutParams);
                            }
                        }
                        // The counter ex runs across all items and groups, so the examples are
                        // numbered 1, 2, 3… in one sequence. The tip header appears only when at
                        // least one example is found.
                        if (enDict != null) {
                            EnDict.WordResultBean.EdictBean edict = enDict.getWord_result().getEdict();
                            if (edict != null) {
                                if (edict.getItem() != null) {
                                    List<EnDict.WordResultBean.EdictBean.ItemBean> items = edict.getItem();
                                    int ex = 1;
                                    for (EnDict.WordResultBean.EdictBean.ItemBean item : items) {
                                        if (item != null && item.getTr_group() != null) {
                                            List<EnDict.WordResultBean.EdictBean.ItemBean.TrGroupBean> tr_group = item.getTr_group();
                                            for (EnDict.WordResultBean.EdictBean.ItemBean.TrGroupBean trGroupBean : tr_group) {
                                                if (trGroupBean != null && trGroupBean.getExample() != null && trGroupBean.getExample().size() > 0) {
                                                    exampleTipView.setVisibility(View.VISIBLE);
                                                    List<String> example = trGroupBean.getExample();
                                                    for (String s : example) {
                                                        TextView tvEx = new TextView(getActivity());
                                                        tvEx.setText((ex++) + ". " + s);
                                                        tvEx.setTextSize(16);

                                                        tvEx.setTextColor(getResources().getColor(R.color.common_text_color));
                                                        LinearLayout.LayoutParams layoutami = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        layoutami.bottomMargin = ScreenUtils.dip2px(getContext(), 5);
                                                        exampleSentenceContainer.addView(tvEx, layoutami);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception here stops drawing partway, and whatever was already added
                    // stays on screen.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 选择单词变化时调用
     */
    private void onSelectWordChange() {
        // currentWord is set before translate, so the translate event for it matches in
        // onTranslateEnglish.
        try {
            if (currentSelectedNewWord != null) {
                currentWord = currentSelectedNewWord.getData().getContent();
                Log.e(TAG, "current word: " + currentWord);
                translate(currentWord);//通过百度翻译查询单词
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placeholder is drawn first. The real content comes later, through OnTranslateEvent, once
     * translateEnToZh has a result.
     */
    private void translate(String word) {
        updateViews(false, word);
        TranslateManager.getInstance().translateEnToZh(word);
    }

    /**
     * Unregistering here stops event handlers from touching views after they are unbound.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        MediaPlayerManager.getInstance().onDestory();
        super.onDestroyView();
    }

    /**
     * setNoDataView hides the detail area until a word has been selected.
     */
    private void initView() {
        setNoDataView();
        wordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // pageNo is not advanced here. It is recomputed from the record count when
                // onLoadEnglishWord runs.
                NewWordManager.getInstance().getNextEnglishWord(pageNo + 1);
            }
        });
        wordListView.setAdapter(wordListViewAdapter = new WordListViewAdapter(getContext(), wordToShowList));
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Date headers cannot be selected, and clicking the row that is already selected
                // does nothing, which avoids a second translation.
                if (wordToShowList.get(position).getType() == 2) {
                    NewWordToShow newWordToShow = wordToShowList.get(position);
                    if (newWordToShow.isSelected()) {
                        return;
                    }
                    newWordToShow.setSelected(true);
                    if (currentSelectedNewWord != null) {
                        currentSelectedNewWord.setSelected(false);
                    }
                    currentSelectedNewWord = newWordToShow;
                    // The adapter is refreshed before translating, so the new highlight shows at
                    // once.
                    wordListViewAdapter.notifyDataSetChanged();
                    onSelectWordChange();
                }

            }
        });
    }

    /**
     * Requests the first page. The list is built when the matching GetEhNewWordEvent arrives.
     */
    private void loadData() {
        NewWordManager.getInstance().getNextEnglishWord(pageNo);
    }

    /**
     * Both bound views share this handler and are told apart by view id.
     */
    @OnClick({R.id.delete_btn, R.id.en_voice_container})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.delete_btn) {
            if (currentSelectedNewWord != null) {
                if (currentSelectedNewWord.getData() != null) {
                    // The list itself is updated only when DelNewWordEvent arrives, in onDelete.
                    NewWordManager.getInstance().delNewWord(false, currentSelectedNewWord.getData().getId());
                }
            }
        } else if (i == R.id.en_voice_container) {
            if (currentTransResult != null) {
                AudioBean audioBean = new AudioBean();
                // A new id is built from the current time for each tap, so each press is queued as
                // a separate audio item and the true flag is passed to addPlay.
                audioBean.setUri(currentTransResult.getSrc_tts());
                audioBean.setId(System.currentTimeMillis());
                MediaPlayerManager.getInstance().addPlay(audioBean, true);
            }
        }
    }

    /**
     * Removes the deleted word's row. If that leaves its date header with no words, the header is
     * removed too. Then it selects a nearby word or shows the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DelNewWordEvent delNewWordEvent) {
        int index = -1;
        for (int i = 0; i < wordToShowList.size(); i++) {
            NewWordToShow show = wordToShowList.get(i);
            if (show.getType() == 2 && show.getData().getId() == delNewWordEvent.getId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            wordToShowList.remove(index);
            // Example: in [D1, W1, D2, W2], deleting W1 at index 1 leaves [D1, D2, W2]. The row at
            // 0 is a header and the row at 1 is also a header, so D1 is removed, giving [D2, W2]
            // with index 0.
            if (wordToShowList.get(index - 1).getType() == 1) {//删除日期
                if (index < wordToShowList.size()) {
                    if (wordToShowList.get(index).getType() == 1) {//下一项也是日期，说明该日期下已没有单词
                        wordToShowList.remove(index - 1);
                        index--;
                    }
                } else {
                    wordToShowList.remove(index - 1);
                    index--;
                }
            }
            // The search for the next selection looks forward from index first, then backward.
            // Only a position above 0 is taken.
            if (wordToShowList.size() != 0) {
                if (index >= wordToShowList.size()) {
                    index = wordToShowList.size() - 1;
                }
                int selected = -1;
                for (int i = index; i < wordToShowList.size(); i++) {
                    if (wordToShowList.get(i).getType() == 2) {
                        selected = i;
                        break;
                    }
                }
                if (selected == -1) {
                    for (int i = index; i >= 0; i--) {
                        if (wordToShowList.get(i).getType() == 2) {
                            selected = i;
                            break;
                        }
                    }
                }
                if (selected != -1 && selected > 0 && selected < wordToShowList.size()) {
                    wordToShowList.get(selected).setSelected(true);
                    currentSelectedNewWord = wordToShowList.get(selected);
                    onSelectWordChange();
                }
            } else {
                // The last word is gone, so the detail area is hidden and no selection is kept.
                setNoDataView();
                currentSelectedNewWord = null;
            }
            wordListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the whole grouped list from NewWordManager's full record list on each event. Only
     * the selection survives a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadEnglishWord(GetEhNewWordEvent getEhNewWordEvent) {
        List<ResponseNewWord.DataBean.RecordsBean> enNewWordList = NewWordManager.getInstance().getEnNewWordList();
        wordListView.setLoadCompleted();
        // A repeated event with the same record count changes nothing, so the list and selection
        // are left as they are.
        if (lastShowCount == enNewWordList.size()) {
            return;
        }
        lastShowCount = enNewWordList.size();
        wordToShowList.clear();
        if (enNewWordList != null && enNewWordList.size() > 0) {
            // Pages hold ten records. 25 records give pageNo 2, and load-more stops because the
            // last page was short. 30 records give pageNo 3, so the next request asks for page 4.
            if (enNewWordList.size() % 10 > 0) {//不是10的倍数，说明已经全部加载完毕
                pageNo = enNewWordList.size() / 10;
                wordListView.setOnLoadMoreListener(null);
            } else {
                pageNo = (enNewWordList.size() / 10);
            }
            // The create time is parsed to fill the sort key and the day string. If parsing fails
            // for a record, those fields stay as they were.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
            for (ResponseNewWord.DataBean.RecordsBean recordsBean : enNewWordList) {
                try {
                    Date date = simpleDateFormat.parse(recordsBean.getCreateTime());
                    recordsBean.setCreateTimeMillis(date.getTime());
                    recordsBean.setCreateTimeYMD(simpleDateFormatYMD.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Newest first, by creation time in milliseconds. Records with equal times keep their
            // order, because Collections.sort is stable.
            Collections.sort(enNewWordList, new Comparator<ResponseNewWord.DataBean.RecordsBean>() {
                @Override
                public int compare(ResponseNewWord.DataBean.RecordsBean o1, ResponseNewWord.DataBean.RecordsBean o2) {
                    if (o1.getCreateTimeMillis() > o2.getCreateTimeMillis()) {
                        return -1;
                    } else if (o1.getCreateTimeMillis() < o2.getCreateTimeMillis()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // A header is added each time the day changes. Because the list is sorted, each day
            // gets exactly one header.
            String lastYMD = null;
            for (ResponseNewWord.DataBean.RecordsBean recordsBean : enNewWordList) {
                if (!recordsBean.getCreateTimeYMD().equals(lastYMD)) {
                    NewWordToShow newWordToShow = new NewWordToShow();
                    lastYMD = recordsBean.getCreateTimeYMD();
                    newWordToShow.setType(1);//日期
                    newWordToShow.setDate(recordsBean.getCreateTimeYMD());
                    wordToShowList.add(newWordToShow);
                }
                NewWordToShow newWordToShowData = new NewWordToShow();
                newWordToShowData.setType(2);//单词
                newWordToShowData.setData(recordsBean);
                // Keeps the earlier selection across rebuilds (load-more) while its record is listed.
                newWordToShowData.setSelected(currentSelectedNewWord != null && currentSelectedNewWord.getData().equals(recordsBean));
                wordToShowList.add(newWordToShowData);
            }
            // The row flagged as selected during the rebuild is kept as the selection. If no row
            // was flagged, the first word, which is the newest, is selected.
            NewWordToShow first = null;
            NewWordToShow selected = null;
            for (NewWordToShow newWordToShow : wordToShowList) {
                if (newWordToShow.getType() == 2) {
                    if (first == null) {
                        first = newWordToShow;
                    }
                    if (newWordToShow.isSelected()) {
                        selected = newWordToShow;
                    }
                }
            }
            if (selected == null) {
                selected = first;
            }
            if (selected != null) {
                // A translation is requested only when the selected record differs from the
                // previous one, so a load-more does not reload the current entry.
                boolean changed = currentSelectedNewWord == null || !currentSelectedNewWord.getData().equals(selected.getData());
                currentSelectedNewWord = selected;
                currentSelectedNewWord.setSelected(true);
                if (changed) {
                    onSelectWordChange();
                }
            }
            wordListViewAdapter.notifyDataSetChanged();
        } else {
            // With no records, the detail area is hidden and the selection is cleared.
            setNoDataView();
            currentSelectedNewWord = null;
        }
    }

    /**
     * The no-data view and the detail area are shown one at a time. updateViews makes the detail
     * area visible again.
     */
    private void setNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_word_en;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
