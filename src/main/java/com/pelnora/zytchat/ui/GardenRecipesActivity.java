/*
 * Shows one day's meals fetched from the server, where the day is chosen on two wheels: one for
 * last, this or next week and one for the weekday. Each wheel change updates weekIndex or dayIndex
 * and calls postGetFoodInfo. That method turns the two offsets into a yyyyMMdd date relative to
 * now and sends it with the session id. The reply comes back through onCallbackListener, and
 * procGetFoodInfoSucc rebuilds the meal rows. init starts on today's weekday and sends the first
 * query; failures and errors only show a toast.
 */
package com.pelnora.zytchat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.RecipsInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetFarmRecipesResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget.WeelWeekPicker;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget.WeelWeekTitlePicker;

import java.util.Date;
import java.util.List;

public class GardenRecipesActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private WeelWeekTitlePicker hori_week_title;
    private WeelWeekPicker hori_week_day;
    private LinearLayout layout_food_info;
    private HttpCallback<GetFarmRecipesResponse> callBack;
    /**
     * Week offset from the current week: -1, 0 or 1, set from the title wheel's position.
     */
    private int weekIndex = 0;
    /**
     * Selected weekday on the day wheel. Its difference from dayCurIndex is the day offset within
     * the chosen week.
     */
    private int dayIndex = 0;
    private int dayCurIndex = 0;
    private boolean isInitWeelSelect = true;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_garden_reipes);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void findView() {
        hori_week_title = (WeelWeekTitlePicker) findViewById(R.id.hori_week_title);
        hori_week_day = (WeelWeekPicker) findViewById(R.id.hori_week_day);
        layout_food_info = (LinearLayout) findViewById(R.id.layout_food_info);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_garden_recipes));
        setLeftBack(View.VISIBLE);

        Date date = new Date();
        // postGetFoodInfo compares the day wheel position with this value, so both use
        // Date.getDay's numbering of 0 for Sunday through 6 for Saturday.
        dayCurIndex = date.getDay();
        if(dayCurIndex == 7){
            dayCurIndex = 0 ;
        }
        // Starting on today makes the first query ask for today's date, a day offset of 0.
        dayIndex = dayCurIndex;

        //查询食谱
        postGetFoodInfo();
    }

    @Override
    protected void setListener() {
        hori_week_title.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position, String data) {
                // Position 0 is the previous week and position 2 the next; any other position,
                // including 1, means the current week.
                if(position == 0){
                    weekIndex = -1;
                }else if(position == 2){
                    weekIndex = 1;
                }else {
                    weekIndex = 0;
                }

                postGetFoodInfo();
            }

            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        hori_week_day.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position, String data) {
                // The wheel position is used directly as the weekday, on the same scale as
                // dayCurIndex.
                dayIndex = position;
                postGetFoodInfo();
            }

            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initHttpCallBack() {
        // The command id tags each reply, and procSucc dispatches on it.
        callBack = new HttpCallback<GetFarmRecipesResponse>(HttpCallbackCmd.GET_FARM_RECIPSE_CALLBACK_CMD, GetFarmRecipesResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

    }

    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String errCode) {
            procError(command, errCode);
            return false;
        }
    };

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_FARM_RECIPSE_CALLBACK_CMD:
                procGetFoodInfoSucc((GetFarmRecipesResponse) response);
                break;

            default:
                break;
        }
    }

    private void procGetFoodInfoSucc(GetFarmRecipesResponse response) {
        List<RecipsInfo> list = response.getBody();
        // A non-empty body replaces all rows with one item view per RecipsInfo, filled with its
        // three meal fields.
        if (list != null && list.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View view;
            if(layout_food_info.getChildCount() > 0){
                // Old rows are removed first, so an earlier day's results do not stay on screen.
                layout_food_info.removeAllViews();
            }
            for (RecipsInfo recipsInfo : list) {
                // The row is inflated without a parent, so addView gives it the container's
                // default layout params.
                view = inflater.inflate(R.layout.zyt_view_food_info_item, null);
                TextView tv_content1 = (TextView)view.findViewById(R.id.tv_content1);
                TextView tv_content2 = (TextView)view.findViewById(R.id.tv_content2);
                TextView tv_content3 = (TextView)view.findViewById(R.id.tv_content3);

                tv_content1.setText(recipsInfo.getForbreakfast());
                tv_content2.setText(recipsInfo.getLunch());
                tv_content3.setText(recipsInfo.getDinner());
                layout_food_info.addView(view);
            }


        }else{
            // The same clearing applies when the result is empty.
            if(layout_food_info.getChildCount() > 0){
                layout_food_info.removeAllViews();
            }

            // An empty or null body still leaves one row with empty texts, built with the inflater
            // from setLayout; a toast then reports that no recipes exist.
            View view = inflater.inflate(R.layout.zyt_view_food_info_item, null);
            TextView tv_content1 = (TextView)view.findViewById(R.id.tv_content1);
            TextView tv_content2 = (TextView)view.findViewById(R.id.tv_content2);
            TextView tv_content3 = (TextView)view.findViewById(R.id.tv_content3);

            tv_content1.setText("");
            tv_content2.setText("");
            tv_content3.setText("");
            layout_food_info.addView(view);

            showToast(getResString(R.string.zyt_get_garden_recipes_isnot_exist));
        }
    }


    private void procFailed(int command) {
        showToast(getResString(R.string.zyt_get_farminfo_failed));
    }

    private void procError(int command, String errCode) {
        showToast(getResString(R.string.zyt_get_farminfo_failed));
    }

    /**
     * Nothing is sent when getUserInfo returns null.
     */
    private void postGetFoodInfo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            Date date = new Date();
            // Shifts now by whole weeks, then by days. For example, with today Wednesday (3),
            // weekIndex 1 and dayIndex 1: now + 7 days + (1 - 3) days = now + 5 days, which is
            // next week's Monday.
            Long realTime = (date.getTime() + weekIndex*7*24*3600*1000) + (dayIndex - dayCurIndex)*24*3600*1000;
            // The yyyyMMdd pattern drops the time of day, so only the calendar day is sent.
            String dateTime = Common.formatToReleaeTime(new Date(realTime), "yyyyMMdd");
            HttpEngine.getInstance().getFarmRecipes(
                    userInfo.getUsessionid(),
                    dateTime,
                    this.callBack);
        }
    }
}
