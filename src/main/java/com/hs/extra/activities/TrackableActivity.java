/*
 * Base activity on the support ActionBarActivity that adds no members.
 */
package com.hs.extra.activities;

import android.support.v7.app.ActionBarActivity;

public class TrackableActivity extends ActionBarActivity {
}
