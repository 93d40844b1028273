/*
 * Stand-in for the Crosswalk browser engine (not served by any registry here): the list of pages
 * a view has loaded, and the current one.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {

    public enum Direction {
        BACKWARD, FORWARD
    }

    private final XWalkView mView;
    private final List<String> mUrls = new ArrayList<>();
    private int mCurrent = -1;

    XWalkNavigationHistory(XWalkView view) {
        mView = view;
    }

    public boolean canGoBack() {
        return mCurrent > 0;
    }

    public void navigate(Direction direction, int steps) {
        int target = direction == Direction.BACKWARD ? mCurrent - steps : mCurrent + steps;
        if (target >= 0 && target < mUrls.size()) {
            mCurrent = target;
            mView.show(mUrls.get(target));
        }
    }

    void push(String url) {
        // A new page drops the pages that were ahead of the current one.
        while (mUrls.size() > mCurrent + 1) {
            mUrls.remove(mUrls.size() - 1);
        }
        mUrls.add(url);
        mCurrent++;
    }

    String current() {
        return mCurrent < 0 ? null : mUrls.get(mCurrent);
    }
}
