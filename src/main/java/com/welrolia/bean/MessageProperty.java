/*
 * Holds the settings for showing one text message: identity strings, layout and font numbers,
 * timing, and the text itself. The constructor and initValue reset every field to empty strings,
 * zeros and a null typeface. setObjectValue copies another instance field by field so one object
 * can be reused. The start time, end time and text live in StringBuilders that setters clear and
 * refill, so those objects are never replaced. equals and hashCode use every field except the
 * typeface, which is also transient and so is dropped on serialization.
 */
package com.welrolia.bean;

import android.graphics.Typeface;

import java.io.Serializable;

public class MessageProperty implements Serializable {

    private String mType;
    private String mId;
    private String mName;
    private int mPosition;
    private int mPanelHeight;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null typeface.
     */
    private transient Typeface typeface;
    private int mFontColor;
    private int mFontBgColor;
    private int mFontSize;
    private int mBgSize;
    private long mDurTime;
    private int mRollSpeed;
    private int mBold;
    /**
     * Built at declaration so the builders exist before the constructor's initValue calls the
     * setters, which clear and refill them in place.
     */
    private StringBuilder mStartTime = new StringBuilder();
    private StringBuilder mEndTime = new StringBuilder();
    private StringBuilder mText = new StringBuilder();

    public MessageProperty() {
        // Starts mType, mId and mName as empty strings rather than null, which equals needs
        // because it calls mType.equals and the like directly.
        initValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!mType.equals(((MessageProperty) obj).mType)) {
            return false;
        }
        if (!mId.equals(((MessageProperty) obj).mId)) {
            return false;
        }
        if (!mName.equals(((MessageProperty) obj).mName)) {
            return false;
        }
        // The builders are compared by their toString content, because StringBuilder keeps
        // Object's identity-based equals.
        if (!mEndTime.toString().equals((((MessageProperty) obj).mEndTime.toString()))) {
            return false;
        }
        if (!mStartTime.toString().equals((((MessageProperty) obj).mStartTime.toString()))) {
            return false;
        }
        if (mPosition != ((MessageProperty) obj).mPosition) {
            return false;
        }
        if (mPanelHeight != ((MessageProperty) obj).mPanelHeight)
            return false;
        if (mRollSpeed != ((MessageProperty) obj).mRollSpeed)
            return false;
        if (mFontColor != ((MessageProperty) obj).mFontColor)
            return false;
        if (mFontBgColor != ((MessageProperty) obj).mFontBgColor)
            return false;
        if (mFontSize != ((MessageProperty) obj).mFontSize)
            return false;
        if (mBgSize != ((MessageProperty) obj).mBgSize)
            return false;
        if (mDurTime != ((MessageProperty) obj).mDurTime)
            return false;
        if (mBold != ((MessageProperty) obj).mBold)
            return false;
        if (!mText.toString().equals((((MessageProperty) obj).mText.toString()))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the same fields that equals checks, multiplying by 31 each step, so equal objects
        // get equal hashes; a null string adds 0.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + mEndTime.toString().hashCode();
        result = 31 * result + mStartTime.toString().hashCode();
        result = 31 * result + mText.toString().hashCode();
        result = 31 * result + mPosition;
        result = 31 * result + mPanelHeight;
        result = 31 * result + mRollSpeed;
        result = 31 * result + mFontColor;
        result = 31 * result + mFontBgColor;
        result = 31 * result + mFontSize;
        result = 31 * result + mBgSize;
        // Folds the 64-bit duration into an int by XOR of its high and low halves. For example,
        // 0x100000002 shifted right by 32 is 1, the XOR gives 0x100000003, and the int cast keeps
        // 3.
        result = 31 * result + (int) (mDurTime ^ (mDurTime >>> 32));
        result = 31 * result + mBold;
        return result;
    }

    public int getBgSize() {
        return mBgSize;
    }


    public int getBold() {
        return mBold;
    }

    public long getDurTime() {
        return mDurTime;
    }

    public int getFontBgColor() {
        return mFontBgColor;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public int getPanelHeight() {
        return mPanelHeight;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getRollSpeed() {
        return mRollSpeed;
    }

    public String getStartTime() {
        // Returns a String snapshot, so callers cannot change the stored builder.
        return mStartTime.toString();
    }

    public String getText() {
        return mText.toString();
    }

    public Typeface getTf() {
        return typeface;
    }

    public String getmEndTime() {
        return mEndTime.toString();
    }

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmType() {
        return mType;
    }

    /**
     * Resets through the setters, so the text builders are emptied in place; being public, it can
     * also clear an instance already in use.
     */
    public void initValue() {
        setmType("");
        setmId("");
        setmName("");
        setPosition(0);
        setPanelHeight(0);

        setTf(null);

        setFontColor(0);
        setFontBgColor(0);
        setFontSize(0);
        setBgSize(0);
        setDurTime(0);
        setBold(0);
        setRollSpeed(0);
        setText("");
        setStartTime("");
        setmEndTime("");
    }

    public void setBgSize(int bgSize) {
        mBgSize = bgSize;
    }

    public void setBold(int bold) {
        this.mBold = bold;
    }

    public void setDurTime(long durTime) {
        this.mDurTime = durTime;
    }

    public void setFontBgColor(int fontBgColor) {
        this.mFontBgColor = fontBgColor;
    }

    public void setFontColor(int fontColor) {
        this.mFontColor = fontColor;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    /**
     * Copies each field of property into this one. Strings and the typeface are shared references,
     * while the three text values are copied into this object's own builders. property must not be
     * null.
     */
    public void setObjectValue(MessageProperty property) {
        setmType(property.mType);
        setmId(property.mId);
        setmName(property.mName);
        setPosition(property.mPosition);
        setPanelHeight(property.mPanelHeight);

        setTf(property.typeface);

        setFontColor(property.mFontColor);
        setFontBgColor(property.mFontBgColor);
        setFontSize(property.mFontSize);
        setBgSize(property.mBgSize);
        setDurTime(property.mDurTime);
        setBold(property.mBold);
        setText(property.mText.toString());
        setStartTime(property.mStartTime.toString());
        setmEndTime(property.mEndTime.toString());
        setRollSpeed(property.mRollSpeed);
    }

    public void setPanelHeight(int panelHeight) {
        this.mPanelHeight = panelHeight;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setRollSpeed(int speed) {
        this.mRollSpeed = speed;
    }

    public void setStartTime(String time) {

        // Clears, then appends; append turns a null time into the text "null" rather than an empty
        // value, and setText and setmEndTime behave the same.
        mStartTime.delete(0, mStartTime.length());
        mStartTime.append(time);
    }

    public void setText(String text) {

        mText.delete(0, mText.length());
        mText.append(text);
    }

    public void setTf(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setmEndTime(String time) {

        mEndTime.delete(0, mEndTime.length());
        mEndTime.append(time);
    }

    public void setmId(String id) {
        this.mId = id;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public void setmType(String type) {
        this.mType = type;
    }
}
