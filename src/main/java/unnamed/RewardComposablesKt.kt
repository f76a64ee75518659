/*
 * RewardSection shows an empty 60dp-high ConstraintLayout header and a TitledSection whose title
 * is the subtitle number as text. TitledSection lays the rewards out in a horizontally scrolling
 * row of RewardCards, each 160dp wide and reporting its reward on click. It also runs a tracking
 * coroutine whenever scrolling starts or stops. RewardCard draws a rounded, elevated card around
 * the reward content.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward

@Composable
fun RewardCard(
    reward: Reward,
    first: Boolean,
    modifier: Modifier
) {
    // The ratio sets the height to the width divided by 0.735. A 160dp-wide card is therefore
    // about 218dp tall before the 8dp padding.
    Surface(
        modifier = modifier
            .aspectRatio(0.7352941f)
            .padding(8.dp),
        shape = RoundedCornerShape(10.dp),
        color = ColorPalette.cardColor,
        elevation = 2.dp
    ) {
        RewardItemContent(
            fillMaxWidth = first,
            reward = reward,
            modifier = modifier,
        )
    }
}

@Composable
fun RewardSection(
    subtitle: Long,
    firstExpanded: Boolean,
    rewards: List<Reward>,
    modifier: Modifier = Modifier,
    selectedReward: Long?,
    onItemDetailRequested: (Reward?) -> Unit
) {
    Column(modifier = modifier) {
        ConstraintLayout(
            Modifier
                .padding(start = 16.dp)
                .height(60.dp)
        ) {

        }
        TitledSection(
            titleLabel = subtitle.toString(),
            first = firstExpanded,
            list = rewards,
            selectedId = selectedReward,
            onItemDetailRequested = onItemDetailRequested,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun TitledSection(
    titleLabel: String,
    first: Boolean,
    list: List<Reward>,
    selectedId: Long?,
    onItemDetailRequested: (Reward?) -> Unit,
    modifier: Modifier
) {
    Box(modifier.fillMaxWidth()) {
        Column {
            Text(text = titleLabel)
            val listState = rememberLazyListState()
            // This is read during composition, because CompositionLocal values cannot be read
            // inside the effect.
            val analytics = LocalAnalyticsTracker.current
            // The effect is keyed on isScrollInProgress, so it is cancelled and restarted each
            // time scrolling starts or stops.
            LaunchedEffect(listState.isScrollInProgress) {
                FidelityTrackingCoroutine(listState, analytics, titleLabel).invokeSuspend()
            }
            LazyRow(state = listState) {
                // A click reports that card's reward, which is never null, although the callback
                // type accepts null.
                items(list) { reward ->
                    RewardCard(
                        reward,
                        first = first,
                        modifier = Modifier.width(160.dp).clickable { onItemDetailRequested(reward) },
                    )
                }
            }
        }
    }
}
