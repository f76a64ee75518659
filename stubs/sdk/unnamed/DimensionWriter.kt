// Stand-in for the Matomo SDK's CustomDimension.setDimension (org.matomo.sdk:tracker is not
// served): writes custom dimension `id` into a request as the query parameter dimension<id>.
package unnamed

object DimensionWriter {
    fun write(request: MutableMap<String, String>, id: Int, value: String) {
        request["dimension$id"] = value
    }
}
