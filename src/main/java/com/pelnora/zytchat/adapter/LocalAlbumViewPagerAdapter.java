/*
 * Shows local album images as swipeable full-size pages. Each page inflates an item layout holding
 * a MatrixImageView, picks a LocalFile by position (mirrored when ascDisp is true), and hands its
 * thumbnail URI to the Universal Image Loader singleton with the supplied options. Drag start and
 * stop and single taps from the image go to an optional OnLocalAlbumViewPagerCallback. That
 * callback is looked up on each event, so it can be set after pages exist. refresh swaps the list,
 * and since every page reports POSITION_NONE, the pager rebuilds its pages from the new data.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.pelnora.zytchat.widget.MatrixImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Function:查看大图adapter
 *
 */
public class LocalAlbumViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<LocalImageHelper.LocalFile> paths;
	private LayoutInflater inflater;

	// imageloader
	private DisplayImageOptions options;
	//是否倒序显示，默认为false
	private boolean ascDisp = false;

	/**
	 * When a load finishes, the target view is made visible and moved to the front of its parent
	 * so it draws above its siblings; the other load events do nothing.
	 */
	private ImageLoadingListener loadingListenerr = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			view.setVisibility(View.VISIBLE);
			view.getParent().bringChildToFront(view);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * ascDisp stays false here, so pages follow list order.
	 */
	public LocalAlbumViewPagerAdapter(Context context, List<LocalImageHelper.LocalFile> paths,
									  DisplayImageOptions options) {
		this.paths = paths;
		this.context = context;
		this.options = options;
		inflater = LayoutInflater.from(context);
	}

	public LocalAlbumViewPagerAdapter(Context context, List<LocalImageHelper.LocalFile> paths,
									  DisplayImageOptions options,boolean ascDisp) {
		this.paths = paths;
		this.context = context;
		this.options = options;
		this.ascDisp  = ascDisp;
		inflater = LayoutInflater.from(context);
	}


	/**
	 * 更新数据
	 *
	 * @param paths
	 */
	public void refresh(List<LocalImageHelper.LocalFile> paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return (paths != null) ? paths.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		// Inflated without a root and then added to the pager by hand; destroyItem removes this
		// same view.
		View imageLayout = inflater.inflate(R.layout.zyt_view_album_viewpage_item, null);
		viewGroup.addView(imageLayout);

		assert imageLayout != null;
		if (imageLayout != null) {
			MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.image);
			LocalImageHelper.LocalFile path = paths.get(position);
			// With ascDisp true the index is mirrored: for five files, position 0 shows index 4
			// and position 4 shows index 0.
			if(ascDisp){
				path = paths.get(paths.size() -1 - position);
			}
			if (path != null) {
				ImageLoader.getInstance().displayImage(path.getThumbnailUri(), imageView, options,
						loadingListenerr);
			}
			setOnListener(imageView);
		}

		return imageLayout;
	}

	private void setOnListener(MatrixImageView imageView) {
		imageView.setOnMovingListener(new MatrixImageView.OnMovingListener() {
			@Override
			public void startDrag() {
				// The callback is fetched at event time, so a callback registered later also
				// reaches pages created earlier.
				if (getOnLocalAlbumViewPagerCallback() != null) {
					getOnLocalAlbumViewPagerCallback().startDrag();
				}
			}

			@Override
			public void stopDrag() {
				if (getOnLocalAlbumViewPagerCallback() != null) {
					getOnLocalAlbumViewPagerCallback().stopDrag();
				}
			}
		});

		imageView.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
			@Override
			public void onSingleTap() {
				if (getOnLocalAlbumViewPagerCallback() != null) {
					getOnLocalAlbumViewPagerCallback().onSignalTap();
				}
			}
		});
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the notifyDataSetChanged in refresh destroy and
		// re-create all live pages, so they show the new list instead of stale images.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison
		// matches them.
		return view == object;
	}

	/**
	 * Null until set; each forwarding site checks for null, so events before registration are
	 * dropped.
	 */
	private OnLocalAlbumViewPagerCallback onLocalAlbumViewPagerCallback = null;

	public OnLocalAlbumViewPagerCallback getOnLocalAlbumViewPagerCallback() {
		return onLocalAlbumViewPagerCallback;
	}

	public void setOnLocalAlbumViewPagerCallback(OnLocalAlbumViewPagerCallback onLocalAlbumViewPagerCallback) {
		this.onLocalAlbumViewPagerCallback = onLocalAlbumViewPagerCallback;
	}

	/**
	 * Function:回调接口
	 */
	public interface OnLocalAlbumViewPagerCallback {
		/**
		 * 开始拖动
		 */
		void startDrag();

		/**
		 * 结束拖动
		 */
		void stopDrag();

		/**
		 * 点击
		 */
		void onSignalTap();
	}
}
