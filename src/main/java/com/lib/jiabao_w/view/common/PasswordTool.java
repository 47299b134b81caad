/*
 * Accepts a password only if it is non-null and 6 to 12 characters long, inclusive.
 */
package com.lib.jiabao_w.view.common;

public class PasswordTool {
    private PasswordTool() {
    }

    public static boolean isValid(CharSequence password) {
        return password != null && password.length() >= 6 && password.length() <= 12;

    }

}
