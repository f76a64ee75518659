/*
 * Bundles the screen's navigation state (current page, selected link and category, loaded data,
 * close request) with its styling (fonts, colors, button size, corner radius and capitalization,
 * top-bar visibility) in one immutable value. Every field has a default, taken from the theme
 * constants or FontFamily.Default, so an empty constructor call yields a usable starting state.
 */
package com.lanlevio.brookies.ui.screen

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.lanlevio.brookies.models.BrookiesData
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.models.Link
import com.lanlevio.brookies.ui.theme.backgroundColorButton
import com.lanlevio.brookies.ui.theme.backgroundColorDefault
import com.lanlevio.brookies.ui.theme.backgroundColorHeaderDefault
import com.lanlevio.brookies.ui.theme.separatorColor as defaultSeparatorColor
import com.lanlevio.brookies.ui.theme.textColorButton
import com.lanlevio.brookies.ui.theme.textColorDefault
import com.lanlevio.brookies.ui.theme.textColorDetailCategory
import com.lanlevio.brookies.ui.theme.textColorLink
import com.lanlevio.brookies.ui.theme.textColorToolbar

/**
 * As a data class, an update is made with copy(), which keeps every field not named. Equality
 * compares all fields, so two states with the same values are equal. pageState is a plain Int, so
 * any value compiles; the default is the BrookiesPageState.mainPage constant.
 */
data class BrookiesUiState(
  val pageState: Int = BrookiesPageState.mainPage,
  val currentLink: Link? = null,
  val isCloseRequested: Boolean = false,
  val currentCategory: Category? = null,
  val brookiesData: BrookiesData? = null,
  val isDarkMode: Boolean = false,
  val toolbarTitle: String? = null,
  val headerBanner: Drawable? = null,
  val imageUrl: String? = null,
  val altImage: String? = null,
  val font: FontFamily = FontFamily.Default,
  val fontTitle: FontFamily = FontFamily.Default,
  val buttonFont: FontFamily = FontFamily.Default,
  val buttonHeight: Int = 48,
  val buttonCornerRadius: Int = 500,
  val buttonCapitalize: Boolean = false,
  val mainTextColor: Color = textColorDefault,
  val mainBackgroundColor: Color = backgroundColorDefault,
  val headerBackgroundColor: Color = backgroundColorHeaderDefault,
  val statusBarColor: Color = backgroundColorHeaderDefault,
  val topBarBackgroundColor: Color = backgroundColorHeaderDefault,
  val topBarTextColor: Color = textColorToolbar,
  val linkTextColor: Color = textColorLink,
  val buttonTextColor: Color = textColorButton,
  val buttonBackgroundColor: Color = backgroundColorButton,
  val categoryTextColor: Color = textColorDetailCategory,
  val separatorColor: Color = defaultSeparatorColor,
  val isTopBarHidden: Boolean = false,
  val isPolicyOnDetailsPage: Boolean = false,
  val changed: Boolean = false,
)
