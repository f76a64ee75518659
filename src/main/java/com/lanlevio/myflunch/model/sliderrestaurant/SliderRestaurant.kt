/*
 * Declares a growable list type holding restaurant slider items.
 */
package com.lanlevio.myflunch.model.sliderrestaurant

class SliderRestaurant : ArrayList<SliderRestaurantItem>()
