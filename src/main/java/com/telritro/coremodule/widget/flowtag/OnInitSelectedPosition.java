/*
 * Callback asked whether a tag position starts out selected.
 */
package com.telritro.coremodule.widget.flowtag;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
