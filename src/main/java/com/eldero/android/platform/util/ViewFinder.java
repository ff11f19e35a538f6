/*
 * Looks up a child view by id and casts it to whatever view type the caller assigns it to, so a
 * wrong type fails at that assignment.
 */
package com.eldero.android.platform.util;

import android.view.View;

/**
 * Typed findViewById on a view.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
