/*
 * Shared steps for the account tests. The type helpers set text by view id, and tap clicks and
 * then drains the main looper so that validation and toasts have run before anything is asserted.
 * checkSteps applies rows cumulatively: each row fixes the rule the previous row broke, so the
 * next rule in the screen's order becomes the one reported.
 */
package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telritro.wsdj.AppTest;

/** Shared steps of the account tests: typing, tapping and checking each rule's toast. */
abstract class AccountCase extends AppTest {

    static void type(Activity a, int id, String text) { type(a.getWindow().getDecorView(), id, text); }

    static void type(View root, int id, String text) { ((TextView) root.findViewById(id)).setText(text); }

    static void tap(Activity a, int id) { tap(a.getWindow().getDecorView(), id); }

    /**
     * Idling runs what the click posted to the main looper, such as toasts and UI updates; network
     * answers arrive later, which is why the tests also poll with await.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each step {field id, text, toast (string id or text)}: types the text, taps submit, checks the toast. */
    static void checkSteps(View root, int submit, Object[][] steps) {
        for (Object[] s : steps) {
            type(root, (int) s[0], (String) s[1]);
            tap(root, submit);
            // The third element is either a string resource id, resolved through the root view's
            // context, or literal toast text.
            String want = s[2] instanceof Integer ? root.getContext().getString((int) s[2]) : (String) s[2];
            // The typed text goes into the assertion message, so a failing row names itself.
            assertEquals("after \"" + s[1] + "\"", want, toastText());
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
