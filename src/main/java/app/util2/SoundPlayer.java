/*
 * Plays one preloaded sound from a SoundPool, deferring a play request until SoundLoadTask reports
 * the load complete; the Holder class supplies one shared instance.
 */
package app.util2;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPlayer {

    public final Handler handler;
    public boolean loaded;
    public boolean playPending;
    public SoundPool soundPool;
    public int streamId;
    public int soundResId;
    public Context context;

    public SoundPlayer() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static final class Holder {

        public static final SoundPlayer INSTANCE = new SoundPlayer();
    }

    public final void play() {
        // Shares this lock with the load listener; repeated calls before loading set one flag,
        // giving a single playback.
        synchronized (this) {
            if(loaded) {
                SoundPool soundPool = this.soundPool;
                int streamId = this.streamId;
                // Plays at full left and right volume, priority 1, no loop, at rate 2.0.
                soundPool.play(streamId, 1.0f, 1.0f, 1, 0, 2.0f);
            } else {
                playPending = true;
            }
        }
    }
}
