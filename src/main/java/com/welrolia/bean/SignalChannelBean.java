/*
 * Describes one input channel by name, source index, whether it is the current one and whether it
 * has signal. Name, index and current flag are fixed at construction, and only the signal state
 * has a setter.
 */
package com.welrolia.bean;

public class SignalChannelBean {
    private String channelName;
    private String haveSignal;
    private int sourceIndex;
    private boolean currentChannel;

    public SignalChannelBean(String channelName, boolean haveSignal, int sourceIndex, boolean currentChannel) {
        this.channelName = channelName;
        // The boolean is stored as text, so getHaveSignal returns "Y" for true and "N" for false;
        // setHaveSignal applies the same mapping.
        this.haveSignal = haveSignal?"Y":"N";
        this.sourceIndex = sourceIndex;
        this.currentChannel = currentChannel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getHaveSignal() {
        return haveSignal;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public boolean isCurrentChannel() {
        return currentChannel;
    }

    public void setHaveSignal(boolean haveSignal) {
        this.haveSignal = haveSignal?"Y":"N";
    }

    @Override
    public String toString() {
        // Quotes every value, including the int and the boolean, so a channel at index 3 prints
        // sourceIndex='3', currentChannel='true'.
        return "SignalChannelBean{" +
                "channelName='" + channelName + '\'' +
                ", haveSignal='" + haveSignal + '\'' +
                ", sourceIndex='" + sourceIndex + '\'' +
                ", currentChannel='" + currentChannel + '\'' +
                '}';
    }
}
