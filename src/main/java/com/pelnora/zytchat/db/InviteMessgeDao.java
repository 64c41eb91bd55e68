/*
 * Stores friend and group invitations in the current user's database and reads them back. Each
 * method gets its connection from DemoDBManager.getDb, so the rows come from whichever user's file
 * is open. Status goes in as the enum ordinal and comes back out through
 * InviteMesageStatus.values(), so the enum order fixes how stored rows are read.
 */
package com.pelnora.zytchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnora.zytchat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请表, 在当前聊天用户的库里(见 DemoDBManager)
 */
public class InviteMessgeDao {

    /**
     * Used only to open the database through DemoDBManager.
     */
    private Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    /** 保存一条邀请, 返回它的 id */
    public Integer saveMessage(InviteMessage message) {
        SQLiteDatabase db = DemoDBManager.getInstance().getDb(context);
        ContentValues values = new ContentValues();
        values.put(DemoDBManager.COLUMN_FROM, message.getFrom());
        values.put(DemoDBManager.COLUMN_REASON, message.getReason());
        // Stores the ordinal, for example GROUPINVITATION as 2; a null status throws here.
        values.put(DemoDBManager.COLUMN_STATUS, message.getStatus().ordinal());
        values.put(DemoDBManager.COLUMN_TIME, message.getTime());
        // insert returns the new row id, or -1 on failure, and the cast keeps it as an int; that
        // value is also written back into the message.
        int id = (int) db.insert(DemoDBManager.TABLE_INVITE_MSG, null, values);
        message.setId(id);
        return id;
    }

    /** 全部邀请, 新的在前; 没有时为空表 */
    public List<InviteMessage> getMessagesList() {
        SQLiteDatabase db = DemoDBManager.getInstance().getDb(context);
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Sorting by id descending puts the latest inserted row first.
        Cursor cursor = db.query(DemoDBManager.TABLE_INVITE_MSG, null, null, null, null, null,
                DemoDBManager.COLUMN_ID + " DESC");
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setId(cursor.getInt(cursor.getColumnIndex(DemoDBManager.COLUMN_ID)));
            msg.setFrom(cursor.getString(cursor.getColumnIndex(DemoDBManager.COLUMN_FROM)));
            msg.setReason(cursor.getString(cursor.getColumnIndex(DemoDBManager.COLUMN_REASON)));
            msg.setTime(cursor.getLong(cursor.getColumnIndex(DemoDBManager.COLUMN_TIME)));
            // Turns the stored ordinal back into the enum; a value outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(
                    cursor.getColumnIndex(DemoDBManager.COLUMN_STATUS))]);
            msgs.add(msg);
        }
        // Closed only after a full loop; an exception while reading rows leaves the cursor open.
        cursor.close();
        return msgs;
    }

    /** 删除 from 的全部邀请 */
    public void deleteMessage(String from) {
        // Removes every row whose username equals from, however many there are.
        DemoDBManager.getInstance().getDb(context).delete(DemoDBManager.TABLE_INVITE_MSG,
                DemoDBManager.COLUMN_FROM + " = ?", new String[]{from});
    }

    /** 清空邀请 */
    public void clearInviteMsg() {
        // A null where clause deletes all rows.
        DemoDBManager.getInstance().getDb(context).delete(DemoDBManager.TABLE_INVITE_MSG, null, null);
    }
}
