/*
 * Draws the avatar at index i of the given URL list as a 36dp circle, cropped, with a placeholder
 * and an 8dp gap after it. The index is read without a bounds check.
 */
package business.account

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import platform.widget.HeadNetImage

@Composable
private fun LazyItemScope.ItemAvatar(items: List<String>, i: Int) = HeadNetImage(
	items[i],
	Modifier.padding(end = 8.dp).size(36.dp).clip(CircleShape),
	Res.drawable.avatar_placeholder,
	contentScale = ContentScale.Crop
)
