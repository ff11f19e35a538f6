package com.eldero.android.platform.widget.materialdialogs;

/**
 * Colour scheme of a MaterialDialog.
 */
public enum DialogTheme {
    /**
     * LIGHT is the Builder default. DARK gives a dark grey background and white text.
     */
    LIGHT, DARK
}
