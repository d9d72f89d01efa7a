/*
 * Data holder for one dress entry, encoded and decoded by kotlinx.serialization and also
 * Java-serializable.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class MicConnectDress : JavaSerializable {
    var id : String = "";
    var time:Time? = null;
    var name : String? = "";
    var code : String? = "";
    var cover : String? = null;
    var intro : String? = null;
    var sort : Int = 0;
    @SerialName("source_type")
    var sourceType : Int = 0;
    @SerialName("source_url")
    var sourceUrl : String? = "";
    @SerialName("activity_start")
    var activityStart : Long = 0;
    @SerialName("activity_end")
    var activityEnd : Long = 0;
    @SerialName("preview_img")
    var previewImg : String? = null;
    @SerialName("bond_type")
    var bondType : Int = 0;
    var level : Int = 0;
}
