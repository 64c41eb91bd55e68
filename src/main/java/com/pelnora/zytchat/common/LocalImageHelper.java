/*
 * A process-wide singleton that scans the device's external images and holds state shared across
 * image picker screens. init must run before initImage, which rebuilds folders from a MediaStore
 * query; callers then read folders by name. The picker keeps its chosen files in checkedItems, the
 * caller's existing image count in currentSize and a completion flag in resultOk. clear resets
 * those three for a new pick.
 */
package com.pelnora.zytchat.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnora.zytchat.DemoApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册: 按文件夹扫描MediaStore中的图片, 并保存选图界面的已选项
 */
public class LocalImageHelper {
    /**
     * Created eagerly when the class loads, but it has no context until init runs.
     */
    private static final LocalImageHelper instance = new LocalImageHelper();
    private Context context;

    private Map<String, List<LocalFile>> folders = new LinkedHashMap<>();
    //当前已选的图片
    private final List<LocalFile> checkedItems = new ArrayList<>();
    //调用界面已有的图片数
    private int currentSize = 0;
    private boolean resultOk = false;

    public static LocalImageHelper getInstance() {
        return instance;
    }

    public static void init() {
        instance.context = DemoApplication.getInstance().getApplicationContext();
    }

    /**
     * True once init has stored a context, which initImage needs for its query.
     */
    public boolean isInited() {
        return context != null;
    }

    /**
     * 扫描图片, 按修改时间倒序, 以所在文件夹名分组
     */
    public synchronized void initImage() {
        // Results go into a fresh map that replaces folders only once the scan ends, so the
        // previous map stays in place while the query runs.
        Map<String, List<LocalFile>> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Rows come newest first by modification time. Each folder list is appended in cursor
        // order, and LinkedHashMap keeps first-seen order. So the folder with the newest image
        // comes first, and each folder's first file is its newest.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                String folder = cursor.getString(2);
                // A row lacking a file path or folder name is skipped, so every folder that is
                // created holds at least one file.
                if (path == null || folder == null) {
                    continue;
                }
                // The identity is the content URI with the row id appended, and equals compares on
                // it; the file path is kept for display.
                LocalFile localFile = new LocalFile(ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString(), path);
                List<LocalFile> list = map.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(folder, list);
                }
                list.add(localFile);
            }
            cursor.close();
        }
        folders = map;
    }

    public Map<String, List<LocalFile>> getFolderMap() {
        return folders;
    }

    public List<LocalFile> getFolder(String name) {
        return folders.get(name);
    }

    /**
     * Returns the list itself, so changes made through it change the shared selection.
     */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    //清空已选项, 开始新的选图
    public void clear() {
        checkedItems.clear();
        currentSize = 0;
        resultOk = false;
    }

    /**
     * 一张本地图片, 以MediaStore中的Uri区分
     */
    public static class LocalFile implements Serializable {
        private final String originalUri;
        private final String path;

        public LocalFile(String originalUri, String path) {
            this.originalUri = originalUri;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public String getThumbnailUri() {
            return "file://" + path;
        }

        @Override
        public boolean equals(Object o) {
            // Files are equal when their content URIs match, regardless of path. hashCode uses the
            // same URI to stay consistent, so contains and remove on checkedItems work by URI.
            return o instanceof LocalFile && originalUri.equals(((LocalFile) o).originalUri);
        }

        @Override
        public int hashCode() {
            return originalUri.hashCode();
        }
    }
}
