/*
 * Stand-in for the X5 browser SDK's WebResourceRequest, with the one member the project calls.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
