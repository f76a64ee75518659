// Stand-in for the Batch push SDK's in-app message (com.batch.android is not served): the type
// Batch.Messaging hands out and shows.
package com.batch.android

class BatchMessage
