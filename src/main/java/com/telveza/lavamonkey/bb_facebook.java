package com.telveza.lavamonkey;

class bb_facebook{
}
