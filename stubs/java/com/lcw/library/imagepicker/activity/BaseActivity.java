// Stand-in for ImagePicker's BaseActivity (com.lcw.library.imagepicker.activity.BaseActivity):
// sets the layout from bindLayout(), then runs initView, initListener and getData.
package com.lcw.library.imagepicker.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        initView();
        initListener();
        getData();
    }

    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void getData();
}
