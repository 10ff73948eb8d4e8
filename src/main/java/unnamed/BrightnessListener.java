package unnamed;

/** Told the new backlight value when the panel's backlight changes. */
public interface BrightnessListener {
    void onBrightnessChanged(int brightness);
}
