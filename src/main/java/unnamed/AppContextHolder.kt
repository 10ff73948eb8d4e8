package unnamed

import android.content.Context
import com.talrarex.ability.app.bean.XbhApp
import java.util.concurrent.CopyOnWriteArrayList

/** Told when an app joins or leaves the panel's app list. */
interface AppChangeListener {
    fun onAppAdded(packageName: String)

    fun onAppRemoved(packageName: String)
}

/**
 * The app list's access to the application (AppListProvider) and its change listeners, and the
 * list itself (AppDataManager).
 */
object AppContextHolder {
    private val appChangeListeners: MutableList<AppChangeListener> = CopyOnWriteArrayList()

    @JvmStatic
    fun getContext(): Context = AppListProvider.getContext()

    fun getAppChangeListeners(): List<AppChangeListener> = appChangeListeners

    fun addAppChangeListener(listener: AppChangeListener) {
        appChangeListeners.add(listener)
    }

    fun getAppInfoList(forceRefresh: Boolean): List<XbhApp> = AppDataManager.getAppList(forceRefresh)
}

/**
 * The launcher's app policy lists (launcher-configs string arrays: whitelist, blacklist, preset,
 * filter) from the panel's launcher configuration file; a panel without the file has none.
 */
object AppPolicyConfig {
    const val CONFIG_FILE = "/system/etc/launcher_configs.xml"

    val arrays: Map<String, List<String>> by lazy {
        SystemUiAppParser(AppContextHolder.getContext()).loadConfigArrays(CONFIG_FILE)
    }

    fun list(name: String): List<String> = arrays[name] ?: emptyList()
}

object AppWhitelist {
    fun isWhitelisted(packageName: String?): Boolean = AppPolicyConfig.list("whitelist").contains(packageName)
}

object AppBlacklistPolicy {
    fun isInBlacklist(packageName: String?): Boolean = AppPolicyConfig.list("blacklist").contains(packageName)

    fun isInPresetList(packageName: String?): Boolean = AppPolicyConfig.list("preset").contains(packageName)
}

object AppFilterConfig {
    fun isFilterEnabled(): Boolean = AppPolicyConfig.list("filter").isNotEmpty()

    fun shouldFilter(app: XbhApp): Boolean = AppPolicyConfig.list("filter").contains(app.packageName)
}

/** Capacity of a hash map that holds this many entries without growing. */
fun mapCapacity(expectedSize: Int): Int = if (expectedSize < 3) expectedSize + 1 else expectedSize + expectedSize / 3
