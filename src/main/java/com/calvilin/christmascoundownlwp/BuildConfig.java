package com.calvilin.christmascoundownlwp;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
