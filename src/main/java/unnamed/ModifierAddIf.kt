package unnamed

import androidx.compose.foundation.layout.LayoutModifiers
import androidx.compose.ui.Modifier

/** 供 addIf 使用：在条件成立时追加布局修饰符 */
val addLayoutModifier: Modifier.() -> Modifier = { then(LayoutModifiers.layoutModifier) }
