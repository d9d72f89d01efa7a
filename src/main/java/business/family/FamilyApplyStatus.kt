/*
 * Integer codes for an application's status, from Pending (1) to Ignore (5).
 */
package business.family

object FamilyApplyStatus {
    const val Pending = 1
    const val Agree = 2
    const val Reject = 3
    const val Cancel = 4
    const val Ignore = 5
}
