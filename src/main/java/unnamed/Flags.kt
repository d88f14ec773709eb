/*
 * Holds thirteen mutable boolean flags, all false unless set. setPrimaryFlags turns on a fixed
 * group of four, and toString replaces the generated data-class text with one built by hand.
 */
package unnamed

/**
 * Every flag is a var constructor property, so equals and hashCode change when any flag flips;
 * don't mutate an instance while it is a key in a hash set or map.
 */
data class Flags(

    var enabled: Boolean = false,

    var visible: Boolean = false,

    var locked: Boolean = false,

    var hidden: Boolean = false,

    var ready: Boolean = false,

    var active: Boolean = false,

    var paused: Boolean = false,

    var closed: Boolean = false,

    var empty: Boolean = false,

    var full: Boolean = false,

    var dirty: Boolean = false,

    var marked: Boolean = false,

    var pinned: Boolean = false
) {

    // Turns on enabled, ready, active and paused; the other flags are left as they are.
    fun setPrimaryFlags() {
        enabled = true
        ready = true
        active = true
        paused = true
    }

    /**
     * Lists the flags in declaration order, each after a decoded separator, and ends with ')'; a
     * new flag must be added here by hand.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + enabled + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + visible + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + locked + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + hidden + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ready + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + active + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + paused + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + closed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + empty + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + full + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dirty + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + marked + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pinned + ")"
    }
}
