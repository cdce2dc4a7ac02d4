/*
 * Singleton load states with fixed int codes; msg lives on each shared object, so every holder
 * sees its last value.
 */
package com.app.base.entity

sealed class AppResponse(val state: Int) {

    //回调的msg
    var msg: String? = null


    object ERROR : AppResponse(STATE_ERROR)

    object SUCCESS : AppResponse(STATE_SUCCESS)

    object LOADING : AppResponse(STATE_LOADING)

    companion object {
        const val STATE_ERROR = 2
        const val STATE_SUCCESS = 1
        const val STATE_LOADING = 0
    }
}
