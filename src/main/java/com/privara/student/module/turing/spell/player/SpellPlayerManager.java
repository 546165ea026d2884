/*
 * A single shared queue plays each SpellAudioBean through one MediaPlayer until it has played
 * playCount times, then takes the next item from the head of the list. When the queue is empty it
 * posts SpellPlayComplete on EventBus. init must run first, since it creates the player and the
 * list; addPlay loads items and playNext advances. Each play resets the player and prepares the
 * source asynchronously. The prepared callback then schedules start through the Handler, so a play
 * begins about five seconds after its preparation started, except the first play of a new list.
 * While the mode is NEXT, the end of a track calls playNext again, and registered listeners hear
 * of each state change.
 */
package com.privara.student.module.turing.spell.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privara.student.event.SpellPlayComplete;
import com.privara.student.media.AudioBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpellPlayerManager {

    private static SpellPlayerManager instance;

    private List<SpellAudioBean> playList;
    /**
     * Target gap in milliseconds between the start of preparing a track and the start of its
     * playback: 5 * 1000 = 5000.
     */
    public static final long PLAY_NEXT_DELAY_TIME = 5 * 1000L;
    /**
     * Only NEXT makes play and the completion callback advance the queue by themselves. init sets
     * NEXT, and an empty queue sets NONE.
     */
    enum PlayMode {
        NONE,NEXT, REPEATE
    }

    // 无可用的 url
    public static final int FAIL_CODE_NO_OK_URL = 0;
    // prepare 失败
    public static final int FAIL_CODE_PREPARE = 1;


    /**
     * Creates the instance on the first call, checking twice under the class lock so that
     * concurrent first calls share a single object.
     */
    public static SpellPlayerManager getInstance() {
        if (instance == null) {
            synchronized (SpellPlayerManager.class) {
                if (instance == null) {
                    instance = new SpellPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * status decides what start and pause may do. For example, start only resumes from PAUSE,
     * PREPARED or STOP.
     */
    private PlayStatus status = PlayStatus.NONE;
    private PlayMode playMode = PlayMode.NONE;
    private MediaPlayer mediaPlayer;

    /**
     * new Handler() binds to the Looper of the thread that creates it, so the first getInstance
     * call needs a Looper thread. Message 0 is the delayed start posted from onPrepared.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                start();
            }
        }
    };

    private static final String TAG = SpellPlayerManager.class.getSimpleName();

    private void setStatus(PlayStatus status) {
        this.status = status;
    }

    private SpellPlayerManager() {

    }

    /**
     * An existing player is stopped and reset and the queue emptied, so init also restarts a
     * session. The mode becomes NEXT so tracks advance by themselves.
     */
    public void init(Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }

        playMode = PlayMode.NEXT;
        setStatus(PlayStatus.NONE);
    }

    public void printPlayList() {
        if (playList != null) {
            Log.e(TAG, "current play list [" + playList.size() + "]------");
            int index = 1;
            for (AudioBean audioBean : playList) {
                Log.e(TAG, index + "." + audioBean.getId());
                index++;
            }
        }
    }

    enum PlayStatus {
        NONE, PREPARING, PREPARED, PLAYING, PAUSE, STOP
    }

    /**
     * The item goes to the front of the queue. With playNow it plays at once only if the current
     * item is null or complete; otherwise playNext repeats the current one. Nothing happens before
     * init.
     */
    public void addPlay(SpellAudioBean audioBean, boolean playNow) {
        if (playList != null) {
            playList.add(0, audioBean);
            if (playNow) {
                playNext();
            }
        }
    }

    /**
     * Replaces the queue and sets isFirst so the first track starts without delay. Clearing
     * currentPlayInfo makes playNext take the head instead of finishing the old item's repeats.
     */
    public void addPlay(List<SpellAudioBean> audioBeans, boolean playNow) {
        if (playList != null) {
            isFirst = true;
            playList.clear();
            playList.addAll(0, audioBeans);
            if (playNow) {
                currentPlayInfo = null;
                playNext();
            }
        }
    }

    public void clear() {
        playList.clear();
        stopAndRestCurrentPlaying();
    }

    /**
     * Removing message 0 stops a scheduled start from firing. The queue is cleared, the player
     * reset and listeners told onCompletion only when status is not NONE.
     */
    public void stopAndRestCurrentPlaying() {
        currentPlayInfo = null;
        handler.removeMessages(0);
        if (status != PlayStatus.NONE) {
            playList.clear();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
            setStatus(PlayStatus.NONE);
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        }
    }

    public boolean isPlaying(AudioBean bean) {
        return bean != null && currentPlayInfo != null && getCurrentPlayInfo().getId() == bean.getId();
    }

    private SpellAudioBean currentPlayInfo;

    public AudioBean getCurrentPlayInfo() {
        return currentPlayInfo;
    }

    private long startPrepareTime;

    /**
     * Takes the next item only when there is none or the current one is complete; otherwise it
     * replays the current item. With playCount 2, the first call takes the item with hasPlayCount
     * 1. On completion 1 < 2, so it replays with 2. On the next completion 2 <= 2, so the next
     * item is taken.
     */
    public void playNext() {
        printPlayList();
        if (currentPlayInfo == null || currentPlayInfo.isComplete()) {
            // An empty queue ends the session. It sets the mode to NONE so nothing advances by
            // itself and sets isFirst again so the next list starts at once.
            if (playList.size() <= 0) {
                isFirst = true;
                EventBus.getDefault().post(new SpellPlayComplete());
                playMode = PlayMode.NONE;
                setStatus(PlayStatus.NONE);
                currentPlayInfo = null;
                return;
            }
            currentPlayInfo = playList.remove(0);
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPlay(currentPlayInfo);
                }
            }
        }
        // The play is counted before play() runs, so a failed attempt also counts toward
        // playCount.
        currentPlayInfo.setHasPlayCount(currentPlayInfo.getHasPlayCount() + 1);
        play();
    }

    private boolean play() {
        // With no usable URI, listeners get FAIL_CODE_NO_OK_URL, and in NEXT mode playNext runs
        // again. Each such call counts another play until the item is complete, and then the queue
        // moves on.
        if (currentPlayInfo == null || currentPlayInfo.getUri() == null || currentPlayInfo.getUri().isEmpty()) {
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayFailure(FAIL_CODE_NO_OK_URL);
                }
            }
            if (playMode == PlayMode.NEXT) {
                playNext();
            }
            return false;
        }

        final String uri = currentPlayInfo.getUri();
        Log.e(TAG, "play url: " + uri);
        try {
            if (mediaPlayer == null) {
                throw new RuntimeException("play fail, media player is null");
            }
            if (mediaPlayer.isPlaying()) {
                Log.e(TAG, "pasue last playing");
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            // reset returns the player to the idle state, which setDataSource needs before a new
            // source can be set.
            mediaPlayer.reset();

            setStatus(PlayStatus.PREPARING);
            Log.e(TAG, "prepare async");
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();
            startPrepareTime = System.currentTimeMillis();
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e(TAG, "prepare completion, start play");
                    setStatus(PlayStatus.PREPARED);
                    // If preparing took 1200 ms, the delay is 5000 - 1200 = 3800 ms. A negative
                    // result, when preparing took over 5 s, is sent by Handler with no delay.
                    long delay = 0L;
                    if (isFirst) {
                        isFirst = false;
                        delay = 0L;
                    } else {
                        delay = PLAY_NEXT_DELAY_TIME - (System.currentTimeMillis() - startPrepareTime);
                    }

                    Log.e(TAG, "ready complete, delay " + delay/1000f + "s");
                    handler.sendEmptyMessageDelayed(0, delay);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e(TAG, "play completion");
                    if (playMode == PlayMode.NEXT) {
                        playNext();
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "播放失败");
            setStatus(PlayStatus.NONE);
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayFailure(FAIL_CODE_PREPARE);
                }
            }
            return false;
        }
    }

    /**
     * Set by addPlay(List) and by an empty queue, and cleared by the first onPrepared. The first
     * track of a new list therefore skips the five second gap.
     */
    private boolean isFirst;

    /**
     * Only a PLAYING player is paused. A call made while the prepared start is still waiting in
     * the Handler does nothing.
     */
    public void pause() {
        Log.e(TAG, "pause");
        if (mediaPlayer != null && status == PlayStatus.PLAYING) {
            setStatus(PlayStatus.PAUSE);
            mediaPlayer.pause();
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
    }

    /**
     * Runs from the Handler after preparation and from callers that resume playback. In NONE it
     * prepares the current item again through play, and in PREPARING or PLAYING it does nothing.
     */
    public void start() {
        Log.e(TAG, "start");
        if (mediaPlayer != null) {
            if (status == PlayStatus.PAUSE
                    || status == PlayStatus.PREPARED
                    || status == PlayStatus.STOP) {
                setStatus(PlayStatus.PLAYING);
                mediaPlayer.start();
                for (IMediaPlayerListener listener : listeners) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            } else if (status == PlayStatus.NONE) {
                play();
            }
        }
    }

    /**
     * Pending Handler messages are dropped and the player is released and set to null, so init
     * must run before playing again. The queue is kept.
     */
    public void onDestory() {
        Log.e(TAG, "onDestory");
        setStatus(PlayStatus.NONE);
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onDestory();
                }
            }
        }
        currentPlayInfo = null;
    }

    /**
     * Each callback goes to the listeners in the order they were added, and null entries are
     * skipped.
     */
    interface IMediaPlayerListener {

        void onPrepare();

        void onPlay(AudioBean audioBean);

        void onStart();

        void onPause();

        void onPlayFailure(int failCode);

        void  onCompletion();

        void onDestory();
    }

    /**
     * The same listener can be added twice; removeListener removes only its first occurrence.
     */
    private List<IMediaPlayerListener> listeners = new ArrayList<>();

    public void addListener(IMediaPlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMediaPlayerListener listener) {
        listeners.remove(listener);
    }
}
