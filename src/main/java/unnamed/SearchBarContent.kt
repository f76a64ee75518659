/*
 * Shows the search bar's trailing icon: a close icon while the query has text, a search icon when
 * it is empty.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import dev.Flunch1.R

@Composable
fun SearchBarContent(
    query: String,
    onQueryChange: (String) -> Unit,
    theme: FocusManager
) {
    Box(
        modifier = Modifier.padding(end = 0.dp)
    ) {
        // Query "pizza" picks the close icon; an empty query picks the search icon.
        val icon = if (query.isNotEmpty()) R.drawable.ic_24close else R.drawable.ic_24search
        // Tapping the close icon empties the query through onQueryChange; tapping the search icon
        // changes nothing.
        Image(
            painterResource(icon),
            null,
            modifier = Modifier
                .padding(10.dp)
                .size(32.dp)
                .clickable {
                    // The close icon clears the current query
                    if (query.isNotEmpty()) onQueryChange("")
                }
        )
    }
}
