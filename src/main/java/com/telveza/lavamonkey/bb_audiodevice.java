package com.telveza.lavamonkey;

class bb_audiodevice{
}
