/*
 * Declares no methods, so it carries no callbacks of its own.
 */
package com.selnorex.pro.sdk.listener;

public interface PPPrivacyListener {
}
