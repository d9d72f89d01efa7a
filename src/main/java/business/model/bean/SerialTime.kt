/*
 * Holds a single createdAt Long, defaulting to 0, for serialization.
 */
package business.model.bean

import platform.JavaSerializable

/**
 * 序列化时间
 */
@kotlinx.serialization.Serializable
class SerialTime : JavaSerializable {
    var createdAt: Long = 0L
}
