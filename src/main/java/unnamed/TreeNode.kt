/*
 * A tree whose children are TreeItem leaves or nested TreeNodes. containsItem searches
 * depth-first, root follows the last nested node downward, and removeItem deletes matching items,
 * prunes nodes left empty and returns false once this node itself is empty.
 */
package unnamed

class TreeNode
{
	var children: ArrayList<Any>? = null

	fun containsItem(item: TreeItem): Boolean
	{
		return children?.any { it == item || (it is TreeNode && it.containsItem(item)) } == true
	}

	fun root(): TreeNode
	{
		val root = children
			?.asReversed()
			?.firstOrNull { it is TreeNode }
			?.let { it as TreeNode }
			?.root()
		return root ?: this
	}

	fun removeItem(item: TreeItem): Boolean
	{
		children?.let { children ->
			for (i in children.indices.reversed()) {
				when (val child = children[i]) {
					is TreeItem -> if (child == item) {
						children.removeAt(i)
					}
					is TreeNode -> {
						if (!child.removeItem(item)) {
							children.removeAt(i)
						}
					}
				}
			}

			if (children.isEmpty()) {
				this.children = null
				return false
			}
		}

		return true
	}
}
