/*
 * Lets the user pick a textbook by subject, edition and grade-term, then opens chapter selection
 * for the book that matches all of them. init wires up the grade grid and the edition tags, then
 * queryBooks fetches the catalogue. A 500 code runs activation and a retry, while a 200 code
 * stores the books for parseBooksData, which groups them into booksMap and per-subject edition
 * lists. A subject switch runs updateSubject and then showVersion, which picks the shown and
 * selected editions; setSelectVersion then rebuilds the grade grid through findGrad.
 */
package com.privara.student.module.turing.spell;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.common.AppFragmentManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.turing.spell.bean.GradeFilterBean;
import com.privara.student.module.turing.spell.bean.VersionFilterBean;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.turing.TuringRequestBooks;
import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseActive;
import com.privara.student.network.http.response.turing.ResponseQueryBooks;
import com.privara.student.utils.AESUtil;
import com.privara.student.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择教材的界面
 */
public class FragmentSelectSubject extends BaseFragment {

    private static final String TAG = FragmentSelectSubject.class.getSimpleName();
    @BindView(R.id.subject_ch_tv)
    TextView subjectCH;
    @BindView(R.id.subject_en_tv)
    TextView subjectEH;
    @BindView(R.id.grade_list)
    GridView gradeListView;
    @BindView(R.id.version_flow_layout)
    TagFlowLayout versionContainer; //版本界面容器
    @BindView(R.id.more_version)
    TextView moreVersion;

    private GradeAdpater gradeAdpater;
    /**
     * Shared with gradeAdpater and changed in place by findGrad, so the grid sees new entries
     * after notifyDataSetChanged without a new adapter.
     */
    private List<GradeFilterBean> gradeList = new ArrayList<>();
    /**
     * Stays null until the first successful query, so a grid click before then only logs that no
     * book was found.
     */
    private List<ResponseQueryBooks.DataBean.BooksBean> books;

    /**
     * Holds the text of the chosen subject button, which is used as the booksMap key and compared
     * with each book's getZType, so the button labels must equal the type strings sent in
     * queryBooks.
     */
    private String selectSubject;//学科：英语，语文
    private String selectVersion;//版本
    private String selectGrade;//年级
    private String selectTerm;  //上下册

    /**
     * Both arrays are listed highest first because findGrad moves each match to the front, and the
     * last pair moved ends up first.
     */
    String[] grads = new String[]{"六年级", "五年级", "四年级", "三年级", "二年级", "一年级"};
    String[] terms = new String[]{"下册", "上册"};


    /**
     * Arguments are an empty Bundle; every setting comes from the network query and user clicks.
     */
    public static FragmentSelectSubject newInstance() {
        FragmentSelectSubject fragment = new FragmentSelectSubject();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setTitle("选择教材");
        config.setBackVisible(View.VISIBLE);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gradeAdpater = new GradeAdpater(getContext(), gradeList);
        gradeListView.setAdapter(gradeAdpater);
        // Posting defers the width calculation until the grid has been laid out; run directly,
        // getWidth would still be 0.
        gradeListView.post(new Runnable() {
            @Override
            public void run() {
                // Splits the grid width, minus a 50dp margin, into six columns; for example a
                // 1080px grid with the margin at 150px gives (1080 - 150) / 6 = 155px per item.
                int width = (gradeListView.getWidth() - ScreenUtils.dip2px(getContext(), 50)) / 6;
                gradeAdpater.setItemWidth(width);
            }
        });
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entry supplies grade and term, while subject and edition come from
                // the current button and tag selection.
                selectTerm = gradeList.get(position).getTerm();
                selectGrade = gradeList.get(position).getGrade();
                Log.e(TAG, "subject: " + selectSubject + ",term: " + selectTerm + ",version: " + selectVersion + ",grade: " + selectGrade);
                if (books != null && books.size() > 0) {
                    ResponseQueryBooks.DataBean.BooksBean book = null;
                    for (ResponseQueryBooks.DataBean.BooksBean b : books) {
                        // A book matches only when all four fields are equal, and the first match
                        // wins.
                        if (b.getZType().equals(selectSubject) && b.getZGrade().equals(selectGrade) && b.getZTerm().equals(selectTerm)
                                && b.getZVersion().equals(selectVersion)) {
                            book = b;
                            break;
                        }
                    }
                    if (book != null) {
                        String bookId = book.getZBookId();
                        Log.e(TAG, "find book: " + book.getZBookName() + ",bookId: " + bookId);
                        // The chapter screen gets the book id, a title joined with spaced dots
                        // (subject · edition · grade plus term), and the subject.
                        AppFragmentManager.addFragment(getActivity(), R.id.spell_container, FragmentSelectChapter.newInstance(bookId,
                                selectSubject + "  ·  " + selectVersion + "  ·  " + selectGrade + selectTerm, selectSubject), true, true);
                        return;
                    }
                }
                Log.e(TAG, "not find book");
            }
        });
        versionContainer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //如果已经被选中，再重复点击不管它
                if (versionList.get(position).isSelected()) {
                    return true;
                }
                VersionFilterBean versionBean = versionList.get(position);
                versionBean.setSelected(true);
                // setSelectVersion runs findGrad at once, so the grade grid switches to this
                // edition before the tags are redrawn.
                setSelectVersion(versionList.get(position).getOriginName());
                // Clears the flag on every other shown edition so that only one tag is drawn as
                // selected.
                for (int i = 0; i < versionList.size(); i++) {
                    if (position == i) {
                        continue;
                    }
                    versionList.get(i).setSelected(false);
                }
                // Collapses the list after a choice; if the chosen edition sat at index 5 of the
                // expanded list, showVersion moves it to the fourth slot so it stays visible.
                isShowVersionAll = false;
                showVersion();
                versionTagAdapter.notifyDataChanged();
                return true;
            }
        });
        // The adapter wraps versionList itself, which showVersion clears and refills, so
        // notifyDataChanged is enough to redraw.
        versionContainer.setAdapter(versionTagAdapter = new TagAdapter<VersionFilterBean>(versionList) {
            @Override
            public View getView(FlowLayout parent, int position, VersionFilterBean version) {
                // Each call builds a new TextView styled by the bean's selected flag, so selection
                // changes show only after notifyDataChanged.
                TextView tvTag = new TextView(getContext());
                tvTag.setText(version.getOriginName());
                tvTag.setTextSize(18);
                int padding = ScreenUtils.dip2px(getContext(), 15);
                tvTag.setPadding(padding, padding, padding, padding);
                if (version.isSelected()) {
                    tvTag.setBackgroundResource(R.drawable.common_selected_bg);
                    tvTag.setTextColor(Color.WHITE);
                } else {
                    tvTag.setBackgroundResource(R.drawable.common_no_selected_bg);
                    tvTag.setTextColor(getResources().getColor(R.color.common_text_color));
                }
                tvTag.setClickable(true);
                tvTag.setTag(position);
                return tvTag;
            }
        });
        // Called before any data exists, selectSubjectCH finds empty edition lists, selects
        // nothing and hides the more button; parseBooksData calls it again once books arrive.
        loadData();
        selectSubjectCH();
    }


    /**
     * 加载所有的课本数据
     */
    private void loadData() {
        queryBooks();
    }

    /**
     * Each edition change rebuilds the grade list through findGrad, which does nothing until both
     * subject and edition are set.
     */
    public void setSelectVersion(String selectVersion) {
        this.selectVersion = selectVersion;
        findGrad();
    }

    @OnClick({R.id.subject_ch_tv, R.id.subject_en_tv, R.id.more_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_ch_tv:
                selectSubjectCH();
                break;
            case R.id.subject_en_tv:
                selectSubjectEH();
                break;
            case R.id.more_version:
                // Toggles between all editions and the first few; showVersion resets the flag when
                // there are too few to fold.
                isShowVersionAll = !isShowVersionAll;
                showVersion();
                break;
            default:
                break;
        }
    }

    /**
     * 查询课本数据
     */
    private void queryBooks() {
        // Asks for both subjects and grades one to six for this device in a single request.
        TuringRequestBooks booksRequest = new TuringRequestBooks();
        booksRequest.setDeviceId(UserManager.getInstance().getCurrentLoginInfo().getDeviceId());
        List<String> types = new ArrayList<>();
        types.add("语文");
        types.add("英语");
        booksRequest.setType(types);  //课本类型
        List<String> grades = new ArrayList<>();
        grades.add("一年级");
        grades.add("二年级");
        grades.add("三年级");
        grades.add("四年级");
        grades.add("五年级");
        grades.add("六年级");  //课本等级（一年级、二年级...）
        booksRequest.setGrade(grades);
        // The request is serialised to JSON with Gson and encrypted with AESUtil, and only the
        // encrypted text is sent as the data field.
        String jsonText = new Gson().toJson(booksRequest);
        Log.e(TAG, "query book: " + jsonText);
        jsonText = AESUtil.encrypt2(jsonText, "YOUR_AES_KEY", "YOUR_AES_KEY");//AES加密后的内容
        TuringRequestSpell spellRequest = new TuringRequestSpell();
        spellRequest.setKey("YOUR_TURING_API_KEY");
        // The timestamp is the current time in milliseconds, as a decimal string.
        spellRequest.setTimestamp(String.valueOf(System.currentTimeMillis()));  //时间戳
        spellRequest.setData(jsonText);
        NetworkEngine.getInstance().getTuLingServer().queryBooks(spellRequest, new Callback<ResponseQueryBooks>() {
            @Override
            public void onResponse(Call<ResponseQueryBooks> call, Response<ResponseQueryBooks> response) {
                // Non-2xx responses and exceptions here, such as a null body, show a failure
                // toast.
                try {
                    if (response.isSuccessful()) {
                        // On code 200 the raw book list is kept for the grid click lookup and then
                        // grouped for display.
                        if (response.body().getCode() == 200) {
                            String jsonText = new Gson().toJson(response.body().getData());
                            Log.e(TAG, "query book gson: " + jsonText);
                            books = response.body().getData().getBooks();
                            parseBooksData();
                        } else if (response.body().getCode() == 500) {  //要请求激活接口
                            // When activation succeeds, activeTuring calls queryBooks again, so
                            // the catalogue loads without any user action.
                            activeTuring();
                        } else {
                            ToastManager.showFailToast("数据请求失败：" + response.body().getMessage());
                        }
                    } else {
                        ToastManager.showFailToast("数据请求失败");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "query book exception: " + e.toString());
                    ToastManager.showFailToast("数据请求失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseQueryBooks> call, Throwable t) {
                ToastManager.showFailToast("数据加载失败，请检查网络设置");
            }
        });
    }

    /**
     * Activation needs the API key and the device id of the logged-in user; success is an HTTP
     * success with a non-null body whose code is 200.
     */
    private void activeTuring() {
        NetworkEngine.getInstance().getTuLingServer().activeTuring("YOUR_TURING_API_KEY", UserManager.getInstance().getCurrentLoginInfo().getDeviceId(), new Callback<ResponseActive>() {
            @Override
            public void onResponse(Call<ResponseActive> call, Response<ResponseActive> response) {
                if (response.isSuccessful() && response.body()!=null && response.body().getCode() == 200){
                    queryBooks();
                } else {
                    ToastManager.showFailToast("图灵激活失败！");
                }
            }

            @Override
            public void onFailure(Call<ResponseActive> call, Throwable t) {
                ToastManager.showFailToast("图灵激活失败！");
            }
        });
    }

    /**
     * versionList holds only the tags on screen, while the two lists below hold every edition of
     * each subject, in the order each was first seen in the response.
     */
    private List<VersionFilterBean> versionList = new ArrayList<>();
    private List<VersionFilterBean> allCHVersionList = new ArrayList<>();
    private List<VersionFilterBean> allEnVersionList = new ArrayList<>();

    /**
     * In collapsed mode at most this many tags (four) are shown, and the more button appears only
     * when a subject has more editions than this.
     */
    public static final int SHOW_VERSION_COUNT = 4;
    private boolean isShowVersionAll;
    private TagAdapter<VersionFilterBean> versionTagAdapter;
    /**
     * Maps subject type to its editions, and each edition to its distinct grade-term pairs;
     * LinkedHashMap keeps editions in first-seen order.
     */
    private Map<String, LinkedHashMap<VersionFilterBean, List<GradeFilterBean>>> booksMap = new HashMap<>();

    /**
     * 解析课本
     */
    private void parseBooksData() {
        if (books != null) {
            allCHVersionList.clear();
            allEnVersionList.clear();
            for (ResponseQueryBooks.DataBean.BooksBean book : books) {
                String version = book.getZVersion();
                if (TextUtils.isEmpty(version)) {   //不能版本为空
                    continue;
                }
                if (version.contains("外研")) {   //不能包含外研二字
                    continue;
                }
                VersionFilterBean versionFilter = new VersionFilterBean();
                versionFilter.setOriginName(version);
                // Finds the full-width opening bracket, so a version such as A（B） gets display
                // name A while originName keeps the full text.
                int firstIndex = version.indexOf("（");
                if (firstIndex != -1) {
                    version = version.substring(0, firstIndex);
                }
                versionFilter.setName(version); //去除括号及其后的内容，方便界面显示
                String key = book.getZType();
                LinkedHashMap<VersionFilterBean, List<GradeFilterBean>> versionListLinkedHashMap = booksMap.get(key);
                if (versionListLinkedHashMap == null) {
                    versionListLinkedHashMap = new LinkedHashMap<>();
                    booksMap.put(key, versionListLinkedHashMap);
                }
                // Looking up with a new bean finds the existing entry only if VersionFilterBean
                // equality matches beans with the same originName.
                List<GradeFilterBean> subLevelList = versionListLinkedHashMap.get(versionFilter);
                if (subLevelList == null) {
                    subLevelList = new ArrayList<>();
                    versionListLinkedHashMap.put(versionFilter, subLevelList);
                }
                GradeFilterBean gradeFilterBean = new GradeFilterBean();
                gradeFilterBean.setTerm(book.getZTerm());
                gradeFilterBean.setGrade(book.getZGrade());
                // Several books can share a grade and term, so contains keeps one entry per pair,
                // provided GradeFilterBean equality compares grade and term.
                if (!subLevelList.contains(gradeFilterBean)) {
                    subLevelList.add(gradeFilterBean);
                }
            }
            //去掉人教PEP版（三年级起点）
            VersionFilterBean versionFilterBean = new VersionFilterBean();
            // Only originName is set, so the removal below depends on the same originName-based
            // equality as the lookups above.
            versionFilterBean.setOriginName("人教PEP版（三年级起点）");
            if (booksMap.get("英语") != null) {
                booksMap.get("英语").remove(versionFilterBean);
            }

            Set<String> keys = booksMap.keySet();
            Iterator<String> keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                LinkedHashMap<VersionFilterBean, List<GradeFilterBean>> linkedHashMap = booksMap.get(key);
                Set<VersionFilterBean> versionGradeBeanKeys = linkedHashMap.keySet();
                Iterator<VersionFilterBean> versionBeanIterator = versionGradeBeanKeys.iterator();
                List<VersionFilterBean> versionListTmp = null;
                // Any type other than 语文 lands in the English list.
                if (key.equals("语文")) {
                    versionListTmp = allCHVersionList;
                } else {
                    versionListTmp = allEnVersionList;
                }
                while (versionBeanIterator.hasNext()) {
                    VersionFilterBean versionFilter = versionBeanIterator.next();
                    versionListTmp.add(versionFilter);
                }
            }
            // Redraws with the Chinese subject so the new lists and default edition show.
            selectSubjectCH();
        }
    }

    /**
     * 显示课本筛选信息
     */
    public void selectSubjectCH() {
        // The tags hold the button selection state, which updateSubject reads to choose styles and
        // set selectSubject.
        subjectCH.setTag(true);
        subjectEH.setTag(false);
        updateSubject();
        showVersion();
    }

    /**
     * 显示课本筛选信息
     */
    public void selectSubjectEH() {
        subjectCH.setTag(false);
        subjectEH.setTag(true);
        updateSubject();
        showVersion();
    }

    private boolean isSelectCH() {
        return "语文".equals(selectSubject);
    }

    private List<VersionFilterBean> getVersionWithSelectSubject() {
        return isSelectCH() ? allCHVersionList : allEnVersionList;
    }

    /**
     * 显示版本
     */
    private void showVersion() {
        // Rebuilds the visible tags from the current subject's full list and makes sure one of
        // them is selected.
        versionList.clear();
        List<VersionFilterBean> versionListWithSelectSubject = getVersionWithSelectSubject();
        // With four or fewer editions nothing is hidden, so expanded mode is switched off and the
        // toggle hidden.
        if (versionListWithSelectSubject.size() <= SHOW_VERSION_COUNT) {
            isShowVersionAll = false;
            moreVersion.setVisibility(View.GONE);
        } else {
            moreVersion.setVisibility(View.VISIBLE);
        }
        if (isShowVersionAll) {
            versionList.addAll(versionListWithSelectSubject);
            moreVersion.setText("收起");
            Drawable up = getContext().getDrawable(R.mipmap.arrow_up);
            up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
            moreVersion.setCompoundDrawables(null, null, up, null);
        } else {
            moreVersion.setText("更多");
            Drawable down = getContext().getDrawable(R.mipmap.arrow_down);
            down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
            moreVersion.setCompoundDrawables(null, null, down, null);
            int selectIndex = -1;
            for (int k = 0; k < versionListWithSelectSubject.size(); k++) {
                if (versionListWithSelectSubject.get(k).isSelected()) {
                    selectIndex = k;
                    break;
                }
            }
            // Moves a selected edition that lies beyond the fourth slot into it; with six editions
            // and index 5 selected, the shown order is 0, 1, 2, 5. This reorders the stored
            // subject list itself.
            if (selectIndex != -1 && selectIndex > (SHOW_VERSION_COUNT - 1)) {
                versionListWithSelectSubject.add((SHOW_VERSION_COUNT - 1), versionListWithSelectSubject.remove(selectIndex));
            }
            for (VersionFilterBean versionBean : versionListWithSelectSubject) {
                versionList.add(versionBean);
                // The break comes after the fourth add, so at most SHOW_VERSION_COUNT beans are
                // copied.
                if (versionList.size() > (SHOW_VERSION_COUNT - 1)) {
                    break;
                }
            }
        }
        VersionFilterBean selectVersion = null;
        for (VersionFilterBean version : versionList) {
            if (version.isSelected()) {
                selectVersion = version;
                break;
            }
        }
        // If no shown edition is selected, as on first load or on a subject's first display, the
        // first one becomes selected and drives the grade list.
        if (selectVersion == null && versionList.size() > 0) {
            selectVersion = versionList.get(0);
        }
        if (selectVersion != null) {
            selectVersion.setSelected(true);
            setSelectVersion(selectVersion.getOriginName());
        }
        versionTagAdapter.notifyDataChanged();
    }

    /**
     * 更新学科状态
     */
    public void updateSubject() {
        int unSelectButtonColor = getResources().getColor(R.color.common_text_color);

        // The tag is stored as a Boolean, so parsing its string form gives the flag back; the
        // Chinese button is checked first and wins if both are true.
        if (Boolean.parseBoolean(subjectCH.getTag().toString())) {
            subjectCH.setBackground(getResources().getDrawable(R.drawable.common_selected_bg));
            subjectCH.setTextColor(Color.WHITE);

            subjectEH.setBackground(getResources().getDrawable(R.drawable.common_no_selected_bg));
            subjectEH.setTextColor(unSelectButtonColor);
            subjectEH.setTag(false);
            selectSubject = subjectCH.getText().toString();
        } else if (Boolean.parseBoolean(subjectEH.getTag().toString())) {
            subjectEH.setBackground(getResources().getDrawable(R.drawable.common_selected_bg));
            subjectEH.setTextColor(Color.WHITE);

            subjectCH.setBackground(getResources().getDrawable(R.drawable.common_no_selected_bg));
            subjectCH.setTextColor(unSelectButtonColor);
            subjectCH.setTag(false);
            selectSubject = subjectEH.getText().toString();
        }
    }

    private void findGrad() {
        // Both guards are needed because showVersion can set an edition before a subject exists,
        // and booksMap lookups need both keys.
        if (selectSubject == null || "".equals(selectSubject)) {
            return;
        }
        if (selectVersion == null || "".equals(selectVersion)) {
            return;
        }
        gradeList.clear();
        LinkedHashMap<VersionFilterBean, List<GradeFilterBean>> versionListLinkedHashMap = booksMap.get(selectSubject);
        if (versionListLinkedHashMap != null) {
            VersionFilterBean vfb = new VersionFilterBean();
            vfb.setOriginName(selectVersion);
            // A bean with only originName set finds the entry through the same equality that
            // parseBooksData relied on.
            List<GradeFilterBean> list = versionListLinkedHashMap.get(vfb);
            if (list != null) {
                gradeList.addAll(list);
            }
        }
        //按年级、上下册排序，一年级上册在最前
        for (String grade : grads) {
            for (String term : terms) {
                GradeFilterBean tmp = new GradeFilterBean();
                tmp.setTerm(term);
                tmp.setGrade(grade);
                int index = gradeList.indexOf(tmp);
                if (index != -1) {
                    // Each match is pulled out and pushed to the front, walking from 六年级下册 down to
                    // 一年级上册, so the list reads 一年级上册, 一年级下册, 二年级上册 and so on; pairs not in the
                    // arrays keep their order at the end.
                    tmp = gradeList.remove(index);
                    if (tmp != null) {
                        gradeList.add(0, tmp);
                    }
                }
            }
        }
        // Runs after every rebuild, including an empty result when the subject or edition has no
        // entry, so the grid clears.
        gradeAdpater.notifyDataSetChanged();
    }

}
