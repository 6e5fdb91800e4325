/*
 * Gives every fragment an empty arguments Bundle at construction, so callers can always add values
 * to it.
 */
package com.telritro.wsdj.live_detection.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class AbstractFragment extends Fragment {

    public AbstractFragment() {
        setArguments(new Bundle());
    }

}
