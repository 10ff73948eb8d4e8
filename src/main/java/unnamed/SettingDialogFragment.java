package unnamed;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.MsgDefine;
import com.jaldeza.dms.R;
import com.jaldeza.dms.bean.AppVersionResponseBean;
import com.welrolia.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The main screen's settings, opened at the setting view's screen position (argument "location"):
 * the server address, the device name (DeviceNameDialog), the update check and the version.
 */
public class SettingDialogFragment extends DialogFragment {

    public EditText serverIpView;
    public TextView deviceNameView;
    public final BroadcastReceiver nameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDeviceName();
            reconnect();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting, container, false);
        serverIpView = view.findViewById(R.id.setting_server_ip);
        serverIpView.setText(IpSettings.getServerIp());
        deviceNameView = view.findViewById(R.id.setting_device_name);
        showDeviceName();
        ((TextView) view.findViewById(R.id.setting_version))
                .setText(getString(R.string.version_infor, BaseApplication.instance.getFullVersion()));
        view.findViewById(R.id.setting_save_ip).setOnClickListener(v -> saveServerIp());
        deviceNameView.setOnClickListener(v -> new DeviceNameDialog(getActivity()).show());
        view.findViewById(R.id.setting_check_update).setOnClickListener(v -> checkUpdate());
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(nameReceiver, new IntentFilter("com.welrolia.adver.device_name_update"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int[] location = getArguments() == null ? null : getArguments().getIntArray("location");
        if (location != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1];
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(nameReceiver);
        super.onDestroyView();
    }

    public final void showDeviceName() {
        deviceNameView.setText(getString(R.string.device_name, DeviceSettingsManager.getInstance().getDeviceName()));
    }

    /** An empty address is refused; a new one is saved, shown on the main screen (MSG_UPDATE_SERVER_ADDRESS) and connected to. */
    public final void saveServerIp() {
        if (!IpSettings.setServerIp(serverIpView.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.empty_ip), 0);
            return;
        }
        Message msg = new Message();
        msg.what = MsgDefine.MSG_UPDATE_SERVER_ADDRESS;
        EventBus.getDefault().post(msg);
        reconnect();
        dismiss();
    }

    public static void reconnect() {
        if (APMManager.getInstance().isStarted()) {
            APMManager.getInstance().reconnect();
        }
    }

    /** The newest package is queued for download and install; none newer is told. */
    public final void checkUpdate() {
        AppUpdateChecker2.checkForUpdateWithCallback(new ResultCallback<List<AppVersionResponseBean.AppDetailBean>>() {
            @Override
            public void onSuccess(List<AppVersionResponseBean.AppDetailBean> apps) {
                if (apps == null || apps.isEmpty()) {
                    ToastUtil.show(BaseApplication.instance.getString(R.string.no_new_version), 0);
                } else {
                    AppUpdateChecker2.downloadApk(apps.get(apps.size() - 1));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(e.getMessage(), 0);
            }
        });
    }
}
