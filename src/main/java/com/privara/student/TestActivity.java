/*
 * Bare activity that only runs the framework's creation step and sets no content view.
 */
package com.privara.student;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class TestActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
