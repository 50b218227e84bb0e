package com.alsadex.core.utils;

import android.content.res.Resources;

public class ViewUtils {
    /**
     * Converts density-independent pixels to pixels on this screen.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
