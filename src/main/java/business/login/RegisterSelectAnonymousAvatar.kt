/*
 * Shows a registration step where the user picks a free avatar for the given gender from pages
 * fetched through UserApi. The main composable draws only while the host's current page equals its
 * pageNumber. It fetches avatars eight at a time on the IO dispatcher and appends them on Main to
 * one list, which the HorizontalPager cuts into pages of eight. A LaunchedEffect on the pager's
 * current page raises a trigger flag, the next recomposition turns that flag into a request, and a
 * loading flag stops requests from overlapping. Tapping a grid item stores its cover and id, and
 * the next button passes both to next.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.login_regist_select_avatar
import and.composeapp.generated.resources.login_regist_select_avatar_tip
import and.composeapp.generated.resources.navigate_back

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.login.model.AvatarModelNew
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.pager.DotsIndicator

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.widget.HeadNetImage

/**
 * Called on every recomposition: currentPageNumber is read in the composition body, so a change in
 * the host's page decides whether anything below is drawn at all.
 */
@Composable
fun RegisterSelectAnonymousAvatar(
    gender: Int,
    pageNumber: Int,
    currentPageNumber: () -> Int,
    back: () -> Unit,
    next: (String, String) -> Unit,
) {
    // Becomes true only through an item click and is set back to false when the gender no longer
    // matches the one recorded at that click.
    val nextStepEnabled = rememberSaveable { mutableStateOf(false) }
    val selectAvatar = rememberSaveable { mutableStateOf<String?>(null) }
    val selectAvatarId = rememberSaveable { mutableStateOf<String?>(null) }

    // Holds the gender that was active when the last avatar was tapped. It starts null, so until a
    // tap the check below clears values that are already empty.
    val selectGender = rememberSaveable { mutableStateOf<Int?>(null) }
    // Selection made for another gender is no longer valid
    if (gender != selectGender.value) {
        selectAvatar.value = null
        selectAvatarId.value = null
        nextStepEnabled.value = false
    }

    // While this is false nothing is composed, so the state remembered inside the block leaves
    // composition and starts empty again when the step is shown.
    val isSelected = pageNumber == currentPageNumber()
    if (isSelected) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            BackgroundImage()
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                ResImage(
                    res = Res.drawable.navigate_back,
                    modifier = Modifier
                        .padding(start = 15.dp, top = 40.dp)
                        .size(20.dp)
                        .noIndicationClickable {
                            back()
                        })
                Column(
                    modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FormHeader()
                    HeaderAvatar(this, selectAvatar.value)

                    // A plain list mutated in place; adding to it does not itself cause
                    // recomposition, the increment of viewpagerNumber does.
                    val avatarList = remember { ArrayList<AvatarModelNew>() }
                    // The token belongs to the list above and starts over with it.
                    val pageToken = remember { mutableStateOf<String?>(null) }
                    val loadMoreEnabled = rememberSaveable { mutableStateOf(true) }
                    // Starts true so the very first composition of the block requests the first
                    // page with a null token.
                    val triggerLoadMore = rememberSaveable { mutableStateOf(true) }
                    val loadMoreLoading = rememberSaveable { mutableStateOf(false) }
                    val viewpagerNumber = rememberSaveable { mutableStateOf(0) }
                    // The page count lambda reads viewpagerNumber, so each increment adds one
                    // pager page without recreating the state.
                    val pagerState = rememberPagerState(0) { viewpagerNumber.value }
                    val coroutineScope = rememberCoroutineScope()

                    // Request the next page once the last loaded page is shown
                    LaunchedEffect(if (pagerState.pageCount == 0) -1 else pagerState.currentPage) {
                        val positions = pagerState.currentPage
                        // Only reaching the last loaded page asks for more; swiping back to
                        // earlier pages does nothing.
                        if (loadMoreEnabled.value && positions == viewpagerNumber.value - 1) {
                            if (!loadMoreLoading.value) {
                                triggerLoadMore.value = true
                            }
                        }
                    }

                    // Runs during composition. The flag is cleared before the launch so a
                    // recomposition while the request is in flight does not start a second one.
                    if (triggerLoadMore.value) {
                        triggerLoadMore.value = false
                        // This stays true until the response arrives, so the effect requests no
                        // other page meanwhile.
                        loadMoreLoading.value = true
                        coroutineScope.launch(Dispatchers.IO) {
                            val response =
                                UserApi.getFreeAvatarList(gender, pageToken.value, 8)
                            // On failure only the loading flag is reset. The trigger stays false,
                            // so the next request waits until the effect runs again on a page
                            // change.
                            if (response == null || response.code != 0 || response.data == null) {
                                withContext(Dispatchers.Main) {
                                    loadMoreLoading.value = false
                                }
                            }
                            if (response != null && response.code == 0) {
                                val responsePage = response.data
                                if (responsePage != null) {
                                    // The pager reads these between frames on Main; written from IO
                                    // its page count could grow mid-measure (index 0 of 0 pages).
                                    withContext(Dispatchers.Main) {
                                        pageToken.value = responsePage.nextPageToken
                                        loadMoreEnabled.value = responsePage.pageMore
                                        loadMoreLoading.value = false
                                        // Items are appended before the count is raised, so the
                                        // new page already has data when the pager first composes
                                        // it.
                                        avatarList.addAll(responsePage.items)
                                        if (responsePage.items.isNotEmpty()) {
                                            // An empty response leaves the page count unchanged,
                                            // even if pageMore keeps loading enabled.
                                            viewpagerNumber.value += 1
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Every page gets the whole list and its own index; AvatarPageContent picks
                    // its slice of eight.
                    HorizontalPager(state = pagerState) { page ->
                        AvatarPageContent(
                            avatarList,
                            page,
                            selectAvatar.value,
                            onClickItem = { click ->
                                selectAvatar.value = click.cover
                                selectAvatarId.value = click.id
                                selectGender.value = gender
                                nextStepEnabled.value = true
                            },
                        )
                    }
                    DotsIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 18.dp),
                        dotCount = pagerState.pageCount,
                        currentPage = pagerState.currentPage,
                    )

                    NextButton(nextStepEnabled.value) {
                        // NextButton is clickable even when it is drawn dimmed, so this check is
                        // what blocks the callback before a choice is made.
                        if (nextStepEnabled.value) {
                            val selectCover = selectAvatar.value
                            if (selectCover != null) {
                                // A null id is passed on as an empty string instead of skipping
                                // the call, as long as a cover exists.
                                next(selectCover, selectAvatarId.value ?: "")
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BackgroundImage() {
    // Width fills the screen and height follows from the fixed aspect ratio, with the image
    // cropped to fit.
    ResImage(
        res = Res.drawable.background_top_new,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.9259259f),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun FormHeader() {
    Text(
        text = stringResource(Res.string.login_regist_select_avatar),
        modifier = Modifier.padding(top = 41.dp, bottom = 6.dp),
        color = Color(0xFF333333),
        fontWeight = FontWeight.Medium,
        fontSize = 21.sp
    )
    Text(
        text = stringResource(Res.string.login_regist_select_avatar_tip),
        modifier = Modifier.padding(bottom = 54.dp),
        color = Color(0xFF999999),
        fontSize = 14.sp
    )
}

@Composable
private fun HeaderAvatar(scope: ColumnScope, avatar: String?) {
    // Uses the ColumnScope passed in to reach align, then clips to a circle. A null avatar is
    // passed as an empty model, with the placeholder set for both loading and error.
    HeadNetImage(
        model = avatar.orEmpty(),
        modifier = scope.run {
            Modifier
                .padding(bottom = 32.dp)
                .size(100.dp)
                .align(Alignment.CenterHorizontally)
        }.clip(CircleShape),
        placeholder = Res.drawable.avatar_placeholder,
        error = Res.drawable.avatar_placeholder,
    )
}

@Composable
private fun AvatarPageContent(
    avatars: List<AvatarModelNew>,
    page: Int,
    selectAvatar: String?,
    onClickItem: (AvatarModelNew) -> Unit,
) {
    Box(modifier = Modifier.height(148.dp), contentAlignment = Alignment.TopStart) {
        // The grid is composed only once at least one avatar has been loaded, and the box keeps
        // its fixed height either way.
        if (avatars.isNotEmpty()) {
            val gridState = rememberLazyGridState()
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                state = gridState,
            ) {
                val pageItemMax = 8
                val pageIndex = page * pageItemMax
                // The page whose index equals size / 8 holds the remainder, and earlier pages hold
                // eight. For example, with 20 avatars pages 0 and 1 show 8 each, and page 2 shows
                // 20 % 8 = 4.
                val pageSize = if (page == avatars.size / pageItemMax) {
                    avatars.size % pageItemMax
                } else {
                    pageItemMax
                }
                items(pageSize) { item ->
                    val cover = avatars[pageIndex + item]
                    val avatarIcon = cover.cover
                    HeadNetImage(
                        model = avatarIcon.orEmpty(),
                        modifier = Modifier
                            .padding(12.dp)
                            .size(50.dp)
                            .aspectRatio(1f / 1f)
                            .clip(CircleShape)
                            .border(
                                width = 1.dp,
                                color = if (cover.cover == selectAvatar) {
                                    Color(0xFFF19F15)
                                } else {
                                    Color.Transparent
                                },
                                shape = CircleShape,
                            )
                            .noIndicationClickable { onClickItem(cover) },
                    )
                }
            }
        }
    }
}

@Composable
private fun NextButton(nextStepEnabled: Boolean, onClick: () -> Unit) {
    // Disabled is shown only by dropping alpha to 0.5; the click is still delivered to onClick.
    Box(
        modifier = Modifier
            .padding(top = 25.dp, bottom = 16.dp)
            .alpha(if (nextStepEnabled) 1f else 0.5f)
            .fillMaxWidth()
            .height(54.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = appButtonColors
                ),
                shape = RoundedCornerShape(6.dp)
            )
            .noIndicationClickable { onClick.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(Res.string.login_regist_next_step),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

@Preview
@Composable
fun RegisterSelectAnonymousAvatarPreview() {
    // The current page lambda returns the same number as pageNumber, so the preview draws the
    // content with gender 1 and callbacks that do nothing.
    RegisterSelectAnonymousAvatar(1, 2, { 2 }, { }, { url, id -> })
}
