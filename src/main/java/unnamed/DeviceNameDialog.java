/*
 * Shows an input dialog whose message is the current device name after a label. On confirm it
 * stores the typed name in the message database, the data center settings and the device settings
 * manager. It then sends a local broadcast so listeners can refresh the name, and closes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrolia.BaseApplication;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.R;

public class DeviceNameDialog extends InputDialog {

    public DeviceNameDialog(Context context) {
        super(context);
        // The message is null when no name is stored, so the dialog shows no message rather than a
        // bare label.
        String name = getCurrentDeviceNameText();
        setMessage(name);
    }

    @Override
    public BaseDialog.Config createDialogConfig() {
        return new BaseDialog.Config().setTitle(R.string.dev_name)
                .setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.btn_confirm);
    }

    @Override
    public int getHint() {
        return R.string.hint_input_device_name;
    }

    @Override
    public void onSubmit(String text) {
        saveDeviceName(text);

        // Sent only after all three stores are updated, so receivers read the new name.
        Intent it = new Intent("com.welrolia.adver.device_name_update");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);

        dismiss();
    }

    public final void saveDeviceName(String stext) {
        new MessageDatabase(BaseApplication.instance).updateSettingName(stext);

        DataBaseSettings dataBaseSettings = DataCenterManager.getInstance().getDataBaseSettings();
        if (dataBaseSettings != null) {
            dataBaseSettings.setName(stext);
        }

        DataCenterManager.getInstance().saveSettings(dataBaseSettings);

        DeviceSettingsManager.getInstance().setDeviceName(stext);
    }

    @SuppressLint("SetTextI18n")
    public final String getCurrentDeviceNameText() {
        String text = DeviceSettingsManager.getInstance().getDeviceName();

        if (!TextUtils.isEmpty(text)) {
            return getContext().getString(R.string.curr_device_name) + text;
        }

        return null;
    }
}
