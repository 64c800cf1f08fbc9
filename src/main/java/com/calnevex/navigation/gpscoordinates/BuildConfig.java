package com.calnevex.navigation.gpscoordinates;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
