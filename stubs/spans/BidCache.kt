// Stand-in for emoji2's metadata loader under its shrunk name (EmojiCompat internals): held only.
package spans

class BidCache
