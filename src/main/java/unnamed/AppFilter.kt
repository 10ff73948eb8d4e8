package unnamed

import com.talrarex.ability.app.bean.XbhApp

/**
 * 应用过滤器
 * 用于过滤应用列表的策略
 */
fun interface AppFilter {
    /**
     * 判断应用是否满足过滤条件
     *
     * @param app 应用信息
     * @return 是否满足过滤条件
     */
    fun accept(app: XbhApp): Boolean
}
