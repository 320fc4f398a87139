/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.ralsania.appcrm;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE="com.ralsania.appcrm.permission.C2D_MESSAGE";
  }
}
