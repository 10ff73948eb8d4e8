/*
 * Keeps an in-memory map of launchable apps, rebuilt from the package manager plus a custom list,
 * and tells registered change listeners when packages appear or disappear. A full rebuild goes
 * through reloadAppCache, which calls buildAppData. That step queries launcher activities and
 * merges them with the custom entries. It then drops blacklisted apps that are not preset and,
 * when filtering is enabled, apps the filter config rejects. The init block registers install,
 * uninstall and update callbacks before the first rebuild, and each callback changes appCache
 * before dispatching, so a listener reading getAppList(false) sees the new state.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.talrarex.ability.app.bean.XbhApp
import com.talrarex.ability.app.constant.XbhAppType
import com.talrarex.ability.app.listener.AppListener
import java.util.Locale

/**
 * 应用数据管理器（单例）。
 * 负责维护应用列表及安装/卸载广播监听与通知分发。
 */
object AppDataManager {
    // 应用缓存
    private val appCache: MutableMap<String, XbhApp> = LinkedHashMap()

    /**
     * Runs on first access to the object, so whoever touches AppDataManager first also pays for
     * the initial rebuild at the end of this block.
     */
    init {
        // 添加卸载监听回调：包已不存在时移出缓存并通知
        AppListener.registerUninstallCallback { packageName: String ->
            if (isPackageUninstalled(packageName)) {
                // The entry is removed only when getPackageInfo no longer resolves the package; if
                // it still resolves, the event changes nothing and no listener is called.
                appCache.remove(packageName)
                dispatchChange(packageName, false)
            }
        }
        // 注册安装监听
        AppListener.registerInstallCallback { packageName: String ->
            reloadAppCache()
            // An install triggers a full rebuild rather than inserting one entry, so the new
            // package passes through the same merge, blacklist and filter rules; listeners are
            // told it was added either way.
            dispatchChange(packageName, true)
        }
        // 注册更新监听
        AppListener.registerUpdateCallback { app: String, add: Boolean ->
            if (add) {
                reloadAppCache()
                dispatchChange(app, true)
            } else {
                // Unlike the uninstall callback, this path neither checks the package manager nor
                // rebuilds; it removes the key and dispatches.
                appCache.remove(app)
                dispatchChange(app, false)
            }
        }

        // Initial fill; appCache stays empty until this returns.
        reloadAppCache()
    }

    /**
     * 获取应用列表（forceRefresh=true 时重新加载应用数据）
     *
     * @param forceRefresh 是否强制刷新（true:强制刷新，false:使用缓存）
     * @return 应用列表（返回副本）
     */
    fun getAppList(forceRefresh: Boolean): List<XbhApp> {
        // A forced refresh reruns the whole buildAppData pipeline on the calling thread before
        // copying.
        if (forceRefresh) {
            reloadAppCache()
        }

        // 返回列表副本
        val result: MutableList<XbhApp> = ArrayList()
        // The copy follows appCache insertion order: entries kept from the custom list first, then
        // launcher-only apps, so callers can change the returned list without affecting appCache.
        result.addAll(appCache.values)
        return result
    }

    /**
     * 从 PackageManager 查询 launcher activity，返回以包名为 key 的 XbhApp 临时映射。
     */
    private fun queryLauncherApps(): HashMap<String, XbhApp> {
        val beginTime = System.currentTimeMillis()
        val appRawData: HashMap<String, XbhApp> = HashMap()
        val context: Context = AppContextHolder.getContext()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // One result per launcher activity, so a package with several launcher activities appears
        // several times and the map keeps the last one seen.
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        Log.d("AppHelper", "getAppRawData queryIntentActivities Time-consuming: " + (System.currentTimeMillis() - beginTime) + "  activities: " + activities.size)
        for (info in activities) {
            val packageName: String = info.activityInfo.packageName
            val enabledState: Boolean = info.activityInfo.enabled
            // Activities whose activity info has enabled set to false are skipped and never reach
            // the merge.
            if (!enabledState) {
                Log.d("AppHelper", "getApp packageName:$packageName enabled is false,ignore")
                continue
            }
            // Locale.ROOT keeps the lowercased type the same regardless of the device language.
            val type = XbhAppType.ACTIVITY.name.lowercase(Locale.ROOT)
            // One extra package lookup per activity; if the package cannot be found, the entry is
            // still added, with -1 as its install time.
            val installTime = getFirstInstallTime(packageName)
            val temp = XbhApp(packageName, type, true, null, null, null, null, null, installTime)
            appRawData[packageName] = temp
        }
        Log.d("AppHelper", "getAppRawData Time-consuming: " + (System.currentTimeMillis() - beginTime) + " appInfoData size:" + appRawData.size)
        return appRawData
    }

    /**
     * 获取应用的首次安装时间（毫秒时间戳）
     *
     * @param packageName 应用包名
     * @return 首次安装时间（毫秒），未找到返回-1
     */
    private fun getFirstInstallTime(packageName: String): Long {
        val packageManager = AppContextHolder.getContext().packageManager
        var installTime: Long = -1

        // Only NameNotFoundException is caught and turned into -1; any other exception propagates
        // to the caller.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            installTime = packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("AppInstallTime", "Package not found: " + e.message)
        }

        return installTime
    }

    /**
     * 构建应用数据
     *
     * @return 过滤后的应用列表
     */
    private fun buildAppData(): Map<String, XbhApp> {
        val beginTime = System.currentTimeMillis()
        // 查询启动器应用列表 + 自定义应用列表
        val appRawData = queryLauncherApps()
        // Copying into a HashMap protects the lazily cached map in AppListCache from changes made
        // here, but it also drops that map's insertion order, so custom entries are merged in hash
        // order.
        val appSystemUiRawData: Map<String, XbhApp> = HashMap(AppListCache.apps)

        // 合并启动器与自定义应用
        val appInfoDataOrigin = mergeLauncherAndCustom(appRawData, appSystemUiRawData)
        // 移除在黑名单中且不在预置列表中的应用
        val appInfoData = filterAppsByWhitelistPolicy(appInfoDataOrigin)

        // appInfoDataOrigin and appInfoData are the same map object, because
        // filterAppsByWhitelistPolicy filters in place, so removals here also shrink the returned
        // map.
        val filterBeginTime = System.currentTimeMillis()
        if (AppFilterConfig.isFilterEnabled()) {
            val iterator: MutableIterator<XbhApp> = appInfoDataOrigin.values.iterator()
            while (iterator.hasNext()) {
                val app: XbhApp = iterator.next()
                if (AppFilterConfig.shouldFilter(app)) {
                    iterator.remove()
                }
            }
        }

        // By this point the merge has removed the launcher apps matched by custom entries from
        // appRawData, so the logged size counts only launcher apps not claimed by a custom entry.
        Log.d(
            "AppHelper",
            ("getAppData Time-consuming: " + (System.currentTimeMillis() - beginTime) +
                    "  Filter Time-consuming:" + (System.currentTimeMillis() - filterBeginTime) +
                    " appRawData size:" + appRawData.size)
        )
        return appInfoData
    }

    /**
     * 合并从启动器与自定义列表中得到的应用。
     * 规则：自定义列表中的应用，若其包名出现在 launcher 列表中（并从 launcher 列表移除）或在白名单中则保留；
     * 随后将 launcher 列表中剩余的应用按其 key 加入，相同 key 时覆盖。
     */
    private fun mergeLauncherAndCustom(
        launcher: HashMap<String, XbhApp>,
        custom: Map<String, XbhApp>,
    ): MutableMap<String, XbhApp> {
        // Example: with custom {k1 -> package a, k2 -> package b} and launcher {a, c}, k1 is kept
        // and a leaves the launcher map; k2 is kept only if b is whitelisted; then c is added
        // under its appKey.
        val kept = LinkedHashMap<String, XbhApp>()
        for ((key, v) in custom) {
            // remove() acts as both the membership test and the removal, so a matched launcher app
            // is not added a second time; the whitelist is consulted only when the package is
            // absent from launcher.
            if (launcher.remove(v.packageName) != null || AppWhitelist.isWhitelisted(v.packageName)) {
                kept[key] = v
            }
        }
        val merged = kept.toMutableMap()
        val temp = LinkedHashMap<String, XbhApp>(mapCapacity(launcher.size))
        for (v in launcher.values) {
            // Keys here are appKey, so launcher apps sharing an appKey collapse to the last one; a
            // launcher appKey equal to a custom key replaces that custom value in its existing
            // position.
            temp[v.appKey] = v
        }
        merged.putAll(temp.toMutableMap())
        return merged
    }

    /**
     * 移除在黑名单中且不在预置列表中的应用。
     */
    private fun filterAppsByWhitelistPolicy(
        data: MutableMap<String, XbhApp>,
    ): Map<String, XbhApp> {
        val customApps = data
        val iterator: MutableIterator<MutableMap.MutableEntry<String, XbhApp>> = data.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val app = entry.value
            // An app is dropped only when both conditions hold, so being in the preset list
            // overrides the blacklist.
            if (AppBlacklistPolicy.isInBlacklist(app.packageName) && !AppBlacklistPolicy.isInPresetList(app.packageName)) {
                iterator.remove()
                Log.d("AppHelper", "Remove app data because he's in blacklist and not in preset list: $app")
            }
        }
        return customApps
    }

    /**
     * 判断指定包名是否尚未安装（已卸载）
     *
     * @param packageName 包名
     * @return true: 未安装；false: 已安装
     */
    private fun isPackageUninstalled(packageName: String): Boolean {
        val packageManager = AppContextHolder.getContext().packageManager
        // Returns true only on NameNotFoundException; any other failure propagates to the caller.
        try {
            // 尝试获取应用信息
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // 如果捕获到 NameNotFoundException，说明应用未安装
            return true
        }

        // 如果没有抛出异常，说明应用已安装
        return false
    }

    /**
     * 分发数据变化给所有注册的监听器回调
     *
     * @param packageName 变化的包名
     * @param added 是否为安装新增（true:新增，false:移除）
     */
    private fun dispatchChange(packageName: String, added: Boolean) {
        // Listeners are called synchronously on the thread that raised the event, in the order the
        // holder's collection yields them.
        val appChangeListeners = AppContextHolder.getAppChangeListeners()
        for (listener in appChangeListeners) {
            if (added) {
                listener.onAppAdded(packageName)
            } else {
                listener.onAppRemoved(packageName)
            }
        }
    }

    /**
     * 重新加载应用缓存
     */
    private fun reloadAppCache() {
        // Clearing first means appCache is empty while buildAppData runs, and stays empty if
        // buildAppData throws.
        appCache.clear()
        appCache.putAll(buildAppData())
    }
}
