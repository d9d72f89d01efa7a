package business.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.login.model.AvatarModel
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.ColumnHorizontal
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.orientation.rememberOrientationVertical
import platform.widget.CircleNetImage

// Avatar decorations of the store: a paged grid of cards with image, corner tags, expiry label and name.
@Composable
internal fun AvatarPageView(
    gender: Int,
    selectAvatar: String,
    scope: CoroutineScope,
    onClick: (String, String) -> Unit,
) {
    // Selection is keyed by cover string and saved across recreation. An item with a null cover
    // never matches.
    val selectAvatarState = rememberSaveableMutableStateOf(selectAvatar)
    val polymerState = rememberPolymerState()
    // The first page is only requested once, on first composition. The empty state renders
    // nothing.
    OnLaunch {
        polymerState.startRefreshing()
    }
    Polymer(
        modifier = Modifier.fillMaxSize(),
        polymerState = polymerState,
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ),
        contentPadding = PaddingValues(15.dp, 12.dp),
        onRequest = { _, pageToken ->
            val result = UserApi.getAvatarListInStore(gender, pageToken, 24)
            val items = result?.data?.items.orEmpty()
            // Only owned decorations or free system ones are listed
            val list = items.filter { model ->
                keepOwnedOrSystemFreeDecoration(model.have, model.sourceType, model.avatar?.sourceType)
            }
            // Paging stops as soon as the filter dropped an item or the page came back empty
            val hasMore = result?.data?.pageMore == true && list.size == items.size && list.isNotEmpty()
            ListPage.create(list, if (hasMore) result?.data?.nextPageToken else null, hasMore)
        },
        emptyLayout = {},
    ) {
        register(AvatarModel::class) {
            // Any item sharing the selected cover string is highlighted, so duplicates both show
            // the orange border.
            val selected = it.avatar?.cover == selectAvatarState.value
            ColumnHorizontal(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .background(DecorationItemCardBg, DecorationItemCardShape)
                        .border(
                            1.dp,
                            if (selected) ColorA(0xF19F15) else Color.Transparent,
                            DecorationItemCardShape,
                        )
                        .noIndicationClickable {
                            // Tapping the card that is already selected does nothing and sends no
                            // request.
                            if (it.avatar?.cover == selectAvatarState.value) {
                                return@noIndicationClickable
                            }
                            // The click goes through the gender, scope and paging state. The model
                            // it hands back is what updates the selection and reaches onClick.
                            avatarPageViewClickItem(gender, scope, polymerState, it) { model ->
                                avatarPageViewLambda6(scope, onClick, selectAvatarState, model)
                            }
                        },
                ) {
                    // The image URL comes from the cover, small and static image fields.
                    CircleNetImage(
                        getUrlBaseMemory(it.avatar?.cover, it.avatar?.smallImage, it.avatar?.staticImage),
                        78.dp,
                        Modifier.align(Alignment.Center),
                    )
                    // Unowned items get a translucent overlay. It is drawn after the image so it
                    // covers it, and before the tags so they stay undimmed.
                    if (!it.have) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(ColorA(0x00000F, 0.38f), DecorationItemCardShape)
                        )
                    }
                    // A missing first-live time is passed as 0 and a missing level as 0.
                    NewProductIcon(it.avatar?.time?.firstLiveAt.orZero(), DpSize(22.dp, 14.dp), 10.sp)
                    MallRarityLevelCornerTag(it.avatar?.level ?: 0)
                }
                if (it.have) {
                    AvatarDecorationExpireLabel(it.expire_at, Modifier.offset(y = (-6).dp))
                }
                // Top padding shrinks to 2dp only when an expiry text exists for an owned item.
                // Otherwise the name keeps 8dp, since the label takes no space.
                Text(
                    text = decorationDisplayName(it.avatar?.name ?: "", it.expire_at, it.count),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if (it.have && formatAvatarDecorationExpireText(it.expire_at) != null) 2.dp else 8.dp
                        )
                        .basicMarquee(),
                    color = if (it.have) darkTextColor else lightTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}
