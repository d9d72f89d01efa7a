/*
 * Holds one decoded PK battle record that links the account, winner and loser IDs.
 */
package business.meet.model

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class PKHistoryItem {
    /**
     * Fields carry defaults, so keys absent from the input decode to empty text, false or null.
     */
    var id = "";            //对战Id
    var time: Time? = null; //对战开始时间结束时间
    var account_id = "";    //用户ID
    var winner_id = "";     //胜者ID
    var loser_id = "";      //输者ID
    var is_last_round = false; //是否是最后一轮
    var is_send_pk_gift = false; //是否发送了PK礼物
    var account: AccountDetail? =null;     //用户信息
}
