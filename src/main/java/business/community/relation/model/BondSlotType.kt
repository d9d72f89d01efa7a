/*
 * Integer codes for the two slot kinds, CP and GENERAL.
 */
package business.community.relation.model

object BondSlotType {
    const val CP = 1
    const val GENERAL = 2
}
