/*
 * Three possible states of a family chest: claimed, open or locked.
 */
package business.family

enum class FamilyChestState {
    Claimed,

    Open,

    Locked,
}
