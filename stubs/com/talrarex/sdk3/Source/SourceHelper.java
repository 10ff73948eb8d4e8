package com.talrarex.sdk3.Source;

import com.talrarex.panel.Panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SourceNotifyListener;

/**
 * Stand-in for the vendor SDK's source helper (com.talrarex.sdk3.Source.SourceHelper): the input
 * sources of the panel stand-in. Its middleware ids are 0 ANDROID, 1 HDMI1, 2 VGA1, 3 CVBS1, and
 * the TV input id of a source is "xbh/<name>".
 */
public class SourceHelper {
    private final Panel panel = Panel.get();

    public boolean changeToSource(EnumSource source) {
        panel.changeSource(source);
        return true;
    }

    public EnumSource getCurSourceId() {
        Panel.log("getCurSourceId", panel.source);
        return panel.source;
    }

    public String getSourceName(EnumSource source) {
        Panel.log("getSourceName", source);
        return source.name();
    }

    public List<EnumSource> getAllSourceIdList() {
        Panel.log("getAllSourceIdList");
        return new ArrayList<>(Arrays.asList(EnumSource.values()));
    }

    /** The sources with a cable plugged in (ANDROID always). */
    public List<EnumSource> getAvailSourceList() {
        Panel.log("getAvailSourceList", panel.pluggedSources);
        List<EnumSource> list = new ArrayList<>();
        for (EnumSource s : EnumSource.values()) {
            if (panel.pluggedSources.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }

    public int ConvertToMWSourceId(EnumSource source) {
        return source.ordinal();
    }

    public void registerNotifyListener(SourceNotifyListener listener) {
        Panel.log("registerNotifyListener");
        if (listener != null && !panel.sourceListeners.contains(listener)) {
            panel.sourceListeners.add(listener);
        }
    }

    public void unregisterNotifyListener(SourceNotifyListener listener) {
        Panel.log("unregisterNotifyListener");
        panel.sourceListeners.remove(listener);
    }

    /** Shows the source in a preview window at the given place; kept as "Preview". */
    public boolean changePreViewSource(EnumSource source, int x, int y, int w, int h) {
        return panel.set("Preview", Arrays.asList(source, x, y, w, h));
    }

    public String getCurPlatformSourceInputID(EnumSource source) {
        Panel.log("getCurPlatformSourceInputID", source);
        return "xbh/" + source.name();
    }
}
