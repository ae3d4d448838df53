/*
 * A small stand-in for the Huawei HMS agent (com.huawei.android.hms.agent), a plain stand-in: no HMS service is present, written from this project's callers.
 */
package com.huawei.android.hms.agent.push.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackCode;

/** Told the result code of asking for a push token. */
public interface GetTokenHandler extends ICallbackCode {
}
