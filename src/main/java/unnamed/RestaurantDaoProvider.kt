/*
 * Each call builds a new RestaurantDaoImpl over the same database, so a caller wanting one shared
 * instance must keep the result.
 */
package unnamed

import com.lanlevio.myflunch.db.FlunchDatabase_Impl

// The lazy initialiser of FlunchDatabase_Impl's restaurant DAO; variant only tells the DAOs apart.
class RestaurantDaoProvider(val database: FlunchDatabase_Impl, val variant: Int) : () -> RestaurantDataSource {
    override fun invoke(): RestaurantDataSource = RestaurantDaoImpl(database)
}
