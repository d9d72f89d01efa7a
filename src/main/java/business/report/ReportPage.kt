/*
 * Shows a report screen whose heading and hint are chosen from whichever target ids are non-empty,
 * with the reasons from ReportModel listed as tappable rows. ReportPage receives the ids as route
 * arguments, builds the ReportModel with isHeartMeet and hands everything to ReportPageContent.
 * Tapping a row opens MsgReportDetailPage with every id plus that row's label and secondary text.
 * When the detail page sends back true under "msgReportDetailPage", this page pops itself with
 * true under "reportPage". ReportCheckItem draws one row and serves both as a navigation row and
 * as a checkable row.
 */
package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import and.composeapp.generated.resources.report_type_answer
import and.composeapp.generated.resources.report_type_chat
import and.composeapp.generated.resources.report_type_family
import and.composeapp.generated.resources.report_type_family_hint
import and.composeapp.generated.resources.report_type_feed
import and.composeapp.generated.resources.report_type_feed_comment
import and.composeapp.generated.resources.report_type_group
import and.composeapp.generated.resources.report_type_group_hint
import and.composeapp.generated.resources.report_type_letter
import and.composeapp.generated.resources.report_type_meet_comment
import and.composeapp.generated.resources.report_type_meet_person
import and.composeapp.generated.resources.report_type_music
import and.composeapp.generated.resources.report_type_music_hint
import and.composeapp.generated.resources.report_type_person_page
import and.composeapp.generated.resources.report_type_question
import and.composeapp.generated.resources.report_type_story
import and.composeapp.generated.resources.report_type_story_comment
import and.composeapp.generated.resources.report_type_user_hint
import and.composeapp.generated.resources.report_type_voice_room
import and.composeapp.generated.resources.report_type_voice_room_hint
import and.composeapp.generated.resources.report_type_voice_room_user
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.CommonTitle
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.OnNavigationResult


/**
 * An empty string, or 0 for the time, means that id was not supplied. The combination of supplied
 * ids decides which title, hint and detail request the page produces.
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

    /**
     * The same literal appears as the key in popWithResult inside ReportPageContent.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // A factory is needed because ReportModel takes a constructor argument. viewModel returns
        // the existing instance for the owner on later recompositions, so isHeartMeet only takes
        // effect when the instance is first created.
        val viewModel = viewModel<ReportModel>(factory = viewModelFactory {
            initializer {
                ReportModel(isHeartMeet)
            }
        })

        // The arguments are positional, and questionId, answerId and letterId come before feedId
        // here, unlike the constructor. This order must stay in step with ReportPageContent's
        // parameter list.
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

@Composable
fun ReportPageContent(
    model: ReportModel,
    targetAccountId: String,
    questionId: String,
    answerId: String,
    letterId: String,
    feedId: String,
    commentId: String,
    conversationId: String,
    chatRecordMinCreateTime: Long,
    musicId: String,
    isHeartMeet: Boolean,
    workStoryId: String,
    workStoryCommentId: String,
    teamId: String,
    roomId: String,
    familyId: String = "",
) {
    setStatusAndNavigationBar(false)
    // Both texts start empty and are filled by the effect below, because getString suspends. The
    // first frames therefore show blank heading and hint.
    val title = remember { mutableStateOf("") }
    val subtitle = remember { mutableStateOf("") }
    // Pick the page title and hint from the kind of content being reported
    LaunchedEffect(
        musicId,
        conversationId,
        targetAccountId,
        questionId,
        answerId,
        letterId,
        feedId,
        commentId,
        familyId
    ) {
        // The first matching branch wins, so the order sets priority. If familyId and roomId are
        // both set, the family title is used. The effect only restarts when one of its listed keys
        // changes; roomId, workStoryId, workStoryCommentId, teamId and isHeartMeet are not among
        // them.
        title.value = when {
            familyId.isNotEmpty() -> getString(Res.string.report_type_family)
            // For example, roomId "r1" with targetAccountId "u1" reports a user in the room, while
            // "r1" alone reports the room itself.
            roomId.isNotEmpty() && targetAccountId.isNotEmpty() -> getString(Res.string.report_type_voice_room_user)
            roomId.isNotEmpty() && targetAccountId.isEmpty() -> getString(Res.string.report_type_voice_room)
            // workStoryCommentId only matters when workStoryId is set; both together select the
            // story comment title.
            workStoryId.isNotEmpty() && workStoryCommentId.isEmpty() -> getString(Res.string.report_type_story)
            workStoryId.isNotEmpty() && workStoryCommentId.isNotEmpty() -> getString(Res.string.report_type_story_comment)
            musicId.isNotEmpty() -> getString(Res.string.report_type_music)
            // The group check runs before the chat check, so a conversation with both teamId and
            // targetAccountId is titled as a group.
            conversationId.isNotEmpty() && teamId.isNotEmpty() -> getString(Res.string.report_type_group)
            conversationId.isNotEmpty() && targetAccountId.isNotEmpty() -> getString(Res.string.report_type_chat)
            letterId.isNotEmpty() && targetAccountId.isNotEmpty() -> getString(Res.string.report_type_letter)
            // Questions, answers and letters get a title only when targetAccountId is also
            // present. Otherwise they fall through toward the else branch.
            questionId.isNotEmpty() && answerId.isEmpty() && targetAccountId.isNotEmpty() -> getString(
                Res.string.report_type_question
            )

            questionId.isNotEmpty() && answerId.isNotEmpty() && targetAccountId.isNotEmpty() -> getString(
                Res.string.report_type_answer
            )

            // A feed item or feed comment requires both feedId and targetAccountId, and commentId
            // separates the two cases.
            feedId.isNotEmpty() && commentId.isEmpty() && targetAccountId.isNotEmpty() -> getString(
                Res.string.report_type_feed
            )

            feedId.isNotEmpty() && commentId.isNotEmpty() && targetAccountId.isNotEmpty() -> getString(
                Res.string.report_type_feed_comment
            )

            // A commentId without a feedId is treated as a meet comment.
            targetAccountId.isNotEmpty() && feedId.isEmpty() && commentId.isNotEmpty() -> getString(
                Res.string.report_type_meet_comment
            )

            // When only the account id is set, isHeartMeet chooses between the meet-person title
            // and the personal-page title.
            targetAccountId.isNotEmpty() && feedId.isEmpty() && commentId.isEmpty() -> if (isHeartMeet) {
                getString(Res.string.report_type_meet_person)
            } else {
                getString(Res.string.report_type_person_page)
            }

            else -> ""
        }
        // The hint is picked separately from the title. Any case not matched here gets the user
        // hint, including an empty title. For example, roomId with targetAccountId yields the
        // voice-room-user title with the user hint.
        subtitle.value = if (familyId.isNotEmpty()) {
            getString(Res.string.report_type_family_hint)
        } else {
            when {
                musicId.isNotEmpty() -> getString(Res.string.report_type_music_hint)
                teamId.isNotEmpty() -> getString(Res.string.report_type_group_hint)
                roomId.isNotEmpty() && targetAccountId.isEmpty() -> getString(Res.string.report_type_voice_room_hint)
                else -> getString(Res.string.report_type_user_hint)
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar is given an empty title and a no-op action. The heading is drawn by the Text
            // below instead.
            CommonTitle(title = "") {}
            Box(
                modifier = Modifier.padding(start = 15.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title.value,
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Box(
                modifier = Modifier.padding(start = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = subtitle.value,
                    color = middleTextColor,
                    fontSize = 14.sp
                )
            }
            HeightSpace(9.dp)
            val listState = rememberLazyListState()
            // Close this page as well once the detail page reports success
            OnNavigationResult<Boolean>("msgReportDetailPage") { isDetailSuccess ->
                if (isDetailSuccess) {
                    // This forwards the success upward with true, keyed by this page's route
                    // string.
                    popWithResult("reportPage", true)
                }
            }
            // weight(1f) makes the list take the height left in the Column below the heading, hint
            // and spacer.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are addressed by index, so each one reads model.reportList at that
                // position.
                items(model.reportList.size) { index ->
                    val item = model.reportList[index]
                    // With enableCheck false, the row shows an arrow and the Boolean passed to
                    // action is ignored; a tap always navigates. The lambda is rebuilt when any
                    // id, the model or the index changes. title is read through its state at click
                    // time, so the current heading is sent even though it is not a remember key.
                    ReportCheckItem(
                        info = item,
                        checkStats = item.third.second,
                        enableCheck = false,
                        action = remember(
                            conversationId,
                            chatRecordMinCreateTime,
                            targetAccountId,
                            questionId,
                            answerId,
                            letterId,
                            feedId,
                            commentId,
                            musicId,
                            workStoryId,
                            workStoryCommentId,
                            teamId,
                            roomId,
                            familyId,
                            model,
                            index
                        ) {
                            {
                                // click to detail
                                navigate(
                                    MsgReportDetailPage(
                                        title.value,
                                        conversationId,
                                        chatRecordMinCreateTime,
                                        targetAccountId,
                                        questionId,
                                        answerId,
                                        letterId,
                                        feedId,
                                        commentId,
                                        musicId,
                                        workStoryId,
                                        workStoryCommentId,
                                        teamId,
                                        roomId,
                                        familyId,
                                        model.reportList[index].second,
                                        model.reportList[index].third.first
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }
    // LaunchedEffect(null) runs once when this content enters composition and is cancelled when it
    // leaves. Its position after the layout does not delay the first frame.
    LaunchedEffect(null) {
        model.resetReportList()
    }
}

/**
 * info holds the icon, the label and a pair of secondary text and checked flag. The checked state
 * is also passed separately as checkStats, and that argument is what the row uses.
 */
@Composable
fun ReportCheckItem(
    info: Triple<DrawableResource, String, Pair<String, Boolean>>,
    checkStats: Boolean,
    enableCheck: Boolean,
    action: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier.height(52.dp).fillMaxWidth()
            .noIndicationClickable(onClick = remember(checkStats, action) { {
                action(!checkStats)
            } }),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp).fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = info.first,
                modifier = Modifier.size(24.dp)
            )
            WidthSpace(8.dp)
            val string = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = darkTextColor,
                        fontSize = 16.sp
                    )
                ) {
                    append(info.second)
                }
                // The secondary text goes on its own line in a smaller, lighter style, and only
                // when it is non-empty. Otherwise the row holds the label alone.
                if (info.third.first.isNotEmpty()) {
                    withStyle(
                        style = SpanStyle(
                            color = lightTextColor,
                            fontSize = 14.sp
                        )
                    ) {
                        append("\n" + info.third.first)
                    }
                }
            }
            // weight(1f) gives the text the width left between the leading icon and the trailing
            // spacer and icon. Overflow there is cut with an ellipsis.
            Text(
                text = string,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis
            )
            WidthSpace(24.dp)
            // In navigation mode a 16dp arrow is drawn. In check mode a 20dp icon reflects
            // checkStats.
            if (!enableCheck) {
                ResImage(
                    res = Res.drawable.arrow_right,
                    modifier = Modifier.size(16.dp)
                )
            } else {
                ResImage(
                    res = if (!checkStats) {
                        Res.drawable.ic_open_music_dialog_uncheck
                    } else {
                        Res.drawable.ic_report_checked
                    },
                    modifier = Modifier.size(20.dp)
                )
            }
        }
        // The 1dp line is aligned to the bottom of the 52dp box and acts as the row divider.
        Spacer(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(1.dp)
            .background(
                color = ColorA(0xE9E9E9)
            ))
    }
}

/**
 * With every id empty, the title resolves to the else branch's empty string and the hint to the
 * user hint.
 */
@Preview
@Composable
fun PreviewReportPageContent() {
    ReportPageContent(
        model = ReportModel(false),
        targetAccountId = "",
        questionId = "",
        answerId = "",
        letterId = "",
        feedId = "",
        commentId = "",
        conversationId = "",
        chatRecordMinCreateTime = 0L,
        musicId = "",
        isHeartMeet = false,
        workStoryId = "",
        workStoryCommentId = "",
        teamId = "",
        roomId = "",
        familyId = ""
    )
}
