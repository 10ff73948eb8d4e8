/*
 * Holds typed references to the views of the activity_advance_msg layout: a root ConstraintLayout
 * with a volume panel, close and image views, a video player and a vertical seek bar. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each child by id and
 * builds the binding, or throws an exception that names the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.*;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.jaldeza.apm.R;
import com.jaldeza.dms.advance.view.AdvanceVideoPlayer;

public final class AdvanceMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it receives to ConstraintLayout, so the layout
   * root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgVolume;

  @NonNull
  public final ConstraintLayout clVolumeVertical;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final AdvanceVideoPlayer videoPlayer;

  @NonNull
  public final VerticalRangeSeekBar volumeSeekbar;

  public AdvanceMsgBinding(@NonNull ConstraintLayout rootView, @NonNull View bgVolume,
      @NonNull ConstraintLayout clVolumeVertical, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull ImageView ivVolume,
      @NonNull AdvanceVideoPlayer videoPlayer, @NonNull VerticalRangeSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.bgVolume = bgVolume;
    this.clVolumeVertical = clVolumeVertical;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivVolume = ivVolume;
    this.videoPlayer = videoPlayer;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvanceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvanceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, so a true
    // flag requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_advance_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvanceMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed. The checks run in field order, so if both iv_close and iv_image
    // are absent, the message names iv_close.
    missingId: {
      id = R.id.bg_volume;
      View bgVolume = ViewBindings.findChildViewById(rootView, id);
      if (bgVolume == null) {
        break missingId;
      }

      id = R.id.cl_volume_vertical;
      ConstraintLayout clVolumeVertical = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clVolumeVertical == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.video_player;
      AdvanceVideoPlayer videoPlayer = (AdvanceVideoPlayer) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.volume_seekbar;
      VerticalRangeSeekBar volumeSeekbar = (VerticalRangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new AdvanceMsgBinding((ConstraintLayout) rootView, bgVolume, clVolumeVertical, ivClose,
          ivImage, ivVolume, videoPlayer, volumeSeekbar);
    }
    // getResourceName turns the int id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
