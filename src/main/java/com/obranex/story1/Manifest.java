/*
 * Declares this package's custom message permission name as a constant.
 */
package com.obranex.story1;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.obranex.story1.permission.C2D_MESSAGE";
  }
}
