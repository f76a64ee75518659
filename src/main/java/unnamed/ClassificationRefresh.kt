/*
 * Runs the store's prepare() and then refresh(); if prepare throws, refresh never runs.
 */
package unnamed

suspend fun ClassificationStore.refreshClassification() {
    prepare()
    refresh()
}
