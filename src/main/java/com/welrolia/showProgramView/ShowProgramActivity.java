package com.welrolia.showProgramView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldeza.dms.advance.view.AdvanceVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils2;
import unnamed.LogUtil;
import unnamed.PathUtil;
import unnamed.ProgramProperty;
import unnamed.StateFlags;

/**
 * The program player that 78 opens: full screen, it shows the images (ImgName, for ImgTime
 * seconds, else the program's StayTime) and the videos (Name, to their end) of the program's
 * projectproperty.xml one after the other, over and over.
 */
public class ShowProgramActivity extends Activity {
    private static final String TAG = "ShowProgram";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ProgramProperty.MediaItem> items = new ArrayList<>();
    private ProgramProperty property;
    private File programDir;
    private ImageView imageView;
    private AdvanceVideoPlayer videoPlayer;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the start that 78 claimed the flag for is done
        StateFlags.programStarting.set(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        videoPlayer = new AdvanceVideoPlayer(this, null);
        root.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String program = getIntent().getStringExtra("program");
        programDir = new File(PathUtil.getProgramPath(program));
        property = FileUtils2.readProgramProperty(new File(programDir, ProgramProperty.PROPERTY_FILE_NAME).getPath());
        if (property != null) {
            items.addAll(property.imageItems);
            items.addAll(property.videoItems);
        }
        LogUtil.log(TAG, "program " + program + ": " + items.size() + " files");
        if (items.isEmpty()) {
            finish();
            return;
        }
        showNext();
    }

    /** Shows the next file of the program, the first again after the last. */
    private void showNext() {
        ProgramProperty.MediaItem item = items.get(index);
        index = (index + 1) % items.size();
        File file = findFile(programDir, item.name);
        String path = file == null ? new File(programDir, String.valueOf(item.name)).getPath() : file.getPath();
        LogUtil.log(TAG, "showing " + path);
        if (item instanceof ProgramProperty.ImageItem) {
            videoPlayer.stopPlayback();
            videoPlayer.setVisibility(View.GONE);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            imageView.setVisibility(View.VISIBLE);
            handler.postDelayed(this::showNext, seconds(item.time, property.getStayTime()) * 1000L);
        } else {
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.play(path, false, mp -> showNext());
        }
    }

    /** The first of the values that is a whole number of seconds, else 0. */
    private static long seconds(String... values) {
        for (String value : values) {
            try {
                return Long.parseLong(value.trim());
            } catch (RuntimeException e) {
                // empty or missing: the next value
            }
        }
        return 0;
    }

    /** The file of this name in the folder or one below it, or null. */
    private static File findFile(File dir, String name) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            File found = child.isDirectory() ? findFile(child, name) : child.getName().equals(name) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
        super.onDestroy();
    }
}
