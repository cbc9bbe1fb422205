package com.da.suprawallpapers;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
