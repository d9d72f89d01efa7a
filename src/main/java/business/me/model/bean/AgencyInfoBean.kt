/*
 * Holds one record as mutable properties with empty or zero defaults, serializable through both
 * kotlinx.serialization and the platform's JavaSerializable.
 */
package business.me.model.bean

import business.model.bean.Time
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AgencyInfoBean : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    var name: String = "" //名称
    var code: Int = 0
    var type: Int = 0
    var phone: String = "" //手机号
    var wechat: String = "" //微信号
    /**
     * Missing lists stay null rather than empty, so readers must handle null.
     */
    var operated_cate: List<Int>? = null
    var experience: String = "" //从业经验
    var income_photos: List<String>? = null //收益截图
    var settle_type: Int = 0 //结算方式
    var recommend_user: String = "" //推荐人
    var company_name: String = "" //公司名称
    var off_site_platform: String = "" //站外平台
    var off_site_income: Int = 0 //站外收益
    var anchor_num: Int = 0 //主播人数
    var off_site_room_num: Int = 0 //站外房间数量
    var manager_model: Int = 0 //管理模式

    var location: String = ""
    var status: Int = 0
    var refuse_reason: String = "" //拒绝原因
}
