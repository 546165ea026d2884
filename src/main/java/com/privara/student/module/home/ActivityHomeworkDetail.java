/*
 * Screen that only inflates the homework detail layout and holds no logic of its own.
 */
package com.privara.student.module.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privara.student.R;

/**
 * 作业详情
 */
public class ActivityHomeworkDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
    }
}
