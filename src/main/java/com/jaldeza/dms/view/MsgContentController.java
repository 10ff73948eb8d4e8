/*
 * Holds a single MsgContentView, created when the controller is built, and shows it with a message
 * and the controller's MsgActionListener, or dismisses it.
 */
package com.jaldeza.dms.view;

import android.content.Context;

import com.jaldeza.dms.bean.DmsMsgEntity;

public class MsgContentController {
    public final MsgActionListener listener;
    public MsgContentView contentView;
    public Context context;

    public MsgContentController(Context context, MsgActionListener listener) {
        this.context = context;
        this.listener = listener;
        createContentView();
    }

    public DmsMsgEntity getMessageEntity() {
        return contentView.getMsgEntity();
    }

    public void createContentView() {
        contentView = new MsgContentView(context);
    }

    public boolean isContentShown() {
        return contentView.isShowing();
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls do
     * nothing. msgEntity is used only when showing. Returns true in every case.
     */
    public boolean setContentVisible(boolean visible, DmsMsgEntity msgEntity) {
        if (visible) {
            if (!contentView.isShowing()){
                contentView.show(msgEntity,listener);
            }
        } else {
            if (contentView.isShowing()) {
                contentView.dismiss();
            }
        }
        return true;
    }

    public interface MsgActionListener {
        void onDismiss(DmsMsgEntity msgEntity);
    }
}
