/*
 * Holds permission name strings in a nested class, for use as constants.
 */
package com.elrevex.gcs.anancustom;

public final class Manifest {
  public static final class permission {
    public static final String XGPUSH_RECEIVE = "com.ellara.permission.XGPUSH_RECEIVE";
    public static final String JPUSH_MESSAGE = "com.ellara.permission.JPUSH_MESSAGE";
  }
}
