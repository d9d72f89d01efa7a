/*
 * Immutable display record for one family application, holding applicant identity, message text,
 * status, level values and operator name, with defaults for fields that may be absent.
 */
package business.family

data class FamilyApplyUi(
    val id: String,
    val applicantId: String,
    val name: String,
    val avatarUrl: String,
    val content: String,
    val status: Int = 1,
    val gender: Int = 0,
    val richLevel: Int = -1,
    val richSmallLevel: Int = 0,
    val charmLevel: Int = -1,
    val charmSmallLevel: Int = 0,
    val activeLevel: Int = 0,
    val operatorName: String = ""
)
