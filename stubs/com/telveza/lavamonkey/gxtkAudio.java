// Stand-in for the audio device (replaces Android sound and music playback): it plays nothing
// and keeps what was asked to play, so tests can check it.
package com.telveza.lavamonkey;

import java.io.IOException;
import java.io.InputStream;

class gxtkAudio {
    gxtkSample lastSample;
    String music;

    /** A sample when the file can be opened, else null. */
    gxtkSample LoadSample(String path) {
        InputStream in = BBAndroidGame.AndroidGame().OpenInputStream(path);
        if (in == null) {
            return null;
        }
        try {
            in.close();
        } catch (IOException e) {
            // only checked that it exists
        }
        return new gxtkSample(path);
    }

    /**
     * The channel and flags are ignored here, while a real audio device plays the sample on that
     * channel with those flags.
     */
    int PlaySample(gxtkSample sample, int channel, int flags) {
        lastSample = sample;
        return 0;
    }

    int PlayMusic(String path, int flags) {
        music = path;
        return 0;
    }
}
