/*
 * Callback receiving the list of currently selected tag positions.
 */
package com.telritro.coremodule.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
