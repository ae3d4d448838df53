/*
 * A small stand-in for the Huawei HMS agent (com.huawei.android.hms.agent), a plain stand-in: no HMS service is present, written from this project's callers.
 */
package com.huawei.android.hms.agent.common.handler;

/** A callback told only a result code. */
public interface ICallbackCode {
    void onResult(int rst);
}
