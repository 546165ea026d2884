/*
 * Looks up English-to-Chinese translations and Chinese word entries through the NetworkEngine
 * server, and keeps each usable response in an in-memory map keyed by word. Callers start a lookup
 * with translateEnToZh or dictZhWord. They then wait for the matching OnTranslateEvent or
 * OnQueryChDirctEvent and read the stored response with getTranslateEnWord or getChDict. A word
 * already in the map posts its event at once and sends no request. For a new word, the response is
 * stored before the event is posted, so subscribers always find it. Failed or empty responses post
 * no event.
 */
package com.privara.student.module.baidudict;

import android.util.Log;

import com.privara.student.event.OnQueryChDirctEvent;
import com.privara.student.event.OnTranslateEvent;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseChDict;
import com.privara.student.network.http.response.ResponseTranslateEn;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranslateManager {

    private static final String TAG = TranslateManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static TranslateManager instance;

    /**
     * Entries are only ever added here, never removed, so they last as long as the singleton.
     */
    private Map<String, ResponseChDict> chineseCacheMap;
    private Map<String, ResponseTranslateEn> englishCacheMap;

    private TranslateManager() {
        chineseCacheMap = new HashMap<>();
        englishCacheMap = new HashMap<>();
    }

    public static TranslateManager getInstance() {

        // The second null check inside the lock stops two threads that both saw null from building
        // two managers.
        if (instance == null) {
            synchronized (TranslateManager.class) {
                if (instance == null) {
                    instance = new TranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until a translation of exactly this word string has been stored.
     */
    public ResponseTranslateEn getTranslateEnWord(String word) {
        return englishCacheMap.get(word);
    }

    public ResponseChDict getChDict(String word) {
        return chineseCacheMap.get(word);
    }

    public void translateEnToZh(String word) {

        // A null word is ignored without any event or log.
        if (word == null) return;

        final String finalWord = word;

        // Cache hit: the event goes out straight away and the network is skipped.
        if (englishCacheMap.get(word) != null) {
            EventBus.getDefault().post(new OnTranslateEvent(finalWord));
            return;
        }

        // The millisecond timestamp acts as the salt; the same string goes into the signature and
        // into the request, so the two must match.
        String lastTime = String.valueOf(System.currentTimeMillis());

        // Signature input is app id, word, salt and secret in that order, e.g. word "apple" with
        // salt "123" gives APP_ID + "apple123" + SECRET before hashing.
        String srcString = Common.APP_ID + word + lastTime + Common.SECRET;

        String md5Res = MD5.md5(srcString);

        // Source is English and target is Chinese, in that argument order.
        NetworkEngine.getInstance().getServer()
                .translateWithBaidu(Common.APP_ID, md5Res, lastTime, word,
                        Common.BAIDU_ENGLISH, Common.BAIDU_CHINESE,
                        new Callback<ResponseTranslateEn>() {
                            @Override
                            public void onResponse(Call<ResponseTranslateEn> call, Response<ResponseTranslateEn> response) {

                                if (response.isSuccessful()) {

                                    ResponseTranslateEn res = response.body();

                                    // An HTTP success can still carry no trans_result; such a body
                                    // is neither cached nor announced, so getTranslateEnWord keeps
                                    // returning null.
                                    if (res.getTrans_result() != null) {
                                        englishCacheMap.put(finalWord, res);
                                        EventBus.getDefault().post(new OnTranslateEvent(finalWord));
                                    } else {
                                        Log.e(TAG, "translate [" + finalWord + "] returned no result");
                                    }
                                } else {
                                    Log.e(TAG, "translate [" + finalWord + "] failed with code " + response.code());
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseTranslateEn> call, Throwable t) {
                                Log.e(TAG,"translate ["+finalWord+"] faile");
                            }
                        });


    }


    public void dictZhWord(String word) {

        if (word == null) return;

        final String finalWord = word;

        if (chineseCacheMap.get(word) != null) {
            EventBus.getDefault().post(new OnQueryChDirctEvent(finalWord));
            return;
        }

        String lastTime = String.valueOf(System.currentTimeMillis());

        String srcString = Common.APP_ID + word + lastTime + Common.SECRET;

        String md5Res = MD5.md5(srcString);

        // Both language arguments are Chinese, so the word is looked up within Chinese rather than
        // translated.
        NetworkEngine.getInstance().getServer()
                .queryChWordWithBaidu(Common.APP_ID, md5Res, lastTime, word,
                        Common.BAIDU_CHINESE, Common.BAIDU_CHINESE,
                        new Callback<ResponseChDict>() {
                            @Override
                            public void onResponse(Call<ResponseChDict> call, Response<ResponseChDict> response) {
                                if (response.isSuccessful()) {

                                    ResponseChDict res = response.body();

                                    // Non-success codes and bodies without trans_result are
                                    // dropped here without a log line or event, unlike
                                    // translateEnToZh.
                                    if (res.getTrans_result() != null) {
                                        chineseCacheMap.put(finalWord, res);
                                        EventBus.getDefault().post(new OnQueryChDirctEvent(finalWord));
                                    }
                                }
                            }

                            // Failures are only logged, and no event follows.
                            @Override
                            public void onFailure(Call<ResponseChDict> call, Throwable t) {
                                Log.e(TAG, "query [" + finalWord + "] failed", t);
                            }
                        });
    }
}
