/*
 * Binds each DmsMsgEntity to one MsgItemBinding row: a fixed title, the message content and a
 * send-time label that can be extended to an end time. Clicks on the confirm and close buttons go
 * to the MsgItemListener given to setListener. Confirm passes straight through. Close chooses
 * between dismiss and confirm, depending on whether the entity may be closed or its display time
 * has already run out.
 */
package com.jaldeza.dms.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.DmsMsgEntity;

import java.util.List;

import unnamed.BaseBindingAdapter;
import unnamed.BindingViewHolder;
import unnamed.MsgItemBinding;
import unnamed.TimeUtils;

public class MsgAdapter extends BaseBindingAdapter<DmsMsgEntity, MsgItemBinding> {
    /**
     * Stays null until setListener is called; while it is null, both buttons do nothing.
     */
    public MsgItemListener listener;
    public final String tag = MsgAdapter.class.getSimpleName();

    public MsgAdapter(List<DmsMsgEntity> data) {
        super(data);
    }

    @Override
    public void convert(BindingViewHolder<MsgItemBinding> holder, DmsMsgEntity item) {
        MsgItemBinding binding = holder.binding;
        binding.title.setText(R.string.msg_title);
        binding.content.setText(item.getContent());
        // getShowTime() is in seconds, because it is multiplied by 1000L. Sent at 09:00 with
        // showTime 120, the label reads "MM-dd 09:00 - 09:02". With 60 or less, only the start is
        // shown.
        String timeStr = TimeUtils.format("MM-dd HH:mm", item.getSendTime());
        if (item.getShowTime() > 60) {
            timeStr += " - " + TimeUtils.format("HH:mm", item.getSendTime() + item.getShowTime() * 1000L);
        }
        binding.time.setText(timeStr);
        // Listeners are set again on every bind, so each lambda holds the item currently shown in
        // this row.
        binding.confirm.setOnClickListener(v -> onConfirmClick(item, v));
        binding.close.setOnClickListener(v -> onDismissClick(item, v));
    }

    private void onConfirmClick(DmsMsgEntity item, View v) {
        if (null != listener) {
            listener.onConfirm(item);
        }
    }

    private void onDismissClick(DmsMsgEntity item, View v) {
        if (null != listener) {
            // Any exception thrown by the entity or the listener is printed and swallowed, so it
            // does not leave the click handler.
            try {
                if (item.canClose()) {
                    listener.onDismiss(item);
                } else {
                    // If closing is not allowed, dismissal waits until the display time has
                    // passed. Sent 90 s ago with showTime 60, 90000 >= 60000, so the item is
                    // dismissed. Sent 30 s ago, it is confirmed instead.
                    if (System.currentTimeMillis() - item.getSendTime() >= item.getShowTime() * 1000L) {
                        listener.onDismiss(item);
                    } else {
                        listener.onConfirm(item);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public MsgItemBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        return MsgItemBinding.inflate(inflater, parent, false);
    }

    public void setListener(MsgItemListener listener) {
        this.listener = listener;
    }

    public interface MsgItemListener {
        void onDismiss(DmsMsgEntity item);

        void onConfirm(DmsMsgEntity item);
    }
}
