/*
 * Builds the lists of report reasons offered in two contexts, a heart-meet invitation list and a
 * default list. Each entry pairs an icon with a localized label, plus a detail string and a flag.
 * Both functions suspend because Compose Multiplatform's getString loads the string for the
 * current locale asynchronously, so they must be called from a coroutine. Every call resolves each
 * label again and returns a new list, so nothing is cached or shared between calls. Reasons common
 * to both lists (third-party contact, politics, suicide, fraud and discomfort) reuse the same
 * drawable and string resources.
 */
package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fake_profile
import and.composeapp.generated.resources.ic_report_n10_uncomfortable
import and.composeapp.generated.resources.ic_report_n11_picture_problem
import and.composeapp.generated.resources.ic_report_n1_unhealthy
import and.composeapp.generated.resources.ic_report_n2_other_platform_link
import and.composeapp.generated.resources.ic_report_n3_business_ad
import and.composeapp.generated.resources.ic_report_n4_politics
import and.composeapp.generated.resources.ic_report_n5_insults
import and.composeapp.generated.resources.ic_report_n6_suicide
import and.composeapp.generated.resources.ic_report_n7_chea_fraud
import and.composeapp.generated.resources.ic_report_n8_gambling
import and.composeapp.generated.resources.ic_report_n9_slander
import and.composeapp.generated.resources.picture_aigc
import and.composeapp.generated.resources.picture_net
import and.composeapp.generated.resources.picture_unauthorized
import and.composeapp.generated.resources.report_reason_type_ai_picture
import and.composeapp.generated.resources.report_reason_type_business_ad
import and.composeapp.generated.resources.report_reason_type_fake
import and.composeapp.generated.resources.report_reason_type_fraud
import and.composeapp.generated.resources.report_reason_type_gambling
import and.composeapp.generated.resources.report_reason_type_insult
import and.composeapp.generated.resources.report_reason_type_low_quality
import and.composeapp.generated.resources.report_reason_type_net_picture
import and.composeapp.generated.resources.report_reason_type_no_author
import and.composeapp.generated.resources.report_reason_type_picture_problem
import and.composeapp.generated.resources.report_reason_type_picture_problem_detail
import and.composeapp.generated.resources.report_reason_type_politics
import and.composeapp.generated.resources.report_reason_type_slander
import and.composeapp.generated.resources.report_reason_type_suicide
import and.composeapp.generated.resources.report_reason_type_third_contact
import and.composeapp.generated.resources.report_reason_type_unhealthy
import and.composeapp.generated.resources.report_reason_type_uncomfortable
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.getString

/**
 * Stateless holder for the reason lists; every entry has the shape Triple(icon, label, detail to
 * flag). In both lists the flag is false for each entry. The detail is empty everywhere except the
 * last default entry, picture problem, whose detail is resolved from
 * report_reason_type_picture_problem_detail; any code that reads the detail must handle the empty
 * string. defaultReasons has 11 entries and heartMeetReasons has 10, so valid indexes run 0 to 10
 * and 0 to 9 respectively, and an index taken from one list does not name the same reason in the
 * other.
 */
object ReportConfig {

    // 心动邀约举报原因列表
    suspend fun heartMeetReasons(): List<Triple<DrawableResource, String, Pair<String, Boolean>>> {
        // The getString calls run one after another in list order, and each may suspend. An
        // exception from any of them ends the function without returning a list. Position in this
        // list sets each reason's index, so inserting or removing an entry shifts every later one.
        // For example, politics sits at index 8 here but at index 3 in defaultReasons, while fraud
        // happens to sit at index 6 in both. The ic_report_n11_picture_problem icon is paired here
        // with the low-quality label and an empty detail. defaultReasons pairs the same icon with
        // the picture-problem label and its detail text.
        return listOf(
            Triple(
                Res.drawable.picture_net,
                getString(Res.string.report_reason_type_net_picture),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n2_other_platform_link,
                getString(Res.string.report_reason_type_third_contact),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n11_picture_problem,
                getString(Res.string.report_reason_type_low_quality),
                "" to false
            ),
            Triple(
                Res.drawable.picture_unauthorized,
                getString(Res.string.report_reason_type_no_author),
                "" to false
            ),
            Triple(
                Res.drawable.picture_aigc,
                getString(Res.string.report_reason_type_ai_picture),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n10_uncomfortable,
                getString(Res.string.report_reason_type_uncomfortable),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n7_chea_fraud,
                getString(Res.string.report_reason_type_fraud),
                "" to false
            ),
            Triple(
                Res.drawable.fake_profile,
                getString(Res.string.report_reason_type_fake),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n4_politics,
                getString(Res.string.report_reason_type_politics),
                "" to false
            ),
            Triple(
                Res.drawable.ic_report_n6_suicide,
                getString(Res.string.report_reason_type_suicide),
                "" to false
            )
        )
    }


    // 默认举报原因列表
    suspend fun defaultReasons(): List<Triple<DrawableResource, String, Pair<String, Boolean>>> = listOf(
        Triple(
            Res.drawable.ic_report_n1_unhealthy,
            getString(Res.string.report_reason_type_unhealthy),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n2_other_platform_link,
            getString(Res.string.report_reason_type_third_contact),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n3_business_ad,
            getString(Res.string.report_reason_type_business_ad),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n4_politics,
            getString(Res.string.report_reason_type_politics),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n5_insults,
            getString(Res.string.report_reason_type_insult),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n6_suicide,
            getString(Res.string.report_reason_type_suicide),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n7_chea_fraud,
            getString(Res.string.report_reason_type_fraud),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n8_gambling,
            getString(Res.string.report_reason_type_gambling),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n9_slander,
            getString(Res.string.report_reason_type_slander),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n10_uncomfortable,
            getString(Res.string.report_reason_type_uncomfortable),
            "" to false
        ),
        Triple(
            Res.drawable.ic_report_n11_picture_problem,
            getString(Res.string.report_reason_type_picture_problem),
            getString(Res.string.report_reason_type_picture_problem_detail) to false
        )
    )
}
