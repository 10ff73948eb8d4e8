package unnamed

import java.util.AbstractList

/**
 * 简化版的抽象带长度列表：子类只需实现 getSize() 和 getItem(index)。
 *
 * 说明：继承自 AbstractList<E>，并重写 removeAt(index) 与 size 属性，分别委托给子类实现。
 */
abstract class AbstractSizedList<E> : AbstractList<E>() {
    // removeAt(index) 委托给 getItem(index)

    final override fun removeAt(index: Int): E = this.getItem(index)

    // 返回列表大小，委托给 getSize()
    final override val size: Int
        get() = getSize()

    // 抽象方法：由子类提供具体实现

    /**
     * 返回要删除的元素，具体行为由子类定义。
     * @param index 要删除的索引
     * @return 对应位置的元素
     */
    abstract fun getItem(index: Int): E

    /**
     * 返回列表当前的大小
     */
    abstract fun getSize(): Int
}
