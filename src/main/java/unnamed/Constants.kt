/*
 * Two string constants, each computed once by StringDecoder.decode and exposed to Java as static
 * fields by @JvmField.
 */
package unnamed

class Constants {
    companion object {
        @JvmField
        val STRING_ONE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val STRING_TWO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
