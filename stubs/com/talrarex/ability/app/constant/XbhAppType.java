/*
 * Stand-in for the panel vendor's app-list types (com.talrarex.ability.app, part of the device's
 * middleware): what a listed entry opens.
 */
package com.talrarex.ability.app.constant;

public enum XbhAppType {
    ACTIVITY,
    SHORTCUT_TOOLS
}
