/*
 * Holds the logged-in user's Chinese and English new-word lists as one shared instance, filling
 * them from the server page by page and keeping them in step with words the user adds or deletes.
 * Fetches start at getNextChineseWord or getNextEnglishWord and end by posting GetChNewWordEvent
 * or GetEhNewWordEvent on EventBus, while both content and id deletes post DelNewWordEvent. Each
 * server call reads the user id from UserManager at call time. The two lists and their loaded
 * flags are the shared state, reset together by onDestroy so the next fetch begins at page 1
 * again.
 */
package com.privara.student.module.turing.spell;

import com.privara.student.event.DelNewWordEvent;
import com.privara.student.event.GetChNewWordEvent;
import com.privara.student.event.GetEhNewWordEvent;
import com.privara.student.manager.UserManager;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestAddNewWord;
import com.privara.student.network.http.request.RequestDelNewWord;
import com.privara.student.network.http.response.ResponseAddNewWord;
import com.privara.student.network.http.response.ResponseEmpty;
import com.privara.student.network.http.response.ResponseNewWord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 生词manager
 *
 */

public class NewWordManager {
    /**
     * Type codes passed to the server's getNewWord to choose which book is returned.
     */
    public static final int CHINESE_NEW_WORD = 1;
    public static final int ENGLISH_NEW_WORD = 2;
    /**
     * Live lists: the getters hand out these same objects, so callers see later fetches, adds and
     * deletes and can change them directly.
     */
    private List<ResponseNewWord.DataBean.RecordsBean> chNewWordList = new ArrayList<>();
    private List<ResponseNewWord.DataBean.RecordsBean> enNewWordList = new ArrayList<>();
    /**
     * Whether page 1 of each list came from the server. Words added before that are not the whole
     * book, so the page arithmetic starts only once it has.
     */
    private boolean chLoaded, enLoaded;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static NewWordManager instance;

    /**
     * Page size requested from the server and also the divisor used to infer how many pages are
     * already held.
     */
    public static final int PAGE_COUNT = 10;

    private NewWordManager() {

    }

    public static NewWordManager getInstance() {
        if (instance == null) {
            synchronized (NewWordManager.class) {
                if (instance == null) {
                    instance = new NewWordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否存在英文生词
     *
     * @param  content 生词内容
     * @return 存在返回true
     */
    public boolean isEHExists(String content) {
        // Exact, case-sensitive match on content by a linear scan of what is cached now; words not
        // yet fetched are not found.
        for (ResponseNewWord.DataBean.RecordsBean bean : enNewWordList) {
            if (bean.getContent().equals(content))
                return true;
        }
        return false;
    }

    /**
     * 是否存在中文生词
     *
     * @param  content 生词内容
     * @return 存在返回true
     */
    public boolean isCHExists(String content) {
        for (ResponseNewWord.DataBean.RecordsBean bean : chNewWordList) {
            if (bean.getContent().equals(content))
                return true;
        }
        return false;
    }

    public List<ResponseNewWord.DataBean.RecordsBean> getChNewWordList() {
        return chNewWordList;
    }

    public List<ResponseNewWord.DataBean.RecordsBean> getEnNewWordList() {
        return enNewWordList;
    }

    /**
     * 获取中文生词
     *
     * @param totalPage 总页数
     */
    public void getNextChineseWord(int totalPage) {
        // Before page 1 has arrived the cached words count as zero, so the next page asked for is
        // 1. A size that is not a multiple of 10 means the last page was partial and the list is
        // complete. Example: 20 words with totalPage 3 gives pageNo 2 and fetches page 3; 23 words
        // posts the event at once; not loaded with totalPage 0 posts without any request.
        int singlePageSize = chLoaded ? chNewWordList.size() : 0;

        if (singlePageSize % PAGE_COUNT != 0) {
            EventBus.getDefault().post(new GetChNewWordEvent());
            return;
        }

        int pageNo = singlePageSize / PAGE_COUNT;
        if (pageNo >= totalPage) {
            EventBus.getDefault().post(new GetChNewWordEvent());
            return;
        }
        getChineseWord(pageNo + 1);
    }

    private void getChineseWord(final int pageNo) {
        NetworkEngine.getInstance().getServer().getNewWord(UserManager.getInstance().getCurrentLoginInfo().getUserId(), pageNo, PAGE_COUNT, CHINESE_NEW_WORD, new DefaultCallback<ResponseNewWord, ResponseNewWord.DataBean>() {
            @Override
            public void onResponse(ResponseNewWord.DataBean data) {
                List<ResponseNewWord.DataBean.RecordsBean> beans = data.getRecords();
                if (beans != null) {
                    // Page 1 replaces the words added before the book was loaded.
                    if (pageNo == 1) {
                        chNewWordList.clear();
                        chLoaded = true;
                    }
                    chNewWordList.addAll(beans);
                    // After a non-empty page 1 this calls getNextChineseWord with 2 as the total
                    // page count, so a full page 1 of 10 leads to one request for page 2 and a
                    // shorter one posts the event; any later page posts directly. A null record
                    // list posts nothing.
                    if (pageNo == 1 && chNewWordList.size() != 0) {
                        getNextChineseWord(pageNo + 1);
                    } else {
                        EventBus.getDefault().post(new GetChNewWordEvent());
                    }
                }
            }
        });
    }

    /**
     * 获取英文生词
     *
     * @param totalPage 总页数
     */
    public void getNextEnglishWord(int totalPage) {
        int singlePageSize = enLoaded ? enNewWordList.size() : 0;
        if (singlePageSize % PAGE_COUNT != 0) {
            EventBus.getDefault().post(new GetEhNewWordEvent());
            return;
        }

        int pageNo = singlePageSize / PAGE_COUNT;
        if (pageNo >= totalPage) {
            EventBus.getDefault().post(new GetEhNewWordEvent());
            return;
        }
        getEnglishWord(pageNo + 1);
    }

    private void getEnglishWord(final int pageNo) {
        NetworkEngine.getInstance().getServer().getNewWord(UserManager.getInstance().getCurrentLoginInfo().getUserId(), pageNo, PAGE_COUNT, ENGLISH_NEW_WORD, new DefaultCallback<ResponseNewWord, ResponseNewWord.DataBean>() {
            @Override
            public void onResponse(ResponseNewWord.DataBean data) {
                List<ResponseNewWord.DataBean.RecordsBean> beans = data.getRecords();
                if (beans != null) {
                    if (pageNo == 1) {
                        enNewWordList.clear();
                        enLoaded = true;
                    }
                    enNewWordList.addAll(beans);
                    // Unlike the Chinese path, page 1 continues only when it holds at least a full
                    // page; with fewer words, including none, the event is posted here. At most
                    // pages 1 and 2 are fetched in one chain.
                    if (pageNo == 1 && enNewWordList.size() >= PAGE_COUNT) {
                        getNextEnglishWord(pageNo + 1);
                    } else {
                        EventBus.getDefault().post(new GetEhNewWordEvent());
                    }
                }
            }
        });
    }

    /**
     * 添加生词
     *
     * @param local 是否是中文
     * @param word  生词信息
     */
    public void addNewWord(final boolean local, final String word) {
        // local true targets the Chinese list. The cache changes only after the server returns an
        // id; the new record gets that id, the word and the current local time, and is skipped if
        // an equal record is already cached. No event is posted.
        RequestAddNewWord request = new RequestAddNewWord();
        request.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        request.setWord(word);
        NetworkEngine.getInstance().getServer().addNewWord(request, new DefaultCallback<ResponseAddNewWord, ResponseAddNewWord.DataBean>() {
            @Override
            public void onResponse(ResponseAddNewWord.DataBean data) {
                if (data != null) {
                    ResponseNewWord.DataBean.RecordsBean bean = new ResponseNewWord.DataBean.RecordsBean();
                    bean.setContent(word);
                    bean.setId(data.getId());
                    bean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    if (local) {
                        if (!chNewWordList.contains(bean))
                            chNewWordList.add(bean);
                    } else {
                        if (!enNewWordList.contains(bean))
                            enNewWordList.add(bean);
                    }
                }
            }
        });
    }

    /**
     * 根据id删除本地生词
     *
     * @param local 是否是中文
     * @param id    生词id
     */
    public void delNewWord(boolean local, long id) {
        // A probe record carrying only the id; indexOf finds the cached word through RecordsBean's
        // equals, and only the first match is removed.
        ResponseNewWord.DataBean.RecordsBean bean = new ResponseNewWord.DataBean.RecordsBean();
        bean.setId(id);
        boolean isDelete = false;
        if (local) {
            int index = chNewWordList.indexOf(bean);
            if (index != -1) {
                isDelete = true;
                chNewWordList.remove(index);
            }
        } else {
            int index = enNewWordList.indexOf(bean);
            if (index != -1) {
                isDelete = true;
                enNewWordList.remove(index);
            }
        }
        // The event goes out even when nothing was cached under the id, but the server delete is
        // sent only when a cached word was removed.
        EventBus.getDefault().post(new DelNewWordEvent(id));
        if (!isDelete)
            return;
        delNewWord(id);
    }

    /**
     * 根据content删除生词
     *
     * @param local   是否是中文
     * @param content 生词内容
     */
    public void delNewWord(boolean local, String content) {
        boolean isDelete = false;
        long id = 0;
        if (local) {
            int i = 0;
            for (; i < chNewWordList.size(); i++) {
                if (content.equals(chNewWordList.get(i).getContent())) {
                    id = chNewWordList.get(i).getId();
                    break;
                }
            }
            // The loop ends with i equal to the size when no content matched; this maps that case
            // to -1 and leaves id at 0, which is then what DelNewWordEvent carries.
            if (i >= chNewWordList.size())
                i = -1;
            if (i != -1) {
                isDelete = true;
                chNewWordList.remove(i);
            }
        } else {
            int i = 0;
            for (; i < enNewWordList.size(); i++) {
                if (content.equals(enNewWordList.get(i).getContent())) {
                    id = enNewWordList.get(i).getId();
                    break;
                }
            }
            if (i >= enNewWordList.size())
                i = -1;
            if (i != -1) {
                isDelete = true;
                enNewWordList.remove(i);
            }
        }
        EventBus.getDefault().post(new DelNewWordEvent(id));
        if (!isDelete)
            return;
        delNewWord(id);
    }

    private void delNewWord(long id) {
        RequestDelNewWord request = new RequestDelNewWord();
        request.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        request.setId(id);
        // Fire-and-forget: the local list has already changed and the reply is ignored.
        NetworkEngine.getInstance().getServer().delNewWord(request, new DefaultCallback<ResponseEmpty, ResponseEmpty.DataBean>() {
            @Override
            public void onResponse(ResponseEmpty.DataBean data) {
            }
        });
    }

    public void onDestroy() {
        chNewWordList.clear();
        enNewWordList.clear();
        chLoaded = false;
        enLoaded = false;
    }
}
