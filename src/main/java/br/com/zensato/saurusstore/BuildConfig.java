package br.com.zensato.saurusstore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.zensato.saurusstore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zensatoPadrao";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.0.23";
  // Field from product flavor: padrao
  public static final String FLAVOR_acquirer = "padrao";
  // Field from product flavor: zensato
  public static final String FLAVOR_label = "zensato";
}
