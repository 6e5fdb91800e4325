package com.telritro.coremodule.widget.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tag layout the flowtag listeners name.
 */
public class FlowTagLayout extends LinearLayout {

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
