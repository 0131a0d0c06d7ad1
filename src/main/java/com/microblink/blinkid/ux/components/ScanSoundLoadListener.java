/*
 * Forwards a SoundPool load-complete event, with its sample id and status, to the scan sound
 * player's handler.
 */
package com.microblink.blinkid.ux.components;

import android.media.SoundPool;

public final class ScanSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        ScanSoundPlayerKt.onSoundLoaded(soundPool, sampleId, status);
    }
}
