/*
 * Serializable counts of answered, remaining and correctly answered audit questions, each
 * defaulting to zero.
 */
package business.me.verify.model

import kotlinx.serialization.Serializable

@Serializable
class AuditCountBean {
    // 答题数量
    var audit_count:Int = 0
    // 剩余题目数量
    var audit_pool_count:Int = 0
    // 答题正确的数量
    var audit_correct_count:Int = 0
}
