/*
 * Immutable state for a home screen. Every property has a default, so HomeUiState() gives a valid
 * starting value and later changes can be made with copy.
 */
package com.lanlevio.myflunch.model.home

import com.lanlevio.myflunch.model.sliderbizz.SliderBizz

data class HomeUiState(
    val firstname: String = "",
    val isLoading: Boolean = false,
    val newsSlider: SliderBizz? = null,
    val nowSlider: SliderBizz? = null,
    val isErrorDisplayed: Boolean = false,
    val errorLabel: String = "",
    val hasInternet: Boolean = true,
    val distanceFromFavoriteRestaurant: String = "",
)
