/*
 * Carries a status code, an optional message and a list of results through response handling. A
 * single-item constructor wraps one value into the list, and the helpers read that list
 * null-safely. Equality and hashing cover status, msg and datas, while toString prints only status
 * and msg.
 */
package com.app.base.entity

/**
 * response数据处理过程中最中转的data元素
 */
data class AppResult<T>(public var status: Int, var msg: String? = null, public var datas: ArrayList<T>? = null) {
    /**
     * Builds a one-element list, so firstModel returns t and resultSize is 1.
     */
    constructor(status: Int, msg: String, t: T) : this(status, msg) {
        datas = arrayListOf()
        datas!!.add(t)
    }

    /**
     * True only for status 200; an offline cache result (1) or an empty one (204) gives false.
     */
    val isResultOnlineOk: Boolean
        /**
         * 网络请求成功  判断请求结果返回
         */
        get() = status == STATUS_RESULT_ONLINE_OK

    val isNotEmpty: Boolean
        get() = datas != null && datas!!.size > 0

    /**
     * datas 集合里 第一个元素
     */
    fun firstModel(): T? {
        // Null when datas is null or empty, so callers need no separate size check.
        return if (datas != null && datas!!.size > 0) datas!!.get(0) else null
    }

    val resultSize: Int
        get() = if (datas != null) datas!!.size else 0


    override fun toString(): String {
        return "AppResult{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                '}'
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AppResult<*>) return false

        if (status != o.status) return false
        if (if (msg != null) msg != o.msg else o.msg != null) return false
        return if (datas != null) datas == o.datas else o.datas == null

    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + if (msg != null) msg!!.hashCode() else 0
        result = 31 * result + if (datas != null) datas!!.hashCode() else 0
        return result
    }

    companion object {
        /**
         * 网络和缓存都没有数据
         */
        const val STATUS_RESULT_CACHE = 204

        /**
         * 离线缓存数据
         */
        const val STATUS_RESULT_OFFLINE = 1

        /**
         * 线上真实数据
         */
        const val STATUS_RESULT_ONLINE_OK = 200
    }


}
