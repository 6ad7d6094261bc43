/*
 * Stand-in for the X5 browser SDK's SslError; the project calls none of its members.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
