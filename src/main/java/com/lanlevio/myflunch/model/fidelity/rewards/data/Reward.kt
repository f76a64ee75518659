/*
 * Describes a reward by code, point cost and title, plus a Coil image request and a result that
 * stays mutable so it can be set later.
 */
package com.lanlevio.myflunch.model.fidelity.rewards.data

import coil.request.ImageRequest
import coil.request.ImageResult

data class Reward(
    val code: String,
    val points: Long,
    val title: String,
    val smallImageId: String,
    var smallImageResult: ImageResult? = null,
    val smallImageRequest: ImageRequest? = null
)
