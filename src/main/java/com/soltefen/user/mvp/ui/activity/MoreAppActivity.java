package com.soltefen.user.mvp.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The grid's "more" target; nothing in the code names what it lists, so it is an empty screen.
 */
public class MoreAppActivity extends AppCompatActivity {
}
