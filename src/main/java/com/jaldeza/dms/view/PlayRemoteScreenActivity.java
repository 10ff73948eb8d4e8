/*
 * Shows a screen shared by a remote user by answering a WebRTC offer and rendering the incoming
 * video. In onCreate the views are bound and the renderer is initialised with RtcManager's EGL
 * context. startPlayback then takes the pending connection data from PlayRemoteScreenManager,
 * registers this activity as its signaling listener and builds the peer connection. The offer is
 * applied and queued remote candidates are added; the answer and each local ICE candidate are
 * serialised with Gson and sent through APMManager with message code 218. A mode button switches
 * between a small card and fullscreen, where the title bar hides itself after a delay or on a tap.
 */
package com.jaldeza.dms.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.jaldeza.apm.R;
import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.bean.WebRtcConnectEntity;
import com.jaldeza.dms.bean.WebRtcReplyConnectEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import unnamed.LogUtil;
import unnamed.LoggingPeerObserver;
import unnamed.PlayRemoteScreenManager;
import unnamed.SdpLogObserver;
import unnamed.RtcManager;

/**
 * Implements the manager's signaling listener so that remote candidates and a remote close reach
 * this activity.
 */
@Deprecated
public class PlayRemoteScreenActivity extends Activity implements PlayRemoteScreenManager.SignalingDataListener {
    private static final String TAG = "PlayRemoteScreen";
    /**
     * Delay in milliseconds before the fullscreen title bar hides itself; each new schedule
     * restarts the count.
     */
    private static final int HIDE_DELAY_MS = 3000;
    /**
     * Alpha on a 0–255 scale for the title bar background: opaque in small-window mode and 200,
     * about 78%, in fullscreen.
     */
    private static final int ALPHA_ACTIVE = 255;
    private static final int ALPHA_FULLSCREEN = 200;

    public CardView rootCardView;
    public ConstraintLayout rootView, rootContent;
    public FrameLayout rendererContent;
    public View titleLayout, closeButton;
    public ImageView modeButton;
    public TextView titleView;
    /**
     * Receives the first remote video track as a sink and is released in releaseResources.
     */
    public SurfaceViewRenderer renderer;

    public WebRtcConnectEntity connectEntity;//连接数据
    /**
     * Null until createPeerConnection runs and again after releaseResources, which lets
     * addIceCandidates and repeated release calls detect that there is no live connection.
     */
    public PeerConnection peerConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_remote_screen);
        rootView = findViewById(R.id.rootView);
        rootCardView = findViewById(R.id.rootCardView);
        rootContent = findViewById(R.id.rootContent);
        rendererContent = findViewById(R.id.rendererContent);
        titleLayout = findViewById(R.id.titleLayout);
        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        modeButton = findViewById(R.id.mode);
        renderer = findViewById(R.id.renderer);
        closeButton.setOnClickListener(this::onCloseClicked);
        modeButton.setOnClickListener(this::onModeClicked);
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // init runs here, before startPlayback, so the renderer is ready before it is attached as
        // a sink.
        renderer.init(RtcManager.getInstance().getEglContext(), null);
        renderer.setZOrderMediaOverlay(false);
        renderer.setMirror(false);
        // The mode tag is still unset here, so the activity opens in small-window mode with an
        // opaque title bar.
        setBackgroundAlpha(ALPHA_ACTIVE);
        startPlayback();
    }

    /**
     * sendDeny runs while the manager still holds its state, before releaseResources resets it;
     * finish then leads to onDestroy, where the nulled connection is skipped.
     */
    private void onCloseClicked(View view) {
        stopSignaling();
        releaseResources();
        finish();
    }

    private void onModeClicked(View view) {
        toggleMode();
    }

    /**
     * 获取连接数据
     */
    public final void startPlayback() {
        // Without pending connection data nothing is set up: no listener is registered, no
        // connection is built and the title keeps its layout text.
        PlayRemoteScreenManager remoteScreenManager = PlayRemoteScreenManager.getInstance();
        WebRtcConnectEntity entity = remoteScreenManager.getEntity();
        if (entity != null) {
            connectEntity = entity;
            titleView.setText(getResources().getString(R.string.hint_projection_screen_ing, connectEntity.getUserName()));
            // The listener is registered before the connection exists, so candidates delivered
            // this early reach onCandidatesReady, which returns false while peerConnection is
            // null.
            remoteScreenManager.setSignalingDataListener(PlayRemoteScreenActivity.this);
            createPeerConnection(connectEntity);
        }
    }

    /**
     * 创建PeerConnection
     */
    public final void createPeerConnection(WebRtcConnectEntity connectEntity) {
        // The callbacks below use the connectEntity parameter captured from this call, not a later
        // value of the field.
        peerConnection = RtcManager.getInstance().createPeerConnection(new LoggingPeerObserver(TAG) {
            @Override
            public void onAddStream(MediaStream stream) {
                super.onAddStream(stream);
                List<VideoTrack> videoTracks = stream.videoTracks;
                List<AudioTrack> audioTracks = stream.audioTracks;
                LogUtil.writeLog(TAG, "initPeerConnection onAddStream videoTracks size:" + videoTracks.size() + "  audioTracks size:" + audioTracks.size());
                // Only the first video track is drawn; audio tracks are counted in the log and
                // nothing else is done with them.
                if (!videoTracks.isEmpty()) {
                    VideoTrack videoTrack = videoTracks.get(0);
                    videoTrack.addSink(getRenderer(PlayRemoteScreenActivity.this));
                }
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                super.onConnectionChange(newState);
                // Any of these three states finishes the activity, and onDestroy then releases the
                // connection and renderer.
                if (newState == PeerConnection.PeerConnectionState.FAILED || newState == PeerConnection.PeerConnectionState.DISCONNECTED || newState == PeerConnection.PeerConnectionState.CLOSED) {
                    Log.d(TAG, "onConnectionChange FAILED do finish: ");
                    finish();
                }
            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {
                super.onIceCandidate(candidate);
                // Each local candidate is sent on its own, one message per candidate, with the
                // same peer and user ids as the incoming offer and its index, mid and SDP line
                // packed into a JSON string as data.
                WebRtcReplyConnectEntity rtcReplyConnectEntity = new WebRtcReplyConnectEntity();
                rtcReplyConnectEntity.setPeerId(connectEntity.getPeerId());
                rtcReplyConnectEntity.setUserId(connectEntity.getUserId());
                rtcReplyConnectEntity.setType("candidate");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    jsonObject.put("sdpMid", candidate.sdpMid);
                    jsonObject.put("candidate", candidate.sdp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcReplyConnectEntity.setData(jsonObject.toString());
                LogUtil.log("candidate 创建成功，开始发送 rtcReplyConnectEntity=" + rtcReplyConnectEntity);
                APMManager.getInstance().sendToServer(218, new Gson().toJson(rtcReplyConnectEntity));
            }
        });
        // Called from onCreate on the UI thread, runOnUiThread runs handleOffer at once, so the
        // offer is applied before onCreate returns.
        PlayRemoteScreenActivity.this.runOnUiThread(() -> {
            handleOffer(connectEntity);
        });
    }

    private void handleOffer(WebRtcConnectEntity connectEntity) {
        PlayRemoteScreenManager remoteScreenManager = PlayRemoteScreenManager.getInstance();
        // Candidates that came in before this connection existed are added right after the
        // offer; later ones arrive through onCandidatesReady.
        List<IceCandidate> candidates = remoteScreenManager.getCandidates();
        //offer
        peerConnection.setRemoteDescription(new SdpLogObserver("setRemoteDescription"), new SessionDescription(SessionDescription.Type.OFFER, connectEntity.getData().getSdp()));
        addIceCandidates(candidates);
        // Empty constraints are used; the success callback sets the answer as the local
        // description and sends it, after which WebRTC starts reporting local candidates to
        // onIceCandidate.
        peerConnection.createAnswer(new SdpLogObserver(TAG) {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                // Reads peerConnection through the static accessor at callback time rather than
                // using a reference captured earlier.
                PlayRemoteScreenActivity.getPeerConnection(PlayRemoteScreenActivity.this).setLocalDescription(new SdpLogObserver("setLocalDescription"), sessionDescription);
                WebRtcReplyConnectEntity rtcReplyConnectEntity = new WebRtcReplyConnectEntity();
                rtcReplyConnectEntity.setPeerId(connectEntity.getPeerId());
                rtcReplyConnectEntity.setUserId(connectEntity.getUserId());
                // The envelope type field is the literal "offer", while the inner JSON marks this
                // SDP with "type":"answer".
                rtcReplyConnectEntity.setType("offer");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "answer");
                    jsonObject.put("description", sessionDescription.description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcReplyConnectEntity.setData(jsonObject.toString());
                LogUtil.writeLog(TAG, "createAnswer 创建answer成功，开始发送 rtcReplyConnectEntity=" + rtcReplyConnectEntity);
                APMManager.getInstance().sendToServer(218, new Gson().toJson(rtcReplyConnectEntity));
            }
        }, new MediaConstraints());
    }

    @Override
    public void onClosed() {
        releaseResources();
        finish();
    }

    public static PeerConnection getPeerConnection(PlayRemoteScreenActivity playRemoteScreenActivity) {
        return playRemoteScreenActivity.peerConnection;
    }


    @Override
    public boolean onCandidatesReady(List<IceCandidate> candidates) {
        return addIceCandidates(candidates);
    }

    public final boolean addIceCandidates(List<IceCandidate> iceCandidates) {
        //添加网络地址
        if (peerConnection == null || iceCandidates == null || iceCandidates.isEmpty()) {
            return false;
        }
        for (IceCandidate candidate : iceCandidates) {
            peerConnection.addIceCandidate(candidate);
        }
        return true;
    }

    public static SurfaceViewRenderer getRenderer(PlayRemoteScreenActivity playRemoteScreenActivity) {
        return playRemoteScreenActivity.renderer;
    }

    //停止信令交互
    public final void stopSignaling() {
        // Only sends the deny through the manager; releasing the connection is left to the caller
        // or to onDestroy.
        PlayRemoteScreenManager.getInstance().sendDeny();
    }


    /**
     * Bound to the main looper, so the delayed hide touches views on the UI thread; message 1 is
     * the only one handled, and scheduleHideTitle is the only place in this class that posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                toggleControlsFromHandler(PlayRemoteScreenActivity.this);
            }
        }
    };

    public static void toggleControlsFromHandler(PlayRemoteScreenActivity playRemoteScreenActivity) {
        playRemoteScreenActivity.toggleTitleVisibility();
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, truncated to
        // 22; 2 dp gives 5.5 + 0.5 = 6.
        return (int) ((dp * density) + 0.5f);
    }

    public final boolean isFullscreen() {
        // The mode lives as a Boolean tag on the button; before the first toggle the tag is null,
        // so this returns false and the first click enters fullscreen.
        Object tag = modeButton.getTag();
        return (tag instanceof Boolean) && (Boolean) tag;
    }

    public final void toggleMode() {
        if (isFullscreen()) {
            showSmallWindow();
        } else {
            enterFullscreen();
        }
    }

    public final void showSmallWindow() {
        modeButton.setTag(false); // 标记为小窗模式

        ConstraintSet endSet = new ConstraintSet();
        endSet.clone(rootView);
        //把比例改为640:480
        endSet.setDimensionRatio(rootCardView.getId(), "640:480");
        // The card takes 34% of rootView's width at 640:480; on a 1080 px wide parent that is
        // about 367 px wide and 275 px tall.
        endSet.constrainPercentWidth(rootCardView.getId(), .34f);

        ConstraintSet endTitle = new ConstraintSet();
        endTitle.clone(rootContent);
        // TOP is cleared first to drop the fullscreen link to the parent, so the video sits below
        // the title bar instead of under it.
        endTitle.clear(rendererContent.getId(), ConstraintSet.TOP);
        endTitle.connect(rendererContent.getId(), ConstraintSet.TOP,
                titleLayout.getId(), ConstraintSet.BOTTOM);

        // Both sets were cloned before either is applied, so each starts from the layout as it was
        // when this method began.
        endSet.applyTo(rootView);
        endTitle.applyTo(rootContent);
        renderer.requestLayout();
        modeButton.setImageResource(R.drawable.ic_fullscreen);
        rootCardView.setCardElevation(dpToPx(2.0f));
        rootCardView.setUseCompatPadding(true);
        rootCardView.setRadius(dpToPx(8f));

        setBackgroundAlpha(ALPHA_ACTIVE);
        // Cancels any pending auto-hide, since the title stays visible in small-window mode.
        handler.removeCallbacksAndMessages(null);
        showTitle();
    }

    public final void enterFullscreen() {
        modeButton.setTag(true); // 标记为全屏模式

        ConstraintSet endSet = new ConstraintSet();
        endSet.clone(rootView);
        int fullscreenWidth = ScreenUtils.getScreenWidth();
        int fullscreenHeight = ScreenUtils.getScreenHeight();
        // Matching the card ratio to the screen, e.g. "1080:2340", at full width makes the card
        // cover the screen, and the renderer's aspect-fit scaling fits the video inside it.
        endSet.setDimensionRatio(rootCardView.getId(), fullscreenWidth + ":" +
                fullscreenHeight);
        endSet.constrainPercentWidth(rootCardView.getId(), 1.0f);

        ConstraintSet endTitle = new ConstraintSet();
        endTitle.clone(rootContent);
        endTitle.clear(rendererContent.getId(), ConstraintSet.TOP);
        // Anchoring the video to the parent top lets the title bar lie over it, which is why its
        // background is made translucent below.
        endTitle.connect(rendererContent.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        endSet.applyTo(rootView);
        endTitle.applyTo(rootContent);

        // 更新按钮图标和状态
        modeButton.setImageResource(R.drawable.ic_exit_fullscreen);
        rootCardView.setCardElevation(0f);
        rootCardView.setUseCompatPadding(false);
        rootCardView.setRadius(0f);

        setBackgroundAlpha(ALPHA_FULLSCREEN);
        scheduleHideTitle();
    }

    public final void toggleTitleVisibility() {
        // Hiding cancels any pending timer; showing restarts it only in fullscreen, so in
        // small-window mode a shown title stays up.
        if (titleLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null);
            hideTitle();
        } else {
            showTitle();
            if (isFullscreen()) {
                scheduleHideTitle();
            }
        }
    }

    public final void showTitle() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    public final void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    public final void scheduleHideTitle() {
        // Clearing earlier messages first leaves a single pending hide, so the 3000 ms counts from
        // the latest call.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, HIDE_DELAY_MS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置帧率控制
        if (renderer != null) {
            // pauseVideo in onStop stops frame drawing; a positive fps reduction lets frames draw
            // again, capped at 30 per second.
            renderer.setFpsReduction(30f);
            Log.d(TAG, "onResume: setFpsReduction");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (renderer != null) {
            // Stops drawing frames while the activity is hidden; onResume turns drawing back on.
            renderer.pauseVideo();
            Log.d(TAG, "onStop: pauseVideo");
        }
    }

    @Override
    public void onDestroy() {
        // Pending hide messages are dropped first so the handler cannot toggle views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        releaseResources();
        super.onDestroy();
    }

    public final void releaseResources() {
        // Closes, then disposes, then nulls the field, so a second call, for example from
        // onDestroy after the close button, skips this block.
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        if (renderer != null) {
            renderer.release();
        }
        PlayRemoteScreenManager.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        // The deny is sent before the default handling finishes the activity, and cleanup then
        // happens in onDestroy.
        stopSignaling();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press in fullscreen toggles the title; in small-window mode the event goes
        // straight to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFullscreen()) {
                toggleTitleVisibility();
            }
        }
        return super.onTouchEvent(event);
    }

    public final void setBackgroundAlpha(int alpha) {
        // A missing title layout and values outside 0–255 are ignored; only a ColorDrawable
        // background is changed, so any other drawable keeps its alpha.
        if (titleLayout == null || alpha < 0 || alpha > 255) return;

        Drawable background = titleLayout.getBackground();
        if (background instanceof ColorDrawable) {
            background.setAlpha(alpha);
        }
    }
}
