/*
 * Shows the PK history list: a cropped background, a header with back and title, and a two-column
 * grid that pages results from the server. Each page is fetched 20 records at a time, and each
 * record's winner account is filled in from the page's account map before the list goes to the
 * grid. Each cell shows the winner's first picture, name and the detail line from
 * buildAccountInfo. A small gift icon in each cell uses the icon URL passed into the page, and a
 * "gift sent" badge appears when the record says a PK gift was sent.
 */
package business.meet

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_sent
import and.composeapp.generated.resources.me_pk_history_title
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.pk_detail_background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.me.model.UpdatePictureModel
import business.meet.model.PKHistoryItem
import business.model.api.UserApi
import business.model.bean.AccountDetail
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.polymer.LazyPolymerModel
import library.polymer.Polymee
import library.polymer.Polymer
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.request.ListPage
import library.request.Result
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.widget.ThumbnailNetImage


/**
 * Route screen that carries one gift icon URL. The icon is not stored per record: the same string
 * is drawn in every history cell.
 */
class PKHistoryPage(val icon: String) : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // A new lazyPolymerModel() supplies the grid's paging state and item list, and the icon is
        // forwarded unchanged.
        PKHistoryPageContent(lazyPolymerModel(),icon)
    }

    companion object {
        const val ROUTE = "pkHistoryPage"
    }
}

@Composable
fun PKHistoryPageContent(
    model: LazyPolymerModel, icon: String?
) {
    // The background is drawn first inside the Box, so the header and grid in the Column paint on
    // top of it. statusBarsPadding keeps the header below the status bar.
    Box(Modifier.fillMaxSize()) {
        BackgroundImage()
        Column(
            modifier = Modifier.statusBarsPadding().fillMaxSize()
        ) {
            HeaderSection()
            HistoryGrid(model, icon)
        }
    }
}

@Composable
private fun BackgroundImage() {
    ResImage(
        res = Res.drawable.pk_detail_background,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun HeaderSection() {
    Box(modifier = Modifier.fillMaxWidth()) {
        BackButton()
        TitleText()
    }
}

@Composable
private fun BoxScope.BackButton() {
    ResImage(
        res = Res.drawable.navigate_back_white,
        modifier = Modifier.padding(10.dp)
            .size(24.dp).align(Alignment.CenterStart)
            .noIndicationClickable {
                pop()
            }
    )
}

@Composable
private fun BoxScope.TitleText() {
    Text(
        text = stringResource(Res.string.me_pk_history_title),
        modifier = Modifier.align(Alignment.Center),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * remember with no keys keeps the same request lambda across recompositions, so Polymer is handed
 * one onRequest for the life of this composable. Polymer drives paging by calling it with the page
 * token it holds.
 */
@Composable
private fun HistoryGrid(model: LazyPolymerModel, icon: String?) {
    val polymerState = model.polymerState
    val loadData = remember<suspend (Int, String) -> Any> {
        { _: Int, pageToken: String ->
            // The first page comes with an empty key, sent as no token.
            loadPKHistoryData(pageToken.ifEmpty { null })
        }
    }

    // The item builder is rebuilt only when icon changes, so every row shares the same icon.
    Polymer(
        items = model.polymerItems,
        modifier = Modifier
            .fillMaxSize()
            .padding(6.dp),
        polymerState = polymerState,
        onRequest = loadData,
        // Lays the items out in exactly two columns.
        layout = { GridLayout(GridSpan.Fixed(2)) },
        polymeeBuilder = remember<Polymee.() -> Unit>(icon) {
            {
                // Maps the PKHistoryItem type to the Item cell. Any other item type in the list
                // has no builder registered here.
                register<PKHistoryItem> { item ->
                    Item(item, icon)
                }
            }
        }
    )
}

/**
 * Requests one page of 20 records. A null token is sent as an empty string. When the call or its
 * data is null, the list is empty and the next token is null.
 */
private suspend fun loadPKHistoryData(pageToken: String?): Result<ListPage<PKHistoryItem>> {
    val result = UserApi.getPKHistory(pageToken.orEmpty(), 20)
    val data = result?.data
    val accountMap = data?.accountMap
    // Attach the winner's account details from the page's account map
    data?.items?.forEach {
        // When the map lacks the winner id, account stays null. The cell then shows an empty name
        // and image URL, and buildAccountInfo returns an empty detail line.
        it.account = accountMap?.get(it.winner_id)
    }
    val items = data?.items ?: emptyList()
    val nextPageToken = data?.nextPageToken
    val hasMore = data?.pageMore.orFalse()
    return Result.createListPage(items, nextPageToken, hasMore)
}

@Preview
@Composable
private fun ItemPreview() {
    // Preview-only record with one picture, a name and a height of 187, so the detail line ends in
    // "187cm".
    val item = PKHistoryItem()
    item.account = AccountDetail().apply {
        pictureUrls = listOf(
            UpdatePictureModel().apply {
                url = "http://res.app.example/preview_picture"
            }
        )
        name = "测试用户"
        height = 187
    }
    Item(item, "https://res.app.example/preview_icon.png")
}

@Composable
private fun Item(item: PKHistoryItem, icon: String?) {
    // The click lambda is rebuilt only when the item changes. It opens the winner's profile, and
    // passes an empty id when the account is missing.
    val onClick = remember(item) {
        {
            navigate(PersonMainPage(item.account?.id.orEmpty()))
        }
    }
    Box(
        modifier = Modifier
            .padding(6.dp)
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
    ) {
        UserImage(item)
        UserInfoOverlay(item, icon)
    }
}

@Composable
private fun UserImage(item: PKHistoryItem) {
    // Only the first picture is used. With no account or an empty picture list, the image gets an
    // empty URL.
    val userImage = item.account?.pictureUrls?.getOrNull(0)?.url
    ThumbnailNetImage(
        userImage.orEmpty(),
        Modifier
            .fillMaxWidth()
            .aspectRatio(0.7488987f)
            .clip(RoundedCornerShape(6.dp)),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun BoxScope.UserInfoOverlay(item: PKHistoryItem, icon: String?) {
    // Bottom-aligned over the photo, so the name, details and gift icon sit along its lower edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart),
        verticalAlignment = Alignment.Bottom
    ) {
        UserInfoText(item)
        GiftIconSection(item, icon)
    }
}

@Composable
private fun RowScope.UserInfoText(item: PKHistoryItem) {
    // weight(1f) in the Column below gives the text all width the gift icon does not use, so the
    // icon stays at the right end of the row.
    val name = item.account?.name.orEmpty()
    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
            .weight(1f)
    ) {
        UserNameText(name)
        UserDetailText(detailText = buildAccountInfo(item.account))
    }
}

@Composable
private fun UserNameText(name: String) {
    Text(
        text = name,
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun UserDetailText(detailText: String) {
    Text(
        text = detailText,
        color = Color(0xFFE5BEEF),
        fontSize = 12.sp,
    )
}

@Composable
private fun GiftIconSection(item: PKHistoryItem, icon: String?) {
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 8.dp)
    ) {
        ThumbnailNetImage(
            icon.orEmpty(),
            Modifier
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 2.dp)
                .size(25.dp)
                .noIndicationClickable {}
        )
        // The badge is placed at the bottom-end corner of the 25dp icon and only for records where
        // is_send_pk_gift is true.
        if (item.is_send_pk_gift) {
            ResImage(
                res = Res.drawable.gift_sent,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .size(12.dp)
            )
        }
    }
}

@Preview
@Composable
private fun PKHistoryPreview() {
    // Preview with an empty model and an empty icon, so only the background, the header and an
    // empty grid render.
    PKHistoryPageContent(LazyPolymerModel(), "")
}
