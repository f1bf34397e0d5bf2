// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a brush drawn by a shader (ShaderBrush), made
// for a packed size.
package t0

import android.graphics.Shader

abstract class Q_2 : q_2() {
    abstract fun createShader(size: Long): Shader
}
