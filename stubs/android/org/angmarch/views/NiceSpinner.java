// Stand-in for NiceSpinner (org.angmarch.views): a text that drops down its android:entries when clicked.
package org.angmarch.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;

public class NiceSpinner extends AppCompatTextView {
    private CharSequence[] entries = new CharSequence[0];
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] values = a.getTextArray(0);
        a.recycle();
        if (values != null && values.length > 0) {
            entries = values;
            setText(entries[0]);
        }
        setOnClickListener(v -> showDropDown());
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public Object getItemAtPosition(int position) {
        return entries[position];
    }

    /** Picking an entry shows it and tells the listener. */
    private void showDropDown() {
        PopupMenu menu = new PopupMenu(getContext(), this);
        // Every entry is listed, including the one shown, while NiceSpinner's own drop-down leaves
        // the selected entry out.
        for (int i = 0; i < entries.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, entries[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            int position = item.getItemId();
            setText(entries[position]);
            if (listener != null) {
                // Passes the spinner, not the clicked row, as the view.
                listener.onItemSelected(this, this, position, position);
            }
            return true;
        });
        menu.show();
    }
}
