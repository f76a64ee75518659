/*
 * Shared constants: activity request and result codes, API header names and values, the log tag,
 * preference keys used by Utils, and a validity period in seconds.
 */
package com.lanlevio.brookies.util

class Constant {

    companion object {

        const val REQUEST_DETAIL = 100
        const val RESULT_CHOICE_CHANGED = 111
        const val RESULT_CLOSE_ALL = 112

        const val API_AUTHORIZATION = "Authorization"
        const val API_BEARER = "Bearer"
        const val API_ORIGIN_KEY = "origin"
        const val API_ORIGIN_VALUE = "android"

        const val LOG = "BROOKIES"

        const val PREF_SAVE_CHOICE = "PREF_SAVE_CHOICE"
        const val PREF_SAVE_DATE = "PREF_SAVE_DATE"

        /**
         * Expressed in seconds, the unit of the maxSeconds parameter of Utils.isValidityViable.
         */
        const val SIX_MONTHS_SECONDS = 15778476
    }
}
