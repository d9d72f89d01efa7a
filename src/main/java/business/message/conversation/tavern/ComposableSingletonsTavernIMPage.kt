package business.message.conversation.tavern

import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object ComposableSingletonsTavernIMPage {
    /**
     * Preview bodies: prop types 3 and 4 are each shown unselected, then selected. Type 3 passes 2
     * to the preview profile, and type 4 uses its default.
     */
    val `lambda-1`: @Composable () -> Unit = {
        TavernPropEffectCard(propType = 3, previewProfile = tavernPropEffectCardPreviewProfile(2), isSelected = false)
    }
    val `lambda-2`: @Composable () -> Unit = {
        TavernPropEffectCard(propType = 3, previewProfile = tavernPropEffectCardPreviewProfile(2), isSelected = true)
    }
    val `lambda-3`: @Composable () -> Unit = {
        TavernPropEffectCard(propType = 4, previewProfile = tavernPropEffectCardPreviewProfile(), isSelected = false)
    }
    val `lambda-4`: @Composable () -> Unit = {
        TavernPropEffectCard(propType = 4, previewProfile = tavernPropEffectCardPreviewProfile(), isSelected = true)
    }
    val `lambda-5`: @Composable () -> Unit = {
        MatchProgressSuccessContentPreview()
    }
}
