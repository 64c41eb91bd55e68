/*
 * Binds a list of shared posts to list rows, with position 0 shown as a profile header and every
 * later position shown as a full post. The post rows show author, time, text, an image grid, a
 * block of like avatars and a comment list. Each row comes from one layout whose header and
 * content parts are shown or hidden on every bind. Taps on avatars, the like popup and the comment
 * expand footer go to an optional ShareFuncCallBack, and the per-item expand flag lives on each
 * ShareData. Tapping a grid image opens AlbumPreviewActivity directly.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.ui.AlbumPreviewActivity;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.GlideCircleTransform;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;

/**
 * 分享适配器
 */
public class ShareAdapter extends BaseAdapter {
    private static final String TAG = ShareAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so changes the caller makes show after the next
     * notifyDataSetChanged; refresh swaps in a new list.
     */
    private ArrayList<ShareData> shareDatas = null;
    private Context context;
    private Activity activity;
    /**
     * options is used for Universal Image Loader avatars and is handed to every GridAdp;
     * circleOptions is filled in by initDisplayImageOptions.
     */
    private DisplayImageOptions options,circleOptions;
    /**
     * Screen width in pixels, used only to size the like/comment popup.
     */
    private int screenW;
    private LayoutInflater inflater;
    /**
     * Glide requests are bound to the activity given to the constructor.
     */
    private RequestManager glideRequest;

    /**
     * May be null; every call site checks it before use, so with no callback the taps do nothing.
     */
    private ShareFuncCallBack callBack;


    /**
     * Actions the adapter hands back to its host: comment list expansion, like, comment and avatar
     * taps. Positions passed are list positions in shareDatas.
     */
    public interface ShareFuncCallBack{
        //展开和收起朋友的点赞和评论列表
        public void extendCommentList(int pos, boolean isExtend);
        //点赞和评论
        public void realDing(int postion, ShareData curData);
        public void sendComment(int position, ShareData curData);
        //点击头像
        public void onClickHeaderImage(ShareData curData);
    }
    /**
     * Reads the expand flag stored on the item itself; a position at or past the list size gives
     * false.
     */
    public boolean isExtendList(int postion){
        if(postion < shareDatas.size()){
            return shareDatas.get(postion).isExtentSubList();
        }
        return false;
    }
    /**
     * Writes the flag onto the item; a position at or past the list size is ignored. It does not
     * redraw, so callers decide when to notify.
     */
    public void setExtendList(int postion, boolean isEx){
        if(postion < shareDatas.size()){
            shareDatas.get(postion).setExtentSubList(isEx);
        }
    }
    /**
     * Only context is used for inflation and system services; activity feeds Glide, GridAdp and
     * the circle transforms.
     */
    public ShareAdapter(int screenW, Activity activity,Context context, ArrayList<ShareData> shareDatas,DisplayImageOptions options) {
        super();
        this.activity = activity;
        this.context = context;
        this.shareDatas = shareDatas;
        this.options = options;
        this.screenW = screenW;
        inflater = LayoutInflater.from(context);
        initDisplayImageOptions();

        glideRequest = Glide.with(activity);
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void refresh(ArrayList<ShareData> shareDatas){
        this.shareDatas = shareDatas;
        notifyDataSetChanged();
    }

    /**
     * Same effect as refresh(list): the list is replaced and every row redraws.
     */
    public void refresh(ArrayList<ShareData> shareDatas, int pos){
        this.shareDatas = shareDatas;
        notifyDataSetChanged();
    }
    public void setCallBack(ShareFuncCallBack inCallBack){
        callBack = inCallBack;
    }
    public  ShareFuncCallBack getCallBack(){
        return callBack;
    }
    @Override
    public int getCount() {
        return shareDatas != null?shareDatas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return shareDatas!= null?shareDatas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Uses one layout for both row kinds, so every bind must set the visibility of the header,
     * timeline and content parts. A recycled header row would otherwise keep its hidden content
     * when reused further down.
     */
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a ViewHolder tag is treated as new and inflated again.
        if (converView == null || converView.getTag() == null) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.zyt_share_list_item, null);
            holder.layout_share_header = (LinearLayout)converView.findViewById(R.id.layout_share_header);
            holder.layout_header_info = (RelativeLayout)converView.findViewById(R.id.layout_header_info);
            holder.layout_share_conent = (LinearLayout)converView.findViewById(R.id.layout_share_content);
            //头部用户数据信息
            holder.cimg_header_user_header = (ImageView)converView.findViewById(R.id.cimg_user_header);
            holder.tv_header_user_name = (TextView)converView.findViewById(R.id.tv_user_name);
            //除头部用户信息外的其他用户发表的内容
            holder.layout_disp_info = (LinearLayout)converView.findViewById(R.id.layout_disp_info);
            holder.framelayout_time_lines = (LinearLayout)converView.findViewById(R.id.framelayout_time_lines);
            holder.img_user_header = (ImageView)converView.findViewById(R.id.img_user_header);
            holder.tv_realease_user_name = (TextView)converView.findViewById(R.id.tv_realease_user_name);
            holder.tv_realease_time = (TextView)converView.findViewById(R.id.tv_realease_time);
            holder.img_love_ding = (ImageView)converView.findViewById(R.id.img_love_ding);
            //用户文字信息
            holder.tv_release_content = (TextView)converView.findViewById(R.id.tv_release_content);
            holder.framelayout_release_imgs = (LinearLayout)converView.findViewById(R.id.framelayout_release_imgs);
            holder.gridview_release_imgs = (MyGridView)converView.findViewById(R.id.gridview_release_imgs);
            //用户的点赞和评论操作列表
            holder.layout_other_comment_info = (LinearLayout)converView.findViewById(R.id.layout_other_comment_info);
            holder.layout_ding_headers = (LinearLayout)converView.findViewById(R.id.layout_ding_headers);
            holder.layout_comment_list = (LinearLayout)converView.findViewById(R.id.layout_comment_list);

            converView.setTag(holder);

        } else {
            holder = (ViewHolder) converView.getTag();
        }
        if (holder != null) {
            ShareData curData = shareDatas.get(position);
            if (curData != null) {
                // Position 0 is always the header, whatever the item holds; only its name and
                // avatar are used.
                if (position == 0) {
                    holder.layout_share_conent.setVisibility(View.GONE);
                    holder.framelayout_time_lines.setVisibility(View.GONE);
                    holder.layout_share_header.setVisibility(View.VISIBLE);
                    procHeadInfo(holder,curData);
                }else{
                    holder.layout_share_header.setVisibility(View.GONE);
                    holder.framelayout_time_lines.setVisibility(View.VISIBLE);
                    holder.layout_share_conent.setVisibility(View.VISIBLE);
                    procDispOtherInfo(holder, position, curData);
                }
            }
            // Listeners are attached on every bind, so a recycled row's old listeners are replaced
            // by ones for the current position.
            procHolderItem(holder,position);
        }
        return converView;
    }
    /**
     * Rebuilds the comment rows from scratch. With the expand flag off, at most 6 rows are added.
     * When there are more than 6 comments, a footer is added that toggles the flag. For example, 9
     * comments collapsed give 6 rows plus an "extend" footer, and 9 comments expanded give 9 rows
     * plus a "hide" footer.
     */
    private void procCommentInfoDisp(ViewHolder holder, final int pos, final ShareData curData){
        if(curData.getCommentListInfos() != null && curData.getCommentListInfos().size() > 0) {
            LinearLayout layout = holder.layout_comment_list;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout.setVisibility(View.VISIBLE);
            // Rows are added by hand, so a recycled view still holds the previous item's comments
            // until they are cleared.
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
            int nums = 0;
            Logger.e("Test", "commentList size = " + curData.getCommentListInfos().size());
            for (PraiseInfo info : curData.getCommentListInfos()) {
                //未展开时最多显示6条
                if (!isExtendList(pos) && nums == 6) {
                    break;
                }
                View view1 = inflater.inflate(R.layout.zyt_user_comment_list_item1, null);
                ImageView img_header = (ImageView) view1.findViewById(R.id.img_comment_user_header);
                TextView tv_comment_user_content = (TextView) view1.findViewById(R.id.tv_comment_user_content);
                // Builds "name:comment" and bolds the first name-length characters, which is
                // exactly the user name.
                String eventContent = info.getUsername() + ":" + info.getComment();
                SpannableString msp = new SpannableString(eventContent);
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        info.getUsername().length(),
                       /*
                        * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE 前后都不包括。
					    * Spanned.SPAN_EXCLUSIVE_INCLUSIVE 前面不包括，末尾包括。
					    * Spanned.SPAN_INCLUSIVE_EXCLUSIVE 前面包括，末尾不包括。
					    * Spanned.SPAN_INCLUSIVE_INCLUSIVE 前后都包括。
					    */
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment_user_content.setText(msp);
                ImageLoader.getInstance().displayImage(info.getUserlogourl().trim(), img_header, options);
                holder.layout_comment_list.addView(view1);
                nums++;
            }

            // The footer only appears when the list exceeds the collapsed limit of 6; with 6 or
            // fewer there is nothing to toggle.
            if(curData.getCommentListInfos().size() > 6){
                View view1 = inflater.inflate(R.layout.zyt_user_comment_list_item1_last, null);
                TextView tv_comment_last_item = (TextView)view1.findViewById(R.id.tv_comment_last_item);
                if(curData.isExtentSubList()){
                    tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_hide_list));
                }else {
                    tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_extend_list));
                }
                tv_comment_last_item.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored flag at tap time rather than using the state drawn at
                        // bind time.
                        boolean isEx = curData.isExtentSubList();
                        isEx = isEx?false:true;
                        setExtendList(pos,isEx);
                        // Expanding is left to the host through extendCommentList, and the adapter
                        // does not redraw here. Collapsing redraws at once so the list drops back
                        // to 6 rows.
                        if(isEx) {
                            if (getCallBack() != null) {
                                getCallBack().extendCommentList(pos, isEx);
                            }
                        }else{
                            notifyDataSetChanged();
                        }
                    }
                });
                holder.layout_comment_list.addView(view1);
            }

        }else{
            holder.layout_comment_list.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out like avatars in rows of 6 cells. Cell 0 of the first row holds the like count
     * instead of an avatar, so the cell total is likes + 1. Rows are inflated fresh on each bind
     * after old ones are cleared. The first row uses a layout that carries the count text; later
     * rows use one without it.
     */
    private void procDingInfoDisp(ViewHolder holder, ShareData curData){
        if(curData.getDingListInfos() != null && curData.getDingListInfos().size() > 0) {
            if (holder.layout_ding_headers.getChildCount() > 0) {
                holder.layout_ding_headers.removeAllViews();
            }
            holder.layout_ding_headers.setVisibility(View.VISIBLE);
            int oneLinesNum = 6;
            // The extra cell is the count slot. For example, 7 likes give 8 cells.
            int dingTotalItems = curData.getDingListInfos().size()+1;

            // This is an upper bound on the number of rows; the loop also stops once a row would
            // start at or past the last cell. For 11 likes there are 12 cells and the bound is 3,
            // but index 2 starts at cell 12, so only 2 rows are built.
            int needAddItems = dingTotalItems / oneLinesNum + 1;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int[] resImgIds = new int[]{R.id.img_ding_sub_header_1,R.id.img_ding_sub_header_2,R.id.img_ding_sub_header_3,
                                        R.id.img_ding_sub_header_4,R.id.img_ding_sub_header_5,R.id.img_ding_sub_header_6};

            View linearLayout;
            int tvIds = R.id.tv_ding_nums;
            int index = 0;
            // Row index counts from 0; each row covers cells index*6 to index*6+5.
            while (index < needAddItems && index*oneLinesNum < dingTotalItems){
                //添加一行头像
                linearLayout = null;
                if(index == 0){
                    View view1 = inflater.inflate(R.layout.zyt_view_ding_header_list_item, null);
                    linearLayout = view1;
                    TextView tv_ding_nums = (TextView)linearLayout.findViewById(tvIds);
                    tv_ding_nums.setText("" + (dingTotalItems - 1));
                }else {
                    View view1 = inflater.inflate(R.layout.zyt_view_ding_header_list_item1, null);
                    linearLayout = view1;
                }
                int curItemStart = index*oneLinesNum;
                // The loop stops at the row's sixth cell or at the last cell, whichever comes
                // first. For 7 likes, row 0 fills cells 1–5 with likes 0–4, and row 1 fills cells
                // 6–7 with likes 5–6 in its first two image slots. Unfilled slots keep whatever
                // the inflated layout shows.
                for(int indexii=curItemStart; indexii<(curItemStart+oneLinesNum) && indexii != dingTotalItems;indexii++){
                    //第一格留给点赞数
                    if(indexii == 0){
                        continue;
                    }
                    PraiseInfo sInfo = curData.getDingListInfos().get(indexii-1);
                    // indexii - 1 maps a cell to a like, because cell 0 is the count. indexii -
                    // curItemStart picks the slot within the row.
                    ImageView dispImageView = (ImageView)linearLayout.findViewById(resImgIds[indexii-curItemStart]);
                    glideRequest.load(sInfo.getUserlogourl()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.zyt_default_image2).
                            error(R.mipmap.zyt_default_image2).
                            centerCrop().
                            transform(new GlideCircleTransform(activity)).
                            into(dispImageView);
                }
                holder.layout_ding_headers.addView(linearLayout);
                index++;
            }
        }else{
            holder.layout_ding_headers.setVisibility(View.GONE);
        }
    }
    /**
     * The user name is shown when it is non-null, and otherwise the phone number. An empty but
     * non-null name is still used.
     */
    private void procUserInfoDisp(ViewHolder holder, ShareData curData){
        if (curData.getUserName() != null) {
            holder.tv_realease_user_name.setText(curData.getUserName());
        } else {
            holder.tv_realease_user_name.setText(curData.getPhone());
        }
        holder.tv_realease_time.setText(Common.dateToDispTime(curData.getDateTime()));
        ImageLoader.getInstance().displayImage(curData.getHeaderUrl().trim(), holder.img_user_header, options);
    }

    /**
     * Null and empty text both hide the view, so the row does not reserve space for it.
     */
    private void procReleaseContentInfoDisp(ViewHolder holder, ShareData curData){
        if (!TextUtils.isEmpty(curData.getReleaseContent())) {
            holder.tv_release_content.setVisibility(View.VISIBLE);
            holder.tv_release_content.setText(curData.getReleaseContent());
        }else {
            holder.tv_release_content.setVisibility(View.GONE);
        }
    }

    /**
     * A new GridAdp is created on every bind, so the grid never shows a recycled row's images. The
     * item's own image list is shared with it, not copied.
     */
    private void procGridViewInfoDisp(ViewHolder holder, final ShareData curData){
        if (curData.getReleaseImgDatas() != null && curData.getReleaseImgDatas().size() > 0) {
            holder.gridview_release_imgs.setVisibility(View.VISIBLE);
            // The adapter is attached before its data is set; setDateSource then notifies it so
            // the grid fills.
            GridAdp adp = new GridAdp(activity, context,options);
            holder.gridview_release_imgs.setAdapter(adp);
            adp.setDateSource(curData.getReleaseImgDatas());
            holder.gridview_release_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the list from the grid's adapter at tap time and passes the tapped
                    // position on for the preview.
                    procGridViewItem(((GridAdp)parent.getAdapter()).getDataSouce(),(BitmapInfo) parent.getAdapter().getItem(position), position);
                }
            });
        }else{
            holder.gridview_release_imgs.setVisibility(View.GONE);
        }
    }
    /**
     * Fills a post row. The like avatars and comment list are drawn only when the item has praise
     * info. The like icon is chosen from praisestate, then the text and the images are filled.
     */
    private int procDispOtherInfo(ViewHolder holder,int pos, ShareData curData){
        int layoutHeight = 0;
        procUserInfoDisp(holder,curData);
        //用户顶和点赞信息
        if(curData.getPraiseInfos() != null && curData.getPraiseInfos().size() > 0) {
            // Both sub-blocks still decide their own visibility from their own lists, so either
            // can be hidden inside a visible container.
            holder.layout_other_comment_info.setVisibility(View.VISIBLE);
            procDingInfoDisp(holder, curData);
            //用户的评论信息
            procCommentInfoDisp(holder, pos, curData);
        }else{
            holder.layout_ding_headers.setVisibility(View.GONE);
            holder.layout_comment_list.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the container keeps its space in the row even when it
            // is empty.
            holder.layout_other_comment_info.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "2" selects the love icon; null or any other value shows the
        // default icon.
        if(curData.getPraisestate() != null && curData.getPraisestate().equals("2")){
            holder.img_love_ding.setImageResource(R.drawable.zyt_selector_love_ding);
        }else{
            holder.img_love_ding.setImageResource(R.drawable.zyt_selector_ding_before_bg);
        }
        //用户发送的文字信息
        procReleaseContentInfoDisp(holder,curData);

        //用户发送的图片列表
        procGridViewInfoDisp(holder,curData);
        return layoutHeight;
    }
    /**
     * Fills the profile header from the item at position 0, using the same name-or-phone rule as
     * the post rows and a circular Glide avatar.
     */
    private void procHeadInfo(ViewHolder holder, ShareData curData){
        if (curData.getUserName() != null) {
            holder.tv_header_user_name.setText(curData.getUserName());
        } else {
            holder.tv_header_user_name.setText(curData.getPhone());
        }

        glideRequest.load(curData.getHeaderUrl().trim()).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.zyt_user_icon1).
                error(R.mipmap.zyt_user_icon1).
                centerCrop().
                transform(new GlideCircleTransform(activity)).
                into(holder.cimg_header_user_header);
    }
    /**
     * Packs the whole image list, the tapped image's URL and its position into extras for
     * AlbumPreviewActivity.
     */
    private void procGridViewItem(ArrayList<BitmapInfo> list, BitmapInfo curItem,int postion){
        Logger.v(TAG, "proc GridView Item = " + postion);
        Intent intent = new Intent();
        Bundle options = new Bundle();
        options.putSerializable(" serializable_data", list);
        options.putSerializable("default_extras", list.get(postion).getBitmapurl());//这里存储bitmapinfo类型的url地址
        options.putBoolean("boolean_data",false);
        options.putInt("int_data",postion);
        intent.putExtras(options);

        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setClass(context, AlbumPreviewActivity.class);
        context.startActivity(intent);



    }
    /**
     * The header row (position 0) only gets the avatar listener. Post rows get avatar and like
     * listeners.
     */
    private void procHolderItem(ViewHolder holder, final int postion){
        if(postion == 0){
            holder.cimg_header_user_header.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getCallBack() != null){
                        // The item is fetched from shareDatas when tapped, so after refresh it
                        // reflects the list current at that moment for this position.
                        getCallBack().onClickHeaderImage(shareDatas.get(postion));
                    }
                }
            });
        }else{
            holder.img_user_header.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getCallBack() != null){
                        getCallBack().onClickHeaderImage(shareDatas.get(postion));
                    }
                }
            });
            holder.img_love_ding.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like icon is the anchor, so the popup opens beside the icon that was
                    // tapped.
                    procImgLoveDing(holder.img_love_ding, postion, shareDatas.get(postion));
                }
            });
        }
    }
    private void procImgLoveDing(View view, int postion, ShareData curData){
        Logger.v(TAG, "procImgLoveDing");
        showPopUp(view, postion, curData);
    }

    /**
     * Builds a new popup on each tap, sized from the screen width and placed to the left of the
     * anchor, centred on it vertically. For screenW 1080 the popup is 360 by 270 pixels, with x =
     * anchorX - 360 and y = anchorY + anchorHeight/2 - 135.
     */
    private void showPopUp(View v,final int position, final ShareData curData){
        //弹出框获取对象
        final View view = inflater.inflate(R.layout.zyt_layout_popup_love_ding, null);
        // Height is three quarters of the width, so the popup keeps a 4:3 shape on any screen.
        int popupWidth = screenW/3;
        int popupHeight = popupWidth*3/4;

        final PopupWindow popupWindow = new PopupWindow(view, popupWidth, popupHeight);
        //让PupopWindow获取焦点，PopupWindow中的控件就可以使用了
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //需要设置BackgroundDrawable为非纯色，OutsideTouchable才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置PopupWindow显示的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Gravity.NO_GRAVITY makes x and y absolute screen coordinates, matching
        // getLocationOnScreen.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0]-popupWindow.getWidth(), location[1]+v.getHeight()/2 - popupWindow.getHeight()/2);


        view.findViewById(R.id.img_popup_ding).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so it is gone even if the host
                // opens new UI.
                popupWindow.dismiss();
                procRealDing(position,curData);
            }
        });
        view.findViewById(R.id.tv_popup_conmment).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                procRealComment(position, curData);
            }
        });

    }
    /**
     * Forwards a like tap to the host; nothing changes locally, so the host must update the data
     * and refresh.
     */
    private void procRealDing(int postion, ShareData curData){
        Logger.v(TAG, "procRealDing");
        if(getCallBack() != null){
            getCallBack().realDing(postion, curData);
        }

    }
    /**
     * Forwards a comment tap to the host with the same position and item the popup was opened for.
     */
    private void procRealComment(int postion, ShareData curData){
        Logger.v(TAG, "procRealComment");
        if(getCallBack() != null){
            getCallBack().sendComment(postion, curData);
        }
    }


    /**
     * Caches the views of one inflated row. It holds both the header part and the post part, since
     * every row uses the same layout.
     */
    private class ViewHolder {
        private LinearLayout layout_share_header;
        //第一行的头部信息
        private RelativeLayout layout_header_info;
        private ImageView cimg_header_user_header;
        private TextView tv_header_user_name;


        private LinearLayout layout_share_conent;

        private LinearLayout layout_disp_info;
        private LinearLayout framelayout_time_lines;
        private ImageView img_user_header;

        private TextView tv_realease_user_name;
        private TextView tv_realease_time;
        private ImageView img_love_ding;
        private TextView tv_release_content;
        private LinearLayout framelayout_release_imgs;
        private MyGridView gridview_release_imgs;

        private LinearLayout layout_other_comment_info;
        private LinearLayout layout_ding_headers;
        private LinearLayout layout_comment_list;


    }
    /**
     * Adapter for a post's image grid with square cells three to a row. Each cell's view is taken
     * from the grid's existing children by position rather than from convertView.
     */
    private class GridAdp extends BaseAdapter {
        private Activity activity;
        private Context context;
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        private ArrayList<BitmapInfo> releaseImgDatas = null;
        private int width;
        private RequestManager glideRequest;

        public GridAdp(Activity activity, Context context, DisplayImageOptions options){
            this.activity = activity;
            this.context = context;
            this.options = options;
            inflater = LayoutInflater.from(context);
            // A third of the screen width after 24dp is removed. On a 1080-pixel screen at density
            // 3 that is (1080 - 72) / 3 = 336 pixels per cell.
            width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, 24.0F))/3;
            glideRequest = Glide.with(activity);
        }
        /**
         * Cells are square, so the height equals the computed width.
         */
        public int getItemHeght(){
            return width;
        }
        /**
         * Keeps the caller's list by reference and redraws the grid.
         */
        public void setDateSource(ArrayList<BitmapInfo> listSources){
            releaseImgDatas = listSources;
            notifyDataSetChanged();
        }
        public ArrayList<BitmapInfo> getDataSouce(){return releaseImgDatas;}

        @Override
        public int getCount() {
            return releaseImgDatas != null?releaseImgDatas.size():0;
        }

        @Override
        public Object getItem(int i) {
            return releaseImgDatas != null?releaseImgDatas.get(i):null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int postion, View view, ViewGroup viewGroup) {
            //按位置从父容器中取已有的子项，没有时才新建
            ViewGroup childAt = viewGroup;
            View childView = childAt.getChildAt(postion);
            GridViewHolder holder;
            if(childView == null){
                holder = new GridViewHolder();
                LayoutInflater mInflater = (LayoutInflater) context .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflates against the parent without attaching, so the grid adds the view itself.
                childView = mInflater.inflate(R.layout.zyt_release_imgs_list_item, viewGroup, false);
                holder.img_share_release_img = (ImageView)childView.findViewById(R.id.img_share_release_img);
                childView.setTag(holder);
            }else{
                holder = (GridViewHolder)childView.getTag();
            }
            if(holder != null && childView != null) {
                // Forces every cell to width by width, whether it was new or reused.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
                childView.setLayoutParams(param);
                BitmapInfo curItem = releaseImgDatas.get(postion);
                if (curItem != null) {
                    // A null entry leaves the cell's current image in place. The URL is trimmed
                    // before loading, with a placeholder and error image of its own.
                    glideRequest.load(curItem.getBitmapurl().trim()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.zyt_other_user_info_bg).
                            error(R.mipmap.zyt_other_user_info_bg).centerCrop().
                            transform(new GlideRoundTransform(activity,0)).
                            into(holder.img_share_release_img);
                }
            }
            return childView;
        }
        private class GridViewHolder {
            private ImageView img_share_release_img;
        }
    }
    /**
     * 初始化设置圆形图片
     */
    @SuppressWarnings("deprecation")
    private void initDisplayImageOptions(){
        // Circle-cropped Universal Image Loader options. The same default image is used while
        // loading, for an empty URI and on failure, with memory and disk caching, EXIF
        // orientation, and the view cleared before each load.
        circleOptions = new DisplayImageOptions.Builder()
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
