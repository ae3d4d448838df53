package app.base.core.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Plays one voice clip at a time: starting a clip stops the one playing. The completion listener
 * is called when the clip ends, fails to play, or is stopped by the next one.
 */
public class VoicePlayer {
    private static MediaPlayer player;
    private static MediaPlayer.OnCompletionListener currentListener;

    public static synchronized void play(String path, View view, Context context, final MediaPlayer.OnCompletionListener listener) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        currentListener = listener;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                finish(m);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                finish(m);
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
            finish(mp);
        }
    }

    /** Stops the clip that is playing, if any, and tells its listener. */
    public static synchronized void stop() {
        if (player != null) {
            MediaPlayer mp = player;
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            finish(mp);
        }
    }

    private static synchronized void finish(MediaPlayer mp) {
        MediaPlayer.OnCompletionListener listener = null;
        if (mp == player) {
            listener = currentListener;
            player = null;
            currentListener = null;
        }
        mp.release();
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }
}
