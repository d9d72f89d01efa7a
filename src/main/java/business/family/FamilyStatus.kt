/*
 * Integer codes for a family's status: auditing, normal or dissolved.
 */
package business.family

/** 家族状态。 */
object FamilyStatus {
    const val Auditing = 1
    const val Normal = 2
    /** 已解散 */
    const val Dissolved = 3
}
