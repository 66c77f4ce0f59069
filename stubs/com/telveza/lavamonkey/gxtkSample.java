// Stand-in for a loaded sound of the audio device (replaces Android's sound data): it only
// keeps the path it was loaded from; gxtkAudio (also a stand-in) plays nothing.
package com.telveza.lavamonkey;

class gxtkSample {
    String path;

    gxtkSample(String path) {
        this.path = path;
    }
}
