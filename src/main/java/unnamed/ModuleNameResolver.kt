/*
 * Reads the Java module name of an object's class through reflection, calling Class.getModule,
 * then Module.getDescriptor, then ModuleDescriptor.name. The three Method handles are looked up on
 * the first call and stored in cachedMethods. If the lookup fails, NO_METHODS is stored instead,
 * so later calls return null at once without retrying.
 */
package unnamed

import java.lang.reflect.Method

/**
 * 使用反射获取模块名。
 * - 通过目标对象的类加载器加载 java.lang.Module 与 java.lang.module.ModuleDescriptor
 * - 反射失败时返回 null
 */
internal object ModuleNameResolver {
    // 缓存解析到的 Module 方法
    private var cachedMethods: ModuleMethods? = null

    /**
     * 解析并缓存与模块相关的反射方法集（ModuleMethods）。
     * 若解析失败则返回空的 ModuleMethods（所有字段为 null）。
     */
    private fun resolveMethods(target: Any): ModuleMethods {
        return try {
            // getModule is looked up on java.lang.Class directly, while Module and
            // ModuleDescriptor are loaded through the first target's class loader; the cached
            // result then serves every later target.
            val getModuleMethod: Method = Class::class.java.getDeclaredMethod("getModule")

            val getDescriptorMethod: Method = target.javaClass.classLoader
                .loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")

            val nameMethod: Method = target.javaClass.classLoader
                .loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")

            ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod)
                .also { cachedMethods = it }
        } catch (e: Exception) {
            // 解析失败时缓存空方法集
            NO_METHODS.also { cachedMethods = it }
        }
    }

    /**
     * 获取给定对象所属模块名（如果可用）。
     * 返回 null 表示无法获取。
     */
    fun getModuleName(target: Any): String? {
        val methods = cachedMethods ?: resolveMethods(target)
        if (methods === NO_METHODS) {
            return null
        }

        // Each step can end the chain with null; an unnamed module, for example, has a null
        // descriptor. A name that is not a String also yields null.
        val module = methods.getModuleMethod?.invoke(target.javaClass) ?: return null
        val descriptor = methods.getDescriptorMethod?.invoke(module) ?: return null
        val rawName = methods.nameMethod?.invoke(descriptor)
        return rawName as? String
    }

    /**
     * 缓存常用的 Module 反射方法以提升性能。
     */
    private class ModuleMethods(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val nameMethod: Method?,
    )

    /**
     * 空的缓存表示法，用于标记解析失败。
     */
    private val NO_METHODS = ModuleMethods(null, null, null)
}
