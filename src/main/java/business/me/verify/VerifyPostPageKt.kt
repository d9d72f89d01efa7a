package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.community.widget.adminDeleteFeedMenu
import business.community.widget.getImageSize
import business.me.ExpandableText
import business.me.model.StoryTag
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.ColumnHorizontal
import library.widget.RowVertical
import library.widget.backgroundColor
import library.widget.image.ResImage
import platform.OnNavigationResult
import platform.navigateBack

@Composable
internal fun VerifyPost(model: VerifyPostPage.Model, totalCount: Int, type: Int) {
    // Seeded from totalCount only once and kept across recomposition and configuration change, so
    // a later totalCount is ignored; each finished commit lowers it by one.
    var auditCount by rememberSaveable { mutableStateOf(totalCount) }
    val photos = getPhotosForType(type, model)
    val photoCount = photos.size
    // Stays 0 to 0 until the first measurement finishes.
    var imgSize by rememberSaveable { mutableStateOf(0 to 0) }
    // Keyed on the content text, so the image size is measured again only when the item changes,
    // not on every recomposition.
    LaunchedEffect(getContentForType(type, model)) {
        imgSize = getImageSize(getPhotosForType(type, model))
    }
    Column(
        Modifier.statusBarsPadding().fillMaxSize().background(backgroundColor).navigationBarsPadding()
    ) {
        Box(Modifier.fillMaxWidth().background(Color.White)) {
            ResImage(
                Res.drawable.navigate_back,
                Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart)
                    .noIndicationClickable(onClick = ::navigateBack)
            )
            HeaderTitle(type)
            HeaderActions(type)
        }
        Box(Modifier.fillMaxSize()) {
            if (hasItemsForType(type, model)) {
                // The bottom padding lets the end of the content scroll clear of the bar pinned
                // over it.
                Column(
                    Modifier.padding(15.dp).fillMaxSize()
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 78.dp)
                ) {
                    AuditCountText(auditCount)
                    // Type 1 reads the story, every other type the feed; a missing bean shows
                    // empty text.
                    val content = if (type == 1) {
                        model.verifyStoryBean?.story?.content ?: ""
                    } else {
                        model.verifyPostBean?.feed?.content ?: ""
                    }
                    ExpandableText(
                        true,
                        Modifier.padding(15.dp),
                        content,
                        4,
                        color = Color(0xFF666666),
                        icon = Res.drawable.ic_text_expand
                    )
                    MediaContent(photos, photoCount, imgSize, model)
                }
                // Bottom action bar pinned over the scrolling content
                ColumnHorizontal(
                    Modifier.fillMaxWidth().align(Alignment.BottomStart)
                        .background(Color.White).padding(horizontal = 7.5.dp)
                ) {
                    val tags = rememberSaveableMutableStateListOf<StoryTag>(emptyList())
                    if (type == 1) {
                        // The tag page's result replaces the selected tags rather than adding to
                        // them.
                        OnNavigationResult<List<StoryTag>>("storyTagPage") { result ->
                            tags.clear()
                            tags.addAll(result)
                        }
                        StoryTagHandling(tags, model)
                    }
                    RowVertical(Modifier.fillMaxWidth()) {
                        // Clearing the tags after every commit keeps one item's tags from carrying
                        // over to the next.
                        val onCommitted: () -> Unit = {
                            auditCount -= 1
                            tags.clear()
                        }
                        // A true result from the report page commits the item with action 3; false
                        // or a dismissed page does nothing.
                        OnNavigationResult<Boolean>("reportPage") { reported ->
                            if (reported) {
                                commit(model, 3, type, tags, null, onCommitted)
                            }
                        }
                        // Type 2 items get no report button.
                        if (type != 2) {
                            ReportButton(model, type)
                        }
                        // Both buttons get this flag so a second commit cannot start while one
                        // runs; only the completion callback clears it.
                        var committing by rememberSaveableMutableStateOf(false)
                        val menu = adminDeleteFeedMenu
                        // Only the reject action (2) passes a menu; approve and report send null.
                        RejectButton(type, committing) {
                            committing = true
                            commit(model, 2, type, tags, menu) {
                                committing = false
                                onCommitted()
                            }
                        }
                        ApproveButton(type, committing) {
                            committing = true
                            commit(model, 1, type, tags, null) {
                                committing = false
                                onCommitted()
                            }
                        }
                    }
                }
            } else {
                EmptyStatePlaceholder()
            }
        }
    }
}
