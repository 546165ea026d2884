/*
 * Plays a queue of audio items through one shared MediaPlayer and reports each step to registered
 * listeners. init must run first, since it creates the player and the queue; onDestory releases
 * the player and init creates a new one. Items enter the queue through the addPlay variants.
 * playNext removes the head and calls play, which resets the player, sets the item's uri and
 * prepares it asynchronously. The prepared callback starts playback. The completion callback
 * resets the player and, in NEXT mode, moves on to the following item. status tracks the player's
 * state and decides what start, pause and playNext may do.
 */
package com.privara.student.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerManager {

    private static final String TAG = MediaPlayerManager.class.getSimpleName();

    private static MediaPlayerManager instance;
    private Context context;

    /*播放状态*/
    enum PlayStatus {
        NONE, PREPARING, PREPARED, PLAYING, PAUSE, STOP
    }

    /**
     * pause acts only in PLAYING, and start resumes from PAUSE or PREPARED but prepares again from
     * NONE. playNext reads the status so it does not restart the current item.
     */
    private PlayStatus status = PlayStatus.NONE;

    private MediaPlayer mediaPlayer;
    private AudioBean currentPlayInfo;

    /*播放模式*/
    enum PlayMode {
        NONE, NEXT, REPEATE
    }

    /**
     * NEXT is set whenever a non-empty list is queued. It makes completion and removal continue
     * with the next queued item. playNext resets it to NONE when the queue is empty.
     */
    private PlayMode playMode = PlayMode.NONE;
    private List<AudioBean> playList;

    private List<IMediaPlayerListener> listeners = new ArrayList<>();

    public static final int FAIL_CODE_NO_OK_URL = 0x00;
    public static final int FAIL_CODE_PREPARE = 0x01;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    private void setStatus(PlayStatus status) {
        this.status = status;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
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
        setStatus(PlayStatus.NONE);
    }

    public void printPlayList() {
        if (playList != null) {
            Log.e(TAG, "current play list [" + playList.size() + "]------");
            int i = 1;
            for (AudioBean audioBean : playList) {
                Log.e(TAG, i + "." + audioBean.getId());
                i++;
            }
        }
    }

    /**
     * Marks an item as current and tells listeners, without queueing it or touching the player.
     */
    public void addReadyPlay(AudioBean audioBean) {
        currentPlayInfo = audioBean;
        for (IMediaPlayerListener listener : listeners) {
            if (listener != null) {
                listener.onPlay(currentPlayInfo);
            }
        }
    }

    public void addPlay(AudioBean audioBean, boolean autoPlay) {
        if (playList != null) {
            // Inserted at the head so it plays next; the play mode is left unchanged.
            playList.add(0, audioBean);

            if (autoPlay) {
                playNext();
            }
        }
    }

    public void addPlay(List<AudioBean> audios, boolean autoPlay) {
        if (playList != null) {
            playList.clear();
            playList.addAll(0, audios);

            // An empty list leaves the previous play mode unchanged.
            if (playList.size() > 0) {
                playMode = PlayMode.NEXT;
            }
            if (autoPlay) {
                playNext();
            }

        }
    }

    public void addPlay(List<AudioBean> audios, int fromIndext, boolean autoPlay) {
        if (playList != null) {
            playList.clear();
            // Copies from fromIndext to the end, so 5 items with fromIndext 2 queue items 2, 3 and
            // 4. An index out of range leaves the queue empty, and with autoPlay, playNext then
            // sets mode and status to NONE.
            if (fromIndext >= 0 && fromIndext < audios.size()) {
                for (int i = fromIndext; i < audios.size(); i++) {
                    playList.add(audios.get(i));
                }
            }
            if (playList.size() > 0) {
                playMode = PlayMode.NEXT;
            }
            if (autoPlay) {
                playNext();
            }
        }
    }

    public void clear() {
        playList.clear();
        stopAndRestCurrentPlaying();
    }

    public void stopAndRestCurrentPlaying() {
        currentPlayInfo = null;

        // With status NONE, only the current item is dropped: the queue stays and listeners get no
        // onCompletion.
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

    public void remove(AudioBean audioBean) {
        playList.remove(audioBean);

        // Only removing the current item stops playback; removing any other item just takes it out
        // of the queue. This check uses equals, whereas isPlaying compares ids.
        if (audioBean.equals(currentPlayInfo)) {
            // stopAndRestCurrentPlaying empties the queue: what is still to come is kept.
            List<AudioBean> rest = new ArrayList<>(playList);
            stopAndRestCurrentPlaying();
            if (playMode == PlayMode.NEXT) {
                playList.clear();
                playList.addAll(rest);
                playNext();
            }
        }
    }

    public boolean isPlaying(AudioBean audioBean) {
        // Compares ids and ignores status, so a current item that is paused or still preparing
        // also counts.
        return audioBean != null && currentPlayInfo != null && getCurrentPlayInfo().getId() == audioBean.getId();
    }

    public AudioBean getCurrentPlayInfo() {
        return currentPlayInfo;
    }

    public void playNext() {
        printPlayList();
        if (playList.size() > 0) {
            // The head is removed before any checks. An item that is already playing or preparing
            // is therefore taken out of the queue without restarting.
            AudioBean audioBean = playList.remove(0);

            if (audioBean.equals(currentPlayInfo)) {
                // A paused current item resumes where it stopped instead of being prepared again.
                if (status == PlayStatus.PAUSE) {
                    start();
                    return;
                }
                if (status == PlayStatus.PLAYING || status == PlayStatus.PREPARING) {
                    return;
                }
                currentPlayInfo = audioBean;
            } else {
                currentPlayInfo = audioBean;
            }

            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPlay(currentPlayInfo);
                }
            }
            play();
        } else {
            // An empty queue ends the sequence but leaves the player as it is, and listeners are
            // not told.
            playMode = PlayMode.NONE;
            setStatus(PlayStatus.NONE);
        }
    }

    private boolean play() {
        // A null or empty uri fails before the player is touched. Listeners get
        // FAIL_CODE_NO_OK_URL and the status is unchanged.
        if (currentPlayInfo == null || currentPlayInfo.getUri() == null || currentPlayInfo.getUri().isEmpty()) {
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    int failureMsg = FAIL_CODE_NO_OK_URL;
                    listener.onPlayFailure(failureMsg);
                }
            }
            return false;
        }

        String url = currentPlayInfo.getUri();
        Log.e(TAG, "play url: " + url);

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.e(TAG, "pasue last playing");
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
            } else {
                throw new RuntimeException("play fail, media player is null");
            }


            // reset returns the player to its idle state, so setDataSource is accepted whatever
            // state the previous item left behind.
            mediaPlayer.reset();
            setStatus(PlayStatus.PREPARING);
            Log.e(TAG, "prepare async");
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();

            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            // The prepared callback sets status to PREPARED before calling start, because start
            // only plays from PREPARED, PAUSE or STOP.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.e(TAG, "prepare completion, start play");
                    setStatus(PlayStatus.PREPARED);
                    start();
                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.e(TAG, "play completion");

                    // stopAndRestCurrentPlaying empties the queue: what is still to come is kept.
                    List<AudioBean> rest = new ArrayList<>(playList);
                    // Resetting first sends onCompletion to listeners. The saved remainder is then
                    // queued again and the next item is prepared.
                    stopAndRestCurrentPlaying();
                    if (playMode == PlayMode.NEXT) {
                        playList.addAll(rest);
                        playNext();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "播放失败");
            // An exception from setDataSource or prepareAsync sets the status back to NONE and
            // reports FAIL_CODE_PREPARE.
            setStatus(PlayStatus.NONE);
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayFailure(FAIL_CODE_PREPARE);
                }
            }
            return false;
        }
        return true;
    }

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

    public void start() {
        Log.e(TAG, "start");
        if (mediaPlayer != null) {
            if (status == PlayStatus.PAUSE || status == PlayStatus.PREPARED || status == PlayStatus.STOP) {
                setStatus(PlayStatus.PLAYING);
                mediaPlayer.start();

                for (IMediaPlayerListener listener : listeners) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

            } else if (status == PlayStatus.NONE) {
                // From NONE, start prepares the current item again through play; PREPARING and
                // PLAYING are ignored.
                play();
            }
        }
    }

    public void onDestory() {
        Log.e(TAG, "onDestory");
        setStatus(PlayStatus.NONE);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // Listeners get onDestory only when a player existed. The current item is cleared
            // either way, and the queue and listeners are kept.
            for (IMediaPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onDestory();
                }
            }
        }
        currentPlayInfo = null;
    }

    interface IMediaPlayerListener {
        void onPlay(AudioBean playItemInfo);

        void onPrepare();

        void onStart();

        void onPause();

        void onPlayFailure(int msg);

        void onCompletion();

        void onDestory();
    }

    public void addListener(IMediaPlayerListener listener) {
        // The list accepts duplicates and nulls. Notifications skip null entries, and a listener
        // added twice is called twice.
        listeners.add(listener);
    }

    public void removeListener(IMediaPlayerListener listener) {
        listeners.remove(listener);
    }

}
