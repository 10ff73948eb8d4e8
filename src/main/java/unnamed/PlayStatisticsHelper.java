/*
 * Records program plays and uploads play statistics from a dedicated handler thread. A play is
 * appended to a dated text file and to a message database, then an upload is scheduled ten seconds
 * later, but only while sendFlag is set and the manager is logged in. Handler message 0 records a
 * play, 1 runs the scheduled upload and sets sendFlag again, 3 uploads at once, and 2 handles a
 * clear notice from the server. The database is created lazily by whichever of these paths needs
 * it first.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.PlaysData;

public class PlayStatisticsHelper {
    public final String TAG = "PlayStatisticsHelper";
    public final Context context;
    public final PlayHandler handler;
    /**
     * Created on first use by flush, savePlay or the clear handling, using the application
     * context.
     */
    public MessageDatabase statisticsWriter = null;
    /**
     * Allows only one scheduled upload at a time. Scheduling clears it, as does a clear notice,
     * and only a completed run of message 1 sets it again.
     */
    public boolean sendFlag = true;

    /**
     * quitSafely still handles messages that are already due but drops delayed ones, so a pending
     * scheduled upload never runs.
     */
    public void quitHandler() {
        PlayHandler playHandler = this.handler;
        if (playHandler != null) {
            playHandler.getLooper().quitSafely();
        }
    }

    /**
     * Sends the plays of the days before today (and the on/off times) to the server on 69; its
     * receipt (98) clears them (MessageDatabase.deleteTerminalMsg).
     */
    public final void flush() {
        if (this.statisticsWriter == null) {
            this.statisticsWriter = new MessageDatabase(this.context);
        }
        // An empty payload sends nothing; otherwise it goes out as type 69, one of the sync types.
        String plays = PlaysData.getData(this.statisticsWriter.database);
        if (!TextUtils.isEmpty(plays)) {
            APMManager.getInstance().sendToServer(69, plays);
        }
    }

    /**
     * Posts message 2 so the clear handling runs on the handler thread.
     */
    public void requestClear() {
        PlayHandler playHandler = this.handler;
        if (playHandler != null) {
            playHandler.sendEmptyMessage(2);
        }
    }

    public void scheduleSend(boolean autoSend) {
        if (this.handler != null) {
            // false cancels any scheduled upload and posts message 3 for an immediate one, without
            // touching sendFlag.
            if (!autoSend) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessage(3);
            } else if (this.context == null) {
                Log.d("PlayStatisticsHelper", "mContext is null ");
            } else {
                String sendDate = PreferenceUtil.getString(this.context, "send_plays_data_date");
                if (TextUtils.isEmpty(sendDate) || !TextUtils.isEmpty(sendDate)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("mFlagSendData = ");
                    sb.append(this.sendFlag);
                    Log.d("PlayStatisticsHelper", sb.toString());
                    // Clearing the flag first means later plays inside the ten-second window only
                    // log, so many plays produce one upload.
                    if (this.sendFlag && APMManager.getInstance().isLoggedIn()) {
                        this.sendFlag = false;
                        // Removing message 1 before posting keeps at most one scheduled upload in
                        // the queue.
                        this.handler.removeMessages(1);
                        Math.random();
                        Message obtain = Message.obtain();
                        obtain.what = 1;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("-->auto send play statistics after = ");
                        sb2.append(10000);
                        sb2.append("ms");
                        Log.d("PlayStatisticsHelper", sb2.toString());

                        this.handler.sendMessageDelayed(obtain, 10000);
                    }
                }
            }
        }
    }

    public final void savePlay(String programName, int stayTime) {
        // The first format stamps the line; the second names the daily file, so all plays of one
        // day append to the same dated .txt under the log path.
        String dateTime = DateFormatter.format("yyyy-MM-ddHH:mm:ss");
        String date = DateFormatter.format("yyyy-MM-dd");
        // Each line has the form programname:X/staytime:N/date:T and ends with a newline.
        FileUtils2.appendToFile(DataCenterManager.getInstance().getLogPath() + "/" + date + ".txt", "programname:" + programName + "/staytime:" + stayTime + "/date:" + dateTime + "\n");
        if (this.statisticsWriter == null) {
            this.statisticsWriter = new MessageDatabase(this.context);
        }
        // Only the program name reaches the database; the stay time is kept in the text file
        // alone.
        this.statisticsWriter.recordPlay(programName);
        scheduleSend(true);
    }

    /**
     * The handler thread starts here and keeps running until quitHandler is called.
     */
    public PlayStatisticsHelper() {
        HandlerThread handlerThread = new HandlerThread("PlayStatisticsHelper");
        handlerThread.start();
        this.handler = new PlayHandler(handlerThread.getLooper());

        this.context = BaseApplication.instance.getApplicationContext();
    }

    public class PlayHandler extends Handler {
        public PlayHandler(Looper looper) {
            super(looper);
        }

        // 0: record a play, 1: scheduled send, 2: server cleared statistics, 3: send now
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        try {
                            // what values other than 0 to 3 end up here and are ignored.
                            if (what == 3 && PlayStatisticsHelper.this.context != null) {
                                PlayStatisticsHelper.this.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("PlayStatisticsHelper", "feedback from server clear play statistics");
                        // Drops any scheduled upload that is still pending.
                        PlayStatisticsHelper.this.handler.removeMessages(1);
                        // Saves today's day under send_plays_data_date, the key that scheduleSend
                        // reads.
                        PreferenceUtil.putString(PlayStatisticsHelper.this.context, "send_plays_data_date", String.valueOf(DateUtil.getCurrentDay()));
                        // maxTime is stored as openTime only when the month time list has at least
                        // one entry.
                        if (PlaysData.monthTimeList.size() >= 1) {
                            PreferenceUtil.putString(PlayStatisticsHelper.this.context, "openTime", PlaysData.maxTime);
                        }
                        // After this, scheduleSend(true) schedules nothing, because only a run of
                        // message 1 sets the flag again, and pending ones were just removed.
                        PlayStatisticsHelper.this.sendFlag = false;
                        try {
                            if (PlayStatisticsHelper.this.context != null) {
                                if (PlayStatisticsHelper.this.statisticsWriter == null) {
                                    PlayStatisticsHelper.this.statisticsWriter = new MessageDatabase(PlayStatisticsHelper.this.context);
                                }
                                PlayStatisticsHelper.this.statisticsWriter.deleteExpiredPlays();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    try {
                        if (PlayStatisticsHelper.this.context != null) {
                            Log.d("PlayStatisticsHelper", "----->auto send play statistics");
                            PlayStatisticsHelper.this.flush();
                            // The flag is set again only after flush returns; if flush throws, it
                            // stays false.
                            PlayStatisticsHelper.this.sendFlag = true;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } else {
                // Message 0 carries the program name in obj and the stay time in arg1.
                PlayStatisticsHelper.this.savePlay((String) message.obj, message.arg1);
            }
        }
    }
}
