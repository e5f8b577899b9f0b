package com.brinefen.zhetian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yofijoy.zhetian.juhe.android.qipaDiscount.ssqb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chJuheQiPaDiscount3387";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from product flavor: chJuheQiPaDiscount3387
  public static final int SDK_ID = 210;
}
