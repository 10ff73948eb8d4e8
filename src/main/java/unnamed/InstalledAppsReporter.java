/*
 * Builds a list of installed apps with usage stats and sends it as feedback type 107. With a task,
 * the JSON goes back through the task's callback; without one, it is sent straight through
 * APMManager. The query id is copied from the task's JSON message content when present.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.welrolia.bean.InstalledPackageBean;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.ApmFeedback;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.cms.server.entity.SendAppList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledAppsReporter {
    public InstalledAppsReporter() {
    }

    public static void report(ApmTask apmTask) {
        String jsonStringRep;
        try {
            SendAppList sendAppList = new SendAppList();
            // Read the query id from the task's message content, if any
            jsonStringRep = apmTask == null ? null : apmTask.getMessageContent();
            if (!TextUtils.isEmpty(jsonStringRep)) {
                JSONObject jsonObject = new JSONObject(jsonStringRep);

                String queryId = "";
                // A missing queryId only prints a stack trace and leaves the value as an empty
                // string.
                try {
                    queryId = jsonObject.getString("queryId");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                sendAppList.queryId = queryId;
            }
            sendAppList.appList = new ArrayList<>();

            // Today's date, as yyyyMMdd, is recorded as the last send time before the list is
            // built, so it stays set even if a later step throws.
            DataCenterManager.getInstance().setSendAppListLastTime(DateFormatter.format("yyyyMMdd"));
            // Collect the installed app list
            for (InstalledPackageBean installedPackageBean : ApkUtils.getInstalledAppList(BaseApplication.instance)) {
                sendAppList.appList.add(installedPackageBean);
            }

            ApkUtils.fillUsageStats(sendAppList.appList);
            if (apmTask != null) {
                ApmFeedback apmFeedback = new ApmFeedback();
                jsonStringRep = new Gson().toJson(sendAppList);
                LogUtil.d("ApkHelper", jsonStringRep);
                apmFeedback.setFeedbackMsg(jsonStringRep);
                apmFeedback.setFeedbackType(107);
                apmTask.getCallback().onResult(true, apmTask.getMessageType(), apmFeedback);
            } else {
                APMManager.getInstance().sendToServerWithID(107, new Gson().toJson(sendAppList), true);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }


}
