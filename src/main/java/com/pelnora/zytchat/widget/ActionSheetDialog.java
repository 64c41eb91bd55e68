/*
 * Bottom action sheet dialog built through a fluent API. builder() must run first, because it
 * inflates the layout and creates the Dialog that setTitle, setCancelable,
 * setCanceledOnTouchOutside and show use. addSheetItem only queues items; show clears the content
 * layout and builds one TextView per item, picking each row's background by its position and by
 * whether a title is shown. Tapping an item passes its 1-based position to its listener and
 * dismisses the dialog.
 */
package com.pelnora.zytchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnora.zytchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS底部选项框。选项序号从 1 开始
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    private boolean showTitle = false;
    /**
     * Created on the first addSheetItem; items keep the order in which they were added.
     */
    private List<SheetItem> sheetItemList;
    /**
     * Screen display, used for the sheet's minimum width and for the scroll height limit.
     */
    private Display display;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.zyt_view_actionsheet, null);
        // The minimum width equals the screen width so the sheet spans the bottom edge.
        view.setMinimumWidth(display.getWidth());
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored at the bottom left with zero offsets.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Also changes which background the first item and a lone item get.
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // With no items, the content area stays empty.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        // 选项多时限制高度，可滚动
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // 45 dp converted to pixels and rounded: at density 2 this is (int) 90.5 = 90.
        int height = (int) (45 * scale + 0.5f);
        for (int i = 1; i <= size; i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // A lone item uses the bottom shape under a title and the single shape without one.
            if (size == 1) {
                textView.setBackgroundResource(showTitle ? R.drawable.zyt_actionsheet_bottom_selector
                        : R.drawable.zyt_actionsheet_single_selector);
            } else if (i == 1 && !showTitle) {
                textView.setBackgroundResource(R.drawable.zyt_actionsheet_top_selector);
            } else if (i == size) {
                textView.setBackgroundResource(R.drawable.zyt_actionsheet_bottom_selector);
            } else {
                textView.setBackgroundResource(R.drawable.zyt_actionsheet_middle_selector);
            }
            // Red maps to the red color; Blue or null gives blue.
            textView.setTextColor(context.getResources().getColor(sheetItem.color == SheetItemColor.Red
                    ? R.color.zyt_red : R.color.zyt_actionsheet_blue));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetItem.itemClickListener != null) {
                        // index is the 1-based position, so the first added item reports 1; the
                        // dialog is dismissed after the listener runs, or directly when there is
                        // none.
                        sheetItem.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView);
        }
    }

    public void show() {
        // Removing the earlier rows lets show be called again without duplicating items.
        lLayout_content.removeAllViews();
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One row's text, color and click listener.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue, Red
    }
}
