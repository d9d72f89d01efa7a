package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.discuss_together
import and.composeapp.generated.resources.reply
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.community.feedpic.FeedBigPicPage
import business.community.model.FeedComment
import business.emoji.DrawableEmojiPanel
import business.emoji.EmojiCollectionPanel
import business.emoji.model.bean.DrawableEmoji
import business.gift.showMemberSendGiftDialog
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.orFalse
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.popWithResult

/**
 * 自定义评论项
 */
@Composable
private fun FeedCommentItem(
    model: FeedDetailPage2ViewModel,
    suoding: List<String>,
    bottomPanelLayoutState: BottomPanelLayoutState,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    focusRequester: FocusRequester,
    FeedComment: FeedComment
) {
    // 发表评论
    val onPublishComment = {
        focusRequester.requestFocus()
        bottomPanelLayoutState.showIme()
    }
    // 回复评论
    val onCommentReply = { feedComment: FeedComment ->
        // 设置回复的目标评论
        onCommentClick(model, scope, sheetState, feedComment)
    }
    FeedCommentContent(feedComment = FeedComment, model, false, true, suoding, onPublishComment, onCommentReply)
}

/**
 * 单击评论项
 */
private fun onCommentClick(
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    clickComment: FeedComment
) {
    // 设置回复的目标评论
    model.targetComment = clickComment
    scope.launch {
        replyToComment(sheetState, model)
    }
}

private fun launchFeedSheet(
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState
) {
    scope.launch {
        showFeedSheet(sheetState)
    }
}

/**
 * 输入区域
 */
@Composable
private fun FeedDetailInputArea(
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    imeController: SoftwareKeyboardController?,
    suoding: List<String>
) {
    // 获取目标评论的用户名
    val targetName =
        model.targetComment?.account?.let { account ->
            account.showName ?: account.name
        }
    // 根据目标评论的用户名设置输入框的提示文字
    val hint = if (!targetName.isNullOrEmpty()) {
        // The display name falls back to the account name when it is null. An empty result uses
        // the generic hint instead.
        stringResource(Res.string.reply) + targetName + "："
    } else {
        stringResource(Res.string.discuss_together)
    }
    // 评论表单是否可见
    val isBottomSheetVisible = bottomPanelLayoutState.isKeyboardVisible || model.showEmoji
    // 表情点击
    val onEmojiClick = {
        handleEmojiToggle(
            bottomPanelLayoutState, focusRequester, imeController, model
        )
    }
    val onGiftClick = {
        showGiftDialog(model, suoding)
    }
    // 评论提交
    FeedDetailInputPanel(
        inputHint = hint,
        model = model,
        focusRequester = focusRequester,
        isBottomSheetVisible = isBottomSheetVisible,
        onEmojiButtonClick = onEmojiClick,
        onGiftButtonClick = onGiftClick,
        onContentChange = { }
    ) { content ->
        handleEmojiCleanup(model, content)
        // The emoji map is cleaned before this call, so only emojis still present in the content
        // are submitted.
        model.commitComment(
            content, model.targetComment, model.isBottomSheetOut, model.emojiMap
        ) {
            // Success steps run only inside the commit callback, never when the commit fails.
            eventCommit(model)
            handleCommentSuccess(model, bottomPanelLayoutState, imeController)
            // The map is cleared only after a successful commit, so a failed send keeps its emoji
            // entries for a retry.
            model.emojiMap.clear()
        }
    }
}

/**
 * 处理大图页
 */
private fun handleBigPicNavigation(
    model: FeedDetailPage2ViewModel, showBigPicIndex: Int
) {
    // Nothing happens for an empty feed id or the id "0".
    if (model.feedId.isNotEmpty() && model.feedId != "0") {
        // When this page was opened from the big picture page, the feed is returned to it instead
        // of pushing another big picture page.
        if (model.fromFeedBigPic) {
            // 返回结果
            popWithResult("feedDetailPage", model.feed)
        } else if (model.feed.video?.url.isNullOrEmpty()) {
            navigate(
                FeedBigPicPage(
                    model.feed,
                    showBigPicIndex,
                    "feedDetailPage",
                    scene = model.scene
                )
            )
        }
    }
}
/**
 * 处理表情按钮点击
 */
private fun handleEmojiToggle(
    bottomPanelLayoutState: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    imeController: SoftwareKeyboardController?,
    model: FeedDetailPage2ViewModel
) {
    // The order of checks matters: a showing keyboard is handled first, before the current panel
    // name is checked.
    when {
        // 键盘正在显示，显示表情

        bottomPanelLayoutState.isImeShowing -> {
            // 输入法面板打开时的处理逻辑
            imeController?.hide()
            // 显示表情
            bottomPanelLayoutState.showPanel("emoji")
            // This flag keeps the input area counted as visible while the keyboard hides and the
            // emoji panel takes its place.
            model.showEmoji = true
        }
        // 表情面板正在显示，显示键盘
        bottomPanelLayoutState.currentPanelName == "emoji" -> {
            focusRequester.requestFocus()
            bottomPanelLayoutState.showIme()
            model.showEmoji = false
        }
        // 表情面板没有显示，显示表情
        else -> {
            bottomPanelLayoutState.togglePanel("emoji")
            // The flag is read back from the panel state because toggling may close the panel
            // instead of opening it.
            model.showEmoji = bottomPanelLayoutState.isPanelShowing
        }
    }
}

/**
 * 显示礼物弹窗
 */
private fun showGiftDialog(model: FeedDetailPage2ViewModel, sources: List<String>) {
    showMemberSendGiftDialog(
        sendTo = model.feed.account,
        form = AccountManager.account,
        closeAction = null,
        from = 5,
        feedId = model.feed.id,
        suodingsource = sources,
        close = false,
        showtanhao = true,
        fanssource = null
    ) {
        showRechargeCoinBottomDialog(it, "送礼弹窗")
    }
}

/**
 * 处理表情清理逻辑
 */
private fun handleEmojiCleanup(model: FeedDetailPage2ViewModel, content: String) {
    if (model.emojiMap.isNotEmpty()) {
        val iterator = model.emojiMap.entries.iterator()
        while (iterator.hasNext()) {
            // Drops every emoji entry whose key no longer appears in the text being sent. Removing
            // through the iterator avoids modifying the map during the loop. For example, keys
            // "[a]" and "[b]" with content "hi [a]" leave only "[a]".
            if (!content.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
    }
}

/**
 * 处理评论成功后的状态重置
 */
private fun handleCommentSuccess(
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?
) {
    // While the bottom sheet is out, the reply target is kept so later replies still go to the
    // same comment.
    if (!model.isBottomSheetOut) {
        model.targetComment = null
    }
    bottomPanelLayoutState.hidePanel()
    imeController?.hide()
}


/**
 * 表情面板
 */
@Composable
private fun FeedDetailEmojiPanel(
    panelName: String,
    imeHeight: Dp,
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState
) {
    // 显示表情面板
     if (panelName == "emoji") {
         // A null vip card counts as not VIP, which shows the plain drawable emoji panel.
         if (AccountManager.profile.vipCard?.validVip().orFalse()) {
             EmojiCollectionPanel(
                 state = bottomPanelLayoutState,
                 onEmojiClick = { emoji ->
                     handleEmojiInsert(emoji, model)
                 },
                 onInputClick = { },
                 onDeleteClick = {
                     model.textInputContent =
                         EmojiManager.deleteEmoji(model.textInputContent)
                 },
                 showTabs = true,
                 showTabTitle = true
             )
         } else {
                 // 表情面板
              DrawableEmojiPanel(
                  onEmojiClick = { drawableEmoji: DrawableEmoji ->
                      model.textInputContent =
                          EmojiManager.insertEmoji(
                              model.textInputContent, drawableEmoji.text
                          )
                      model.enableSendBtn =
                          model.textInputContent.text.isNotEmpty()
                  },
                  onDeleteClick = {
                      model.textInputContent =
                          EmojiManager.deleteEmoji(model.textInputContent)
                  },
                  modifier = Modifier.fillMaxWidth()
                      .height(imeHeight)
             )
         }
      }

}
