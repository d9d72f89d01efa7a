package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mood_calendar_bg
import and.composeapp.generated.resources.unread
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.widget.BottomInputPanel
import business.find.bean.DiaryBean
import business.model.bean.Time
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntSafe
import library.polymer.Polymer
import library.widget.RoundedDashedLine
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.popWithResult
import platform.util.currentTimeMillis
import platform.util.log

class DiaryListPage(val id: String): RouteScreen() {

    companion object{
        const val ROUTE = "DiaryListPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // comment returned after sending, waiting to be inserted into its diary item
        var commentTarget by rememberSaveableMutableStateOf<DiaryComment?>(null, JsonSaver())
        // id of the diary being commented on
        var replyDiaryId by rememberSaveableMutableStateOf<String?>(null)
        // viewModel keeps one Model across recompositions, so list, player and panel state
        // survive.
        val model = viewModel{
            Model()
        }

        // Returning true consumes the back press. Both this path and onBack hand
        // model.diaryDeleted to the previous screen.
        RegisterBackPressed(){
            popWithResult(DiaryListPage.ROUTE, model.diaryDeleted)
            true
        }

        Box(modifier = Modifier.fillMaxSize()){
            ResImage(Res.drawable.mood_calendar_bg, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Scaffold(
                title = "全部日记",
                contentColor = Color.Transparent,
                backgroundColor = Color.Transparent,
                onBack = {
                    popWithResult(DiaryListPage.ROUTE, model.diaryDeleted)
                },
                content = {

                    Polymer(
                        modifier = Modifier.fillMaxSize(),
                        items = model.polymerItems,
                        state = model.polymerState,
                        onLoad = { _, _ ->
                            log(DiaryListPage.ROUTE, "id = $id")
                        },
                        register = {
                            register<DiaryBean>(){ diary->
                                val commentList = rememberSaveableMutableStateListOf(diary.comments ?: emptyList())
                                // The count is tracked apart from commentList, so it starts from
                                // comment_count rather than from the number of loaded comments.
                                var commentCount by rememberSaveableMutableStateOf(diary.comment_count)
                                // put the comment just sent for this diary at the top of its list
                                val comment = commentTarget
                                // commentTarget is shared by every item, but only the item whose
                                // id matches replyDiaryId consumes it. Clearing it at the end
                                // makes the insert happen once, not on every recomposition.
                                if (comment != null && replyDiaryId == diary.id) {
                                    // The sent comment is stamped with the current account, and
                                    // with the current time as both of its time values.
                                    comment.account = AccountManager.account
                                    val now = currentTimeMillis()
                                    comment.time = Time(now, now)
                                    // The comment also goes into diary.comments, so the reset and
                                    // expand handlers below, which rebuild commentList from
                                    // diary.comments, keep it.
                                    diary.comments?.add(0, comment)
                                    commentList.add(0, comment)
                                    commentCount += 1
                                    commentTarget = null
                                }
                                var commentCursor by rememberSaveableMutableStateOf("")
                                var hasMoreComments by rememberSaveableMutableStateOf(true)

                                Box(modifier = Modifier.fillMaxWidth()) {
                                    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                                        Box(
                                            Modifier.padding(bottom = 5.dp).fillMaxWidth().height(2.dp)
                                                .background(Color(0xFFFFE2BE))
                                        )
                                        RoundedDashedLine(Color(0xFFFFE2BE), 2.dp)
                                        Column(
                                            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)
                                                .padding(bottom = 20.dp)
                                        ) {
                                            //标题
                                            DiaryHeader(splitYearMonthDay(diary.date.toIntSafe()), diary)
                                            DiaryTextContent(diary)
                                            DiaryImage(diary)
                                            // The item counts as playing when playIndex equals its
                                            // position in polymerItems. A value of -1 means
                                            // nothing is playing.
                                            DiaryAudio(diary, model.playIndex == model.polymerItems.indexOf(diary)) {
                                                // Tapping the playing item stops it. Tapping any
                                                // other item prepares that item's voice_url, or ""
                                                // when it has no content, and moves playIndex to it.
                                                if (model.playIndex == model.polymerItems.indexOf(diary)) {
                                                    model.player.stop()
                                                    model.playIndex = -1
                                                } else {
                                                    model.player.prepare(diary.content?.voice_url ?: "")
                                                    model.playIndex = model.polymerItems.indexOf(diary)
                                                }
                                            }
                                            DiaryUserInfoRow(diary, id, {
                                                replyDiaryId = diary.id
                                                // onSend reads replyDiaryId and does nothing while
                                                // it is null, so the target diary is recorded here
                                                // before panelAction changes.
                                                model.panelAction = 2
                                            }, {
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    model.deleteDiary(diary)
                                                }
                                            })
                                            DiaryCommentsSection(commentList, commentCount, { deleteComment ->
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    // The comment is removed from both the shown list
                                                    // and diary.comments, so a later rebuild does not
                                                    // bring it back.
                                                    commentList.remove(deleteComment)
                                                    diary.comments?.remove(deleteComment)
                                                    commentCount -= 1
                                                }
                                            }, diary, hasMoreComments, {
                                                // Expanding shows every comment held in
                                                // diary.comments and turns off the "more" state.
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    commentList.clear()
                                                    commentList.addAll(diary.comments ?: emptyList())
                                                    hasMoreComments = false
                                                }
                                            }, {
                                                // Collapsing resets the cursor and the "more" flag,
                                                // and rebuilds the list from diary.comments.
                                                commentCursor = ""
                                                hasMoreComments = true
                                                commentList.clear()
                                                commentList.addAll(diary.comments ?: emptyList())
                                            })
                                        }
                                        RoundedDashedLine(Color(0xFFFFE2BE), 2.dp)
                                        Box(
                                            Modifier.padding(top = 5.dp).fillMaxWidth().height(2.dp)
                                                .background(Color(0xFFFFE2BE))
                                        )
                                    }
                                    // The unread badge appears only on other users' diaries that
                                    // are not yet read.
                                    if (diary.account_id != AccountManager.accountId && !diary.is_read) {
                                        ResImage(Res.drawable.unread, Modifier.padding(top = 20.dp).size(53.dp, 24.dp))
                                    }
                                }
                            }
                        }
                    )

                    OnFirstLaunch {
                        // Diaries load once when the page first appears, not on every
                        // recomposition.
                        model.loadDiary()
                    }
                }
            )

            BottomInputPanel(
                model.panelAction,
                false,
                onAction = { action, input, isMargin->
                    model.panelAction = 0
                    log("FeedBigPicPage", "action = $action, input = $input")
                    model.textinputContent = model.textinputContent.copy(
                        text = input,
                        selection = TextRange(input.length),
                    )
                },
                onSend = { input ->
                    replyDiaryId?.also{ diaryId ->
                        model.viewModelScope.launch(Dispatchers.IO){
                            // The result is set from the IO coroutine. The matching item picks it
                            // up on its next composition.
                            commentTarget = model.sendComment(diaryId, input)
                        }
                    }

                }
            )
        }
    }
}
