package app.image.loader

/**
 * A request for the size of an image being loaded.
 */
class SizeRequest
