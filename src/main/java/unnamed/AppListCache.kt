/*
 * Loads the custom app list once, on the first read of apps, by asking a parser for either the
 * custom_app_list_5 XML or a fallback custom list. The lazy delegate runs the loader at most once,
 * so later changes to the source are not picked up. Every read returns the same mutable map
 * instance, which AppDataManager copies before merging.
 */
package unnamed

import com.talrarex.ability.app.bean.XbhApp

/**
 * 应用列表缓存（单例）
 *
 * 说明：
 * - 自定义应用列表（custom_app_list_5）
 * - LNKTool 图标列表（lnktool_icon_list_5）
 */
object AppListCache {

    /**
     * 获取缓存的应用列表
     */
    val apps: LinkedHashMap<String, XbhApp>
        get() = getCachedApps()

    /**
     * 获取缓存的自定义应用列表（惰性初始化）
     */
    private val customApps: LinkedHashMap<String, XbhApp> by lazy { CustomAppListLoader() }

    private val lnkToolApps: LinkedHashMap<String, XbhApp> by lazy { LnkToolAppListLoader() }

    /**
     * 获取缓存的应用列表
     */
    fun getCachedApps(): LinkedHashMap<String, XbhApp> {
        // Returns the shared, lazily built map itself, not a copy.
        return customApps
    }

    /**
     * 自定义应用列表加载器（惰性初始化）
     */
    private fun CustomAppListLoader(): LinkedHashMap<String, XbhApp> {
        val parser = SystemUiAppParser(AppContextHolder.getContext())
        val customApps =
            if (parser.hasCustomApp5XmlFile()) {
                parser.parseXmlApps("custom_app_list_5", "com.talrarex.systemui")
            } else {
                parser.parseCustomAppList()
            }
        return LinkedHashMap<String, XbhApp>().apply { putAll(customApps) }
    }

    /**
     * LNKTool 应用列表加载器（惰性初始化）
     */
    private fun LnkToolAppListLoader(): LinkedHashMap<String, XbhApp> {
        val parser = SystemUiAppParser(AppContextHolder.getContext())
        val lnkToolApps =
            if (parser.hasCustomLnkTool5XmlFile()) {
                parser.parseXmlApps("lnktool_icon_list_5", "com.talrarex.systemui")
            } else {
                parser.parseLnkToolIconList()
            }
        return LinkedHashMap<String, XbhApp>().apply { putAll(lnkToolApps) }
    }
}
