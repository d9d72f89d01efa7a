/*
 * Builds the Compose pieces that show topics inside the community feed: a small topic tile that
 * opens the topic's post list, two guide card layouts for a FeedTopicGuide, and a video preview
 * with a play icon and a duration badge. The type 1 card stacks a header (background, avatar, tag,
 * feed text) above a body with media, overlapping avatars, hotness and an enter button. The type 2
 * card is a fixed-height banner with tag, two-line text and a call to action. Each card's onClick
 * is passed down, so taps on the expandable text or on a photo run the same handler as a tap on
 * the card.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_community_topic
import and.composeapp.generated.resources.enter_topic
import and.composeapp.generated.resources.ic_arrow_right_orange
import and.composeapp.generated.resources.ic_feed_guide_start2
import and.composeapp.generated.resources.ic_feed_subject_bg2
import and.composeapp.generated.resources.ic_feed_subject_start
import and.composeapp.generated.resources.lets_talk
import and.composeapp.generated.resources.topic_hotness
import and.composeapp.generated.resources.vector_video_play

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.FeedPhotos
import business.community.NewcomerFeedCardCorner
import business.community.model.Feed
import business.community.model.FeedTopic
import business.community.model.FeedTopicGuide
import business.community.widget.ExpandableEmojiText
import business.community.widget.FeedListContentStart
import business.community.widget.feedListContentWidth
import business.community.widget.feedListVideoSize
import business.community.widget.getSimpleCount
import business.community.widget.rememberUpdatedState
import business.meet.convertToDuration
import business.meet.moreHeaders

import kotlin.collections.isNullOrEmpty

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.orangeColor
import library.widget.themeColorPurple
import library.widget.image.CircleResImage
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.ThumbnailNetImage

/**
 * True only for the exact, case-sensitive values "RECOMMEND" and "NEW". Any other value, including
 * an empty string, gives false.
 */
fun validFeedSubject(pageIndex: String): Boolean {
    return pageIndex == "RECOMMEND" || pageIndex == "NEW"
}

/**
 * Checks the same two page values as validFeedSubject, but each keeps its own copy of them, so
 * editing one does not change the other.
 */
fun validVoiceAnchorList(pageIndex: String): Boolean {
    return pageIndex == "RECOMMEND" || pageIndex == "NEW"
}

@Composable
fun FeedTopTopicItem(item: FeedTopic) {
    // Padding comes before width, so 124dp is the inner width and the tile takes 15 + 124 + 6 =
    // 145dp in total. Of those 124dp, the 36dp image and the 10dp gap leave 78dp for the text
    // column.
    Row(
        Modifier
            .padding(start = 15.dp, end = 6.dp)
            .width(124.dp)
            .height(38.dp)
            .noIndicationClickable {
                // Opens the topic page with a fixed title string and the whole FeedTopic item.
                navigate(TopicFeedsListPage("帖子", item))
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopicItemImage(item.img)
        WidthSpace(10.dp)
        TopicItemContent(item)
    }
}

@Composable
private fun TopicItemImage(imageUrl: String?) {
    ThumbnailNetImage(
        imageUrl, modifier = Modifier
            .size(36.dp)
            .clip(RoundedCornerShape(4.dp))
    )
}

@Composable
private fun TopicItemContent(item: FeedTopic) {
    // fillMaxSize fills what the 38dp-high row has left over. A null tag shows as empty text, and
    // both lines cut off with an ellipsis after one line.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = item.tag ?: "",
            color = color333,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HeightSpace(4.dp)
        // The raw hotRate is shortened by getSimpleCount before it goes into the topic_hotness
        // template.
        Text(
            text = stringResource(Res.string.topic_hotness, getSimpleCount(item.hotRate)),
            color = color999,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Start inset of the guide body. TopicGuideMedia subtracts it from FeedListContentStart to pull
 * media back into line with the feed list. If FeedListContentStart were 15.dp, the offset would be
 * -57.dp.
 */
private val TopicGuideBodyStart = 72.dp

/**
 * The whole column runs onClick on tap. The same callback also goes to the header text and to the
 * media, so every tappable part acts the same way.
 */
@Composable
fun FeedSubjectGuideCardType1(item: FeedTopicGuide, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .noIndicationClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopicGuideHeader(item, onClick)
        TopicGuideContent(item, onClick)
        HeightSpace(12.dp)
        // A 0.5dp divider marks the bottom edge of the card in the list.
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor
        )
    }
}

@Composable
private fun TopicGuideHeader(item: FeedTopicGuide, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize sizes the background to the Row beside it, so the Row's content decides
        // the header height and the image is scaled to the full width.
        ResImage(
            res = Res.drawable.bg_community_topic,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillWidth
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 15.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null image URL becomes an empty string. The 45dp avatar plus the 15dp padding and
            // the 8dp gap put the header text 68dp from the left edge.
            CircleNetImage(item.img ?: "", 45.dp)
            WidthSpace(8.dp)
            TopicGuideHeaderText(item, onClick)
        }
    }
}

@Composable
private fun TopicGuideHeaderText(item: FeedTopicGuide, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth().padding(top = 2.dp, end = 15.dp, bottom = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.ic_feed_subject_start,
                modifier = Modifier.size(14.dp)
            )
            WidthSpace(4.dp)
            Text(
                text = item.tag ?: "",
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The text appears only when the feed exists and its content is not empty. It is handed
        // onClick so that tapping the text also opens the topic.
        if (!item.feed?.content.isNullOrEmpty()) {
            ExpandableEmojiText(item.feed?.content ?: "", onClick = onClick)
        }
    }
}

@Composable
private fun TopicGuideContent(item: FeedTopicGuide, onClick: () -> Unit) {
    // The body is inset by TopicGuideBodyStart on the left and 15dp on the right. TopicGuideMedia
    // undoes the left inset for media only.
    Column(
        Modifier.padding(start = TopicGuideBodyStart, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      TopicGuideMedia(item,onClick)

        // This row adds its own 15dp end padding on top of the column's, so the enter button sits
        // 30dp from the card's right edge.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 15.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserAvatars()
            WidthSpace(6.dp)
            HotnessText(item.hotRate)
            // The weighted spacer takes the leftover width and pushes the enter button to the end
            // of the row.
            Spacer(Modifier.weight(1f, true))
            EnterTopicButton()
        }
    }
}

@Composable
private fun TopicGuideMedia(item: FeedTopicGuide,onClick: () -> Unit) {
    // Draws nothing when the feed is null or has neither images nor a video URL. requiredWidth
    // lets the media box take feedListContentWidth() even though the padded parent column is
    // narrower. A video with a URL but no thumbnail still creates the box, but EmptyFeedVideos
    // draws nothing inside it.
    item.feed?.let { feed ->
        if (!feed.images.isNullOrEmpty() || !feed.video?.url.isNullOrEmpty()) {
            // Shift back so the media lines up with the regular feed list content
            Box(Modifier.offset(x = FeedListContentStart - TopicGuideBodyStart).requiredWidth(feedListContentWidth()),
                contentAlignment = Alignment.TopStart) {
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The video block comes before the photos. Each photo tap ignores both of its
                    // callback arguments and just calls onClick.
                    EmptyFeedVideos(feed)
                    if (!feed.images.isNullOrEmpty()) {
                        FeedPhotos(feed,false, itemClick = { _, _ ->
                            onClick()
                        })
                    }
                }
            }
        }
    }
}

@Composable
private fun UserAvatars() {
    Box(Modifier, contentAlignment = Alignment.CenterStart) {
        // Each 20dp avatar is moved right by index × 14dp, so neighbours overlap by 6dp and later
        // ones are drawn on top. With three entries, the last one starts at 28dp and the stack is
        // 48dp wide.
        moreHeaders.forEachIndexed { index, it ->
            CircleResImage(
                drawableResource = it.first, size = 20.dp, modifier = Modifier.padding(start = (index * 14).dp)
            )
        }
    }
}

@Composable
private fun HotnessText(hotRate: Int) {
    // Same hotness template as the topic tile, but with lighter colour and 12sp text.
    Text(
        text = stringResource(Res.string.topic_hotness, getSimpleCount(hotRate)),
        color = lightTextColor,
        fontSize = 12.sp
    )
}

@Composable
private fun EnterTopicButton() {
    // Background comes before padding, so the purple pill also covers the 12dp and 3dp padding
    // around the label.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(themeColorPurple, RoundedCornerShape(14.dp))
            .padding(horizontal = 12.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.enter_topic),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The card has a fixed height of 112dp. The background, the content and the bottom-aligned divider
 * all overlap in one Box.
 */
@Composable
fun FeedSubjectGuideCardType2(item: FeedTopicGuide, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(112.dp)
            .noIndicationClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // The height comes from the width: at 360dp wide the image is 360 / 5.769231 ≈ 62.4dp tall
        // and covers only the top of the 112dp box, cropped to fill it.
        ResImage(
            res = Res.drawable.ic_feed_subject_bg2,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5.769231f),
            contentScale = ContentScale.Crop
        )
        TopicGuideCardContent(item)
        HorizontalDivider(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            thickness = 0.5.dp,
            color = dividerColor
        )
    }
}

@Composable
private fun TopicGuideCardContent(item: FeedTopicGuide) {
    // Inside the 112dp box, the 20dp top and bottom padding leave 72dp for the header, the 12dp
    // gap and up to two lines of text.
    Column(
        Modifier
            .fillMaxSize()
            .padding(start = 20.dp, top = 20.dp, end = 15.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopicGuideCardHeader(item)
        HeightSpace(12.dp)
        // Shows the guide's own content field, not the feed text used by the type 1 card. A null
        // value shows as empty.
        Text(
            text = item.content ?: "",
            color = color999,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun TopicGuideCardHeader(item: FeedTopicGuide) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.ic_feed_guide_start2,
            modifier = Modifier.size(18.dp)
        )
        WidthSpace(8.dp)
        Text(
            text = item.tag ?: "",
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The spacer gets the width left over once the tag, the label and the arrow are measured,
        // which pins the call to action to the right end.
        Spacer(Modifier.weight(1f, true))
        Text(
            text = stringResource(Res.string.lets_talk),
            color = orangeColor,
            fontSize = 13.sp,
        )
        WidthSpace(8.dp)
        ResImage(res = Res.drawable.ic_arrow_right_orange)
    }
}

/**
 * Draws the preview only when both the video URL and the thumbnail are non-empty. Otherwise it
 * adds nothing, not even the 3dp gap.
 */
@Composable
fun EmptyFeedVideos(feed: Feed) {
    val video by rememberUpdatedState(feed.video?.url ?: "")
    val thumbnail by rememberUpdatedState(feed.video?.thumbnail ?: "")
    if (video.isNotEmpty() && thumbnail.isNotEmpty()) {
        val width by rememberUpdatedState(feed.video?.width ?: 0)
        val height by rememberUpdatedState(feed.video?.height ?: 0)
        // True only when the width is strictly larger than the height. For example, 1920×1080
        // gives true, while 1080×1920 gives false. Missing sizes default to 0×0, which also gives
        // false.
        val isRatio = width > height
        HeightSpace(3.dp)

        // feedListVideoSize picks the box size from the orientation. The black rounded background
        // and the clip use the same corner, so the cropped thumbnail fits inside the rounded
        // shape.
        BoxWithConstraints(
            modifier = Modifier
                .feedListVideoSize(isRatio)
                .wrapContentSize()
                .background(
                    Color.Black,
                    shape = RoundedCornerShape(NewcomerFeedCardCorner)
                )
                .clip(RoundedCornerShape(NewcomerFeedCardCorner))
        ) {
            // The black placeholder matches the box background while the thumbnail loads. Crop
            // fills the box without leaving bars.
            ThumbnailNetImage(
                thumbnail, Modifier.fillMaxSize(),
                placeColor = Color.Black,
                contentScale = ContentScale.Crop
            )
            ResImage(
                Res.drawable.vector_video_play, modifier = Modifier
                    .size(54.dp)
                    .align(Alignment.Center)
            )
            // A missing duration becomes 0 through orZero before it is turned into an Int and
            // formatted.
            VideoDurationBadge(feed.video?.duration.orZero().toInt())
        }
    }
}

/**
 * Written as a BoxWithConstraintsScope extension so it can call align and sit in the video box's
 * top-end corner.
 */
@Composable
private fun BoxWithConstraintsScope.VideoDurationBadge(duration: Int) {
    // The padding before the background sets the inset from the corner (6dp top, 7dp end). The
    // padding after it sets the space inside the translucent black rounded badge.
    Box(
        Modifier
            .align(Alignment.TopEnd)
            .padding(top = 6.dp, end = 7.dp)
            .background(
                Color(0x33000000),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = convertToDuration(duration),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
