/*
 * Adapts an InfoHandler to ValueConsumer, passing each accepted update on unchanged.
 */
package unnamed

class InfoConsumer(val handler: InfoHandler) : ValueConsumer<InfoUpdate> {
	override fun accept(item: InfoUpdate) {
		handler.handle(item)
	}
}
