/*
 * Writes one UserAccount through Room's user DAO and reads it back, checking that the email, card
 * number and points survive the round trip. The database is built with the same name the app uses,
 * on Robolectric's application context, and is closed at the end.
 */
package com.lanlevio.myflunch.db

import android.app.Application
import androidx.room.Room
import com.lanlevio.myflunch.model.account.entites.UserAccount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application replaces the app's own, so only Room is exercised here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlunchDatabaseTest {
    @Test
    fun `an account written through the user DAO is read back`() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val database = Room.databaseBuilder(context, FlunchDatabase::class.java, "flunch_database").build()
        val dao = database.getUserDao()

        // Arguments are positional, in the constructor's order. The points value 120 comes back as
        // the Long 120L.
        dao.save(
            UserAccount(
                1, "ana@example.org", "Ms.", "Martin", "Ana", "1990-04-02", true, false, true, false, true, false,
                "active", null, "0612345678", "France", "Lille", "rue Nationale", "59000", "12", "r1", null, null, null,
                "9250000000017", 120, "2027-01-31", true
            )
        )

        val account = dao.loadAccount()!!
        assertEquals("ana@example.org", account.email)
        assertEquals("9250000000017", account.fidelityCardNumber)
        assertEquals(120L, account.fidelityPoints)
        database.close()
    }
}
