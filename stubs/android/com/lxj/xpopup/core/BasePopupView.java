// Stand-in for XPopup (com.lxj.xpopup): a dialog with a spinning progress bar and a text.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BasePopupView {
    private final Dialog dialog;

    public BasePopupView(Context context, CharSequence text, boolean dismissOnBackPressed) {
        LinearLayout content = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(new ProgressBar(context));
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(pad, 0, 0, 0);
        content.addView(label);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(false);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
