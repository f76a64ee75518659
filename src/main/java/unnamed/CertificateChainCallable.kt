/*
 * Produces a certificate list on each call by passing address.h.d and the result of the
 * handshake's a() to the pinner's b; the !! throws NullPointerException when b is null.
 */
package unnamed

import java.security.cert.Certificate
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

class CertificateChainCallable(
    val certificatePinner: CertificatePinner,
    val handshake: Handshake,
    val address: Address
) : Function0<List<Certificate>> {

    override fun invoke(): List<Certificate> {
        // static read without a used result
        ConnectPlan.z
        val chain = certificatePinner.b!!
        val certificates = handshake.a()
        return chain.a(address.h.d, certificates)
    }
}
