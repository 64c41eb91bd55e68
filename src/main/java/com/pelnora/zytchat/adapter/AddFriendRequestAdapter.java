/*
 * Adapts InviteMessage objects to rows with an avatar, display name, note and agree button. For
 * each row, the sender string from getFrom is looked up as a phone number among the application's
 * cached contacts through DataHelper. A matching contact supplies the logo and, when not empty,
 * the name; otherwise the raw sender string is shown. Pressing agree records the sender locally,
 * redraws the list so the button turns into a disabled agreed label, then passes the message to
 * the registered OnAddFriendCallback. refresh swaps the backing list but keeps the agreed senders.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.domain.InviteMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表：头像、姓名(按手机号查通讯录)、附言、同意按钮
 */
public class AddFriendRequestAdapter extends BaseAdapter {
    private Context context;
    private List<InviteMessage> list;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    // 本页已同意的申请(手机号)
    private List<String> agreed_list = new ArrayList<String>();
    private OnAddFriendCallback onAddFriendCallback = null;

    public AddFriendRequestAdapter(Context context, List<InviteMessage> list, DisplayImageOptions options) {
        this.context = context;
        this.list = list;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh(List<InviteMessage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An index past the end, or a null list, yields null.
        return list != null && i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a fresh row: inflate it and cache its child views in a tag so recycled
        // rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.zyt_add_friend_request_list_item, null);
            holder.img_header = (ImageView) view.findViewById(R.id.img_header);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            holder.btn_agree = (Button) view.findViewById(R.id.btn_agree);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final InviteMessage msg = list.get(i);
        String name = msg.getFrom();
        String logo = null;
        // Returns null when no contact matches. In that case the raw sender string stays as the
        // name and a null logo goes to the image loader.
        DbUserInfo dbUserInfo = DataHelper.getInstance(context).getUserInfoByPhone(msg.getFrom(),
                DemoApplication.getInstance().getDbUserInfos());
        if (dbUserInfo != null) {
            if (!TextUtils.isEmpty(dbUserInfo.getName())) {
                name = dbUserInfo.getName();
            }
            logo = dbUserInfo.getLogourl();
        }
        holder.tv_name.setText(name);
        holder.tv_reason.setText(TextUtils.isEmpty(msg.getReason())
                ? context.getString(R.string.zyt_request_to_add_you_as_a_friend) : msg.getReason());
        ImageLoader.getInstance().displayImage(logo, holder.img_header, options);

        // 待处理的申请才可同意
        boolean pending = msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
                || msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED
                || msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION;
        // Any status outside the three pending ones hides the button entirely, using GONE so it
        // takes no space.
        holder.btn_agree.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Agreement is matched by sender string, so every row from a sender already tapped shows
        // as agreed.
        boolean agreed = agreed_list.contains(msg.getFrom());
        // An agreed row keeps its button visible but disabled, with the agreed label in place of
        // agree.
        holder.btn_agree.setEnabled(!agreed);
        holder.btn_agree.setText(agreed ? R.string.zyt_agreed : R.string.zyt_agree);
        // A new listener is attached on every bind because a recycled view still carries the
        // previous row's listener; the final msg ties the click to this row.
        holder.btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed_list.add(msg.getFrom());
                // The redraw is requested before the callback runs, so the button flips to agreed
                // regardless of what the callback does.
                notifyDataSetChanged();
                if (onAddFriendCallback != null) {
                    onAddFriendCallback.onAddFriend(msg);
                }
            }
        });
        return view;
    }

    public void setOnAddFriendCallback(OnAddFriendCallback onAddFriendCallback) {
        this.onAddFriendCallback = onAddFriendCallback;
    }

    private class ViewHolder {
        private ImageView img_header;
        private TextView tv_name;
        private TextView tv_reason;
        private Button btn_agree;
    }

    public interface OnAddFriendCallback {
        void onAddFriend(InviteMessage msg);
    }
}
