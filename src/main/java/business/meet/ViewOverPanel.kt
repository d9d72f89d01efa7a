/*
 * Draws a dark panel pinned to the bottom of the meet screen. It holds two side-by-side cards, a
 * heading row and a two-slot PK preview. All taps go through one callback as an integer code: 0
 * for the more-users card, 1 for the community card, and 2 for both the "choose" text and the PK
 * area. On first composition the panel starts MeetManager.getPKAccount for the current account's
 * displaySex, but it draws only the pkAccount list its caller passes in. The moreHeaders list,
 * picked from the current account's gender, supplies both the overlapping avatar stack and the
 * fallback images for the PK slots.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_no_more_yellow_star
import and.composeapp.generated.resources.meet_viewover_check_more_user
import and.composeapp.generated.resources.meet_viewover_choose_number_one
import and.composeapp.generated.resources.meet_viewover_goto_market
import and.composeapp.generated.resources.meet_viewover_meet_more_dummy
import and.composeapp.generated.resources.meet_viewover_meet_more_soul
import and.composeapp.generated.resources.meet_viewover_score_other
import and.composeapp.generated.resources.meet_viewover_to_community
import and.composeapp.generated.resources.more_person_female1
import and.composeapp.generated.resources.more_person_female2
import and.composeapp.generated.resources.more_person_female3
import and.composeapp.generated.resources.more_person_female4
import and.composeapp.generated.resources.more_person_male1
import and.composeapp.generated.resources.more_person_male2
import and.composeapp.generated.resources.more_person_male3
import and.composeapp.generated.resources.more_person_male4
import and.composeapp.generated.resources.pk_background
import and.composeapp.generated.resources.vector_common_image_path_error
import and.composeapp.generated.resources.yellow_flower

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.model.bean.Account
import business.model.bean.AccountDetail

import kotlinx.coroutines.launch

import library.extension.LogCompositions
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.CircleResImage
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import platform.widget.ThumbnailNetImage

/**
 * Entry composable, whose child order fixes the vertical layout: the card row, then the action
 * row, then the PK area.
 */
@Composable
fun ViewOverPanel(pkAccount: List<AccountDetail>, onClick: (Int) -> Unit) {
	LogCompositions("Compose:ViewOverPanel")
	val scope = rememberCoroutineScope()
	// The Unit key runs this effect once each time the panel enters composition, not on
	// recomposition. The fetch is launched into the remembered scope, so the effect block returns
	// at once, and the fetch is cancelled when the panel leaves composition.
	LaunchedEffect(Unit) {
		scope.launch {
			MeetManager.getPKAccount(AccountManager.account.displaySex())
		}
	}
	// Both sources are remembered so hover and focus keep the same instance across recompositions.
	val interactionSource = remember { MutableInteractionSource() }
	val focusInteractionSource = remember { MutableInteractionSource() }
	Box(
		modifier = Modifier
			.fillMaxSize()
			.hoverable(interactionSource)
			.focusable(true, focusInteractionSource)
	) {
		Column(
			modifier = Modifier.align(Alignment.BottomStart)
				.fillMaxWidth()
				.background(
					color = Color(0xFFE60B0B0B),
					shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
				)
				.padding(20.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Top Section
			Row(
				modifier = Modifier.height(114.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				CommunityButton {
					onClick(1)
				}
				MoreUserSection {
					onClick(0)
				}
			}
			// Bottom Section
			BottomActions {
				onClick(2)
			}
			// PK Display Area
			PKDisplayArea(pkAccount) {
				onClick(2)
			}
		}
	}
}

/**
 * weight(1f) splits the row width evenly with MoreUserSection, and the 10dp end padding makes the
 * gap between the cards. Because clickable comes after padding(15.dp), only the area inside that
 * padding reacts to taps.
 */
@Composable
private fun RowScope.CommunityButton(onClick: () -> Unit) {
	Column(
		Modifier
			.padding(end = 10.dp)
			.weight(1f)
			.fillMaxHeight()
			.background(
				brush = Brush.horizontalGradient(
					colors = listOf(Color(0xFFA77DF9), Color(0xFF5637C6))
				),
				shape = RoundedCornerShape(10.dp)
			)
			.padding(15.dp)
			.noIndicationClickable { onClick() }
	) {
		Text(
			stringResource(Res.string.meet_viewover_to_community),
			color = backgroundColor, fontSize = 17.sp, fontWeight = FontWeight.Medium
		)
		// weight(1f) gives the subtitle all spare column height, which pushes the trailing text
		// box down to the bottom of the card.
		Text(
			stringResource(Res.string.meet_viewover_meet_more_soul),
			color = Color(0xFFCFCFCF), fontSize = 12.sp, modifier = Modifier.weight(1f)
		)
		// The full-width box lets CenterEnd put the link text on the right edge.
		Box(
			modifier = Modifier
				.fillMaxWidth()
		) {
			Text(
				stringResource(Res.string.meet_viewover_goto_market),
				color = Color.Companion.White, fontSize = 12.sp,
				fontWeight = FontWeight.SemiBold,
				modifier = Modifier.align(Alignment.CenterEnd)
			)
		}
	}
}

/**
 * A Box rather than a Column, so the text stays at the top while MoreUserAvatars aligns itself to
 * the bottom of the same area.
 */
@Composable
private fun RowScope.MoreUserSection(onClick: () -> Unit) {
	Box(
		modifier = Modifier.weight(1f)
			.fillMaxHeight()
			.background(
				color = Color.White,
				shape = RoundedCornerShape(10.dp)
			)
			.padding(15.dp)
			.noIndicationClickable { onClick() },
	) {
		MoreUserText()
		MoreUserAvatars()
	}
}

@Composable
private fun MoreUserText() {
	Column {
		Text(
			stringResource(Res.string.meet_viewover_check_more_user),
			color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.Medium
		)
		Text(
			stringResource(Res.string.meet_viewover_meet_more_dummy),
			color = lightTextColor, fontSize = 12.sp
		)
	}
}

/**
 * Lays out a flower, the overlapping avatar stack and a star in one row along the card's bottom
 * edge. The 48dp top padding lowers the flower to sit near the lower part of the avatars, which
 * start 17dp down.
 */
@Composable
private fun BoxScope.MoreUserAvatars() {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.align(Alignment.BottomStart)
	) {
		Row {
			ResImage(
				Res.drawable.yellow_flower,
				modifier = Modifier.padding(top = 48.dp).size(7.dp, 10.dp)
			)
			// Each 38dp avatar is shifted by its offset from moreHeaders (0, 25, 50 and 75dp), so
			// each one covers the previous by 13dp. Later entries draw on top, and the stack is
			// 113dp wide.
			Box(
				modifier = Modifier.padding(top = 17.dp)
			) {
				// Overlapping avatars, each shifted by its start offset
				moreHeaders.forEach { (drawableRes, padding) ->
					CircleResImage(
						drawableRes,
						size = 38.dp,
						modifier = Modifier
							.padding(start = padding.dp)
							.border(2.dp, Color.White, CircleShape)
							.align(Alignment.CenterStart)
					)
				}
			}
			ResImage(
				Res.drawable.ic_meet_no_more_yellow_star,
				modifier = Modifier.size(18.dp, 21.dp),
			)
		}
	}
}

/**
 * The title's weight(1f) pushes the second text to the far end. Only that second text is
 * clickable, and it reports the same code as the PK area.
 */
@Composable
private fun BottomActions(onClick: () -> Unit) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 6.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		Text(
			stringResource(Res.string.meet_viewover_score_other),
			modifier = Modifier.weight(1f),
			color = backgroundColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
		)
		Text(
			stringResource(Res.string.meet_viewover_choose_number_one),
			color = backgroundColor, fontSize = 12.sp,
			modifier = Modifier.noIndicationClickable { onClick() }
		)
	}
}

/**
 * aspectRatio(2.68f) sets height from width. For example, a width of 335dp gives about 125dp of
 * height. The whole box is one tap target.
 */
@Composable
private fun PKDisplayArea(pkAccount: List<AccountDetail>, onClick: () -> Unit) {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.aspectRatio(2.68f)
			.noIndicationClickable { onClick() }
	) {
		ResImage(
			Res.drawable.pk_background,
			modifier = Modifier.fillMaxSize()
		)
		Row(
			modifier = Modifier.fillMaxSize(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// First PK user, falling back to the first header image
			val url1 = pkAccount.getOrNull(0)?.pictureUrls?.getOrNull(0)?.url
			// moreHeaders always has four entries, so with the shown lists the error vector is
			// never chosen here.
			val headRes1 = moreHeaders.getOrNull(0)?.first ?: Res.drawable.vector_common_image_path_error
			PKUserItem(url1, headRes1)
			// Second PK user, falling back to the second header image
			val url2 = pkAccount.getOrNull(1)?.pictureUrls?.getOrNull(0)?.url
			val headRes2 = moreHeaders.getOrNull(1)?.first ?: Res.drawable.vector_common_image_path_error
			PKUserItem(url2, headRes2)
		}
	}
}

/**
 * Each item takes half the row through weight(1f). It centres a 46x78dp thumbnail tilted 7 degrees
 * counter-clockwise. The drawable is passed as the image's error resource.
 */
@Composable
private fun RowScope.PKUserItem(url: String?, drawableRes: DrawableResource) {
	Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
		Box(
			modifier = Modifier
				.align(Alignment.Center)
				.rotate(-7f)
		) {
			ThumbnailNetImage(
				url.orEmpty(),
				modifier = Modifier
					.size(46.dp, 78.dp)
					.border(2.dp, Color.White, RoundedCornerShape(8.dp))
					.clip(RoundedCornerShape(8.dp)),
				error = drawableRes,
				contentScale = ContentScale.Crop
			)
		}
	}
}

/**
 * A top-level val, so it is evaluated once, on first access, and does not follow later changes to
 * AccountManager.account. Each pair is a drawable plus a start offset in dp. GENDER_MALE gets the
 * female images, and every other gender value gets the male ones.
 */
val moreHeaders = if (AccountManager.account.gender == Account.GENDER_MALE) {
	//give to female
	arrayListOf(
		Res.drawable.more_person_female1 to 0,
		Res.drawable.more_person_female2 to 25,
		Res.drawable.more_person_female3 to 50,
		Res.drawable.more_person_female4 to 75
	)
} else {
	arrayListOf(
		Res.drawable.more_person_male1 to 0,
		Res.drawable.more_person_male2 to 25,
		Res.drawable.more_person_male3 to 50,
		Res.drawable.more_person_male4 to 75
	)
}

/**
 * Renders the panel with no PK accounts, so both slots have null urls, and it ignores every tap
 * code.
 */
@Composable
private fun Preview() {
	ViewOverPanel(emptyList()) {}
}
