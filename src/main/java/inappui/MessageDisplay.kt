package inappui

/** The display of an in-app message: its [host] holds the message shown and the callbacks for it. */
class MessageDisplay(@JvmField val host: Host) {
    /** The message on screen ([inAppMessage], null when none) and its [callbacks]. */
    class Host {
        @JvmField var inAppMessage: Message? = null
        @JvmField var callbacks: Any? = null
    }

    /** A message of a campaign. */
    class Message(@JvmField val campaignMetadata: CampaignMetadata)

    /** The campaign a message belongs to. */
    class CampaignMetadata(@JvmField val campaignId: String)
}
