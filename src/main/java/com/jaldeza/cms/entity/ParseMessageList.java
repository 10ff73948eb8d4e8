/*
 * Builds the list of saved messages that should play now: it loads every saved message from the
 * message database, parses each start and end time, and keeps those whose window contains the
 * current time and whose id is not in setting mode per SettingStore. getInstance must be called
 * with a context before parsePlayMessageList, because the database is opened with that stored
 * context; getPlayMessageList returns the last built list, or null before the first parse.
 */
package com.jaldeza.cms.entity;

import android.content.Context;

import com.welrolia.bean.MessageProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.LogUtil;
import unnamed.MessageDatabase;
import unnamed.SettingStore;

public class ParseMessageList {

	private ArrayList<MessageProperty> messagelist = null;
	private ArrayList<MessageProperty> messageplaylist = null;
	private static ParseMessageList mInstance = null;
	private static Context mContext;

	/**
	 * The context passed on the first call is the one kept; context arguments on later calls are
	 * ignored.
	 */
	public static ParseMessageList getInstance(Context context)
	{
		if(mInstance == null)
		{
			mInstance = new ParseMessageList();
			mContext = context;
		}
		return mInstance;
	}

	public ArrayList<MessageProperty> getPlayMessageList()
	{
		return messageplaylist;
	}

	public void parsePlayMessageList(){ //Analytical message list.

		long ct = System.currentTimeMillis();//Current system time.
		MessageDatabase md = new MessageDatabase(mContext);
		// Both lists are replaced with new instances on each call, so a list returned earlier by
		// getPlayMessageList is not changed by a later parse.
		messageplaylist = new ArrayList();
		messagelist = new ArrayList();
		messagelist.clear();//Clear message lists.
		if (messageplaylist != null)  //Determine whether the list is null.
		{
			messageplaylist.clear();//Clear the play list.
		}

		// The database result replaces the fresh list and may be null, which the next check guards
		// against.
		messagelist = md.getAllSaveMessages(); 
		if(messagelist != null && messagelist.size() >0){ //Judging whether the list is null and length is greater than zero.
			long ct1=0,ct2=0;
			DateFormat cc;
			for (int i = 0; i < messagelist.size(); i++)
			{
				// Times must be in yyyy-MM-dd HH:mm:ss form; a message whose start or end fails to
				// parse is skipped.
				cc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try{
					ct1= ((cc.parse(messagelist.get(i).getStartTime())).getTime());  
					ct2= ((cc.parse(messagelist.get(i).getmEndTime())).getTime());

				}catch (ParseException e) {     
					e.printStackTrace();
					continue;
				}
				// Both bounds are inclusive: with a start of 10:00:00 and an end of 12:00:00, a
				// message is kept at exactly 12:00:00 but not one millisecond later.
				if (ct>= ct1 && ct <= ct2 && !SettingStore.getInstance().isSettingModeEnabled(messagelist.get(i).getmId()))
				{
					LogUtil.log(" parsePlayMessageList id : "+messagelist.get(i).getmId()+" name is : "+messagelist.get(i).getmName());
					messageplaylist.add(messagelist.get(i));
				}
			}
		}
	}

}
