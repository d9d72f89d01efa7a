/*
 * Declared in display order; use toApiId, not the ordinal, for API numbers.
 */
package business.activity.pharmacy404

enum class Pharmacy404PotionId {
    Normal1,
    Normal2,
    Mutant,
    Normal3,
    Normal4,
}
