package com.gallebex.gemini;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.example.storefront";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 20260202;

  public static final String VERSION_NAME = "2026.2.2";
}
