/*
 * Shows a floating confirmation for screen projection from a named device, added straight to the
 * WindowManager as a system-alert overlay in the bottom-end corner. Once shown it counts down and
 * accepts on its own when time runs out or the countdown fails. Accept, close, timeout and
 * countdown error each remove the view and then notify a listener. Reject first asks for
 * confirmation in a separate dialog. removeFromWindow always stops the countdown and the dialog
 * before detaching, so neither can act on a removed view.
 */
package com.welrolia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrolia.BaseApplication;
import com.jaldeza.baselibrary.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.DmsModelChecker;

public class ScreenProjectionConfirmView extends FrameLayout {


    public final View closeButton;
    public final TextView rejectButton;
    public final TextView acceptButton;

    public View.OnClickListener acceptListener;
    public View.OnClickListener rejectListener;
    public Disposable disposable;
    public WindowManager windowManager;
    public AlertDialog dialog;
    public TextView contentText;

    public ScreenProjectionConfirmView(Context context,String deviceName) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.dialog_screen_projection_config, this);
        contentText = findViewById(R.id.content);
        rejectButton = findViewById(R.id.reject);
        closeButton = findViewById(R.id.close);
        acceptButton = findViewById(R.id.accept);
        int stringRes = R.string.hint_projection_screen;
        // The alternate hint is used only when DmsModelChecker.isMw3LiveEdition returns true; both
        // take the device name as a format argument.
        if (DmsModelChecker.isMw3LiveEdition()) {
            stringRes = R.string.hint_projection_screen_2;
        }
        contentText.setText(getContext().getString(stringRes,deviceName));
        bindListeners();
    }

    public final void bindListeners() {
        // Reject goes through a confirmation dialog, while close rejects at once with no dialog.
        rejectButton.setOnClickListener(this::onRejectClick);
        closeButton.setOnClickListener(this::onCloseClick);
        acceptButton.setOnClickListener(this::onAcceptClick);
    }

    private void onAcceptClick(View it) {
        onAccept();
    }

    private void onCloseClick(View it) {
        onReject();
    }

    private void onRejectClick(View it) {
        showRejectDialog();
    }

    public ScreenProjectionConfirmView setAcceptListener(OnClickListener acceptListener) {
        this.acceptListener = acceptListener;
        return this;
    }

    public ScreenProjectionConfirmView setRejectListener(OnClickListener rejectListener) {
        this.rejectListener = rejectListener;
        return this;
    }

    public boolean hasParent() {
        return getParent() != null;
    }

    public void removeFromWindow() {
        // Cancelling first keeps a pending tick from calling onAccept again after the view is
        // gone.
        cancelCountdown();
        dismissRejectDialog();
        windowManager.removeViewImmediate(this);
    }

    public void showInWindow() {
        // The countdown starts only after the view is added.
        windowManager.addView(ScreenProjectionConfirmView.this, createLayoutParams());
        startCountdown();
    }

    // Counts down 60 seconds once per second and accepts when the time is up
    public final void startCountdown() {
        cancelCountdown();
        // intervalRange emits 1 through 60, the first at once and then one per second; results are
        // observed on the main thread because each tick updates the button text.
        disposable = Observable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick, this::onCountdownError);
    }

    private void onCountdownTick(Long elapsed) throws Exception {

        // Tick 1 shows 59 and tick 60 gives 0, which accepts, about 59 seconds after showing.
        int remainSeconds = 60 - elapsed.intValue();
        updateAcceptText(remainSeconds);
        if (remainSeconds <= 0) {
            onAccept();
        }
    }

    public final void updateAcceptText(int remainSeconds) {
        String acceptText = getContext().getString(R.string.button_accept, String.valueOf(remainSeconds));
        acceptButton.setText(acceptText);
    }

    /**
     * A countdown failure is treated the same as a timeout and accepts.
     */
    private void onCountdownError(Throwable e) throws Exception {
        e.printStackTrace();
        onAccept();
    }

    /**
     * The view is removed before the listener runs, and the listener gets rejectButton even when
     * close triggered it.
     */
    public final void onReject() {
        removeFromWindow();
        if (rejectListener != null) {
            rejectListener.onClick(rejectButton);
        }
    }

    /**
     * The listener always receives acceptButton, including on timeout or countdown error.
     */
    public final void onAccept() {
        removeFromWindow();
        if (acceptListener != null) {
            acceptListener.onClick(acceptButton);
        }
    }

    public final void cancelCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Any earlier dialog is dismissed first. The dialog uses the application context with a
     * system-alert window so it can show outside an activity, and it cannot be cancelled, so only
     * its buttons close it; the negative button just dismisses and leaves the countdown running.
     */
    public final void showRejectDialog() {
        dismissRejectDialog();
        dialog = new AlertDialog.Builder(BaseApplication.instance)
                .setMessage(R.string.hint_reject)
                .setNegativeButton(R.string.cancel_set, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok,this::onRejectConfirmed)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    private void onRejectConfirmed(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        onReject();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public final void dismissRejectDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // With BOTTOM | END gravity these offsets measure 16dp in from the end edge and 12dp up
        // from the bottom.
        layoutParams.x = dpToPx(getContext(), 16);
        layoutParams.y = dpToPx(getContext(), 12);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable keeps key input with other windows, and not touch-modal lets touches
        // outside the view reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        return layoutParams;
    }

    public final int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to nearest, e.g. 16dp at density 1.33 gives 21.28 +
        // 0.5 = 21.78, so 21px.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

}
