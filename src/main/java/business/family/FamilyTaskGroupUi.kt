/*
 * Immutable task group whose fields must all be given when built.
 */
package business.family

data class FamilyTaskGroupUi(
    val category: String,
    val name: String,
    val items: List<FamilyTaskItemUi>,
)
