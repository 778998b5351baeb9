/*
 * Stand-in for the Tencent IM SDK's V2TIMSDKConfig (the SDK can't run here): the defaults.
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
