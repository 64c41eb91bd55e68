/*
 * Shows feedback results for one event as three pages in a pager that cannot be swiped, and only
 * the three tab buttons switch between them. setLayout reads the event id and the feedback content
 * from the launching intent. findView then passes both to one FeedbackResultFragment per page,
 * together with the page index 0, 1 or 2, so these fields must be set before the fragments are
 * built. A tap maps the button id to that index, restyles all three buttons through procSwitchBtn,
 * then moves the pager to the matching page.
 */
package com.pelnora.zytchat.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.MyViewPagerAdapter;
import com.pelnora.zytchat.fragments.FeedbackResultFragment;
import com.pelnora.zytchat.http.data.FeedbackContent;
import com.pelnora.zytchat.widget.MyViewPager;

import java.util.ArrayList;

/**
 * Description:反馈结果界面</br>
 */
public class FeedbackResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The order of these buttons in procSwitchBtn matches the pager indexes 0, 1 and 2.
	 */
	Button btn_normal;
	Button btn_excption;
	Button btn_not_feedback;
    private MyViewPager viewPager;

	private FeedbackResultFragment normalFeedbackResultFragment;
	private FeedbackResultFragment expFeedbackResultFragment;
    private FeedbackResultFragment notFeedbackResultFragment;
	/**
	 * Pages in pager order: index i is the page shown when button i is tapped.
	 */
	private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();

	String eventId;
	FeedbackContent feedbackContent;

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_feedback_result);
		// These are read here so they are set before findView hands them to the fragments.
		eventId = getIntent().getStringExtra("string_data");
        feedbackContent = (FeedbackContent) getIntent().getExtras().getSerializable(" serializable_data");
	}

	@Override
	protected void findView() {
		btn_normal = (Button)findViewById(R.id.btn_sw0);
		btn_excption = (Button)findViewById(R.id.btn_sw1);
		btn_not_feedback = (Button)findViewById(R.id.btn_sw2);

		// The third argument is the page index, the same value onClick passes to setCurrentItem.
		normalFeedbackResultFragment = new FeedbackResultFragment(eventId,feedbackContent,0);
		expFeedbackResultFragment = new FeedbackResultFragment(eventId,feedbackContent,1);
        notFeedbackResultFragment = new FeedbackResultFragment(eventId,feedbackContent,2);

		fragmentArrayList.add(normalFeedbackResultFragment);
		fragmentArrayList.add(expFeedbackResultFragment);
        fragmentArrayList.add(notFeedbackResultFragment);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),fragmentArrayList));
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With swiping off, pages change only through the buttons, which keeps the styles from
        // procSwitchBtn in step with the visible page.
        viewPager.setScrollEnabled(false);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_feedback_result));
		setLeftBack(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		btn_normal.setOnClickListener(this);
		btn_excption.setOnClickListener(this);
		btn_not_feedback.setOnClickListener(this);
	}

    @Override
    public void initHttpCallBack() {

    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
	public void onClick(View v) {
		int index = 0;
		switch(v.getId()){
		case R.id.btn_sw0:
			index = 0;
			break;
		case R.id.btn_sw1:
			index = 1;
			break;
        case R.id.btn_sw2:
            index = 2;
            break;

		// Any other id returns before restyling or paging.
		default:
			return;
		}
		// The buttons are restyled first, then the pager moves. For example, tapping btn_sw1 gives
		// index 1: button 1 gets white text on its focused background, the other two get blue
		// text, and the second fragment is shown.
		procSwitchBtn(index);
		viewPager.setCurrentItem(index);
	}

	/**
	 * Gives the button at item its focused background and white text, and each other button its
	 * unfocused background and blue text. Each button has its own pair of drawables, chosen by its
	 * position in fcsbg and ufcsbg.
	 */
	private void procSwitchBtn(int item){
		View[] views = new View[]{btn_normal,btn_excption,btn_not_feedback};
		int[] fcsbg = new int[]{R.drawable.zyt_selector_swbtn_fcs_bg,R.drawable.zyt_selector_swbtn_fcs_bg2,R.drawable.zyt_selector_swbtn_fcs_bg1};
		int[] ufcsbg = new int[]{R.drawable.zyt_selector_swbtn_unfcs_bg,R.drawable.zyt_selector_swbtn_ufcs_bg2,R.drawable.zyt_selector_swbtn_unfcs_bg1};
		// The bound 3 is the length of views, fcsbg and ufcsbg.
		for(int index=0;index<3;index++){
			Button btn = (Button)views[index];
			int bg;
			int color;
			if(index==item){
				bg = fcsbg[index];
				color = R.color.zyt_white;
			}else{
				bg = ufcsbg[index];
				color = R.color.zyt_blue;
			}
			btn.setBackgroundResource(bg);
			btn.setTextColor(getResources().getColor(color));
		}
	}

    /**
     * Every callback is empty; pages are changed only from onClick.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
