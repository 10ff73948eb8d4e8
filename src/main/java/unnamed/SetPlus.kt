package unnamed

import java.util.LinkedHashSet

/**
 * 集合相关的 Kotlin 工具方法
 */

/**
 * 合并当前集合与 elements 中的元素，返回新的 LinkedHashSet。
 *
 * 实现细节：若 elements 的大小已知，容量按两者大小之和估算，否则按当前集合大小的两倍估算。
 * 返回值为 LinkedHashSet<T>，保证保留插入顺序。
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // 如果 elements 有已知大小，则用 this 的大小加上它；否则用 this 的大小 *2 作为估计容量
    val result = LinkedHashSet<T>(mapCapacity(collectionSizeOrNull(elements)?.let { this.size + it } ?: (this.size * 2)))
    result.addAll(this) // 首先添加原有元素以保持插入顺序
    // An element found in both keeps its position from this set; adding it again changes nothing.
    result.addAll(elements) // 再添加待合并的元素
    return result
}
