// Stand-in for com.budiyev.android:circular-progress-bar (not served): a plain View.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
