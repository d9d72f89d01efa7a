package business.fanClubs

import androidx.lifecycle.ViewModel

/**
 * <pre>
 *     desc  : 粉丝团
 * </pre>
 */
class FanClubsMainPageModel : ViewModel(){
}
