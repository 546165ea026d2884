/*
 * Shows the user's saved Chinese new words as a list grouped by day, and for the selected word
 * shows its characters, pinyin, numbered meanings and example lines. All data arrives through
 * EventBus. NewWordManager loads pages and posts GetChNewWordEvent, which rebuilds wordToShowList
 * as date headers (type 1) followed by word rows (type 2), newest first. Selecting a word starts a
 * TranslateManager lookup whose OnQueryChDirctEvent fills the detail panel from the cached
 * response. Deletion goes to NewWordManager and returns as DelNewWordEvent, which prunes the list
 * and moves the selection. The fragment registers in init and unregisters in onDestroy, so these
 * round trips only land between those calls.
 */
package com.privara.student.module.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.privara.student.event.GetChNewWordEvent;
import com.privara.student.event.OnQueryChDirctEvent;
import com.privara.student.media.AudioBean;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.baidudict.TranslateManager;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.student.network.http.response.ResponseChDict;
import com.privara.student.network.http.response.ResponseNewWord;
import com.privara.student.network.http.response.ZhDict;
import com.privara.student.utils.Pinyin4J;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.LoadMoreListView;
import com.zhy.view.flowlayout.FlowLayout;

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
 * The list on one side and the detail panel on the other share state through
 * currentSelectedNewWord, currentWord and currentTransResult.
 */
public class FragmentWordCh extends BaseFragment {
    private static final String TAG = FragmentWordCh.class.getSimpleName();
    @BindView(R.id.word_list_view) LoadMoreListView wordListView;
    @BindView(R.id.word_view) FlowLayout wordView;
    @BindView(R.id.pinyin_tv) TextView pinyinTV;
    @BindView(R.id.query_chword_result_container) ViewGroup queryResultView;
    @BindView(R.id.no_data_view) View noDataView;
    @BindView(R.id.data_view) View dataView;
    @BindView(R.id.example_sentence_container_tip) View exampleTipView;
    @BindView(R.id.example_sentence_container) LinearLayout exampleSentenceContainer;
    @BindView(R.id.explain_container) LinearLayout explainContainer;
    @BindView(R.id.ch_voice_btn) View chVoiceBtn;
    @BindView(R.id.delete_btn) TextView deleteBtn;

    private WordListViewAdapter wordListViewAdapter;
    /**
     * Holds header rows and word rows in display order; the adapter reads this same list, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<NewWordToShow> wordToShowList = new ArrayList<>();
    /**
     * The single word row whose selected flag is set; the click handler clears the old row's flag
     * when it moves the selection.
     */
    private NewWordToShow currentSelectedNewWord;
    /**
     * The word of the latest lookup request, used to drop lookup events for words selected
     * earlier.
     */
    private String currentWord;
    /**
     * The last page known to be loaded; it is recomputed from the loaded count in
     * onLoadChineseWord.
     */
    private int pageNo = 1;
    /**
     * List size at the last rebuild; starting at -1 makes the first load event always rebuild.
     */
    private int lastShowCount = -1;
    /**
     * First translation result of the last completed lookup; the voice button takes its audio uri
     * from here.
     */
    private   ResponseChDict.TransResultBean currentTransResult;
    public static FragmentWordCh newInstance() {
        FragmentWordCh fragmentEn = new FragmentWordCh();
        Bundle bundle = new Bundle();
        fragmentEn.setArguments(bundle);
        return fragmentEn;
    }


    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before loadData so the GetChNewWordEvent answering the first request can
        // reach this fragment.
        EventBus.getDefault().register(this);
        MediaPlayerManager.getInstance().init(this.getContext());
        // The detail panel stays hidden until a word is looked up.
        setNoDataView();

        wordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Requests the page after the last loaded one; the answer comes back through
                // onLoadChineseWord.
                NewWordManager.getInstance().getNextChineseWord(pageNo + 1);
            }
        });
        wordListView.setAdapter(wordListViewAdapter = new WordListViewAdapter(getContext(), wordToShowList));
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                NewWordToShow selectedWord;
                // Header rows (type 1) ignore clicks, and re-clicking the selected word returns
                // early, so no duplicate lookup starts.
                if (wordToShowList.get(position).getType() == 2) {
                    selectedWord = wordToShowList.get(position);
                } else {
                    return;
                }
                if(selectedWord.isSelected()){
                    return;
                }
                // The new row is flagged before the old one is cleared, which leaves exactly one
                // flagged row after the switch.
                selectedWord.setSelected(true);
                if (currentSelectedNewWord != null) {
                    currentSelectedNewWord.setSelected(false);
                }
                currentSelectedNewWord = selectedWord;
                wordListViewAdapter.notifyDataSetChanged();
                onSelectWordChange();
            }
        });

        loadData();
    }


    /**
     * Any exception while reading the row's data is caught and printed, so a bad row only skips
     * the lookup.
     */
    private void onSelectWordChange() {
        try {
            if (currentSelectedNewWord != null) {
                currentWord = currentSelectedNewWord.getData().getContent();
                Log.e(TAG, "current word: " + currentWord);
                dictWord(currentWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dictWord(String word) {
        // The characters and pinyin show at once, and the voice button stays disabled until the
        // lookup result arrives.
        updateViews(false, currentWord);
        TranslateManager.getInstance().dictZhWord(word);
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event. Results for any
     * word other than the latest request are ignored.
     */
    @Subscribe
    public void onQueryChDictEvent(OnQueryChDirctEvent event) {
        if (currentWord.equals(event.getWord())) {
            updateViews(true, currentWord);
        }
    }

    /**
     * Both the meanings and the example sections are cleared on every call. With false, only the
     * character tiles are drawn. With true, the cached response is read, its first result is
     * parsed, numbered meanings go into explainContainer and example lines go into
     * exampleSentenceContainer.
     */
    private void updateViews(boolean showQueryResult, String word) {
        dataView.setVisibility(View.VISIBLE);
        explainContainer.removeAllViews();
        exampleTipView.setVisibility(View.GONE);
        exampleSentenceContainer.setVisibility(View.GONE);
        exampleSentenceContainer.removeAllViews();
        if (!showQueryResult) {
           updateWordView(word);
           chVoiceBtn.setEnabled(false);
        } else {
            chVoiceBtn.setEnabled(true);
            // A null cached response leaves the panel with its sections cleared and nothing added.
            ResponseChDict responseChDict = TranslateManager.getInstance().getChDict(word);
            if (responseChDict != null) {
                List<ResponseChDict.TransResultBean> transResultBeans = responseChDict.getTrans_result();
                if (transResultBeans != null && transResultBeans.size() > 0) {
                    currentTransResult = transResultBeans.get(0);
                    // The characters are redrawn from the result's source text, not from the
                    // requested word.
                    updateWordView(currentTransResult.getSrc());
                    String dictStr;
                    ZhDict dictBean;
                    try {
                        dictStr = currentTransResult.getDict();
                        // The dict field is itself a JSON string. A null parse result or a parse
                        // failure returns early, leaving both sections empty.
                        dictBean = new Gson().fromJson(dictStr, ZhDict.class);
                        if (dictBean == null) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    int count = 0;
                    // A null anywhere in the word_result to simple_means chain throws and ends
                    // this section silently, keeping any rows already added.
                    try {
                        if (dictBean.getWord_result().getSimple_means().getSymbols() != null) {
                            List<ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean> symbolsList = dictBean.getWord_result().getSimple_means().getSymbols();
                            for (ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean symbolsBean : symbolsList) {
                               if(symbolsBean == null){
                                   continue;
                               }
                                if(symbolsBean.getParts() != null){
                                    List<ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean> partsBeanList =   symbolsBean.getParts();
                                    for(ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean partsBean:partsBeanList){
                                        if(partsBean == null){
                                            continue;
                                        }
                                        if(partsBean.getMeans() != null){
                                            List<ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean.MeansBean> meansBeanList = partsBean.getMeans();
                                            for(ZhDict.WordResultBean.SimpleMeansBean.SymbolsBean.PartsBean.MeansBean meanBean:meansBeanList){
                                                if(meanBean == null || meanBean.getMeans() == null
                                                        || meanBean.getMeans().size() <=0){
                                                    continue;
                                                }
                                                // The numbering runs across all symbols and parts.
                                                // For example, two parts with one non-empty means
                                                // list each produce rows "1. ..." and "2. ...".
                                                count ++;
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(count + ". ");
                                                for(String s:meanBean.getMeans()){
                                                    sb.append(s);
                                                    sb.append(" ");
                                                }
                                               // Removes the trailing space left after the last
                                               // meaning. For count 1 and means ["go", "leave"],
                                               // the text becomes "1. go leave".
                                               if(sb.length()>0)
                                               {
                                                   sb.deleteCharAt(sb.length() -1);
                                                   LinearLayout container = new LinearLayout(getContext());
                                                   container.setOrientation(LinearLayout.HORIZONTAL);
                                                   TextView textView = new TextView(getContext());
                                                   textView.setTextSize(16);
                                                   textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                                   textView.setText(sb.toString());
                                                   container.addView(textView);
                                                   // Each meaning is a full-width row with a 10dp gap
                                                   // below it.
                                                   FlowLayout.MarginLayoutParams params = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.MATCH_PARENT,FlowLayout.MarginLayoutParams.WRAP_CONTENT);
                                                   params.bottomMargin = ScreenUtils.dip2px(getContext(),10);
                                                   explainContainer.addView(container, params);
                                               }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Walks zdict simple means, then exp, then des, and adds one row per des
                        // main text; null entries are skipped.
                        List<ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX> meansBeanXXXES = dictBean.getWord_result().getZdict().getSimple().getMeans();
                        if(meansBeanXXXES != null){
                            for(ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX meansBeanXXX:meansBeanXXXES){
                                List<ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX.ExpBeanX> exp  = meansBeanXXX.getExp();
                                if(exp != null){
                                    for(ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX.ExpBeanX bean:exp){
                                        if(bean == null){
                                            continue;
                                        }
                                        List<ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX.ExpBeanX.DesBeanX> des = bean.getDes();
                                        if(des != null){
                                            for(ZhDict.WordResultBean.ZdictBean.SimpleBean.MeansBeanXXX.ExpBeanX.DesBeanX desBeanX: des){
                                                if(desBeanX == null){
                                                    continue;
                                                }
                                                String content = desBeanX.getMain();
                                                LinearLayout container = new LinearLayout(getContext());
                                                container.setOrientation(LinearLayout.HORIZONTAL);
                                                TextView textView = new TextView(getContext());
                                                textView.setTextSize(16);
                                                textView.setTextColor(getResources().getColor(R.color.common_text_color));
                                                textView.setText(content);
                                                container.addView(textView);
                                                FlowLayout.MarginLayoutParams params = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.MATCH_PARENT,FlowLayout.MarginLayoutParams.WRAP_CONTENT);
                                                params.bottomMargin = ScreenUtils.dip2px(getContext(),10);
                                                exampleSentenceContainer.addView(container, params);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The example tip and container become visible only when at least one
                        // example row was added.
                        if( exampleSentenceContainer.getChildCount() == 0){
                            exampleTipView.setVisibility(View.GONE);
                            exampleSentenceContainer.setVisibility(View.GONE);
                        }else {
                            exampleTipView.setVisibility(View.VISIBLE);
                            exampleSentenceContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Clears the tiles and pinyin, then adds one bold 87dp square tile per char. Each char's
     * pinyin is appended with no separator. For example, a two-char word gives two tiles and "拼音
     * " followed by the first char's pinyin and then the second's. A null or empty word leaves
     * both cleared.
     */
    private void updateWordView(String word) {
        wordView.removeAllViews();
        pinyinTV.setText("");
        if(word == null || word.isEmpty()){
            return;
        }
        char[] charArray = word.toCharArray();
        int itemSize = ScreenUtils.dip2px(getContext(),87);
        StringBuilder pinyinSb = new StringBuilder();
        for(char ch: charArray){
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(ch));
            view.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD));
            view.setTextColor(getResources().getColor(R.color.common_text_color));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(40);
            view.setBackgroundResource(R.drawable.ch_word_bg);
            FlowLayout.MarginLayoutParams params = new FlowLayout.MarginLayoutParams(itemSize,itemSize);
            params.bottomMargin = ScreenUtils.dip2px(getContext(),10);
            wordView.addView(view, params);
            pinyinSb.append(Pinyin4J.getAllPinyin(String.valueOf(ch)));
        }
        pinyinTV.setText("拼音  " + pinyinSb.toString());
    }

    /**
     * The first request always asks for page 1.
     */
    private void loadData() {
        NewWordManager.getInstance().getNextChineseWord(pageNo);
    }

    /**
     * Delete only asks the manager to remove the selected word; the list changes later, in
     * onDelete. Voice queues the current result's audio, with the current time as a fresh id for
     * each play.
     */
    @OnClick({R.id.ch_voice_btn, R.id.delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_btn:
                if (currentSelectedNewWord == null || currentSelectedNewWord.getData() == null) {
                    return;
                }
                NewWordManager.getInstance().delNewWord(true, currentSelectedNewWord.getData().getId());
                break;
            case R.id.ch_voice_btn:
                if(currentTransResult != null){
                    AudioBean audioBean = new AudioBean();
                    audioBean.setUri(currentTransResult.getSrc_tts());;
                    audioBean.setId(System.currentTimeMillis());
                    MediaPlayerManager.getInstance().addPlay(audioBean, true);
                }
                break;
        }
    }

    /**
     * Finds the word row with the event's id, removes it, and drops its date header if that day is
     * now empty. It then selects the nearest word at or after that position, or failing that
     * before it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DelNewWordEvent event) {
        int deleteIndex = -1;
        for (int i = 0; i < wordToShowList.size(); i++) {
            NewWordToShow newWordToShow = wordToShowList.get(i);
            if (newWordToShow.getType() == 2) {
                if (newWordToShow.getData().getId() == event.getId()) {
                    deleteIndex = i;
                    break;
                }
            }
        }
        if (deleteIndex != -1) {
            wordToShowList.remove(deleteIndex);
            // A word row is always preceded by a header or another word, so deleteIndex - 1 is
            // valid. After removal, a header there is orphaned if the next row is another header
            // or the end of the list. Example: [H1, W1, H2, W2] with W1 deleted gives [H1, H2,
            // W2]; index 1 is H2, so H1 is removed and deleteIndex becomes 0.
            if (wordToShowList.get(deleteIndex - 1).getType() == 1) {
                if (deleteIndex < wordToShowList.size()) {
                    if (wordToShowList.get(deleteIndex).getType() == 1) {
                        wordToShowList.remove(deleteIndex - 1);
                        deleteIndex--;
                    }
                } else if ( deleteIndex == wordToShowList.size()) {
                    wordToShowList.remove(deleteIndex - 1);
                    deleteIndex--;
                }
            }
            if (wordToShowList.size() != 0) {
                // Clamps the start index when the removed rows were at the end.
                if (deleteIndex >= wordToShowList.size()) {
                    deleteIndex = wordToShowList.size() - 1;
                }
                int nextWordIndex = -1;
                // Searches forward for the next word. In the example above, searching from index 0
                // finds W2 at index 1.
                for (int i = deleteIndex; i < wordToShowList.size(); i++) {
                    if (wordToShowList.get(i).getType() == 2) {
                        nextWordIndex = i;
                        break;
                    }
                }

                if (nextWordIndex == -1) {
                    // Searches backward when no word follows, such as after deleting the last
                    // word.
                    for (int i = deleteIndex; i >= 0; i--) {
                        if (wordToShowList.get(i).getType() == 2) {
                            nextWordIndex = i;
                            break;
                        }
                    }
                }
                if(nextWordIndex != -1){
                    if(nextWordIndex > 0 && nextWordIndex < wordToShowList.size()){
                        wordToShowList.get(nextWordIndex).setSelected(true);
                        currentSelectedNewWord = wordToShowList.get(nextWordIndex);
                        onSelectWordChange();
                    }
                }
            }else {
                // An empty list hides the panel and clears the selection.
                setNoDataView();
                currentSelectedNewWord = null;
            }
            wordListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the whole display list from the manager's loaded words. setLoadCompleted runs
     * first, so the list leaves its loading state even when the size is unchanged and the rebuild
     * is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadChineseWord(GetChNewWordEvent event) {
        List<ResponseNewWord.DataBean.RecordsBean> wordList = NewWordManager.getInstance().getChNewWordList();
        wordListView.setLoadCompleted();
        if (lastShowCount == wordList.size()) {
            return;
        }
        lastShowCount = wordList.size();
        wordToShowList.clear();
        if (wordList != null && wordList.size() > 0) {
            // Pages are counted as 10 words. With 25 words, pageNo is 2 and a remainder exists, so
            // load-more is turned off. With 30 words, pageNo is 3 and the next request asks for
            // page 4.
            if (wordList.size() % 10 > 0) {
                pageNo = wordList.size() / 10;
                wordListView.setOnLoadMoreListener(null);
            } else {
                pageNo = wordList.size() / 10;
            }

            // Each createTime is parsed into millis for sorting and a day string for grouping; a
            // parse failure is printed and leaves those fields unset.
            SimpleDateFormat dateFormat_current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateFormat_ymd = new SimpleDateFormat("yyyy-MM-dd");
            for (ResponseNewWord.DataBean.RecordsBean wordBean : wordList) {
                try {
                    Date date = dateFormat_current.parse(wordBean.getCreateTime());
                    wordBean.setCreateTimeMillis(date.getTime());
                    wordBean.setCreateTimeYMD(dateFormat_ymd.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Sorts newest first by creation millis; equal times keep their relative order.
            Collections.sort(wordList, new Comparator<ResponseNewWord.DataBean.RecordsBean>() {
                @Override
                public int compare(ResponseNewWord.DataBean.RecordsBean lhs, ResponseNewWord.DataBean.RecordsBean rhs) {
                    if (lhs.getCreateTimeMillis() > rhs.getCreateTimeMillis()) {
                        return -1;
                    } else if (lhs.getCreateTimeMillis() < rhs.getCreateTimeMillis()) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            });
            // Because the list is sorted, each day gets exactly one header. For example, two words
            // today and one yesterday give [H, W, W, H, W].
            String lastDate = null;
            for (ResponseNewWord.DataBean.RecordsBean wordBean : wordList) {
                if (!wordBean.getCreateTimeYMD().equals(lastDate)) {
                    NewWordToShow timeToShow = new NewWordToShow();
                    lastDate = wordBean.getCreateTimeYMD();
                    timeToShow.setType(1);
                    timeToShow.setDate(wordBean.getCreateTimeYMD());
                    wordToShowList.add(timeToShow);
                }
                NewWordToShow newWordToShow = new NewWordToShow();
                newWordToShow.setType(2);
                newWordToShow.setData(wordBean);
                // The previous selection's flag is carried over to the rebuilt row holding equal
                // data.
                if (currentSelectedNewWord != null && currentSelectedNewWord.getData().equals(wordBean)) {
                    newWordToShow.setSelected(true);
                } else {
                    newWordToShow.setSelected(false);
                }
                wordToShowList.add(newWordToShow);
            }
            // Records the first word row and the flagged row in one pass.
            NewWordToShow firstWord = null;
            NewWordToShow selectedWord = null;
            for(NewWordToShow newWordToShow:wordToShowList){
                if(newWordToShow.getType() == 2){
                    if(firstWord == null){
                        firstWord = newWordToShow;
                    }
                    if(newWordToShow.isSelected())
                    {
                        selectedWord = newWordToShow;
                    }
                }
            }

            // Falls back to the newest word when no flagged row survived the rebuild.
            if(selectedWord == null){
                selectedWord = firstWord;
            }

            if(selectedWord != null){
                if(currentSelectedNewWord == null || !currentSelectedNewWord.getData().equals(selectedWord)){
                    currentSelectedNewWord = selectedWord;
                    currentSelectedNewWord.setSelected(true);
                    onSelectWordChange();
                }
            }
            wordListViewAdapter.notifyDataSetChanged();
        } else {
            // An empty or null list shows the no-data view and clears the selection.
            setNoDataView();
            currentSelectedNewWord = null;
        }
    }


    private void setNoDataView() {
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the media player and stops receiving events; this undoes the setup done in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.getInstance().onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_word_ch;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
