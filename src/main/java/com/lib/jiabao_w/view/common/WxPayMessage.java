/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.lib.jiabao_w.view.common;

public class WxPayMessage {
}
