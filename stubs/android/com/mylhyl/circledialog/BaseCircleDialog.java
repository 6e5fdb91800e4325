// Stand-in for CircleDialog's BaseCircleDialog: a DialogFragment with title, subtitle, text and buttons built in code.
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) { // recreated by the system: the listeners are gone, so close
            builder = new CircleDialog.Builder();
            dismissAllowingStateLoss();
        }
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(builder.cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);
        root.setPadding(0, (int) (16 * dp), 0, 0);
        addText(root, builder.title, 18, builder.titleColor, true);
        addText(root, builder.subTitle, 14, Color.GRAY, false);
        addText(root, builder.text, 16, builder.textColor, false);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setPadding(0, (int) (8 * dp), 0, 0);
        addButton(buttons, builder.negative, builder.negativeListener, Color.GRAY);
        addButton(buttons, builder.positive, builder.positiveListener, 0xFF007AFF);
        root.addView(buttons);
        return root;
    }

    private void addText(LinearLayout root, String text, int sp, int color, boolean bold) {
        if (text == null) return;
        TextView tv = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tv);
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener listener, int color) {
        if (text == null) return;
        TextView button = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(0, pad, 0, pad);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismissAllowingStateLoss();
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * builder.width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
