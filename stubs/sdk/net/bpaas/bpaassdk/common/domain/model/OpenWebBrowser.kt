// Stand-in for the wallet SDK (net.bpaas.bpaassdk), which no registry here serves: only the members
// the app uses. A mission that succeeded answers with the link to open in the browser.
package net.bpaas.bpaassdk.common.domain.model

class OpenWebBrowser(val url: String)
