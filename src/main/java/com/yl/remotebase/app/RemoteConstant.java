/*
 * Holds the failure code that request listeners receive when a request can be tried again.
 */
package com.yl.remotebase.app;

public class RemoteConstant {
    /**
     * 请求失败，可重试
     */
    public static final int FAIL_AND_AGAIN = 1001;
}
