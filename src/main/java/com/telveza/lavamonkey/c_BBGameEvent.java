/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telveza.lavamonkey;

class c_BBGameEvent {
}
