/*
 * Static helpers over two SQLite tables: plays_data, keyed by program name and day number and
 * counting plays per program per day, and openandclosetime, holding power schedule rows. The
 * plays_data methods take the database as an argument, while the two open/close queries use the
 * static db field and skip querying while it is null. getData turns every play row not from today
 * into a JSON object keyed by date text and adds an onOffTimes array from getYesterdayData. That
 * method fetches about a month of schedule rows from the timing-setting service and keeps those
 * later than the open time stored in preferences.
 */
package com.jaldeza.cms.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolia.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DateUtil;
import unnamed.PreferenceUtil;

/**
 * The plays data.
 *
 */

public class PlaysData {

	/**
	 * Used only by the two openandclosetime queries; while it is null, both return without
	 * querying.
	 */
	private static SQLiteDatabase db;
	private static String queryAllData = "select * from " + PlaysData.TABLE_NAME;
	/**
	 * Parameters are the program name and the day number as a string, in that order.
	 */
	private static String queryPlayData = "select " + PlaysData.COLUMN_TIMES + " from "
			+ PlaysData.TABLE_NAME + " where " + PlaysData.COLUMN_PROGRAM_NAME + "=? and "
			+ PlaysData.COLUMN_DATE + "=?";
	/**
	 * These lists are reused across calls: each call clears and refills the same instance, so a
	 * list returned earlier changes on the next call.
	 */
	private static List<OpenAndColseTimeBean> mOpenAndColseTimeMonthDataList = new ArrayList<OpenAndColseTimeBean>();
	private static List<OpenAndColseTimeBean> mOpenAndColseTimeNoUpDataList = new ArrayList<OpenAndColseTimeBean>();
	public static List<OpenAndColseTimeBean> monthTimeList = new ArrayList<OpenAndColseTimeBean>();
	/**
	 * Holds the last maximum found and is returned as-is when db is null or the query throws; it
	 * becomes null when no row matches, since SQL max over no rows yields null.
	 */
	public static String maxTime = "";


	private PlaysData() {
	}

	/**
	 * Query for the maximum value of the opening time field.
	 */
	public static synchronized String QueryOpenAndColseTimeMaxTime(String min,String max) {

		try {
			if (db != null) {
				Cursor cursor = db.rawQuery("select max(opentime) from  openandclosetime where opentime>=? and opentime<=?", new String[]{min,max});
				// An aggregate query yields a single row, so this loop runs once.
				while (cursor.moveToNext()) {
					String maxt = cursor.getString(0);
					maxTime = maxt;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxTime;
	}
	/**
	 * Query the opening and closing times data of the month.
	 */

	public static synchronized List<OpenAndColseTimeBean> QueryOpenAndColseTimeMonthData(String min,String max) {

		mOpenAndColseTimeMonthDataList.clear();
		try {
			if (db != null) {

				Cursor cursor =db.rawQuery("select * from  openandclosetime where opentime>=? and opentime<=?", new String[]{min,max});
				while (cursor.moveToNext()) {
					int id= cursor.getInt(cursor.getColumnIndex("_id"));
					String onTime= cursor.getString(cursor.getColumnIndex("opentime"));
					String offTime= cursor.getString(cursor.getColumnIndex("closetime"));
					String state= cursor.getString(cursor.getColumnIndex("state"));
					OpenAndColseTimeBean bean = new OpenAndColseTimeBean(id, onTime, offTime, state);
					mOpenAndColseTimeMonthDataList.add(bean);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mOpenAndColseTimeMonthDataList;
	}

	/**
	 * Writes oldTimes + 1 rather than incrementing in SQL, so the caller must pass the count just
	 * read, for example from query; if no row matches, update changes nothing and no row is
	 * created.
	 */
	public static void addTimes(SQLiteDatabase db, String programName, long date,
						 int oldTimes) {
		// A name must be longer than 17 characters, reaching index 17 where ProgramAttribute
		// places the start of the program name; insert and query apply the same check.
		if (TextUtils.isEmpty(programName) || programName.length() <= 17) {
			Log.d(TAG, "addTimes error");
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_PROGRAM_NAME, programName);
		cv.put(COLUMN_DATE, date);
		cv.put(COLUMN_TIMES, oldTimes + 1);
		String selection = COLUMN_PROGRAM_NAME + "=? and " + COLUMN_DATE + "=?";
		String[] selectionArgs = new String[] { programName,
				String.valueOf(date) };
		db.update(TABLE_NAME, cv, selection, selectionArgs);
	}

	public static void clear(SQLiteDatabase db) {
		db.delete(TABLE_NAME, null, null);
	}

	private static final String TAG = "PlaysData";

	public final static String TABLE_NAME = "plays_data";
	public final static String COLUMN_PROGRAM_NAME = "program_name";
	public final static String COLUMN_DATE = "date";
	public final static String COLUMN_TIMES = "times";

	/**
	 * The composite primary key allows one row per program per day, so a second insert for the
	 * same pair fails and further counts must go through addTimes; the CHECK keeps times
	 * non-negative.
	 */
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" + COLUMN_PROGRAM_NAME + "  TEXT, " + " "
			+ COLUMN_DATE + " INTEGER NOT NULL, " + COLUMN_TIMES
			+ " INTEGER NOT NULL CHECK(" + COLUMN_TIMES + " >= 0)," + " "
			+ "PRIMARY KEY(" + COLUMN_PROGRAM_NAME + "," + COLUMN_DATE + ")" + ")";

	public static void delete30DaysAgo(SQLiteDatabase db) {
		// With today as day D, rows dated before D - 29 are removed, keeping the 30 days D - 29
		// through D.
		db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_DATE
						+ "<?",
				new String[] { String.valueOf(DateUtil.getCurrentDay() - 30+1)});
	}

	public static void deleteExToday(SQLiteDatabase db) {
		// Keeps only rows whose date equals the current day.
		db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_DATE + "!=?",
				new String[] { String.valueOf(DateUtil.getCurrentDay())});
	}

	public static String getData(SQLiteDatabase db) {
		Log.d("PlaysData", "getData--");
		Cursor c = null;
		String plays = "";
		try {
			c = db.rawQuery(queryAllData, null);
			if (c != null) {
				long today = DateUtil.getCurrentDay();
				JSONObject dataJsonObject = new JSONObject();
				while (c.moveToNext()) {
					// Column indexes follow the table's declared order: 0 program name, 1 date, 2
					// times.
					long date = c.getLong(1);
					// Only rows from days other than today are reported.
					if(date == today){
						continue;
					}
					Calendar ca = Calendar.getInstance();
					// date is treated as days since the epoch and multiplied by 86,400,000 ms per
					// day; the resulting year-month-day text has no zero padding on single-digit
					// months or days.
					ca.setTimeInMillis(date * 24 * 60 * 60 * 1000);
					String dateText = ca.get(Calendar.YEAR) + "-"
							+ (ca.get(Calendar.MONTH) + 1) + "-"
							+ ca.get(Calendar.DATE);
					JSONObject dbData = new JSONObject();
					dbData.put("plays", c.getInt(2));
					// Rows of the same day are grouped under one date key, each program name
					// mapping to an object holding its plays count.
					if (!dataJsonObject.isNull(dateText)) {
						dataJsonObject.getJSONObject(dateText).put(c.getString(0),
								dbData);
					} else {
						JSONObject dataLevelOne = new JSONObject();
						dataLevelOne.put(c.getString(0), dbData);
						dataJsonObject.put(dateText, dataLevelOne);
					}
				}

				// onOffTimes is added even when there are no play rows, so the output is non-empty
				// whenever getYesterdayData returns a non-null list, even an empty one.
				List<OpenAndColseTimeBean> dayTimeList = getYesterdayData();
				if (dayTimeList != null) {
					Gson gson = new Gson();
					String openAndCloseTimeJsonArrayStr = gson.toJson(dayTimeList);
					JSONArray openAndCloseTimeJsonArray = new JSONArray(openAndCloseTimeJsonArrayStr);
					dataJsonObject.put("onOffTimes",openAndCloseTimeJsonArray); 
				}

				// plays stays an empty string when nothing was collected or anything threw.
				if (0 != dataJsonObject.length()) {
					plays = dataJsonObject.toString();
					Log.d("PlaysData", plays);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return plays;
	}

	/**
	 * Requests schedule rows from the start of the day one month before yesterday through the end
	 * of yesterday, both formatted as yyyy-MM-dd, and returns a static list that the next call
	 * clears.
	 */
	public static  List<OpenAndColseTimeBean> getYesterdayData(){
		monthTimeList.clear();
		mOpenAndColseTimeNoUpDataList.clear();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar ca = new GregorianCalendar();
		Date date = new Date();
		ca.setTime(date);
		ca.add(Calendar.DAY_OF_YEAR, -1);
		String yesterdayTime = df.format(ca.getTime());
		Log.d("OpenAndColseTime_MAIN","yesterdayTime："+yesterdayTime);
		SimpleDateFormat dfYear = new SimpleDateFormat("yyyy-MM-dd");
		ca.setTime(date);
		ca.add(Calendar.DAY_OF_YEAR, -1);//day
		// The month step is applied after the day step, so both ends of the range are counted back
		// from yesterday.
		ca.add(Calendar.MONTH, -1); //month
		String monthFirstTime = dfYear.format(ca.getTime());
		Log.d("OpenAndColseTime_MAIN","monthFristTime："+monthFirstTime);
		try {
			String yoyo = BaseApplication.instance.getTimingSettingService().queryOpenAndCloseTimes(monthFirstTime + " 00:00:00", yesterdayTime+" 23:59:59");
			Gson gson = new Gson();
			// A null reply makes monthTimeList null, and a RemoteException leaves it as the
			// cleared empty list; in both cases the method returns null.
			monthTimeList = gson.fromJson(yoyo,new TypeToken<List<OpenAndColseTimeBean>>() {}.getType());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if(monthTimeList!=null && monthTimeList.size()>=1){
			Log.d("OpenAndColseTime_MAIN","dayTimeList1："+monthTimeList.toString());
			//提取上一个上传数据截止时间的值
			String CurrentTxtOpenTime = PreferenceUtil.getString(BaseApplication.instance.getApplicationContext(), "openTime");
			Log.d("OpenAndColseTime_MAIN","OPEN_TIME："+ CurrentTxtOpenTime);
			SimpleDateFormat dfOfRoute = new SimpleDateFormat("c");
			if(!TextUtils.isEmpty(CurrentTxtOpenTime)){
				for (int i = 0; i < monthTimeList.size(); i++) {
					//大于0是前者大，小于0是后者大，等于0是相等
					if (monthTimeList.get(i).getOnTime().compareTo(CurrentTxtOpenTime) > 0) {
						Log.d("OpenAndColseTime_MAIN","add："+ i);
						mOpenAndColseTimeNoUpDataList.add(monthTimeList.get(i));
					}
				}
				Log.d("OpenAndColseTime_MAIN","dayTimeList5："+ mOpenAndColseTimeNoUpDataList.toString());
				return mOpenAndColseTimeNoUpDataList;
			}else {
				Log.d("OpenAndColseTime_MAIN","dayTimeList5-1："+ monthTimeList.toString());
				// With no stored cutoff, every row in the month range is returned.
				return monthTimeList;
			}
		}else{
			return null;
		}
	}

	/**
	 * Starts a new row with times 1; if the program already has a row for that day, the primary
	 * key makes the insert fail and that row keeps its count.
	 */
	public static void insert(SQLiteDatabase db, String programName, long date) {
		if (TextUtils.isEmpty(programName) || programName.length() <= 17) {
			Log.d(TAG, "insert error");
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_PROGRAM_NAME, programName);
		cv.put(COLUMN_DATE, date);
		cv.put(COLUMN_TIMES, 1);
		db.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 查询今日播放数据
	 * 
	 * @return 播放数据不存在返回-1; 出错返回-2;
	 */
	public static int query(SQLiteDatabase db, String programName, long date) {
		// Return values drive the caller: -1 means no row yet, so insert; a count of zero or more
		// goes to addTimes; -2 means the name was rejected or the query threw.
		if (TextUtils.isEmpty(programName) || programName.length() <= 17) {
			Log.d(TAG, "updatePlayData: program Name is nul");
			return -2;
		}
		Cursor c = null;
		try {
			c = db.rawQuery(queryPlayData, new String[] { programName,
					String.valueOf(date) });
			if (c != null && c.moveToFirst()) {
				return c.getInt(0);
			}
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -2;
	}
}
