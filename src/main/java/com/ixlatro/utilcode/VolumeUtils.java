/*
 * Looks up the AudioManager system service from the given Context when constructed.
 */
package com.ixlatro.utilcode;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量控制
 */
public class VolumeUtils {

    public VolumeUtils(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


    }

}
