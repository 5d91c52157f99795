package com.cyvilor.mp.jaguar8867;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
