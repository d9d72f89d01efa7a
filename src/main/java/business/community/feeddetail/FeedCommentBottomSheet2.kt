/*
 * Builds the reply sheet for one comment on a feed detail page, as a full-width column whose
 * height comes from the screen height minus the status bar and a fixed per-platform allowance. A
 * Polymer list inside it pages the replies of model.targetComment through
 * CommunityApi.commentListUnsafe and turns each page into items with model.commentAccountMap. The
 * list shows a sticky header with the reply count, one FeedCommentContent row per FeedComment, and
 * a closing footer. State is shared through the view model: a refresh resets detailCommentNumber,
 * which the header then reads, and each row can hide the enclosing sheet.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_reply
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedComment
import business.community.model.FeedCommentData
import business.model.api.CommunityApi
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.toArrayList
import library.polymer.Polymer
import library.request.Result
import library.widget.darkTextColor
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.platform
import platform.util.screenSize

// 评论弹框 2
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedCommentBottomSheet2(
    //用来接收帖子详情数据
    model: FeedDetailPage2ViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    showOutKeyboard: () -> Unit
) {
    LogCompositions("FeedCommentBottomSheet2")
    val scope = rememberCoroutineScope()
    // Status bar inset in pixels, taken with the current density so it can be subtracted from the
    // screen height below.
    val top = WindowInsets.statusBars.getTop(LocalDensity.current)
	// The pixel difference is divided by density to get dp, then 130 dp is removed on iOS or 102
	// elsewhere; e.g. height 2400, top 96 and density 3 give 2304 / 3 - 102 = 666 dp off iOS.
	Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(((screenSize.height - top) / LocalDensity.current.density - if (platform.os == "iOS") 130 else 102).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //顶部评论总个数,需要随着评论的刷新而刷新
        Box(Modifier.fillMaxWidth()) {
            //评论区展示
            Polymer(
                items = model.secondPolymerItems,
                modifier = Modifier.fillMaxSize(),
                polymerState = model.secondPolymerState,
                onRequest = remember(model) {
                    { _, pageToken ->
                        if (pageToken.isNullOrEmpty()) {
                            //刷新时，需要更新评论总个数
                            model.detailCommentNumber = model.targetComment?.childrenCount?:0
                        }
                        // An empty or null pageToken marks a refresh and is sent as an empty
                        // string; with no targetComment the comment id is also sent empty.
                        val result = CommunityApi.commentListUnsafe(model.feedId, model.targetComment?.id?:"", pageToken ?: "")
                        // The fetched page is rewritten only on refresh, so the parent comment
                        // appears once at the top and not again on later pages.
                        if (pageToken.isNullOrEmpty()) {
                            //刷新时需要补充一下第一条评论
                            val list = result?.data?.items?.feedComments?.toMutableList() ?: mutableListOf()
                            // Inserting at index 0 puts the target comment ahead of its replies;
                            // when targetComment is null the list holds only the fetched replies.
                            model.targetComment?.let {
                                list.add(0, it)
                            }
                            // Writing the list back into the result lets onRecognize see the
                            // prepended comment; if the request returned null, this safe-call
                            // chain stores nothing.
                            result?.data?.items?.feedComments = list.toArrayList()
                        }
                        // A null response becomes an empty Result with code -1, so Polymer always
                        // receives a Result object.
                        result ?: Result.create(null, -1, "")
                    }
                },
                onRecognize = remember(model) {
                    {
                        (it as? Result<FeedCommentData>)?.data?.transform(model.commentAccountMap)
                    }
                },
                polymeeBuilder = remember(model, showOutKeyboard, scope, bottomSheetState) {
                    {

                        // The fixed key keeps one header across recompositions and page loads, and
                        // its count reads model.detailCommentNumber, which each refresh resets
                        // from targetComment.childrenCount, or 0 when there is none.
                        stickyHeader(
                            key = {
                                "topCommentCount"
                            },
                            content = {
                                Column(
                                    modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Row(
                                        modifier = Modifier,
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = stringResource(Res.string.all_reply),
                                            color = darkTextColor,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.Medium,
                                        )

                                        // The count is shown in brackets after the title, in the
                                        // lighter text colour.
                                        Text(
                                            text = "(${model.detailCommentNumber})",
                                            color = lightTextColor,
                                            fontSize = 17.sp
                                        )

                                    }
                                }
                            }
                        )
                        //评论
                        register(FeedComment::class) { item ->
                            FeedCommentContent(
                                comment = item,
                                model = model,
                                isBottomSheet = true,
                                showOutKeyboard = showOutKeyboard,
                                hiddenBottomSheet = remember(scope, bottomSheetState) {
                                    {
                                        // hide() is a suspend call, so it runs in the
                                        // composition's coroutine scope; the lambda is remembered
                                        // per scope and sheet state so rows do not get a new one
                                        // on every recomposition.
                                        scope.launch {
                                            bottomSheetState.bottomSheetState.hide()
                                        }
                                    }
                                }
                            )
                        }

                        footer {
                            // The end marker is drawn only when the list already holds items, so
                            // an empty list shows no footer.
                            if (model.secondPolymerItems.isNotEmpty()) {
                                CommentEnd()
                            }
                        }
                    }
                }
            )
        }
    }
}
