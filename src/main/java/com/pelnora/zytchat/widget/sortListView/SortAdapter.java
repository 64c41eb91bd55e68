/*
 * ListView adapter for a contact list of SortModel rows. Each row is bound from
 * zyt_sort_list_item: a header for role groups or for the first row of a letter group, a separator
 * line, an avatar, a name and an optional checkbox. A row counts as selected if its model flag is
 * set or its phone matches selected_list. Ticking a box writes that flag and notifies
 * OnCheckboxSelectListener. The class also implements SectionIndexer over the first character of
 * the sort letters.
 */
package com.pelnora.zytchat.widget.sortListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer{
	/**
	 * Backing rows, replaced by refrsh. When null, getCount reports 0.
	 */
	private List<SortModel> list = null;
	/**
	 * Preselected contacts, matched against rows by phone.
	 */
	private List<SortModel> selected_list = null;
	/**
	 * True only while getView sets checkbox state, so those changes are not treated as user
	 * clicks.
	 */
	private boolean setting_check_ctrl = false;
	/**
	 * Rows whose session ID appears here stay clickable even when selection is locked.
	 */
	private ArrayList<SortModel> new_select_friend_list = null;
	/**
	 * When true, already-selected rows get a disabled checkbox unless listed in
	 * new_select_friend_list.
	 */
	private boolean selectItemProhibitOperate = false;
	private Context mContext;
	private RequestManager glideRequest;
	private DisplayImageOptions options;
	private OnCheckboxSelectListener onCheckboxSelectListener = null;

	public void setSelected_list(List<SortModel> selected_list)
	{
		this.selected_list = selected_list;
	}

	public SortAdapter(Context mContext, List<SortModel> list, DisplayImageOptions options) {
		this.mContext = mContext;
		this.list = list;
		this.options = options;

		glideRequest = Glide.with(mContext);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void refrsh(List<SortModel> list){
		// Stores the given reference and triggers a rebind of visible rows.
		this.list = list;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.list!=null?this.list.size():0;
	}

	public Object getItem(int position) {
		// Positions outside the list return null.
		if(position>=0 && this.list!=null && position<this.list.size())
		{
			return this.list.get(position);
		}
		
		return null;
	}

	public List<SortModel> getDataList()
	{
		return this.list;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// With no recycled view, inflates the row and caches its child views in a ViewHolder tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.zyt_sort_list_item, null);
			viewHolder.chkbox_select = (CheckBox) view.findViewById(R.id.chkbox_select);
			viewHolder.layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.img_header = (ImageView) view.findViewById(R.id.img_header);
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.view_sub_line = (ImageView) view.findViewById(R.id.view_sub_line);
			viewHolder.view_main_line = (ImageView) view.findViewById(R.id.view_main_line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if(viewHolder != null) {
			final SortModel mContent = list.get(position);

			// Non-parent roles get their header from procSpecialRole. Parent rows show a header on
			// a parent-title row or on the first row of a letter group.
			if (mContent.getRoleType() != ROLE_PARENT) {
				procSpecialRole(viewHolder, mContent.getRoleType(), mContent.isFirstItem());
			} else {
				if(mContent.isDispParentTitle() || mContent.isFirstItem()) {
					viewHolder.layout_title.setVisibility(View.VISIBLE);
					viewHolder.tv_title.setVisibility(View.VISIBLE);
				} else {
					viewHolder.layout_title.setVisibility(View.GONE);
					viewHolder.tv_title.setVisibility(View.GONE);
				}

				if(mContent.isDispParentTitle()) {
					viewHolder.tv_title.setText(mContext.getResources().getString(R.string.zyt_parent));
				}
				else
				{
					viewHolder.tv_title.setText(mContent.getSortLetters());
				}
			}

			// The last row keeps the main line. Otherwise the line depends on whether the next row
			// starts a new group. For rows A1, A2, B1: A1 shows the sub line, while A2 and B1 show
			// the main line.
			int sub_line_visible = View.GONE;
			int main_line_visible = View.VISIBLE;
			if (position + 1 < list.size())
			{
				SortModel nextItem = list.get(position + 1);
				if (nextItem.isFirstItem()) {
					sub_line_visible = View.GONE;
					main_line_visible = View.VISIBLE;
				} else {
					sub_line_visible = View.VISIBLE;
					main_line_visible = View.GONE;
				}
			}

			viewHolder.view_sub_line.setVisibility(sub_line_visible);
			viewHolder.view_main_line.setVisibility(main_line_visible);

			// 加载图片

			if (mContent.getRoleType() == ROLE_FRIEND_INVIT)
			{
				viewHolder.img_header.setImageResource(R.mipmap.zyt_hi);
			}
			else if (mContent.getRoleType() == ROLE_FRIEND_GROUP)
			{
				viewHolder.img_header.setImageResource(R.mipmap.zyt_groups);
			}
			else {
				glideRequest.load(mContent.getImgUrl().trim()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.zyt_user_icon)
						.error(R.mipmap.zyt_user_icon)
						.centerCrop()
						.transform(new GlideRoundTransform(mContext))
						.into(viewHolder.img_header);
			}
			// 加载label
			viewHolder.tv_name.setText(mContent.getName());

			// An app-wide flag decides whether any row shows a checkbox.
			if (DemoApplication.getInstance().isContactsDispCheckbox()) {
				viewHolder.chkbox_select.setVisibility(View.VISIBLE);

				// A new listener is set on each bind because a recycled checkbox may now belong to
				// a different row. The listener captures this row's model.
				viewHolder.chkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// ignore changes made programmatically while binding
						if (!setting_check_ctrl) {
							if (getOnCheckboxSelectListener() != null) {
								mContent.setSelected(isChecked);
								getOnCheckboxSelectListener().onCheckboxSelect(mContent, isChecked);
							}
						}
					}
				});

				// Raised so the setChecked calls below do not reach the listener; it is lowered
				// again at the end of the block.
				setting_check_ctrl = true;

				// Selected rows may be locked by isSelectItemProhibitOperate, while unselected
				// rows are always enabled.
				if (isCurItemSelected(mContent)) {
					viewHolder.chkbox_select.setChecked(true);

					if (isSelectItemProhibitOperate(mContent))
					{
						viewHolder.chkbox_select.setEnabled(false);
						viewHolder.chkbox_select.setClickable(false);
					}
					else
					{
						viewHolder.chkbox_select.setEnabled(true);
						viewHolder.chkbox_select.setClickable(true);
					}
				}
				else
				{
					viewHolder.chkbox_select.setChecked(false);

					viewHolder.chkbox_select.setEnabled(true);
					viewHolder.chkbox_select.setClickable(true);
				}
				setting_check_ctrl = false;
			}
			else
			{
				viewHolder.chkbox_select.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	final static class ViewHolder {
		private ImageView img_header;
		private LinearLayout layout_title;
		private TextView tv_title;
		private TextView tv_name;
		private ImageView view_sub_line;
		private ImageView view_main_line;
		private CheckBox chkbox_select;
	}


	public ArrayList<SortModel> getNew_select_friend_list() {
		return new_select_friend_list;
	}

	public void setNew_select_friend_list(ArrayList<SortModel> new_select_friend_list) {
		this.new_select_friend_list = new_select_friend_list;
	}

	/**
	 * Returns false for a row whose session ID matches new_select_friend_list; otherwise it
	 * returns the global lock flag.
	 */
	public boolean isSelectItemProhibitOperate(SortModel curItem)
	{
		List<SortModel> new_select_lsit = getNew_select_friend_list();
		if (new_select_lsit != null && new_select_lsit.size() > 0)
		{
			for (SortModel sortModel : new_select_lsit) {
				if (curItem.getSessionID().equals(sortModel.getSessionID())) {
					return false;
				}
			}
		}

		return selectItemProhibitOperate;
	}

	public void setSelectItemProhibitOperate(boolean selectItemProhibitOperate) {
		this.selectItemProhibitOperate = selectItemProhibitOperate;
	}

	/**
	 * Values compared against SortModel.getRoleType.
	 */
	private static final int ROLE_LEADER = 0;
	private static final int ROLE_CLASS_TEACHER = 1;
	private static final int ROLE_PARENT = 2;
	private static final int ROLE_CLASS_LEADER = 3;
	private static final int ROLE_FRIEND_INVIT = 4;
	private static final int ROLE_FRIEND_GROUP = 5;

	/**
	 * A match by phone also sets the model's selected flag, so later binds return early at the
	 * first check.
	 */
	private boolean isCurItemSelected(SortModel item)
	{
		if (item.isSelected())
		{
			return true;
		}

		if (selected_list != null && selected_list.size() > 0) {
			for (SortModel sortModel : selected_list) {
				if (sortModel.getPhone().equals(item.getPhone()))
				{
					item.setSelected(true);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Leader, class teacher and class leader show a header only on the first row of their group.
	 * Teacher and class leader both use zyt_teacher. Any other role hides the header.
	 */
	private void procSpecialRole(ViewHolder viewHolder, int roleType, boolean isFirstItem)
	{
		boolean bIsSpecialRole = true;
		int sID = R.string.zyt_leader;

		switch (roleType)
		{
			case ROLE_CLASS_TEACHER:
				sID = R.string.zyt_teacher;
				break;
			case ROLE_CLASS_LEADER:
				sID = R.string.zyt_teacher;
				break;
			case ROLE_LEADER:
				sID = R.string.zyt_leader;
				break;
			default:
				bIsSpecialRole = false;
				break;
		}

		if (isFirstItem && bIsSpecialRole) {
			viewHolder.layout_title.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setVisibility(View.VISIBLE);

			if (roleType == ROLE_FRIEND_INVIT && roleType == ROLE_FRIEND_GROUP)
			{
				viewHolder.tv_title.setText("");
			}
			else {
				viewHolder.tv_title.setText(mContext.getResources().getString(sID));
			}
		} else {
			viewHolder.layout_title.setVisibility(View.GONE);
			viewHolder.tv_title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter, for example "B" gives 66.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans linearly and compares the uppercased first character with section. It returns the
		// first match, or -1 if none is found.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		// Takes the first character of the trimmed string in uppercase. For example, " zhang"
		// gives "Z" and "3a" gives "#".
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	public OnCheckboxSelectListener getOnCheckboxSelectListener() {
		return onCheckboxSelectListener;
	}

	public void setOnCheckboxSelectListener(OnCheckboxSelectListener onCheckboxSelectListener) {
		this.onCheckboxSelectListener = onCheckboxSelectListener;
	}

	/**
	 * Invoked after the row model's selected flag has been updated.
	 */
	public interface OnCheckboxSelectListener{
		void onCheckboxSelect(SortModel content, boolean select);
	}
}
