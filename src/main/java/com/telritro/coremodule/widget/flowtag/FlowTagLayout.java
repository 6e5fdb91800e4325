/*
 * A LinearLayout with only the (Context, AttributeSet) constructor, so it is built from XML, which
 * supplies its orientation and other settings.
 */
package com.telritro.coremodule.widget.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layout that holds the tags; the flowtag listeners report on it.
 */
public class FlowTagLayout extends LinearLayout {

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
