package com.appharbr.sdk.engine.features.abnormalads

/**
 * One ad the SDK watched for abnormal behaviour, as a row of its abnormal_table: the impression, the
 * network (its id and version), the format, what the user did with it and which rules blocked it.
 */
data class AbNormalAd(
    val id: Long,
    val pimp_id: String,
    val impression_id: String,
    val creative_id: String,
    val unit_id: String,
    val ad_network: Int,
    val ad_format: Int,
    val ad_format_class: Int,
    val ad_network_ver: String,
    val clicked: Boolean,
    val closed: Boolean,
    val blocked: Boolean,
    val blocked_triggers: List<String>,
    val display_time: Long,
    val return_time: Long,
)
