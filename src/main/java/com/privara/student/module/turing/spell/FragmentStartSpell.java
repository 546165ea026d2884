/*
 * Runs the listening half of a spelling dictation. onCreate restores the subject type, the
 * per-word play count, the word list, the English resources and the title from the arguments. init
 * registers on the EventBus and initialises the shared SpellPlayerManager, then plays the English
 * resources directly when the subject type is 2, or otherwise fetches audio for the word list's
 * resource ids from the server first. Both paths end in toPlay, which turns each resource into a
 * SpellAudioBean and queues it. The see-answer button swaps this screen for FragmentWatchAnswer
 * with the same five values, and onDestroy undoes what init set up.
 */
package com.privara.student.module.turing.spell;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.event.SpellPlayComplete;
import com.privara.student.manager.StatusBarManager;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.common.AppFragmentManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.turing.spell.player.SpellAudioBean;
import com.privara.student.module.turing.spell.player.SpellPlayerManager;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.turing.TuringRequestResource;
import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.utils.AESUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentStartSpell extends BaseFragment {

    private static final String TAG = FragmentStartSpell.class.getSimpleName();

    /**
     * Chooses the playback path in init: 2 plays englishResList as given, and any other value
     * queries audio for wordList; defaults to 1 when the argument is absent.
     */
    private int subjectType;
    /**
     * Copied into every SpellAudioBean as its play count; defaults to 1 when the argument is
     * absent.
     */
    private int readCount;
    private String title;


    /**
     * Supplies the resource ids for the server query and is passed on unchanged to the answer
     * screen.
     */
    private ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList;
    /**
     * Already carries the audio URIs, so the subject-type-2 path plays it without making a
     * request.
     */
    private ArrayList<ResponseQueryResources.DataBean> englishResList;

    /**
     * FragmentWatchAnswer uses the same key strings, and the two screens hand these five values
     * back and forth when they switch.
     */
    private static final String ARG_SUBJECT_TYPE = "subjectType";
    private static final String ARG_READ_COUNT = "readCount";
    private static final String ARG_WORD_LIST = "wordList";
    private static final String ARG_TITLE = "title";
    private static final String ARG_ENGLISH_WORD_RES = "englishWordResources";

    /**
     * Packs everything into the arguments Bundle rather than into fields, so the values come back
     * in onCreate even when the system recreates the fragment; the lists go in as Parcelable array
     * lists.
     */
    public static FragmentStartSpell newInstance(int subjectType, ArrayList<ResponseQueryResources.DataBean> englishWordResources, ArrayList<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList, int readCount, String title) {
        FragmentStartSpell fragment = new FragmentStartSpell();
        Bundle args = new Bundle();
        args.putInt(ARG_SUBJECT_TYPE, subjectType);
        args.putInt(ARG_READ_COUNT, readCount);
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_WORD_LIST, wordList);
        args.putParcelableArrayList(ARG_ENGLISH_WORD_RES, englishWordResources);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_start_spell;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their Java defaults of 0 and null; with arguments, a
        // missing int key falls back to 1.
        if (getArguments() != null) {
            subjectType = getArguments().getInt(ARG_SUBJECT_TYPE, 1);
            readCount = getArguments().getInt(ARG_READ_COUNT, 1);
            wordList = getArguments().getParcelableArrayList(ARG_WORD_LIST);
            title = getArguments().getString(ARG_TITLE);
            englishResList = getArguments().getParcelableArrayList(ARG_ENGLISH_WORD_RES);
        }
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // In the subject-type-2 branch toPlay calls addPlay synchronously, so the player has to be
        // initialised before that branch runs.
        StatusBarManager.setImmersiveStatusBar(getActivity(), true);
        EventBus.getDefault().register(this);
        SpellPlayerManager.getInstance().init(getContext());
        if (subjectType == 2) {
            toPlay(englishResList);
        } else {
            queryResource(wordList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpellComplete(SpellPlayComplete complete) {

    }

    @OnClick({R.id.see_answer})
    public void onClick(View view) {
        // Pops this screen before adding the answer screen to spell_container, passing along the
        // same five values so that retest there can rebuild this screen.
        if (view.getId() == R.id.see_answer) {
            AppFragmentManager.popBackStack(getActivity());
            AppFragmentManager.addFragment(getActivity(), R.id.spell_container, FragmentWatchAnswer.newInstance(subjectType, englishResList, wordList, readCount, title), true, true);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the EventBus registration and player initialisation done in init, before the
        // base class teardown.
        EventBus.getDefault().unregister(this);
        SpellPlayerManager.getInstance().onDestory();
        super.onDestroy();
    }

    /**
     * Builds the request body from the logged-in device id, device type 0 and one resource id per
     * word, in wordList order; an empty list sends an empty id list, while a null list throws at
     * the loop.
     */
    private void queryResource(List<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList) {
        TuringRequestResource turingRequestResource = new TuringRequestResource();
        turingRequestResource.setDeviceId(UserManager.getInstance().getCurrentLoginInfo().getDeviceId());
        turingRequestResource.setDeviceType(0);
        List<Long> resourceIds = new ArrayList<>();
        for (ResponseQueryChapters.DataBean.Chapter.Section.Word word : wordList) {
            resourceIds.add(Long.valueOf(word.getResourceId()));
        }
        turingRequestResource.setResourceIds(resourceIds);
        // The JSON form of the request is encrypted with AESUtil.encrypt2 and sent as the data
        // field of a TuringRequestSpell, alongside the API key and the current time in
        // milliseconds as a decimal string.
        Gson gson = new Gson();
        String content = gson.toJson(turingRequestResource);
        Log.e(TAG, "query resources: " + content);
        String encryptContent = AESUtil.encrypt2(content, "YOUR_AES_KEY", "YOUR_AES_KEY");
        TuringRequestSpell turingRequestSpell = new TuringRequestSpell();
        turingRequestSpell.setKey("YOUR_TURING_API_KEY");
        turingRequestSpell.setTimestamp(String.valueOf(System.currentTimeMillis()));
        turingRequestSpell.setData(encryptContent);
        // The request is asynchronous, so on this path playback starts only when the callback
        // fires, after init has returned.
        NetworkEngine.getInstance().getTuLingServer().queryResources(turingRequestSpell, new Callback<ResponseQueryResources>() {
            @Override
            public void onResponse(Call<ResponseQueryResources> call, Response<ResponseQueryResources> response) {
                try {
                    // Only a successful HTTP response starts playback; any exception while reading
                    // the body, such as a null body, is caught and nothing plays.
                    if (response.isSuccessful()) {
                        List<ResponseQueryResources.DataBean> dataBeans = response.body().getData();
                        toPlay(dataBeans);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<ResponseQueryResources> call, Throwable t) {
                // A network or conversion failure shows a toast asking the user to check the
                // network, and nothing plays.
                ToastManager.showFailToast("数据加载失败，请检查网络设置");
            }
        });
    }

    /**
     * Turns each resource into one queued audio item holding the resource id, its voice-audio URI
     * and readCount as the play count; for example, three resources with readCount 2 give three
     * beans, each with play count 2, passed to addPlay in resource order.
     */
    private void toPlay(List<ResponseQueryResources.DataBean> dataBeans) {
        List<SpellAudioBean> spellAudioBeans = new ArrayList<>();
        for (ResponseQueryResources.DataBean dataBean : dataBeans) {
            SpellAudioBean spellAudioBean = new SpellAudioBean();
            spellAudioBean.setId(dataBean.getResourceId());
            spellAudioBean.setUri(dataBean.getVoiceAudio());
            spellAudioBean.setPlayCount(readCount);
            spellAudioBeans.add(spellAudioBean);
        }
        SpellPlayerManager.getInstance().addPlay(spellAudioBeans, true);
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        // The title is a fixed prefix followed by the passed title inside book-title brackets; a
        // null title prints as "null".
        config.setTitle("生词听写-《" + title + "》");
        config.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFragmentManager.popBackStack(getActivity());
            }
        });
    }
}
