/*
 * Sort choices offered by the family sort menu, in the order it lists them.
 */
package business.family

enum class FamilyMemberSortMode {
    Total,
    Week,
    Daily
}
