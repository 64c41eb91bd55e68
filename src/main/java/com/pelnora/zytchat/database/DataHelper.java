/*
 * Keeps one shared SQLite database open per login name and provides read, insert, update, delete
 * and clear operations on its user-info table and several message tables. A single static instance
 * is created lazily by getInstance or reInit and holds a writable connection for its lifetime.
 * CloseDB tears the instance down, and the next getInstance opens a fresh one. Every table follows
 * the same flow: a helper copies an object's fields into ContentValues, a have method checks a key
 * with a query, a save method picks update or insert from that check, and a list method reads rows
 * back by column position into new objects. Instance methods are synchronized on the shared
 * object, so calls through it run one at a time.
 */
package com.pelnora.zytchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    /**
     * Owns the open connection. CloseDB closes it together with db and sets both fields to null.
     */
    private SqliteHelper dbHelper;
    /**
     * Writable handle opened once in a constructor and used by every query below. It is null after
     * CloseDB.
     */
    private SQLiteDatabase db;
    /**
     * Suffix of the database file name. The constructors prefix it with a login name, so the login
     * name abc gives the file abcuserinfo.db and each login gets its own file.
     */
    private static String DB_NAME = "userinfo.db";
    /**
     * Passed as the version argument to SqliteHelper each time a connection is opened.
     */
    private static int DB_VERSION = 15;
    /**
     * Shared object, built on first use and reset to null by CloseDB so that the next getInstance
     * or reInit builds a new one.
     */
    private static DataHelper instance;

    /**
     * Reads the stored login name from SPUtils under the key shown, with an empty string as the
     * default, and opens the file named from it. getWritableDatabase runs here, so the first
     * getInstance call does the disk work on the caller's thread.
     */
    private DataHelper(Context context) {
        String db_name = (String)SPUtils.get(context,"com.pelnora.zytchat.login_name","");
        Logger.e("Test","DbName = " + db_name + DB_NAME);
        dbHelper = new SqliteHelper(context, db_name + DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
        // Runs clearDbUserInfoTable on every construction, before any method of this object can
        // read the userinfo table.
        dbHelper.clearDbUserInfoTable(db);
    }
    /**
     * Works like the other constructor, except that the caller supplies the file prefix instead of
     * it being read from SPUtils.
     */
    private DataHelper(Context context, String name) {
        Logger.e("Test","DbName = " + name + DB_NAME);
        dbHelper = new SqliteHelper(context, name + DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
        dbHelper.clearDbUserInfoTable(db);
    }

    /**
     * Returns the shared object and builds it from the stored login name on first use. Later calls
     * ignore context, so the file chosen on first use stays in use until CloseDB.
     */
    public static DataHelper getInstance(Context context){
        if (instance == null){
            instance = new DataHelper(context);
        }
        return instance;
    }

    /**
     * Builds the shared object with an explicit name prefix only when none exists. If an instance
     * is already open, it is returned unchanged and name is ignored, so switching to another file
     * needs CloseDB first.
     */
    public static DataHelper reInit(Context context, String name){
        if (instance == null){
            instance = new DataHelper(context, name);
        }
        return instance;
    }

    /**
     * Closes the connection and drops the shared instance. A reference obtained earlier must not
     * be used afterwards, because db and dbHelper are null and every method would throw
     * NullPointerException. Callers should get a new object from getInstance.
     */
    public synchronized void CloseDB(){
        db.close();
        dbHelper.close();
        db = null;
        dbHelper = null;
        instance = null;
    }

    /**
     * Runs the same clear routine that the constructors run, on the connection that is already
     * open.
     */
    public synchronized void clrDbUserInfoTable(){
        dbHelper.clearDbUserInfoTable(db);
    }

    /**
     * Reads every userinfo row into new DbUserInfo objects, ordered by phone descending. Columns
     * are read by position, so indices 0 to 10 follow the table's column order and not the key
     * order saveReccod uses. An empty table gives an empty list, because moveToFirst fails and
     * isAfterLast is then true.
     */
    public synchronized List<DbUserInfo> getUserInfoList(){
        List<DbUserInfo> userList = new ArrayList<DbUserInfo>();
        DbUserInfo mDbUserInfo;
        // Phones stored as text compare character by character, so in descending order 9 comes
        // before 10.
        Cursor cursor = db.query("userinfo", null, null, null, null, null,
                "phone DESC");
        cursor.moveToFirst();
        // SQLite treats NULL as smaller than any value, so descending order puts rows with a null
        // phone last. Stopping at the first null therefore skips only those rows.
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            mDbUserInfo = new DbUserInfo();
            mDbUserInfo.setPhone(cursor.getString(0));
            mDbUserInfo.setSsionid(cursor.getString(1));
            mDbUserInfo.setUsername(cursor.getString(2));
            mDbUserInfo.setPassword(cursor.getString(3));
            mDbUserInfo.setName(cursor.getString(4));
            mDbUserInfo.setSex(cursor.getString(5));
            mDbUserInfo.setLogourl(cursor.getString(6));
            mDbUserInfo.setRole(cursor.getString(7));
            mDbUserInfo.setGartenid(cursor.getString(8));
            mDbUserInfo.setAddress(cursor.getString(9));
            mDbUserInfo.setCreated(cursor.getString(10));
            userList.add(mDbUserInfo);
            cursor.moveToNext();
        }
        // The cursor is closed before returning, and the list holds only values already copied out
        // of it.
        cursor.close();
        return userList;
    }

    /**
     * Returns true when at least one row has this phone. moveToFirst reports whether the result
     * set is non-empty, and the cursor is closed right after that check.
     */
    public synchronized Boolean HaveUserInfo(String phone) {
        Boolean ret = false;

        Cursor cursor = db.query("userinfo", null, "phone=?", new String[] { phone },
                null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Copies all eleven user fields into value under their column names and returns the same
     * object. Null fields are still stored as keys, so the resulting map is never empty.
     */
    private ContentValues saveReccod(ContentValues value, DbUserInfo m) {
        value.put("phone", m.getPhone());
        value.put("username", m.getUsername());
        value.put("ssionid", m.getSsionid());
        value.put("password", m.getPassword());
        value.put("name", m.getName());
        value.put("sex", m.getSex());
        value.put("logourl", m.getLogourl());
        value.put("role", m.getRole());
        value.put("gartenid", m.getGartenid());
        value.put("address", m.getAddress());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Scans the list linearly, comparing phones with equals, and returns true on the first match.
     * Every list item needs a non-null phone because equals is called on it. It only reads the
     * list and does not touch the database.
     */
    public boolean existDbUserInfo(DbUserInfo dbUserInfo, ArrayList<DbUserInfo> dbUserInfos){
        boolean bExist = false;
        for(DbUserInfo item: dbUserInfos){
            if (item.getPhone().equals(dbUserInfo.getPhone())){
                bExist = true;
                break;
            }
        }
        return bExist;
    }

    /**
     * Merges server users into an in-memory list without touching the database. Each UserInfo is
     * converted, then either appended or written over the list entry that has the same phone.
     * Nothing happens when either list is null. If userInfoList holds two users with phone P, the
     * first is appended and the second replaces it, so the later one wins.
     */
    public synchronized void setUserInfosToDbUserInfos(ArrayList<UserInfo> userInfoList, ArrayList<DbUserInfo> dbUserInfoList){
        boolean bBaby = false;
        if (userInfoList != null && dbUserInfoList != null){
            for(UserInfo item: userInfoList) {
                DbUserInfo dbUserInfo = setDbUserInfo(item);
                bBaby =existDbUserInfo(dbUserInfo, dbUserInfoList);
                //判断是否已经存在
                if (!bBaby){
                    dbUserInfoList.add(dbUserInfo);
                }else{
                    // getUserInfoByPhone returns the entry that existDbUserInfo just matched, so
                    // indexOf finds its position and set replaces it in place. List order and size
                    // stay the same.
                    dbUserInfoList.set(dbUserInfoList.indexOf(getUserInfoByPhone(dbUserInfo.getPhone(), dbUserInfoList)), dbUserInfo);
                }
            }
        }
    }

    /**
     * Writes each user to the userinfo table. An existence check by phone decides between insert
     * and update. Each statement runs on its own without a shared transaction, so a failure
     * partway through leaves earlier users already written. A null or empty list does nothing.
     */
    public synchronized void saveUserInfos(ArrayList<UserInfo> userInfoList) {
        Boolean haveuserinfo = false;
        if (userInfoList != null && userInfoList.size() > 0) {
            for(UserInfo item : userInfoList){
                haveuserinfo = HaveUserInfo(item.getPhone());
                DbUserInfo dbUserInfo = setDbUserInfo(item);
                if (haveuserinfo == false) {
                    AddUserInfo(dbUserInfo);
                }else{
                    // Keyed by the incoming phone, so the stored row is overwritten with all
                    // eleven fields, including nulls for any field the server object left empty.
                    UpdateUserInfo(dbUserInfo, dbUserInfo.getPhone());
                }
            }
        }
    }

    /**
     * Writes every field of userinfo to the rows whose phone equals the phone argument and returns
     * the number of rows changed. The new values include userinfo's own phone, so passing an old
     * phone here moves the matching row to the new phone.
     */
    public synchronized int UpdateUserInfo(DbUserInfo userinfo, String phone) {
        int id;
        ContentValues value = new ContentValues();
        value = saveReccod(value, userinfo);
        id = db.update("userinfo", value, "phone=?", new String[]{phone});
        return id;
    }

    /**
     * Runs the same update but keys it by the object's own phone. It returns the affected row
     * count, which is 0 when nothing matched.
     */
    public synchronized  int UpdateUserInfo(DbUserInfo userinfo) {
        int id;
        ContentValues value = new ContentValues();
        value = saveReccod(value, userinfo);
        // a null phone matches no row
        if (userinfo.getPhone() == null) {
            return 0;
        }
        id = db.update("userinfo", value, "phone=?",
                new String[]{userinfo.getPhone()});
        return id;
    }

    /**
     * Maps a server UserInfo onto a fresh DbUserInfo field by field. The logourl and ssionid
     * fields come from getUserlogourl and getUsessionid. No database state is read or written.
     */
    public synchronized DbUserInfo setDbUserInfo(UserInfo item){
        DbUserInfo userinfo = new DbUserInfo();
        userinfo.setPhone(item.getPhone());
        userinfo.setUsername(item.getUsername());
        userinfo.setAddress(item.getAddress());
        userinfo.setRole(item.getRole());
        userinfo.setGartenid(item.getGartenid());
        userinfo.setLogourl(item.getUserlogourl());
        userinfo.setSex(item.getSex());
        userinfo.setSsionid(item.getUsessionid());
        userinfo.setName(item.getName());
        userinfo.setPassword(item.getPassword());
        userinfo.setCreated(item.getCreated());
        return userinfo;
    }

    /**
     * Inserts one row and returns the new row id, or -1 when SQLiteDatabase.insert reports an
     * error. The phone nullColumnHack is used only for an empty value set, which saveReccod never
     * produces.
     */
    public synchronized Long AddUserInfo(DbUserInfo userinfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveReccod(value, userinfo);
        uid = db.insert("userinfo", "phone", value);
        return uid;
    }

    /**
     * Deletes all rows with this phone and returns how many were removed, which is 0 when none
     * matched.
     */
    public synchronized int DelUserInfo(String phone) {
        int id;
        id = db.delete("userinfo", "phone=?", new String[]{phone});
        return id;
    }

    /**
     * Returns the first list entry whose phone equals phone, or null when none does. phone must
     * not be null because equals is called on it. Entries with a null phone simply fail to match.
     */
    public synchronized DbUserInfo getUserInfoByPhone(String phone, List<DbUserInfo> dbUserInfoList) {
        DbUserInfo dbUserInfo = null;
        int size = dbUserInfoList.size();
        for (int i=0; i<size; ++i){
            if (phone.equals(dbUserInfoList.get(i).getPhone())){
                dbUserInfo = dbUserInfoList.get(i);
                break;
            }
        }
        return dbUserInfo;
    }

    /**
     * Copies a class notice into the classnotifymsg columns. Approval status is stored in the
     * approved column and state in the release_state column.
     */
    private ContentValues saveClassNotifyMsgValues(ContentValues value, ClassNotifyMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("title", m.getTitle());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("approved", m.getApprovalstatus());
        value.put("release_state", m.getState());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * True when a row with this notice id exists. The cursor is only probed with moveToFirst and
     * then closed.
     */
    public synchronized Boolean haveClassNotifyMsg(String noticeid) {
        Boolean ret = false;
        Cursor cursor = db.query("classnotifymsg", null, "_noticeid=?",
                new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves the notice as an upsert keyed by noticeid. The check and the update use the argument,
     * but the insert takes its id from msg, so callers pass msg's own id as noticeid to keep both
     * paths on the same row.
     */
    public synchronized void saveClassNotifyMsg(ClassNotifyMsg msg, String noticeid) {
        if (haveClassNotifyMsg(noticeid)) {
            updateClassNotifyMsg(msg, noticeid);
        } else {
            addClassNotifyMsg(msg);
        }
    }

    /**
     * Overwrites every column of the rows with this id and returns the number of rows changed.
     */
    public synchronized int updateClassNotifyMsg(ClassNotifyMsg updateInfo, String noticeid) {
        int id;
        ContentValues value = new ContentValues();
        value = saveClassNotifyMsgValues(value, updateInfo);
        id = db.update("classnotifymsg", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the notice and returns its row id, or -1 when the insert fails.
     */
    public synchronized Long addClassNotifyMsg(ClassNotifyMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveClassNotifyMsgValues(value, mapInfo);
        uid = db.insert("classnotifymsg", "_noticeid", value);
        return uid;
    }

    /**
     * Deletes by id and returns the number of rows removed.
     */
    public synchronized int delClassNotifyMsg(String noticeid) {
        int id;
        id = db.delete("classnotifymsg", "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Deletes one row for each entry returned by getClassNotifyMsgList, each as its own statement,
     * and always returns 0 however many rows went. Rows with a null id are never listed, so they
     * are not targeted.
     */
    public synchronized int clearClassNotifyMsg() {
        List<ClassNotifyMsg> ClassNotifyMsgs = getClassNotifyMsgList();
        if (ClassNotifyMsgs != null && ClassNotifyMsgs.size() > 0) {
            for (ClassNotifyMsg item : ClassNotifyMsgs) {
                db.delete("classnotifymsg", "_noticeid=?", new String[] { item.getNoticeid() });
            }
        }
        return 0;
    }

    /**
     * Reads all class notices ordered by id descending and maps columns by position. Index 4 is
     * approval status and index 5 is state, which lines up with approved and release_state only
     * when the table lists those columns in that order.
     */
    public synchronized List<ClassNotifyMsg> getClassNotifyMsgList() {
        List<ClassNotifyMsg> ClassNotifyMsgs = new ArrayList<ClassNotifyMsg>();
        ClassNotifyMsg ClassNotifyMsg;
        Cursor cursor = db.query("classnotifymsg", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            ClassNotifyMsg = new ClassNotifyMsg();
            ClassNotifyMsg.setNoticeid(cursor.getString(0));
            ClassNotifyMsg.setTitle(cursor.getString(1));
            ClassNotifyMsg.setContent(cursor.getString(2));
            ClassNotifyMsg.setStatus(cursor.getString(3));
            ClassNotifyMsg.setApprovalstatus(cursor.getString(4));
            ClassNotifyMsg.setState(cursor.getString(5));
            ClassNotifyMsg.setCreated(cursor.getString(6));
            ClassNotifyMsgs.add(ClassNotifyMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return ClassNotifyMsgs;
    }

    /**
     * Copies the five columns shared by the notice tables: id, title, content, status and created.
     */
    private ContentValues saveParentRequestNotifyMsgValues(ContentValues value, ParentRequestNotifyMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("title", m.getTitle());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false at once for a null id without running a query.
     */
    public synchronized Boolean haveParentRequestNotifyMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("parentrequestnotifymsg", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert, as saveClassNotifyMsg does. With a null noticeid the existence check is
     * false, so msg is inserted.
     */
    public synchronized void saveParentRequestNotifyMsg(ParentRequestNotifyMsg msg, String noticeid) {
        if (haveParentRequestNotifyMsg(noticeid)) {
            updateParentRequestNotifyMsg(msg, noticeid);
        } else {
            addParentRequestNotifyMsg(msg);
        }
    }

    /**
     * Returns -1 for a null id without touching the table, otherwise the number of rows changed.
     * Callers can tell the two cases apart because update never returns a negative count.
     */
    public synchronized int updateParentRequestNotifyMsg(ParentRequestNotifyMsg updateInfo, String noticeid) {
        int id = -1;
        if (noticeid == null){
            return id;
        }else {
            ContentValues value = new ContentValues();
            value = saveParentRequestNotifyMsgValues(value, updateInfo);
            id = db.update("parentrequestnotifymsg", value, "_noticeid=?", new String[]{noticeid});
        }
        return id;
    }

    /**
     * Inserts the request notice and returns its row id, or -1 on failure.
     */
    public synchronized Long addParentRequestNotifyMsg(ParentRequestNotifyMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveParentRequestNotifyMsgValues(value, mapInfo);
        uid = db.insert("parentrequestnotifymsg", "_noticeid", value);
        return uid;
    }

    /**
     * Deletes by id and returns the count of removed rows.
     */
    public synchronized int delParentRequestNotifyMsg(String noticeid) {
        int id;
        id = db.delete("parentrequestnotifymsg", "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Deletes exactly the rows that getParentRequestNotifyMsgList returns, one statement per id,
     * and always returns 0.
     */
    public synchronized int clearParentRequestNotifyMsg() {
        List<ParentRequestNotifyMsg> ParkNoticeMsgs = getParentRequestNotifyMsgList();
        if (ParkNoticeMsgs != null && ParkNoticeMsgs.size() > 0) {
            for (ParentRequestNotifyMsg item : ParkNoticeMsgs) {
                db.delete("parentrequestnotifymsg", "_noticeid=?", new String[] { item.getNoticeid() });
            }
        }
        return 0;
    }

    /**
     * Reads request notices ordered by id descending. Positions 0 to 4 are read as id, title,
     * content, status and created, and the loop stops at the first null id.
     */
    public synchronized List<ParentRequestNotifyMsg> getParentRequestNotifyMsgList() {
        List<ParentRequestNotifyMsg> ParkNoticeMsgs = new ArrayList<ParentRequestNotifyMsg>();
        ParentRequestNotifyMsg ParkNoticeMsg;
        Cursor cursor = db.query("parentrequestnotifymsg", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            ParkNoticeMsg = new ParentRequestNotifyMsg();
            ParkNoticeMsg.setNoticeid(cursor.getString(0));
            ParkNoticeMsg.setTitle(cursor.getString(1));
            ParkNoticeMsg.setContent(cursor.getString(2));
            ParkNoticeMsg.setStatus(cursor.getString(3));
            ParkNoticeMsg.setCreated(cursor.getString(4));
            ParkNoticeMsgs.add(ParkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return ParkNoticeMsgs;
    }

    /**
     * Copies the birthday hint notice into the same five columns used by the other notice tables.
     */
    private ContentValues saveStudentBirsdayHintNotifyMsgValues(ContentValues value, StudentBirsdayHintNotifyMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("title", m.getTitle());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null id and otherwise reports whether any row has that id.
     */
    public synchronized Boolean haveStudentBirsdayHintNotifyMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("studentbirsdayhintnotify", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert keyed by noticeid, while the insert path takes the id from msg, so the
     * two should be equal.
     */
    public synchronized void saveStudentBirsdayHintNotifyMsg(StudentBirsdayHintNotifyMsg msg, String noticeid) {
        if (haveStudentBirsdayHintNotifyMsg(noticeid)) {
            updateStudentBirsdayHintNotifyMsg(msg, noticeid);
        } else {
            addStudentBirsdayHintNotifyMsg(msg);
        }
    }

    /**
     * The starting value of -1 is always overwritten by update's row count, because this method
     * has no null check.
     */
    public synchronized int updateStudentBirsdayHintNotifyMsg(StudentBirsdayHintNotifyMsg updateInfo, String noticeid) {
        int id = -1;
        ContentValues value = new ContentValues();
        value = saveStudentBirsdayHintNotifyMsgValues(value, updateInfo);
        id = db.update("studentbirsdayhintnotify", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the hint and returns its row id, or -1 on failure.
     */
    public synchronized Long addStudentBirsdayHintNotifyMsg(StudentBirsdayHintNotifyMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveStudentBirsdayHintNotifyMsgValues(value, mapInfo);
        uid = db.insert("studentbirsdayhintnotify", "_noticeid", value);
        return uid;
    }

    /**
     * Deletes by id and returns the count of removed rows.
     */
    public synchronized int delStudentBirsdayHintNotifyMsg(String noticeid) {
        int id;
        id = db.delete("studentbirsdayhintnotify", "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Deletes each listed hint by id and always returns 0, whatever was removed.
     */
    public synchronized int clearStudentBirsdayHintNotifyMsg() {
        List<StudentBirsdayHintNotifyMsg> ParkNoticeMsgs = getStudentBirsdayHintNotifyMsgList();
        if (ParkNoticeMsgs != null && ParkNoticeMsgs.size() > 0) {
            for (StudentBirsdayHintNotifyMsg item : ParkNoticeMsgs) {
                db.delete("studentbirsdayhintnotify", "_noticeid=?", new String[] { item.getNoticeid() });
            }
        }
        return 0;
    }

    /**
     * Reads hints ordered by id descending and maps positions 0 to 4 as id, title, content, status
     * and created.
     */
    public synchronized List<StudentBirsdayHintNotifyMsg> getStudentBirsdayHintNotifyMsgList() {
        List<StudentBirsdayHintNotifyMsg> ParkNoticeMsgs = new ArrayList<StudentBirsdayHintNotifyMsg>();
        StudentBirsdayHintNotifyMsg ParkNoticeMsg;
        Cursor cursor = db.query("studentbirsdayhintnotify", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            ParkNoticeMsg = new StudentBirsdayHintNotifyMsg();
            ParkNoticeMsg.setNoticeid(cursor.getString(0));
            ParkNoticeMsg.setTitle(cursor.getString(1));
            ParkNoticeMsg.setContent(cursor.getString(2));
            ParkNoticeMsg.setStatus(cursor.getString(3));
            ParkNoticeMsg.setCreated(cursor.getString(4));
            ParkNoticeMsgs.add(ParkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return ParkNoticeMsgs;
    }

    /**
     * Puts content before title here, and the list reader also reads content at index 1 and title
     * at index 2.
     */
    private ContentValues saveFeedbackMsgValues(ContentValues value, FeedbackMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("title", m.getTitle());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null id without querying, and otherwise reports whether a matching row
     * exists.
     */
    public synchronized Boolean haveFeedbackMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("feedbackmsg", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert. The check and update use noticeid, while the insert uses msg's own id.
     */
    public synchronized void saveFeedbackMsg(FeedbackMsg msg, String noticeid) {
        if (haveFeedbackMsg(noticeid)) {
            updateFeedbackMsg(msg, noticeid);
        } else {
            addFeedbackMsg(msg);
        }
    }

    /**
     * Overwrites the matching feedback rows and returns how many changed.
     */
    public synchronized int updateFeedbackMsg(FeedbackMsg updateInfo, String noticeid) {
        int id;
        ContentValues value = new ContentValues();
        value = saveFeedbackMsgValues(value, updateInfo);
        id = db.update("feedbackmsg", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the feedback and returns its row id, or -1 on failure.
     */
    public synchronized Long addFeedbackMsg(FeedbackMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveFeedbackMsgValues(value, mapInfo);
        uid = db.insert("feedbackmsg", "_noticeid", value);
        return uid;
    }

    /**
     * Returns -1 for a null id instead of a row count, so the result can be negative here while a
     * successful delete returns 0 or more.
     */
    public synchronized int delFeedbackMsg(String noticeid) {
        if (noticeid == null){
            return -1;
        }
        return db.delete("feedbackmsg", "_noticeid=?", new String[] { noticeid });
    }

    /**
     * Deletes each listed feedback row by id and always returns 0.
     */
    public synchronized int clearFeedbackMsg() {
        List<FeedbackMsg> ParkNoticeMsgs = getFeedbackMsgList();
        if (ParkNoticeMsgs != null && ParkNoticeMsgs.size() > 0) {
            for (FeedbackMsg item : ParkNoticeMsgs) {
                db.delete("feedbackmsg", "_noticeid=?", new String[] { item.getNoticeid() });
            }
        }
        return 0;
    }

    /**
     * Reads feedback ordered by id descending. Index 1 is content and index 2 is title, the
     * reverse of the other notice lists.
     */
    public synchronized List<FeedbackMsg> getFeedbackMsgList() {
        List<FeedbackMsg> ParkNoticeMsgs = new ArrayList<FeedbackMsg>();
        FeedbackMsg ParkNoticeMsg;
        Cursor cursor = db.query("feedbackmsg", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            ParkNoticeMsg = new FeedbackMsg();
            ParkNoticeMsg.setNoticeid(cursor.getString(0));
            ParkNoticeMsg.setContent(cursor.getString(1));
            ParkNoticeMsg.setTitle(cursor.getString(2));
            ParkNoticeMsg.setStatus(cursor.getString(3));
            ParkNoticeMsg.setCreated(cursor.getString(4));
            ParkNoticeMsgs.add(ParkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return ParkNoticeMsgs;
    }

    /**
     * Copies a received class notice into the receclassnotify columns, with content before title.
     */
    private ContentValues saveReceClassNotifyMsgToValues(ContentValues value, ReceClassNotifyMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("content", m.getContent());
        value.put("title", m.getTitle());
        value.put("status", m.getStatus());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null id and otherwise reports whether a matching row exists.
     */
    public synchronized Boolean haveReceClassNotifyMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("receclassnotify", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert keyed by noticeid, while the insert takes the id from msg.
     */
    public synchronized void saveReceClassNotifyMsg(ReceClassNotifyMsg msg, String noticeid) {
        if (haveReceClassNotifyMsg(noticeid)) {
            updateReceClassNotifyMsg(msg, noticeid);
        } else {
            addReceClassNotifyMsg(msg);
        }
    }

    /**
     * Returns -1 for a null id without querying, otherwise the number of rows updated.
     */
    public synchronized int updateReceClassNotifyMsg(ReceClassNotifyMsg updateInfo, String noticeid) {
        int id = -1;
        if (noticeid == null){
            return id;
        }
        ContentValues value = new ContentValues();
        value = saveReceClassNotifyMsgToValues(value, updateInfo);
        id = db.update("receclassnotify", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the received notice and returns its row id, or -1 on failure.
     */
    public synchronized Long addReceClassNotifyMsg(ReceClassNotifyMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveReceClassNotifyMsgToValues(value, mapInfo);
        uid = db.insert("receclassnotify", "_noticeid", value);
        return uid;
    }

    /**
     * Deletes each listed row by id and always returns 0.
     */
    public synchronized int clearReceClassNotifyMsg() {
        List<ReceClassNotifyMsg> notifyMsgs = getReceClassNotifyMsgList();
        if (notifyMsgs != null && notifyMsgs.size() > 0) {
            for (ReceClassNotifyMsg item : notifyMsgs) {
                db.delete("receclassnotify", "_noticeid=?", new String[] { item.getNoticeid() });
            }
        }
        return 0;
    }

    /**
     * Returns -1 for a null id, otherwise the number of rows deleted.
     */
    public synchronized int delReceClassNotifyMsg(String noticeid) {
        if (noticeid == null){
            return -1;
        }
        return db.delete("receclassnotify", "_noticeid=?", new String[] { noticeid });
    }

    /**
     * Reads received notices ordered by id descending, with content at index 1 and title at index
     * 2.
     */
    public synchronized List<ReceClassNotifyMsg> getReceClassNotifyMsgList() {
        List<ReceClassNotifyMsg> parkNoticeMsgs = new ArrayList<ReceClassNotifyMsg>();
        ReceClassNotifyMsg parkNoticeMsg;
        Cursor cursor = db.query("receclassnotify", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            parkNoticeMsg = new ReceClassNotifyMsg();
            parkNoticeMsg.setNoticeid(cursor.getString(0));
            parkNoticeMsg.setContent(cursor.getString(1));
            parkNoticeMsg.setTitle(cursor.getString(2));
            parkNoticeMsg.setStatus(cursor.getString(3));
            parkNoticeMsg.setCreated(cursor.getString(4));
            parkNoticeMsgs.add(parkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return parkNoticeMsgs;
    }

    /**
     * Copies a park notice into the parknotice columns, with content before title.
     */
    private ContentValues saveParkNoticeMsgToValues(ContentValues value, ParkNoticeMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("title", m.getTitle());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null id and otherwise reports whether a matching row exists.
     */
    public synchronized Boolean haveParkNoticeMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("parknotice", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert keyed by noticeid, while the insert takes the id from msg.
     */
    public synchronized void saveParkNoticeMsg(ParkNoticeMsg msg, String noticeid) {
        if (haveParkNoticeMsg(noticeid)) {
            updateParkNoticeMsg(msg, noticeid);
        } else {
            addParkNoticeMsg(msg);
        }
    }

    /**
     * Returns -1 for a null id without querying, otherwise the number of rows updated.
     */
    public synchronized int updateParkNoticeMsg(ParkNoticeMsg updateInfo, String noticeid) {
        int id = -1;
        if (noticeid == null){
            return id;
        }
        ContentValues value = new ContentValues();
        value = saveParkNoticeMsgToValues(value, updateInfo);
        id = db.update("parknotice", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the park notice and returns its row id, or -1 on failure.
     */
    public synchronized Long addParkNoticeMsg(ParkNoticeMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveParkNoticeMsgToValues(value, mapInfo);
        uid = db.insert("parknotice", "_noticeid", value);
        return uid;
    }

    /**
     * Returns -1 for a null id, otherwise the number of rows deleted.
     */
    public synchronized int delParkNoticeMsg(String noticeid) {
        if (noticeid == null){
            return -1;
        }
        return db.delete("parknotice", "_noticeid=?", new String[] { noticeid });
    }

    /**
     * Reads park notices ordered by id descending, with content at index 1 and title at index 2.
     * This table has no clear method, so rows are removed only one at a time through
     * delParkNoticeMsg.
     */
    public synchronized List<ParkNoticeMsg> getParkNoticeMsgList() {
        List<ParkNoticeMsg> parkNoticeMsgs = new ArrayList<ParkNoticeMsg>();
        ParkNoticeMsg parkNoticeMsg;
        Cursor cursor = db.query("parknotice", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            parkNoticeMsg = new ParkNoticeMsg();
            parkNoticeMsg.setNoticeid(cursor.getString(0));
            parkNoticeMsg.setContent(cursor.getString(1));
            parkNoticeMsg.setTitle(cursor.getString(2));
            parkNoticeMsg.setStatus(cursor.getString(3));
            parkNoticeMsg.setCreated(cursor.getString(4));
            parkNoticeMsgs.add(parkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return parkNoticeMsgs;
    }

    /**
     * Event notices are keyed by _eventid instead of _noticeid and also store pushtime.
     */
    private ContentValues saveEventNoticeMsgToValues(ContentValues value, EventNoticeMsg m) {
        value.put("_eventid", m.getEventid());
        value.put("pushtime", m.getPushtime());
        value.put("content", m.getContent());
        value.put("status", m.getStatus());
        value.put("title", m.getTitle());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null event id and otherwise reports whether a matching row exists.
     */
    public synchronized Boolean haveEventNoticeMsg(String eventid) {
        Boolean ret = false;
        if (eventid == null){
            return ret;
        }
        Cursor cursor = db.query("eventnotice", null, "_eventid=?", new String[] { eventid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Saves as an upsert keyed by eventid, while the insert takes the id from msg, so the two
     * should match.
     */
    public synchronized void saveEventNoticeMsg(EventNoticeMsg msg, String eventid) {
        if (haveEventNoticeMsg(eventid)) {
            updateEventNoticeMsg(msg, eventid);
        } else {
            addEventNoticeMsg(msg);
        }
    }

    /**
     * Returns -1 for a null event id without querying, otherwise the number of rows updated.
     */
    public synchronized int updateEventNoticeMsg(EventNoticeMsg updateInfo, String eventid) {
        int id = -1;
        if (eventid == null){
            return id;
        }
        ContentValues value = new ContentValues();
        value = saveEventNoticeMsgToValues(value, updateInfo);
        id = db.update("eventnotice", value, "_eventid=?", new String[] { eventid });
        return id;
    }

    /**
     * Inserts the event notice and returns its row id, or -1 on failure.
     */
    public synchronized Long addEventNoticeMsg(EventNoticeMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveEventNoticeMsgToValues(value, mapInfo);
        uid = db.insert("eventnotice", "_eventid", value);
        return uid;
    }

    /**
     * Returns -1 for a null event id, otherwise the number of rows deleted.
     */
    public synchronized int delEventNoticeMsg(String eventid) {
        if (eventid == null){
            return -1;
        }
        return db.delete("eventnotice", "_eventid=?", new String[] { eventid });
    }

    /**
     * Reads events ordered by event id descending. Positions 0 to 5 are read as id, pushtime,
     * content, title, status and created.
     */
    public synchronized List<EventNoticeMsg> getEventNoticeMsgList() {
        List<EventNoticeMsg> parkNoticeMsgs = new ArrayList<EventNoticeMsg>();
        EventNoticeMsg parkNoticeMsg;
        Cursor cursor = db.query("eventnotice", null, null, null, null, null, "_eventid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            parkNoticeMsg = new EventNoticeMsg();
            parkNoticeMsg.setEventid(cursor.getString(0));
            parkNoticeMsg.setPushtime(cursor.getString(1));
            parkNoticeMsg.setContent(cursor.getString(2));
            parkNoticeMsg.setTitle(cursor.getString(3));
            parkNoticeMsg.setStatus(cursor.getString(4));
            parkNoticeMsg.setCreated(cursor.getString(5));
            parkNoticeMsgs.add(parkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return parkNoticeMsgs;
    }

    /**
     * Title and content go into the noticetitle and noticecontent columns, and a type column is
     * stored as well.
     */
    private ContentValues saveGardentNoticeMsgValues(ContentValues value, GardentNoticeMsg m) {
        value.put("_noticeid", m.getNoticeid());
        value.put("noticetitle", m.getTitle());
        value.put("noticecontent", m.getContent());
        value.put("status", m.getStatus());
        value.put("type", m.getType());
        value.put("created", m.getCreated());
        return value;
    }

    /**
     * Returns false for a null id and otherwise reports whether a garden notice with that id
     * exists.
     */
    public synchronized Boolean haveGardentNoticeMsg(String noticeid) {
        Boolean ret = false;
        if (noticeid == null){
            return ret;
        }
        Cursor cursor = db.query("gardennotice", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns one garden notice with this id, or null when the id is null or no row has it. If
     * several rows share the id, only the first cursor row is used.
     */
    public synchronized GardentNoticeMsg getGardentNoticeMsgItem(String noticeid){
        GardentNoticeMsg gardentNoticeMsg = null;
        if (noticeid == null){
            return gardentNoticeMsg;
        }
        Cursor cursor = db.query("gardennotice", null, "_noticeid=?", new String[] { noticeid }, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // For an empty result, moveToFirst leaves the cursor after the last row, so this test
            // keeps the result null.
            if (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
                gardentNoticeMsg = new GardentNoticeMsg();
                gardentNoticeMsg.setNoticeid(cursor.getString(0));
                gardentNoticeMsg.setTitle(cursor.getString(1));
                gardentNoticeMsg.setContent(cursor.getString(2));
                gardentNoticeMsg.setStatus(cursor.getString(3));
                gardentNoticeMsg.setType(cursor.getString(4));
                gardentNoticeMsg.setCreated(cursor.getString(5));
            }
            cursor.close();
        }
        return gardentNoticeMsg;
    }

    /**
     * Saves as an upsert keyed by noticeid, while the insert takes the id from msg.
     */
    public synchronized void saveGardentNoticeMsg(GardentNoticeMsg msg, String noticeid) {
        if (haveGardentNoticeMsg(noticeid)) {
            updateGardentNoticeMsg(msg, noticeid);
        } else {
            addGardentNoticeMsg(msg);
        }
    }

    /**
     * Returns -1 for a null id without querying, otherwise the number of rows updated.
     */
    public synchronized int updateGardentNoticeMsg(GardentNoticeMsg updateInfo, String noticeid) {
        int id = -1;
        if (noticeid == null){
            return id;
        }
        ContentValues value = new ContentValues();
        value = saveGardentNoticeMsgValues(value, updateInfo);
        id = db.update("gardennotice", value, "_noticeid=?", new String[] { noticeid });
        return id;
    }

    /**
     * Inserts the garden notice and returns its row id, or -1 on failure.
     */
    public synchronized Long addGardentNoticeMsg(GardentNoticeMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveGardentNoticeMsgValues(value, mapInfo);
        uid = db.insert("gardennotice", "_noticeid", value);
        return uid;
    }

    /**
     * Returns -1 for a null id, otherwise the number of rows deleted.
     */
    public synchronized int delGardentNoticeMsg(String noticeid) {
        if (noticeid == null){
            return -1;
        }
        return db.delete("gardennotice", "_noticeid=?", new String[] { noticeid });
    }

    /**
     * Reads garden notices ordered by id descending, using the same positions as
     * getGardentNoticeMsgItem. This table has no clear method.
     */
    public synchronized List<GardentNoticeMsg> getGardentNoticeMsgList() {
        List<GardentNoticeMsg> parkNoticeMsgs = new ArrayList<GardentNoticeMsg>();
        GardentNoticeMsg parkNoticeMsg;
        Cursor cursor = db.query("gardennotice", null, null, null, null, null, "_noticeid DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            parkNoticeMsg = new GardentNoticeMsg();
            parkNoticeMsg.setNoticeid(cursor.getString(0));
            parkNoticeMsg.setTitle(cursor.getString(1));
            parkNoticeMsg.setContent(cursor.getString(2));
            parkNoticeMsg.setStatus(cursor.getString(3));
            parkNoticeMsg.setType(cursor.getString(4));
            parkNoticeMsg.setCreated(cursor.getString(5));
            parkNoticeMsgs.add(parkNoticeMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return parkNoticeMsgs;
    }

    /**
     * System messages use _id as their key. Keys are put in the order created, status, type, while
     * the list reader takes type at index 3 and status at index 4.
     */
    private ContentValues saveSystemMsg(ContentValues value, SystemMsg m) {
        value.put("_id", m.getId());
        value.put("title", m.getTitle());
        value.put("content", m.getContent());
        value.put("created", m.getCreated());
        value.put("status", m.getStatus());
        value.put("type", m.getType());
        return value;
    }

    /**
     * Returns false for a null id and otherwise reports whether a message with that id exists.
     */
    public synchronized Boolean HaveSystemMsg(String msgId) {
        Boolean ret = false;
        if (msgId == null){
            return ret;
        }
        Cursor cursor = db.query("systemmsg", null, "_id=?", new String[] { msgId }, null, null, null);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            cursor.close();
        }
        return ret;
    }

    /**
     * Upserts each message by its own id, so the check, the update and the insert all use the same
     * key. haveuserinfo holds the existence result for the current message. A null or empty list
     * does nothing.
     */
    public synchronized void saveSystemInfos(List<SystemMsg> systemMsgs){
        Boolean haveuserinfo = false;
        if (systemMsgs != null && systemMsgs.size() > 0) {
            for (SystemMsg item : systemMsgs) {
                haveuserinfo = HaveSystemMsg(item.getId());

                if (haveuserinfo == false) {
                    addSystemInfo(item);
                } else {
                    updateSystemMsg(item, item.getId());
                }
            }

        }
    }

    /**
     * Overwrites only messages that are already stored. Ids not yet in the table are skipped and
     * never inserted, unlike saveSystemInfos.
     */
    public synchronized void updateSystemInfos(List<SystemMsg> systemMsgs){
        if (systemMsgs != null && systemMsgs.size() > 0) {
            for (SystemMsg item : systemMsgs) {
                if (HaveSystemMsg(item.getId())){
                    updateSystemMsg(item, item.getId());
                }
            }
        }
    }

    /**
     * Returns -1 for a null id without querying, otherwise the number of rows updated.
     */
    public synchronized int updateSystemMsg(SystemMsg updateInfo, String msgId) {
        int id = -1;
        if (msgId == null){
            return id;
        }
        ContentValues value = new ContentValues();
        value = saveSystemMsg(value, updateInfo);
        id = db.update("systemmsg", value, "_id=?", new String[] { msgId });
        return id;
    }

    /**
     * Inserts the message and returns its row id, or -1 on failure.
     */
    public synchronized Long addSystemInfo(SystemMsg mapInfo) {
        ContentValues value = new ContentValues();
        Long uid;
        value = saveSystemMsg(value, mapInfo);
        uid = db.insert("systemmsg", "_id", value);
        return uid;
    }

    /**
     * Reads all system messages ordered by id descending, mapping positions 0 to 5 as id, title,
     * content, type, status and created.
     */
    public synchronized List<SystemMsg> getSystemMsgList() {
        List<SystemMsg> systemMsgs = new ArrayList<SystemMsg>();
        SystemMsg systemMsg;
        Cursor cursor = db.query("systemmsg", null, null, null, null, null, "_id DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            systemMsg = new SystemMsg();
            systemMsg.setId(cursor.getString(0));
            systemMsg.setTitle(cursor.getString(1));
            systemMsg.setContent(cursor.getString(2));
            systemMsg.setType(cursor.getString(3));
            systemMsg.setStatus(cursor.getString(4));
            systemMsg.setCreated(cursor.getString(5));
            systemMsgs.add(systemMsg);
            cursor.moveToNext();
        }
        cursor.close();
        return systemMsgs;
    }

    /**
     * Returns -1 for a null id, otherwise the number of rows deleted.
     */
    public synchronized int delSystemMsg(String msgId) {
        if (msgId == null){
            return -1;
        }
        return db.delete("systemmsg", "_id=?", new String[] { msgId });
    }

    /**
     * Deletes each listed message by id, one statement per row, and always returns 0.
     */
    public synchronized int clearSystemMsg() {
        List<SystemMsg> systemMsgs = getSystemMsgList();
        if (systemMsgs != null && systemMsgs.size() > 0) {
            for (SystemMsg item : systemMsgs) {
                db.delete("systemmsg", "_id=?", new String[] { item.getId() });
            }
        }
        return 0;
    }

}
