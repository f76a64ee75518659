package unnamed

import androidx.lifecycle.ViewModel
import com.lanlevio.myflunch.model.checkemail.CapEmailResult

abstract class AuthBaseViewModel(
    val authManager: UserRepository,
) : ViewModel() {

    /**
     * Holds the runtime subclass name, since it reads this::class.
     */
    val className = this::class.java.simpleName

    companion object {
        // Either accepted processing code or the validity message marks the address as valid.
        fun isEmailValid(result: CapEmailResult?): Boolean {
            // A null result matches no branch, so the check yields false.
            return result?.sCodeTraitement
                .equals("00006")
                    || result?.sCodeTraitement.equals("00003")
                    || result?.sMessage.equals("L'adresse email est valide")
        }
    }
}
