/*
 * Reads the fidelity points and their formatted expiration date from the first row of
 * user_account, turning SQL NULL into null in each field. Returns null when the table has no rows,
 * and closes the statement in every case.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple

public class FidelityPointsQuery : Function1<SQLiteConnection, FidelityPointsTuple?> {
    override fun invoke(
        connection: SQLiteConnection
    ): FidelityPointsTuple? {
        val statement = connection.prepare("SELECT fidelityPoints,fidelityPointsExpirationFormattedDate FROM user_account")
        try {
            if (statement.step()) {
                return FidelityPointsTuple(if (statement.isNull(0)) null else statement.getLong(0), if (statement.isNull(1)) null else statement.getText(1))
            } else {
                return null
            }
        } finally {
            statement.close()
        }
    }
}
