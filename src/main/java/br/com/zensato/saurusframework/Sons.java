/*
 * Preloads two click sounds into a SoundPool when constructed and plays them by resource id.
 */
package br.com.zensato.saurusframework;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sons {
    private HashMap xSounds;
    private SoundPool soundPool;

    public Sons(Context context){
        xSounds = new HashMap();
        // At most four sounds play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,1);
        // Sound Resources
        xSounds.put(R.raw.clickbotao, soundPool.load(context, R.raw.clickbotao, 1));
        xSounds.put(R.raw.clickerro, soundPool.load(context, R.raw.clickerro, 1));
    }

    public void PlayResource(int Resource){
        // Only the two ids loaded in the constructor are mapped; any other id gives null, and
        // unboxing it throws.
        int xSoundId = ((int) xSounds.get(Resource));
        // Plays once, with no loop, at normal rate.
        soundPool.play(xSoundId, 0.99f, 0.99f,0,0,1.0f);
    }

    public void PlaySongBotao(){
        PlayResource(R.raw.clickbotao);
    }

    public void PlaySongErro(){
        PlayResource(R.raw.clickerro);
    }
}
