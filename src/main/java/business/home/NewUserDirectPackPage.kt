package business.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import business.common.ActivityDataTrack
import platform.RouteScreen

/** 新人直购礼包页（1 元 / 6 元），默认 1 元礼包。 */
class NewUserDirectPackPage(
    private val packType: NewUserDirectPackType = NewUserDirectPackType.OneYuan,
) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keyed on packType, so the enter event is tracked once when the page is shown and again
        // only if packType changes, not on recomposition.
        LaunchedEffect(packType) {
            ActivityDataTrack.trackEnterActivityPage(
                null,
                packType.exposureActivityName(),
                "resource_click",
                "mall",
                "mall",
            )
        }
        when (packType) {
            NewUserDirectPackType.OneYuan -> NewUserDirectPackOneYuanContent()
            NewUserDirectPackType.SixYuan -> NewUserDirectPackSixYuanContent()
        }
    }

    companion object {
        const val ROUTE = "newUserDirectPackPage"
        const val PackTypeOneYuan = 1
        const val PackTypeSixYuan = 6

        /**
         * Maps the pack type to 1 or 6. The when is exhaustive, so every new type must be mapped
         * here.
         */
        fun packTypeValue(type: NewUserDirectPackType): Int = when (type) {
            NewUserDirectPackType.OneYuan -> PackTypeOneYuan
            NewUserDirectPackType.SixYuan -> PackTypeSixYuan
        }

        const val OneYuanPackCode = "1yuanxinrenlibao"
        const val SixYuanPackCode = "6yuanxinrenlibao"
    }
}
