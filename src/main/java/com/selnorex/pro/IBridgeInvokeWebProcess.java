package com.selnorex.pro;

import android.os.RemoteException;

/**
 * Carries a bridge command's answer back to the page that called it.
 */
public interface IBridgeInvokeWebProcess {

    void handleBridgeCallback(String callbackKey, String result) throws RemoteException;
}
