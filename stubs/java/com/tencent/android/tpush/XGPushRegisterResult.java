// Stand-in for Tencent XG push: the result of a registration (no member is read).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
