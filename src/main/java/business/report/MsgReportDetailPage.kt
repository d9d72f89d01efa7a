package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

/**
 * Route screen that carries the ids of the reported item. The title goes only to the content, not
 * into the model. letterId and familyId default to empty strings when not given.
 */
class MsgReportDetailPage(
    val title: String,    //标题
    val conversationId: String,    //会话id
    val chatRecordMinCreateTime: Long,  // 聊天记录最小时间

    val targetId: String,

    val questionId: String,

    val answerId: String,

    val letterId: String = "",

    val feedId: String,      //动态id

    val commentId: String,      //评论id

    val musicId: String,      //音乐id

    val workStoryId: String,      //微小剧id

    val workStoryCommentId: String,      //微小剧评论id

    val teamId: String,      //团id

    val roomId: String,      //房间id

    val familyId: String = "",      //家族id

    val reason: String, //举报理由

    val reasonDetail: String //举报详情

) : RouteScreen() {

    companion object {
        const val ROUTE = "msgReportDetailPage"
    }

    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        // viewModel returns the same instance for this owner across recompositions, so the factory
        // runs once. The setters below run on every recomposition and overwrite the model with
        // this route's values.
        val reportDetailPageModel: MsgReportDetailPageModel = viewModel { MsgReportDetailPageModel() }

        reportDetailPageModel.setMConversationId(conversationId)
        reportDetailPageModel.setMChatRecordMinCreateTime(chatRecordMinCreateTime)

        reportDetailPageModel.setMTargetId(targetId)

        reportDetailPageModel.setMQuestionId(questionId)

        reportDetailPageModel.setMAnswerId(answerId)

        reportDetailPageModel.setMLetterId(letterId)

        reportDetailPageModel.setMFeedId(feedId)

        reportDetailPageModel.setMCommentId(commentId)

        reportDetailPageModel.setMMusicId(musicId)

        reportDetailPageModel.setMWorkStoryId(workStoryId)

        reportDetailPageModel.setMWorkStoryCommentId(workStoryCommentId)

        reportDetailPageModel.setMTeamId(teamId)

        reportDetailPageModel.setMRoomId(roomId)

        reportDetailPageModel.setMFamilyId(familyId)

        reportDetailPageModel.setMReason(reason)

        reportDetailPageModel.setMReasonDetail(reasonDetail)

        // Called after every setter, so the content always sees the values set above.
        MsgReportDetailPageContent(title, reportDetailPageModel)
    }

}
