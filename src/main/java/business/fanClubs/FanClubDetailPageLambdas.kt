/*
 * Holds two composable item contents with identical bodies; each ignores its scope and record and
 * draws ClubFansItem().
 */
package business.fanClubs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import business.game.dollMachine.model.bean.DollMachineRecordModel

internal val clubFansItemContent1 = @Composable { _: LazyItemScope, _: DollMachineRecordModel -> ClubFansItem() }
internal val clubFansItemContent2 = @Composable { _: LazyItemScope, _: DollMachineRecordModel -> ClubFansItem() }
