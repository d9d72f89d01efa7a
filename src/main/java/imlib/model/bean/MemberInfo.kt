/*
 * Declares MemberInfo as an empty class with no members.
 */
package imlib.model.bean

class MemberInfo
