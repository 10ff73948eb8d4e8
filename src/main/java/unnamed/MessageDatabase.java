package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.welrolia.bean.MessageProperty;
import com.jaldeza.cms.cmd.CmdTodoBean;
import com.jaldeza.cms.entity.CmdTerminalBean;
import com.jaldeza.cms.entity.PlaysData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MessageDatabase {
    /**
     * Public handle also passed to PlaysData; only recordPlay and deleteExpiredPlays check it for
     * null, while the synchronized methods use it as is.
     */
    public SQLiteDatabase database;
    public String tag = "DBManager";

    public MessageDatabase(Context context) {
        synchronized (this) {
            database = AdverDatabaseHelper.get(context);
        }
    }

    /**
     * Returns "" when the file cannot be opened. Line breaks come back as they were stored.
     */
    public static String readFileText(String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            // InputStreamReader without a charset decodes with the platform default, the same
            // default FileWriter in writeFileText encodes with, so stored text reads back
            // unchanged.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            char[] buf = new char[8192];
            int n;
            while ((n = br.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } catch (FileNotFoundException e) {
            // A read error partway through still returns whatever was appended before it, so the
            // result can be partial rather than empty.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Replaces any existing content. Failures are printed and give false, also when closing (which
     * flushes the last bytes) fails.
     */
    public static boolean writeFileText(File file, String content) {
        FileWriter fw = null;
        boolean written = false;
        try {
            // Passing false truncates the file, so a shorter new content leaves no tail of the old
            // one.
            fw = new FileWriter(file, false);
            fw.write(content);
            // Set only after write returns; the close below can still reset it, because buffered
            // characters are flushed there.
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
        }
        return written;
    }

    /**
     * Returns msgId resolved under the files directory, or null when its canonical path leaves
     * that directory or cannot be computed. For example, "../shared_prefs/x" resolves outside and
     * gives null. The appended separator stops a sibling such as ".../files2/x" from passing a
     * prefix check against ".../files".
     */
    private static File contentFile(String msgId) {
        File base = BaseApplication.instance.getFilesDir();
        File file = new File(base, msgId);
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public synchronized MessageProperty getSaveMessage(String id) {
        MessageProperty messageProperty = null;
        // With no match the method returns null; if several rows share the id, the loop overwrites
        // the result and the last row the cursor yields wins.
        Cursor cursor = database.query("SaveMessage", null, "messageid = ?", new String[]{id}, null, null, null);
        while (cursor.moveToNext()) {
            messageProperty = new MessageProperty();
            messageProperty.setmType(cursor.getString(cursor.getColumnIndex("type")));
            messageProperty.setmId(cursor.getString(cursor.getColumnIndex("messageid")));
            messageProperty.setmName(cursor.getString(cursor.getColumnIndex("messagename")));
            messageProperty.setStartTime(cursor.getString(cursor.getColumnIndex("starttime")));
            messageProperty.setmEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
            messageProperty.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            messageProperty.setRollSpeed(cursor.getInt(cursor.getColumnIndex("rollspeed")));
            messageProperty.setFontColor(cursor.getInt(cursor.getColumnIndex("fontcolor")));
            messageProperty.setFontBgColor(cursor.getInt(cursor.getColumnIndex("fontbgcolor")));
            messageProperty.setFontSize(cursor.getInt(cursor.getColumnIndex("fontsize")));
            messageProperty.setBgSize(cursor.getInt(cursor.getColumnIndex("bgsize")));
            messageProperty.setDurTime(cursor.getLong(cursor.getColumnIndex("durtime")));
            messageProperty.setBold(cursor.getInt(cursor.getColumnIndex("bold")));
            messageProperty.setText(cursor.getString(cursor.getColumnIndex("text")));
        }
        cursor.close();
        return messageProperty;
    }

    public synchronized Cursor getSaveMessageCursor() {
        // Only three columns are fetched; the caller owns the returned cursor and must close it,
        // and an empty table gives null with the cursor already closed.
        Cursor cursor = database.query("SaveMessage", new String[]{"messageid", "text", "position"}, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public synchronized ArrayList<MessageProperty> getAllSaveMessages() {
        ArrayList<MessageProperty> arrayList = new ArrayList<MessageProperty>();
        // Each row becomes one MessageProperty; an empty table gives an empty list, not null.
        Cursor cursor = database.query("SaveMessage", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MessageProperty messageProperty = new MessageProperty();
            messageProperty.setmType(cursor.getString(cursor.getColumnIndex("type")));
            messageProperty.setmId(cursor.getString(cursor.getColumnIndex("messageid")));
            messageProperty.setmName(cursor.getString(cursor.getColumnIndex("messagename")));
            messageProperty.setStartTime(cursor.getString(cursor.getColumnIndex("starttime")));
            messageProperty.setmEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
            messageProperty.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            messageProperty.setRollSpeed(cursor.getInt(cursor.getColumnIndex("rollspeed")));
            messageProperty.setFontColor(cursor.getInt(cursor.getColumnIndex("fontcolor")));
            messageProperty.setFontBgColor(cursor.getInt(cursor.getColumnIndex("fontbgcolor")));
            messageProperty.setFontSize(cursor.getInt(cursor.getColumnIndex("fontsize")));
            messageProperty.setBgSize(cursor.getInt(cursor.getColumnIndex("bgsize")));
            messageProperty.setDurTime(cursor.getLong(cursor.getColumnIndex("durtime")));
            messageProperty.setBold(cursor.getInt(cursor.getColumnIndex("bold")));
            messageProperty.setText(cursor.getString(cursor.getColumnIndex("text")));
            arrayList.add(messageProperty);
        }
        cursor.close();
        return arrayList;
    }

    public void deleteExpiredPlays() {
        if (database != null) {
            PlaysData.deleteExToday(database);
        }
    }

    /**
     * Counts plays per message per day, with the day taken from DateUtil.getCurrentDay. A positive
     * result from PlaysData.query is handed to addTimes, -1 leads to a new row for today, and any
     * other value (0 or below -1) is only logged.
     */
    public void recordPlay(String msgId) {
        if (database != null) {
            long today = DateUtil.getCurrentDay();
            int result = PlaysData.query(database, msgId, today);
            if (result > 0) {
                PlaysData.addTimes(database, msgId, today, result);

            } else if (result == -1) {
                PlaysData.insert(database, msgId, today);
            } else {
                Log.d(tag, ">0 and != -1");
            }
        }
    }

    public synchronized void insertSaveMessage(MessageProperty msg) {
        // A null message is ignored; otherwise every call adds a new row, so the same id inserted
        // twice leaves two rows.
        if (msg == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("type", msg.getmType());
        cv.put("messageid", msg.getmId());
        cv.put("messagename", msg.getmName());
        cv.put("starttime", msg.getStartTime());
        cv.put("endtime", msg.getmEndTime());
        cv.put("position", msg.getPosition());
        cv.put("rollspeed", msg.getRollSpeed());
        // fontstyle is always stored as an empty string, and neither reader copies it back.
        cv.put("fontstyle", "");
        cv.put("fontcolor", msg.getFontColor());
        cv.put("fontbgcolor", msg.getFontBgColor());
        cv.put("fontsize", msg.getFontSize());
        cv.put("bgsize", msg.getBgSize());
        cv.put("durtime", msg.getDurTime());
        cv.put("bold", msg.getBold());
        cv.put("text", msg.getText());
        database.insert("SaveMessage", null, cv);
    }

    public synchronized void deleteSaveMessage(String messageid) {
        if (messageid != null) {
            // A null id is ignored; every row with that id is removed.
            database.delete("SaveMessage", "messageid = ?", new String[]{messageid});
        }
    }

    public synchronized void clearSaveMessages() {
        database.delete("SaveMessage", null, null);
    }

    public synchronized void clearMsgTodo() {
        database.delete("msg_todo", null, null);
    }

    public synchronized void deleteTodoById(long id) {
        // Deletes by the row id, which getOldestTodoMsg puts into the bean as its id.
        database.execSQL("delete from msg_todo where _id=?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteTodoByType(int msgType) {
        // Negative types are ignored; 0 is accepted here, although insertTodoMsg never stores type
        // 0.
        if (msgType >= 0) {
            database.execSQL("delete from msg_todo where msg_type=?", new String[]{String.valueOf(msgType)});
        }
    }

    public synchronized boolean hasTodoMsg(String msgId) {
        Cursor cursor = null;
        try {
            // Concatenating with "" turns a null msgId into the text "null", so the bind argument
            // is never null; any exception yields false.
            cursor = database.rawQuery("select * from msg_todo where msg_id=?", new String[]{msgId + ""});
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)//不为空时才会close
                cursor.close();
        }
        return false;
    }

    public synchronized void insertTodoMsg(String msgId, int msgType, String msgContent) {
        // A row is written only with a non-null id and content and a type above 0; otherwise
        // nothing happens.
        if (!(msgId != null && msgType > 0 && msgContent != null)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgId);
        cv.put("msg_type", msgType);
        // Only type 21 content can be moved to a file; every other type is stored inline whatever
        // its size.
        if (msgType == 21) {
            // contents over 1 MB are written to a file and only its path is stored
            int capacity = 1 * 1024 * 1024;
            // The limit counts chars, not bytes: 1,048,577 chars go to a file, while exactly
            // 1,048,576 stay inline.
            if (msgContent.length() > capacity) {
                // This path is only logged; the file actually written comes from contentFile.
                String path = BaseApplication.instance.getFilesDir() + "/" + msgId;
                LogUtil.log(tag, "content.length() > 1 * 1024 * 1024 path is " + path);
                File file = contentFile(msgId);
                // An id that resolves outside the files directory, or a failed write, means no row
                // is inserted.
                if (file == null) {
                    return;
                }
                if (!writeFileText(file, msgContent)) {
                    return;
                }
                String absolutePath = file.getAbsolutePath();
                // The absolute path is stored in place of the content; getOldestTodoMsg treats
                // content starting with "/data/" as such a path.
                cv.put("msg_content", absolutePath);
            } else {
                cv.put("msg_content", msgContent);
            }
        } else {
            cv.put("msg_content", msgContent);
        }

        database.insert("msg_todo", null, cv);
    }

    public synchronized CmdTodoBean getOldestTodoMsg() {
        CmdTodoBean todoBean = null;
        Cursor cursorMin = null;
        Cursor cursorAll = null;
        try {
            // In SQLite, bare columns next to min() take their values from the row holding the
            // minimum _id, so this reads the oldest entry. On an empty table the aggregate still
            // returns one row of nulls, which is why the row count from cursorAll is checked
            // first.
            cursorMin = database.rawQuery("select min(_id), msg_id, msg_type, msg_content from msg_todo", null);
            cursorAll = database.rawQuery("select * from msg_todo", null);
            if (cursorAll.getCount() != 0) {
                if (cursorMin.moveToFirst()) {
                    todoBean = new CmdTodoBean();
                    // Column 0 is the minimum _id, which the caller can pass to deleteTodoById.
                    long id = cursorMin.getLong(0);
                    todoBean.setId(id);
                    todoBean.setMsgId(cursorMin.getString(1));
                    todoBean.setMsgType(cursorMin.getInt(2));
                    String msgContent = cursorMin.getString(3);
                    LogUtil.d(tag, "queryMsgTodoMostOld content " + msgContent);
                    // a stored file path means the content was too large and lives in a file
                    if (msgContent.startsWith("/data/")) {
                        String msgId = todoBean.getMsgId();
                        // The file is located again from msgId rather than from the stored path;
                        // an id that fails contentFile, or a file that cannot be read, gives empty
                        // content.
                        File file = contentFile(msgId);
                        String content = file != null ? readFileText(file.getPath()) : "";
                        todoBean.setContent(content);
                    } else {
                        todoBean.setContent(msgContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorMin != null)//不为空时才会close
                cursorMin.close();
            if (cursorAll != null)
                cursorAll.close();
        }
        return todoBean;
    }

    public synchronized void deleteTerminalMsgByResendTimes(int times) {
        // Removes rows whose count has reached the limit: with times 3, rows at 3, 4 and above go.
        database.execSQL("delete from terminal_msg where resend_times>=?", new String[]{String.valueOf(times)});
    }

    public synchronized void deleteTerminalMsg(String msgId) {
        if (msgId == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // The stored type is read before deletion; for type 69 a new PlayStatisticsHelper is
            // asked to clear and then to quit its handler.
            cursor = database.rawQuery("select msg_type from terminal_msg where msg_id=?", new String[]{msgId + ""});
            if (cursor.moveToFirst()) {
                int type = cursor.getInt(0);
                if (type == 69) {
                    PlayStatisticsHelper playStatisticsHelper = new PlayStatisticsHelper();
                    playStatisticsHelper.requestClear();
                    playStatisticsHelper.quitHandler();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)//不为空时才会close
                cursor.close();
        }
        // Runs after the finally block, so the row is deleted even when the type lookup threw.
        database.execSQL("delete from terminal_msg where msg_id=?", new String[]{msgId});
    }

    public synchronized void deleteTerminalMsgByType(int msgType) {
        // Only positive types are deleted; 0 or below does nothing.
        if (msgType > 0) {
            database.execSQL("delete from terminal_msg where msg_type=?", new String[]{String.valueOf(msgType)});
        }
    }

    public synchronized void clearTerminalMsg() {
        database.delete("terminal_msg", null, null);
    }

    public synchronized void insertTerminalMsg(String msgId, int msgType, int resendTimes, String content) {
        // A null id, a negative type or a negative count is rejected; null content is allowed.
        if (msgId == null || msgType < 0 || resendTimes < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("msg_type", msgType);
        values.put("resend_times", resendTimes);
        values.put("msg_content", content);
        database.insert("terminal_msg", null, values);
    }

    public synchronized List<CmdTerminalBean> getAllTerminalMsgs() {
        List<CmdTerminalBean> list = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from terminal_msg", null);
            list = new ArrayList<CmdTerminalBean>();
            while (cursor.moveToNext()) {
                CmdTerminalBean bean = new CmdTerminalBean();
                // Columns are read by position, so this depends on the table order _id, msg_id,
                // msg_type, resend_times, msg_content.
                bean.setMsgId(cursor.getString(1));
                bean.setMsgType(cursor.getInt(2));
                bean.setTryTimes(cursor.getInt(3));
                bean.setContent(cursor.getString(4));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // An empty table gives an empty list; null comes back only if rawQuery itself throws
        // before the list is created.
        return list;
    }

    public synchronized void addResendTimes(String msgId, Integer addTimes) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select resend_times from terminal_msg where msg_id=?", new String[]{msgId});
            if (cursor.moveToFirst()) {
                int oldTimes = cursor.getInt(0);
                // addTimes may be negative; the update runs only for a positive total. For
                // example, old 2 plus -2 gives 0 and the row keeps 2. An unknown id changes
                // nothing.
                int newTimes = oldTimes + addTimes;
                if (newTimes > 0) {
                    database.execSQL("update terminal_msg set resend_times=? where msg_id=?", new Object[]{newTimes, msgId});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public synchronized void insertResendMsg(String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        // New entries start at 0, and addLoginDuration raises that value for all rows.
        values.put("login_duration", 0);
        database.insert("server_resend_msg", null, values);
    }

    public synchronized List<String> getResendMsgIds() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select msg_id from server_resend_msg", null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public synchronized List<String> popExpiredResendMsgs(int times) {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // The select and the delete use the same strict threshold under the same lock, so the
            // list is exactly the removed ids. With times 60, rows at 60 stay and rows at 61 or
            // more are returned and deleted.
            cursor = database.rawQuery("select msg_id from server_resend_msg where login_duration>?", new String[]{String.valueOf(times)});
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            database.execSQL("delete from server_resend_msg where login_duration>?", new String[]{String.valueOf(times)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public synchronized void clearResendMsg() {
        database.delete("server_resend_msg", null, null);
    }

    public synchronized void clearResendSequence() {
        database.delete("sqlite_sequence", "name=?", new String[]{"server_resend_msg"});
    }

    public synchronized void addLoginDuration(int seconds) {
        // Adds the seconds to every row at once; there is no per-message filter.
        database.execSQL("update server_resend_msg set login_duration=login_duration+?", new String[]{String.valueOf(seconds)});
    }

    public synchronized List<String> trimResendMsg(int maxCount) {
        List<String> trimedMsgIds = new ArrayList<String>();
        // Nothing is trimmed when maxCount is below 50.
        if (maxCount < 50) {
            return trimedMsgIds;
        }
        Cursor cursor = null, cursor1 = null;
        try {
            cursor = database.rawQuery("select count(*) from server_resend_msg", null);
            if (cursor.moveToFirst()) {
                int current = cursor.getInt(0);
                if (current > maxCount) {
                    // Removes the oldest rows by _id, leaving maxCount - 50. For example, maxCount
                    // 200 and 230 rows delete 80, leaving 150.
                    database.execSQL("delete from server_resend_msg where _id in (select _id from server_resend_msg order by _id asc limit ?)", new String[]{String.valueOf(current - maxCount + 50)});
                    // The returned list holds the msg_id of the rows that remain after the delete;
                    // when no trim happens the list is empty.
                    cursor1 = database.rawQuery("select msg_id from server_resend_msg", null);
                    while (cursor1.moveToNext()) {
                        trimedMsgIds.add(cursor1.getString(0));
                    }
                    return trimedMsgIds;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (cursor1 != null)
                cursor1.close();
        }
        return trimedMsgIds;
    }

    public synchronized void updateSettingName(String devName) {
        if (devName == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", devName);
        // Only the row with _id 1 is changed; if that row is absent, nothing is written.
        database.update("settings", values, "_id = ?", new String[]{"1"});
    }

    public synchronized String[] getTimeCaptures() {
        String[] timeCaptures = null;
        Cursor cursor = database.query("timecapture", null, null, null, null, null, null);
        // An empty table gives null rather than an empty array; entries keep the order the query
        // returns.
        if (cursor != null && cursor.getCount() > 0) {
            timeCaptures = new String[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                timeCaptures[index] = cursor.getString(cursor.getColumnIndex("time"));
                index++;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return timeCaptures;
    }

    public synchronized void clearTimeCaptures() {
        database.delete("timecapture", null, null);
    }

    public synchronized void insertTimeCaptures(String[] timeCaptures) {
        // One insert runs per element, so a null element is bound as a null row value; a null or
        // empty array inserts nothing.
        if (timeCaptures != null && timeCaptures.length > 0) {
            for (int i = 0; i < timeCaptures.length; i++) {
                database.execSQL("insert into timecapture values(?)", new Object[]{timeCaptures[i]});
            }
        }
    }

    public synchronized void clearMsgTodoSequence() {
        // Deleting this sqlite_sequence row makes the next msg_todo AUTOINCREMENT id start again
        // from 1.
        database.delete("sqlite_sequence", "name=?", new String[]{"msg_todo"});
    }

    public synchronized void clearTerminalMsgSequence() {
        database.delete("sqlite_sequence", "name=?", new String[]{"terminal_msg"});
    }

    /**
     * Has an empty body, so a call only takes and releases the instance lock.
     */
    public synchronized void touch() {

    }
}
