/*
 * Concrete JSON parser that only forwards its stream and name to AbstractJsonParser.
 */
package unnamed;

public final class JsonParserImpl extends AbstractJsonParser {
	public JsonParserImpl(JsonParserStream jsonParserStream, String simpleName) {
		super(jsonParserStream, simpleName);
	}
}
