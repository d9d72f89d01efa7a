/*
 * Picks a HomeBadger from a manufacturer string by comparing it, ignoring case, against a fixed
 * list of names. A null, empty or unmatched name gets DefaultBadger. Each call returns a new
 * instance.
 */
package com.welbelio.badger

import android.text.TextUtils
import com.welbelio.badger.impl.DefaultBadger
import com.welbelio.badger.impl.GoogleBadger
import com.welbelio.badger.impl.HuaweiBadger
import com.welbelio.badger.impl.OPPOBadger
import com.welbelio.badger.impl.VivoBadger
import com.welbelio.badger.impl.XiaomiBadger

class HomeBadgerFactory {

	/**
	 * The names are checked in order. For example, "XIAOMI" matches the xiaomi branch, while
	 * "Samsung" falls through to the final default.
	 */
	fun getHomeBadger(manufacturer: String?): HomeBadger {
		if (TextUtils.isEmpty(manufacturer)) {
			return DefaultBadger()
		}

		if (manufacturer.equals("Huawei", ignoreCase = true)) {
			return HuaweiBadger()
		}

		if (manufacturer.equals("vivo", ignoreCase = true)) {
			return VivoBadger()
		}

		if (manufacturer.equals("OPPO", ignoreCase = true)) {
			return OPPOBadger()
		}

		if (manufacturer.equals("xiaomi", ignoreCase = true)) {
			return XiaomiBadger()
		}

		if (manufacturer.equals("google", ignoreCase = true)) {
			return GoogleBadger()
		}

		return DefaultBadger()
	}
}
