/*
 * Keeps a newest-first list of messages in a RecyclerView panel, with a count, a clear button and
 * an inline confirm bar. Tapping an item opens it through MsgContentController; deleting one there
 * or in the list removes it here and hides the matching content window. Every list change goes
 * through refreshList, which updates the adapter, the list height, the count text and the empty
 * state. refreshList also broadcasts the new count and, when the list is empty, broadcasts a local
 * intent to stop the message service. The Back key hides the panel instead of passing on.
 */
package com.jaldeza.dms.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.view.RVGridLayoutManager;
import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.DmsMsgEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.LogUtil;
import unnamed.MsgListViewBinding;

public class MsgListView extends LinearLayout implements MsgContentController.MsgActionListener {

    private final static String TAG = MsgListView.class.getSimpleName();
    private final Context context;

    /**
     * Passed to MsgAdapter at construction. Each change made here is followed by refreshList so
     * the adapter redraws.
     */
    private List<DmsMsgEntity> msgList;
    private MsgListViewBinding binding;
    private Handler handler;
    private MsgAdapter adapter;
    private final MsgContentController presenter;

    public MsgListView(Context context) {
        super(context);
        this.context = context;
        msgList = new ArrayList<>();
        // This view is passed in as the action listener, so deletions made in the content window
        // come back through onDismiss.
        presenter = new MsgContentController(getContext(), this);
        initView();
    }

    private void initView() {
        binding = MsgListViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        handler = new Handler(Looper.getMainLooper());
        initAdapter();
    }

    private void initAdapter() {
        msgList.clear();
        binding.clearButton.setOnClickListener(this::onClearClick);
        RVGridLayoutManager layoutManager = new RVGridLayoutManager(context, 1);
        binding.msgRecyclerView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(msgList);
        binding.msgRecyclerView.setAdapter(adapter);
        adapter.setListener(new MsgAdapter.MsgItemListener() {
            @Override
            public void onDismiss(DmsMsgEntity msgEntity) {
                // The content window is hidden only if it shows this same entity object; the check
                // compares references.
                msgList.remove(msgEntity);
                refreshList();
                if (presenter.isContentShown() && presenter.getMessageEntity() == msgEntity) {
                    presenter.setContentVisible(false, null);
                }
            }

            @Override
            public void onConfirm(DmsMsgEntity msgEntity) {
                presenter.setContentVisible(true, msgEntity);
            }
        });
    }

    /**
     * 设置是否显示
     * @param isVisible 是否显示（true：显示，false：隐藏）
     */
    public void setAllVisibility(boolean isVisible) {
        LogUtil.log("setAllVisibility = " + isVisible);
        // 只有配置允许显示时才会显示消息列表控件
        boolean isShowMessage = getResources().getBoolean(R.bool.show_window_message_view);
        isVisible = isVisible && isShowMessage;

        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) {
            // 隐藏所有的信息
            presenter.setContentVisible(false, null);
        }
    }

    /**
     * The count uses a global broadcast through Context, while the stop request goes through
     * LocalBroadcastManager, so each reaches only receivers registered the same way.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        adjustHeightLater();
        binding.totalNumText.setText(context.getString(R.string.total_msg_num, msgList.size()));
        updateEmptyViews();
        // 发送广播提示
        sendCountBroadcast();
        // 没有消息的时候需要停止服务
        if (msgList.isEmpty()) {
            Intent stopServiceIntent = new Intent("com.talrarex.action.stop.MessageService");
            LocalBroadcastManager.getInstance(context).sendBroadcast(stopServiceIntent);
        }
    }

    /**
     * Posted so it runs after the RecyclerView has laid out the changed items, when child views
     * and their measured heights exist.
     */
    private void adjustHeightLater() {
        RecyclerView recyclerView = binding.msgRecyclerView;
        recyclerView.post(() -> adjustListHeight(recyclerView));
    }

    /**
     * Shows at most five rows. With fewer than five items, it adds the first child's height once
     * per item, or 235 px per item if no child is laid out yet. With five or more, it uses five
     * times the first child's height, or 1175 px. For example, 3 items with a 200 px first child
     * give 600 px, and 0 items give 0, before padding is added.
     */
    public static void adjustListHeight(RecyclerView recyclerView) {
        // 获取RecyclerView的子View数量
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int itemCount = layoutManager.getItemCount();
        LogUtil.d(TAG, "子Item的数量：" + itemCount);

        // 假设子View是等高的，直接获取第一个子View的高度
        int totalHeight = 235 * 5; // 默认显示5个
        if (itemCount < 5) {
            totalHeight = 0;
            for (int i = 0; i < itemCount; i++) {
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild != null) {
                    totalHeight += firstChild.getMeasuredHeight();
                    LogUtil.logDetail(TAG, "totalHeight = "+totalHeight);
                } else {
                    totalHeight += 235;
                }
            }
        } else {
            View firstChild = layoutManager.getChildAt(0);
            if (firstChild != null) {
                totalHeight = firstChild.getMeasuredHeight()*5;
            }
        }

        LogUtil.d(TAG, "总高度："+totalHeight);
        // 加上RecyclerView的内边距（如果有的话）
        totalHeight += recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();

        // 设置RecyclerView的高度
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = totalHeight;
        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();
    }

    private void updateEmptyViews() {
        if (msgList.size() > 0) {
            binding.totalNumText.setVisibility(VISIBLE);
            binding.clearButton.setVisibility(VISIBLE);
        } else {
            binding.totalNumText.setVisibility(GONE);
            binding.clearButton.setVisibility(GONE);
        }
    }

    private void sendCountBroadcast() {
        Intent intent = new Intent("com.talrarex.action.NOTIFY_NUM_CHANGE");
        intent.putExtra("num", msgList.size());
        getContext().sendBroadcast(intent);
    }

    /**
     * Inserts at index 0 so the newest message is listed first. The panel is then shown only if
     * ActivityUtils.isHomeActivityOnTop reports true.
     */
    public void addMessage(DmsMsgEntity msgEntity) {
        msgList.add(0, msgEntity);
        refreshList();
        boolean isTop = ActivityUtils.isHomeActivityOnTop(getContext());
        setAllVisibility(isTop);
    }

    /**
     * Clearing only happens after the user confirms in the inline bar.
     */
    private void onClearClick(View v) {
        showConfirmDialog(() -> hideAll());
    }

    /**
     * Hides the content window first. Only closable, incomplete or expired messages are then
     * removed, so unexpired messages that cannot be closed stay in the list.
     */
    private void hideAll() {
        presenter.setContentVisible(false, null);
        removeExpiredMessages();
        refreshList();
    }

    /**
     * Removes entries through the iterator so the list can shrink during the loop. For example,
     * showTime 60 with the message sent 90 s ago gives 90000 > 60000, so it is removed.
     */
    private void removeExpiredMessages() {
        Iterator<DmsMsgEntity> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            DmsMsgEntity msgEntity = iterator.next();
            // 可以关闭或者时间信息不全的消息直接移除
            if (msgEntity.canClose() || msgEntity.getSendTime() == null || msgEntity.getShowTime() == null) {
                iterator.remove();
                continue;
            }
            long currentTime = System.currentTimeMillis();
            long showTime = currentTime - msgEntity.getSendTime();
            // 移除过期的消息
            if (showTime > msgEntity.getShowTime() * 1000L) {
                iterator.remove();
            }
        }
    }

    /**
     * Rebinds both buttons each time, replacing earlier handlers, so the confirm button runs the
     * most recent action.
     */
    private void showConfirmDialog(Runnable onConfirmClick) {
        binding.confirmLayout.setVisibility(View.VISIBLE);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener((v) -> onConfirmClick(onConfirmClick, v));
    }

    private void onCancelClick(View v) {
        binding.confirmLayout.setVisibility(View.GONE);
    }

    private void onConfirmClick(Runnable runnable, View v) {
        binding.confirmLayout.setVisibility(View.GONE);
        // Posted, so the action runs after the current click has been handled.
        post(runnable);
    }

    /**
     * Called by MsgContentController when a message is deleted from its content window.
     */
    @Override
    public void onDismiss(DmsMsgEntity msgEntity) {
        msgList.remove(msgEntity);
        refreshList();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed and hides the panel; the matching ACTION_UP
        // goes to the super class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogUtil.d(TAG, "dispatchKeyEvent = " + event.getKeyCode());
            setAllVisibility(false);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
