/*
 * Returns the first commodity whose name equals the given name exactly, or null when the
 * commodities, their data or a match is absent.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodity

class CommodityFinder(private val commodities: RestaurantCommodities?) :
    (String) -> RestaurantCommodity? {
    override fun invoke(commodityName: String): RestaurantCommodity? {
        return commodities?.data?.find { it.name == commodityName }
    }
}
