/*
 * Sums and array conversions for unsigned element types. Sums fold from zero with unsigned
 * addition, and conversions copy a collection into a new array of its size, in iteration order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.jvm.JvmName

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUByte")
public fun Iterable<UByte>.sumOfUByte(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum = sum.plus(element.toUInt())
    }
    return sum
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public fun Collection<UInt>.toUIntArray(): UIntArray {
    // Allocates exactly size slots and fills them in iteration order, so the collection must yield
    // as many elements as size reports.
    val result = UIntArray(size)
    var index = 0
    for (element in this) result[index++] = element
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public fun Collection<UShort>.toUShortArray(): UShortArray {
    val result = UShortArray(size)
    var index = 0
    for (element in this) result[index++] = element
    return result
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public fun Collection<ULong>.toULongArray(): ULongArray {
    val result = ULongArray(size)
    var index = 0
    for (element in this) result[index++] = element
    return result
}

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfULong")
public fun Iterable<ULong>.sumOfULong(): ULong {
    // ULong addition wraps modulo 2^64, so an overflowing total comes back reduced rather than
    // failing.
    var sum: ULong = 0uL
    for (element in this) {
        sum = sum.plus(element)
    }
    return sum
}

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUShort")
public fun Iterable<UShort>.sumOfUShort(): UInt {
    // Widened to UInt like the byte sum; the total wraps only past UInt.MAX_VALUE.
    var sum: UInt = 0u
    for (element in this) {
        sum = sum.plus(element.toUInt())
    }
    return sum
}

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUInt")
public fun Iterable<UInt>.sumOfUInt(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum = sum.plus(element)
    }
    return sum
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public fun Collection<UByte>.toUByteArray(): UByteArray {
    // Same copy as the other conversions, one UByte per slot in iteration order.
    val result = UByteArray(size)
    var index = 0
    for (element in this) result[index++] = element
    return result
}
