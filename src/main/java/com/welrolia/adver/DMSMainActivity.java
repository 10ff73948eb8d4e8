package com.welrolia.adver;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.jaldeza.cms.entity.MsgDefine;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountFirstLoginUtil;
import unnamed.AccountRepository;
import unnamed.Analytics;
import unnamed.DataCenterManager;
import unnamed.DebugHelper;
import unnamed.DeviceSettingsManager;
import unnamed.DmsModelChecker;
import unnamed.IpSettings;
import unnamed.LogUtil;
import unnamed.ResultCallback;
import unnamed.SettingDialogFragment;
import unnamed.SettingStore;
import unnamed.ToastUtil;

/**
 * Main screen. It switches between the register layout and the connected layout, based on the
 * login state in onStart and on bus messages.
 */
public class DMSMainActivity extends Activity {

    public final String tag = DMSMainActivity.class.getSimpleName();
    public EditText mEditText;
    public Button mButton;
    public TextView serverAddressView;
    public TextView mConnectedHintView;
    public ProgressBar mProgressBar;
    public Button mButtonSwitch;
    public ConstraintLayout mConstraintLayout_register;
    public ConstraintLayout mConstraintLayout_login_connect;
    public Handler handler = new Handler();
    /**
     * One shared instance, so that removeCallbacks can cancel every posted copy of the timeout
     * check.
     */
    public Runnable timeoutRunnable = this::onLoginTimeout;

    public DebugHelper debugHelper = new DebugHelper();

    public ImageView mImageView;

    public ImageView mLogo;
    public TextView mTitle;
    public TextView mSlogan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtils.setFullScreen(this);
        setContentView(R.layout.activity_main_dms);

        bindViews();
        bindListeners();
        scheduleServiceStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Message message) {
        // Socket close and connect end any pending switch timeout before changing the layout. An
        // address update refreshes the shown server address. Auto login fills in an account and
        // shows progress.
        switch (message.what) {
            case MsgDefine.MSG_SOCKETCLOSE:
                handler.removeCallbacks(timeoutRunnable);
                showRegisterLayout();
                break;
            case MsgDefine.MSG_SOCKETCONNECT:
                handler.removeCallbacks(timeoutRunnable);
                showConnectedLayout();
                break;
            case MsgDefine.MSG_UPDATE_SERVER_ADDRESS:
                if (null != serverAddressView) {
                    serverAddressView.setText(IpSettings.getServerIp());
                }
                break;
            case MsgDefine.MSG_AUTO_LOGIN:
                // obj is expected to be the account String. Any other type throws
                // ClassCastException.
                String account = (String) message.obj;
                mEditText.setText(account);
                showLoginProgress();
                // This delayed hide is never cancelled. It re-enables the button after 15 s even
                // if login already ended.
                mButton.postDelayed(this::hideLoginProgress, 15000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("onStart");
        // The layout is re-evaluated every time the activity becomes visible, not only on
        // creation.
        if (APMManager.getInstance().isLoggedIn()) {
            showConnectedLayout();
        } else {
            showRegisterLayout();
        }
    }

    public final void bindViews() {
        mImageView = findViewById(R.id.fullBg);
        mLogo = findViewById(R.id.iv_logo);
        mTitle = findViewById(R.id.tv_dms_title);
        mSlogan = findViewById(R.id.tv_dms_slogan);
        serverAddressView = findViewById(R.id.tv_server_address);
        mEditText = findViewById(R.id.edit_account);
        mButton = findViewById(R.id.btn_confirm);
        mConnectedHintView = findViewById(R.id.tv_connected_hint);
        mProgressBar = findViewById(R.id.pb_wait);
        mButtonSwitch = findViewById(R.id.btn_switch);
        mConstraintLayout_register = findViewById(R.id.cl_register);
        mConstraintLayout_login_connect = findViewById(R.id.cl_login_connect);
        mButtonSwitch.setOnClickListener(this::onSwitchClick);
        debugHelper.bind(findViewById(R.id.debug));

        View settingView = findViewById(R.id.setting);
        // The setting view is passed in so that the dialog gets that view's on-screen position
        // under "location".
        settingView.setOnClickListener(view -> onSettingClick(settingView, view));

        updateBackground();
    }

    public final void updateBackground() {
        if (DmsModelChecker.isMw3PartnerEdition()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.main_bg_jijun);
            mLogo.setVisibility(View.INVISIBLE);
            mTitle.setVisibility(View.INVISIBLE);
            mSlogan.setVisibility(View.INVISIBLE);
        } else if (DmsModelChecker.isMw4DarkEdition()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.main_bg);
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
            mSlogan.setVisibility(View.VISIBLE);
        } else if (DmsModelChecker.isMw4ProEdition()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.main_bg);
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mSlogan.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.dms_title_promark);
        } else if (DmsModelChecker.isMw3LiveEdition()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.main_bg);
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mSlogan.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.dms_title_2);
        } else if (DmsModelChecker.isMw5DisplayEdition()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.main_bg);
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.INVISIBLE);
            mSlogan.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.dms_title_2);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.main_bg);
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mSlogan.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.dms_title);
        }
    }

    public final void bindListeners() {
        mButton.setOnClickListener(this::onConfirmClick);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text cancels the first-login loop. Clearing the field does not
                // restart the loop.
                if (!TextUtils.isEmpty(mEditText.getText())) {
                    AccountFirstLoginUtil.getInstance().cancelLoop();
                }
            }
        });
    }

    private void onConfirmClick(View view) {
        String account = mEditText.getText().toString();
        login(account);
        hideKeyboard();
    }

    private void onSwitchClick(View view) {
        // Shows the register layout and checks again after 60 s. If still logged in then, the
        // connected layout comes back. Repeated clicks post several checks, and a single
        // removeCallbacks clears them all.
        handler.postDelayed(timeoutRunnable, 60_000);
        showRegisterLayout();
    }

    private void onSettingClick(View owner, View view) {
        DialogFragment dialogFragment = new SettingDialogFragment();
        Bundle bundle = new Bundle();
        int[] loc = new int[2];
        owner.getLocationOnScreen(loc);
        bundle.putIntArray("location", loc);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "SettingDialogFragment");
    }

    private void onLoginTimeout() {
        if (APMManager.getInstance().isLoggedIn()) {
            showConnectedLayout();
        }
    }

    public final void login(final String account) {
        // An empty account only shows a hint. No login request is made and no progress is shown.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getString(R.string.dms_admin_account_hint), 0);
            return;
        }
        AccountFirstLoginUtil.getInstance().cancelLoop();
        AccountRepository.getInstance().login(account, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.removeCallbacks(timeoutRunnable);
                LogUtil.log("onLoginSuccess organization id:" + result);
                AccountRepository.getInstance().setOrganization(null);
            }

            @Override
            public void onError(Throwable e) {
                // Every error re-enables the button, but only AccountException messages are shown
                // to the user. Other errors are silent.
                hideLoginProgress();

                if (e instanceof AccountRepository.AccountException) {
                    LogUtil.debug(tag, e.getMessage());
                    ToastUtil.show(e.getMessage(), 0);
                }
            }
        });
        showLoginProgress();
        // Fallback so the button cannot stay disabled if no callback arrives. A successful login
        // does not hide the progress itself.
        mButton.postDelayed(this::hideLoginProgress, 15_000);
    }

    public final void showLoginProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mButton.setEnabled(false);
    }

    public final void hideLoginProgress() {
        mButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    public final void showRegisterLayout() {
        mConstraintLayout_register.setVisibility(View.VISIBLE);
        mConstraintLayout_login_connect.setVisibility(View.GONE);
    }

    public final void showConnectedLayout() {
        // The connected layout needs a non-empty token, which is shown in the hint text. Without a
        // token, the register layout is shown instead.
        hideLoginProgress();
        String token = DataCenterManager.getInstance().getDmsAccount();
        if (TextUtils.isEmpty(token)) {
            showRegisterLayout();
            return;
        }
        mConstraintLayout_register.setVisibility(View.GONE);
        mConstraintLayout_login_connect.setVisibility(View.VISIBLE);
        mConnectedHintView.setText(getString(R.string.connect_success_hint, token));
        hideKeyboard();
    }

    public final void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != mEditText && null != imm) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed on afterwards, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds are exclusive, so a touch on an edge counts as outside. For example, with
            // left 100 and width 200, x = 100 and x = 300 both hide the keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // With no focus, or focus on a view that is not an EditText, the keyboard is left alone.
        return false;
    }

    public final void scheduleServiceStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MessageQueue.getQueue needs API 23. The idle handler runs once the main queue is
            // idle.
            Looper.getMainLooper().getQueue().addIdleHandler(this::checkServiceBound);
        } else {
            LogUtil.log("below android 6.0, delay 1s to execute");
            mEditText.postDelayed(this::startNetService, 1000);
        }
    }

    private boolean checkServiceBound() {
        boolean result = DeviceSettingsManager.getInstance().isEnabled();
        if (result) {
            LogUtil.log("first has bind end");
            startNetService();
            // Returning false removes the idle handler, so it runs only once.
            return false;
        }
        LogUtil.log("not bind, delay 1s to execute");
        // The service is not checked again. After 1 s, the service is started whether or not it
        // has become enabled.
        mEditText.postDelayed(this::startNetService, 1000);
        return false;
    }

    public final void startNetService() {
        startService(new Intent(this, NetService.class));
        reportUpdateResult();
    }

    /**
     * 升级后进行对应的埋点
     */
    public final void reportUpdateResult() {
        try {
            ArrayList<String> settings = new ArrayList<>();
            // The list is read before hasUpgrade is checked. A short list, or a version code that
            // is not a number, throws, and the catch below then skips reporting.
            boolean hasUpgrade = SettingStore.getInstance().loadUpgradeInfo(settings);
            String teid = settings.get(0);
            String oldVersionCode = settings.get(1);
            if (hasUpgrade) {
                int currentVersionCode = BaseApplication.instance.getPackageManager()
                        .getPackageInfo(BaseApplication.instance.getPackageName(), 0).versionCode;
                // Success needs the installed versionCode to be strictly greater. Only success
                // clears the saved info, so a failure is reported again on every later start.
                if (currentVersionCode > Integer.parseInt(oldVersionCode)) {
                    // 升级成功
                    Analytics.getInstance().report("1", "success", teid);
                    SettingStore.getInstance().saveUpgradeInfo(false, "", "");
                } else {
                    // 升级失败
                    Analytics.getInstance().report("0", "unknown", teid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
