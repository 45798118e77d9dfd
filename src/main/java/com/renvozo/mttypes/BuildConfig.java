package com.renvozo.mttypes;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
