// Stand-in for the ad SDK's video player controls.
package com.qq.e.comm.plugin.player;

public class PlayerController {
    public boolean muted;
    public boolean playing;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
