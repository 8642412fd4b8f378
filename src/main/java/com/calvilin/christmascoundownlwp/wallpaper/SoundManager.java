/*
 * Keeps one shared SoundPool loaded with eleven raw firework clips and, while sounds are on, plays
 * one of them at random at half the current music volume. initInstance must run before
 * getInstance, which otherwise returns null. Later initInstance calls keep the first context, pool
 * and loaded sounds, and only change the on/off flag and the maxStreams field.
 */
package com.calvilin.christmascoundownlwp.wallpaper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calvilin.christmascoundownlwp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundManager
{
    private Context context;
    private boolean soundsOn;
    private int maxStreams;
    private Random random = new Random();
    private List<Integer> sounds = new ArrayList<>();
    private SoundPool soundPool;

    private SoundManager(Context context, int maxStreams)
    {
        this.context = context;
        this.maxStreams = maxStreams;
        // maxStreams caps how many clips can play at once. The pool keeps the limit it was built
        // with, even if the field changes later.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

        addSound(R.raw.fw1);
        addSound(R.raw.fw2);
        addSound(R.raw.fw3);
        addSound(R.raw.fw4);
        addSound(R.raw.fw5);
        addSound(R.raw.fw6);
        addSound(R.raw.fw7);
        addSound(R.raw.fw8);
        addSound(R.raw.fw9);
        addSound(R.raw.fw10);
        addSound(R.raw.fw11);
    }

    private void addSound(int soundResId)
    {
        // load returns a sound id at once while decoding continues in the background. A clip
        // played before its loading finishes may therefore be silent.
        sounds.add(soundPool.load(context, soundResId, 1));
    }

    private static SoundManager instance;

    public static SoundManager getInstance()
    {
        return instance;
    }

    public static void initInstance(Context context, boolean soundsOn, int maxStreams)
    {
        if (instance == null)
        {
            instance = new SoundManager(context, maxStreams);
        }

        instance.soundsOn = soundsOn;
        instance.maxStreams = maxStreams;
    }

    private void play(Integer soundId)
    {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Gives the ratio of current to maximum music volume, from 0 to 1. For example, 6 of 15
        // gives 0.4, so each channel plays at 0.2.
        float streamVolume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(soundId, streamVolume / 2, streamVolume / 2, 1, 0, 1f);
    }

    public void playSound()
    {
        if (soundsOn)
        {
            // nextInt picks an index from 0 to 10, with equal chance among the eleven loaded ids.
            play(sounds.get(random.nextInt(sounds.size())));
        }
    }

    public void setSoundsOn(boolean soundsOn)
    {
        this.soundsOn = soundsOn;
    }
}
