/*
 * Feeds a list or grid of praise entries. It shows a heart cell with a count, then user avatars,
 * then, once the list has more than six entries, a tail cell that expands or collapses the rest.
 * getCount works out how many cells exist and records in needDispEndItems whether the tail cell is
 * needed. getView reads that flag, so the view must ask for the count before it asks for views, as
 * adapter views do. Tapping the tail cell flips extendList and calls refresh, which redraws with
 * the same list; avatars load through the shared ImageLoader with options built once in the
 * constructor.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public class UserDingAdapter extends BaseAdapter {
	
	private Context context;
	private List<PraiseInfo> list;
	private LayoutInflater inflater;
	/**
	 * Starts collapsed; setExtendList or a tap on the tail cell changes it.
	 */
	private boolean extendList = false;
	private boolean needDispEndItems=false;
	private final int MaxItems = 6;
	/**
	 * Offset added to every count and cell position; it stays 0 in the code shown, so cell n maps
	 * to list entry n.
	 */
	private int moreItems = 0;
	private DisplayImageOptions options;
	
	public UserDingAdapter(Context context, List<PraiseInfo> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		initDisplayImageOptions();
	}
	
	public void setExtendList(boolean extend){
		extendList = extend;
	}
	
	public void refresh(List<PraiseInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Entry 0 is never drawn as an avatar, because its slot is the heart cell. With 10 entries
	 * collapsed this gives 6+1+0 = 7 cells (heart, five avatars, tail); expanded it gives 10+1 =
	 * 11 (heart, nine avatars, tail); with 4 entries it gives 4 cells and no tail. A null list
	 * gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (list != null) {
			if(list.size() > MaxItems){
				needDispEndItems=true;
				count = extendList ? (list.size() + 1 + moreItems) : (MaxItems+1+moreItems);
			}else{
				needDispEndItems=false;
				count = list.size()+moreItems;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the list, such as the tail cell, yield null.
		return list != null ? (position < list.size()?list.get(position):null) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zyt_user_ding_list_item, null);
			holder.layout_ding_list_item = (LinearLayout)convertView.findViewById(R.id.layout_ding_list_item);
			holder.img_heart = (ImageView)convertView.findViewById(R.id.img_heart); 
			holder.img_user_header = (ImageView)convertView.findViewById(R.id.img_user_header);
			holder.tv_ding_nums = (TextView)convertView.findViewById(R.id.tv_ding_nums);
			// Captured at inflation, before any branch below shrinks the text, so the heart cell
			// can restore it in pixels.
			holder.defaultTextSize = holder.tv_ding_nums.getTextSize();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if(holder != null) {
			// Only the toggle cell below sets a click listener again.
			holder.layout_ding_list_item.setOnClickListener(null);
			if(position == 0) {
				holder.img_heart.setImageResource(R.mipmap.zyt_have_ding);
				// A recycled tail cell may still carry its small text size, so the size is reset
				// here.
				holder.tv_ding_nums.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
				holder.img_user_header.setVisibility(View.GONE);
				holder.img_heart.setVisibility(View.VISIBLE);
				if (list.size() > 1) {
					holder.tv_ding_nums.setVisibility(View.VISIBLE);
					// The count leaves out entry 0: a list of 10 shows 9, and a single entry shows
					// no number.
					holder.tv_ding_nums.setText(String.valueOf(list.size()-1));
				}else{
					holder.tv_ding_nums.setVisibility(View.GONE);
				}
			} else {
				// The tail cell is position 6 when collapsed, or list.size() when expanded, which
				// is the last cell of the count from getCount.
				if (needDispEndItems && ((!extendList && position == MaxItems+moreItems) ||
						extendList && position == list.size() + moreItems)){
					holder.img_heart.setVisibility(View.GONE);
					holder.img_user_header.setVisibility(View.GONE);
					holder.tv_ding_nums.setVisibility(View.VISIBLE);
					if (extendList){
						holder.tv_ding_nums.setText(context.getResources().getString(
								R.string.zyt_hide_list));
					}else{
						holder.tv_ding_nums.setText(context.getResources().getString(
								R.string.zyt_extend_list));
					 }
					// The label is set to 6 sp converted to pixels, smaller than the heart count
					// text.
					holder.tv_ding_nums.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.Sp2Px(context,6));
					holder.layout_ding_list_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							procExtendList();
						}
					});
				}else {
					// Entry index equals position while moreItems is 0, so when collapsed,
					// positions 1 to 5 show entries 1 to 5.
					PraiseInfo info = list.get(position-moreItems);
					holder.tv_ding_nums.setVisibility(View.GONE);
					holder.img_heart.setVisibility(View.GONE);
					holder.img_user_header.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(info.getUserlogourl().trim(),
							holder.img_user_header, options);
				}
			}
		}
		return convertView;
	}
	
	private void procExtendList(){
		extendList = !extendList;
		// Passes the same list only to trigger notifyDataSetChanged, which redraws with the new
		// count.
		refresh(list);
	}
	
	private class ViewHolder {
		private LinearLayout layout_ding_list_item;
		private ImageView img_heart;
		private ImageView img_user_header;
		private TextView tv_ding_nums;
		private float defaultTextSize;
	}

	/**
	 * Shows the default image while loading, for an empty URI or on failure, and caches in memory
	 * and on disk. It clears a recycled view before loading, so the view does not keep the
	 * previous avatar, and crops each image to a circle.
	 */
	private void initDisplayImageOptions(){
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.zyt_default_image)
				.showImageForEmptyUri(R.mipmap.zyt_default_image)
				.showImageOnFail(R.mipmap.zyt_default_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true) 
				.displayer(new CircleBitmapDisplayer())
				.build();
	}
	
}
