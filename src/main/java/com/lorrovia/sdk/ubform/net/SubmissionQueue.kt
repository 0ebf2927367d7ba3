package com.lorrovia.sdk.ubform.net

import com.lorrovia.sdk.ubform.database.QueueDatabaseHelper
import com.lorrovia.sdk.ubform.net.request.HttpClient
import com.lorrovia.sdk.ubform.net.request.HttpResponse
import com.lorrovia.sdk.ubform.net.request.ResponseListener

/**
 * The request queue: a submission is stored in the queue database first and leaves it only once
 * the service has taken it (or refused it with a 4xx). Without a connection it stays and is sent
 * again on the next flush (SDK start or next submission).
 */
class SubmissionQueue(private val db: QueueDatabaseHelper, private val client: HttpClient) {
    private val sending = HashSet<String>()

    fun add(request: QueuedRequest) {
        db.enqueue(request)
        flush()
    }

    fun flush() {
        db.loadQueue().forEach { send(it) }
    }

    private fun send(request: QueuedRequest) {
        if (!sending.add(request.id)) return
        client.execute(request, object : ResponseListener {
            override fun onSuccess(response: HttpResponse) {
                sending.remove(request.id)
                db.removeFromQueue(request.id)
            }

            override fun onError(response: HttpResponse) {
                sending.remove(request.id)
                if (response.statusCode?.let { it in 400..499 } == true) db.removeFromQueue(request.id)
            }
        })
    }
}
