/*
 * Shows a user's name, phone number and avatar. setLayout reads a UserInfo object and a fallback
 * name string from the launching Intent. init then fills the views from the UserInfo, loading the
 * avatar through Glide, or shows the fallback name in both text fields when there is no UserInfo.
 * findView must run before init, because init writes to the views that findView looks up.
 */
package com.pelnora.zytchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/***
 * 用户详细信息页面
 */
public class UserDetailInfoActivity extends BaseActivity implements View.OnClickListener {

	// ///////以下为主界面控件///////////
	private TextView tv_real_name;

	private TextView tv_name;

	private ImageView img_header;

	private String name;

	private UserInfo localUserInfo = null;

	private RequestManager glideRequest;

	private DisplayImageOptions options;

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_user_detail_info);
		name = getIntent().getStringExtra(Constants.KEY_INTENT_STRING_EXTRAS);
		// getExtras() is used directly, so the Intent must carry extras; the serializable entry
		// itself may be absent, which leaves localUserInfo null.
		localUserInfo = (UserInfo) getIntent().getExtras().getSerializable(Constants.KEY_INTENT_EXTRS_SERIALIZABLE_DATA);
		initDisplayImageOptions();
		glideRequest = Glide.with(this);
	}

	@Override
	protected void findView() {
		img_header = (ImageView) findViewById(R.id.img_header);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_signal_info));
		setLeftBack(View.VISIBLE);
		if (localUserInfo != null) {
			tv_name.setText(localUserInfo.getName());
			tv_real_name.setText(localUserInfo.getPhone());
			// The avatar is cached on disk as both source and transformed result, shows the
			// default avatar while loading and on error, and goes through a center crop and then
			// GlideRoundTransform.
			glideRequest.load(localUserInfo.getUserlogourl())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.zyt_user_default)
					.error(R.mipmap.zyt_user_default)
					.centerCrop()
					.transform(new CenterCrop(this), new GlideRoundTransform(this))
					.into(img_header);
		} else {
			// Without a UserInfo the same name string fills both fields, and the header image
			// keeps whatever the layout gives it.
			tv_name.setText(name);
			tv_real_name.setText(name);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void initHttpCallBack() {
	}

	@Override
	public void networkConnct(boolean isConnnect) {
	}

	@Override
	public void onClick(View v) {
	}

	/***
	 * 初始化图片加载选项
	 */
	private void initDisplayImageOptions() {
		// Universal Image Loader options with the default avatar for loading, an empty URI and
		// failure, plus 5-pixel rounded corners; the avatar in init is loaded with Glide instead.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.zyt_user_default)
				.showImageForEmptyUri(R.mipmap.zyt_user_default)
				.showImageOnFail(R.mipmap.zyt_user_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
	}
}
