/*
 * Stand-in for the panel vendor's app-list type (com.talrarex.ability.app, part of the device's
 * middleware): one app or shortcut that the panel lists.
 */
package com.talrarex.ability.app.bean;

public class XbhApp {
    private final String packageName;
    private final String type;
    private final boolean editable;
    private final String iconName;
    private final String iconType;
    private final String title;
    private final String params;
    private final String iconPackage;
    private final long installTime;

    public XbhApp(String packageName, String type, boolean editable, String iconName, String iconType,
                  String title, String params, String iconPackage) {
        this(packageName, type, editable, iconName, iconType, title, params, iconPackage, -1);
    }

    public XbhApp(String packageName, String type, boolean editable, String iconName, String iconType,
                  String title, String params, String iconPackage, long installTime) {
        this.packageName = packageName;
        this.type = type;
        this.editable = editable;
        this.iconName = iconName;
        this.iconType = iconType;
        this.title = title;
        this.params = params;
        this.iconPackage = iconPackage;
        this.installTime = installTime;
    }

    /** The key an app is listed under: its id (package), type and parameters. */
    public static String generateKey(String id, String type, String params) {
        return id + "#" + type + "#" + params;
    }

    public String getAppKey() {
        return generateKey(packageName, type, params);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconType() {
        return iconType;
    }

    public String getTitle() {
        return title;
    }

    public String getParams() {
        return params;
    }

    public String getIconPackage() {
        return iconPackage;
    }

    public long getInstallTime() {
        return installTime;
    }

    @Override
    public String toString() {
        return "XbhApp{" + getAppKey() + ", title=" + title + "}";
    }
}
