// Stand-in for XPopup (com.lxj.xpopup): builds the loading popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public BasePopupView asLoading(CharSequence text) {
            return new BasePopupView(context, text, dismissOnBackPressed);
        }
    }
}
