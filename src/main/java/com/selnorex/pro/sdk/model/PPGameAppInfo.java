/*
 * Has no fields. MainActivity passes a new instance to GameSDK.init.
 */
package com.selnorex.pro.sdk.model;

public class PPGameAppInfo {
}
