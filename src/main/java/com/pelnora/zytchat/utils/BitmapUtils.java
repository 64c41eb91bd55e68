/*
 * Helpers for picking, decoding, resizing, re-encoding and saving pictures. Most methods are
 * static; only getBitmapByte needs the lazily created shared instance. getImageAbsolutePath turns
 * a picture Uri into a file path by branching on its scheme and document authority, and it uses
 * getDataColumn for every content-provider lookup.
 */
package com.pelnora.zytchat.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图片工具：本地图片列表、缩略图、压缩、保存
 */
public class BitmapUtils {
    private static BitmapUtils instance;

    public static synchronized BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 100 whatever the source, so any transparency is lost because JPEG
        // has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 目录下的图片文件（绝对路径，按文件名排序）
     */
    public static ArrayList<String> getLocalPicList(Context context, String dir) {
        ArrayList<String> list = new ArrayList<String>();
        // listFiles returns null when dir is not a readable directory, and the method then returns
        // an empty list.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        // Files of one directory sort by full path, which orders them by file name with a
        // case-sensitive comparison.
        Arrays.sort(files);
        for (File file : files) {
            // Lower-casing lets names such as .JPG match; isFile skips directories even when their
            // names end in an image extension.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    public static boolean saveFile(Bitmap bitmap, File file, int quality) throws IOException {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    public static void saveFile(Bitmap bitmap, File file) throws IOException {
        saveFile(bitmap, file, 100);
    }

    /**
     * 按采样率解码，不大于 width x height 的两倍
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int be = 1;
        if (width > 0 && height > 0) {
            // Each side gets an integer ratio and the larger one wins, so both sides fit: a
            // 4000x3000 file for 200x200 gives max(20, 15) = 20, and the decoder may round that
            // down to a power of two.
            be = Math.max(options.outWidth / width, options.outHeight / height);
        }
        options.inJustDecodeBounds = false;
        // A smaller image, or a file whose bounds could not be read (outWidth -1 divides to 0),
        // ends at 0 and is clamped to 1, which means full size.
        options.inSampleSize = be < 1 ? 1 : be;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 压缩到不超过 maxSizeKb 千字节的JPEG
     */
    public static Bitmap compressImage(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size counts whole kilobytes by integer division, so 1023 bytes counts as 0. Quality
        // steps 100, 90, ... down to 10 and stops there even if the data is still above maxSizeKb.
        while (out.toByteArray().length / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Decoding the bytes back gives a bitmap with the same pixel size; only its quality drops,
        // not its memory use.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static void dispThumbImage(Context context, ImageView imageView, DisplayImageOptions options,
                                      String url, int width, int height) {
        String uri = url;
        if (url != null && url.startsWith("/")) {
            uri = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options,
                new ImageSize(width, height), null, null);
    }

    /**
     * 居中裁剪成正方形并缩放到 edgeLength
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int edge = Math.min(w, h);
        // The offsets center the square: a 300x200 bitmap gives edge 200 at x = 50, y = 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (w - edge) / 2, (h - edge) / 2, edge, edge);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }

    /**
     * Uri 对应的文件路径（file、content、document）
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document URIs are mapped by provider authority; any other authority falls through to the
        // content query below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Takes the second colon-separated part of the document id as a path under primary
                // external storage; a volume named before the colon is not used.
                return android.os.Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download document id must be a numeric row id; otherwise the
                    // NumberFormatException gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // The part after the colon is used as the row id in MediaStore's external images
                // table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return uri.getPath();
    }

    /**
     * Reads the DATA column of the first row. It returns null when the cursor is null or empty and
     * closes the cursor in finally on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
