package business.family

/**
 * Row call-to-action for family rows.
 */
enum class FamilyJoinCta {
    Apply,       // can apply
    Applied,     // waiting for approval
    EnterMine,   // already in this family
}
