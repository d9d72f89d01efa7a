/*
 * Integer codes for a family role, rising from None at 0 to Owner at 3.
 */
package business.family

object FamilyRoleType {
    const val None = 0
    const val Member = 1
    const val Elder = 2
    const val Owner = 3
}
