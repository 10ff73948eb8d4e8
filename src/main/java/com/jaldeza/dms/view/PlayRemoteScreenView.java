/*
 * Floating overlay window that receives a remote screen over WebRTC and draws it into a
 * SurfaceViewRenderer. The constructor inflates the layout and sets up the renderer. If
 * PlayRemoteScreenManager holds a connect entity, it then builds a peer connection and posts
 * sendAnswer. sendAnswer applies the remote offer, adds the queued candidates and sends the
 * answer; local ICE candidates are sent to the server with message code 218. show and dismiss add
 * the view to, or remove it from, the WindowManager through BackgroundExecutor2, and removal frees
 * the handler messages, the peer connection and the renderer. In windowed mode the overlay is
 * draggable, 34% of the screen width at 4:3, and its position is kept in SharedPreferences.
 * Fullscreen fills the screen and hides the title after a delay. After each mode switch a mask
 * covers the renderer for 1.5 s.
 */
package com.jaldeza.dms.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.apm.R;
import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.bean.WebRtcConnectEntity;
import com.jaldeza.dms.bean.WebRtcReplyConnectEntity;
import com.jaldeza.dms.service.PlayRemoteScreenService;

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

import unnamed.BackgroundExecutor2;
import unnamed.LogUtil;
import unnamed.LoggingPeerObserver;
import unnamed.PlayRemoteScreenManager;
import unnamed.RtcManager;
import unnamed.SdpLogObserver;

public class PlayRemoteScreenView extends FrameLayout {
    private static final String TAG = "PlayRemoteScreen";
    private static final int END_MODE_ANIM = 1;
    private static final int END_RENDER_MASK_ANIM = 2;

    /**
     * Null when the manager held no entity at construction.
     */
    public WebRtcConnectEntity connectEntity;
    /**
     * Stays null when there was no entity; addIceCandidates and releaseResources check for that.
     */
    public PeerConnection peerConnection;

    public ConstraintLayout rootContent;
    public FrameLayout rendererContent;
    public ConstraintLayout rootLayout;
    public CardView rootCard;
    public FrameLayout maskLayout;
    public View titleLayout;
    public TextView titleText;
    public View closeButton;
    public ImageView modeButton;
    public SurfaceViewRenderer renderer;

    /**
     * Read from ScreenUtils in loadCurrentConnection and used for all window sizing and drag
     * clamping.
     */
    public int screenWidth;
    public int screenHeight;

    public WindowManager windowManager;
    /**
     * Created in addToWindow. Mode switches and dragging change it in place, so they expect the
     * view to be in the window already.
     */
    public WindowManager.LayoutParams layoutParams;
    public SharedPreferences xySharedPrefs;
    public boolean fullscreen;

    /**
     * Previous raw touch point, used to turn each move event into a delta.
     */
    public int lastRawX;
    public int lastRawY;
    // what 1 toggles the title bar, what 2 swaps the mask for the renderer
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == END_MODE_ANIM) {
                toggleTitle();
            } else if (msg.what == END_RENDER_MASK_ANIM) {
                showRenderer();
            }
        }
    };

    public PlayRemoteScreenView(@NonNull Context context) {
        this(context, null);
    }

    public PlayRemoteScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first: loadCurrentConnection writes titleText, and initPeerConnection can
     * attach the renderer as a video sink.
     */
    public PlayRemoteScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        loadCurrentConnection();
    }

    //================== PUBLIC METHODS ==================

    public void show() {
        // addToWindow adds the view only when it has no parent, so calling show again does not add
        // it twice.
        BackgroundExecutor2.execute(this::addToWindow);
    }

    public void dismiss() {
        BackgroundExecutor2.execute(this::removeFromWindow);
    }

    /**
     * Returns true only when candidates were actually passed on. A null or empty list, or no peer
     * connection, gives false.
     */
    public boolean addIceCandidates(List<IceCandidate> iceCandidates) {
        if (null != peerConnection && iceCandidates != null && !iceCandidates.isEmpty()) {
            for (IceCandidate iceCandidate : iceCandidates) {
                peerConnection.addIceCandidate(iceCandidate);
            }
            return true;
        }
        return false;
    }

    public final void showTitle() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    public final void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * The renderer becomes INVISIBLE rather than GONE, so it keeps its place in the layout while
     * the mask is over it.
     */
    public final void showMask() {
        maskLayout.setVisibility(View.VISIBLE);
        renderer.setVisibility(View.INVISIBLE);
    }

    public final void showRenderer() {
        if (renderer != null) {
            renderer.setVisibility(View.VISIBLE);
        }
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The remote offer is set before the queued candidates are added and before the answer is
     * created, because WebRTC needs a remote description before it accepts remote candidates.
     */
    private void sendAnswer(WebRtcConnectEntity rtcConnectEntity) {
        peerConnection.setRemoteDescription(new SdpLogObserver("setRemoteDescription"), new SessionDescription(SessionDescription.Type.OFFER, rtcConnectEntity.getData().getSdp()));

        addIceCandidates(PlayRemoteScreenManager.getInstance().getCandidates());
        peerConnection.createAnswer(new SdpLogObserver("PlayRemoteScreen") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                PlayRemoteScreenView.this.peerConnection.setLocalDescription(new SdpLogObserver("setLocalDescription"), sessionDescription);
                WebRtcReplyConnectEntity rtcReplyConnectEntity = new WebRtcReplyConnectEntity();
                rtcReplyConnectEntity.setPeerId(rtcConnectEntity.getPeerId());
                rtcReplyConnectEntity.setUserId(rtcConnectEntity.getUserId());
                // The envelope is typed "offer", while the JSON payload carries type "answer" and
                // the local SDP text.
                rtcReplyConnectEntity.setType("offer");
                JSONObject jsonObject = new JSONObject();
                // If JSONException is thrown, it is only printed, and the payload is sent without
                // the missing fields.
                try {
                    jsonObject.put("type", "answer");
                    jsonObject.put("description", sessionDescription.description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcReplyConnectEntity.setData(jsonObject.toString());
                LogUtil.logWithTag(TAG, "createAnswer 创建answer成功，开始发送 rtcReplyConnectEntity=" + rtcReplyConnectEntity);
                // Uses the same code 218 as the candidate messages, told apart by the envelope
                // type.
                APMManager.getInstance().sendToServer(218, new Gson().toJson(rtcReplyConnectEntity));
            }
        }, new MediaConstraints());
    }

    /**
     * Order: refuse the session to the peer, clear the manager's state, stop the service, then
     * remove the view, which also releases the connection and the renderer.
     */
    public final void stopPlayback() {
        PlayRemoteScreenManager.getInstance().sendDeny();
        PlayRemoteScreenManager.getInstance().reset();
        Context context = BaseApplication.instance;
        context.stopService(new Intent(context, PlayRemoteScreenService.class));
        dismiss();
    }

    public final void toggleMode() {
        if (isFullscreen()) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    /**
     * Moves the window to 0,0 at full screen size, gives the card the screen's aspect ratio
     * (1920x1080 gives "1920:1080") at 100% width, and pins the renderer's top to the parent
     * instead of below the title. Card decoration is removed. The title hides after 3 s and the
     * mask lifts after 1.5 s.
     */
    public final void enterFullscreen() {
        fullscreen = true;
        showMask();

        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;

        getWindowManager().updateViewLayout(this, layoutParams);

        ConstraintSet originalSet = new ConstraintSet();
        originalSet.clone(rootLayout);
        originalSet.setDimensionRatio(rootCard.getId(), screenWidth + ":" + screenHeight);
        originalSet.constrainPercentWidth(rootCard.getId(), 1.0f);

        ConstraintSet rendererSet = new ConstraintSet();
        rendererSet.clone(rootContent);
        rendererSet.clear(rendererContent.getId(), ConstraintSet.TOP);
        rendererSet.connect(rendererContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        rendererContent.setPadding(0, 0, 0, 0);

        originalSet.applyTo(rootLayout);
        rendererSet.applyTo(rootContent);

        modeButton.setImageResource(R.drawable.ic_exit_fullscreen);
        rootCard.setCardElevation(0);
        rootCard.setUseCompatPadding(false);
        rootCard.setRadius(0);

        scheduleTitleHide();
        scheduleRendererHide();
    }

    /**
     * Restores the saved or centred position and the default size. The card gets 4:3 at 34% width,
     * the same ratio as the 1.333 divisor in getDefHeight. The renderer goes below the title with
     * 3 dp side padding, and elevation and rounded corners come back.
     */
    public final void exitFullscreen() {
        fullscreen = false;
        showMask();

        layoutParams.x = getLayoutParamsX();
        layoutParams.y = getLayoutParamsY();
        layoutParams.width = getDefWidth();
        layoutParams.height = getDefHeight();

        getWindowManager().updateViewLayout(this, layoutParams);

        ConstraintSet originalSet = new ConstraintSet();
        originalSet.clone(rootLayout);
        originalSet.setDimensionRatio(rootCard.getId(), "640:480");
        originalSet.constrainPercentWidth(rootCard.getId(), 0.34f);

        ConstraintSet rendererSet = new ConstraintSet();
        rendererSet.clone(rootContent);
        rendererSet.clear(rendererContent.getId(), ConstraintSet.TOP);
        rendererSet.connect(rendererContent.getId(), ConstraintSet.TOP, titleLayout.getId(), ConstraintSet.BOTTOM);

        int margin = dpToPx(3);
        rendererContent.setPadding(margin, 0, margin, 0);

        originalSet.applyTo(rootLayout);
        rendererSet.applyTo(rootContent);

        modeButton.setImageResource(R.drawable.ic_fullscreen);
        rootCard.setCardElevation(dpToPx(2));
        rootCard.setUseCompatPadding(true);
        rootCard.setRadius(dpToPx(8));

        // The pending title hide is cancelled so the title stays visible in windowed mode.
        handler.removeMessages(END_MODE_ANIM);
        showTitle();
        scheduleRendererHide();
    }

    /**
     * Resources are released even when the view was never attached; removal from the window
     * happens only when it has a parent.
     */
    private void removeFromWindow() {
        releaseResources();
        if (getParent() != null) {
            getWindowManager().removeViewImmediate(this);
        }
    }

    public final void releaseResources() {
        // Pending title and mask messages are dropped first, so none of them reaches the renderer
        // after it is released.
        handler.removeCallbacksAndMessages(null);
        if (null != peerConnection) {
            peerConnection.close();
            peerConnection.dispose();
        }
        if (null != renderer) {
            renderer.setKeepScreenOn(false);
            renderer.release();
        }
    }

    //================ UTILITY METHODS ================

    public final void saveLastPosition(int x, int y) {
        // Stored under "x" and "y"; apply() writes asynchronously. getLayoutParamsX and
        // getLayoutParamsY read these values back.
        getXYSp().edit().putInt("x", x).putInt("y", y).apply();
        Log.d(TAG, "saveLastXY x:" + x + " y:" + y);
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    private int getDefWidth() {
        // On a 1920-wide screen, 1920 * 0.34 = 652.8, truncated to 652.
        return (int) (screenWidth * 0.34f);
    }

    private int getDefHeight() {
        // 4:3 height from the default width: 652 / 1.333 is about 489.1, giving 489.
        return (int) (getDefWidth() / 1.333f);
    }

    private int getLayoutParamsX() {
        // -1 means no position has been saved, so the window is centred: (1920 - 652) / 2 = 634.
        int x = getXYSp().getInt("x",-1);
        if (x == -1) x = (screenWidth - getDefWidth()) / 2;
        Log.d(TAG, "getLayoutParamsX: " + x );
        return x;
    }

    private int getLayoutParamsY() {
        int y = getXYSp().getInt("y",-1);
        // Centred vertically when nothing is saved: on a 1080-high screen, (1080 - 489) / 2 = 295.
        if (y == -1) y = (screenHeight - getDefHeight()) / 2;
        Log.d(TAG, "getLayoutParamsY: " + y);
        return y;
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }

    public final void scheduleTitleHide() {
        // Removing the message first keeps at most one pending, so each call restarts the 3 s
        // countdown.
        handler.removeMessages(END_MODE_ANIM);
        handler.sendEmptyMessageDelayed(END_MODE_ANIM, 3000);
    }

    public final void scheduleRendererHide() {
        // Removing the message first means repeated mode switches restart the 1.5 s mask period
        // instead of stacking messages.
        handler.removeMessages(END_RENDER_MASK_ANIM);
        handler.sendEmptyMessageDelayed(END_RENDER_MASK_ANIM, 1500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean fullscreen = isFullscreen();
        // The centre D-pad key toggles the title only in fullscreen. The event is still passed to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (fullscreen) {
                toggleTitle();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fullscreen = isFullscreen();
        // In fullscreen a tap only toggles the title. Dragging is handled only in windowed mode.
        if (event.getAction() == MotionEvent.ACTION_DOWN && fullscreen) {
            toggleTitle();
        }
        if (!fullscreen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // The delta is the previous point minus the current one, so subtracting it
                    // moves the window with the finger. From 500 to 520, dx = -20, so x grows by
                    // 20.
                    int dx = lastRawX - x;
                    int dy = lastRawY - y;

                    lastRawX = x;
                    lastRawY = y;

                    layoutParams.x -= dx;
                    layoutParams.y -= dy;
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }
                    // Clamps the window inside the screen. With width 1920 and a 652-wide view the
                    // limit is 1268, so an x of 1280 becomes 1268.
                    int screenW = screenWidth - getWidth();
                    int screenH = screenHeight - getHeight();
                    if (layoutParams.x > screenW) {
                        layoutParams.x = screenW;
                    }
                    if (layoutParams.y > screenH) {
                        layoutParams.y = screenH;
                    }
                    Log.d(TAG, "onTouchEvent mLayoutParams.x: " + layoutParams.x + "  mLayoutParams.y:" + layoutParams.y);
                    getWindowManager().updateViewLayout(this, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    // The final position is saved for the next exitFullscreen and the next
                    // createLayoutParams.
                    saveLastPosition(layoutParams.x, layoutParams.y);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_play_remote_screen, this);

        rootLayout = findViewById(R.id.rootView);
        rootCard = findViewById(R.id.rootCardView);
        rootContent = findViewById(R.id.rootContent);
        rendererContent = findViewById(R.id.rendererContent);
        maskLayout = findViewById(R.id.mask);
        titleLayout = findViewById(R.id.titleLayout);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        modeButton = findViewById(R.id.mode);
        renderer = findViewById(R.id.renderer);

        closeButton.setOnClickListener(this::onCloseClick);
        modeButton.setOnClickListener(this::onModeClick);

        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // The renderer shares RtcManager's EGL context and must be initialised before any video
        // track is added to it. The keep-screen-on flag set here is cleared in releaseResources.
        renderer.init(RtcManager.getInstance().getEglContext(), null);
        renderer.setZOrderMediaOverlay(false);
        renderer.setMirror(false);
        renderer.setKeepScreenOn(true);
    }

    private void addToWindow() {
        if (getParent() == null) {
            layoutParams = createLayoutParams();
            getWindowManager().addView(this, layoutParams);
        }
    }

    private WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private SharedPreferences getXYSp(){
        if (xySharedPrefs == null) {
            xySharedPrefs = getContext().getSharedPreferences("RemoteScreenView", Context.MODE_PRIVATE);
        }
        return xySharedPrefs;
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        int w = getDefWidth();
        int h = getDefHeight();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = getLayoutParamsX();
        params.y = getLayoutParamsY();
        params.width = w;
        params.height = h;
        // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, which the
        // drag clamping and the centring maths assume.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window takes no focus, and touches outside its bounds go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        params.format = PixelFormat.RGBA_8888;
        return params;
    }

    /**
     * With no entity, the title text stays unset and no peer connection is made, but the view can
     * still be shown.
     */
    public final void loadCurrentConnection() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        WebRtcConnectEntity entity = PlayRemoteScreenManager.getInstance().getEntity();
        if (entity != null) {
            connectEntity = entity;
            titleText.setText(getResources().getString(R.string.hint_projection_screen_ing, connectEntity.getUserName()));
            initPeerConnection(connectEntity);
        }
    }

    private void onCloseClick(View view) {
        stopPlayback();
    }

    private void onModeClick(View view) {
        toggleMode();
    }

    /**
     * Hiding cancels any pending auto-hide. Showing re-arms the 3 s auto-hide only in fullscreen,
     * so in windowed mode the title stays up.
     */
    public final void toggleTitle() {
        if (titleLayout.getVisibility() == View.VISIBLE) {
            handler.removeMessages(END_MODE_ANIM);
            hideTitle();
        } else {
            showTitle();
            if (isFullscreen()) {
                scheduleTitleHide();
            }
        }
    }

    public final void initPeerConnection(WebRtcConnectEntity connectEntity) {
        peerConnection = RtcManager.getInstance().createPeerConnection(new LoggingPeerObserver(TAG) {

            @Override
            public void onAddStream(MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                List<VideoTrack> videoTrackList = mediaStream.videoTracks;
                List<AudioTrack> audioTrackList = mediaStream.audioTracks;
                LogUtil.logWithTag(TAG, "initPeerConnection onAddStream videoTracks size:" + videoTrackList.size() + "  audioTracks size:" + audioTrackList.size());
                // Only the first video track is drawn. Audio tracks are only counted in the log.
                if (!videoTrackList.isEmpty()) {
                    VideoTrack remoteVideoTrack = videoTrackList.get(0);
                    remoteVideoTrack.addSink(renderer);
                }
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                super.onConnectionChange(newState);
                // Any failed, disconnected or closed state removes the overlay, which also closes
                // and disposes the peer connection.
                if (newState == PeerConnection.PeerConnectionState.FAILED || newState == PeerConnection.PeerConnectionState.DISCONNECTED || newState == PeerConnection.PeerConnectionState.CLOSED) {
                    Log.d(TAG, "onConnectionChange FAILED do finish: ");
                    PlayRemoteScreenView.this.dismiss();
                }
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);

                // Each local candidate is sent at once as a "candidate" envelope holding
                // sdpMLineIndex, sdpMid and the candidate SDP.
                WebRtcReplyConnectEntity replyConnectEntity = new WebRtcReplyConnectEntity();
                replyConnectEntity.setPeerId(connectEntity.getPeerId());
                replyConnectEntity.setUserId(connectEntity.getUserId());
                replyConnectEntity.setType("candidate");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                    jsonObject.put("sdpMid", iceCandidate.sdpMid);
                    jsonObject.put("candidate", iceCandidate.sdp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                replyConnectEntity.setData(jsonObject.toString());
                LogUtil.log("candidate 创建成功，开始发送 rtcReplyConnectEntity=" + replyConnectEntity);
                APMManager.getInstance().sendToServer(218, new Gson().toJson(replyConnectEntity));
            }
        });


        // Posted to the main looper rather than run inline, so the answer is built after the
        // constructor has returned.
        handler.post(() -> sendAnswer(connectEntity));
    }
}
