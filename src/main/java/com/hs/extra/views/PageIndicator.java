package com.hs.extra.views;

import android.support.v4.view.ViewPager;

/**
 * Implementations also receive the bound pager's page-change callbacks.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);

    /**
     * Set the current page of the indicator.
     */
    public void setCurrentItem(int item);
}
