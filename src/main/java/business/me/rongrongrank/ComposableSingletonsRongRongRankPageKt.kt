/*
 * Draws one page of a paged ranking list in which each ranked entry pairs two accounts with a
 * product image and a score. The page keeps a remembered item list and polymer state, and its
 * request callback hands the paging token to a loader built for this page's index. Each
 * IntimacyRank item is drawn in one of three layouts picked from its position in the loaded list:
 * a tall featured card for the first, medium cards with background art for the second and third,
 * and compact white rows showing the rank number for the rest. Taps on a card open a page for the
 * first account, and taps on either account column open that account's profile. Loading is started
 * once, through the shared state, when the page first appears.
 */
package business.me.rongrongrank

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_bg_profile
import and.composeapp.generated.resources.ic_voice_room_intimate_seat_connect
import and.composeapp.generated.resources.me_rong_rank_blessing_value
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.me.model.IntimacyRank
import business.meet.shimmer
import business.message.LoversNestPage
import com.valentinilk.shimmer.shimmer
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.redDotColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.NetImage
import platform.widget.ThumbnailNetImage

/**
 * 榜单分页：前三名带背景图展示，之后按名次展示
 * @param pageIndex 当前分页下标
 */
@Composable
fun PagerScope.RoomRongRankPage(pageIndex: Int) {
    // Item list shared by the Polymer list and the renderer below, which looks up each entry's
    // position in it with indexOf to pick its layout, sizes and colors.
    val list = rememberPolymerItems()
    // Holds the refresh state that both the Polymer list and the OnFirstLaunch block at the end
    // use, so they must refer to this same remembered instance.
    val state = rememberPolymerState()

    // The first request argument is ignored and only the token is forwarded; a new loader is built
    // for this pageIndex on every request, so each pager page asks for its own rank data.
    Polymer(
        items = list,
        modifier = Modifier.padding(horizontal = 15.dp).fillMaxSize(),
        polymerState = state,
        onRequest = { _, token -> RongRongRankPageLoader(pageIndex).load(token) },
    ) {
        // Every visual choice below comes from list.indexOf(it), which returns the position of the
        // first equal entry in the loaded list, so the displayed rank follows load order and not
        // any field of the item.
        register(IntimacyRank::class) {
            // Card height shrinks with position: index 0 gives 200.dp, 1 gives 140.dp, 2 gives
            // 100.dp, and any later entry, for example the fifth at index 4, gives 80.dp; all
            // cards keep a white rounded background and an 8.dp bottom gap.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .height(
                        if (list.indexOf(it) == 0) 200.dp else if (list.indexOf(it) == 1) 140.dp
                        else if (list.indexOf(it) == 2) 100.dp else 80.dp,
                    )
                    .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        // A tap anywhere on the card opens the lovers' nest page for the first
                        // bound account with a fixed label; a missing bind, account list or id
                        // falls back to an empty id string.
                        navigate(LoversNestPage(it.bind?.accounts?.get(0)?.id ?: "", "祝福榜"))
                    },
            ) {
                // The first three entries get a full-card picture behind their content, while
                // later entries show only their rank number on the white background.
                if (list.indexOf(it) < 3) {
                    // A non-empty bgUrl is loaded from the network and cropped to fill the card,
                    // clipped to the same 8.dp corners as the card background so nothing shows
                    // past the rounded edge.
                    if (!it.bind?.bgUrl.isNullOrEmpty()) {
                        NetImage(
                            url = it.bind?.bgUrl ?: "",
                            modifier = Modifier.fillMaxSize()
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // With no bgUrl the bundled profile background drawable takes its place,
                        // so the top three always have artwork behind the white text used on them.
                        ResImage(
                            res = Res.drawable.ic_bg_profile,
                            modifier = Modifier.fillMaxSize()
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                } else {
                    // Shows the one-based rank, so index 3 reads "4"; it is laid out before the
                    // Row, which fills the whole card and is drawn over it, so the number sits at
                    // the left under the first column.
                    Text(
                        modifier = Modifier.align(Alignment.CenterStart)
                            .padding(start = 26.dp),
                        text = "${list.indexOf(it) + 1}",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = redDotColor,
                    )
                }

                // Only the first entry spreads its children with SpaceBetween; in every layout the
                // two account columns carry weight(1f) and share whatever width the middle content
                // leaves.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = if (list.indexOf(it) == 0) Arrangement.SpaceBetween else Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Featured layout for the first entry: account, connector icon, product and
                    // score, connector icon, second account, all vertically centered in the 200.dp
                    // card.
                    if (list.indexOf(it) == 0) {
                        // Left column for the first bound account; its own tap handler opens that
                        // account's profile page, separate from the card-level handler that opens
                        // the nest page.
                        Column(
                            modifier = Modifier.weight(1f).noIndicationClickable {
                                navigate(PersonMainPage(it.bind?.accounts?.get(0)?.id ?: ""))
                            },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The crown avatar for the top entry passes 0 explicitly with the
                            // largest sizes used here, a 60.dp value and a 25 by 15 dp modifier,
                            // against 50.dp or 42.dp for the next two entries.
                            AvatarWithCrown(
                                it.bind?.accounts?.get(0),
                                0,
                                9.dp,
                                4.dp,
                                60.dp,
                                Modifier.size(25.dp, 15.dp),
                            )

                            // Name and vipType fall back to an empty name and no VIP level when
                            // the bind or account is missing.
                            val accountName = it.bind?.accounts?.get(0)?.name ?: ""
                            val vip = it.bind?.accounts?.get(0)?.vipType
                            // A vipType above zero, with null counted as 0, adds the shimmer
                            // effect and the fixed highlight color; otherwise the name is white on
                            // the top three cards and darkTextColor below them, and it may wrap to
                            // two lines before ellipsizing.
                            Text(
                                modifier = if ((vip ?: 0) > 0) Modifier.shimmer(shimmer()).padding(
                                    top = 4.dp
                                ) else Modifier.padding(top = 4.dp),
                                text = accountName,
                                fontSize = 13.sp,
                                color = if ((vip
                                        ?: 0) > 0
                                ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        // White-tinted connector icon between the left account and the product,
                        // lifted 9.dp off the bottom; later layouts lift it 7.dp or 5.dp and the
                        // compact rows omit it.
                        ResImage(
                            modifier = Modifier.padding(bottom = 9.dp)
                                .size(40.dp, 24.dp),
                            res = Res.drawable.ic_voice_room_intimate_seat_connect,
                            colorFilter = ColorFilter.tint(Color.White),
                        )
                        // Middle column stacks the product picture above the score and takes no
                        // weight, so it only claims its own width.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The Box overlays its children in order: the optional rounded-square
                            // product background first, then the product image clipped to a circle
                            // on top of it, both 48.dp here.
                            Box(
                                modifier = Modifier,
                            ) {
                                if (!it.bind?.product?.bg.isNullOrEmpty()) {
                                    ThumbnailNetImage(
                                        model = it.bind?.product?.bg ?: "",
                                        modifier = Modifier.size(48.dp)
                                            .clip(RoundedCornerShape(4.dp)),
                                    )
                                }
                                // The product image is always drawn, with an empty model string
                                // when the product or image is missing.
                                ThumbnailNetImage(
                                    model = it.bind?.product?.image ?: "",
                                    modifier = Modifier.size(48.dp).clip(CircleShape),
                                )
                            }

                            // Score text is formatted through the blessing-value string resource
                            // with the score converted to a string, and is white because it sits
                            // on the background picture.
                            Text(
                                modifier = Modifier.padding(top = 8.dp),
                                text = stringResource(
                                    Res.string.me_rong_rank_blessing_value,
                                    "${it.score}"
                                ),
                                fontSize = 11.sp,
                                color = if (list.indexOf(it) < 3) Color.White else darkTextColor,
                            )
                        }

                        // Second connector icon, mirroring the first, sits between the product and
                        // the right account.
                        ResImage(
                            modifier = Modifier.padding(bottom = 9.dp)
                                .size(40.dp, 24.dp),
                            res = Res.drawable.ic_voice_room_intimate_seat_connect,
                            colorFilter = ColorFilter.tint(Color.White),
                        )

                        // Right column for the second bound account, opening that account's
                        // profile on tap.
                        Column(
                            modifier = Modifier.weight(1f).noIndicationClickable {
                                navigate(PersonMainPage(it.bind?.accounts?.get(1)?.id ?: ""))
                            },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Same crown avatar parameters as the left side so both partners on
                            // the featured card match in size.
                            AvatarWithCrown(
                                it.bind?.accounts?.get(1),
                                0,
                                9.dp,
                                4.dp,
                                60.dp,
                                Modifier.size(25.dp, 15.dp),
                            )

                            val accountName = it.bind?.accounts?.get(1)?.name ?: ""
                            val vip = it.bind?.accounts?.get(1)?.vipType
                            // Unlike the left name, this one fills the column width, so its
                            // centered text and up to two lines are measured across the full
                            // weighted column; it also uses 12.sp where the left name uses 13.sp.
                            Text(
                                modifier = if ((vip ?: 0) > 0) Modifier.shimmer(shimmer()).padding(
                                    top = 4.dp
                                ).fillMaxWidth() else Modifier.padding(top = 4.dp)
                                    .fillMaxWidth(),
                                text = accountName,
                                color = if ((vip
                                        ?: 0) > 0
                                ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    } else {
                        // The second and third entries share one layout whose sizes are chosen by
                        // index: 1 picks the larger value and 2 the smaller.
                        if (list.indexOf(it) == 1 || list.indexOf(it) == 2) {
                            Column(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    navigate(
                                        PersonMainPage(
                                            it.bind?.accounts?.get(
                                                0
                                            )?.id ?: ""
                                        )
                                    )
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Here the real index is passed, 1 or 2, and the avatar size
                                // follows it: 50.dp with a 23 by 14 dp modifier for index 1, 42.dp
                                // with 18 by 11 dp for index 2.
                                AvatarWithCrown(
                                    it.bind?.accounts?.get(0),
                                    list.indexOf(it),
                                    9.dp,
                                    3.dp,
                                    if (list.indexOf(it) == 1) 50.dp else 42.dp,
                                    Modifier.size(
                                        if (list.indexOf(it) == 1) 23.dp else 18.dp,
                                        if (list.indexOf(it) == 1) 14.dp else 11.dp,
                                    ),
                                )

                                val accountName = it.bind?.accounts?.get(0)?.name ?: ""
                                val vip = it.bind?.accounts?.get(0)?.vipType
                                // Same VIP shimmer and color rule as the featured card, but
                                // limited to a single line with 3.dp top padding and default start
                                // alignment.
                                Text(
                                    modifier = if ((vip ?: 0) > 0) Modifier.shimmer(
                                        shimmer()
                                    ).padding(top = 3.dp) else Modifier.padding(top = 3.dp),
                                    text = accountName,
                                    fontSize = 12.sp,
                                    color = if ((vip
                                            ?: 0) > 0
                                    ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }

                            // Connector icon offset follows the index: 7.dp from the bottom for
                            // index 1 and 5.dp for index 2.
                            ResImage(
                                modifier = Modifier.padding(
                                    bottom = if (list.indexOf(it) == 1) 7.dp else 5.dp
                                ).size(40.dp, 24.dp),
                                res = Res.drawable.ic_voice_room_intimate_seat_connect,
                                colorFilter = ColorFilter.tint(Color.White),
                            )

                            // Product and score column at 40.dp for these two entries, between the
                            // 48.dp of the first entry and the 32.dp of the compact rows.
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Box(
                                    modifier = Modifier,
                                ) {
                                    // Optional product background is skipped when null or empty so
                                    // only the circular image shows.
                                    if (!it.bind?.product?.bg.isNullOrEmpty()) {
                                        ThumbnailNetImage(
                                            model = it.bind?.product?.bg ?: "",
                                            modifier = Modifier.size(40.dp)
                                                .clip(RoundedCornerShape(4.dp)),
                                        )
                                    }
                                    ThumbnailNetImage(
                                        model = it.bind?.product?.image ?: "",
                                        modifier = Modifier.size(40.dp).clip(CircleShape),
                                    )
                                }

                                // Score sits 4.dp under the product here, half the 8.dp gap of the
                                // featured card, and stays white over the background picture.
                                Text(
                                    modifier = Modifier.padding(top = 4.dp),
                                    text = stringResource(
                                        Res.string.me_rong_rank_blessing_value,
                                        "${it.score}"
                                    ),
                                    fontSize = 11.sp,
                                    color = if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                )
                            }

                            // Second connector, using the same index-based bottom offset as the
                            // first so both icons line up.
                            ResImage(
                                modifier = Modifier.padding(
                                    bottom = if (list.indexOf(it) == 1) 7.dp else 5.dp
                                ).size(40.dp, 24.dp),
                                res = Res.drawable.ic_voice_room_intimate_seat_connect,
                                colorFilter = ColorFilter.tint(Color.White),
                            )

                            // Right account column for the second and third entries, opening the
                            // second account's profile on tap.
                            Column(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    navigate(
                                        PersonMainPage(
                                            it.bind?.accounts?.get(
                                                1
                                            )?.id ?: ""
                                        )
                                    )
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Uses exactly the same index-based avatar sizes as the left
                                // column of this layout.
                                AvatarWithCrown(
                                    it.bind?.accounts?.get(1),
                                    list.indexOf(it),
                                    9.dp,
                                    3.dp,
                                    if (list.indexOf(it) == 1) 50.dp else 42.dp,
                                    Modifier.size(
                                        if (list.indexOf(it) == 1) 23.dp else 18.dp,
                                        if (list.indexOf(it) == 1) 14.dp else 11.dp,
                                    ),
                                )

                                val accountName = it.bind?.accounts?.get(1)?.name ?: ""
                                val vip = it.bind?.accounts?.get(1)?.vipType
                                // Right-side name is end-aligned with 13.sp while the left name
                                // uses 12.sp and default alignment.
                                Text(
                                    modifier = if ((vip ?: 0) > 0) Modifier.shimmer(
                                        shimmer()
                                    ).padding(top = 3.dp) else Modifier.padding(top = 3.dp),
                                    text = accountName,
                                    fontSize = 13.sp,
                                    color = if ((vip
                                            ?: 0) > 0
                                    ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                    textAlign = TextAlign.End,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        } else {
                            // Compact layout for every entry from index 3 on: plain avatars, no
                            // connector icons and no background picture, with dark text on the
                            // white card.
                            Column(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    navigate(
                                        PersonMainPage(
                                            it.bind?.accounts?.get(
                                                0
                                            )?.id ?: ""
                                        )
                                    )
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A plain AccountAvatar at 30.dp replaces the crowned avatar used
                                // by the top three.
                                AccountAvatar(
                                    it.bind?.accounts?.get(0),
                                    size = 30.dp,
                                )

                                val accountName = it.bind?.accounts?.get(0)?.name ?: ""
                                val vip = it.bind?.accounts?.get(0)?.vipType
                                // Non-VIP names here fall through to darkTextColor because the
                                // index is 3 or more; VIP names still get the shimmer and
                                // highlight color.
                                Text(
                                    modifier = if ((vip ?: 0) > 0) Modifier.shimmer(
                                        shimmer()
                                    ).padding(top = 3.dp) else Modifier.padding(top = 3.dp),
                                    text = accountName,
                                    fontSize = 13.sp,
                                    color = if ((vip
                                            ?: 0) > 0
                                    ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }

                            // Unweighted middle column, so the two weighted account columns on
                            // either side split the rest of the row evenly.
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Box(
                                    modifier = Modifier,
                                ) {
                                    // Product background and image shrink to 32.dp in this row,
                                    // with the background again drawn only when non-empty.
                                    if (!it.bind?.product?.bg.isNullOrEmpty()) {
                                        ThumbnailNetImage(
                                            model = it.bind?.product?.bg ?: "",
                                            modifier = Modifier.size(32.dp)
                                                .clip(RoundedCornerShape(4.dp)),
                                        )
                                    }
                                    ThumbnailNetImage(
                                        model = it.bind?.product?.image ?: "",
                                        modifier = Modifier.size(32.dp).clip(CircleShape),
                                    )
                                }

                                // Score text uses darkTextColor here since the row has no
                                // background picture.
                                Text(
                                    modifier = Modifier.padding(top = 4.dp),
                                    text = stringResource(
                                        Res.string.me_rong_rank_blessing_value,
                                        "${it.score}"
                                    ),
                                    fontSize = 11.sp,
                                    color = if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                )
                            }

                            // Right account column of the compact row, opening the second
                            // account's profile.
                            Column(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    navigate(
                                        PersonMainPage(
                                            it.bind?.accounts?.get(
                                                1
                                            )?.id ?: ""
                                        )
                                    )
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Same 30.dp plain avatar as the left side of the compact row.
                                AccountAvatar(
                                    it.bind?.accounts?.get(1),
                                    size = 30.dp,
                                )

                                val accountName = it.bind?.accounts?.get(1)?.name ?: ""
                                val vip = it.bind?.accounts?.get(1)?.vipType
                                // End-aligned single-line name so the right account reads toward
                                // the card's right edge.
                                Text(
                                    modifier = if ((vip ?: 0) > 0) Modifier.shimmer(
                                        shimmer()
                                    ).padding(top = 3.dp) else Modifier.padding(
                                        top = 3.dp
                                    ),
                                    text = accountName,
                                    fontSize = 13.sp,
                                    color = if ((vip
                                            ?: 0) > 0
                                    ) Color(0xFFCB3240) else if (list.indexOf(it) < 3) Color.White else darkTextColor,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Loading is triggered here through the shared state rather than in the Polymer call, so the
    // loader for this pageIndex is first asked for data when this block runs.
    OnFirstLaunch {
        // Tells the polymer state to start a refresh, which leads the list to invoke onRequest and
        // fill the items rendered above.
        state.startRefreshing()
    }
}
