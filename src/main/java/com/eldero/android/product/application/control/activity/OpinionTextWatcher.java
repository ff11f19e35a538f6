/*
 * Keeps emoji out of the Opinion text box and keeps its remaining-character counter current.
 * Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order for each edit.
 * The first saves the pre-edit text as opinion.draft, the second sets opinion.loading when
 * inserted text contains emoji, and the third either restores the draft with a toast or updates
 * the counter.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;

class OpinionTextWatcher implements TextWatcher {
    final Opinion opinion;

    OpinionTextWatcher(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (opinion.loading) {
            opinion.opinionEdit.setText(opinion.draft);
            opinion.opinionEdit.setSelection(opinion.draft.length());
            opinion.opinionEdit.invalidate();
            ToastManager.getInstance().show("不支持表情输入", opinion);
        } else {
            int len = s.length();
            if (len <= 140) {
                // With 100 characters the counter shows 40 remaining; above 140 characters the
                // counter is left as it was.
                opinion.sizeText.setText("还可以输入" + (140 - len) + "字");
                opinion.sizeText.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Skipped while loading so that restoring the draft does not overwrite it with the
        // rejected text.
        if (!opinion.loading) {
            opinion.draft = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0) {
            // Only pure insertions are checked, and the checked text runs from the insertion point
            // to the end of the whole string.
            CharSequence add = s.subSequence(start, s.length());
            opinion.loading = StringUtils.containsEmoji(add.toString());
        } else {
            opinion.loading = false;
        }
    }
}
