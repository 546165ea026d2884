/*
 * Shows the result of a word lookup whose results arrive over EventBus. create registers the
 * screen and starts the lookup session through IPCManager, and onDestroy stops both. Each
 * QueryResultEvent is handled on the main thread. It is rendered either into the English pane or
 * into the Chinese pane, which a single character and an idiom share. The latest result is kept in
 * the info fields, queryResultIsEnglish and word. The click handler reads that state to add the
 * word to or remove it from the new-word notebook through NewWordManager, and to queue
 * pronunciation audio through MediaPlayerManager.
 */
package com.privara.student.module.turing.fingerquery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privara.student.AppConfig;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.media.AudioBean;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.student.utils.Pinyin4J;
import com.privara.student.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerQueryActivity extends BaseActivity {
    private static final String TAG = FingerQueryActivity.class.getSimpleName();
    /**
     * Prompt shown until a result arrives. Every render method hides it, and only initView shows
     * it, when the screen is created.
     */
    @BindView(R.id.tip_query_text)
    View tipQueryTV;
    /**
     * English result pane. Each render method sets one pane visible and the other gone, so at most
     * one pane shows at a time.
     */
    @BindView(R.id.query_enword_result_container)
    View queryResultContainer;
    @BindView(R.id.word_tv)
    TextView wordTV;
    @BindView(R.id.en_voice_container)
    ViewGroup enVoiceContainer;
    @BindView(R.id.en_voice)
    TextView enVoiceTV;
    @BindView(R.id.us_voice_container)
    ViewGroup usVoiceContainer;
    @BindView(R.id.us_voice)
    TextView usVoiceTV;
    /**
     * Holds one row per English explanation. It is cleared before each render so rows never pile
     * up across queries.
     */
    @BindView(R.id.explain_container)
    LinearLayout wordPropertContainer;
    /**
     * Both add-word buttons are cast to ViewGroup in updateAddNewWordViewStatus. Child 0 is cast
     * to ImageView and child 1 to TextView, so the layout must keep that child order.
     */
    @BindView(R.id.en_add_newword)
    LinearLayout enAddNewWordButton;
    @BindView(R.id.query_chword_result_container)
    LinearLayout queryChWordResultContainer;
    /**
     * Rebuilt for each Chinese or idiom result, with one square TextView per character, each
     * followed by a thin divider.
     */
    @BindView(R.id.ch_word_container)
    LinearLayout chWordContainer;
    @BindView(R.id.pinyin_tv)
    TextView chPinyinTV;
    @BindView(R.id.ch_add_newword)
    LinearLayout chAddNewWordButton;

    @BindView(R.id.ch_expain_tv)
    TextView chExplainTV;

    @BindView(R.id.ch_example_sentence_view)
    LinearLayout chExampleContainer;

    @BindView(R.id.ch_synonyms_view)
    FlowLayout chSynonymsContainer;

    @BindView(R.id.ch_antonyms_view)
    FlowLayout chAntonymsContainer;

    /**
     * Outer wrappers of the example, synonym and antonym lists. Both Chinese render methods hide
     * all three first and show one again only when its list is non-empty.
     */
    @BindView(R.id.ch_example_sentence_container)
    View chExampleSentenceAllContainer;

    @BindView(R.id.ch_synonyms_container)
    View chSynonymsAllContainer;

    @BindView(R.id.ch_antonyms_container)
    View chAntonymsAllContainer;

    /**
     * Shows the arrival time of the latest result in non-release builds; in release builds it is
     * hidden.
     */
    @BindView(R.id.current_time_tv)
    TextView currentTimeTV;

    /**
     * True when the last rendered result was English. It chooses which add-word button gets
     * restyled, and its negation is passed as NewWordManager's first argument, so that argument is
     * true for Chinese and idiom words.
     */
    private boolean queryResultIsEnglish;
    /**
     * Headword of the latest result; it is passed to NewWordManager when an add-word button is
     * tapped. It keeps its previous value if an event carries none of the three results.
     */
    private String word;

    public static final String PARAM_QUERY_RESULT = "EnglishWordResult";
    /**
     * Latest English entry; both phonetic rows read their audio URI from it.
     */
    private EnglishWordResult.FuncBean.ResultBean.InfoBean enInfoResult;
    /**
     * Whether the current word is shown as added. It is reset to false for every incoming result
     * and flipped on each add-word tap.
     */
    private boolean isAddNewword;
    /**
     * Latest single-character entry. The pinyin tap plays its audio, and an idiom result sets it
     * to null, so that tap then does nothing.
     */
    private ChineseWordResult.FuncBean.ResultBean.InfoBean chInfoResult;
    private IdiomResult.FuncBean.ResultBean.InfoBean idiomResult;
    /**
     * Original left margin of the US phonetic row, read from the layout the first time a US
     * phonetic is shown; null means it has not been captured yet. Keeping it here lets a later
     * render restore it after an earlier render set the margin to 0.
     */
    private Integer usVoiceLeftMargin;

    @Override
    public void create(Bundle savedInstanceState) {
        // Registering before the session starts means onQueryResult is already subscribed when
        // startFingerQueryWord runs. The media player is set up before any tap can queue audio.
        EventBus.getDefault().register(this);
        MediaPlayerManager.getInstance().init(this);
        IPCManager.getInstance().startFingerQueryWord();
        initView();
    }

    /**
     * Starting state: only the prompt is visible, and both result panes stay hidden until the
     * first result is rendered.
     */
    private void initView() {
        tipQueryTV.setVisibility(View.VISIBLE);
        queryResultContainer.setVisibility(View.GONE);
        queryChWordResultContainer.setVisibility(View.GONE);
    }

    /**
     * EventBus calls this on the main thread, so views can be changed directly. It renders the
     * first non-null result among English, Chinese character and idiom, in that order, then
     * restyles the add-word button. Any exception while rendering, including a null func, result
     * or info level in the event, is caught and printed, so the event is dropped without crashing
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryResult(final QueryResultEvent event) {
        // An event delivered after finish() but before onDestroy unregisters is ignored.
        if (isFinishing()) {
            return;
        }

        try {
            // 开始显示写的时间
            if (!AppConfig.isRelease()) {
                // The pattern HH:mm:ss.SSS gives millisecond resolution, for example 14:03:07.250,
                // taken from the moment this event is handled.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
                Date date = new Date();
                String strDate = sdf.format(date);
                currentTimeTV.setVisibility(View.VISIBLE);
                currentTimeTV.setText(strDate);
            } else {
                currentTimeTV.setVisibility(View.GONE);
            }

            // Every new result starts as not added, whatever the notebook already holds. The
            // button is restyled to match at the end of this method.
            isAddNewword = false;
            EnglishWordResult englishWordResult = event.getEnglishWordResult();
            if (englishWordResult != null) {//英文单词查询
                queryResultIsEnglish = true;
                // The chain assumes func, result and info are all present. A null at any level
                // throws NullPointerException, which the catch below absorbs before any view
                // changes for this branch.
                enInfoResult = englishWordResult.getFunc().getResult().getInfo();
                updateENWordView();
                // Assigned after rendering; the render methods read the info bean directly, not
                // this field.
                word = enInfoResult.getWord();
            } else {//中文查询
                // Set before the Chinese and idiom results are checked, so an event with no result
                // at all still switches restyling to the Chinese add-word button.
                queryResultIsEnglish = false;
                ChineseWordResult chineseWordResult = event.getChineseWordResult();
                if (chineseWordResult != null) {//查询单字
                    chInfoResult = chineseWordResult.getFunc().getResult().getInfo();
                    updateCHWordView();
                    word = chInfoResult.getWord();
                } else {
                    //查询成语
                    IdiomResult idiomResult = event.getIdiomResult();
                    if (idiomResult != null) {
                        this.idiomResult = idiomResult.getFunc().getResult().getInfo();
                        chInfoResult = null; // an idiom has no sound: the last character's is not its own
                        updateIdiomView();
                        word = this.idiomResult.getWord();
                    }
                }

            }
            // Runs after every branch, so the button chosen by queryResultIsEnglish always returns
            // to its not-added look when a new result arrives.
            updateAddNewWordViewStatus();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Renders an idiom into the Chinese pane, using the same views as updateCHWordView. The three
     * list sections are hidden first and reopened only when there is data, so nothing from a
     * previous result stays visible in them. The pinyin line shows the idiom entry's own pinyin.
     */
    private void updateIdiomView() {
        if (idiomResult != null) {
            tipQueryTV.setVisibility(View.GONE);
            queryResultContainer.setVisibility(View.GONE);
            queryChWordResultContainer.setVisibility(View.VISIBLE);

            chExampleSentenceAllContainer.setVisibility(View.GONE);
            chAntonymsAllContainer.setVisibility(View.GONE);
            chSynonymsAllContainer.setVisibility(View.GONE);

            // Each character gets an 87dp square. A four-character idiom puts eight children in
            // the container: four text boxes, each followed by its own 1dp divider, so a divider
            // also follows the last character.
            int textWidthAndHeight = ScreenUtils.dip2px(this, 87);
            String word = idiomResult.getWord();
            if (word != null) {
                char[] chars = word.toCharArray();
                StringBuilder strB = new StringBuilder();
                chWordContainer.removeAllViews();
                for (int i = 0; i < chars.length; i++) {
                    char wordChar = chars[i];
                    TextView textView = new TextView(this);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(44);
                    textView.setText(String.valueOf(wordChar));
                    textView.setTextColor(getResources().getColor(R.color.common_text_color));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(textWidthAndHeight, textWidthAndHeight));
                    chWordContainer.addView(textView);

                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 1), textWidthAndHeight));
                    view.setBackgroundColor(Color.parseColor("#C2E1C6"));
                    chWordContainer.addView(view);
                    strB.append(Pinyin4J.getAllPinyin(String.valueOf(wordChar)));
                    if (i < chars.length - 1) {
                        strB.append(" ");
                    }
                }
            }
            chPinyinTV.setText(idiomResult.getPinyin());

            StringBuilder stringBuilder = new StringBuilder();

            // Cleared first so that an idiom with no explanation list shows empty text, not the
            // previous word's text.
            chExplainTV.setText("");
            // Each explanation gets a trailing semicolon, and a space separates entries. For
            // example, ["a", "b"] becomes "a; b;" and ["a"] becomes "a;".
            if (idiomResult.getExplanations() != null) {
                for (int j = 0; j < idiomResult.getExplanations().size(); j++) {
                    String explanationsBean = idiomResult.getExplanations().get(j);
                    stringBuilder.append(explanationsBean);
                    stringBuilder.append(";");
                    if (j < idiomResult.getExplanations().size() - 1) {
                        stringBuilder.append(" ");
                    }
                }
                chExplainTV.setText(stringBuilder.toString());
            }


            // Cleared before the emptiness check, so old examples are removed even when the
            // section is then hidden.
            chExampleContainer.removeAllViews();
            if (idiomResult.getExamples() != null && idiomResult.getExamples().size() > 0) {
                chExampleSentenceAllContainer.setVisibility(View.VISIBLE);
                for (int j = 0; j < idiomResult.getExamples().size(); j++) {
                    IdiomResult.FuncBean.ResultBean.InfoBean.ExamplesBean exampleBean = idiomResult.getExamples().get(j);
                    TextView exampleTV = new TextView(this);
                    // Numbering starts at 1. The int sum j + 1 is evaluated before the string
                    // concatenation, so j = 0 gives "1. " followed by the example.
                    exampleTV.setText(j + 1 + ". " + exampleBean.getCn());
                    exampleTV.setTextColor(getResources().getColor(R.color.common_text_color));
                    exampleTV.setTextSize(16);
                    LinearLayout.LayoutParams exampleTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first example sits flush at the top, and each later one gets a 12dp top
                    // margin.
                    if (j != 0) {
                        exampleTVLayoutParams.topMargin = ScreenUtils.dip2px(this, 12);
                    }
                    exampleTV.setLayoutParams(exampleTVLayoutParams);
                    chExampleContainer.addView(exampleTV);
                }
            } else {
                chExampleSentenceAllContainer.setVisibility(View.GONE);
            }


            // Synonyms are laid out as tags in a FlowLayout, which wraps them onto new lines when
            // a line is full.
            chSynonymsContainer.removeAllViews();
            if (idiomResult.getSynonyms() != null && idiomResult.getSynonyms().size() > 0) {
                chSynonymsAllContainer.setVisibility(View.VISIBLE);
                for (int j = 0; j < idiomResult.getSynonyms().size(); j++) {
                    String synonst = idiomResult.getSynonyms().get(j);
                    TextView synonstTV = new TextView(this);
                    synonstTV.setText(synonst);
                    synonstTV.setTextSize(16);
                    synonstTV.setTextColor(getResources().getColor(R.color.common_text_color));
                    ViewGroup.MarginLayoutParams synonstTVLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // Every tag except the last gets a 30dp right gap, and every tag gets a 10dp
                    // bottom margin so wrapped lines stay apart. Three synonyms get right margins
                    // of 30, 30 and 0.
                    if (j < idiomResult.getSynonyms().size() - 1) {
                        synonstTVLayoutParams.rightMargin = ScreenUtils.dip2px(this, 30);
                    }
                    synonstTVLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 10);
                    synonstTV.setLayoutParams(synonstTVLayoutParams);
                    chSynonymsContainer.addView(synonstTV);
                }
            } else {
                chSynonymsAllContainer.setVisibility(View.GONE);
            }

            // Antonyms use the same tag spacing as the synonyms above.
            chAntonymsContainer.removeAllViews();
            if (idiomResult.getAntonyms() != null && idiomResult.getAntonyms().size() > 0) {
                chAntonymsAllContainer.setVisibility(View.VISIBLE);
                for (int j = 0; j < idiomResult.getAntonyms().size(); j++) {
                    String antonstBean = idiomResult.getAntonyms().get(j);
                    TextView antonstTV = new TextView(this);
                    antonstTV.setText(antonstBean);
                    antonstTV.setTextSize(16);
                    antonstTV.setTextColor(getResources().getColor(R.color.common_text_color));
                    ViewGroup.MarginLayoutParams antonstTVLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    if (j < idiomResult.getAntonyms().size() - 1) {
                        antonstTVLayoutParams.rightMargin = ScreenUtils.dip2px(this, 30);
                    }
                    antonstTVLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 10);
                    antonstTV.setLayoutParams(antonstTVLayoutParams);
                    chAntonymsContainer.addView(antonstTV);
                }
            } else {
                chAntonymsAllContainer.setVisibility(View.GONE);
            }



        }
    }

    /**
     * Renders a single Chinese entry with the same character boxes as the idiom path. Pinyin,
     * explanations, examples, synonyms and antonyms come only from the entry's polyphone list.
     */
    private void updateCHWordView() {
        if (chInfoResult != null) {
            tipQueryTV.setVisibility(View.GONE);
            queryResultContainer.setVisibility(View.GONE);
            queryChWordResultContainer.setVisibility(View.VISIBLE);

            chExampleSentenceAllContainer.setVisibility(View.GONE);
            chAntonymsAllContainer.setVisibility(View.GONE);
            chSynonymsAllContainer.setVisibility(View.GONE);

            // Same 87dp character squares as in updateIdiomView, each followed by a 1dp divider in
            // #C2E1C6.
            int textWidthAndHeight = ScreenUtils.dip2px(this, 87);
            String word = chInfoResult.getWord();
            if (word != null) {
                char[] chars = word.toCharArray();
                StringBuilder strB = new StringBuilder();
                chWordContainer.removeAllViews();
                for (int i = 0; i < chars.length; i++) {
                    char wordChar = chars[i];
                    TextView textView = new TextView(this);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(44);
                    textView.setText(String.valueOf(wordChar));
                    textView.setTextColor(getResources().getColor(R.color.common_text_color));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(textWidthAndHeight, textWidthAndHeight));
                    chWordContainer.addView(textView);

                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 1), textWidthAndHeight));
                    view.setBackgroundColor(Color.parseColor("#C2E1C6"));
                    chWordContainer.addView(view);
                    strB.append(Pinyin4J.getAllPinyin(String.valueOf(wordChar)));
                    if (i < chars.length - 1) {
                        strB.append(" ");
                    }
                }
            }


            // Only index 0 is displayed, so a character with several readings shows just its
            // first. If the list is null or empty, the three list sections stay hidden from the
            // reset above.
            List<ChineseWordResult.FuncBean.ResultBean.InfoBean.PolyphoneBean> polyphoneBeanList = chInfoResult.getPolyphone();
            if (polyphoneBeanList != null && polyphoneBeanList.size() > 0) {
                ChineseWordResult.FuncBean.ResultBean.InfoBean.PolyphoneBean polyphoneBean = polyphoneBeanList.get(0);
                chPinyinTV.setText(polyphoneBean.getPinyin());
                StringBuilder stringBuilder = new StringBuilder();

                // Same joining as for idioms, so "a; b;" for two entries. A reading without
                // explanations sets the text to "".
                if (polyphoneBean.getExplanations() != null) {
                    for (int j = 0; j < polyphoneBean.getExplanations().size(); j++) {
                        String explanationsBean = polyphoneBean.getExplanations().get(j);
                        stringBuilder.append(explanationsBean);
                        stringBuilder.append(";");
                        if (j < polyphoneBean.getExplanations().size() - 1) {
                            stringBuilder.append(" ");
                        }
                    }
                }
                chExplainTV.setText(stringBuilder.toString());

                //例句

                chExampleContainer.removeAllViews();
                // Examples are numbered from 1, with a 12dp gap above each entry after the first.
                // The container is emptied before the check, so an entry without examples leaves
                // nothing behind.
                if (polyphoneBean.getExamples() != null && polyphoneBean.getExamples().size() > 0) {
                    chExampleSentenceAllContainer.setVisibility(View.VISIBLE);
                    for (int j = 0; j < polyphoneBean.getExamples().size(); j++) {
                        ChineseWordResult.FuncBean.ResultBean.InfoBean.PolyphoneBean.ExamplesBean exampleBean = polyphoneBean.getExamples().get(j);
                        TextView exampleTV = new TextView(this);
                        exampleTV.setText(j + 1 + ". " + exampleBean.getCn());
                        exampleTV.setTextColor(getResources().getColor(R.color.common_text_color));
                        exampleTV.setTextSize(16);
                        LinearLayout.LayoutParams exampleTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (j != 0) {
                            exampleTVLayoutParams.topMargin = ScreenUtils.dip2px(this, 12);
                        }
                        exampleTV.setLayoutParams(exampleTVLayoutParams);
                        chExampleContainer.addView(exampleTV);
                    }
                } else {
                    chExampleSentenceAllContainer.setVisibility(View.GONE);
                }


                // Synonym and antonym tags follow the idiom path: a 30dp right margin on all but
                // the last tag and a 10dp bottom margin on each.
                chSynonymsContainer.removeAllViews();
                if (polyphoneBean.getSynonyms() != null && polyphoneBean.getSynonyms().size() > 0) {
                    chSynonymsAllContainer.setVisibility(View.VISIBLE);
                    for (int j = 0; j < polyphoneBean.getSynonyms().size(); j++) {
                        String synonst = polyphoneBean.getSynonyms().get(j);
                        TextView synonstTV = new TextView(this);
                        synonstTV.setText(synonst);
                        synonstTV.setTextSize(16);
                        synonstTV.setTextColor(getResources().getColor(R.color.common_text_color));
                        ViewGroup.MarginLayoutParams synonstTVLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        if (j < polyphoneBean.getSynonyms().size() - 1) {
                            synonstTVLayoutParams.rightMargin = ScreenUtils.dip2px(this, 30);
                        }
                        synonstTVLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 10);
                        synonstTV.setLayoutParams(synonstTVLayoutParams);
                        chSynonymsContainer.addView(synonstTV);
                    }
                } else {
                    chSynonymsAllContainer.setVisibility(View.GONE);
                }

                chAntonymsContainer.removeAllViews();
                if (polyphoneBean.getAntonyms() != null && polyphoneBean.getAntonyms().size() > 0) {
                    chAntonymsAllContainer.setVisibility(View.VISIBLE);
                    for (int j = 0; j < polyphoneBean.getAntonyms().size(); j++) {
                        String antonstBean = polyphoneBean.getAntonyms().get(j);
                        TextView antonstTV = new TextView(this);
                        antonstTV.setText(antonstBean);
                        antonstTV.setTextSize(16);
                        antonstTV.setTextColor(getResources().getColor(R.color.common_text_color));
                        ViewGroup.MarginLayoutParams antonstTVLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        if (j < polyphoneBean.getAntonyms().size() - 1) {
                            antonstTVLayoutParams.rightMargin = ScreenUtils.dip2px(this, 30);
                        }
                        antonstTVLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 10);
                        antonstTV.setLayoutParams(antonstTVLayoutParams);
                        chAntonymsContainer.addView(antonstTV);
                    }
                } else {
                    chAntonymsAllContainer.setVisibility(View.GONE);
                }

            }


        }
    }


    /**
     * One handler for five views: the two add-word buttons, the two English phonetic rows and the
     * Chinese pinyin row.
     */
    @OnClick({R.id.ch_add_newword, R.id.en_add_newword, R.id.en_voice_container, R.id.us_voice_container, R.id.pinyin_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ch_add_newword:
            case R.id.en_add_newword:
                // 加入生词本
                isAddNewword = !isAddNewword;
                if (isAddNewword) {
                    NewWordManager.getInstance().addNewWord(!queryResultIsEnglish, word);
                    updateAddNewWordViewStatus();
                } else {
                    NewWordManager.getInstance().delNewWord(!queryResultIsEnglish, word);
                    updateAddNewWordViewStatus();
                }

                break;

            case R.id.en_voice_container:
            case R.id.us_voice_container:

                // 英语语音
                if (enInfoResult != null) {
                    AudioBean audioBean = new AudioBean();
                    // Every clip queued from this screen uses id 1.
                    audioBean.setId(1L);
                    audioBean.setUri(enInfoResult.getWordAudio());
                    MediaPlayerManager.getInstance().addPlay(audioBean, true);
                }
                break;
            case R.id.pinyin_container:
                //中文语音
                if (chInfoResult != null) {
                    AudioBean audioBean = new AudioBean();
                    audioBean.setId(1L);
                    audioBean.setUri(chInfoResult.getWordAudio());
                    MediaPlayerManager.getInstance().addPlay(audioBean, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restyles only the button that matches the current result language; the other button keeps
     * whatever style it last had.
     */
    private void updateAddNewWordViewStatus() {
        ViewGroup linearLayout;
        // 加入生词本
        if (queryResultIsEnglish) {
            linearLayout = (ViewGroup) enAddNewWordButton;
        } else {
            linearLayout = (ViewGroup) chAddNewWordButton;
        }
        // These casts depend on the layout order: ImageView first, TextView second. Any other
        // order throws ClassCastException, which onQueryResult catches but onClick does not.
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        TextView addNewwordTV = (TextView) linearLayout.getChildAt(1);
        if (isAddNewword) {
            linearLayout.setBackgroundResource(R.drawable.finger_query_page_add_newword_sel_bg);
            imageView.setImageResource(R.mipmap.add_newword_icon_sel);
            addNewwordTV.setTextColor(Color.WHITE);
            addNewwordTV.setText("已加生词本");
        } else {
            linearLayout.setBackgroundResource(R.drawable.finger_query_page_add_newword_nor_bg);
            imageView.setImageResource(R.mipmap.add_newword_icon_normal);
            addNewwordTV.setTextColor(getResources().getColor(R.color.main_color));
            addNewwordTV.setText("加入生词本");
        }

    }

    /**
     * Renders an English entry: the headword, the UK and US phonetic rows, and one row per
     * explanation. A phonetic row whose text is null or empty is hidden.
     */
    private void updateENWordView() {
        if (enInfoResult != null) {
            tipQueryTV.setVisibility(View.GONE);
            queryResultContainer.setVisibility(View.VISIBLE);
            queryChWordResultContainer.setVisibility(View.GONE);

            wordTV.setText(enInfoResult.getWord());
            String phoneticEn = enInfoResult.getPhoneticEn();
            if (TextUtils.isEmpty(phoneticEn)) {
                enVoiceContainer.setVisibility(View.GONE);
            } else {
                enVoiceContainer.setVisibility(View.VISIBLE);
                enVoiceTV.setText("英  [" + phoneticEn + "]");
            }
            if (TextUtils.isEmpty(enInfoResult.getPhoneticUs())) {
                usVoiceContainer.setVisibility(View.GONE);
            } else {
                // With the UK row gone, the US row's left margin is zeroed so it starts at the
                // left edge. Otherwise the layout's original margin is used.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) usVoiceContainer.getLayoutParams();
                // Captured only on first use. Reading the margin on every render would pick up the
                // 0 written by an earlier render that had no UK row.
                if (usVoiceLeftMargin == null) {
                    usVoiceLeftMargin = layoutParams2.leftMargin;
                }
                // Relies on the UK row's visibility set just above, so this block must stay after
                // that step. With an empty UK phonetic and a US phonetic present, the margin is 0;
                // with both present, the captured original is used.
                layoutParams2.leftMargin = enVoiceContainer.getVisibility() == View.GONE ? 0 : usVoiceLeftMargin;
                usVoiceContainer.setLayoutParams(layoutParams2);
                usVoiceContainer.setVisibility(View.VISIBLE);
                usVoiceTV.setText("美  [" + enInfoResult.getPhoneticUs() + "]");
            }

            // Explanation rows are rebuilt from scratch. Each row shows the part of speech
            // followed by a dot, such as "n.", in dark grey, then a 14dp gap, then the meaning in
            // lighter grey, with 5dp below the row.
            wordPropertContainer.removeAllViews();
            if (enInfoResult.getExplanations() != null) {
                for (EnglishWordResult.FuncBean.ResultBean.InfoBean.ExplanationsBean explanationBean : enInfoResult.getExplanations()) {
                    // A new LinearLayout is horizontal by default, so the part of speech and the
                    // meaning sit side by side.
                    LinearLayout explainWordContainer = new LinearLayout(this);
                    LinearLayout.LayoutParams explainWordContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    explainWordContainerLayoutParams.bottomMargin = ScreenUtils.dip2px(this, 5);
                    wordPropertContainer.addView(explainWordContainer, explainWordContainerLayoutParams);

                    TextView wordPropertTV = new TextView(this);
                    wordPropertTV.setText(explanationBean.getPos() + ".");
                    wordPropertTV.setTextColor(Color.parseColor("#333333"));
                    wordPropertTV.setTextSize(16);
                    LinearLayout.LayoutParams wordPropertTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    wordPropertTVLayoutParams.rightMargin = ScreenUtils.dip2px(this, 14);
                    explainWordContainer.addView(wordPropertTV, wordPropertTVLayoutParams);

                    TextView wordMeaningTV = new TextView(this);
                    wordMeaningTV.setText(explanationBean.getMeaning());
                    wordMeaningTV.setTextColor(Color.parseColor("#999999"));
                    wordMeaningTV.setTextSize(16);
                    LinearLayout.LayoutParams wordMeaningTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    explainWordContainer.addView(wordMeaningTV, wordMeaningTVLayoutParams);
                }
            }
        }
    }

    /**
     * These overrides set up BaseActivity: a title bar with a back button, this screen's content
     * layout, and a status bar that is not in light style.
     */
    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setBackVisible(View.VISIBLE);
        config.setTitle("指尖查词");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_finger_query;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops result delivery before teardown. The lookup session started in
        // create is then ended and the media manager torn down, matching each call made in create.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        IPCManager.getInstance().exitFingerQueryWord();
        MediaPlayerManager.getInstance().onDestory();
    }


}
