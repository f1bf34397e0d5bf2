package app.display

import app.image.loader.SizeRequest

/**
 * Decides the size an image is loaded at.
 */
interface SizeResolver {
    fun request(request: SizeRequest): Size
}
