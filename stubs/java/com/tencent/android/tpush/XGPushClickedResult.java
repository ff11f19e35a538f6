// Stand-in for Tencent XG push: a clicked notification.
package com.tencent.android.tpush;

/**
 * Holds only a clicked notification's action type and custom content, while the XG SDK's result
 * also gives its message id, title and content.
 */
public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
