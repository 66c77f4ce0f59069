package com.telveza.lavamonkey;

class bb_char{
}
