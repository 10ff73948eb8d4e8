package com.jaldeza.dms.advance.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldeza.dms.advance.AdvanceMsgType;
import com.jaldeza.dms.bean.AdvanceMsgEntity;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import unnamed.AdvanceMsgBinding;
import unnamed.LogUtil;

/**
 * 高级消息界面：全屏显示图片，播放音视频或流媒体，网页交给浏览器打开
 */
public class AdvanceMsgActivity extends Activity {

    private AdvanceMsgBinding binding;
    private AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = AdvanceMsgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        AdvanceMsgEntity entity = (AdvanceMsgEntity) getIntent().getSerializableExtra("extra_advance_msg_entity");
        AdvanceMsgEntity.FileBean fileBean = (AdvanceMsgEntity.FileBean) getIntent().getSerializableExtra("extra_file_bean");
        LogUtil.logDebug("AdvanceMsg", "--> AdvanceMsgActivity  entity=" + entity + ", fileBean=" + fileBean);
        AdvanceMsgType type = entity == null ? null : entity.getMsgType();
        if (type == null) {
            finish();
            return;
        }
        binding.ivClose.setVisibility(entity.canClose() ? View.VISIBLE : View.GONE);
        binding.ivClose.setOnClickListener(v -> finish());
        binding.ivVolume.setVisibility(View.GONE);
        switch (type) {
            case IMAGE:
                binding.ivImage.setImageBitmap(BitmapFactory.decodeFile(fileBean.position));
                binding.ivImage.setVisibility(View.VISIBLE);
                break;
            case MEDIA:
                play(fileBean.position, entity);
                break;
            case STREAM:
                play(entity.url, entity);
                break;
            case WEB:
                // 界面里没有网页控件，网页由浏览器打开
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                return;
            default:
                finish();
                return;
        }
        // count 为显示时长（秒）
        if (entity.count > 0) {
            handler.postDelayed(this::finish, entity.count * 1000L);
        }
    }

    /**
     * 播放音视频：循环规则时反复播放，否则播放一次后关闭
     */
    private void play(String path, AdvanceMsgEntity entity) {
        binding.videoPlayer.setVisibility(View.VISIBLE);
        binding.videoPlayer.play(path, entity.isLoop(), mp -> finish());
        binding.ivVolume.setVisibility(View.VISIBLE);
        binding.ivVolume.setOnClickListener(v -> {
            int visibility = binding.clVolumeVertical.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            binding.clVolumeVertical.setVisibility(visibility);
            binding.bgVolume.setVisibility(visibility);
        });
        binding.volumeSeekbar.setRange(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        binding.volumeSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) leftValue, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (binding != null) {
            binding.videoPlayer.stopPlayback();
        }
        super.onDestroy();
    }
}
