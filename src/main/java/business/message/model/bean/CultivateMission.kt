/*
 * Holds one mutable integer status, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package business.message.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 可序列化的任务实体，仅记录任务状态。
 */
@Serializable
class CultivateMission : JavaSerializable {
    /**
     * Starts at zero, and nothing here limits which values it may take.
     */
    var status = 0
}
