/*
 * Turns a content-type function that takes a member into one that takes an index, using
 * items[index].
 */
package business.family

class FamilyDetailMembersContentType(private val contentType: (FamilyDetailMember) -> Any?, private val items: List<FamilyDetailMember>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
