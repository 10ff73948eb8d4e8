/*
 * Gives the attribute id arrays for two custom views and the position of each attribute within its
 * array. A view passes the array to obtainStyledAttributes and reads the returned TypedArray at
 * these positions.
 */
package com.jaldeza.libresource;

public final class R$styleable {
    /**
     * Each index is a position in the array with the same prefix. For example,
     * AutofitTextView_sizeToFit = 2 reads the third entry, 2130969147, and ProgressWheel_textSize
     * = 13 reads the last of its 14 entries, 2130969233.
     */
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    public static final int ProgressWheel_barColor = 0;
    public static final int ProgressWheel_barLength = 1;
    public static final int ProgressWheel_barWidth = 2;
    public static final int ProgressWheel_circleColor = 3;
    public static final int ProgressWheel_contourColor = 4;
    public static final int ProgressWheel_contourSize = 5;
    public static final int ProgressWheel_delayMillis = 6;
    public static final int ProgressWheel_radius = 7;
    public static final int ProgressWheel_rimColor = 8;
    public static final int ProgressWheel_rimWidth = 9;
    public static final int ProgressWheel_spinSpeed = 10;
    public static final int ProgressWheel_text = 11;
    public static final int ProgressWheel_textColor = 12;
    public static final int ProgressWheel_textSize = 13;
    /**
     * Entries are in ascending order and must stay aligned with the index constants; reordering
     * one without the other makes a view read the wrong attribute.
     */
    public static final int[] AutofitTextView = new int[]{2130968966, 2130968994, 2130969147};
    public static final int[] ProgressWheel = new int[]{2130968632, 2130968633, 2130968634, 2130968706, 2130968748, 2130968749, 2130968759, 2130969003, 2130969009, 2130969010, 2130969152, 2130969204, 2130969227, 2130969233};

    private R$styleable() {
    }
}
