/*
 * List adapter for an album grid with three cells per row, which can switch into an edit mode that
 * shows a checkbox on each cell. The constructor works out the cell width from the screen width.
 * getView then binds each AlbumData: local images get a small thumbnail file written once to the
 * user's album thumb directory and shown from there, while other URLs go straight to Glide.
 * Checkbox changes are written back into each item's select_flag, so the selection lives in the
 * data list and survives view recycling and refresh calls.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.utils.BitmapUtils;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.pelnora.zytchat.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

	// 数据
	private ArrayList<AlbumData> list = null;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Side length in pixels of each square cell, computed once in the constructor.
	 */
	private int width;
	private Activity activity;
	private boolean edit_mode = false;
	/**
	 * Guard that is true only while getView sets the checkbox state, so listener callbacks fired
	 * by that change are ignored.
	 */
	private boolean setting_chkbox = false;
	private static final String TAG = AlbumAdapter.class.getSimpleName();

	public AlbumAdapter(Context context,Activity activity, ArrayList<AlbumData> list, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.options = options;
		this.activity = activity;

		int sceneWidth = getScreenWidth(activity);
		// Screen width minus 32dp and 20dp, split into three columns; for example, width 1080 at
		// density 3 gives (1080 - 96 - 60) / 3 = 308 px.
		width =(sceneWidth - Dp2Px(context, 32) - Dp2Px(context, 20)) / 3;
	}
	
	private int Dp2Px(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating; for example, 20dp at
		// density 2.75 gives 55.5, which becomes 55.
		return (int) (dp * scale + 0.5f);
	}
	
	private int getScreenWidth(Activity activity) {
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int screenWidth = 0;
		screenWidth = display.getWidth();
		return screenWidth;
	}

	/**
	 * @return the list
	 */
	public ArrayList<AlbumData> getDataList() {
		return list;
	}

	public void refresh(ArrayList<AlbumData> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void refresh(ArrayList<AlbumData> list, boolean edit_mode) {
		this.list = list;
		this.edit_mode = edit_mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's own itemId rather than its position.
		return list != null ? list.get(position).getItemId() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the child views only for new rows; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zyt_time_album_list_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_album);
			holder.chkbox_edit = (CheckBox) convertView.findViewById(R.id.chkbox_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (holder != null) {
			AlbumData data = list.get(position);
				
			// A non-empty url_prefix means getUrl() is treated as a local file path and shown
			// through a generated thumbnail; an empty prefix loads the URL directly. The prefix
			// must be non-null, since its length is read.
			if(data.getUrl_prefix().length() > 0){
				dispThumbImage(holder, data.getUrl(), width, width);
			}else{
			    Glide.with(context)
			    	.load(Uri.parse(data.getUrl().trim())) //url 地址
			    	.diskCacheStrategy(DiskCacheStrategy.ALL)
				    .placeholder(R.mipmap.zyt_default_image) //设置占位图
				    .error(R.mipmap.zyt_default_image) //出错显示本地库的图
				    .centerCrop()
				    .transform(new GlideRoundTransform(activity,0))
				    .into(holder.imageView);
			}
			
			if (edit_mode) {
				holder.chkbox_edit.setVisibility(View.VISIBLE);
			}else {
				holder.chkbox_edit.setVisibility(View.GONE);
			}
			
			// A recycled view still carries the listener bound to its old position, and setChecked
			// would fire it; the guard stops that callback from writing this item's state into the
			// old item.
			setting_chkbox = true;
			if (data.isSelect_flag()) {
				holder.chkbox_edit.setChecked(true);
			}else {
				holder.chkbox_edit.setChecked(false);
			}
			setting_chkbox = false;
			
			// A new listener is attached on every bind so that it captures the current position.
			holder.chkbox_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!setting_chkbox) {
                        AlbumData data = list.get(position);
                        data.setSelect_flag(isChecked);
                    }
                }
            });
		}
		
		return convertView;
	}
	
	private class ViewHolder {
	    private ImageView imageView;
		private CheckBox chkbox_edit;
	}

	/**
	 * Any exception while checking the path counts as "no file", so the caller just builds the
	 * thumbnail again.
	 */
	private boolean thumbFileExist(String url) {
        boolean thumb_flag = false;
        try {
            File tmpf = new File(url);
            if (tmpf.exists()) {
                thumb_flag = true;
            }
        } catch (Exception e) {

        }

        return thumb_flag;
    }
 
	private void dispThumbImage(final ViewHolder holder, String url, final int w, final int h) {
	    Bitmap bitmap;
	    
	    // The thumbnail name is "img_" plus the part of the source path after its last '/'; for
	    // example, "/sdcard/DCIM/a.jpg" becomes "<thumb dir>/img_a.jpg", and a path with no '/' is
	    // used whole.
	    String dest_file_name = Common.getAlbumThumbDir(context, User.getInstance().getLoginData().getUserInfo().getUsername()) + "/img_" + url.substring(url.lastIndexOf('/')+1);
	    
        // The thumbnail is built only when the file is missing (120x120, then compressed with 40
        // as the argument), so later binds reuse the saved file; if the bitmap cannot be made,
        // nothing is saved and Glide falls back to the error image.
        if (!thumbFileExist(dest_file_name)) {
            bitmap = BitmapUtils.getImageThumbnail(url, 120, 120);
            if(bitmap !=null) {
                bitmap = BitmapUtils.compressImage(bitmap, 40);
            }

            if (null != bitmap) {
                File file = new File(dest_file_name);
                if (null != file) {
                    try {
                        BitmapUtils.saveFile(bitmap, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
         }
        
        Logger.e(TAG, "thumb_url = " + dest_file_name);
        
        dest_file_name = "file://" + dest_file_name;
        
        Glide.with(context)
        .load(Uri.parse(dest_file_name)) //url 地址
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.mipmap.zyt_default_image) //设置占位图
        .error(R.mipmap.zyt_default_image) //出错显示本地库的图
        .centerCrop()
        .transform(new GlideRoundTransform(activity,0))
        .into(holder.imageView);
       
     }
 
    public static class AlbumData implements Serializable {

		/**
		 * select_flag holds the edit-mode selection, url_prefix decides local versus remote
		 * loading in getView, and itemId feeds getItemId.
		 */
		boolean select_flag;
		int itemId;
		String url;
		String url_prefix; // 是否本地图片

		public boolean isSelect_flag() {
			return select_flag;
		}

		public void setSelect_flag(boolean select_flag) {
			this.select_flag = select_flag;
		}

		public String getUrl_prefix() {
			return url_prefix;
		}

		public void setUrl_prefix(String url_prefix) {
			this.url_prefix = url_prefix;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * The adapter only stores and returns this listener; nothing in it invokes the listener.
	 */
	public interface OnDelRefreshListener {
		public void onDelRefreshListener(ArrayList<AlbumData> list);
	}
	
	public OnDelRefreshListener onDelRefreshListener;
	public OnDelRefreshListener getOnDelRefreshListener() {
		return onDelRefreshListener;
	}
	public void setOnDelRefreshListener(OnDelRefreshListener onDelRefreshListener) {
		this.onDelRefreshListener = onDelRefreshListener;
	}
	
}
