/*
 * Builds the main activity's screen content. It derives a window size class from the current
 * window size in dp and writes it to the shared WindowSizeClassStore, creates the navigation
 * controller and hosts the app's navigation graph through AppNavHost. Three LaunchedEffect blocks
 * start work tied to the activity and the controller: navigator setup, a maintenance listener and
 * a login subscriber that also receives the current route. Handler objects are kept in composer
 * slots and rebuilt only when the values they capture change, so the slot reads must keep the same
 * order on every pass.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.WindowMetricsCalculator
import com.lanlevio.myflunch.ui.main.view.MainActivity
import com.lanlevio.myflunch.ui.main.view.MainActivity.LoginSubscriber
import com.lanlevio.myflunch.ui.main.view.MainActivity.MaintenanceSubscriber
import com.lanlevio.myflunch.ui.main.view.MainActivity.NavigatorSetup

class MainScreenContent(val activity: MainActivity) : (Composer, Int) -> Unit {
  override fun invoke(
    p1: Composer,
    p2: Int,
  ) {
    val INITIAL_STATE = p1
    // The body is composed unless the low two bits of p2 equal 2; bit 0 of p2 is passed as the
    // second argument of shouldExecute.
    if (INITIAL_STATE.shouldExecute((p2 and 3) != 2, p2 and 1)) {
      // The value is discarded, but reading the configuration local makes this body depend on it,
      // so a configuration change recomposes it and recomputes the size class.
      INITIAL_STATE.consume(LocalConfiguration)
      val density =
        INITIAL_STATE.consume(LocalDensity) as Density
      val windowSizeClassProvider = WindowMetricsCalculator.getOrCreate()

      // Window bounds arrive in pixels and are turned into a size in dp with the current density;
      // its width and height feed the two class choices below.
      val width = with(density) {
        windowSizeClassProvider.computeCurrentWindowMetrics(activity)
          .bounds.toComposeRect().size.toDpSize()
      }

      val widthSizeClasses = WidthSizeClass.defaultClasses
      val heightSizeClasses = HeightSizeClass.defaultClasses

      val dp2 = width.width
      val zero = 0.dp
      if (dp2.compareTo(zero) < 0) {
        throw IllegalArgumentException(
          "Width must not be negative"
        )
      }

      if (widthSizeClasses.isEmpty()) {
        throw IllegalArgumentException("Must support at least one size class")
      }

      // First supported class whose breakpoint is reached, else the last supported one
      val widthClasses = WidthSizeClass.orderedClasses
      // widthValue keeps 0 only if no ordered class is supported. Example: with supported classes
      // ordered A then B, a width below A's breakpoint but at or above B's ends on B, and a width
      // below both ends on B as the last supported class.
      var widthValue = 0
      for (widthClass in widthClasses) {
        val value = widthClass.value
        if (widthSizeClasses.contains(WidthSizeClass(value))) {
          widthValue = value
          if (dp2.compareTo(WidthSizeClass.Companion.breakpoint(value)) >= 0) {
            break
          }
        }
      }
      val dp3 = width.height
      if (dp3.compareTo(zero) < 0) {
        throw IllegalArgumentException(
          "Width must not be negative"
        )
      }
      if (heightSizeClasses.isEmpty()) {
        throw IllegalArgumentException("Must support at least one size class")
      }
      val heightClasses = HeightSizeClass.orderedClasses
      // Height uses the same selection over the HeightSizeClass order and breakpoints.
      var heightValue = 2
      for (heightClass in heightClasses) {
        val value = heightClass.value
        if (heightSizeClasses.contains(HeightSizeClass(value))) {
          heightValue = value
          if (dp3.compareTo(HeightSizeClass.Companion.breakpoint(value)) >= 0) {
            break
          }
        }
      }
      val windowSizeClass = WindowSizeClass(widthValue, heightValue)
      // Written on every composition of this body, so readers of the store see the class for the
      // latest window size.
      WindowSizeClassStore.Companion.getInstance().sizeClass = windowSizeClass
      val localComposable1 = INITIAL_STATE.consume(LocalContext) as Context

      // The saved NavController, as navigation-compose remembers it across configuration changes.
      val ComposableRemoteView = INITIAL_STATE.compose { rememberNavController() }
      // Built once from activity.getLinkSource() on first composition and never rebuilt, even if
      // the activity argument changes.
      var currentValue2 = INITIAL_STATE.rememberedValue()
      if (currentValue2 === Composer.Empty) {
        currentValue2 = LegalLinkClickHandler(activity.getLinkSource())
        INITIAL_STATE.updateRememberedValue(currentValue2)
      }
      val handler = currentValue2 as LegalLinkClickHandler
      // All three changed calls run before the test, so each records its value on every pass;
      // NavigatorSetup is rebuilt when the controller, the handler or the activity differs, or
      // when its slot is empty.
      val configurationValue1 = INITIAL_STATE.changed(ComposableRemoteView)
      val changed3 = INITIAL_STATE.changed(handler)
      val changedValue = INITIAL_STATE.changed(activity)
      val rememberedValue = INITIAL_STATE.rememberedValue()
      val valueHandler = if (!configurationValue1 && !changed3 && !changedValue && rememberedValue !== Composer.Empty
      ) {
        rememberedValue
      } else {
        val value2 = NavigatorSetup(
          ComposableRemoteView,
          handler,
          activity,
          null
        )
        INITIAL_STATE.updateRememberedValue(value2)
        value2
      }
      // Keyed on Unit, the effect launches once when this content enters composition and is
      // cancelled when it leaves.
      INITIAL_STATE.compose { LaunchedEffect(Unit, valueHandler as suspend CoroutineScope.() -> Unit) }
      val changed4 = INITIAL_STATE.changed(activity)
      val changed5 = INITIAL_STATE.changed(ComposableRemoteView)
      val rememberedValue2 = INITIAL_STATE.rememberedValue()

      val valueMaintenanceSubscriber = if (changed4 || changed5 || rememberedValue2 === Composer.Empty) {
        val value3 = MaintenanceSubscriber(
          activity,
          ComposableRemoteView,
          null
        )
        INITIAL_STATE.updateRememberedValue(value3)
        value3
      } else {
        rememberedValue2
      }
      // The constant key keeps the maintenance effect running for as long as this content stays in
      // composition.
      INITIAL_STATE.compose { LaunchedEffect("maintenanceListener", valueMaintenanceSubscriber as suspend CoroutineScope.() -> Unit) }
      INITIAL_STATE.compose { AppNavHost(ComposableRemoteView) }
      // Reading the back stack entry as state recomposes this body on each navigation; the route
      // is null while there is no entry or destination.
      val stateCollector = INITIAL_STATE.compose { ComposableRemoteView.currentBackStackEntryAsState() }
      val backStackEntry = stateCollector.value as NavBackStackEntry?
      val destination = backStackEntry?.destination
      val logoutEventSubscriberProvider = destination?.let { entry ->
        entry.route
      }
      val configurationValue2 = INITIAL_STATE.changed(activity)
      val changed7 = INITIAL_STATE.changed(logoutEventSubscriberProvider)
      val changed8 = INITIAL_STATE.changed(ComposableRemoteView)
      val rememberedValue3 = INITIAL_STATE.rememberedValue()
      // LoginSubscriber is rebuilt when the activity, the route or the controller differs, so the
      // remembered instance holds the latest route.
      val valueLogoutEventSubscriber = if (configurationValue2 || changed7 || changed8 || rememberedValue3 === Composer.Empty
      ) {
        val value4 = LoginSubscriber(
          activity,
          logoutEventSubscriberProvider,
          ComposableRemoteView,
          null
        )
        INITIAL_STATE.updateRememberedValue(value4)
        value4
      } else {
        rememberedValue3
      }
      INITIAL_STATE.compose { LaunchedEffect("logoutEventSubscribe", valueLogoutEventSubscriber as suspend CoroutineScope.() -> Unit) }
    } else {
      INITIAL_STATE.skipToGroupEnd()
    }
  }
}
