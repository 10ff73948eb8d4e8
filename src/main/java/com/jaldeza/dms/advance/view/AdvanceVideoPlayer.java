package com.jaldeza.dms.advance.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays the video or audio file, or the stream address, of an advanced message.
 */
public class AdvanceVideoPlayer extends VideoView {

    public AdvanceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param path  file path or stream URL
     * @param loop  play again from the start at each end
     * @param onEnd called when a play that does not loop ends
     */
    public void play(String path, boolean loop, MediaPlayer.OnCompletionListener onEnd) {
        setOnPreparedListener(mp -> {
            mp.setLooping(loop);
            start();
        });
        setOnCompletionListener(onEnd);
        setVideoPath(path);
    }
}
