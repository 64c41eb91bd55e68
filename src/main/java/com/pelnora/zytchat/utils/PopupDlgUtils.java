/*
 * Builds and shows bottom-anchored picker popups made of scrolling LoopView wheels inside a
 * PopupWindow. The picked row positions, not the label text, go back through OnBtnListener. Each
 * show method fills its label lists, inflates a layout, shows the window, binds one wheel per list
 * and wires the confirm and cancel buttons. Wheel callbacks write into the shared fields
 * select_index and column_N_index, which the confirm handler reads and then zeroes; each show
 * method also zeroes the fields it uses before building its popup. The four-column date picker
 * rebuilds its day wheel through procDaysList whenever the month wheel moves, sizing it with
 * getDayOfMonth.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.widget.WheelView.LoopView;
import com.pelnora.zytchat.widget.WheelView.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PopupDlgUtils
{
	/**
	 * Tag passed to Logger when any of the popups is dismissed.
	 */
	private static final String TAG = PopupDlgUtils.class.getSimpleName();
	
	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares the
	 * index fields below; opening any picker zeroes the columns an earlier picker was tracking.
	 */
	private static PopupDlgUtils instance = null;
	
	/**
	 * Zero-based row of the single wheel in showWeeklyDlg, handed to the one-index onConfirm.
	 */
	private int select_index = 0;
	
	/**
	 * First wheel row. In showEventSignalDlg it is the month row (0 = first month), which is also
	 * the Calendar.MONTH value given to getDayOfMonth. In the three-column pickers it is the day,
	 * weekday or half-day row.
	 */
	private int column_1_index = 0;
	
	/**
	 * Second wheel row: the day in the four-column picker, the hour in the three-column ones.
	 * procDaysList sets it back to 0 whenever it rebuilds the day wheel.
	 */
	private int column_2_index = 0;
	
	/**
	 * Third wheel row: the hour in the four-column picker, the minute in the three-column ones.
	 */
	private int column_3_index = 0;
	
	/**
	 * Fourth wheel row, the minute; only showEventSignalDlg writes and reports it.
	 */
	private int column_4_index = 0;
	
	/**
	 * Stored and returned only through the getter and setter below; each show method takes its
	 * listener as an argument instead.
	 */
	private OnBtnListener onBtnListener = null;

	public static PopupDlgUtils getInstance()
	{
		if(instance==null)
		{
			instance = new PopupDlgUtils();
		}
		
		return instance;
	}
	
	/**
	 * selectMonth is zero-based, as Calendar.MONTH expects, so a month wheel row can be passed
	 * straight in. The year comes from the current date. Example: on the 31st, selectMonth 1 sets
	 * day 1, then February, and returns 28 in a common year or 29 in a leap year. Setting the
	 * month first would roll the date into March and return 31.
	 */
	public int getDayOfMonth(int selectMonth)
	{
		//得到一个日历的实例
		Calendar c = Calendar.getInstance(Locale.CHINA);

		//先设为1号，避免切换月份时日期溢出到下个月
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, selectMonth);
		
		//获取当前月份的实际最大天数
		int maxDays = c.getActualMaximum(Calendar.DATE); 
		
		return maxDays;
	}
	
	/**
	 * Length of the current month, e.g. 30 when called in April.
	 */
	public int getDayOfMonth()
	{
		//得到一个日历的实例
		Calendar c = Calendar.getInstance(Locale.CHINA);
		
		//获取当前月份的最大天数
		int maxDays = c.getActualMaximum(Calendar.DATE); 
		
		return maxDays;
	}
	
	/**
	 * Replaces the day wheel of a view that showEventSignalDlg has already inflated, giving it one
	 * row per day of the zero-based monthIndex in the current year.
	 */
	private void procDaysList( Context context, View view, int monthIndex )
	{
		List<String> daysList = new ArrayList<String>();
		
		int dayOfMonth = getDayOfMonth(monthIndex);
		
		// The old day row may not exist in the new month, e.g. row 30 (day 31) after switching to
		// a 30-day month. Selection therefore restarts at row 0, matching setInitPosition(0)
		// below.
		column_2_index = 0;
		
		String strVal = "";
		
		String dayValue = context.getResources().getString(R.string.zyt_day);
		
		// Rows run from day 1 to dayOfMonth inclusive, so row k is labelled day k+1; February in a
		// common year gives 28 rows.
		for(int index=1; index<(dayOfMonth+1); index++)
		{
			strVal += Common.outputDigit(index) + dayValue;
			
			daysList.add(strVal);
			
			strVal = "";
		}
		
		if(daysList!=null && daysList.size()>0)
		{
			// Looked up in the passed view, so view must be the popup layout that holds
			// loopView_days_select. The listener registered here writes column_2_index, as the one
			// set when the popup was built does.
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_days_select);
			
			loopView.setItems(daysList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_2_index = index;
				}
			});
		}
	}
	
	/**
	 * Four-column month, day, hour and minute picker. It reports rows through the four-index
	 * onConfirm.
	 */
	public void showEventSignalDlg( final Context context, View viewParent, 
			final OnBtnListener listener )
	{
		// Zeroed so that confirming without touching a wheel reports row 0 everywhere, matching
		// each wheel's setInitPosition(0).
		column_1_index = 0;
		column_2_index = 0;
		column_3_index = 0;
		column_4_index = 0;
		
		List<String>	monthsList = new ArrayList<String>();
		
		List<String>	daysList = new ArrayList<String>();
		
		List<String>	hoursList = new ArrayList<String>();
		
		List<String>	minutesList = new ArrayList<String>();
		
		String	strVal = "";
		
		String monthValue = context.getResources().getString(R.string.zyt_month);
		
		String dayValue = context.getResources().getString(R.string.zyt_day);
		
		String hourValue = context.getResources().getString(R.string.zyt_hour);
		
		String minuteValue = context.getResources().getString(R.string.zyt_minute);
		
		// Row i is labelled month i+1, so rows 0 to 11 cover twelve months.
		for(int index=1; index<13; index++)
		{
			strVal += Common.outputDigit(index) + monthValue;
			
			monthsList.add(strVal);
			
			strVal = "";
		}
		
		// The day wheel starts with 31 rows whatever the month. procDaysList resizes it only after
		// the month wheel reports a selection.
		for(int index=1; index<32; index++)
		{
			strVal += Common.outputDigit(index) + dayValue;
			
			daysList.add(strVal);
			
			strVal = "";
		}
		
		// Hours 0 to 23 and minutes 0 to 59 start at zero, so the row number equals the hour or
		// minute itself.
		for(int index=0; index<24; index++)
		{
			strVal += Common.outputDigit(index) + hourValue;
			
			hoursList.add(strVal);
			
			strVal = "";
		}
		
		for(int index=0; index<60; index++)
		{
			strVal += Common.outputDigit(index) + minuteValue;
			
			minutesList.add(strVal);
			
			strVal = "";
		}
		
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService
				( Context.LAYOUT_INFLATER_SERVICE );
		
		// Inflated without a parent; the popup's size comes from the explicit width and height
		// given to PopupWindow below.
		final View view = inflater.inflate
				( R.layout.zyt_view_event_signal_select, null);
		
		// Full width, and as tall as the inflated content.
		final PopupWindow window = 
				new PopupWindow( view, 
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT );
		
		window.setFocusable(true);
		
		window.setOutsideTouchable(true);
		
		// PopupWindow needs a background set for outside touches to dismiss it on older platform
		// releases. ColorDrawable takes a packed ARGB colour int.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		window.setBackgroundDrawable(dw);
		
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		// Shown at the bottom of the window that holds viewParent before the wheels are filled.
		// The wheels are then populated in the same already-attached view.
		window.showAtLocation( viewParent, 
				Gravity.BOTTOM, 0, 0 );
		
		if(monthsList!=null && monthsList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_months_select);
			
			loopView.setItems(monthsList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			// Each month change records the row and rebuilds the day wheel. The rebuild also
			// zeroes column_2_index, so changing month always brings the day back to the first
			// row.
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_1_index = index;
					
					procDaysList(context, view, column_1_index);
				}
			});
		}
		
		if(daysList!=null && daysList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_days_select);
			
			loopView.setItems(daysList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_2_index = index;
				}
			});
		}
		
		if(hoursList!=null && hoursList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_hours_select);
			
			loopView.setItems(hoursList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_3_index = index;
				}
			});
		}
		
		if(minutesList!=null && minutesList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_minutes_select);
			
			loopView.setItems(minutesList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_4_index = index;
				}
			});
		}
		
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        
        confirm.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				// The window is dismissed first, then the listener receives the rows; the fields
				// are zeroed only after it returns. Example: third month, day 15, hour 8, minute
				// 30 gives onConfirm(v, 2, 14, 8, 30).
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onConfirm(v, column_1_index, column_2_index, 
							column_3_index, column_4_index);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
				column_4_index = 0;
			}
        } );
        
        cancel.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				// Cancel reports no rows and clears the same four fields as confirm.
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onCancel(v);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
				column_4_index = 0;
			}
        } );
		
		// Only logs. Closing by an outside touch calls neither listener method and leaves the
		// fields as they are, but the next show method zeroes them before use.
		window.setOnDismissListener(new OnDismissListener()
        {
			@Override
			public void onDismiss()
			{
				Logger.v(TAG, "dismissDlg");
			}
        });
	}
	
	/**
	 * Three-column day-of-month, hour and minute picker with no month wheel. The day wheel always
	 * has 31 rows, and rows go out through the three-index onConfirm.
	 */
	public void showEventByMonthDlg( final Context context, View viewParent, 
			final OnBtnListener listener )
	{
		column_1_index = 0;
		column_2_index = 0;
		column_3_index = 0;
		
		List<String>	daysList = new ArrayList<String>();
		
		List<String>	hoursList = new ArrayList<String>();
		
		List<String>	minutesList = new ArrayList<String>();
		
		String	strVal = "";
		
		String dayValue = context.getResources().getString(R.string.zyt_day);
		
		String hourValue = context.getResources().getString(R.string.zyt_hour);
		
		String minuteValue = context.getResources().getString(R.string.zyt_minute);
		
		// Rows 0 to 30 are labelled days 1 to 31.
		for(int index=1; index<32; index++)
		{
			strVal += Common.outputDigit(index) + dayValue;
			
			daysList.add(strVal);
			
			strVal = "";
		}
		
		for(int index=0; index<24; index++)
		{
			strVal += Common.outputDigit(index) + hourValue;
			
			hoursList.add(strVal);
			
			strVal = "";
		}
		
		for(int index=0; index<60; index++)
		{
			strVal += Common.outputDigit(index) + minuteValue;
			
			minutesList.add(strVal);
			
			strVal = "";
		}
		
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService
				( Context.LAYOUT_INFLATER_SERVICE );
		
		// This layout must provide the days, hours and minutes wheel ids and both button ids; the
		// weekday and half-day pickers inflate it as well.
		final View view = inflater.inflate
				( R.layout.zyt_view_event_month_select, null);
		
		final PopupWindow window = 
				new PopupWindow( view, 
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT );
		
		window.setFocusable(true);
		
		window.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		window.setBackgroundDrawable(dw);
		
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		window.showAtLocation( viewParent, 
				Gravity.BOTTOM, 0, 0 );
		
		if(daysList!=null && daysList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_days_select);
			
			loopView.setItems(daysList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_1_index = index;
				}
			});
		}
		
		if(hoursList!=null && hoursList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_hours_select);
			
			loopView.setItems(hoursList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_2_index = index;
				}
			});
		}
		
		if(minutesList!=null && minutesList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_minutes_select);
			
			loopView.setItems(minutesList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_3_index = index;
				}
			});
		}
		
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        
        confirm.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				// Example: day 1, hour 23, minute 0 gives onConfirm(v, 0, 23, 0).
				if(listener!=null)
				{
					listener.onConfirm(v, column_1_index, column_2_index, 
							column_3_index);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
        
        cancel.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onCancel(v);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
		
		window.setOnDismissListener(new OnDismissListener()
        {
			@Override
			public void onDismiss()
			{
				Logger.v(TAG, "dismissDlg");
			}
        });
	}
	
	/**
	 * Weekday, hour and minute picker that reuses the month-select layout. Its days wheel holds
	 * the seven weekday labels in place of day numbers.
	 */
	public void showEventByWeekDlg( final Context context, View viewParent, 
			final OnBtnListener listener )
	{
		column_1_index = 0;
		column_2_index = 0;
		column_3_index = 0;
		
		List<String>	daysList = new ArrayList<String>();
		
		List<String>	hoursList = new ArrayList<String>();
		
		List<String>	minutesList = new ArrayList<String>();
		
		// Resource ids, resolved to text in the loop below. Their order fixes the mapping: row 0
		// is zyt_week_1 and row 6 is zyt_week_7.
		int	dayValues[] = new int[7];
		dayValues[0] = R.string.zyt_week_1;
		dayValues[1] = R.string.zyt_week_2;
		dayValues[2] = R.string.zyt_week_3;
		dayValues[3] = R.string.zyt_week_4;
		dayValues[4] = R.string.zyt_week_5;
		dayValues[5] = R.string.zyt_week_6;
		dayValues[6] = R.string.zyt_week_7;
		
		String hourValue = context.getResources().getString(R.string.zyt_hour);
		
		String minuteValue = context.getResources().getString(R.string.zyt_minute);
		
		for(int index=0; index<dayValues.length; index++)
		{
			String strVal = context.getResources().getString(dayValues[index]);
			
			daysList.add(strVal);
		}
		
		// Same hour and minute labels as the other pickers, built with a fresh string on each
		// pass.
		for(int index=0; index<24; index++)
		{
			String strVal = Common.outputDigit(index) + hourValue;
			
			hoursList.add(strVal);
		}
		
		for(int index=0; index<60; index++)
		{
			String strVal = Common.outputDigit(index) + minuteValue;
			
			minutesList.add(strVal);
		}
		
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService
				( Context.LAYOUT_INFLATER_SERVICE );
		
		// The same layout as showEventByMonthDlg, so the weekday list goes into the wheel with id
		// loopView_days_select.
		final View view = inflater.inflate
				( R.layout.zyt_view_event_month_select, null);
		
		final PopupWindow window = 
				new PopupWindow( view, 
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT );
		
		window.setFocusable(true);
		
		window.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		window.setBackgroundDrawable(dw);
		
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		window.showAtLocation( viewParent, 
				Gravity.BOTTOM, 0, 0 );
		
		if(daysList!=null && daysList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_days_select);
			
			loopView.setItems(daysList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_1_index = index;
				}
			});
		}
		
		if(hoursList!=null && hoursList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_hours_select);
			
			loopView.setItems(hoursList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_2_index = index;
				}
			});
		}
		
		if(minutesList!=null && minutesList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_minutes_select);
			
			loopView.setItems(minutesList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_3_index = index;
				}
			});
		}
		
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        
        confirm.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					// Example: the zyt_week_3 row, hour 9, minute 15 gives onConfirm(v, 2, 9, 15).
					listener.onConfirm(v, column_1_index, column_2_index, 
							column_3_index);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
        
        cancel.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onCancel(v);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
		
		window.setOnDismissListener(new OnDismissListener()
        {
			@Override
			public void onDismiss()
			{
				Logger.v(TAG, "dismissDlg");
			}
        });
	}
	
	/**
	 * Picker whose first wheel holds two fixed labels, followed by a 12-row hour wheel and a
	 * minute wheel. It reports through the three-index onConfirm.
	 */
	public void showEventByDayDlg( final Context context, View viewParent, 
			final OnBtnListener listener )
	{
		column_1_index = 0;
		column_2_index = 0;
		column_3_index = 0;
		
		List<String>	daysList = new ArrayList<String>();
		
		List<String>	hoursList = new ArrayList<String>();
		
		List<String>	minutesList = new ArrayList<String>();
		
		// Literal labels rather than string resources. Row 0 is the first and row 1 the second.
		String dayValues[] = {"上午", "下午"};
		
		String hourValue = context.getResources().getString(R.string.zyt_hour);
		
		String minuteValue = context.getResources().getString(R.string.zyt_minute);
		
		for(int index=0; index<dayValues.length; index++)
		{
			String strVal = dayValues[index];
					
			daysList.add(strVal);
		}
		
		// Only twelve hour rows, labelled 0 to 11, so the same hour row can appear under either
		// first-column label.
		for(int index=0; index<12; index++)
		{
			String strVal = Common.outputDigit(index) + hourValue;
			
			hoursList.add(strVal);
		}
		
		for(int index=0; index<60; index++)
		{
			String strVal = Common.outputDigit(index) + minuteValue;
			
			minutesList.add(strVal);
		}
		
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService
				( Context.LAYOUT_INFLATER_SERVICE );
		
		final View view = inflater.inflate
				( R.layout.zyt_view_event_month_select, null);
		
		final PopupWindow window = 
				new PopupWindow( view, 
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT );
		
		window.setFocusable(true);
		
		window.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		window.setBackgroundDrawable(dw);
		
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		window.showAtLocation( viewParent, 
				Gravity.BOTTOM, 0, 0 );
		
		if(daysList!=null && daysList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_days_select);
			
			loopView.setItems(daysList);
			
			loopView.setInitPosition(0);
			// setNotLoop is applied to this two-row wheel only; the hour and minute wheels here
			// keep their default mode.
			loopView.setNotLoop();
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_1_index = index;
				}
			});
		}
		
		if(hoursList!=null && hoursList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_hours_select);
			
			loopView.setItems(hoursList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_2_index = index;
				}
			});
		}
		
		if(minutesList!=null && minutesList.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_minutes_select);
			
			loopView.setItems(minutesList);
			
			loopView.setInitPosition(0);
			loopView.setTextSize(Common.Sp2Px(context, 10));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					column_3_index = index;
				}
			});
		}
		
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        
        confirm.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					// Example: second label, hour row 11, minute 59 gives onConfirm(v, 1, 11, 59).
					listener.onConfirm(v, column_1_index, column_2_index, 
							column_3_index);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
        
        cancel.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onCancel(v);
				}
				
				column_1_index = 0;
				column_2_index = 0;
				column_3_index = 0;
			}
        } );
		
		window.setOnDismissListener(new OnDismissListener()
        {
			@Override
			public void onDismiss()
			{
				Logger.v(TAG, "dismissDlg");
			}
        });
	}
	
    /**
     * One-column picker over caller-supplied labels. It reports the chosen row through the
     * one-index onConfirm, and the caller maps it back with listItems.get(row).
     */
    public void showWeeklyDlg( final Context context, View viewParent, 
	    		List<String> listItems, 
	    		final OnBtnListener listener )
    {
    	LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService
				( Context.LAYOUT_INFLATER_SERVICE );
		
		final View view = inflater.inflate
				( R.layout.zyt_view_weekly_select, null);
		
		// Zeroed before showing, so confirming without scrolling reports the first item.
		select_index = 0;
		
		final PopupWindow window = 
				new PopupWindow( view, 
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT );
		
		window.setFocusable(true);
		
		window.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		window.setBackgroundDrawable(dw);
		
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		window.showAtLocation( viewParent, 
				Gravity.BOTTOM, 0, 0 );
		
		// With a null or empty list the wheel is left unfilled, and confirm still reports row 0.
		if(listItems!=null && listItems.size()>0)
		{
			final LoopView loopView = 
				(LoopView) view.findViewById(R.id.loopView_weekly_select);
			
			loopView.setItems(listItems);
			
			loopView.setInitPosition(0);
			loopView.setNotLoop();
			// Larger text than the date pickers, which all use 10.
			loopView.setTextSize(Common.Sp2Px(context, 12));
			
			loopView.setListener(new OnItemSelectedListener()
			{
				public void onItemSelected(int index)
				{
					select_index = index;
				}
			});
		}
		
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        
        confirm.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					// Example: picking the third item of listItems gives onConfirm(v, 2).
					listener.onConfirm(v, select_index);
				}
				
				select_index = 0;
			}
        } );
        
        cancel.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				window.dismiss();
				
				if(listener!=null)
				{
					listener.onCancel(v);
				}
				
				select_index = 0;
			}
        } );
		
		window.setOnDismissListener(new OnDismissListener()
        {
			@Override
			public void onDismiss()
			{
				Logger.v(TAG, "dismissDlg");
			}
        });
    }
    
    public OnBtnListener getOnBtnListener()
	{
		return onBtnListener;
	}

	public void setOnBtnListener(OnBtnListener onBtnListener)
	{
		this.onBtnListener = onBtnListener;
	}

	/**
	 * Each picker calls the onConfirm overload that matches its column count. showWeeklyDlg uses
	 * the one-index form; the month, week and day pickers use three; showEventSignalDlg uses four.
	 * An implementation must supply all three overloads and onCancel.
	 */
	public interface OnBtnListener
    {
		public abstract void onConfirm( View v, 
    			int select_index );
    	
		public abstract void onConfirm( View v, 
    			int select_index1, int select_index2,
    			int select_index3 );
		
		public abstract void onConfirm( View v, 
    			int select_index1, int select_index2,
    			int select_index3, int select_index4 );
    	
    	/**
    	 * Called only from a cancel button, never when the popup closes by an outside touch.
    	 */
    	public abstract void onCancel( View v );
    }
}
