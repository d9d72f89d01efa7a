/*
 * Row flagging whether chief, elder and member may perform one action.
 */
package business.family

data class FamilyPermissionRow(
    val action: String,
    val chief: Boolean,
    val elder: Boolean,
    val member: Boolean
)
