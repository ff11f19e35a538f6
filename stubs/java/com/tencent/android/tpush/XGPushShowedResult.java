// Stand-in for Tencent XG push: a shown notification (no member is read).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
