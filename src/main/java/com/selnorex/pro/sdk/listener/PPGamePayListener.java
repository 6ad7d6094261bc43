/*
 * Hears only of a failed payment and its message. It has no success callback.
 */
package com.selnorex.pro.sdk.listener;

public interface PPGamePayListener {

    void payFailed(String message);
}
