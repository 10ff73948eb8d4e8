/*
 * Reads launcher app descriptions from XML: a file on disk holding named string arrays, and XML
 * resources inside another installed package that list apps or shortcut tools. Each resource
 * parser steps a pull parser event by event, turns every matching start tag into an XbhApp and
 * stores it in a LinkedHashMap under XbhApp.generateKey, so the map keeps document order. Package
 * resources come from the PackageManager of AppListProvider's context, while the theme setting is
 * read through the context passed to the constructor. Parsing errors are caught and printed, so
 * callers get whatever was collected before the failure, possibly an empty map.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Xml
import com.talrarex.ability.app.bean.XbhApp
import com.talrarex.ability.app.constant.XbhAppType
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The context is used only for the theme setting; resource lookups go through AppListProvider's
 * context.
 */
class SystemUiAppParser(var context: Context) {

    companion object {
        val TAG: String = SystemUiAppParser::class.java.simpleName
    }

    fun getThemeType(): Int {
        // Returns -1 when the theme_type system setting has never been written; the value 1
        // selects themed icon names in parseCustomAppList.
        return Settings.System.getInt(context.contentResolver, "theme_type", -1)
    }

    fun hasCustomApp5XmlFile(): Boolean {
        val pm = AppListProvider.getContext().getPackageManager()
        val packageName = "com.talrarex.systemui"
        // getResourcesForApplication throws if the package is not installed, and this method does
        // not catch it.
        val anotherRes =
            pm.getResourcesForApplication(packageName)
        // getIdentifier returns 0 when no XML resource of that name exists, so a nonzero id means
        // the package ships the file.
        val cusList5R = anotherRes.getIdentifier("custom_app_list_5", "xml", packageName)
        Log.d(TAG, "hasCusApp5XmlFile: " + (cusList5R != 0))
        return cusList5R != 0
    }

    fun hasCustomLnkTool5XmlFile(): Boolean {
        val pm = AppListProvider.getContext().getPackageManager()
        val packageName = "com.talrarex.systemui"
        val anotherRes: Resources =
            pm.getResourcesForApplication(packageName)
        // Same check as hasCustomApp5XmlFile, for the tool icon list resource.
        val cusList5R = anotherRes.getIdentifier("lnktool_icon_list_5", "xml", packageName)
        Log.d(TAG, "hasCusLnkTool5XmlFile: " + (cusList5R != 0))
        return cusList5R != 0
    }

    /**
     * Example: an array named apps with items x, y, x yields {apps=[x, y]}.
     */
    fun loadConfigArrays(filepath: String): Map<String, List<String>> {
        val resultMap: MutableMap<String, List<String>> = HashMap()
        // An empty path returns an empty map without opening a file.
        if (TextUtils.isEmpty(filepath)) return resultMap
        val file = File(filepath)
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(file)
            val parser = Xml.newPullParser()
            parser.setInput(`is`, "UTF-8")
            // 0 equals XmlPullParser.START_DOCUMENT, so the first parser.next() is always reached.
            var eventType = 0
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next()
                val nodeName = parser.name
                // Tags before the launcher-configs start tag are skipped.
                if ("launcher-configs" == nodeName) {
                    if (eventType == XmlPullParser.END_TAG) break
                    if (eventType == XmlPullParser.START_TAG) {
                        // Once inside, this loop reads until the end of the document, so it, not
                        // the outer loop, ends the scan.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            eventType = parser.next()
                            if ("string-array" == parser.name && eventType == XmlPullParser.START_TAG) {
                                val tagKey = parser.getAttributeValue(null, "name")
                                // Reuses the list of an earlier array with the same name, so
                                // repeated names merge into one list.
                                var list: MutableList<String>? =
                                    resultMap.get(tagKey) as MutableList<String>?
                                if (list == null) list = ArrayList<String>()
                                while (eventType != XmlPullParser.END_DOCUMENT) {
                                    eventType = parser.next()
                                    val itemName: String? = parser.getName()
                                    if ("item" == itemName) {
                                        // nextText reads the item's text and leaves the parser on
                                        // the item's end tag.
                                        val text = parser.nextText()
                                        // Duplicate items within a name are dropped.
                                        if (!list!!.contains(text)) list.add(text)
                                    } else if ("string-array" == itemName && eventType == XmlPullParser.END_TAG) {
                                        // The array is stored only once its closing tag is reached
                                        resultMap.put(tagKey, list!!)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            // Failures are printed, not rethrown; arrays whose closing tag was already read stay
            // in the returned map.
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is null when opening the file failed, so there is nothing to close.
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    // close failures are ignored
                }
            }
        }
        Log.d(TAG, "XmlParserUtil loadConfigArrays:$resultMap")
        return resultMap
    }

    /**
     * Reads the named XML resource of any installed package, turning each item start tag into an
     * XbhApp built from its attributes and keyed by XbhApp.generateKey of id, type and params.
     */
    @SuppressLint("DiscouragedApi")
    fun parseXmlApps(xmlName: String, packageName: String): LinkedHashMap<String, XbhApp> {
        val startTime = System.currentTimeMillis()
        val launcherApps = LinkedHashMap<String, XbhApp>()
        try {
            val pm = AppListProvider.getContext().getPackageManager()
            val anotherRes = pm.getResourcesForApplication(packageName)
            // A name that is not found gives id 0, and getXml(0) throws, which the outer catch
            // turns into an empty result.
            val cusListR = anotherRes.getIdentifier(xmlName, "xml", packageName)
            val xmL = anotherRes.getXml(cusListR)
            try {
            // The parser advances only at the bottom of the loop, so every event, including the
            // first, is examined.
            while (xmL.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmL.eventType == XmlPullParser.START_TAG) {
                    val tagName: String = xmL.getName()
                    if (TextUtils.equals(tagName, "item")) {
                        // id and type must be present: their non-null declarations throw on a
                        // missing attribute, ending the parse with the items read so far.
                        val xbhid: String = xmL.getAttributeValue(null, "id")
                        val type: String = xmL.getAttributeValue(null, "type")
                        val editable: String? = xmL.getAttributeValue(null, "editable")
                        val iconName: String? = xmL.getAttributeValue(null, "iconResName")
                        val iconType: String? = xmL.getAttributeValue(null, "iconResType")
                        val title: String? = xmL.getAttributeValue(null, "labelResName")
                        val keyName: String? = xmL.getAttributeValue(null, "params")
                        val tagValue: String? = xmL.getAttributeValue(null, "resPackageName")
                        // Only a case-insensitive "true" makes the app editable; a missing
                        // attribute, "yes" or "1" gives false.
                        val app = XbhApp(
                            xbhid,
                            type,
                            !TextUtils.isEmpty(editable) && editable.equals("true", ignoreCase = true),
                            iconName,
                            iconType,
                            title,
                            keyName,
                            tagValue
                        )
                        // A repeated key replaces the earlier app but keeps its original position,
                        // since LinkedHashMap order is set on first insertion.
                        launcherApps.put(XbhApp.generateKey(xbhid, type, keyName), app)
                    }
                }
                xmL.next()
            }
            } finally {
                // Closes the resource parser even when reading an item throws.
                xmL.close()
            }
        } catch (e: Exception) {
            // Any exception, including a missing package or resource, is printed and the partial
            // map is returned.
            e.printStackTrace()
        }
        // Logs the elapsed milliseconds of the parse.
        Log.d(
            TAG,
            "parse xml xmlName:$xmlName packageName:$packageName Time-consuming:" + (System.currentTimeMillis() - startTime) + " "
        )
        return launcherApps
    }

    /**
     * Same walk as parseXmlApps over the custom_app_list resource of the fixed package, but it
     * reads app tags, whose attribute names differ and whose element text is the id.
     */
    @SuppressLint("DiscouragedApi")
    fun parseCustomAppList(): LinkedHashMap<String, XbhApp> {
        val startTime = System.currentTimeMillis()
        val launcherApps = LinkedHashMap<String, XbhApp>()
        val packageName = "com.talrarex.systemui"
        val xmlname = "custom_app_list"
        try {
            val pm = AppListProvider.getContext().getPackageManager()
            val anotherRes =
                pm.getResourcesForApplication(packageName)
            val cusListR = anotherRes.getIdentifier(xmlname, "xml", packageName)
            val xmL = anotherRes.getXml(cusListR)
            try {
            // Read once before the loop, so one theme applies to every app in the list.
            val themeType = getThemeType()
            while (xmL.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmL.eventType == XmlPullParser.START_TAG) {
                    val tagName: String = xmL.getName()
                    if (TextUtils.equals(tagName, "app")) {
                        val type: String = xmL.getAttributeValue(null, "componentType")
                        val editable: String? = xmL.getAttributeValue(null, "isCus")
                        var iconName: String? = xmL.getAttributeValue(null, "iconName")
                        val iconType: String? = xmL.getAttributeValue(null, "iconType")
                        val title: String? = xmL.getAttributeValue(null, "appName")
                        val keyName: String? = xmL.getAttributeValue(null, "componentName")
                        val tagValue: String? = xmL.getAttributeValue(null, "iconPackageName")
                        // nextText moves the parser to the app end tag; the next() at the bottom
                        // then continues after the whole element.
                        val xbhid: String = xmL.nextText()
                        // Theme 1 switches to themed icons, e.g. ic_mail becomes ic_mail_theme_b.
                        if (themeType == 1) {
                            iconName += "_theme_b"
                        }
                        val app = XbhApp(
                            xbhid,
                            type,
                            !TextUtils.isEmpty(editable) && editable.equals("true", ignoreCase = true),
                            iconName,
                            iconType,
                            title,
                            keyName,
                            tagValue
                        )
                        launcherApps.put(XbhApp.generateKey(xbhid, type, keyName), app)
                    }
                }
                xmL.next()
            }
            } finally {
                xmL.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d(
            TAG,
            "parse xml xmlName:$xmlname packageName:$packageName Time-consuming:" + (System.currentTimeMillis() - startTime) + " "
        )
        return launcherApps
    }

    /**
     * Reads item tags of the lnktool_icon_list resource of the fixed package into shortcut-tool
     * entries, skipping filtered items; editable is always false.
     */
    fun parseLnkToolIconList(): LinkedHashMap<String, XbhApp> {
        val startTime = System.currentTimeMillis()
        val launcherApps = LinkedHashMap<String, XbhApp>()
        val packageName = "com.talrarex.systemui"
        val xmlname = "lnktool_icon_list"
        try {
            val pm = AppListProvider.getContext().getPackageManager()
            val anotherRes =
                pm.getResourcesForApplication(packageName)
            val cusListR = anotherRes.getIdentifier(xmlname, "xml", packageName)
            val xmL = anotherRes.getXml(cusListR)
            try {
            while (xmL.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmL.eventType == XmlPullParser.START_TAG) {
                    val tagName: String = xmL.getName()
                    if (TextUtils.equals(tagName, "item")) {
                        val isFilter: String? = xmL.getAttributeValue(null, "isfilter")
                        // Filtered items are skipped; next() must run before continue, otherwise
                        // the loop would see the same start tag forever.
                        if (isFilter != null && isFilter.equals("true", ignoreCase = true)) {
                            xmL.next()
                            continue
                        }
                        // The function attribute serves as the id and must be present.
                        val xbhid: String = xmL.getAttributeValue(null, "function")
                        var spType: String? = xmL.getAttributeValue(null, "componentType")
                        // A missing or empty componentType falls back to the SHORTCUT_TOOLS name.
                        if (spType == null || spType.length == 0) {
                            spType = XbhAppType.SHORTCUT_TOOLS.name
                        }
                        val iconName: String? = xmL.getAttributeValue(null, "iconName")
                        val iconType: String? = xmL.getAttributeValue(null, "iconType")
                        val title: String? = xmL.getAttributeValue(null, "functionName")
                        val componentPackageName: String? =
                            xmL.getAttributeValue(null, "componentPackageName")
                        val componentName: String? = xmL.getAttributeValue(null, "componentName")
                        var keyName: String? = null
                        // The key is built only when both parts are non-empty, e.g. package com.a
                        // and class com.a.Main give com.a/com.a.Main; otherwise it stays null.
                        if (componentPackageName != null && componentPackageName.length != 0 && componentName != null && componentName.length != 0) {
                            keyName = "$componentPackageName/$componentName"
                        }
                        val tagValue: String? = xmL.getAttributeValue(null, "iconPackageName")
                        val app =
                            XbhApp(xbhid, spType, false, iconName, iconType, title, keyName, tagValue)
                        launcherApps.put(XbhApp.generateKey(xbhid, spType, keyName), app)
                    }
                }
                xmL.next()
            }
            } finally {
                // The parser is released on every path, including after skipped items.
                xmL.close()
            }
        } catch (e: Exception) {
            // Errors are printed and the entries read so far are returned.
            e.printStackTrace()
        }
        Log.d(
            TAG,
            "parse xml xmlName:custom_app_list packageName:$packageName Time-consuming:" + (System.currentTimeMillis() - startTime) + " "
        )
        return launcherApps;
    }
}
