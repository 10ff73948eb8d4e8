/*
 * Runs a package command from a task whose message content is JSON. It reads a log id, a package
 * list and an action, then applies disable, enable, clear or uninstall to each package. The
 * per-package results go back through the task's callback as a feedback of type 108. Every apply
 * method stores "0" for an empty name or a package that is not installed, "1" when the operation
 * returned true and "-1" when it returned false. An unrecognized action still sends feedback, with
 * an empty result map.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.entity.ApmFeedback;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.cms.server.entity.UninstallState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageStateTask implements Runnable {
    public final ApmTask task;

    public PackageStateTask(ApmTask apmTask) {
        this.task = apmTask;
    }

    /**
     * Packages are handled in list order. A duplicate name overwrites its earlier entry, and a
     * null name is stored under a null key, which HashMap allows.
     */
    public final void applyUninstall(List<String> list, Map<String, String> map) {
        for (String str : list) {
            if (TextUtils.isEmpty(str)) {
                map.put(str, "0");
            } else if (!ApkUtils.isPackageInstalled(BaseApplication.instance, str)) {
                map.put(str, "0");
            } else {
                // Only installed packages reach the device settings manager, and its boolean
                // result becomes "1" or "-1".
                boolean silentUninstall = DeviceSettingsManager.getInstance().silentUninstall(str);
                map.put(str, silentUninstall ? "1" : "-1");
            }
        }
    }

    /**
     * Uses the same result codes as the other apply methods, and the clear outcome is also written
     * to the log.
     */
    public final void applyClear(List<String> list, Map<String, String> map) {
        for (String str : list) {
            if (TextUtils.isEmpty(str)) {
                map.put(str, "0");
            } else if (!ApkUtils.isPackageInstalled(BaseApplication.instance, str)) {
                map.put(str, "0");
            } else {
                boolean clearAppData = ApkUtils.clearAppData(str);
                StringBuilder sb = new StringBuilder();
                sb.append("clearState: ");
                sb.append(clearAppData);
                LogUtil.log(sb.toString());
                map.put(str, clearAppData ? "1" : "-1");
            }
        }
    }

    public final void applyEnable(List<String> list, Map<String, String> map) {
        for (String str : list) {
            if (TextUtils.isEmpty(str)) {
                map.put(str, "0");
            } else if (!ApkUtils.isPackageInstalled(BaseApplication.instance, str)) {
                map.put(str, "0");
            } else {
                boolean enableApp = ApkUtils.enableApp(str);
                map.put(str, enableApp ? "1" : "-1");
            }
        }
    }

    public final void applyDisable(List<String> list, Map<String, String> map) {
        for (String str : list) {
            if (TextUtils.isEmpty(str)) {
                map.put(str, "0");
            } else if (!ApkUtils.isPackageInstalled(BaseApplication.instance, str)) {
                map.put(str, "0");
            } else {
                boolean disableApp = ApkUtils.disableApp(str);
                map.put(str, disableApp ? "1" : "-1");
            }
        }
    }

    @Override
    public void run() {
        try {
            String messageContent = this.task.getMessageContent();
            UninstallState uninstallState = new UninstallState();
            // Malformed content makes this throw JSONException, which the catch below only prints,
            // so no feedback is sent.
            JSONObject jSONObject = new JSONObject(messageContent);
            uninstallState.logId = jSONObject.optString("logId");
            // getString throws when packages is absent. logId and action use optString instead and
            // fall back to an empty string.
            List list = (List) new Gson().fromJson(jSONObject.getString("packages"), new TypeToken<List<String>>() {
            }.getType());
            String action = jSONObject.optString("action");
            uninstallState.action = action;
            HashMap<String, String> hashMap = new HashMap<>(8);
            // c keeps 65535 for a missing or unknown action, so none of the branches below runs.
            char c = 65535;
            switch (action) {
                case "enable":
                    c = 1;
                    break;
                case "uninstall":
                    c = 3;
                    break;
                case "clear":
                    c = 2;
                    break;
                case "disable":
                    c = 0;
                    break;
                default:
                    break;
            }
            if (c == 0) {
                applyDisable(list, hashMap);
            } else if (c == 1) {
                applyEnable(list, hashMap);
            } else if (c == 3) {
                applyUninstall(list, hashMap);
            } else if (c == 2) {
                applyClear(list, hashMap);
            }
            // res maps each package name to "0", "1" or "-1", as produced by the chosen apply
            // method.
            uninstallState.res = hashMap;
            ApmFeedback apmFeedback = new ApmFeedback();
            apmFeedback.setFeedbackType(108);
            apmFeedback.setFeedbackMsg(new Gson().toJson(uninstallState));
            // The callback gets true whatever the per-package outcomes were, so failures show only
            // inside the result map.
            this.task.getCallback().onResult(true, this.task.getMessageType(), apmFeedback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
