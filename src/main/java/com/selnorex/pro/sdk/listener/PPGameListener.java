/*
 * Declares no methods, so an implementation serves only as a type.
 */
package com.selnorex.pro.sdk.listener;

public interface PPGameListener {
}
