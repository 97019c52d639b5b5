/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.app.cxb;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.A1798505630.cxb.permission.JPUSH_MESSAGE";
  }
}
