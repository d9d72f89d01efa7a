/*
 * Reads the device's current cell identity from TelephonyManager and returns it as a CellIDInfo
 * holding mcc, mnc, lac and cell id. The network operator string gives mcc and mnc, and the phone
 * type picks the legacy GSM or CDMA cell location that supplies lac and cell id. allCellInfo is
 * then walked only to build a descriptive string for the log. Values that cannot be read become
 * empty strings; null is returned only when no TelephonyManager or operator string is available.
 */
package library.util.location.util

import android.content.Context
import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import library.util.location.beans.CellIDInfo
import platform.util.log

object TeleUtil {


    fun getCellInfo(context: Context): CellIDInfo? {
        //获取TelephonyManager对象
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val operator = telephonyManager.networkOperator ?:return null
        var mcc: String? = null
        var mnc: String? = null
        // Only operators longer than three characters are split, so an empty or short operator
        // leaves mcc and mnc null and they end up as "".
        if (operator.length > 3) {
            // The round trip through toInt drops leading zeros, e.g. "46001" gives mcc "460" and
            // mnc "1".
            mcc = operator.substring(0, 3).toInt().toString()
            mnc = operator.substring(3).toInt().toString()
        }
        log("LocationManager::networkOperator=$operator::mcc=$mcc,mnc=$mnc")
        var cellId: String? = null
        var lac: String? = null
        val phontType = telephonyManager.phoneType
        log("LocationManager::phontType=$phontType")
        // Phone types other than GSM and CDMA fall to the empty branch, so lac and cellId stay
        // null and become "" in the result.
        when (phontType) {
            TelephonyManager.PHONE_TYPE_GSM -> {
                val gsmLocation = telephonyManager.cellLocation as? GsmCellLocation
                // With no GsmCellLocation these stay null, so the "" fallback at the end applies
                // to them.
                lac = gsmLocation?.lac?.toString()
                cellId = gsmLocation?.cid?.toString()
            }
            TelephonyManager.PHONE_TYPE_CDMA -> {
                // Unlike lac, cellId never stays null here: a missing location defaults the base
                // station id to 0, giving "0"; an id of 160 gives "10".
                val cdmaLocation = telephonyManager.cellLocation as? CdmaCellLocation
                // As in the GSM branch, a missing CdmaCellLocation leaves lac null here.
                lac = cdmaLocation?.networkId?.toString()
                // CDMA base station id is reported in units of 16
                cellId = ((cdmaLocation?.baseStationId ?: 0) / 16).toString()
            }
            else -> {
            }
        }
        // Each matching cell overwrites this string, so only the last recognised entry of
        // allCellInfo survives, and it is used only in the log line below.
        var strCellInfo = ""
        val infoList = telephonyManager.allCellInfo
        // orEmpty lets a null cell list skip the loop, leaving strCellInfo empty.
        for (cellInfo in infoList.orEmpty()) {
            if (cellInfo is CellInfoGsm) {
                //2G
                val info: CellIdentityGsm = cellInfo.cellIdentity
                val cid: Int? = info?.getCid()
                // This local lac shadows the outer lac string, so per-cell values never reach the
                // returned CellIDInfo.
                val lac: Int? = info?.getLac()
                val psc: Int? = info?.getPsc()
                val arfcn: Int? = info?.getArfcn()
                val signalStrengthGsm: CellSignalStrengthGsm = cellInfo.cellSignalStrength
                val signal = signalStrengthGsm?.dbm
                strCellInfo = "2G" + "=====cid:" + cid + "=====" + "lac:" + lac + "=====" + "psc:" + psc + "=====" + "rsrp：" +
                        signal
            } else if (cellInfo is CellInfoWcdma) {
                //3G
                val info: CellIdentityWcdma = cellInfo.cellIdentity
                val cid: Int? = info?.getCid()
                val lac: Int? = info?.getLac()
                val psc: Int? = info?.getPsc()
                val signalStrengthWcdma: CellSignalStrengthWcdma = cellInfo.cellSignalStrength
                val signal = signalStrengthWcdma?.dbm
                strCellInfo = "3G" +
                        "=====cid:" + cid + "=====" +
                        "lac:" + lac + "=====" +
                        "psc:" + psc + "=====" +
                        "rsrp:" + signal
            } else if (cellInfo is CellInfoLte) {
                //4G
                val info: CellIdentityLte = cellInfo.cellIdentity
                val ci: Int? = info?.getCi()
                val pci: Int? = info?.getPci()
                val tac: Int? = info?.getTac()
                val earfcn: Int? = info?.getEarfcn()
                val cellSignalStrengthLte: CellSignalStrengthLte = cellInfo.cellSignalStrength
                val rsrp = cellSignalStrengthLte?.rsrp
                val rsrq = cellSignalStrengthLte?.rsrq
                val rssnr = cellSignalStrengthLte?.rssnr
                var bandwidth = 0
                // Bandwidth is read only on Android P and later; older devices log 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bandwidth = info.bandwidth
                }
                strCellInfo = "4G" +
                        "=====cid:" + ci + "=====" +
                        "pci:" + pci + "=====" +
                        "tac:" + tac + "=====" +
                        "earfcn:" + earfcn + "=====" +
                        "rsrp:" + rsrp + "=====" +
                        "rsrq:" + rsrq + "=====" +
                        "rssnr:" + rssnr + "=====" +
                        "bandWidth:" + bandwidth + "\n"
            }
            // The 5G check is a separate if, not part of the else-if chain above, and it runs only
            // on Android Q and later, so NR cells on older versions are not described.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //5G
                if (cellInfo is CellInfoNr) {
                    val cellInfoNr: CellInfoNr = cellInfo
                    val identityNr: CellIdentity = cellInfoNr.cellIdentity
                    val alphaLong = identityNr?.getOperatorAlphaLong()
                    val alphaShort = identityNr?.getOperatorAlphaShort()
                    val nrCellSignalStrength: CellSignalStrength = cellInfoNr.cellSignalStrength
                    val asuLevel = nrCellSignalStrength?.getAsuLevel()
                    val rsrp = nrCellSignalStrength?.dbm
                    val level = nrCellSignalStrength?.level
                    strCellInfo = "5G" + "=====" +
                            "asuLevel:" + asuLevel + "=====" +
                            "rsrp:" + rsrp + "=====" +
                            "level:" + level + "=====" +
                            "alphaLong:" + alphaLong + "====" +
                            "alphaSHort:" + alphaShort
                }
            }
        }
        log("LocationManager::mcc=$mcc,mnc=$mnc,lac=$lac,cellid=$cellId, info=$strCellInfo")
        // Null fields are stored as "", so callers get empty strings rather than nulls for any
        // part that could not be read.
        val id = CellIDInfo()
        id.cellId = cellId ?: ""
        id.mCC = mcc ?: ""
        id.mNC = mnc ?: ""
        id.lAC = lac ?: ""
        return id
    }

}
