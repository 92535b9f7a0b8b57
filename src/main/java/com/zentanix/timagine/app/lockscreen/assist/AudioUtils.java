package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zentanix.timagine.app.lockscreen.R;

/**
 * Sound helpers for the lock screen.
 */
public class AudioUtils {
    public static void playPoolAudio(Context context) {
    }


    public static void playLockAudio(Context context) {

        // A new pool is built on every call and never released.
        SoundPool sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        int rumbleId = sp.load(context, R.raw.lock, 1);
        // Plays once at full volume on both channels at normal rate.
        sp.play(rumbleId, 1f, 1f, 0, 0, 1f);

    }
}
