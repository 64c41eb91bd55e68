/*
 * Binds a list of ShareData records to list rows. Row 0 is a profile header showing a name or
 * phone, an avatar, a window title, a message button and a back area. Every later row is a post
 * with its time, text, an image grid, rows of liker avatars and a comment list. Taps go out
 * through the ShareFuncCallBack registered with setCallBack, except image taps, which open
 * AlbumPreviewActivity directly. Each ShareData holds its own comment-expand flag, which the
 * toggle row flips. A separate routine estimates each row's pixel height from text widths and
 * stores the results in shareListItemHs.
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

/**
 * List adapter whose rows all come from one layout; getView switches sections on and off depending
 * on whether the position is the header at 0 or a post.
 */
public class OtherShareAdapterEx extends BaseAdapter {

    /**
     * Log tag used by the Logger.v calls in the click handlers.
     */
    private static final String TAG = OtherShareAdapterEx.class.getSimpleName();
    /**
     * Built once by initDisplayImageOptions, called from the constructor, with circular display,
     * memory and disk caching, and one default image for loading, empty URI and failure.
     */
    private DisplayImageOptions circleOptions;
    /**
     * Universal Image Loader options supplied by the caller; used for post and comment avatars and
     * handed on to GridAdp and UserCommentAdapter.
     */
    private DisplayImageOptions options;
    private Activity activity;
    private Context context;
    /**
     * Screen width in pixels supplied by the caller; it sizes the like/comment popup (one third of
     * it) and sets the wrap widths (216/360 and 288/360 of it) used in the height estimates.
     */
    private int screenW;
    // 用于显示分享数据的实体数据
    private ArrayList<ShareData> shareDatas = null;
    /**
     * May stay null; every call site checks getCallBack() before dispatching.
     */
    private ShareFuncCallBack callBack;
    private LayoutInflater inflater;
    /**
     * One height record per post, filled by caclListItemHeight and cleared before each refill.
     */
    private List<ShareListItemH> shareListItemHs = new ArrayList<>();
    /**
     * Glide request manager bound to the activity passed to the constructor; used for the header
     * avatar and liker avatars.
     */
    private RequestManager glideRequest;

    /**
     * The list is stored as given, so later setExtendList calls write their flags into the
     * caller's own ShareData objects.
     */
    public OtherShareAdapterEx(int screenW, Activity activity, Context context, ArrayList<ShareData> shareDatas, DisplayImageOptions options) {
        this.activity = activity;
        this.context = context;
        this.shareDatas = shareDatas;
        this.options = options;
        this.screenW = screenW;
        inflater = LayoutInflater.from(context);
        initDisplayImageOptions();
        glideRequest = Glide.with(activity);
    }

    // 列表项的属性列表
    private class ViewHolder {
        // 分享父布局
        private LinearLayout layout_share_header;
        // 头像的区域
        private SquareLayout layout_header_info;
        // 分享的内容 layout
        private LinearLayout layout_share_conent;
        // 分享的内容区域
        private LinearLayout layout_disp_info;
        // 实线的图片
        private LinearLayout framelayout_time_lines;
        // 返回
        private LinearLayout layout_back;
        // 给他人的留言
        private Button btn_message;
        // 头像-自己
        private ImageView cimg_header_user_header;
        private TextView tv_header_user_name;
        // 头像-他人
        private ImageView img_user_header;
        private TextView tv_realease_user_name;
        private TextView tv_realease_time;
        private TextView tv_timedate;
        private ImageView img_love_ding;
        // 发布内容
        private TextView tv_release_content;
        // 发布图片
        private LinearLayout framelayout_release_imgs;
        private MyGridView gridview_release_imgs;
        // 点赞与评论区域
        private LinearLayout layout_other_comment_info;
        private LinearLayout layout_ding_headers;
        private LinearLayout layout_comment_list;
    }

    /**
     * Implemented by the host; the int argument is always the adapter position of the row that was
     * tapped.
     */
    public interface ShareFuncCallBack {

        // 返回
        void onClickBack(ShareData data);

        // 发给他人的留言
        void onClickBtnMessage(ShareData data);

        // 点击他人或自己的头像
        void onClickHeaderImage(ShareData data);

        // 真的点赞
        void realDing(int postion, ShareData data);

        // 发送评论
        void sendComment(int postion, ShareData data);

        // 拓展评论列表
        void extendCommentList(int postion, boolean extend);
    }

    /**
     * Positions past the end report false instead of throwing; a negative position still reaches
     * get and throws.
     */
    public boolean isExtendList(int position) {
        return position < shareDatas.size() ? shareDatas.get(position).isExtentSubList() : false;
    }

    /**
     * Only stores the flag; nothing is redrawn, so the caller must notify or refresh afterwards.
     */
    public void setExtendList(int position, boolean extList) {
        if (position < shareDatas.size()) {
            shareDatas.get(position).setExtentSubList(extList);
        }
    }

    /**
     * Replaces the backing list and redraws; shareListItemHs is not recomputed here.
     */
    public void refresh(ArrayList<ShareData> shareDatas) {
        this.shareDatas = shareDatas;
        notifyDataSetChanged();
    }

    public void setCallBack(ShareFuncCallBack callBack) {
        this.callBack = callBack;
    }

    public ShareFuncCallBack getCallBack() {
        return callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return shareDatas != null ? shareDatas.size() : 0;
    }

    @Override
    public Object getItem(int postion) {
        return shareDatas != null ? shareDatas.get(postion) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the id carried by each ShareData instead of the position.
        return shareDatas != null ? shareDatas.get(position).getItemId() : 0;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the inflater does not read the root's layout attributes
            // against a parent; the ListView assigns its own parameters later.
            convertView = inflater.inflate(R.layout.zyt_other_share_list_item1, null);
            holder.layout_share_header = (LinearLayout) convertView.findViewById(R.id.layout_share_header);
            holder.layout_header_info = (SquareLayout) convertView.findViewById(R.id.layout_header_info);
            holder.layout_share_conent = (LinearLayout) convertView.findViewById(R.id.layout_share_content);
            holder.layout_disp_info = (LinearLayout) convertView.findViewById(R.id.layout_disp_info);
            holder.framelayout_time_lines = (LinearLayout) convertView.findViewById(R.id.framelayout_time_lines);
            // 整体头部
            holder.cimg_header_user_header = (ImageView) convertView.findViewById(R.id.cimg_user_header);
            holder.tv_header_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.btn_message = (Button) convertView.findViewById(R.id.btn_message);
            holder.layout_back = (LinearLayout) convertView.findViewById(R.id.layout_back);
            // 他人或自己头像
            holder.img_user_header = (ImageView) convertView.findViewById(R.id.img_user_header);
            holder.tv_realease_user_name = (TextView) convertView.findViewById(R.id.tv_realease_user_name);
            holder.tv_realease_time = (TextView) convertView.findViewById(R.id.tv_realease_time);
            holder.tv_timedate = (TextView) convertView.findViewById(R.id.tv_timedate);
            holder.img_love_ding = (ImageView) convertView.findViewById(R.id.img_love_ding);
            // 发布内容
            holder.tv_release_content = (TextView) convertView.findViewById(R.id.tv_release_content);
            // 发布图片
            holder.framelayout_release_imgs = (LinearLayout) convertView.findViewById(R.id.framelayout_release_imgs);
            holder.gridview_release_imgs = (MyGridView) convertView.findViewById(R.id.gridview_release_imgs);
            // 点赞与评论
            holder.layout_other_comment_info = (LinearLayout) convertView.findViewById(R.id.layout_other_comment_info);
            holder.layout_ding_headers = (LinearLayout) convertView.findViewById(R.id.layout_ding_headers);
            holder.layout_comment_list = (LinearLayout) convertView.findViewById(R.id.layout_comment_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // 直接加载数据
            final ShareData shareData = shareDatas.get(postion);

            if (shareData != null) {
                // Position 0 is reserved for the profile header, so the first ShareData is shown
                // as the header and never as a post.
                if (postion == 0) {
                    // 头部的内容
                    holder.layout_share_conent.setVisibility(View.GONE);
                    holder.framelayout_time_lines.setVisibility(View.GONE);
                    holder.layout_share_header.setVisibility(View.VISIBLE);
                    procHeadInfo(holder, shareData);
                } else {
                    holder.layout_share_header.setVisibility(View.GONE);
                    holder.framelayout_time_lines.setVisibility(View.VISIBLE);
                    holder.layout_share_conent.setVisibility(View.VISIBLE);
                    // 正文的内容
                    procDispOtherInfo(holder, postion, shareData);
                }
            }
            // 处理其他点击事件
            procHolderItem(holder, postion);
        }
        return convertView;
    }

    // 用户信息
    private void procUserInfoDisp(ViewHolder holder, int postion, ShareData shareData) {
        // 设置头像
        if (shareData.getUserName() != null) {
            holder.tv_realease_user_name.setText(shareData.getUserName());
        } else {
            holder.tv_realease_user_name.setText(shareData.getPhone());
        }
        // getHeaderUrl must be non-null here because it is trimmed before loading.
        ImageLoader.getInstance().displayImage(shareData.getHeaderUrl().trim(), holder.img_user_header, options);
    }

    // 点赞信息
    private void procDingInfoDisp(final ViewHolder holder, ShareData shareData) {
        if (shareData.getDingListInfos() != null && shareData.getDingListInfos().size() > 0) {
            // Recycled rows still hold the previous post's avatar rows, so they are removed before
            // rebuilding.
            if (holder.layout_ding_headers.getChildCount() > 0) {
                (holder.layout_ding_headers).removeAllViews();
            }
            holder.layout_ding_headers.setVisibility(View.VISIBLE);
            int oneLinesNum = 6;
            int dingTotalItems = 1 + shareData.getDingListInfos().size();
            // This can be one too many when the total is an exact multiple of six; the loop's
            // index*6 < total test drops the empty row. For example, 11 likes give a total of 12,
            // so linesNum is 3 but only rows 0 and 1 are built.
            int linesNum = dingTotalItems / oneLinesNum + 1;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int[] resImgIds = new int[]{R.id.img_ding_sub_header_1, R.id.img_ding_sub_header_2, R.id.img_ding_sub_header_3,
                    R.id.img_ding_sub_header_4, R.id.img_ding_sub_header_5, R.id.img_ding_sub_header_6};
            int tvIds = R.id.tv_ding_nums;
            View view = null;
            // 加载列表
            for (int index = 0; index < linesNum && index * oneLinesNum < dingTotalItems; index++) {
                // Only the first row uses the layout that contains the count text; later rows use
                // a layout with image slots only.
                if (index == 0) {
                    view = inflater.inflate(R.layout.zyt_view_ding_header_list_item, null);
                    // 第一格显示点赞人数
                    ((TextView) view.findViewById(tvIds)).setText("" + (dingTotalItems - 1));
                } else {
                    view = inflater.inflate(R.layout.zyt_view_ding_header_list_item1, null);
                }
                // 开始加载数据
                int curItemStart = index * oneLinesNum;
                // Stops at the row's sixth cell or at the last item, whichever comes first; slots
                // after the last liker in a row keep the layout's default content.
                for (int indexii = curItemStart;
                     indexii < curItemStart + oneLinesNum && indexii != dingTotalItems;
                     indexii++) {
                    // Cell 0 is the count cell, so the liker index is the cell index minus one.
                    if (indexii != 0) {
                        PraiseInfo praiseInfo = shareData.getDingListInfos().get(indexii - 1);
                        // The slot index is the cell's offset within its row, always 0–5, which
                        // matches the six ids in resImgIds.
                        ImageView dispImageView = (ImageView) view.findViewById(resImgIds[indexii - curItemStart]);
                        glideRequest.load(praiseInfo.getUserlogourl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.zyt_default_image2)
                                .error(R.mipmap.zyt_default_image2)
                                .centerCrop()
                                .transform(new GlideCircleTransform(activity))
                                .into(dispImageView);
                    }
                }
                holder.layout_ding_headers.addView(view);
            }
        } else {
            holder.layout_ding_headers.setVisibility(View.GONE);
        }
    }

    // 评论信息
    private void procCommentInfoDisp(ViewHolder holder, final int postion, final ShareData shareData) {
        if (shareData.getCommentListInfos() != null && shareData.getCommentListInfos().size() > 0) {
            LinearLayout layout_comment = holder.layout_comment_list;
            LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            layout_comment.setVisibility(View.VISIBLE);
            // Clears comment rows left over from a recycled view before adding this post's rows.
            if (layout_comment.getChildCount() > 0) {
                layout_comment.removeAllViews();
            }
            int index = 0;
            Logger.e("Test", "commentList size = " + shareData.getCommentListInfos().size());

            for (PraiseInfo praiseInfo : shareData.getCommentListInfos()) {
                // When the row is expanded, the six-row cap below is skipped and every comment is
                // added.
                if (this.isExtendList(postion)) {

                } else {
                    if (index == 6) {
                        break;
                    }
                }
                View view = inflater.inflate(R.layout.zyt_user_comment_list_item1, null);
                ImageView img_header = (ImageView) view.findViewById(R.id.img_comment_user_header);
                TextView tv_comment_user_content = (TextView) view.findViewById(R.id.tv_comment_user_content);
                // The bold prefix is the commenter's name from praiseInfo.
                String eventContent = praiseInfo.getUsername() + ":" + praiseInfo.getComment();
                // Only the name's length is bolded, so the colon and the comment text stay in
                // normal weight.
                SpannableString msp = new SpannableString(eventContent);
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, praiseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment_user_content.setText(msp);
                // The commenter's logo URL must be non-null because it is trimmed.
                ImageLoader.getInstance().displayImage(praiseInfo.getUserlogourl().trim(), img_header, options);
                holder.layout_comment_list.addView(view);
                index++;
            }
            // The toggle row appears only when the cap can actually hide something, so exactly six
            // comments get no toggle.
            if (shareData.getCommentListInfos().size() > 6) {
                // 最后一项
                View view = inflater.inflate(R.layout.zyt_user_comment_list_item1_last, null);
                TextView tv_comment_last_item = (TextView) view.findViewById(R.id.tv_comment_last_item);
                if (shareData.isExtentSubList()) {
                    tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_hide_list));
                } else {
                    tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_extend_list));
                }
                tv_comment_last_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the expand flag read at click time rather than the value shown
                        // when the row was drawn.
                        boolean extend = shareData.isExtentSubList();
                        extend = !extend ? true : false;
                        // Writes the flag through the position, so it lands on the list entry
                        // currently at that position.
                        setExtendList(postion, extend);
                        if (extend) {
                            // 如果展开列表需要获取所有列表数据
                            if (getCallBack() != null) {
                                // Expanding is handed to the host so it can load the full comment
                                // list; the adapter does not redraw itself in this branch.
                                getCallBack().extendCommentList(postion, extend);
                            }
                        } else {
                            // Collapsing needs no new data, so the adapter redraws at once and the
                            // six-row cap applies again.
                            OtherShareAdapterEx.this.notifyDataSetChanged();
                        }
                    }
                });
                holder.layout_comment_list.addView(view);
            }
        } else {
            holder.layout_comment_list.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no content, so the text view is hidden in
     * either case.
     */
    private void procReleaseContentInfoDisp(ViewHolder holder, int postion, ShareData shareData) {
        if (!TextUtils.isEmpty(shareData.getReleaseContent())) {
            holder.tv_release_content.setVisibility(View.VISIBLE);
            holder.tv_release_content.setText(shareData.getReleaseContent());
        } else {
            holder.tv_release_content.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh GridAdp on every bind. The click listener reads the list back from the grid's
     * own adapter, so it always opens the images of the post currently shown.
     */
    private void procGridViewInfoDisp(ViewHolder holder, ShareData shareData) {
        // 发布图片
        if (shareData.getReleaseImgDatas() != null && shareData.getReleaseImgDatas().size() > 0) {
            holder.gridview_release_imgs.setVisibility(View.VISIBLE);
            final GridAdp gridAdp = new GridAdp(activity, context, options);
            holder.gridview_release_imgs.setAdapter(gridAdp);
            gridAdp.setDateSource(shareData.getReleaseImgDatas());
            holder.gridview_release_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
                    // Here postion is the tapped image's index inside the grid, not the post's
                    // list position.
                    procGridViewItem(((GridAdp) adapterView.getAdapter()).getDataSouce(), (BitmapInfo) adapterView.getAdapter().getItem(postion), postion);
                }
            });
        } else {
            holder.gridview_release_imgs.setVisibility(View.GONE);
        }
    }

    // 处理他人或除自己以外的分享信息
    private int procDispOtherInfo(ViewHolder holder, final int postion, final ShareData shareData) {

        int height = 0;
        // 发布时间
        holder.tv_realease_user_name.setVisibility(View.GONE);
        // Both time views get the same formatted date, but only tv_timedate is left visible below.
        holder.tv_realease_time.setText(Common.dateToDispTime(shareData.getDateTime()));
        holder.tv_timedate.setText(Common.dateToDispTime(shareData.getDateTime()));
        // 发布内容
        holder.tv_release_content.setText(shareData.getReleaseContent());
        // 关闭不使用的元素
        holder.tv_realease_user_name.setVisibility(View.GONE);
        holder.tv_realease_time.setVisibility(View.GONE);
        holder.img_user_header.setVisibility(View.GONE);
        holder.tv_timedate.setVisibility(View.VISIBLE);

        // 用户信息
        procUserInfoDisp(holder, postion, shareData);
        // 点赞与评论
        if (shareData.getPraiseInfos() != null && shareData.getPraiseInfos().size() > 0) {
            holder.layout_other_comment_info.setVisibility(View.VISIBLE);
            // 处理点赞信息
            procDingInfoDisp(holder, shareData);
            // 处理评论信息
            procCommentInfoDisp(holder, postion, shareData);
        } else {
            holder.layout_ding_headers.setVisibility(View.GONE);
            holder.layout_comment_list.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the area keeps its space in the layout while its
            // children are hidden.
            holder.layout_other_comment_info.setVisibility(View.INVISIBLE);
        }
        // Praise state "2" selects the liked heart; null or any other value shows the
        // not-yet-liked icon. The null check keeps equals from throwing.
        if (shareData.getPraisestate() != null && shareData.getPraisestate().equals("2")) {
            holder.img_love_ding.setImageResource(R.drawable.zyt_selector_love_ding);
        } else {
            holder.img_love_ding.setImageResource(R.drawable.zyt_selector_ding_before_bg);
        }
        // 发布内容
        procReleaseContentInfoDisp(holder, postion, shareData);
        // 设置发布图片
        procGridViewInfoDisp(holder, shareData);
        return height;
    }

    /**
     * Fills the header row. The window title is the user name, or the phone when the name is null,
     * followed by the main-page suffix string. The avatar is loaded through Glide as a circle. The
     * message button is hidden when the logged-in user's session id matches the one on the
     * ShareData.
     */
    private void procHeadInfo(ViewHolder holder, ShareData shareData) {
        // 头部标题
        TextView tv_title_name = (TextView) holder.layout_back.findViewById(R.id.tv_window_name);
        String suffix = context.getResources().getString(R.string.zyt_main_page);
        if (shareData.getUserName() != null) {
            // 设置头部用户名
            holder.tv_header_user_name.setText(shareData.getUserName());
            tv_title_name.setText(shareData.getUserName() + suffix);
        } else {
            holder.tv_header_user_name.setText(shareData.getPhone());
            tv_title_name.setText(shareData.getPhone() + suffix);
        }
        // 设置头像
        glideRequest.load(shareData.getHeaderUrl().trim())
                .placeholder(R.mipmap.zyt_user_icon1)
                .error(R.mipmap.zyt_user_icon1)
                .centerCrop()
                .transform(new GlideCircleTransform(activity))
                .into(holder.cimg_header_user_header);

        // Requires a logged-in user with non-null user info and session id, since both are
        // dereferenced here.
        UserInfo userInfo = User.getInstance().getLoginData().getUserInfo();
        if (userInfo.getUsessionid().equals(shareData.getUsessionid())) {
            // Nothing in this method sets the button back to VISIBLE.
            holder.btn_message.setVisibility(View.GONE);
        }
    }

    // 计算特定字符串在另一字符串中出现多少次
    private int getCharsNumber(String src, String dest) {
        Pattern p = Pattern.compile(dest, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(src);
        int i = 0;
        while (m.find()) {
            i++;
        }
        return i;
    }

    // 计算每个列表项的高度
    private void caclListItemHeight(Context context, List<ShareData> shareDatas) {
        if (shareDatas != null && shareDatas.size() > 0) {
            if (shareListItemHs.size() > 0) {
                shareListItemHs.clear();
            }
            int pos = 0;
            for (ShareData shareData : shareDatas) {
                ShareListItemH itemH = new ShareListItemH();
                // 第一项是头部
                if (pos == 0) {
                    pos++;
                    shareListItemHs.add(itemH);
                    continue;
                }
                if (shareData != null) {
                    itemH.setUserInfoHeight(Common.Dp2Px(context, 64.0F));
                    List<PraiseInfo> praiseInfos = shareData.getPraiseInfos();
                    if (praiseInfos != null && praiseInfos.size() > 0) {
                        List<PraiseInfo> dingList = new ArrayList<>();
                        List<PraiseInfo> commentList = new ArrayList<>();
                        if (shareData.getDingListInfos() != null) {
                            // The first praise entry is added unconditionally, so dingList.size()
                            // > 1 below means at least one type "1" like was found.
                            dingList.add(praiseInfos.get(0));
                            for (PraiseInfo praiseInfo : shareData.getDingListInfos()) {
                                if (praiseInfo.getType().equals("1")) {
                                    dingList.add(praiseInfo);
                                }
                            }
                        }
                        // Comments are taken from getPraiseInfos as the entries whose type is "0".
                        for (PraiseInfo praiseInfo : praiseInfos) {
                            if (praiseInfo.getType().equals("0")) {
                                commentList.add(praiseInfo);
                            }
                        }
                        // 点赞列表高度
                        if (dingList.size() > 1) {
                            // Any like at all reserves a fixed 48 dp strip, whatever the number of
                            // likers.
                            itemH.setHoriListViewHeght(Common.Dp2Px(context, 48.0F));
                            itemH.setDingList(dingList);
                        } else {
                            itemH.setHoriListViewHeght(0);
                            itemH.setDingList(null);
                        }
                        // 评论列表高度
                        if (commentList.size() > 0) {
                            // The adapter is built only to read its count, standard item height
                            // and last-item test; it is never attached to a view.
                            UserCommentAdapter userCommentAdapter;
                            if (shareData.getUserName() != null) {
                                userCommentAdapter = new UserCommentAdapter(activity, context, screenW,
                                        shareData.getUserName(), commentList, options, shareData.isExtentSubList(), 56,
                                        null);
                            } else {
                                userCommentAdapter = new UserCommentAdapter(activity, context, screenW,
                                        shareData.getPhone(), commentList, options, shareData.isExtentSubList(), 56,
                                        null);
                            }
                            // A comment row is inflated only to borrow its TextView's paint, so
                            // measured widths use the real comment font.
                            LayoutInflater vi = (LayoutInflater) context.getApplicationContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View commentView = vi.inflate(R.layout.zyt_user_comment_list_item, null);
                            TextView tv_comment = (TextView) commentView.findViewById(R.id.tv_comment_user_content);
                            List<Integer> commentListItemHeight = new ArrayList<>();
                            int commentListViewTotalH = 0;
                            // Estimated height of one wrapped comment line: a 14 sp text size plus
                            // 3 dp spacing.
                            int lineHight = Common.Sp2Px(activity, 14.0F) + Common.Dp2Px(activity, 3.0F);
                            // Iterates over the adapter's count, which can be larger than
                            // commentList; the extra indices get the standard height.
                            for (int index = 0; index < userCommentAdapter.getCount(); index++) {
                                int cItemHeight;
                                if (index < commentList.size()) {
                                    PraiseInfo praiseInfo = commentList.get(index);
                                    int lines = 0;
                                    String dispString = praiseInfo.getComment();
                                    String[] lineArray = dispString.split("\n");
                                    // The width of the post owner's name plus ":" is added only to
                                    // the first line, which carries that prefix.
                                    int txtTotalWidth = getReleaseContentWidth(tv_comment, shareData.getUserName())
                                            + getReleaseContentWidth(tv_comment, ":");
                                    int lineIndex = 0;
                                    for (String lineText : lineArray) {
                                        // 第一行前面带有用户名
                                        if (lineIndex == 0) {
                                            // Integer division gives the wrapped line count. With
                                            // screenW 1080 the wrap width is 648 px, so a 1000 px
                                            // first line plus a 200 px prefix gives 1200/648+1 = 2
                                            // lines.
                                            lines += (getReleaseContentWidth(tv_comment, lineText) + txtTotalWidth)
                                                    / (screenW * 216 / 360) + 1;
                                        } else {
                                            lines += getReleaseContentWidth(tv_comment, lineText)
                                                    / (screenW * 216 / 360) + 1;
                                        }
                                        lineIndex++;
                                    }
                                    // String.split drops trailing empty strings. For example,
                                    // "a\n\n" splits into just "a" (1 line), but it contains two
                                    // newlines, so lines is raised to 2.
                                    int number = getCharsNumber(dispString, "\n");
                                    if (lines < number) {
                                        lines = number;
                                    }
                                    // Single-line comments use the adapter's standard height plus
                                    // 1 px; longer ones use lineHight*(lines+2), which adds two
                                    // lines of padding.
                                    if (lines < 2) {
                                        cItemHeight = userCommentAdapter.getItemHeight() + 1;
                                    } else {
                                        cItemHeight = lineHight * (lines + 2);
                                    }
                                } else {
                                    cItemHeight = userCommentAdapter.getItemHeight() + 1;
                                }
                                // The adapter's last item always gets the standard height,
                                // whatever was computed above.
                                if (userCommentAdapter.isLastItem(index)) {
                                    cItemHeight = userCommentAdapter.getItemHeight() + 1;
                                }
                                commentListItemHeight.add(Integer.valueOf(cItemHeight));
                                commentListViewTotalH += cItemHeight;
                            }
                            itemH.setCommentListItemHeight(commentListItemHeight);
                            // Adds 16 dp of padding around the whole comment list.
                            itemH.setCommentLitVieHeight(Common.Dp2Px(context, 16.0F) + commentListViewTotalH);
                            itemH.setCommentList(commentList);
                        } else {
                            itemH.setCommentList(null);
                            itemH.setCommentListItemHeight(null);
                            itemH.setCommentLitVieHeight(0);
                        }
                        itemH.setOtherInfoHeight(itemH.getHoriListViewHeght() + itemH.getCommentLitVieHeight());
                    } else {
                        itemH.setOtherInfoHeight(0);
                    }
                    // 发布内容高度
                    int height;
                    // Text height uses a wrap width of 288/360 of the screen and a 15 sp + 2 dp
                    // line. For example, screenW 720 gives a 576 px wrap, so a 1200 px line counts
                    // as 1200/576+1 = 3 lines. A single line gets a flat 32 dp; two or more get
                    // lineHight*lines plus 16 dp. Both cases then add 8 dp.
                    if (shareData.getReleaseContent() != null && shareData.getReleaseContent().length() > 0) {
                        View view = inflater.inflate(R.layout.zyt_share_list_item, null);
                        TextView tv_release_content = (TextView) view.findViewById(R.id.tv_release_content);
                        height = 0;
                        int lineHight = Common.Sp2Px(activity, 15.0F) + Common.Dp2Px(activity, 2.0F);
                        String[] lineArray = shareData.getReleaseContent().split("\n");
                        int lines = 0;
                        for (String lineText : lineArray) {
                            lines += getReleaseContentWidth(tv_release_content, lineText) / (screenW * 288 / 360) + 1;
                        }
                        if (lines < 2) {
                            height += Common.Dp2Px(activity, 32.0F);
                        } else {
                            height += lineHight * lines;
                            height += Common.Dp2Px(activity, 16.0F);
                        }
                        height += Common.Dp2Px(activity, 8.0F);
                        itemH.setContentHeight(height);
                    } else {
                        itemH.setContentHeight(0);
                    }
                    // 发布图片高度
                    height = 0;
                    if (shareData.getReleaseImgDatas() != null && shareData.getReleaseImgDatas().size() > 0) {
                        height += Common.Dp2Px(activity, 8.0F);
                        GridAdp gridAdp = new GridAdp(activity, context, options);
                        // Row count is the ceiling of images/3: 4 images give 4/3+1 = 2 rows, and
                        // 6 images hit the %3 == 0 case and give 2 rather than 3.
                        int items = shareData.getReleaseImgDatas().size() / 3 + 1;
                        if (shareData.getReleaseImgDatas().size() % 3 == 0) {
                            items = shareData.getReleaseImgDatas().size() / 3;
                        }
                        // Each row is one square cell plus 8 dp, on top of an initial 8 dp.
                        height += (gridAdp.getItemHeght() + Common.Dp2Px(activity, 8.0F)) * items;
                        itemH.setGridListHeight(height);
                    } else {
                        itemH.setGridListHeight(0);
                    }
                    itemH.setItemHeight(itemH.getUserInfoHeight() + itemH.getOtherInfoHeight()
                            + itemH.getContentHeight() + itemH.getGridListHeight());
                    shareListItemHs.add(itemH);
                }
            }
        }
    }

    /**
     * Adapter for one post's image grid. Three square cells share the screen width minus 24 dp,
     * and Glide loads each image with a zero-radius round transform.
     */
    private class GridAdp extends BaseAdapter {

        private ArrayList<BitmapInfo> releaseImgDatas;
        private Activity activity;
        private Context context;
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        private int width;

        private RequestManager glideRequest;

        public GridAdp(Activity activity, Context context, DisplayImageOptions options) {
            this.activity = activity;
            this.context = context;
            this.options = options;
            inflater = LayoutInflater.from(context);
            // The same computation is used by the height estimate through getItemHeght, so both
            // agree on cell size.
            width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, 8 * 3)) / 3;
            glideRequest = Glide.with(activity);
        }

        /**
         * Cells are square, so the height equals the computed width.
         */
        public int getItemHeght() {
            return width;
        }

        /**
         * Stores the list as given and redraws the grid.
         */
        public void setDateSource(ArrayList<BitmapInfo> releaseImgDatas) {
            this.releaseImgDatas = releaseImgDatas;
            this.notifyDataSetChanged();
        }

        public ArrayList<BitmapInfo> getDataSouce() {
            return releaseImgDatas;
        }

        @Override
        public int getCount() {
            return releaseImgDatas != null ? releaseImgDatas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return releaseImgDatas != null ? releaseImgDatas.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every image reports id 0.
            return 0;
        }

        @Override
        public View getView(int postion, View view, ViewGroup viewGroup) {
            View curView = viewGroup.getChildAt(postion);
            GridViewHolder gridViewHolder = null;
            if (curView == null) {
                gridViewHolder = new GridViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                curView = layoutInflater.inflate(R.layout.zyt_release_imgs_list_item, viewGroup, false);
                gridViewHolder.img_share_release_img = (ImageView) curView.findViewById(R.id.img_share_release_img);
                curView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) curView.getTag();
            }

            if (gridViewHolder != null) {
                // Layout params are reset on every call so reused cells stay square at the
                // computed width.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
                curView.setLayoutParams(param);
                BitmapInfo imgData = releaseImgDatas.get(postion);
                if (imgData != null) {
                    // getBitmapurl must be non-null because it is trimmed before loading.
                    glideRequest.load(imgData.getBitmapurl().trim())
                            .placeholder(R.mipmap.zyt_other_user_info_bg)
                            .error(R.mipmap.zyt_other_user_info_bg)
                            .centerCrop()
                            .transform(new GlideRoundTransform(activity, 0))
                            .into(gridViewHolder.img_share_release_img);
                }
            }
            return curView;
        }

        private class GridViewHolder {
            private ImageView img_share_release_img;
        }
    }

    /**
     * Measures the ink bounds of the text with the view's own paint, then adds 1 dp per character.
     * If 1 dp converts to 3 px, "abc" with 30 px bounds returns 30+9 = 39.
     */
    private int getReleaseContentWidth(TextView textView, String text) {
        Rect bounds = new Rect();
        TextPaint paint;
        paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width() + Common.Dp2Px(activity, 1.0F) * text.length();
        return width;
    }

    /**
     * Opens the full-screen preview with the whole image list, the tapped image's URL, a false
     * flag and the tapped index. The extra keys, including the leading space in the first one,
     * must match exactly what the preview screen reads. The tapped item is looked up by index in
     * list; the curItem argument is not read.
     */
    private void procGridViewItem(ArrayList<BitmapInfo> list, BitmapInfo curItem, int postion) {
        Logger.v(TAG, "proc GridView Item = " + postion);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(" serializable_data", (ArrayList) list);
        bundle.putSerializable("default_extras", list.get(postion).getBitmapurl());
        bundle.putBoolean("boolean_data", false);
        bundle.putInt("int_data", postion);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AlbumPreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Header rows wire the avatar, message button and back area; post rows wire the poster avatar
     * and the like icon. Each handler looks up shareDatas at click time, so after refresh it gets
     * whatever entry now sits at that position.
     */
    private void procHolderItem(final ViewHolder holder, final int postion) {
        if (postion == 0) {
            holder.cimg_header_user_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallBack() != null) {
                        getCallBack().onClickHeaderImage(shareDatas.get(postion));
                    }
                }
            });
            holder.btn_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallBack() != null) {
                        getCallBack().onClickBtnMessage(shareDatas.get(postion));
                    }
                }
            });
            holder.layout_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallBack() != null) {
                        getCallBack().onClickBack(shareDatas.get(postion));
                    }
                }
            });

        } else {
            holder.img_user_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallBack() != null) {
                        getCallBack().onClickHeaderImage(shareDatas.get(postion));
                    }
                }
            });
            holder.img_love_ding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like icon does not like directly; it opens the popup that offers like
                    // and comment.
                    procImgLoveDing(holder.img_love_ding, postion, shareDatas.get(postion));
                }
            });
        }
    }

    // 处理点赞点击事件
    private void procImgLoveDing(View view, int postion, ShareData shareData) {
        Logger.v(TAG, "procImgLoveDing");
        showPopUp(view, postion, shareData);
    }

    // 弹出菜单显示点赞与评论
    private void showPopUp(View v, final int position, final ShareData shareData) {

        View view = inflater.inflate(R.layout.zyt_layout_popup_love_ding, null);
        int w = screenW / 3;
        int h = w * 3 / 4;
        final PopupWindow popupWindow = new PopupWindow(view, w, h);

        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 确定父布局位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 在左侧显示
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1] + v.getHeight() / 2 - popupWindow.getHeight() / 2);
        // 设置item事件
        (view.findViewById(R.id.img_popup_ding)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so the host's reaction is not
                // covered by it.
                popupWindow.dismiss();
                procRealDing(position, shareData);
            }
        });
        (view.findViewById(R.id.tv_popup_conmment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                procRealComment(position, shareData);
            }
        });
    }

    /**
     * Passes the like through to the host; the adapter does not change the like state itself.
     */
    private void procRealDing(int position, ShareData shareData) {
        Logger.v(TAG, "procRealDing");
        if (getCallBack() != null) {
            getCallBack().realDing(position, shareData);
        }
    }

    /**
     * Passes the comment request to the host, which is responsible for collecting and sending the
     * text.
     */
    private void procRealComment(int position, ShareData shareData) {
        Logger.v(TAG, "procRealComment");
        if (getCallBack() != null) {
            getCallBack().sendComment(position, shareData);
        }
    }

    /**
     * Builds the circular display options, resetting each view before loading and honoring EXIF
     * orientation.
     */
    private void initDisplayImageOptions() {
        circleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_default_image) // resource or drawable
                .showImageForEmptyUri(R.mipmap.zyt_default_image) // resource or drawable
                .showImageOnFail(R.mipmap.zyt_default_image) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }
}
