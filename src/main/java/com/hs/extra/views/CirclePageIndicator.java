/*
 * Draws a horizontal row of circles, one for each page of the bound ViewPager's adapter, filling
 * the current page's circle and outlining the rest. setViewPager registers this view as the
 * pager's page-change listener and reads its current item. After that, onPageSelected and
 * setCurrentItem update mCurrentPage and redraw. Nothing is drawn until a pager with an adapter is
 * bound, and the page count is read from the adapter again on every draw.
 */
package com.hs.extra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle a page of the bound ViewPager, with the current page's circle filled and the
 * others outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final int CIRCLE_COLOR = 0xFF666666;
    /**
     * In dp. Circle centres are three radii apart.
     */
    private static final float RADIUS = 4;

    private final Paint mPaintFill;
    private final Paint mPaintStroke;
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Converts the radius to pixels: 4 dp at density 2 gives 8 px, so circle centres are 24 px
        // apart.
        mRadius = RADIUS * density;

        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(CIRCLE_COLOR);

        mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(CIRCLE_COLOR);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding again, even to the same pager, must not register the listener twice.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager to have run first, because mViewPager is null until then.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // The row of circles is centred in the space inside the padding.
        float spacing = 3 * mRadius;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 3 pages with an 8 px radius, a content width of 100 and no padding give a
        // spacing of 24 and firstX = (100 - 48) / 2 = 26, so the centres fall at 26, 50 and 74,
        // around the middle at 50.
        float firstX = getPaddingLeft() + (contentWidth - spacing * (count - 1)) / 2;
        float centerY = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < count; i++) {
            // If mCurrentPage is outside 0..count-1, every circle is drawn outlined.
            canvas.drawCircle(firstX + i * spacing, centerY, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }
}
