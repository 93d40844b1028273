package com.dorromex.xwalkviewlib.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The page-load bar. It is given the percentage times 100, so setProgress(5000) fills half of it.
 */
public class PageProgressView extends ProgressBar {

    private static final int MAX_PROGRESS = 10000;

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX_PROGRESS);
    }
}
