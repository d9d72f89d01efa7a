/*
 * Tag value holding text and two colour ints; textColor has a default when omitted.
 */
package business.family

data class FamilyDetailTag(
    val text: String,
    val backgroundColor: Int,
    val textColor: Int = 0x333333
)
