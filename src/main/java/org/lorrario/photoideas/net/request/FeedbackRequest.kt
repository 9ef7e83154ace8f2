/*
 * Requires type_id and reply_email, while description, additional and device_info may be null.
 */
package org.lorrario.photoideas.net.request

class FeedbackRequest(
    val type_id: Int,
    val reply_email: String,
    val description: String?,
    val additional: Addition?,
    val device_info: String?,
)
