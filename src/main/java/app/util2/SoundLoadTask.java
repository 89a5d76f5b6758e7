/*
 * Prepares a SoundPlayer's sound on whichever thread runs it: registers a load-complete listener,
 * then starts loading the player's sound resource. When loading finishes it marks the player
 * loaded and plays once if play was requested earlier.
 */
package app.util2;

import android.media.SoundPool;

public final class SoundLoadTask implements Runnable {

    public final SoundPlayer player;

    public SoundLoadTask(SoundPlayer player) {
        this.player = player;

    }

    @Override
    public final void run() {
        SoundPlayer player = this.player;
        // The listener is registered before load so a fast completion cannot be missed; soundPool
        // and context must already be set on the player.
        player.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                SoundPlayer player = SoundLoadTask.this.player;
                player.loaded = true;
                synchronized (player) {
                    SoundPlayer soundPlayer = SoundLoadTask.this.player;
                    if(soundPlayer.playPending) {
                        soundPlayer.playPending = false;
                        soundPlayer.play();
                    }
                }
            }
        });

        int soundResId = player.soundResId;
        if(soundResId > 0) {
            player.streamId = player.soundPool.load(player.context, soundResId, 1);
        }
    }
}
