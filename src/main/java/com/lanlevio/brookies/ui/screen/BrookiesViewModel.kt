/*
 * Keeps the consent screen's state in a StateFlow of BrookiesUiState, filled at construction from
 * the BrookiesManager singleton and changed afterwards only through copy-and-update. Link taps and
 * page changes switch pageState, the selected item and the toolbar title. The allow, deny and
 * fallback button paths set each category's isEnabled, save the choices with Utils, notify the
 * manager's listener and set isCloseRequested.
 */
package com.lanlevio.brookies.ui.screen

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.AndroidViewModel
import com.lanlevio.brookies.manager.BrookiesManager
import com.lanlevio.brookies.models.BrookiesData
import com.lanlevio.brookies.models.Button
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.models.Link
import com.lanlevio.brookies.util.BrookiesButtonEnum
import com.lanlevio.brookies.util.Utils
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class BrookiesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The manager's data and settings are copied into state only in init and are not read again,
     * apart from its listener.
     */
    private val brookiesManager = BrookiesManager.getInstance()
    private val _uiState = MutableStateFlow(BrookiesUiState())
    val uiState: StateFlow<BrookiesUiState> = _uiState.asStateFlow()
    /**
     * Held weakly: when get() returns null, external links do not open and saveAndClose neither
     * saves nor requests closing.
     */
    private var applicationContext = WeakReference(application.applicationContext)

    init {
        // Dark mode is resolved once, and every colour below is chosen for that value. A missing
        // font falls back to FontFamily.Default, button height to 48 and corner radius to 500.
        val isDarkMode = brookiesManager.isDarkMode(application.applicationContext)
        _uiState.update {
            it.copy(
                brookiesData = brookiesManager.brookiesData,
                isDarkMode = brookiesManager.isDarkMode(application.applicationContext),
                altImage = brookiesManager.imageAlt,
                headerBanner = brookiesManager.headerBanner,
                imageUrl = brookiesManager.imageUrl,
                font = brookiesManager.font?.let { fontFam -> FontFamily(fontFam) } ?: FontFamily.Default,
                fontTitle = brookiesManager.titleFont?.let { fontFam -> FontFamily(fontFam) } ?: FontFamily.Default,
                buttonFont = brookiesManager.buttonFont?.let { fontFam -> FontFamily(fontFam) } ?: FontFamily.Default,
                buttonHeight = brookiesManager.buttonHeight ?: 48,
                buttonCornerRadius = brookiesManager.buttonCornerRadius ?: 500,
                buttonCapitalize = brookiesManager.buttonCapitalize,
                mainTextColor = brookiesManager.getMainTextColor(isDarkMode),
                mainBackgroundColor = brookiesManager.getMainBackgroundColor(isDarkMode),
                headerBackgroundColor = brookiesManager.getHeaderBackgroundColor(isDarkMode),
                topBarBackgroundColor = brookiesManager.getTopBarColor(isDarkMode),
                topBarTextColor = brookiesManager.getTopBarTextColor(isDarkMode),
                linkTextColor = brookiesManager.getLinkTextColor(isDarkMode),
                buttonTextColor = brookiesManager.getButtonTextColor(isDarkMode),
                buttonBackgroundColor = brookiesManager.getButtonBackgroundColor(isDarkMode),
                categoryTextColor = brookiesManager.getCategoryDetailTextColor(isDarkMode),
                separatorColor = brookiesManager.getSeparatorColor(isDarkMode),
                isTopBarHidden = brookiesManager.topBarHidden,
                isPolicyOnDetailsPage = brookiesManager.policyOnDetailsPage,
                toolbarTitle = brookiesManager.brookiesData?.titleShort(),
            )
        }
    }

    fun onClickLink(link: Link) {
        // A link marked external with a non-blank URL opens in another app. Otherwise, a link with
        // non-blank content opens the description page. A link with neither does nothing.
        if (link.external() && !link.link.isNullOrBlank()) {
            val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(link.link))
            // Starting an activity from a non-activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            openURL.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.get()?.startActivity(openURL)
        } else if (!link.content.isNullOrBlank()) {
            updatePageStateWithLink(pageState = BrookiesPageState.descriptionPage, link = link)
        }
    }


    /**
     * Unlike the Link overload, this one always opens the description page and does not check the
     * category's content.
     */
    fun onClickLink(category: Category) {
        updatePageStateWithCategory(
            pageState = BrookiesPageState.descriptionPage,
            category = category
        )
    }

    private fun saveAndClose(brookiesData: BrookiesData) {
        applicationContext.get()?.let { context ->
            Utils.saveChoices(context, brookiesData.categories())
            // The listener receives the choices and date read back from storage after saving, not
            // the in-memory categories.
            brookiesManager.listener?.choiceHasChanged(Utils.getChoices(context), Utils.getDate(context))
            updateIsCloseRequested(true)
        }
    }

    private fun updatePageStateWithCategory(pageState: Int, category: Category) {
        _uiState.update { state ->
            state.copy(
                pageState = pageState,
                currentCategory = category,
                toolbarTitle = category.title()
            )
        }
    }

    private fun updatePageStateWithLink(pageState: Int, link: Link) {
        _uiState.update { state ->
            state.copy(
                pageState = pageState,
                currentLink = link,
                toolbarTitle = link.title
            )
        }
    }

    fun onCheckedChange(category: Category, isChecked: Boolean) {
        val brookiesData = _uiState.value.brookiesData
        // Mutates the category with the matching key in place. If no key matches, only the toggle
        // below changes.
        brookiesData?.categories?.find { it.key == category.key }?.isEnabled = isChecked
        // The copy keeps the same brookiesData object, so on its own it would equal the current
        // state and StateFlow would not emit. Flipping changed makes the new value differ, so
        // collectors see the update.
        _uiState.update { state -> state.copy(brookiesData = brookiesData, changed = !_uiState.value.changed) }
    }

    /**
     * A null button, the default, takes the else branch. Example with mandatory A off and optional
     * B on: ALLOW turns both on, DENY gives A on and B off, and the fallback turns A on and leaves
     * B on. Every branch except DETAILS saves and requests close. Without brookiesData nothing
     * happens.
     */
    fun onClickButton(button: Button? = null) {
        _uiState.value.brookiesData?.let { brookiesData ->
            when (button?.type) {
                BrookiesButtonEnum.ALLOW.value -> {
                    brookiesData.categories().forEach { it.isEnabled = true }
                    saveAndClose(brookiesData = brookiesData)
                }
                BrookiesButtonEnum.DENY.value -> {
                    brookiesData.categories().forEach { category ->
                        category.isEnabled = category.mandatory()
                    }
                    saveAndClose(brookiesData = brookiesData)
                }
                BrookiesButtonEnum.DETAILS.value -> {
                    updatePageState(BrookiesPageState.detailsPage)
                }
                else -> {
                    brookiesData.categories().forEach { category ->
                        if (category.mandatory()) {
                            category.isEnabled = true
                        }
                    }
                    saveAndClose(brookiesData = brookiesData)
                }
            }
        }
    }

    fun updateIsCloseRequested(isCloseRequested: Boolean) {
        _uiState.update { state ->
            state.copy(
                isCloseRequested = isCloseRequested
            )
        }
    }

    /**
     * Changing page clears the selected link and category. detailsPage takes the details button
     * title, mainPage takes the short title, and any other page, including descriptionPage, gets a
     * null toolbar title.
     */
    fun updatePageState(pageState: Int) {
        _uiState.update { state ->
            state.copy(
                pageState = pageState,
                currentLink = null,
                currentCategory = null,
                toolbarTitle =
                    if (pageState == BrookiesPageState.detailsPage) {
                        _uiState.value.brookiesData?.detailsButtonTitle()
                    } else if (pageState == BrookiesPageState.mainPage) {
                        _uiState.value.brookiesData?.titleShort()
                    } else null
            )
        }
    }
}
