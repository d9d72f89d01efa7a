package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifypost_audit_feed
import and.composeapp.generated.resources.me_verifypost_audit_story
import and.composeapp.generated.resources.me_verifypost_audit_video_feed
import and.composeapp.generated.resources.me_verifypost_del_feed
import and.composeapp.generated.resources.me_verifypost_del_success
import and.composeapp.generated.resources.me_verifypost_no_admin_permission
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.community.widget.isAdminDeleteFeed
import business.community.widget.showAdminDeleteFeedDialog
import business.model.bean.Photo
import library.audioplayer.MediaPlayerController
import library.widget.darkTextColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

private fun VerifyPostPage.Model.readPageIndex(state: MutableState<Int>): Int = state.value

private fun VerifyPostPage.Model.writePageIndex(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun VerifyPostPage.Model.readPagePair(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value

private fun VerifyPostPage.Model.advancePageAndClear(
    list: SnapshotStateList<StoryTag>,
    state: MutableState<Int>,
) {
    // Moving to the next page also empties the selected tags, so no tags carry over from the
    // previous item.
    writePageIndex(state, readPageIndex(state) + 1)
    list.clear()
}

private fun VerifyPostPage.Model.readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun VerifyPostPage.Model.writeFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun VerifyPostPage.Model.onOptionAction(
    inType: Int,
    inPhotos: List<Photo>,
    inSelectedTags: SnapshotStateList<StoryTag>,
    inScrollForward: () -> Unit,
    postSelectStatus: MutableState<Boolean>,
) {
    if (inType == 2) {
        // 只有管理员才可以下架
        if (isAdminDeleteFeed()) {
            // Deletion only commits after a reason is picked in the dialog, and the chosen reason
            // is passed through to commit.
            showAdminDeleteFeedDialog(inPhotos, Res.string.me_verifypost_del_feed) { inStringResource ->
                onDeleteReasonSelected(inType, inSelectedTags, inScrollForward, inStringResource)
            }
        } else {
            toast(Res.string.me_verifypost_no_admin_permission)
        }
    } else {
        if (readFlag(postSelectStatus)) {
            return
        }
        // Set the busy flag before committing so a second tap is ignored until the commit callback
        // clears it again.
        writeFlag(postSelectStatus, true)
        commit(
            this,
            3,
            inType,
            inSelectedTags,
            null,
        ) {
            // Scroll forward before clearing the flag, so the next item is shown before another
            // action is accepted.
            inScrollForward()
            writeFlag(postSelectStatus, false)
        }
    }
}

private fun VerifyPostPage.Model.onDeleteReasonSelected(
    inType: Int,
    inSelectedTags: SnapshotStateList<StoryTag>,
    inScrollForward: () -> Unit,
    inStringResource: StringResource,
) {
    // Unlike the other actions, this commit is not guarded by the busy flag.
    commit(
        this,
        3,
        inType,
        inSelectedTags,
        inStringResource,
    ) {
        toast(Res.string.me_verifypost_del_success)
        inScrollForward()
    }
}

private fun VerifyPostPage.Model.onStopAction(
    inType: Int,
    inSelectedTags: SnapshotStateList<StoryTag>,
    postSelectStatus: MutableState<Boolean>,
    inScrollForward: () -> Unit,
) {
    if (readFlag(postSelectStatus)) {
        return
    }
    writeFlag(postSelectStatus, true)
    // Stop playback before committing so audio from the current item does not keep playing after
    // scrolling to the next one.
    MediaPlayerController.instance().stop()
    commit(
        this,
        2,
        inType,
        inSelectedTags,
        null,
    ) {
        inScrollForward()
        writeFlag(postSelectStatus, false)
    }
}

private fun VerifyPostPage.Model.getPhotosForType(pageType: Int): List<Photo> =
    when (pageType) {
        1 -> {
            // Audit Story
            val pictures = verifyStoryBean?.story?.videos
            // A story with videos shows its videos; otherwise it falls back to its pictures. A
            // missing story gives an empty list.
            if (pictures.isNullOrEmpty()) {
                verifyStoryBean?.story?.pictures ?: emptyList()
            } else {
                verifyStoryBean?.story?.videos ?: emptyList()
            }
        }

        2 -> {
            // Audit Video
            val video = verifyPostBean?.feed?.video
            // The feed's single video is wrapped in a one-item list so every type returns a list.
            if (video != null) {
                listOf(video)
            } else {
                verifyStoryBean?.story?.pictures ?: emptyList()
            }
        }

        else -> {
            // Audit Feed
            val feedImages = verifyPostBean?.feed?.images ?: emptyList()
            feedImages
        }
    }

@Composable
private fun VerifyPostPage.Model.getContentForType(pageType: Int): Any? =
    when (pageType) {
        1 -> verifyStoryBean?.story
        else -> verifyPostBean?.feed
    }

private fun VerifyPostPage.Model.hasItemsForType(pageType: Int): Boolean =
    when (pageType) {
        // A missing bean or missing items counts as having no items.
        1 -> verifyStoryBean?.items?.isNotEmpty() == true
        2 -> verifyPostBean?.items?.isNotEmpty() == true
        else -> verifyPostBean?.items?.isNotEmpty() == true
    }

@Composable
private fun HeaderTitle(
    boxScope: BoxScope,
    inPageType: Int,
) {
    boxScope.run {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any page type other than 1 or 2 uses the feed title, matching the feed fallback used
            // elsewhere.
            val title =
                when (inPageType) {
                    1 -> stringResource(Res.string.me_verifypost_audit_story)
                    2 -> stringResource(Res.string.me_verifypost_audit_video_feed)
                    else -> stringResource(Res.string.me_verifypost_audit_feed)
                }
            Text(
                text = title,
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            OnlineIndicator()
        }
    }
}
