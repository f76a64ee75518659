package unnamed

import androidx.compose.foundation.layout.Column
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

/**
 * Card with a fixed width-to-height ratio of 0.7352941: a card 250dp wide is 340dp tall, before
 * the 8dp padding.
 */
@Composable
fun RewardCard(
    reward: Reward,
    first: Boolean,
    modifier: Modifier
) {
    DialogText(
        modifier = modifier
            .aspectRatio(0.7352941f)
            .padding(8.dp),
        shape = roundedShape(10.dp),
        color = ColorPalette.cardColor,
        elevation = 2.dp
    ) {
        RewardItemContent(
            first = first,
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
        // Empty layout that only keeps a 60dp-tall row above the section.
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
    SectionContainer(modifier.fillMaxWidth(), null) {
        Column {
            Text(text = titleLabel)
            // One card per reward, in list order, all sharing the same `first` flag; an empty list
            // shows only the title.
            for (reward in list) {
                RewardCard(
                    reward,
                    first = first,
                    modifier = Modifier,
                )
            }
        }
    }
}
