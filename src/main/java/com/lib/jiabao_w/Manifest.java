/*
 * Holds the custom permission name, scoped to this application's package id, as a constant.
 */
package com.lib.jiabao_w;

public final class Manifest {
  public static final class permission {
    public static final String jiabao_w = "getui.permission.GetuiService.com.lib.jiabao_w";
  }
}
