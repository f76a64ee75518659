/*
 * Renders the services section of a restaurant card with Compose. allServices looks up four
 * services by commodity name and emits a column with a title and one row per service, each built
 * by actualRestaurantServicesRow. A row remembers its own expanded flag and derives availability
 * from the service's regular hours and the closed flag. It passes both to serviceToggle, which
 * draws a clickable header and, while expanded, the weekly schedule from concatServices and
 * sometimes a link button. Each function uses restart groups and changed bitmasks so that it can
 * skip work when its inputs are unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodity
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import dev.Flunch1.R
import java.util.Locale

/**
 * Emits one service row, choosing the title string and the icon from whether the service is
 * available.
 */
fun actualRestaurantServicesRow(
    serviceTitle: Int,
    restaurantCommodity: RestaurantCommodity?,
    isClosed: Boolean,
    composer: Composer,
    changed: Int
) {
    val ff = composer.startRestartGroup(-1382951539)
    // Each parameter has a bit pair: 32 or 16 marks restaurantCommodity as changed or unchanged,
    // 256 or 128 does the same for isClosed, and the caller's flags are ORed in.
    val dirty = (if (ff.changedInstance(restaurantCommodity)) 32 else 16) or changed or
        (if (ff.changed(isClosed)) 256 else 128)
    var isAvailable = false
    // shouldExecute gets false only when bit 0 is clear and bits 2, 16 and 128 are set (0x93
    // masked to 146), that is, when both inputs are unchanged.
    if (ff.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        // The expanded flag lives in a remembered MutableState that starts false; Composer.Empty
        // shows that nothing was remembered yet, as on the first composition.
        var expandedHolder = ff.rememberedValue()
        val empty = Composer.Empty
        if (expandedHolder === empty) {
            expandedHolder = mutableStateOf(false)
            ff.updateRememberedValue(expandedHolder)
        }
        val isExpanded = expandedHolder as MutableState<*>
        // All three conditions are needed: a non-null commodity, regular availability hours and an
        // open restaurant; e.g. a closed restaurant shows every service as unavailable.
        if (restaurantCommodity != null && restaurantCommodity.hasRegularAvailabilityHours() && !isClosed) {
            isAvailable = true
        }
        val title = if (isAvailable) {
            R.string.screen_restaurant_card_service_available
        } else {
            R.string.screen_restaurant_card_service_unavailable
        }
        val icon = if (isAvailable) R.drawable.ic_24ok else R.drawable.ic_24wrong_1
        val isExpanded2 = isExpanded.value as Boolean
        val schedule: List<RestaurantSchedule>? = restaurantCommodity?.regularSchedule
        // The toggle callback is rebuilt only when isAvailable changes, and it always captures the
        // same remembered expanded state.
        val availabilityChanged = ff.changed(isAvailable)
        var toggle = ff.rememberedValue()
        if (availabilityChanged || toggle === empty) {
            toggle = ServiceToggle(isExpanded, isAvailable)
            ff.updateRememberedValue(toggle)
        }
        // 24576 sets both bits of serviceToggle's serviceTitle pair (0x6000), so serviceToggle
        // does not compare serviceTitle itself.
        serviceToggle(
            null,
            isExpanded2,
            isAvailable,
            schedule,
            serviceTitle,
            title,
            icon,
            toggle as Function1<Boolean, Unit>,
            ff,
            24576
        )
    } else {
        ff.skipToGroupEnd()
    }
    val restartScope = ff.endRestartGroup()
    if (restartScope != null) {
        // Registering a restart lambda with the same arguments lets the runtime recompose this row
        // on its own when state it read changes.
        restartScope.updateScope(ServiceRowRestart(serviceTitle, restaurantCommodity, isClosed, changed))
    }
}

/**
 * Emits the column for one service. It holds a clickable header drawn by ConstraintLayout and,
 * only while isExpanded is true, a spacer and the weekly schedule. For caterer, Deliveroo and Uber
 * Eats it also adds a spacer and an IconButton whose handler is built from the application context
 * and serviceTitle.
 */
fun serviceToggle(
    modifier: Modifier?,
    isExpanded: Boolean,
    isAvailable: Boolean,
    schedule: List<RestaurantSchedule>?,
    serviceTitle: Int,
    titleRes: Int,
    iconRes: Int,
    onClick: Function1<Boolean, Unit>,
    composer: Composer,
    changed: Int
) {
    val ff = composer.startRestartGroup(1140892884)
    // The modifier pair (6) is always set, so modifier is never compared; every later pair is
    // compared only when the caller left it at zero.
    var flags = changed or 6
    if ((changed and 0x30) == 0) {
        flags = flags or (if (ff.changed(isExpanded)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        flags = flags or (if (ff.changed(isAvailable)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        flags = flags or (if (ff.changedInstance(schedule)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        flags = flags or (if (ff.changed(serviceTitle)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        flags = flags or (if (ff.changed(titleRes)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        flags = flags or (if (ff.changed(iconRes)) 1048576 else 524288)
    }
    val dirty = if ((changed and 0xc00000) == 0) {
        flags or (if (ff.changedInstance(onClick)) 8388608 else 4194304)
    } else {
        flags
    }
    val resolvedModifier: Modifier?
    if (ff.shouldExecute((dirty and 0x492493) != 4793490, dirty and 1)) {
        // On this path the modifier argument is replaced by the plain Modifier, which also feeds
        // the spacers and the restart scope.
        resolvedModifier = Modifier
        // A spring of stiffness 200, the library's low-stiffness value, animates the height change
        // when the schedule is shown or hidden.
        val animatedModifier = resolvedModifier.animateContentSize(
            spring(stiffness = 200.0f)
        )
        // Column node holding the header row and the expandable schedule
        val columnPolicy = ff.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val keyHash = ff.compoundKeyHash.hashCode()
        val localMap = ff.currentCompositionLocalMap
        val nodeModifier = ff.materialize(animatedModifier)
        val nodeConstructor = ComposeUiNode.Constructor
        // The column node is created when the composer is inserting and reused otherwise; its
        // measure policy, composition locals and modifier are then set on it.
        ff.startReusableNode()
        if (ff.inserting) {
            ff.createNode(nodeConstructor)
        } else {
            ff.useNode()
        }
        Updater<ComposeUiNode>(ff).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(ff).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only on insertion or when it differs from the remembered one,
        // which avoids a redundant node update.
        if (ff.inserting || ff.rememberedValue() != keyHash) {
            ff.updateRememberedValue(keyHash)
            ff.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(ff).set(nodeModifier, ComposeUiNode.SetModifier)
        val fillWidth = Modifier.fillMaxWidth()
        // The click handler is rebuilt when isExpanded carries its changed bit (32) or onClick
        // carries its changed bit (8388608); e.g. a change of titleRes alone reuses the remembered
        // handler.
        val clickChanged = (if ((dirty and 0x70) == 32) 1 else 0) or
            (if ((dirty and 0x1c00000) == 8388608) 1 else 0)
        var clickHandler = ff.rememberedValue()
        val empty = Composer.Empty
        if (clickChanged != 0 || clickHandler === empty) {
            clickHandler = ExpandToggleClick(onClick, isExpanded)
            ff.updateRememberedValue(clickHandler)
        }
        val rowModifier = fillWidth.clickable(onClick = clickHandler as () -> Unit)
        ff.startReplaceGroup(-1003410150)
        ff.startReplaceGroup(212064437)
        ff.endReplaceGroup()
        // The header is a ConstraintLayout laid out by the library; its content is
        // ServiceRowContent.
        ff.compose {
            ConstraintLayout(rowModifier) {
                ServiceRowContent(serviceTitle, titleRes, iconRes, isAvailable, isExpanded).invoke(this)
            }
        }
        ff.endReplaceGroup()
        if (isExpanded) {
            ff.startReplaceGroup(-1134370890)
            ff.compose { Spacer(resolvedModifier.height(4f.dp)) }
            // Shifting right by 6 moves the schedule pair (bits 10-11) to bits 4-5, where
            // concatServices reads its schedule flags, and 6 fills its first pair so the constant
            // there is not compared.
            concatServices(schedule, ff, ((dirty shr 6) and 0x70) or 6)
            // Only these three services get the extra spacer and button; the takeaway row and any
            // other title open an empty group.
            when (serviceTitle) {
                R.string.screen_restaurant_card_service_caterer,
                R.string.screen_restaurant_card_service_deliveroo,
                R.string.screen_restaurant_card_service_uber_eat -> {
                    ff.startReplaceGroup(-1133969502)
                    val applicationContext =
                        (ff.consume(LocalContext) as Context).applicationContext
                    ff.compose { Spacer(resolvedModifier.height(8f.dp)) }
                    // The handler is rebuilt when the application context instance differs or
                    // serviceTitle carries its changed bit (16384).
                    val ctaChanged = ff.changedInstance(applicationContext) or ((dirty and 0xe000) == 16384)
                    var ctaHandler = ff.rememberedValue()
                    if (ctaChanged || ctaHandler === empty) {
                        ctaHandler = ServiceLinkOpener(applicationContext, serviceTitle)
                        ff.updateRememberedValue(ctaHandler)
                    }
                    ff.compose { IconButton(
                        onClicked = ctaHandler as Function0<Unit>,
                        icon = R.string.screen_restaurant_card_command_cta,
                    ) }
                    ff.endReplaceGroup()
                }
                else -> {
                    ff.startReplaceGroup(-1142015676)
                    ff.endReplaceGroup()
                }
            }
        } else {
            ff.startReplaceGroup(-1142015676)
        }
        // Closes the replace group opened by whichever branch ran, so the expanded and collapsed
        // paths stay balanced.
        ff.endReplaceGroup()
        ff.endNode()
    } else {
        ff.skipToGroupEnd()
        // When the body is skipped, the caller's modifier is handed to the restart scope
        // unchanged.
        resolvedModifier = modifier
    }
    val restartScope = ff.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(ServiceToggleRestart(
            resolvedModifier,
            isExpanded,
            isAvailable,
            schedule,
            serviceTitle,
            titleRes,
            iconRes,
            onClick,
            changed
        ))
    }
}

/**
 * Emits one section per weekday from Monday to Sunday, listing the schedule entries whose openDay
 * names that day; days without entries get only an empty group, and a null schedule emits no
 * section.
 */
fun concatServices(schedule: List<RestaurantSchedule>?, composer: Composer, changed: Int) {
    val ff = composer.startRestartGroup(-778187250)
    var flags: Int
    // If the caller left the first pair clear, the constant false is compared, so the pair records
    // changed (4) or unchanged (2).
    if ((changed and 6) == 0) {
        flags = (if (ff.changed(false)) 4 else 2) or changed
    } else {
        flags = changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (ff.changedInstance(schedule)) 32 else 16)
    }
    // shouldExecute gets false only when bit 0 is clear and bits 2 and 16 are set, that is, when
    // schedule is unchanged.
    if (ff.shouldExecute((flags and 0x13) != 18, flags and 1)) {
        val dayIterator = listOf(
            *arrayOf(
                R.string.screen_restaurant_card_monday,
                R.string.screen_restaurant_card_tuesday,
                R.string.screen_restaurant_card_wednesday,
                R.string.screen_restaurant_card_thursday,
                R.string.screen_restaurant_card_friday,
                R.string.screen_restaurant_card_saturday,
                R.string.screen_restaurant_card_sunday
            )
        ).iterator()
        while (dayIterator.hasNext()) {
            val day = (dayIterator.next() as Number).toInt()
            // Schedule entries whose open day matches this weekday
            val daySchedule: ArrayList<RestaurantSchedule>?
            if (schedule != null) {
                daySchedule = ArrayList()
                val scheduleIterator = schedule.iterator()
                while (scheduleIterator.hasNext()) {
                    val element = scheduleIterator.next()
                    val openDay = element.openDay
                    // Upper-casing with Locale.ROOT makes Monday and monday both match MONDAY
                    // whatever the device locale; a null openDay matches no day.
                    val upperDay: String? = openDay?.uppercase(Locale.ROOT)
                    // Each day string resource maps to the uppercase English name that openDay is
                    // compared with; any other resource yields an empty key.
                    val dayKey = if (day != R.string.screen_restaurant_card_friday) {
                        when (day) {
                            R.string.screen_restaurant_card_monday -> "MONDAY"
                            R.string.screen_restaurant_card_saturday -> "SATURDAY"
                            R.string.screen_restaurant_card_sunday -> "SUNDAY"
                            R.string.screen_restaurant_card_thursday -> "THURSDAY"
                            R.string.screen_restaurant_card_tuesday -> "TUESDAY"
                            R.string.screen_restaurant_card_wednesday -> "WEDNESDAY"
                            else -> ""
                        }
                    } else {
                        "FRIDAY"
                    }
                    if (upperDay == dayKey) {
                        daySchedule.add(element)
                    }
                }
            } else {
                daySchedule = null
            }
            if (daySchedule != null && !daySchedule.isEmpty()) {
                ff.startReplaceGroup(2128182179)
                // Each section is a full-width row with 8 dp horizontal padding and a minimum
                // height of 32 dp, titled with the localized day name in the day text color.
                val rowModifier = Modifier.padding(horizontal = 8f.dp)
                    .fillMaxWidth()
                    .heightIn(min = 32f.dp)
                val dayTitle = ff.compose { stringResource(day) }
                ff.compose { RestaurantCardSection(
                    rowModifier,
                    AppTypography.openSansBody14.copy(
                        color = AppColors.dayTextColor,
                    ),
                    dayTitle,
                    daySchedule,
                    false,
                ) }
            } else {
                ff.startReplaceGroup(2119022764)
            }
            ff.endReplaceGroup()
        }
    } else {
        ff.skipToGroupEnd()
    }
    val restartScope = ff.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(ScheduleDaysRestart(schedule, changed))
    }
}

/**
 * Looks up four services in restaurantCR by commodity name and emits a column: a title, a 16 dp
 * gap, then caterer, takeaway, Uber Eats and Deliveroo rows separated by 20 dp spacers.
 */
fun allServices(
    modifier: Modifier,
    restaurantCR: RestaurantCommodities?,
    isClosed: Boolean,
    composer: Composer,
    changed: Int
) {
    val ff = composer.startRestartGroup(694283069)
    val dirty = (if (ff.changedInstance(restaurantCR)) 32 else 16) or changed or
        (if (ff.changed(isClosed)) 256 else 128)
    if (ff.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        // The lookup is rebuilt only when the restaurantCR instance changes; otherwise the
        // remembered one is reused.
        val commoditiesChanged = ff.changedInstance(restaurantCR)
        var finder = ff.rememberedValue()
        if (commoditiesChanged || finder === Composer.Empty) {
            finder = CommodityFinder(restaurantCR)
            ff.updateRememberedValue(finder)
        }
        // Looks up a service of the restaurant by its commodity name
        val findSchedule = finder as Function1<String, Any?>
        // A null result makes that service's row show as unavailable.
        val catererSchedule = findSchedule.invoke("Service Traiteur") as RestaurantCommodity?
        val takeawaySchedule = findSchedule.invoke("Vente à emporter") as RestaurantCommodity?
        val uberEatSchedule = findSchedule.invoke("Uber Eats") as RestaurantCommodity?
        val deliverooSchedule = findSchedule.invoke("Deliveroo") as RestaurantCommodity?
        val columnPolicy = ff.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val keyHash = ff.compoundKeyHash.hashCode()
        val localMap = ff.currentCompositionLocalMap
        val nodeModifier = ff.materialize(modifier)
        val nodeConstructor = ComposeUiNode.Constructor
        ff.startReusableNode()
        if (ff.inserting) {
            ff.createNode(nodeConstructor)
        } else {
            ff.useNode()
        }
        Updater<ComposeUiNode>(ff).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(ff).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (ff.inserting || ff.rememberedValue() != keyHash) {
            ff.updateRememberedValue(keyHash)
            ff.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(ff).set(nodeModifier, ComposeUiNode.SetModifier)
        val servicesTitle = ff.compose { stringResource(R.string.screen_restaurant_card_services_title) }
        val titleStyle = SectionTitleStyle
        ff.compose { Text(
            servicesTitle,
            color = ColorPalette.titleColor,
            style = titleStyle,
        ) }
        val base = Modifier
        ff.compose { Spacer(base.height(16f.dp)) }
        // Keeps bits 7-9 of dirty, which hold the isClosed markers 128 and 256 at the same
        // positions the row uses, and sets 6 for the row's first pair.
        val rowFlags = (dirty and 0x380) or 6
        actualRestaurantServicesRow(R.string.screen_restaurant_card_service_caterer, catererSchedule, isClosed, ff, rowFlags)
        val gap = 20f
        ff.compose { Spacer(base.height(gap.dp)) }
        actualRestaurantServicesRow(R.string.screen_restaurant_card_service_takeaway, takeawaySchedule, isClosed, ff, rowFlags)
        ff.compose { Spacer(base.height(gap.dp)) }
        actualRestaurantServicesRow(R.string.screen_restaurant_card_service_uber_eat, uberEatSchedule, isClosed, ff, rowFlags)
        ff.compose { Spacer(base.height(gap.dp)) }
        actualRestaurantServicesRow(R.string.screen_restaurant_card_service_deliveroo, deliverooSchedule, isClosed, ff, rowFlags)
        ff.endNode()
    } else {
        ff.skipToGroupEnd()
    }
    val restartScope = ff.endRestartGroup()
    if (restartScope != null) {
        // The restart lambda re-runs the whole section with the same arguments.
        restartScope.updateScope(AllServicesRestart(modifier, restaurantCR, isClosed, changed))
    }
}
