/*
 * Shows the about screen: it inflates a fixed layout and, in init, hides the centered title, shows
 * a left-aligned about title and enables the back control, while the click, HTTP callback and
 * network hooks do nothing.
 */
package com.pelnora.zytchat.ui;

import android.view.View;

import com.pelnora.zytchat.R;

public  class AbautActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_abaut);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void init() {
        // The centered title is hidden first so that only the left-aligned title shows.
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_about));
        setLeftBack(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initHttpCallBack() {

    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }
}
