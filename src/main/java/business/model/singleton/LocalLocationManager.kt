/*
 * Looks up region names, ids and codes in the dou_area table. Each row is keyed by province, city
 * and area columns, where a 0 in city or area marks a higher-level row, and also carries name and
 * code columns. Every query goes through the one helper held by this object, and each method
 * closes the cursors it opens. The higher-level resolvers build on the lower ones: getAreaByCode
 * walks a code up to its province and city rows, getAllMatchCities builds a code-deduplicated
 * list, and the name and code resolvers try these sources in a fixed fallback order.
 */
package business.model.singleton

import platform.util.DatabaseHelper

object LocalLocationManager {

    /**
     * Created when the object is first accessed and shared by every lookup until release closes
     * it.
     */
    private val mHelper = DatabaseHelper("location_v2.db", 1)

    /**
     * Empty ids become "0", so passing only a province selects the province row and passing
     * province plus city selects the city row. For example, getAreaById("44", "1") queries
     * province '44', city '1', area '0'. Returns the name of the first matching row, or null when
     * nothing matches.
     */
    fun getAreaById(provinceId: String, cityId: String = "0", areaId: String = "0"): String? {
        val provinceStr = if (provinceId.isEmpty()) "0" else provinceId
        val cityStr = if (cityId.isEmpty()) "0" else cityId
        val areaStr = if (areaId.isEmpty()) "0" else areaId
        val cursor = mHelper.query("SELECT name FROM dou_area WHERE province = ${quote(provinceStr)} AND city = ${quote(cityStr)} AND area = ${quote(areaStr)}")
        if (cursor.moveToNext()) {
            return cursor.getString(0).also { cursor.close() }
        }
        cursor.close()
        return null
    }

    /**
     * columnName picks which id column is read back, and areaName is matched exactly after
     * doubling its single quotes. Only the first matching row is used.
     */
    fun getIdByName(columnName: String, areaName: String): String? {
        val cursor = mHelper.query("SELECT $columnName FROM dou_area WHERE name = '${areaName.replace("'", "''")}'")
        if (cursor.moveToNext()) return cursor.getString(0).also { cursor.close() }
        cursor.close()
        return null
    }

    /**
     * Province rows are those with city = 0, and each pair is (province id, name).
     */
    fun getProvinces(): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        val result = mHelper.query("SELECT province, name FROM dou_area WHERE city = 0")
        while (result.moveToNext()) {
            // The ?: continue inside the Pair arguments skips a row with a null id or name before
            // anything is added, so no partial pair is stored.
            list.add(Pair(result.getString(0) ?: continue, result.getString(1) ?: continue))
        }
        result.close()
        return list
    }

    /**
     * Lists the regular city rows of the province first, then appends the rows under city value 90
     * as if they were cities.
     */
    fun getCities(provinceId: String): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        var result = mHelper.query("SELECT city, name FROM dou_area WHERE province = ${quote(provinceId.ifEmpty { "0" })} AND city <> 0 AND area = 0")
        while (result.moveToNext()) {
            list.add(Pair(result.getString(0) ?: continue, result.getString(1) ?: continue))
        }
        result.close()
        // For rows under city 90 the emitted id is city plus area added as integers, so area 3
        // gives "93" and the area 0 row gives "90". Unparsable parts count as 0.
        result = mHelper.query("SELECT city, area, name FROM dou_area WHERE province = ${quote(provinceId.ifEmpty { "0" })} AND city = 90")
        while (result.moveToNext()) {
            val city = result.getString(0) ?: continue
            val area = result.getString(1) ?: continue
            val name = result.getString(2) ?: continue
            list.add(Pair(
                ((city.toIntOrNull() ?: 0) + (area.toIntOrNull() ?: 0)).toString(),
                name
            ))
        }
        result.close()
        return list
    }

    fun getAreas(provinceId: String, cityId: String): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        // Returns an empty list for city "90", because getCities already lists that city's
        // children as separate entries.
        if (cityId != "90") {
            val result = mHelper.query("SELECT area, name FROM dou_area WHERE province = ${quote(provinceId.ifEmpty { "0" })} AND city = ${quote(cityId.ifEmpty { "0" })} AND area <> 0")
            while (result.moveToNext()) {
                list.add(Pair(result.getString(0) ?: continue, result.getString(1) ?: continue))
            }
            result.close()
        }
        return list
    }


    /**
     * Builds the code for a province and an optional city id, and returns "" when the province is
     * empty or no row is found.
     */
    fun getAreaCode(provinceId: String, cityId: String): String {
        var code = ""
        if (provinceId.isNotEmpty() && cityId.isNotEmpty()) {
            var sql = "SELECT code FROM dou_area"
            // Subtracting 90 reverses the ids made by getCities: "93" becomes area 3 under city
            // 90. An id below 90 goes negative and falls into the else branch, which takes the
            // first area row of that real city. A non-numeric city id returns "" early.
            val areaId = cityId.toIntOrNull()?.minus(90) ?: return code
            sql += if (areaId >= 0) " WHERE province = ${quote(provinceId)} AND city = 90 AND area = $areaId limit 1;"
            else " WHERE province = ${quote(provinceId)} AND city = ${quote(cityId)} AND area <> 0 limit 1;"
            val result = mHelper.query(sql)
            if (result.moveToNext()) {
                code = result.getString(0) ?: ""
            }
            result.close()
            return code
        }
        // With only a province, the code of the first row returned for that province is used.
        if (provinceId.isNotEmpty()) {
            val sql = "SELECT code FROM dou_area WHERE province = ${quote(provinceId)} limit 1;"
            val result = mHelper.query(sql)
            if (result.moveToNext()) {
                code = result.getString(0) ?: ""
            }
            result.close()
        }
        return code
    }

    /**
     * Resolves a code into its chain of (id, name) pairs: one pair for a province, two for a city
     * and three for an area. Returns null when the code is unknown or a parent lookup finds no
     * row.
     */
    fun getAreaByCode(code: String): List<Pair<String, String>>? {
        val sql = "SELECT name, province, city, area FROM dou_area where code = ${quote(code)}"
        val cursor = mHelper.query(sql)
        if (cursor.moveToNext()) {
            val name = cursor.getString(0) ?: ""
            val province = cursor.getString(1) ?: ""
            val city = cursor.getString(2) ?: ""
            val area = cursor.getString(3) ?: ""
            val type: Int
            var proName = ""
            var cityName = ""
            var areaName = ""
            // The level comes from the id columns. City and area both "0" means a province. Area
            // "0" with a nonzero city, or any row under city "90", means a city level. Anything
            // else is an area. So a row under city 90 with area 5 yields two pairs, the second
            // being ("90", that row's name).
            if (area == "0" && city == "0") {
                type = 0
                proName = name
            } else if (area == "0" && city != "0" || city == "90") {
                type = 1
                cityName = name
            } else {
                type = 2
                areaName = name
            }
            cursor.close()
            when {
                type == 0 -> return arrayListOf(Pair(province, proName))
                type < 0 -> return arrayListOf()
                else -> {
                    // The province name comes from the city = 0 row of the same province as the
                    // code.
                    val proResult = mHelper.query("SELECT name FROM dou_area where province = (select province from dou_area where code == ${quote(code)}) and city = 0 limit 1")
                    if (proResult.moveToNext()) {
                        proName = proResult.getString(0) ?: ""
                        proResult.close()
                        if (type == 1) return arrayListOf(Pair(province, proName), Pair(city, cityName))
                        // The parent city name comes from the area = 0 row that shares the code's
                        // city and province.
                        val cityResult = mHelper.query("SELECT name FROM dou_area where city = (select city from dou_area where code == ${quote(code)}) and province = ${quote(province)} and area = 0 limit 1")
                        if (cityResult.moveToNext()) {
                            cityName = cityResult.getString(0) ?: ""
                            cityResult.close()
                            return arrayListOf(Pair(province, proName), Pair(city, cityName), Pair(area, areaName))
                        }
                        cityResult.close()
                    } else proResult.close()
                }
            }
        } else cursor.close()
        return null
    }

    /**
     * 根据城市代码获取省份名称
     * @param cityCode 城市代码（例如：440100）
     * @return 省份名称，如果未找到则返回空字符串
     */
    fun getProvinceNameByCityCode(cityCode: Int): String {
        // The first pair of any non-null chain from getAreaByCode is the province, so its name is
        // returned. Converting the Int to a string drops leading zeros.
        val areaList = getAreaByCode(cityCode.toString())
        // areaList[0] 是省份信息，Pair(第1个参数=代码, 第2个参数=名称)
        return areaList?.firstOrNull()?.second ?: ""
    }

    /**
     * 获取所有匹配城市列表（按 code 去重）
     */
    fun getAllMatchCities(): List<Pair<Int, String>> {
        val list = mutableListOf<Pair<Int, String>>()
        // Results come from three queries in sequence, and the first occurrence of each numeric
        // code wins, so earlier queries take precedence over later ones.
        val addedCodes = mutableSetOf<Int>() // 用于去重
        
        // 市级行政区
        val cursor = mHelper.query("SELECT code, name FROM dou_area WHERE city <> 0 AND area = 0 ORDER BY name")
        while (cursor.moveToNext()) {
            // Rows whose code is null or not an integer are skipped and never appear in the
            // result.
            val code = cursor.getString(0)?.toIntOrNull() ?: continue
            val name = cursor.getString(1) ?: continue
            if (addedCodes.add(code)) {
                list.add(Pair(code, name))
            }
        }
        cursor.close()
        
        // city = 90 下的区（排除 code 为空的占位行）
        val districtCursor = mHelper.query("SELECT code, name FROM dou_area WHERE city = 90 AND area != 0 AND code != '' ORDER BY name")
        while (districtCursor.moveToNext()) {
            val code = districtCursor.getString(0)?.toIntOrNull() ?: continue
            val name = districtCursor.getString(1) ?: continue
            if (addedCodes.add(code)) {
                list.add(Pair(code, name))
            }
        }
        districtCursor.close()
        
        // 省份 71、81、82 的省级行
        val provinceCursor = mHelper.query("SELECT code, name FROM dou_area WHERE province IN (71, 81, 82) AND city = 0 AND area = 0")
        while (provinceCursor.moveToNext()) {
            val code = provinceCursor.getString(0)?.toIntOrNull() ?: continue
            val name = provinceCursor.getString(1) ?: continue
            if (addedCodes.add(code)) {
                list.add(Pair(code, name))
            }
        }
        provinceCursor.close()
        
        return list
    }

    /**
     * 根据省份、城市名称解析 matchCityId，城市名为空时按省份名解析。
     */
    fun resolveMatchCityIdFromLocationNames(provinceName: String, cityName: String): Int? {
        // Both names are trimmed, and an empty city name falls back to the province name.
        val p = provinceName.trim()
        val c = cityName.trim()
        val cityEffective = c.ifEmpty { p }
        if (p.isEmpty() && cityEffective.isEmpty()) return null

        // The variants of each name are tried in order until getIdByName returns a non-empty id.
        val provinceId = p
            .let { name ->
                nameVariants(name).firstNotNullOfOrNull { getIdByName("province", it)?.takeIf { it.isNotEmpty() } }
            }
        val cityId = cityEffective
            .let { name ->
                nameVariants(name).firstNotNullOfOrNull { getIdByName("city", it)?.takeIf { it.isNotEmpty() } }
            }
        // When both ids are found, the result of getAreaCode is used if it parses as an integer.
        // Otherwise the method falls through to exact name matching.
        if (provinceId != null && cityId != null) {
            getAreaCode(provinceId, cityId).toIntOrNull()?.let { return it }
        }

        // getAllMatchCities is rebuilt for every variant tried, so each attempt runs its three
        // queries again.
        nameVariants(cityEffective).forEach { v ->
            getAllMatchCities().find { it.second == v }?.let { return it.first }
        }
        // Matching on the province name runs only when a province id was found.
        if (provinceId != null) {
            nameVariants(p).forEach { v ->
                getAllMatchCities().find { it.second == v }?.let { return it.first }
            }
        }
        return null
    }

    /** 名称及去掉「市」「省」「自治区」后缀的变体，用于弱匹配 */
    private fun nameVariants(name: String): List<String> {
        // For example, "广东省" gives ["广东省", "广东"]. Empty and duplicate variants are dropped, so "市"
        // on its own yields only ["市"].
        return listOf(
            name,
            name.removeSuffix("市"),
            name.removeSuffix("省"),
            name.removeSuffix("自治区"),
        )
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    /**
     * 根据行政区划代码获取地市名称。
     *
     * 解析顺序：
     * 1. 在 [getAllMatchCities] 中按 code 匹配
     * 2. 按完整 code 查市级（[queryCityLevelNameByCode]），不足 6 位时补 0 再查
     * 3. [getAreaByCode] 得到的第 2 项（市级）名称，否则取末项名称
     * 4. 4 位 code 按省、市段查询市级名称
     *
     * @param code 行政区划代码
     * @return 地市名称；无法确定时为 null
     */
    fun getMatchCityNameByCode(code: String): String? {
        if (code.isBlank()) return null
        // A numeric code is first matched against the deduplicated list before any direct query is
        // made.
        code.toIntOrNull()?.let { numeric ->
            getAllMatchCities().find { it.first == numeric }?.let { return it.second }
        }
        queryCityLevelNameByCode(code)?.let { return it }
        if (code.length < 6) {
            // Short codes are right-padded with zeros, so "4401" is retried as "440100".
            queryCityLevelNameByCode(code.padEnd(6, '0'))?.let { return it }
        }
        val areaList = getAreaByCode(code)
            ?: if (code.length < 6) getAreaByCode(code.padEnd(6, '0')) else null
        if (areaList != null) {
            // Prefers the city-level second pair. A province-only chain falls back to its single
            // name.
            if (areaList.size >= 2 && areaList[1].second.isNotEmpty()) {
                return areaList[1].second
            }
            areaList.lastOrNull()?.second?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        // For example, "4401" splits into province "44" and city "01". The city part is parsed to
        // 1, so the query uses city '1'.
        if (code.length == 4) {
            val province = code.take(2)
            val cityIndex = code.drop(2).toIntOrNull() ?: return null
            return queryCityLevelNameByProvinceCity(province, cityIndex.toString())
        }
        return null
    }

    /** 按完整 code 查询市级名称（city≠0 且 area=0） */
    private fun queryCityLevelNameByCode(code: String): String? {
        // Only city-level rows match. An empty name is turned into null so that callers can fall
        // through to their next strategy.
        val sql = "SELECT name FROM dou_area WHERE code = '${code.replace("'", "''")}' AND city <> 0 AND area = 0 LIMIT 1"
        val cursor = mHelper.query(sql)
        var name: String? = null
        if (cursor.moveToNext()) {
            name = cursor.getString(0)?.takeIf { it.isNotEmpty() }
        }
        cursor.close()
        return name
    }

    /** 按省、市段查询市级名称（area=0） */
    private fun queryCityLevelNameByProvinceCity(province: String, city: String): String? {
        // Empty parts become "0", the same convention used by getAreaById.
        val provinceStr = province.ifEmpty { "0" }
        val cityStr = city.ifEmpty { "0" }
        val sql = "SELECT name FROM dou_area WHERE province = ${quote(provinceStr)} AND city = ${quote(cityStr)} AND area = 0 LIMIT 1"
        val cursor = mHelper.query(sql)
        var name: String? = null
        if (cursor.moveToNext()) {
            name = cursor.getString(0)?.takeIf { it.isNotEmpty() }
        }
        cursor.close()
        return name
    }

    /** 将值转为 SQL 字符串字面量 */
    private fun quote(value: String): String {
        // For example, a'b becomes 'a''b'.
        return "'" + value.replace("'", "''") + "'"
    }

    /**
     * Closes the helper shared by every method, so call it only after all lookups are done.
     */
    fun release() {
        mHelper.close()
    }
}
