package com.yl.vlibrary.base;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the base screen. onCreate sets the content view from intiLayout(), then runs initView()
 * and initData().
 */
public abstract class VBaseActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        initView();
        initData();
    }

    protected abstract int intiLayout();

    protected void initView() {
    }

    protected abstract void initData();
}
