package business.h5.handler

import kotlinx.serialization.Serializable

/**
 * BuyProduct 桥接方法结果
 */
@Serializable
data class BuyProductResult(
    val status: Int,
    val message: String = "",
)
