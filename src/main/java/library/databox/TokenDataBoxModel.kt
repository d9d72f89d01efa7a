package library.databox

import androidx.lifecycle.ViewModel

/**
 * 游标类型数据框模型
 */
abstract class TokenDataBoxModel<T> : ViewModel() {

    /** 数据框状态 */
    open val dataBoxState = TokenDataBoxState()

    /** 加载数据 */
    abstract suspend fun onRequest(token: String?): TokenDataBoxResult

    /** 获取数据 */
    abstract val data: T
}
