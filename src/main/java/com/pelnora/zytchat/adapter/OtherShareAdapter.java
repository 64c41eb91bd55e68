/*
 * Binds a ListView where row 0 is one user's profile header and every other row is one of that
 * user's shared posts, showing liker avatars, comments, post text and an image grid. getView
 * inflates or reuses a row and toggles the header or post sections by position. It then fills them
 * through the proc* helpers and attaches click listeners that forward to an optional
 * ShareFuncCallBack. The per-post comment expand flag is stored on each ShareData, so it survives
 * view recycling. The nested GridAdp draws post images in square cells, and tapping one opens
 * AlbumPreviewActivity.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.data.ShareListItemH;
import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.ui.AlbumPreviewActivity;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.GlideCircleTransform;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.MyGridView;
import com.pelnora.zytchat.widget.SquareLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherShareAdapter extends BaseAdapter
{
	private final static String TAG = OtherShareAdapter.class.getSimpleName();
	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, possibly null; index 0 is the header entry. It holds the caller's list by
	 * reference, so later changes to that list show on the next redraw.
	 */
	private ArrayList<ShareData> shareDatas = null;
	private DisplayImageOptions options;
	private DisplayImageOptions circleOptions;
	private ShareFuncCallBack callBack;
	/**
	 * Per-row height estimates filled by caclListItemHeight, with an empty entry for row 0; it is
	 * cleared and rebuilt on each run.
	 */
	private List<ShareListItemH> shareListItemHs = new ArrayList<>();
	/**
	 * Screen width supplied by the caller; used to size the popup and as the base for text wrap
	 * widths when estimating heights.
	 */
	private int screenW;
	/**
	 * Glide requests bound to the activity's lifecycle, shared by header and liker avatar loads.
	 */
	private RequestManager glideRequest;

	/**
	 * The given options drive the ImageLoader avatar and comment images and are passed to each
	 * GridAdp; circleOptions are built here instead.
	 */
	public OtherShareAdapter(int screenW, Activity activity, Context context, ArrayList<ShareData> shareDatas, DisplayImageOptions options)
	{
		super();
		this.activity = activity;
		this.context = context;
		this.shareDatas = shareDatas;
		this.options = options;
		this.screenW = screenW;
		this.inflater = LayoutInflater.from(context);
		initDisplayImageOptions();
		glideRequest = Glide.with(activity);
	}

	public boolean isExtendList(int position)
	{
		// Positions past the end return false instead of throwing; negative positions still throw
		// from get().
		return position < shareDatas.size() ? shareDatas.get(position).isExtentSubList() : false;
	}

	/**
	 * Only changes the flag on the ShareData and ignores out-of-range positions; it does not
	 * redraw, so callers must trigger that themselves.
	 */
	public void setExtendList(int position, boolean extendList)
	{
		if (position < shareDatas.size())
			shareDatas.get(position).setExtentSubList(extendList);
	}

	public void refresh(ArrayList<ShareData> shareDatas)
	{
		// Swaps the list reference and redraws; a null list is allowed and makes getCount return
		// 0.
		this.shareDatas = shareDatas;
		notifyDataSetChanged();
	}

	public void setCallBack(ShareFuncCallBack callBack)
	{
		this.callBack = callBack;
	}

	public ShareFuncCallBack getCallBack()
	{
		return callBack;
	}

	@Override
	public int getCount()
	{
		return shareDatas != null ? shareDatas.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return shareDatas != null ? shareDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the ShareData's own id, or 0 when there is no list.
		return shareDatas != null ? shareDatas.get(position).getItemId() : 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Holder pattern: views are looked up once per inflated row and cached in the tag, so
		// recycled rows skip findViewById.
		ViewHolder h = null;
		if (convertView == null)
		{
			h = new ViewHolder();
			// Inflating with a null parent drops the root layout params declared in the item XML.
			convertView = inflater.inflate(R.layout.zyt_other_share_list_item, null);
			h.layout_share_header = (LinearLayout) convertView.findViewById(R.id.layout_share_header);
			h.layout_header_info = (SquareLayout) convertView.findViewById(R.id.layout_header_info);
			h.layout_share_conent = (LinearLayout) convertView.findViewById(R.id.layout_share_content);
			h.layout_disp_info = (LinearLayout) convertView.findViewById(R.id.layout_disp_info);
			h.framelayout_time_lines = (LinearLayout) convertView.findViewById(R.id.framelayout_time_lines);
			// Header Info
			h.cimg_header_user_header = (ImageView) convertView.findViewById(R.id.cimg_user_header);
			h.tv_header_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			h.btn_message = (Button) convertView.findViewById(R.id.btn_message);
			h.layout_back = (LinearLayout)convertView.findViewById(R.id.layout_back);

			// Share Info
			h.img_user_header = (ImageView) convertView.findViewById(R.id.img_user_header);
			h.tv_realease_user_name = (TextView) convertView.findViewById(R.id.tv_realease_user_name);
			h.tv_realease_time = (TextView) convertView.findViewById(R.id.tv_realease_time);
			h.tv_timedate = (TextView) convertView.findViewById(R.id.tv_timedate);
			h.img_love_ding = (ImageView) convertView.findViewById(R.id.img_love_ding);
			h.tv_release_content = (TextView) convertView.findViewById(R.id.tv_release_content);
			h.framelayout_release_imgs = (LinearLayout) convertView.findViewById(R.id.framelayout_release_imgs);
			h.gridview_release_imgs = (MyGridView) convertView.findViewById(R.id.gridview_release_imgs);

			// UserInfo Info
			h.layout_other_comment_info = (LinearLayout) convertView.findViewById(R.id.layout_other_comment_info);

			h.layout_ding_headers = (LinearLayout) convertView.findViewById(R.id.layout_ding_headers);
			h.layout_comment_list = (LinearLayout) convertView.findViewById(R.id.layout_comment_list);
			convertView.setTag(h);
		}
		else
			h = (ViewHolder) convertView.getTag();
		// A recycled row whose tag is not a ViewHolder leaves h null, and the row is then returned
		// unbound.
		if (h != null)
		{
			ShareData shareData = shareDatas.get(position);
			if (shareData != null)
			{

				// Header and post rows share one layout, so each bind must set both sections'
				// visibility; a recycled post row can become the header and vice versa.
				if (position == 0)
				{
					h.layout_share_conent.setVisibility(View.GONE);
					h.framelayout_time_lines.setVisibility(View.GONE);
					h.layout_share_header.setVisibility(View.VISIBLE);
					procHeadInfo(h, shareData);
				}
				else
				{
					h.layout_share_header.setVisibility(View.GONE);
					h.framelayout_time_lines.setVisibility(View.VISIBLE);
					h.layout_share_conent.setVisibility(View.VISIBLE);
					procDispOtherInfo(h, position, shareData);
				}
			}
			// Runs even when the item is null, and rebinds listeners every time because recycled
			// views still hold listeners for their previous position.
			procHolderItem(h, position);
		}

		return convertView;
	}

	/**
	 * One holder keeps references for both row kinds, because a single layout serves header and
	 * post rows.
	 */
	private class ViewHolder
	{
		private LinearLayout layout_share_header, layout_share_conent;
		private SquareLayout layout_header_info;
		private LinearLayout layout_disp_info, framelayout_time_lines;

		// Header Info
		private ImageView cimg_header_user_header;
		private TextView tv_header_user_name;
		private Button btn_message;
		private LinearLayout layout_back;

		// Share Info
		private ImageView img_user_header;
		private TextView tv_realease_user_name, tv_realease_time, tv_timedate;
		private ImageView img_love_ding;
		private TextView tv_release_content;
		private LinearLayout framelayout_release_imgs;
		private MyGridView gridview_release_imgs;

		// UserInfo Info
		private LinearLayout layout_other_comment_info;
		private LinearLayout layout_ding_headers, layout_comment_list;
	}

	/**
	 * Shows the user name, or the phone when the name is null; an empty name is still shown as
	 * empty.
	 */
	private void procUserInfoDisp(ViewHolder h, int pos, ShareData shareData)
	{
		if (shareData.getUserName() != null)
			h.tv_realease_user_name.setText(shareData.getUserName());
		else
			h.tv_realease_user_name.setText(shareData.getPhone());
		ImageLoader.getInstance().displayImage(shareData.getHeaderUrl().trim(), h.img_user_header, options);
	}

	/**
	 * Lays out liker avatars in rows of 6 slots. Slot 0 is a count label and slots 1..n hold the n
	 * likers. With 8 likes, total=9 and needAddItems=2. Row 0 covers slots 0-5 (count plus likers
	 * 0-4) and row 1 covers slots 6-8 (likers 5-7 into image ids 1-3). With no likes the strip is
	 * hidden.
	 */
	private void procDingInfoDisp(ViewHolder h, ShareData shareData)
	{
		if (shareData.getDingListInfos() != null && shareData.getDingListInfos().size() > 0)
		{
			// Rows are reused, so old strips must be removed or they would pile up on each bind.
			if (h.layout_ding_headers.getChildCount() > 0)
				h.layout_ding_headers.removeAllViews();
			h.layout_ding_headers.setVisibility(View.VISIBLE);
			int oneLinesNum = 6;
			int dingTotalItems = shareData.getDingListInfos().size() + 1;
			// This can overshoot by one row. With 5 likes, total=6 gives 2, and the loop's index*6
			// < total check stops after one row.
			int needAddItems = (dingTotalItems / oneLinesNum) + 1;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int resImgIds[] = {R.id.img_ding_sub_header_1, R.id.img_ding_sub_header_2, R.id.img_ding_sub_header_3,
					R.id.img_ding_sub_header_4, R.id.img_ding_sub_header_5, R.id.img_ding_sub_header_6};
			int tvIds = R.id.tv_ding_nums;
			for (int index = 0; index < needAddItems && ((index * oneLinesNum) < dingTotalItems); index++)
			{

				View view = null;
				if (index == 0)
				{
					// Only the first row uses the layout holding the count text, which shows
					// total-1, the number of likers.
					view = mInflater.inflate(R.layout.zyt_view_ding_header_list_item, null);
					((TextView) view.findViewById(tvIds)).setText((dingTotalItems - 1) + "");
				}
				else
					view = mInflater.inflate(R.layout.zyt_view_ding_header_list_item1, null);
				int curItemStart = index * oneLinesNum;
				// The stop at dingTotalItems leaves trailing slots of the last row with their
				// layout defaults.
				for (int indexii = curItemStart; indexii < (curItemStart + oneLinesNum) && indexii != dingTotalItems; indexii++)
				{
					// Slot 0 is the count cell, so liker index is indexii-1 and image slot is
					// indexii-curItemStart.
					if (indexii != 0)
					{
						PraiseInfo praiseInfo = shareData.getDingListInfos().get((indexii - 1));
						ImageView iv = (ImageView) view.findViewById(resImgIds[indexii - curItemStart]);

						glideRequest.load(praiseInfo.getUserlogourl())
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.mipmap.zyt_default_image2)
								.error(R.mipmap.zyt_default_image2)
								.centerCrop()
								.transform(new GlideCircleTransform(activity))
								.into(iv);
					}
				}
				h.layout_ding_headers.addView(view);
			}
		}
		else
			h.layout_ding_headers.setVisibility(View.GONE);
	}

	/**
	 * Collapsed, it shows at most the first 6 comments; expanded, it shows all. With more than 6,
	 * a footer toggle row is appended. Each line is "name:comment" with the name bolded, so
	 * "ab:hi" bolds characters 0-2.
	 */
	private void procCommentInfoDisp(final ViewHolder h, final int pos, final ShareData shareData)
	{
		if (shareData.getCommentListInfos() != null && shareData.getCommentListInfos().size() > 0)
		{
			LinearLayout layout_comment = h.layout_comment_list;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout_comment.setVisibility(View.VISIBLE);
			// Cleared first because the holder's container still holds the previous binding's
			// comment rows.
			if (layout_comment.getChildCount() > 0)
				layout_comment.removeAllViews();
			int index = 0;
			Logger.e("Test", "commentList size = " + shareData.getCommentListInfos().size());
			for (PraiseInfo praiseInfo : shareData.getCommentListInfos())
			{
				// Uses the position's stored flag, so the 6-row cap resets per post and survives
				// recycling.
				if ((isExtendList(pos) == false) && (index == 6))
					break;
				View view = mInflater.inflate(R.layout.zyt_user_comment_list_item1, null);
				ImageView img_header = (ImageView) view.findViewById(R.id.img_comment_user_header);
				TextView tv_comment_user_content = (TextView) view.findViewById(R.id.tv_comment_user_content);
				String eventContent = praiseInfo.getUsername() + ":" + praiseInfo.getComment();
				SpannableString msp = new SpannableString(eventContent);
				msp.setSpan(new StyleSpan(Typeface.BOLD), 0, praiseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_comment_user_content.setText(msp);
				ImageLoader.getInstance().displayImage(praiseInfo.getUserlogourl().trim(), img_header, options);
				h.layout_comment_list.addView(view);
				index++;
			}
			// The footer appears only when the full list exceeds 6. Its label reflects the current
			// flag: hide text when expanded, extend text when collapsed.
			if (shareData.getCommentListInfos().size() > 6)
			{
				View view = mInflater.inflate(R.layout.zyt_user_comment_list_item1_last, null);
				TextView tv_comment_last_item = (TextView) view.findViewById(R.id.tv_comment_last_item);
				if (shareData.isExtentSubList())
					tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_hide_list));
				else
					tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_extend_list));
				tv_comment_last_item.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Flips the stored flag. Expanding leaves the redraw to the callback and
						// does not redraw here, so without a callback the list stays collapsed on
						// screen. Collapsing redraws locally.
						boolean extend = shareData.isExtentSubList();
						if (extend == false)
							extend = true;
						else
							extend = false;
						setExtendList(pos, extend);
						if (extend)
						{
							if (getCallBack() != null)
								getCallBack().extendCommentList(pos, extend);
						}
						else
						{
							notifyDataSetChanged();
						}
					}
				});
				h.layout_comment_list.addView(view);
			}
		}
		else
			h.layout_comment_list.setVisibility(View.GONE);
	}

	private void procReleaseContentInfoDisp(final ViewHolder h, final int pos, final ShareData shareData)
	{
		// TextUtils.isEmpty treats null and "" alike, so both hide the text view.
		if (!TextUtils.isEmpty(shareData.getReleaseContent()))
		{
			h.tv_release_content.setVisibility(View.VISIBLE);
			h.tv_release_content.setText(shareData.getReleaseContent());
		}
		else
			h.tv_release_content.setVisibility(View.GONE);
	}

	/**
	 * A fresh GridAdp is made on each bind. The click handler reads the data from the adapter
	 * attached to the grid, not from the captured shareData, so it always matches what is shown.
	 */
	private void procGridViewInfoDisp(ViewHolder h, final ShareData shareData)
	{
		if (shareData.getReleaseImgDatas() != null && shareData.getReleaseImgDatas().size() > 0)
		{
			h.gridview_release_imgs.setVisibility(View.VISIBLE);
			GridAdp gridAdp = new GridAdp(activity, context, options);
			h.gridview_release_imgs.setAdapter(gridAdp);
			gridAdp.setDateSource(shareData.getReleaseImgDatas());
			h.gridview_release_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					procGridViewItem(((GridAdp) parent.getAdapter()).getDataSouce(), (BitmapInfo) parent.getAdapter().getItem(position), position);
				}
			});
		}
		else
			h.gridview_release_imgs.setVisibility(View.GONE);
	}

	/**
	 * Order: set times and text, then user info, then the praise section (likers and comments)
	 * only when praise data exists, then the like icon, the post text and the image grid.
	 */
	private int procDispOtherInfo(final ViewHolder h, final int pos, final ShareData shareData)
	{
		int height = 0;
		h.tv_realease_user_name.setVisibility(View.GONE);
		h.tv_realease_time.setText(Common.dateToDispTime(shareData.getDateTime()));
		h.tv_timedate.setText(Common.dateToDispTime(shareData.getDateTime()));
		h.tv_release_content.setText(shareData.getReleaseContent());
		h.tv_realease_user_name.setVisibility(View.GONE);
		h.tv_realease_time.setVisibility(View.GONE);
		h.img_user_header.setVisibility(View.GONE);
		h.tv_timedate.setVisibility(View.VISIBLE);
		procUserInfoDisp(h, pos, shareData);
		if (shareData.getPraiseInfos() != null && shareData.getPraiseInfos().size() > 0)
		{
			h.layout_other_comment_info.setVisibility(View.VISIBLE);
			procDingInfoDisp(h, shareData);
			procCommentInfoDisp(h, pos, shareData);
		}
		else
		{
			h.layout_ding_headers.setVisibility(View.GONE);
			h.layout_comment_list.setVisibility(View.GONE);
			// INVISIBLE keeps the container's space in the layout, whereas the two inner lists are
			// removed with GONE.
			h.layout_other_comment_info.setVisibility(View.INVISIBLE);
		}
		// Only the state "2" selects the liked drawable; null or any other value shows the
		// not-yet-liked drawable.
		if (shareData.getPraisestate() != null && shareData.getPraisestate().equals("2"))
			h.img_love_ding.setImageResource(R.drawable.zyt_selector_love_ding);
		else
			h.img_love_ding.setImageResource(R.drawable.zyt_selector_ding_before_bg);

		// This re-applies the post text with visibility, so empty text ends up hidden even though
		// it was set above.
		procReleaseContentInfoDisp(h, pos, shareData);
		procGridViewInfoDisp(h, shareData);
		return height;
	}

	/**
	 * Fills the profile header: name (or phone when null) in the header and in the title with a
	 * localized suffix appended, plus a circular avatar. It hides the message button when the
	 * logged-in user's session id equals the one on this ShareData, meaning the page shown is the
	 * user's own.
	 */
	private void procHeadInfo(final ViewHolder h, final ShareData shareData)
	{
		TextView tv_title_name = (TextView)h.layout_back.findViewById(R.id.tv_window_name);
		String suffix = context.getResources().getString(R.string.zyt_main_page);

		if (shareData.getUserName() != null)
		{
			h.tv_header_user_name.setText(shareData.getUserName());
			tv_title_name.setText(shareData.getUserName() + suffix);
		}
		else
		{
			h.tv_header_user_name.setText(shareData.getPhone());
			tv_title_name.setText(shareData.getPhone() + suffix);
		}

		glideRequest.load(shareData.getHeaderUrl().trim())
				.placeholder(R.mipmap.zyt_user_icon1)
				.error(R.mipmap.zyt_user_icon1)
				.centerCrop()
				.transform(new GlideCircleTransform(activity))
				.into(h.cimg_header_user_header);
		UserInfo userInfo = User.getInstance().getLoginData().getUserInfo();
		if (userInfo.getUsessionid().equals(shareData.getUsessionid()))
		{
			h.btn_message.setVisibility(View.GONE);
		}
	}

	/**
	 * dest is compiled as a case-insensitive regex and non-overlapping matches are counted. With
	 * dest "\n", "a\nb\nc" gives 2.
	 */
	private int getCharsNumber(String src, String dest)
	{
		Pattern p = Pattern.compile(dest, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(src);
		int count = 0;
		while (m.find())
		{
			count++;
		}
		return count;
	}

	/**
	 * Estimates each post row's pixel height from text widths, line counts and fixed dp sizes,
	 * storing parts and the total in ShareListItemH. Row 0 gets an empty entry. A null ShareData
	 * adds no entry, so later entries shift one index relative to shareDatas.
	 */
	private void caclListItemHeight(Context context, List<ShareData> shareDatas)
	{
		if (shareDatas != null && shareDatas.size() > 0)
		{
			if (shareListItemHs.size() > 0)
				shareListItemHs.clear();
			int pos = 0;
			for (ShareData shareData : shareDatas)
			{
				ShareListItemH itemH = new ShareListItemH();
				if (pos == 0)
				{
					pos++;
					shareListItemHs.add(itemH);
					continue;
				}
				if (shareData != null)
				{
					// The user info block has a fixed estimate of 64dp.
					itemH.setUserInfoHeight(Common.Dp2Px(context, 64));
					List<PraiseInfo> praiseInfos = shareData.getPraiseInfos();
					if (praiseInfos != null && praiseInfos.size() > 0)
					{
						List<PraiseInfo> dingList = new ArrayList<>();
						List<PraiseInfo> commentList = new ArrayList<>();
						// dingList is seeded with the first praise entry, then gets the type "1"
						// entries of the ding list. The strip is counted only when at least one
						// type "1" entry was added (size > 1).
						if (shareData.getDingListInfos() != null)
						{
							dingList.add(praiseInfos.get(0));
							for (PraiseInfo praiseInfo : shareData.getDingListInfos())
							{
								if (praiseInfo.getType().equals("1"))
									dingList.add(praiseInfo);
							}
						}

						// Comments are the type "0" entries of the full praise list.
						for (PraiseInfo praiseInfo : praiseInfos)
						{
							if (praiseInfo.getType().equals("0"))
								commentList.add(praiseInfo);
						}
						if (dingList.size() > 1)
						{
							itemH.setHoriListViewHeght(Common.Dp2Px(context, 48));
							itemH.setDingList(dingList);
						}
						else
						{
							itemH.setHoriListViewHeght(0);
							itemH.setDingList(null);
						}

						if (commentList.size() > 0)
						{
							UserCommentAdapter userCommentAdapter;
							if (shareData.getUserName() != null)
								userCommentAdapter = new UserCommentAdapter(activity, context, screenW, shareData.getUserName(), commentList, options, shareData.isExtentSubList(),
										56, null);
							else
								userCommentAdapter = new UserCommentAdapter(activity, context, screenW, shareData.getPhone(), commentList, options, shareData.isExtentSubList(),
										56, null);
							LayoutInflater vi = (LayoutInflater) context.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View commentView = vi.inflate(R.layout.zyt_user_comment_list_item, null);
							TextView tv_comment = (TextView) commentView.findViewById(R.id.tv_comment_user_content);
							List<Integer> commentListItemHeight = new ArrayList<>();
							int commentListViewTotalH = 0;
							// Comment line height estimate: 14sp text plus 3dp spacing.
							int lineHight = Common.Sp2Px(activity, 14) + Common.Dp2Px(activity, 3);
							int lines = 0;
							for (int index = 0; index < userCommentAdapter.getCount(); index++)
							{
								int cItemHeight = 0;
								if (index < commentList.size())
								{
									PraiseInfo praiseInfo = commentList.get(index);
									lines = 0;
									String dispString = praiseInfo.getComment();
									String split = "\n";
                                    String []lineArray = dispString.split(split);
									// The first line also carries the "name:" prefix, so its width
									// is added before wrapping.
									int txtTotalWidth = getReleaseContentWidth(tv_comment, shareData.getUserName()) + getReleaseContentWidth(tv_comment, ":");
									int lineIndex = 0;
                                    for (String lineText : lineArray)
									{
										if (lineIndex == 0) {

											// Wrap width is 216/360 of the screen. For
											// screenW=1080 that is 648; a first line of 1000 plus
											// a 300 prefix gives 1300/648+1 = 3 lines.
											lines += ((getReleaseContentWidth(tv_comment, lineText) + txtTotalWidth) / (screenW * 216 / 360)) + 1;
										} else {
											lines += (getReleaseContentWidth(tv_comment, lineText) / (screenW * 216 / 360)) + 1;
                                        }
										lineIndex++;
									}

									// The newline count sets a floor on the estimated line count.
									int number = getCharsNumber(dispString, split);
									if (lines < number)
										lines = number;
									// Single-line comments use the adapter's fixed row height plus
									// 1; longer ones get two extra lines of padding, e.g. 4 lines
									// gives lineHight*6.
									if (lines < 2)
										cItemHeight = userCommentAdapter.getItemHeight() + 1;
									else
										cItemHeight = lineHight * (lines + 2);
								}
								else
									cItemHeight = userCommentAdapter.getItemHeight() + 1;
								// The adapter's last item, whatever its text, is forced to the
								// single-row height.
								if (userCommentAdapter.isLastItem(index))
									cItemHeight = userCommentAdapter.getItemHeight() + 1;
								commentListItemHeight.add(cItemHeight);
								commentListViewTotalH += cItemHeight;
							}
							itemH.setCommentListItemHeight(commentListItemHeight);
							// 16dp is added around the comment list as a whole.
							itemH.setCommentLitVieHeight(Common.Dp2Px(context, 16) + commentListViewTotalH);
							itemH.setCommentList(commentList);
						}
						else
						{
							itemH.setCommentList(null);
							itemH.setCommentListItemHeight(null);
							itemH.setCommentLitVieHeight(0);
						}
						// The other-info part is the liker strip plus the comment list; both are
						// zero when absent.
						itemH.setOtherInfoHeight(itemH.getHoriListViewHeght() + itemH.getCommentLitVieHeight());
					}
					else
					{ // no data
						itemH.setOtherInfoHeight(0);
					}
					int height = 0;
					if (shareData.getReleaseContent() != null && shareData.getReleaseContent().length() > 0)
					{
						View view = inflater.inflate(R.layout.zyt_share_list_item, null);
						TextView tv_release_content = (TextView)view.findViewById(R.id.tv_release_content);
						height = 0;
						// Post text line height is 15sp plus 2dp, wrapped at 288/360 of the
						// screen. For screenW=1080 that is 864, so a 2000-wide line counts as 3
						// lines.
						int lineHight = Common.Sp2Px(activity, 15) + Common.Dp2Px(activity, 2);
						int lines = 0;
						String split = "\n";
						String []lineArray = shareData.getReleaseContent().split(split);

						for (String lineText : lineArray)
						{
							lines += (getReleaseContentWidth(tv_release_content, lineText) / (screenW * 288 / 360) + 1);
						}
						// One line costs 32dp. More lines cost lines*lineHight+16dp, and 8dp is
						// always added after.
						if (lines < 2)
							height += Common.Dp2Px(activity, 32);
						else {
							height += lineHight * lines;
							height += Common.Dp2Px(activity, 16);
						}
						height += Common.Dp2Px(activity, 8);
						itemH.setContentHeight(height);
					}
					else
						itemH.setContentHeight(0);

					height = 0;
					if (shareData.getReleaseImgDatas() != null && shareData.getReleaseImgDatas().size() > 0)
					{
						height += Common.Dp2Px(activity, 8);
						GridAdp gridAdp = new GridAdp(activity, context, options);
						// Grid rows is the ceiling of images/3: 4 images gives 2 rows, 3 gives 1.
						// Each row adds cell height plus 8dp, on top of an 8dp lead.
						int items = (shareData.getReleaseImgDatas().size() / 3) + 1;
						if (shareData.getReleaseImgDatas().size() % 3 == 0)
							items = (shareData.getReleaseImgDatas().size() / 3);
						height += (gridAdp.getItemHeght() + Common.Dp2Px(activity, 8)) * items;
						itemH.setGridListHeight(height);
					}
					else
						itemH.setGridListHeight(0);

					// The row total is the sum of user info, likes and comments, post text, and
					// image grid.
					itemH.setItemHeight(itemH.getUserInfoHeight() + itemH.getOtherInfoHeight() + itemH.getContentHeight() + itemH.getGridListHeight());
					shareListItemHs.add(itemH);
				}
			}

		}
	}

	/**
	 * The result is the glyph bounds width plus 1dp per character, so estimates run wider than the
	 * raw bounds. With "abc" at 30px and 1dp=3px, it gives 39.
	 */
	private int getReleaseContentWidth(TextView textView, String text)
	{

		Rect bounds = new Rect();
		TextPaint paint;

		paint = textView.getPaint();

		paint.getTextBounds(text, 0, text.length(), bounds);

		int width = bounds.width() + Common.Dp2Px(activity, 1) * text.length();
		return width;
	}

	/**
	 * Passes the whole image list, the tapped image's url and its index to the preview screen.
	 * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
	 */
	private void procGridViewItem(ArrayList<BitmapInfo> list, BitmapInfo curItem, int postion)
	{
		Logger.v(TAG, "proc GridView Item = " + postion);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(" serializable_data", list);
		bundle.putSerializable("default_extras", list.get(postion).getBitmapurl());
		bundle.putBoolean("boolean_data", false);
		bundle.putInt("int_data", postion);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, AlbumPreviewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Header rows wire the avatar, message and back views; post rows wire the avatar and like
	 * icon. Each listener looks up shareDatas.get(position) at click time, so it sees the list as
	 * it is then.
	 */
	private void procHolderItem(final ViewHolder h, final int postion)
	{
		if (postion == 0)
		{
		h.cimg_header_user_header.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (getCallBack() != null)
						getCallBack().onClickHeaderImage(shareDatas.get(postion));
				}
			});
			h.btn_message.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (getCallBack() != null)
						getCallBack().onClickBtnMessage(shareDatas.get(postion));
				}
			});
			
			h.layout_back.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(getCallBack() != null)
							getCallBack().onClickBack(shareDatas.get(postion));
					}
				});
		}
		else
		{
		h.img_user_header.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (getCallBack() != null)
						getCallBack().onClickHeaderImage(shareDatas.get(postion));
				}
			});
			h.img_love_ding.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					procImgLoveDing(h.img_love_ding, postion, shareDatas.get(postion));
				}
			});
		}
	}

	/**
	 * The like icon does not like directly; it opens a popup offering like or comment.
	 */
	private void procImgLoveDing(View view, int postion, ShareData shareData)
	{
		Logger.v(TAG, "procImgLoveDing");
		showPopUp(view, postion, shareData);
	}

	/**
	 * The popup is a third of the screen wide and 3/4 of that tall, placed left of the anchor and
	 * centered on it vertically. With screenW=1080 it is 360x270; for an anchor at (900,500) with
	 * height 60 it lands at x=540, y=395.
	 */
	private void showPopUp(View v, final int position, final ShareData shareData)
	{
		View view = inflater.inflate(R.layout.zyt_layout_popup_love_ding, null);
		int w = screenW / 3;
		int h = w * 3 / 4;
		final PopupWindow popupWindow = new PopupWindow(view, w, h);
		// Focusable plus outside-touchable lets a tap outside the popup close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 必须加这个对话框才能关掉
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1] + v.getHeight() / 2 - popupWindow.getHeight() / 2);
		// Both choices dismiss the popup before forwarding, so it never stays open behind a
		// follow-up screen.
		view.findViewById(R.id.img_popup_ding).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
				procRealDing(position, shareData);
			}
		});
		view.findViewById(R.id.tv_popup_conmment).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
				procRealComment(position, shareData);
			}
		});
	}

	/**
	 * Forwarding is skipped when no callback is set.
	 */
	private void procRealDing(int position, ShareData shareData)
	{
		Logger.v(TAG, "procRealDing");
		if(getCallBack() != null)
			getCallBack().realDing(position, shareData);
	}
	
	private void procRealComment(int position, ShareData shareData)
	{
		Logger.v(TAG, "procRealComment");
		if(getCallBack() != null)
			getCallBack().sendComment(position, shareData);
	}
	/**
	 * Builds round-avatar options that cache in memory and on disk and show the same default image
	 * while loading, for empty uris and on failure.
	 */
	private void initDisplayImageOptions()
	{

		circleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zyt_default_image).showImageForEmptyUri(R.mipmap.zyt_default_image)
				.showImageOnFail(R.mipmap.zyt_default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer()).build();

	}

	/**
	 * Lays out a post's images in a three-column grid of square cells, each (screen width -
	 * 24dp)/3. At 1080px with 24dp=72px, each cell is 336.
	 */
	private class GridAdp extends BaseAdapter
	{
		private Activity activity;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		private int width;
		private ArrayList<BitmapInfo> releaseImgDatas;
		private RequestManager glideRequest;

		public GridAdp(Activity activity, Context context,
				DisplayImageOptions options)
		{
			super();
			this.activity = activity;
			this.context = context;
			this.options = options;
			inflater = LayoutInflater.from(context);
			width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, 24)) / 3;
			glideRequest = Glide.with(activity);
		}

		/**
		 * Height equals width because every cell is forced square.
		 */
		public int getItemHeght()
		{
			return width;
		}

		/**
		 * Stores the list by reference and redraws the grid.
		 */
		public void setDateSource(ArrayList<BitmapInfo> releaseImgDatas)
		{
			this.releaseImgDatas = releaseImgDatas;
			notifyDataSetChanged();
		}

		public ArrayList<BitmapInfo> getDataSouce()
		{
			return releaseImgDatas;
		}

		@Override
		public int getCount()
		{
			return releaseImgDatas != null ? releaseImgDatas.size() : 0;
		}

		@Override
		public Object getItem(int i)
		{
			return releaseImgDatas != null ? releaseImgDatas.get(i) : null;
		}

		@Override
		public long getItemId(int i)
		{
			return 0;
		}

		@Override
		public View getView(int postion, View arg1, ViewGroup viewGroup)
		{
			// Reuse comes from the grid's existing child at the same index rather than from the
			// convertView argument; a new view is inflated only when none is there.
			View childAt = viewGroup.getChildAt(postion);
			GridViewHolder holder;
			if (childAt == null)
			{
				holder = new GridViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				childAt = inflater.inflate(
						R.layout.zyt_release_imgs_list_item, viewGroup, false);
				holder.img_share_release_img = (ImageView) childAt
						.findViewById(R.id.img_share_release_img);
				childAt.setTag(holder);
			}
			else
				holder = (GridViewHolder) childAt.getTag();
			if (holder != null)
			{
				// Square params are applied on every bind so reused cells keep the computed size.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						width, width);
				childAt.setLayoutParams(param);
				BitmapInfo imgData = releaseImgDatas.get(postion);
				if (imgData != null)
				{
					glideRequest.load(imgData.getBitmapurl().trim())
							.placeholder(R.mipmap.zyt_other_user_info_bg)
							.error(R.mipmap.zyt_other_user_info_bg)
							.centerCrop()
							.transform(new GlideRoundTransform(activity, 0))
							.into(holder.img_share_release_img);

				}
			}

			return childAt;
		}

		private class GridViewHolder
		{
			private ImageView img_share_release_img;
		}
	}

	/**
	 * Implemented by the host screen; every call is made only when a callback is set.
	 * extendCommentList is called only when expanding, and always with true.
	 */
	public interface ShareFuncCallBack
	{

		public void onClickHeaderImage(ShareData shareData);

		public void onClickBtnMessage(ShareData shareData);
		
		public void onClickBack(ShareData shareData);

		public void extendCommentList(int postion, boolean extend);
		
		public void sendComment(int postion, ShareData shareData);

		public void realDing(int position, ShareData shareData);
	}
}
