/*
 * Five tab constants; their ordinals follow this declaration order, Space first.
 */
package business.family

enum class FamilyDetailTab {
    Space,
    Task,
    Dynamics,
    Members,
    Manage
}
