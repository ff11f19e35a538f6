// Stand-in for Tencent XG push: a pass-through text message (no member is read).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
