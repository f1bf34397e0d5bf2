package contentcompat

import wrappers.ValueHolder

/** Content being moved into a view (paste, drop, keyboard input); [holder] holds the platform ContentInfo. */
class ContentInfoCompat(@JvmField val holder: ValueHolder)
