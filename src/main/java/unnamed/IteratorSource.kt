/*
 * A single-method contract for anything that can hand out an Iterator over T.
 */
package unnamed

interface IteratorSource<T> {
    fun iterator(): Iterator<T>
}
