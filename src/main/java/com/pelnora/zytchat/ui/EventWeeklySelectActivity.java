/*
 * Screen that only sets the zyt_activity_event_weekly_select layout; each BaseActivity hook and
 * the click handler here has an empty body.
 */
package com.pelnora.zytchat.ui;

import android.view.View;

import com.pelnora.zytchat.R;

public class EventWeeklySelectActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_event_weekly_select);
    }

    @Override
    public void initHttpCallBack() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View view) {

    }
}
