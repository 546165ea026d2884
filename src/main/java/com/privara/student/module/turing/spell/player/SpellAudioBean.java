/*
 * Audio item that counts how many times it must play and how many times it has played. The player
 * replays it until isComplete holds.
 */
package com.privara.student.module.turing.spell.player;

import com.privara.student.media.AudioBean;

public class SpellAudioBean extends AudioBean {

    private int playCount;
    private int hasPlayCount;

    /**
     * True once the played count reaches the target. For example, playCount 2 with hasPlayCount 2
     * gives true, and playCount 0 is complete at once.
     */
    public boolean isComplete() {
        return playCount <= hasPlayCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getHasPlayCount() {
        return hasPlayCount;
    }

    public void setHasPlayCount(int hasPlayCount) {
        this.hasPlayCount = hasPlayCount;
    }
}
