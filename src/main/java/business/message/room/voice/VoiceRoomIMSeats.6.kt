package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_bell
import and.composeapp.generated.resources.ic_voice_room_intimate_seat_connect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.extension.toIntCeil
import library.widget.image.ResImage
import platform.widget.NetImage

// Seat layout for the voice room: the take-seat notice, the owner seats and the guest seats.

@Composable
fun SeatsLayout(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    // Used only by the non-intimate guest grid; the intimate grid uses a literal 4 as two pairs of
    // seats.
    val guestSeatCols = 4
    val enableOwnerIntimateSeat = model.enableOwnerIntimateSeat
    val enableNormalIntimateSeat = model.enableNormalIntimateSeat
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (model.showTakeSeatRequestNotice) {
                Box {
                    ResImage(
                        res = Res.drawable.ic_meet_bell,
                        modifier = Modifier.noIndicationClickable {
                            // Tapping clears only the red dot; the bell stays as long as
                            // showTakeSeatRequestNotice is true.
                            model.showTakeSeatRequestRedDot = false
                            showPermitTakeSeatDialog(model, true)
                        }
                    )
                    if (model.showTakeSeatRequestRedDot) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(Color.Red, CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
        }
        if (enableOwnerIntimateSeat) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val seats = model.ownerSeats
                val lastIndex = seats.lastIndex

                seats.forEachIndexed { index, seat ->
                    Box {
                        OwnerSeatLayout(seat, comboModel, model)

                        // Unlike the non-intimate branch, the last owner seat is skipped here, so
                        // the fallback drawable is never drawn after it.
                        if (index < lastIndex) {
                            val connectImgUrl = micConnectUrlBetween(seat, seats.getOrNull(index + 1))
                            // In intimate mode a static connector is drawn when no URL is
                            // available; the non-intimate branch draws nothing in that case.
                            if (connectImgUrl.isNullOrEmpty()) {
                                ResImage(
                                    res = Res.drawable.ic_voice_room_intimate_seat_connect,
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .offset(x = 32.dp, y = -6.dp)
                                        .size(56.dp, 34.dp)
                                )
                            } else {
                                NetImage(
                                    url = connectImgUrl,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset(x = 44.dp, y = -8.dp)
                                        .size(104.dp, 64.dp),
                                    contentDescription = null,
                                    placeholderColor = Color.Transparent,
                                    loopCount = -1
                                )
                            }
                        }
                    }
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val seats = model.ownerSeats
                seats.forEachIndexed { index, seat ->
                    val connectImgUrl = micConnectUrlBetween(seat, seats.getOrNull(index + 1))
                    Box {
                        OwnerSeatLayout(seat, comboModel, model)

                        if (!connectImgUrl.isNullOrEmpty()) {
                            // TopEnd plus an x offset of 9 + 52 = 61dp puts the 104dp image's
                            // centre 9dp past the seat's right edge, the middle of the 18dp
                            // spacing.
                            NetImage(
                                url = connectImgUrl,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 18.dp / 2 + 104.dp / 2, y = -8.dp)
                                    .size(104.dp, 64.dp),
                                contentDescription = null,
                                placeholderColor = Color.Transparent,
                                loopCount = -1
                            )
                        }
                    }
                }
            }
        }

        if (enableNormalIntimateSeat) {
            val seats = model.guestSeats
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, top = 110.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rounds up so a partial last row is still drawn: 6 seats give 2 rows, where
                // indices 6 and 7 are null. An empty list gives 0 rows.
                val pairRows = (seats.size / 4f).toIntCeil()
                repeat(pairRows) { row ->
                    val seat1 = seats.getOrNull(row * 4)
                    val seat2 = seats.getOrNull(row * 4 + 1)
                    val seat3 = seats.getOrNull(row * 4 + 2)
                    val seat4 = seats.getOrNull(row * 4 + 3)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            IntimateGuestSeatPair(
                                seat1,
                                seat2,
                                row * 4 + 1,
                                row * 4 + 2,
                                comboModel,
                                model,
                                Modifier.weight(1f)
                            )
                            IntimateGuestSeatPair(
                                seat3,
                                seat4,
                                row * 4 + 3,
                                row * 4 + 4,
                                comboModel,
                                model,
                                Modifier.weight(1f)
                            )
                        }

                        // Only the gap between the two pairs gets a connector here; seat2 or seat3
                        // may be null on a partial row.
                        val connectImgUrl = micConnectUrlBetween(seat2, seat3)
                        if (!connectImgUrl.isNullOrEmpty()) {
                            NetImage(
                                url = connectImgUrl,
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .offset(y = -20.dp)
                                    .size(88.dp, 54.dp),
                                contentDescription = null,
                                placeholderColor = Color.Transparent,
                                loopCount = -1
                            )
                        }
                    }
                }
            }
        } else {
            val seats = model.guestSeats
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, top = 110.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val rows = (seats.size / 4f).toIntCeil()
                repeat(rows) { rowIndex ->
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // Matches the cell width only because the Row fills maxWidth and gives all
                        // four cells weight 1f.
                        val itemWidth = maxWidth / 4
                        val imageWidth = 88.dp
                        val imageHeight = 54.dp

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            repeat(guestSeatCols) { colIndex ->
                                val index = rowIndex * guestSeatCols + colIndex
                                val seat = seats.getOrNull(index)

                                // The cell is emitted even when the seat is null so the four equal
                                // weights keep columns aligned with itemWidth on a partial last
                                // row.
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopCenter
                                ) {
                                    seat?.let {
                                        GuestSeatLayout(it, index + 1, comboModel, model)
                                    }
                                }
                            }
                        }

                        // Connector images sit on the border between two neighbouring seats
                        for (colIndex in 0..(guestSeatCols - 2)) {
                            // Each connector is centred on a column border: with a 320dp wide row,
                            // itemWidth is 80dp, so the connector after column 0 starts at 80 - 44
                            // = 36dp and spans 36..124dp, centred on 80dp. colIndex stops at
                            // guestSeatCols - 2, so no connector ever links the last seat of one
                            // row to the first seat of the next.
                            val index = rowIndex * guestSeatCols + colIndex
                            val connectImgUrl = micConnectUrlBetween(seats.getOrNull(index), seats.getOrNull(index + 1))
                            if (!connectImgUrl.isNullOrEmpty()) {
                                NetImage(
                                    url = connectImgUrl,
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .offset(x = itemWidth * (colIndex + 1) - imageWidth / 2, y = -20.dp)
                                        .size(imageWidth, imageHeight),
                                    contentDescription = null,
                                    placeholderColor = Color.Transparent,
                                    loopCount = -1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
