package com.telveza.lavamonkey;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
