/*
 * Hosts a two-pane screen whose top pane shows either a start page or a result page and whose
 * bottom pane always holds a button fragment. onCreate shows the start state using the launching
 * Intent. When a launched activity returns, onActivityResult picks the result state on RESULT_OK
 * and otherwise goes back to the start state with the returned code stored under
 * EXTRA_RESULT_CODE. switchFragment reuses one instance per fragment type, merges the Intent's
 * extras into that fragment's arguments, tags the Intent with the state for the bottom fragment
 * and commits both replacements in one transaction.
 */
package com.telritro.wsdj.live_detection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telritro.wsdj.R;
import com.telritro.wsdj.live_detection.fragment.BottomButtonFragment;
import com.telritro.wsdj.live_detection.fragment.ResultFragment;
import com.telritro.wsdj.live_detection.fragment.StartPageFragment;

public class DetectorActivity extends FragmentActivity {

    /**
     * Key under which a non-OK result code is handed back to the start page.
     */
    public static final String EXTRA_RESULT_CODE = "extra_result_code";

    /**
     * State values passed to switchFragment; the chosen value is also written into the bottom
     * fragment's extras.
     */
    public static final int STATE_START = 0;
    public static final int STATE_RESULT = 1;

    private StartPageFragment mStartPageFragment = null;
    private BottomButtonFragment mBottomButtonFragment = null;
    private ResultFragment mResultFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must be called before setContentView, otherwise the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detection);

        switchFragment(STATE_START, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switchFragment(STATE_RESULT, data);
        } else {
            // A non-OK result can arrive with null data, so a fresh Intent is made to carry the
            // code; for example, RESULT_CANCELED (0) ends up under EXTRA_RESULT_CODE.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra(EXTRA_RESULT_CODE, resultCode);
            switchFragment(STATE_START, data);
        }
    }

    private void switchFragment(int state, Intent intent) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        switch (state) {
            case STATE_START: {
                if (mStartPageFragment == null) {
                    mStartPageFragment = new StartPageFragment();
                }
                setFragmentArguments(mStartPageFragment, intent);
                transaction.replace(R.id.layout_top, mStartPageFragment);
                break;
            }
            case STATE_RESULT: {
                if (mResultFragment == null) {
                    mResultFragment = new ResultFragment();
                }
                setFragmentArguments(mResultFragment, intent);
                transaction.replace(R.id.layout_top, mResultFragment);
                break;
            }
            default:
                break;
        }

        // The bottom fragment is replaced in every state, so it is created once and then reused.
        if (mBottomButtonFragment == null) {
            mBottomButtonFragment = new BottomButtonFragment();
        }

        if (intent == null) {
            intent = new Intent();
        }
        // In the start state reached from onCreate, this writes into the activity's own launching
        // Intent.
        intent.putExtra(BottomButtonFragment.EXTRA_STATE, state);
        setFragmentArguments(mBottomButtonFragment, intent);
        transaction.replace(R.id.layout_bottom, mBottomButtonFragment);
        // Lets the commit go through even after state was saved, for example from
        // onActivityResult, but the change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void setFragmentArguments(Fragment fragment, Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // Extras are merged only into an arguments Bundle already on the fragment, and same-named
        // keys are overwritten; a fragment with null arguments is left unchanged.
        if (fragment.getArguments() == null) {
            return;
        }

        fragment.getArguments().putAll(bundle);
    }
}
