/*
 * Common activity base that adds nothing beyond AppCompatActivity.
 */
package com.telritro.coremodule.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AbstractBaseActivity extends AppCompatActivity {
}
