package android.app.wallpaper;

/**
 * Stands in for Android 16's WallpaperDescription, which Robolectric's ShadowWallpaperManager names
 * in its method signatures: the SDK 35 runtime has no such class, and without it WallpaperManager
 * cannot load under Robolectric. Nothing uses it.
 */
public final class WallpaperDescription {
}
