package business.h5.handler

import kotlinx.serialization.Serializable

/**
 * ApplyDecoration 桥接方法结果
 */
@Serializable
data class ApplyDecorationResult(
    val success: Boolean,
    val message: String = "",
)
