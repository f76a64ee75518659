// Stand-in for the wallet SDK (net.bpaas.bpaassdk), which no registry here serves: only the members
// the app uses. A mission that could not run answers with this error.
package net.bpaas.bpaassdk.common.domain.model

open class BaseError(val message: String)
