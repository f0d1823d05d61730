package br.com.zensato.saurusframework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "br.com.zensato.saurusframework";
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "br.com.zensato.saurusframework";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
}
