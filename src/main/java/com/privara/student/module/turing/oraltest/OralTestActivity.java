/*
 * Runs a spoken-practice screen. It starts a voice test through IPCManager and then waits for
 * scoring results on EventBus. Each OralTestResult is stored and rendered by updateViews: stars,
 * three score bars animated by startScoreAnimation, a phonetic line with weak sounds colored, and
 * the learner's recording saved as a WAV file. When the result carries audio, getSpeakerUrl
 * updates a per-user daily practice count in preferences and asks the server for an address.
 * uploadMySpeakerData then posts the result to that address. onDestroy unregisters from the bus,
 * stops the animation and player, and ends the voice test.
 */
package com.privara.student.module.turing.oraltest;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privara.student.AppConfig;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.AppSpManager;
import com.privara.student.manager.UserManager;
import com.privara.student.media.AudioBean;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.media.WavUtils;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.turing.oraltest.bean.TimeBean;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseSpeakerUrl;
import com.privara.student.utils.Base64Utils;
import com.privara.student.utils.HtmlUtils;
import com.alvoro.doodle.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 口语测试
 */
public class OralTestActivity extends BaseActivity {

    @BindView(R.id.title_bar_back)
    ImageView backIV;
    @BindView(R.id.title_bar_text)
    TextView titleTV;
    @BindView(R.id.oral_test_container)
    View oralTestContainer;
    @BindView(R.id.current_time_tv)
    TextView currentTimeTV;
    @BindView(R.id.score_tv)
    TextView scoreTV;
    @BindView(R.id.oral_content_tv)
    TextView contentTV;
    @BindView(R.id.incite_tv)
    TextView inciteTV;
    @BindView(R.id.score_conainer)
    LinearLayout scoreContainer;
    @BindView(R.id.score_tv1)
    TextView scoreTV1;
    @BindView(R.id.score_tv2)
    TextView scoreTV2;
    @BindView(R.id.score_tv3)
    TextView scoreTV3;
    @BindView(R.id.pb_score_1)
    ProgressBar pbScroe1;
    @BindView(R.id.pb_score_2)
    ProgressBar pbScroe2;
    @BindView(R.id.pb_score_3)
    ProgressBar pbScroe3;
    @BindView(R.id.score_yinbiao)
    TextView sentenceYinBiaoTV;
    @BindView(R.id.tip_test_text)
    View tipTestTV;
    @BindView(R.id.rootview)
    View rootView;

    private String TAG = OralTestActivity.class.getSimpleName();
    /**
     * Latest result from the bus. updateViews renders it, and getSpeakerUrl captures it for
     * upload, so a newer result arriving later does not change an upload already under way.
     */
    private OralTestResult oralTestResult;
    /**
     * Kept so that a new animation or onDestroy can cancel a running one.
     */
    private ValueAnimator animator;
    /**
     * Always the same path. Each result with audio overwrites it, and the play button plays
     * whatever was written last.
     */
    private File myVoiceFile;
    /**
     * Created in create and used only for the stored practice-count JSON.
     */
    private Gson gson;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_oral_test;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // Registration comes before startVoiceTest, so a result posted right after the test starts
        // can still reach this activity.
        EventBus.getDefault().register(this);
        gson = new Gson();
        IPCManager.getInstance().startVoiceTest();
        // The tip stays visible and the result area stays hidden until updateViews has a non-null
        // result to show.
        tipTestTV.setVisibility(View.VISIBLE);
        oralTestContainer.setVisibility(View.GONE);
        createMyVoiceFile();
        MediaPlayerManager.getInstance().init(this);
        titleTV.setText("口语练习");
    }

    private void createMyVoiceFile() {
        myVoiceFile = new File(getExternalCacheDir().getPath() + "/myvoice.wav");
    }

    @Subscribe
    public void onOralTestResult(OnOralTestResultEvent result) {
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOralTestResult(OralTestResult result) {
        this.oralTestResult = result;
        try {
            updateViews();
        } catch (Exception e) {
            Log.e(TAG, toString());
        }
    }

    /**
     * 更新UI
     */
    private void updateViews() {
        if (isFinishing()) return;
        // In non-release builds the time each result was drawn is shown to the millisecond.
        if (!AppConfig.isRelease()) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
            String time = format.format(new Date());
            currentTimeTV.setVisibility(View.VISIBLE);
            currentTimeTV.setText(time);
        } else {
            currentTimeTV.setVisibility(View.GONE);
        }
        try {
            if (oralTestResult != null) {
                tipTestTV.setVisibility(View.GONE);
                oralTestContainer.setVisibility(View.VISIBLE);
                OralTestResult.FuncBean func = oralTestResult.getFunc();
                if (func != null) {
                    String refText = func.getRefText();
                    contentTV.setText(refText);
                    OralTestResult.FuncBean.ResultBean result = func.getResult();
                    if (result != null) {
                        int overall = result.getOverall();
                        scoreTV.setText(String.valueOf(overall));
                        // For scores 0 to 99, star i is full when overall is at least 20*(i+1),
                        // half when overall is above 20*i, and empty otherwise. For example, 55
                        // gives full, full, half, empty, empty.
                        if (overall < 100 && overall >= 0) {
                            for (int i = 0; i < scoreContainer.getChildCount(); i++) {
                                ImageView child = (ImageView) scoreContainer.getChildAt(i);
                                int score = overall - 20 * (i + 1);
                                if (score >= 0) {
                                    child.setImageResource(R.mipmap.oral_test_scroe20_star);
                                } else if (score > -20) {
                                    child.setImageResource(R.mipmap.oral_test_scroe10_star);
                                } else {
                                    child.setImageResource(R.mipmap.oral_test_scroe0_star);
                                }
                            }
                        } else { //不在0~99分之间时全部点亮
                            for (int i = 0; i < scoreContainer.getChildCount(); i++) {
                                ImageView child = (ImageView) scoreContainer.getChildAt(i);
                                child.setImageResource(R.mipmap.oral_test_scroe20_star);
                            }
                        }

                        // The greeting is built from the logged-in user's nickname plus the tip
                        // chosen by tipByScore for the overall score.
                        inciteTV.setText(UserManager.getInstance().getCurrentLoginInfo().getNickname() + "同学，" + tipByScore(overall));

                        int integrity = result.getIntegrity();
                        int fluency = result.getFluency();
                        int pron = result.getPron();
                        String integrityStr = String.valueOf(integrity);
                        String fluencyStr = String.valueOf(fluency);
                        String pronStr = String.valueOf(pron);
                        // Scores shorter than three characters get one leading space. For example,
                        // "85" becomes " 85" and "5" becomes " 5", so two-digit scores line up
                        // with 100.
                        if (integrityStr.length() < 3) integrityStr = " " + integrityStr;
                        if (fluencyStr.length() < 3) fluencyStr = " " + fluencyStr;
                        if (pronStr.length() < 3) pronStr = " " + pronStr;

                        scoreTV1.setText(integrityStr + "分");
                        scoreTV2.setText(fluencyStr + "分");
                        scoreTV3.setText(pronStr + "分");

                        // The bars are set to their final scores first, because
                        // startScoreAnimation reads these values back as its targets.
                        pbScroe1.setProgress(integrity);
                        pbScroe2.setProgress(fluency);
                        pbScroe3.setProgress(pron);
                        startScoreAnimation();
                        // Builds the phonetic line as HTML. The phones of each word are joined
                        // with no separator, and words are separated by a space. For example,
                        // words with phones a,b and c give "[ab c]". Any phone scoring under 50 is
                        // wrapped in an orange color tag.
                        StringBuilder s = new StringBuilder();
                        List<OralTestResult.FuncBean.ResultBean.DetailsBean> beans = result.getDetails();
                        s.append("[");
                        if (beans != null) {
                            for (OralTestResult.FuncBean.ResultBean.DetailsBean childWord : beans) {
                                List<OralTestResult.FuncBean.ResultBean.DetailsBean.PhoneBean> chars = childWord.getPhone();
                                if (chars != null) {
                                    for (OralTestResult.FuncBean.ResultBean.DetailsBean.PhoneBean yinbiao : chars) {
                                        if (yinbiao.getScore() < 50) {
                                            String wrongYinBiao = HtmlUtils.setTextColor(yinbiao.getCharX(), "#FF6600");
                                            s.append(wrongYinBiao);
                                        } else {
                                            s.append(yinbiao.getCharX());
                                        }
                                    }
                                }
                                s.append(" ");
                            }
                            // Removes the space after the last word. With an empty list, nothing
                            // was appended, so the result is just "[]".
                            if (!beans.isEmpty()) {
                                s.deleteCharAt(s.length() - 1);
                            }
                            s.append("]");
                            sentenceYinBiaoTV.setText(Html.fromHtml(s.toString()));
                        } else {
                            sentenceYinBiaoTV.setText("");
                        }


                        // resource holds base64 raw audio. It is written to myVoiceFile after
                        // room for a WAV header, which is then filled in, sized to the decoded
                        // length at 16000 Hz, 1 channel, 16 bits, so the player can open it.
                        String resource = oralTestResult.getResource();
                        if (resource != null && !resource.isEmpty()) { //添加我的声音录音文件头结尾
                            Log.e(TAG, "has my voice");
                            byte[] wavBytes = Base64Utils.decodeBase64(oralTestResult.getResource());
                            byte[] headerBytes = WavUtils.generateWavFileHeader(wavBytes.length, 16000, 1, 16);
                            // First writes zero bytes as a placeholder the length of the header,
                            // followed by the audio. The stream is closed before writeHeader so
                            // that the header is written over a complete file.
                            FileOutputStream fos = new FileOutputStream(myVoiceFile);
                            try {
                                fos.write(new byte[headerBytes.length]);
                                fos.write(wavBytes);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            Log.e(TAG, "wavHeader size: " + headerBytes.length);
                            WavUtils.writeHeader(myVoiceFile, headerBytes);
                            Log.e(TAG, "voice save success");
                            // Builds the same header-plus-audio bytes in memory and stores them
                            // base64-encoded as the result's music. The uploaded result therefore
                            // carries a playable WAV.
                            byte[] newBytes = new byte[headerBytes.length + wavBytes.length];
                            System.arraycopy(headerBytes, 0, newBytes, 0, headerBytes.length);
                            System.arraycopy(wavBytes, 0, newBytes, headerBytes.length, wavBytes.length);
                            oralTestResult.getFunc().setMusic(Base64Utils.encodeToBase64(newBytes));
                            // Reached only when the result has audio, so the practice count and
                            // upload happen only for recordings.
                            getSpeakerUrl();
                        }
                    } else {
                        Log.e(TAG, "my voice is empty");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while drawing or saving is logged, leaving the screen partly updated.
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    @OnClick({R.id.title_bar_back, R.id.back, R.id.play_my_voice_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
            case R.id.back:
                finish();
                break;
            case R.id.play_my_voice_button: //播放我的声音
                AudioBean audioBean = new AudioBean();
                audioBean.setUri(myVoiceFile.getAbsolutePath());
                // The current time is used as the id, so each press makes a new entry.
                audioBean.setId(System.currentTimeMillis());
                MediaPlayerManager.getInstance().addPlay(audioBean, true);
                break;
        }
    }

    /**
     * Animates all three bars from 0 together over 800 ms. Each bar stops at its own score. For
     * example, with targets 60, 80 and 90, an animated value of 70 shows 60, 70 and 70.
     */
    private void startScoreAnimation() {
        if (isFinishing()) return;
        final int score1 = pbScroe1.getProgress();
        final int score2 = pbScroe2.getProgress();
        final int score3 = pbScroe3.getProgress();
        // The animation runs up to the highest of the three scores, so the longest bar reaches its
        // target exactly at the end.
        Integer max = Collections.max(Arrays.asList(score1, score2, score3));
        // Cancels a previous run so that two animators do not set the bars at the same time.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(0, max);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    int minScore1 = Math.min(score1, animatedValue);
                    int minScore2 = Math.min(score2, animatedValue);
                    int minScore3 = Math.min(score3, animatedValue);
                    pbScroe1.setProgress(minScore1);
                    pbScroe2.setProgress(minScore2);
                    pbScroe3.setProgress(minScore3);
                } catch (Exception e) {
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the animator here stops updates to bars that are being torn down.
        // exitVoiceTest runs last and pairs with startVoiceTest in create.
        EventBus.getDefault().unregister(this);
        if (animator != null) animator.cancel();
        MediaPlayerManager.getInstance().onDestory();
        super.onDestroy();
        IPCManager.getInstance().exitVoiceTest();
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setBackVisible(View.VISIBLE);
        config.setTitle("口语练习");
    }


    /**
     * 获取口语录音上传地址，并记录当天的练习次数
     */
    private void getSpeakerUrl() {
        // Reads this user's stored TimeBean JSON, keyed by user id. If its date matches today's,
        // the count goes up by one. Otherwise, or when nothing is stored, the count is reset to 1
        // with the current time.
        TimeBean timeBean = null;
        String spUserInfo = AppSpManager.getInstance().getValue(String.valueOf(UserManager.getInstance().getUserId()), null);
        if (!TextUtils.isEmpty(spUserInfo)) {

            timeBean = gson.fromJson(spUserInfo, TimeBean.class);

        }


        if (timeBean != null) {
            long time = timeBean.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            String spTime = DateUtil.getDate(time, "yyyy-MM-dd HH:mm:ss");
            String nowTime = DateUtil.getDate(currentTimeMillis, "yyyy-MM-dd HH:mm:ss");

            // Only the calendar-date part of each formatted time is compared, so two times on the
            // same day match at any hour.
            String date1 = spTime.split(" ")[0];
            String date2 = nowTime.split(" ")[0];


            if (date1.equals(date2)) {

                // A same-day increment keeps the first time of that day, so later practices still
                // compare against that date.
                timeBean.setCount(timeBean.getCount() + 1);

            } else {

                timeBean = new TimeBean(1, currentTimeMillis);
            }

        } else {
            //第一次
            timeBean = new TimeBean(1, System.currentTimeMillis());
        }

        final TimeBean finalBean = timeBean;
        final OralTestResult finalResult = oralTestResult;
        // Sends this practice's number for the day. For example, with 2 stored for today, the
        // request sends 3.
        NetworkEngine.getInstance().getServer().getSpeakerUrl(String.valueOf(UserManager.getInstance().getUserId()), String.valueOf(timeBean.getCount()), new Callback<ResponseSpeakerUrl>() {
            @Override
            public void onResponse(Call<ResponseSpeakerUrl> call, Response<ResponseSpeakerUrl> response) {
                // An error reply carries no address: nothing is uploaded and the count is kept.
                if (response.body() == null || response.body().getData() == null) {
                    Log.d(TAG, "onResponse: no upload address, code " + response.code());
                    return;
                }
                Log.d(TAG, "onResponse: " + response.body().getData());
                ResponseSpeakerUrl speakerUrl = response.body();
                // 网络请求成功后上传数据
                uploadMySpeakerData(finalResult, speakerUrl.getData().getRecordUrl());

                // The new count is saved only after an address arrives. After a failure, the next
                // attempt computes and sends the same number again.
                AppSpManager.getInstance().setValue(String.valueOf(UserManager.getInstance().getUserId()), gson.toJson(finalBean));
            }

            @Override
            public void onFailure(Call<ResponseSpeakerUrl> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }


    /**
     * 上传口语练习结果
     */
    private void uploadMySpeakerData(OralTestResult oralTestResult, String speakerUrl) {

        // Posts the captured result, including its base64 WAV, to the address the server returned.
        // Both outcomes are only logged.
        NetworkEngine.getInstance().getServer().uploadSpeakerData(oralTestResult, speakerUrl, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

                Log.d(TAG, "onFailure: 口语练习上传失败" + e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.code() == 200) {
                    Log.d(TAG, "onResponse:6口语练习上传成功 ");
                } else {

                    Log.d(TAG, "onResponse: 口语练习上传失败");
                }
                // The response is closed whether the code is 200 or not.
                response.close();
            }
        });
    }

    /**
     * The ranges are checked in order: exactly 100, then 90 to 99, 61 to 89, and 41 to 60. Next
     * comes above 0 up to 41, but 41 was already taken by the branch before, so this covers 1 to
     * 40. Everything else, meaning 0, negative values or above 100, gets the final encouragement.
     */
    private String tipByScore(int score) {
        if (score == 100) {
            return "太棒啦！我们练习下一句吧！";
        } else if (score >= 90 && score < 100) {
            return "表现的非常好，读的非常流畅呢~";
        } else if (score >= 61 && score < 90) {
            return "不错哦~让我们继续练习吧";
        } else if (score >= 41 && score < 61) {
            return "还要加油哦，我们可以再练一遍！";
        } else if (score > 0 && score <= 41) {
            return "很不错呢，在多练习两次吧";
        } else {
            return "口语练习的关键是勇敢的读出来哦！";
        }
    }
}
