package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

/**
 * Every target field has a default, so a caller passes only those it reports.
 */
class ReportPage(
    val targetAccountId: String = "",
    val feedId: String = "",
    val commentId: String = "",
    val conversationId: String = "",
    val chatRecordMinCreateTime: Long = 0L,
    val musicId: String = "",
    val isHeartMeet: Boolean = false,
    val workStoryId: String = "",
    val workStoryCommentId: String = "",
    val questionId: String = "",
    val answerId: String = "",
    val letterId: String = "",
    val teamId: String = "",
    val roomId: String = "",
    val familyId: String = "",
) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // A factory is needed to pass isHeartMeet into ReportModel's constructor; the initializer
        // runs only when no ReportModel exists yet.
        val viewModel = viewModel<ReportModel>(factory = viewModelFactory {
            initializer {
                ReportModel(isHeartMeet)
            }
        })

        // Arguments are positional and ordered unlike the constructor (questionId, answerId and
        // letterId come before feedId), so keep this order.
        ReportPageContent(
            viewModel,
            targetAccountId,
            questionId,
            answerId,
            letterId,
            feedId,
            commentId,
            conversationId,
            chatRecordMinCreateTime,
            musicId,
            isHeartMeet,
            workStoryId,
            workStoryCommentId,
            teamId,
            roomId,
            familyId,
        )
    }

    companion object {
        const val ROUTE = "reportPage"
    }
}
