/*
 * Pairs a request URL and its send time in milliseconds with a ComarchError.
 */
package com.lanlevio.myflunch.model.deserializedresponse

import com.lanlevio.myflunch.model.myfapi.ComarchError

data class DeserializedResponse(val url : String, val sentRequestAtMillis : Long, val comarchError : ComarchError)
