/*
 * Stand-in for the panel vendor's app-list type (com.talrarex.ability.app, part of the device's
 * middleware): one app or shortcut that the panel lists.
 */
package com.talrarex.ability.app.bean;

public class XbhApp {
}
