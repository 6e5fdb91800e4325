/*
 * Callback reporting which tag view in a layout was clicked.
 */
package com.telritro.coremodule.widget.flowtag;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
