package com.hs.extra.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change scrolls can be made slower or faster than the stock ones.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private double mScrollFactor = 1;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Replaces ViewPager's private scroller with one that stretches every scroll duration by
     * mScrollFactor, keeping the stock interpolator.
     */
    private void postInitViewPager() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            // The stock scroller stays, so scrolls keep their normal duration.
        }
    }

    /**
     * A factor of 4 makes a page-change scroll last four times as long.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    private class ScrollerCustomDuration extends Scroller {

        public ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
