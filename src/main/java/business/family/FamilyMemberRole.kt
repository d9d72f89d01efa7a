/*
 * Names the three roles a family member can have.
 */
package business.family

enum class FamilyMemberRole {
    Chief,
    Elder,
    Member
}
