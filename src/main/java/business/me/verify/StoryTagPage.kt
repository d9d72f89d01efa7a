/*
 * Screen for choosing up to three story tags, starting from a JSON list handed in by the previous
 * page. StoryTagContent keeps one shared selectTags list that is changed from three places: clicks
 * in the tab-driven tag grid, picks from the search-result overlay, and the remove icons on the
 * selected-tag chips. Every add goes through addToTags, which enforces the size cap. A left column
 * of tabs drives which page the right-hand Polymer grid requests. Confirm pops with the current
 * selection under the "storyTagPage" key, and cancel pops without a result.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.ic_search_text_remove
import and.composeapp.generated.resources.me_storytag_add_tag
import and.composeapp.generated.resources.me_storytag_query
import and.composeapp.generated.resources.me_storytag_search_keyword
import and.composeapp.generated.resources.me_storytag_selected_label
import and.composeapp.generated.resources.vip_check
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.StoryTab
import business.me.model.StoryTag
import business.model.api.UserApi
import library.extension.jsonUtil
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.Polymer
import library.polymer.PolymerState
import library.polymer.rememberPolymerState
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult

/**
 * tags is the selection from the previous page, encoded as a JSON list of StoryTag. It may be
 * empty.
 */
class StoryTagPage(val tags: String) : RouteScreen() {
    companion object {
        /**
         * The same text is written out literally as the result key in ConfirmButton, so both must
         * change together.
         */
        const val ROUTE = "storyTagPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        StoryTagContent(tags)
    }
}

@Composable
fun StoryTagContent(tagsParams: String) {

    // While true, a 400dp search-result overlay is drawn over the top of the tab/grid column.
    val isEditing = rememberSaveable { mutableStateOf(false) }
    // Only its changes matter: flipping it restarts the result LaunchedEffect, so a repeated query
    // for the same text still refreshes.
    val isRefresh = rememberSaveable { mutableStateOf(false) }

    val selectTags = rememberSaveableMutableStateListOf<StoryTag>()

    // Restore the tags handed over by the previous page
    OnFirstLaunch {
        // Empty tagsParams gives null, and malformed JSON is printed and gives null. Either way
        // the elvis turns it into an empty list, so selectTags starts empty instead of the screen
        // failing.
        selectTags.addAll(
            try {
                if (tagsParams.isNotEmpty()) {
                    jsonUtil.decodeFromString<List<StoryTag>>(tagsParams)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: listOf()
        )
    }

    Scaffold(title = stringResource(Res.string.me_storytag_add_tag)) {

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor
        )

        // Kept outside the Row so the search overlay's request and its click handler can read and
        // clear the same text.
        val tagName = rememberSaveable { mutableStateOf("") }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                    .weight(1F)
                    .background(backgroundColor, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                SearchIcon()

                SearchInputField(tagName.value) {
                    tagName.value = it
                }

                // The clear button only exists while there is text. Clearing also closes the
                // overlay, because results for the old text are no longer wanted.
                if (tagName.value.isNotEmpty()) {
                    ClearSearchButton {
                        tagName.value = ""
                        isEditing.value = false
                    }
                }
            }

            QueryButton {
                // An empty query does nothing. For example, typing "cat" and tapping twice keeps
                // isEditing true but flips isRefresh false→true→false, refreshing the results each
                // time.
                if (tagName.value.isNotEmpty()) {
                    isEditing.value = true
                    isRefresh.value = !isRefresh.value
                }
            }
        }

        val tabs = rememberSaveableMutableStateListOf<StoryTab>()
        // Index into tabs. It starts at 0, and being saveable, the chosen tab survives recreation.
        val (selectTab, setSelectTab) = rememberSaveable { mutableStateOf(0) }
        // One state shared by the grid in TabsAndTagGrid, the first-launch tab load and the
        // per-tab refresh below.
        val tabScrollState = rememberPolymerState()

        OnFirstLaunch {
            // Loads the tag tabs and then starts the grid's refresh.
            loadStoryTagTabs(tabs, tabScrollState)
        }

        // Reload the tag grid whenever another tab is chosen
        OnLaunch(selectTab) {
            tabScrollState.startRefreshing()
        }

        Box(
            modifier = Modifier
                .weight(1F),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {

                TabsAndTagGrid(
                    tabs = tabs,
                    selectTab = selectTab,
                    tabScrollState = tabScrollState,
                    selectTags = selectTags,
                    setSelectTab = setSelectTab,
                    setSelectTags = {
                        if (selectTags.contains(it)) {
                            selectTags.remove(it)
                        } else {
                            addToTags(selectTags, it)
                        }
                    }
                )

                // Chips remove directly. Removing frees a slot, so the grid or search can add
                // again.
                SelectedTagsSection(selectTags) { tag ->
                    selectTags.remove(tag)
                }

                Row(
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CancelButton()
                    ConfirmButton(selectTags)
                }
            }

            // Declared after the Column inside the same Box, so it draws on top of the grid
            // instead of pushing it down.
            if (isEditing.value) {

                // Remembered inside the if, so closing the overlay discards this state and the
                // next query starts from a new one.
                val resultScrollState = rememberPolymerState()

                // Keyed on both flags: opening the overlay or toggling isRefresh restarts the
                // effect and triggers a fresh request.
                LaunchedEffect(isEditing.value, isRefresh.value) {
                    resultScrollState.startRefreshing()
                }

                Polymer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(400.dp)
                        .background(Color.White),
                    polymerState = resultScrollState,
                    onRequest = { index, keyword ->
                        UserApi.searchStoryTag(tagName.value, "", 20, keyword)
                    }
                ) {
                    register(StoryTag::class) { tag ->
                        SearchResultItem(
                            tag,
                            onClick = {
                                if (!selectTags.contains(tag)) {
                                    addToTags(selectTags, tag)
                                }
                                isEditing.value = false
                                tagName.value = ""
                            }
                        )
                    }
                }
            }
        }
    }
}

// At most three tags can be selected
private fun addToTags(selectTags: SnapshotStateList<StoryTag>, it: StoryTag) {
    // Adds only while the size is not 3. From 0, 1 or 2 selections the list grows by one, and at 3
    // the tap is silently ignored.
    if (selectTags.size != 3) {
        selectTags.add(it)
    }
}

@Composable
private fun BoxScope.SearchIcon() {
    // Starts 8dp in and is 16dp wide, ending at 24dp, inside the 30dp start padding that the text
    // field and placeholder leave for it.
    ResImage(
        Res.drawable.ic_pre_search,
        modifier = Modifier
            .padding(
                start = 8.dp,
                top = 8.dp,
                bottom = 8.dp
            )
            .size(16.dp)
            .align(Alignment.CenterStart),
        colorFilter = ColorFilter.tint(Color(0xFFBCBCBC))
    )
}

@Composable
private fun BoxScope.SearchInputField(
    value: String,
    onValueChange: (String) -> Unit
) {
    // Keyed on value, so it is recomputed when the text changes from outside, for example when the
    // clear button sets it to "".
    val isEmpty = remember(value) { mutableStateOf(value.isEmpty()) }

    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            if (newValue.length <= 20) {
                onValueChange(newValue)
                isEmpty.value = newValue.isEmpty()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterStart)
            .padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        textStyle = TextStyle(
            color = Color(0xFF333333),
            fontSize = 16.sp
        ),
        cursorBrush = SolidColor(Color(0xFF333333))
    )

    // Drawn after the field in the same Box, so the hint sits over the empty input at the same
    // 30dp offset.
    if (isEmpty.value) {
        SearchPlaceholder()
    }
}

@Composable
private fun BoxScope.SearchPlaceholder() {
    Text(
        text = stringResource(Res.string.me_storytag_search_keyword),
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        color = lightTextColor,
        fontSize = 16.sp
    )
}

@Composable
private fun BoxScope.ClearSearchButton(onClick: () -> Unit) {
    // Aligned to the end of the search box, so it overlays the right edge of the full-width text
    // field.
    ResImage(
        res = Res.drawable.ic_search_text_remove,
        modifier = Modifier
            .padding(end = 5.dp)
            .size(20.dp)
            .align(Alignment.CenterEnd)
            .noIndicationClickable { onClick() }
    )
}

@Composable
private fun QueryButton(onClick: () -> Unit) {
    // Modifier order matters: the first padding is outer margin outside the gradient, and the
    // second pads the text inside it. The click area covers only the inner padded label.
    Text(
        text = stringResource(Res.string.me_storytag_query),
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
            .background(
                Brush.horizontalGradient(appButtonColors),
                RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .noIndicationClickable { onClick() },
        color = Color.White,
        fontSize = 15.sp
    )
}

@Composable
private fun ColumnScope.TabsAndTagGrid(
    tabs: SnapshotStateList<StoryTab>,
    selectTab: Int,
    tabScrollState: PolymerState,
    selectTags: SnapshotStateList<StoryTag>,
    setSelectTab: (Int) -> Unit,
    setSelectTags: (StoryTag) -> Unit
) {
    Row(
        modifier = Modifier
            .weight(1F)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Tabs column width comes from the fixed 88dp TabItem boxes.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .background(backgroundColor),
        ) {
            items(tabs.size) {
                TabItem(
                    tabs[it],
                    selectTab == it
                ) {
                    // Only updates the index. The OnLaunch keyed on selectTab in the caller is
                    // what refreshes the grid.
                    setSelectTab(it)
                }
            }
        }

        Polymer(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(5.dp),
            polymerState = tabScrollState,
            onRequest = { index, keyword ->
                UserApi.searchStoryTag("", tabs[selectTab].id, 20, keyword)
            },
        ) {
            register(StoryTag::class) { tag ->
                val isSelected = selectTags.contains(tag)

                TagItem(
                    tag = tag,
                    isSelected = isSelected,
                    onClick = {
                            setSelectTags(tag)
                    }
                )
            }
        }
    }
}

@Composable
private fun TabItem(tab: StoryTab, isSelected: Boolean, onClick: () -> Unit) {
    // Fixed 88×56dp cell. The selected tab takes the white page colour, visually joining the grid
    // beside it.
    Box(
        modifier = Modifier
            .size(width = 88.dp, height = 56.dp)
            .background(if (isSelected) Color.White else backgroundColor)
            .noIndicationClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = tab.name,
            modifier = Modifier.align(Alignment.Center),
            color = if (isSelected) darkTextColor else lightTextColor,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
        )

        // Drawn at the Box's top-start as a 4dp full-height bar on the leading edge of the
        // selected tab.
        if (isSelected) {
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = 4.dp,
                color = themeColor
            )
        }
    }
}

@Composable
private fun TagItem(
    tag: StoryTag,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .aspectRatio(ratio = 1.3166667f)
            .border(1.dp, if (isSelected) themeColor else Color.Transparent, RoundedCornerShape(4.dp))
            .background(
                if (isSelected) Color(0x1FFB9C21) else backgroundColor,
                RoundedCornerShape(4.dp)
            )
            .noIndicationClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = tag.name,
            modifier = Modifier.align(Alignment.Center),
            color = if (isSelected) themeColor else darkTextColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )

        // The badge's background rounds only the top-start and bottom-end corners, matching the
        // card's 4dp bottom-end corner.
        if (isSelected) {
            ResImage(
                Res.drawable.vip_check,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(20.dp)
                    .background(
                        themeColor,
                        RoundedCornerShape(topStart = 4.dp, bottomEnd = 4.dp)
                    )
                    .padding(5.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
    }
}

@Composable
private fun SelectedTagsSection(selectTags: SnapshotStateList<StoryTag>, onRemoveTag: (StoryTag) -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 15.dp, bottom = 9.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_storytag_selected_label),
            modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 2.dp, bottom = 0.dp),
            color = darkTextColor,
            fontSize = 15.sp
        )

        LazyRow(
            modifier = Modifier.weight(1F)
        ) {
            // Indexed by position in selectTags, so the chips appear in the order the tags were
            // added.
            items(selectTags.size) {
                val tag = selectTags[it]
                SelectedTagItem(tag) {
                    onRemoveTag(tag)
                }
            }
        }
    }
}

@Composable
private fun SelectedTagItem(tag: StoryTag, onRemoveTag: () -> Unit) {
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = tag.name,
            color = middleTextColor,
            fontSize = 12.sp
        )

        // The horizontal padding is spacing around the 0.5dp line, separating name and close icon
        // by 8dp each.
        VerticalDivider(
            modifier = Modifier
                .height(9.dp)
                .padding(horizontal = 8.dp, vertical = 0.dp),
            thickness = 0.5.dp,
            color = Color(0xFFDDDDDD)
        )

        ResImage(
            Res.drawable.ic_publish_feed_status_fail_close,
            modifier = Modifier
                .size(15.dp)
                .noIndicationClickable { onRemoveTag() }
        )
    }
}

@Composable
private fun RowScope.CancelButton() {
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 7.5.dp, bottom = 0.dp)
            .height(48.dp)
            .weight(1F)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .noIndicationClickable { pop() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(Res.string.common_cancel),
            modifier = Modifier.align(Alignment.Center),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun RowScope.ConfirmButton(selectTags: List<StoryTag>) {
    Box(
        modifier = Modifier
            .padding(start = 7.5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .height(48.dp)
            .weight(1F)
            .background(appButtonColors, RoundedCornerShape(4.dp))
            .noIndicationClickable { popWithResult("storyTagPage", selectTags) },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(Res.string.common_ok),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun SearchResultItem(tag: StoryTag, onClick: () -> Unit) {

    // The whole row, including the padding around the name, is the click target for picking this
    // result.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 0.dp)
            .fillMaxWidth()
            .noIndicationClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = tag.name,
            modifier = Modifier.padding(12.dp),
            fontSize = 14.sp
        )

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor
        )
    }
}
