/*
 * Lets the user pick search conditions from three tabs (role, class and label), each a
 * SelectItemFragment in a ViewPager, and returns the picks to the caller. The three fragments
 * report checks through one shared listener. That listener keeps selectAddList, copies of
 * LabelInfo with unique label ids, which the horizontal chip list displays and can delete from.
 * The fragments call onItemIsChecked to draw their state, so after a chip is deleted the visible
 * fragment is refreshed. The buttons switch pages and highlight the active one, and the right
 * title button returns the selection with a result code before finishing.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.MyViewPagerAdapter;
import com.pelnora.zytchat.adapter.SearchConditionAdapter;
import com.pelnora.zytchat.fragments.SelectItemFragment;
import com.pelnora.zytchat.http.data.LabelInfo;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.widget.HorizontalListView;
import com.pelnora.zytchat.widget.MyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFriendActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_role;

    private Button btn_class;

    private Button btn_label;

    private MyViewPager view_pager;

    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Index of the visible page (0 role, 1 class, 2 label), matching the order of
     * fragmentArrayList and of the buttons.
     */
    private int curSelectFragment = 0;

    private SelectItemFragment roleSelectItemFragment = null;

    private SelectItemFragment classSelectItemFragment = null;

    private SelectItemFragment labelSelectItemFragment = null;

    /**
     * Passed to each SelectItemFragment to choose its item type.
     */
    private static final int SELECT_FREIEDND_TYPE_ROLE = 1;

    private static final int SELECT_FREIEDND_TYPE_CLASS = 2;

    private static final int SELECT_FREIEDND_TYPE_LABEL = 3;

    private HorizontalListView hori_listview_search_condition;

    /**
     * Selected conditions, shared with the chip adapter and returned to the caller; label ids are
     * unique in it.
     */
    private List<LabelInfo> selectAddList = new ArrayList<>();

    private SearchConditionAdapter searchConditionAdapter;

    private SelectItemFragment.OnAddSelectItemListener onAddSelectItemListener = new SelectItemFragment.OnAddSelectItemListener() {
        @Override
        public void onAddItem(boolean isChecked, LabelInfo itemId) {
            // Reports that arrive while a button-triggered page switch is pending are dropped.
            if (!pageChanging) {
                int postion = getItemPostion(itemId.getLableid());
                // A checked id not yet present is added as a copy of its id, name and type. An id
                // already present is removed whatever isChecked says, so even a checked report for
                // an existing id drops it.
                if (isChecked && postion == -1) {
                    LabelInfo item = new LabelInfo();
                    item.setLableid(itemId.getLableid());
                    item.setLablename(itemId.getLablename());
                    item.setLabelType(itemId.getLabelType());
                    selectAddList.add(item);
                    searchConditionAdapter.refresh(selectAddList);
                } else if (postion != -1) {
                    // Bounds check before remove(int), since postion came from the same list.
                    if (selectAddList.size() > 0 && postion < selectAddList.size()) {
                        selectAddList.remove(postion);
                        searchConditionAdapter.refresh(selectAddList);
                    }
                }
            }
        }

        @Override
        public boolean onItemIsChecked(String labelId) {
            // Fragments use this to draw their checkboxes, so it has to match selectAddList
            // exactly; matching is by label id.
            if (selectAddList.size() > 0) {
                for (LabelInfo labelInfo : selectAddList) {
                    if (labelId.equals(labelInfo.getLableid())) {
                        return true;
                    }
                }
            }

            return false;
        }
    };

    private boolean pageChanging = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The page has settled, so item reports count again.
            pageChanging = false;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_select_friend);
    }

    private LinearLayout layout_search_codition;

    @Override
    protected void findView() {
        btn_role = (Button) findViewById(R.id.btn_role);
        btn_class = (Button) findViewById(R.id.btn_class);
        btn_label = (Button) findViewById(R.id.btn_label);

        // Fragments are added in role, class, label order, and curSelectFragment and the button
        // indexes rely on this order.
        roleSelectItemFragment = new SelectItemFragment(SELECT_FREIEDND_TYPE_ROLE);
        classSelectItemFragment = new SelectItemFragment(SELECT_FREIEDND_TYPE_CLASS);
        labelSelectItemFragment = new SelectItemFragment(SELECT_FREIEDND_TYPE_LABEL);

        fragmentArrayList.add(roleSelectItemFragment);
        fragmentArrayList.add(classSelectItemFragment);
        fragmentArrayList.add(labelSelectItemFragment);

        view_pager = (MyViewPager) findViewById(R.id.view_pager);
        view_pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList));
        view_pager.setOnPageChangeListener(pageChangeListener);
        view_pager.setScrollEnabled(false);

        layout_search_codition = (LinearLayout) findViewById(R.id.layout_search_codition);
        hori_listview_search_condition = (HorizontalListView) findViewById(R.id.hori_listview_search_condition);
        // The adapter gets the same list instance, and every change is followed by refresh with
        // that list.
        searchConditionAdapter = new SearchConditionAdapter(this, selectAddList);
        hori_listview_search_condition.setAdapter(searchConditionAdapter);
    }

    @Override
    protected void init() {
        // Title bar: the left title and back arrow are shown, the middle title is hidden, and the
        // right button is labelled confirm.
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_select_friend));
        setLeftBack(View.VISIBLE);
        setTvRightTitle(getResString(R.string.zyt_confirm));
        setTvRight(View.VISIBLE);
    }

    @Override
    public void onTvRight(View view) {
        Intent newIntent = new Intent();
        Bundle bundle = new Bundle();
        // The cast works because the list is an ArrayList. The caller must read the key including
        // its leading space.
        bundle.putSerializable(" serializable_data", (Serializable) selectAddList);

        newIntent.putExtras(bundle);
        // Returns with Constants.INTENT_RESULT_CMD_RESULT_CODE rather than RESULT_OK, so the
        // caller has to check for that code.
        setResult(Constants.INTENT_RESULT_CMD_RESULT_CODE, newIntent);
        finish();
    }

    @Override
    protected void setListener() {
        btn_role.setOnClickListener(this);
        btn_class.setOnClickListener(this);
        btn_label.setOnClickListener(this);
        roleSelectItemFragment.setOnAddSelectItemListener(onAddSelectItemListener);
        classSelectItemFragment.setOnAddSelectItemListener(onAddSelectItemListener);
        labelSelectItemFragment.setOnAddSelectItemListener(onAddSelectItemListener);
        searchConditionAdapter.setOnDelItemListener(new SearchConditionAdapter.OnDelItemListener() {
            @Override
            public void onDelItem(int postion) {
                // Only the visible fragment is refreshed, so its checkboxes drop the deleted item;
                // the other two fragments are not refreshed here.
                if (selectAddList.size() > 0) {
                    if (postion < selectAddList.size()) {
                        selectAddList.remove(postion);
                        searchConditionAdapter.refresh(selectAddList);
                        if (curSelectFragment == 0) {
                            roleSelectItemFragment.refresh();
                        } else if (curSelectFragment == 1) {
                            classSelectItemFragment.refresh();
                        } else if (curSelectFragment == 2) {
                            labelSelectItemFragment.refresh();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {

    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    /**
     * 获取Item的位置
     *
     * @param labelId
     * @return
     */
    private int getItemPostion(String labelId) {
        // Linear search that returns the list index. For ids a, b, c, looking up b gives 1, and an
        // absent id gives -1.
        int index = 0;

        if (selectAddList.size() > 0) {
            for (LabelInfo labelInfo : selectAddList) {
                if (labelInfo.getLableid().equals(labelId)) {
                    return index;
                } else {
                    index += 1;
                }
            }
        }

        return -1;
    }

    @Override
    public void onClick(View v) {
        // Parallel arrays: index i is both the button and its page.
        int[] idArray = new int[]{R.id.btn_role, R.id.btn_class, R.id.btn_label};
        View[] views = new View[]{btn_role, btn_class, btn_label};
        // Stays at page 0 if the clicked id matches none of the three buttons.
        int selItem = 0;
        for (int i = 0; i < views.length; i++) {
            int bg;
            int color;
            // The clicked button gets bg2 with white text, and the others get bg3 with blue text.
            if (v.getId() == idArray[i]) {
                bg = R.drawable.zyt_selector_btn_bg2;
                color = getResources().getColor(R.color.zyt_white);
                selItem = i;
            } else {
                bg = R.drawable.zyt_selector_btn_bg3;
                color = getResources().getColor(R.color.zyt_blue);
            }

            Button btn = (Button) views[i];
            btn.setBackgroundResource(bg);
            btn.setTextColor(color);
        }

        //移动到第几页
        curSelectFragment = selItem;
        // Set before setCurrentItem so add/remove reports fired while the page switches are
        // ignored. onPageSelected clears it, and it fires only when the page really changes.
        pageChanging = view_pager.getCurrentItem() != selItem;
        view_pager.setCurrentItem(selItem);
    }

    @Override
    public void setTvRightTitle(String title) {
        super.setTvRightTitle(title);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }
}
