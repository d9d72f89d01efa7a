/*
 * Builds the screen for filling in and submitting a message report. MsgReportDetailPage copies its
 * navigation arguments into a retained MsgReportDetailPageModel. MsgReportDetailPageContent then
 * renders the reason, the optional chat-record evidence, the picture picker and the description
 * field from that model's state. Each input callback writes into the model and calls
 * validReportEnable, and the submit button's enabled state reads hasCheckedIn. After a successful
 * submit the screen logs an event, shows a toast and pops back with result true.
 */
package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_appeal_evidence
import and.composeapp.generated.resources.report_chat_evidence_text
import and.composeapp.generated.resources.report_chat_record_count
import and.composeapp.generated.resources.report_chat_upload_text
import and.composeapp.generated.resources.report_choose_reason_hint
import and.composeapp.generated.resources.report_description_input_hint
import and.composeapp.generated.resources.report_description_text
import and.composeapp.generated.resources.report_name
import and.composeapp.generated.resources.report_overflow_toast
import and.composeapp.generated.resources.report_submit_success
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.ClickItem
import business.community.widget.LoadingPanel
import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.toast


/**
 * Route screen carrying the report's navigation arguments. Only letterId and familyId have
 * defaults, both empty strings. Title goes straight to the content; every other argument reaches
 * the UI through the model.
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

    /**
     * ROUTE is the same string that popWithResult uses as its key when a report succeeds.
     */
    companion object {
        const val ROUTE = "msgReportDetailPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        val reportDetailPageModel: MsgReportDetailPageModel = viewModel { MsgReportDetailPageModel() }

        // These are reassigned on every composition, before MsgReportDetailPageContent reads them.
        // The content only sees the model, so a field left out here keeps whatever value the model
        // already held.
        reportDetailPageModel.mConversationId = conversationId
        reportDetailPageModel.mChatRecordMinCreateTime = chatRecordMinCreateTime
        reportDetailPageModel.mTargetId = targetId
        reportDetailPageModel.mQuestionId = questionId
        reportDetailPageModel.mAnswerId = answerId
        reportDetailPageModel.mLetterId = letterId
        reportDetailPageModel.mFeedId = feedId
        reportDetailPageModel.mCommentId = commentId
        reportDetailPageModel.mMusicId = musicId
        reportDetailPageModel.mWorkStoryId = workStoryId
        reportDetailPageModel.mWorkStoryCommentId = workStoryCommentId
        reportDetailPageModel.mTeamId = teamId
        reportDetailPageModel.mRoomId = roomId
        reportDetailPageModel.mFamilyId = familyId
        reportDetailPageModel.mReason = reason
        reportDetailPageModel.mReasonDetail = reasonDetail
        MsgReportDetailPageContent(title, reportDetailPageModel)
    }

}

/**
 * Every displayed value and every edit goes through model; title is used only as the source
 * parameter of the success event.
 */
@Composable
fun MsgReportDetailPageContent(
    title: String,
    model: MsgReportDetailPageModel
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Box layers its children: the scrolling form first, then the bottom button, then the loading
    // panel drawn over both while loading.
    Scaffold("") {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
                    .verticalScroll(scrollState)
            ) {
                Box(
                    modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                ) {
                    Text(
                        text = model.mReason,
                        color = darkTextColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Box(modifier = Modifier.padding(start = 15.dp)) {
                    Text(
                        text = stringResource(Res.string.report_choose_reason_hint),
                        color = middleTextColor,
                        fontSize = 14.sp
                    )
                }

                // Receives the message list under key memberIMPageContent. Clear then addAll
                // replaces the earlier selection instead of appending: picking 3 messages after an
                // earlier 5 leaves 3 in msgs and checkedMsgCount at 3.
                OnNavigationResult<MutableList<Message>>(key = "memberIMPageContent") {
                    model.msgs.clear()
                    model.msgs.addAll(it)
                    model.checkedMsgCount = it.size
                    model.validReportEnable()
                }
                // An empty conversation id hides the chat-evidence row, so such reports never
                // offer message selection.
                if (model.mConversationId.isNotEmpty()) {
                    9.dp.HeightSpace()
                    ClickItem(
                        itemTitle = stringResource(Res.string.report_chat_evidence_text),
                        itemSubTitle = if (model.checkedMsgCount > 0) {
                            stringResource(
                                Res.string.report_chat_record_count,
                                model.checkedMsgCount.toString()
                            )
                        } else {
                            stringResource(Res.string.report_chat_upload_text)
                        }
                    ) {
                        // Opens MemberIMPage with msgCheckable true and selectionMode 1,
                        // forwarding the model's minimum chat record time as reportMinCreateTime.
                        navigate(
                            MemberIMPage(
                                conversationId = model.mConversationId,
                                msgCheckable = true,
                                selectionMode = 1,
                                reportMinCreateTime = model.mChatRecordMinCreateTime
                            )
                        )
                    }
                }
                // The title marks picture evidence as required; the subtitle shows the count
                // against the cap, so 3 chosen pictures give 3/8.
                TitleItem(
                    itemTitle = stringResource(Res.string.report_appeal_evidence) + "(必填)",
                    itemSubTitle = "${model.realPicsSize}/$REPORT_MAX_PICTURES_SIZE"
                )
                // The picker is capped at REPORT_MAX_PICTURES_SIZE. Its callback replaces the
                // stored paths rather than appending, keeps realPicsSize equal to the list size,
                // and then re-runs validReportEnable.
                SelectPics(
                    REPORT_MAX_PICTURES_SIZE
                ) {
                    model.realPictures.clear()
                    model.realPictures.addAll(it)
                    model.realPicsSize = model.realPictures.size
                    model.validReportEnable()
                }

                TitleItem(
                    itemTitle = stringResource(Res.string.report_description_text),
                    itemSubTitle = buildAnnotatedString {
                        // Below the limit the counter is plain, e.g. 37/100. At 100 characters or
                        // more, only the typed count is drawn in redDotColor, e.g. 100/100 with
                        // just the first 100 red.
                        if (model.inputText.length < REPORT_MAX_INPUT_CONTENT_SIZE) {
                            append("${model.inputText.length}/${REPORT_MAX_INPUT_CONTENT_SIZE}")
                        } else {
                            withStyle(
                                SpanStyle(
                                    color = redDotColor
                                )
                            ) {
                                append(model.inputText.length.toString())
                            }
                            append("/${REPORT_MAX_INPUT_CONTENT_SIZE}")
                        }
                    }
                )
                // Keyboard visibility is stored in model.keyboardShowOut, which the bottom button
                // also reads. Each text change updates inputText and re-runs validReportEnable.
                InputTextField(
                    onKeyboardShowOut = {
                        model.keyboardShowOut = it
                        // Keep the input field visible above the keyboard
                        if (it) {
                            // Only the keyboard appearing triggers a scroll; when it hides, the
                            // scroll position stays where it is.
                            coroutineScope.launch(Dispatchers.Default) {
                                scrollState.animateScrollTo(
                                    value = scrollState.maxValue
                                )
                            }
                        }
                    },
                    onTextChange = {
                        model.inputText = it
                        model.validReportEnable()
                    },
                    initText = model.inputText,
                    hint = stringResource(Res.string.report_description_input_hint),
                    overflowSize = REPORT_MAX_INPUT_CONTENT_SIZE,
                    overflowToast = stringResource(Res.string.report_overflow_toast)
                )
            }

            // The button is enabled only while model.hasCheckedIn is true, and it receives the
            // stored keyboard flag.
            BottomLongButton(
                enabled = model.hasCheckedIn,
                isKeyboardShow = model.keyboardShowOut,
                text = stringResource(Res.string.report_name)
            ) {
                // On false the callback does nothing. On true it logs report_success with source
                // and reason, shows a toast and pops with result true under the ROUTE string.
                model.submitReport {
                    if (it) {
                        onEvent("report_success", "举报成功", baseEventParams {
                            this["source"] = title
                            this["reason"] = model.mReason
                        })
                        toast(Res.string.report_submit_success)
                        popWithResult(
                            "msgReportDetailPage",
                            result = true
                        )
                    }
                }
            }
            // While isLoading is true the panel covers the form; the panel's callback sets
            // isLoading to false.
            if (model.isLoading) {
                LoadingPanel {
                    model.isLoading = false
                }
            }
        }
    }
}

/**
 * Picture cap passed to SelectPics and shown as the denominator of the picture counter.
 */
const val REPORT_MAX_PICTURES_SIZE = 8
/**
 * Description length at which the counter turns red, also passed to InputTextField as
 * overflowSize.
 */
const val REPORT_MAX_INPUT_CONTENT_SIZE = 100
/**
 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
 */
const val THREE_DAY_DURATION = 3 * 24 * 60 * 60 * 1000L
