/*
 * Plays the lock sound from one static SoundPool that is created and loaded on the first call to
 * playLockAudio.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zentanix.timagine.app.lockscreen.R;

public class AudioUtils {
    public static void playPoolAudio(Context context) {
    }


    /**
     * One pool serves every call. The first call plays the sound once it has loaded.
     */
    private static SoundPool sp;
    private static int lockSoundId;

    public static void playLockAudio(Context context) {

        if (sp == null) {
            // Up to 10 streams at once, played on the system audio stream.
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            // Plays whichever sample finishes loading. Only the lock sound is loaded into this
            // pool.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
                }
            });
            lockSoundId = sp.load(context, R.raw.lock, 1);
            // Loading is asynchronous, so this returns and leaves the first playback to the load
            // listener.
            return;
        }
        // Later calls replay the stored sample id at full volume, once, at normal speed.
        sp.play(lockSoundId, 1f, 1f, 0, 0, 1f);

    }
}
