/*
 * Integer codes for a bond's state: ACTIVE or UNBOUND.
 */
package business.community.relation.model

object BondStatus {
    const val ACTIVE = 1
    const val UNBOUND = 2
}
