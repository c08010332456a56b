/*
 * Keeps a shared node graph in companion fields and finds routes over it with A* search, next to
 * standalone helpers for saturating atomic counters, suspending callbacks, HTTP date and protocol
 * parsing, and string interleaving. The graph is held in coordinate arrays xs and ys, a 60 by 60
 * bucket grid in gridCells, and an adjacency list split across edgeOffsets and edgeTargets. These
 * must be filled before nearestIndex runs, because it dereferences gridCells and xs with !!.
 * findPath snaps both endpoints to their nearest nodes, searches between them, then frames the
 * node chain with the exact endpoints. Subclasses supply onStart, onStop, onEvent and name.
 */
package Teste

import android.content.Context
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import okhttp3.Protocol

abstract class EventHandler {
    companion object {
        /**
         * X coordinate of each node, indexed by node id and parallel to ys.
         */
        @JvmField var xs: FloatArray? = null
        @JvmField var ys: FloatArray? = null
        /**
         * One id list per grid cell, indexed row * 60 + col as in cellIndexOf; nearestIndex reads
         * up to index 3599 and uses each id to index xs and ys.
         */
        @JvmField var gridCells: Array<IntArray>? = null
        /**
         * Node i's neighbours are edgeTargets[edgeOffsets[i] until edgeOffsets[i + 1]], so this
         * array needs one more entry than there are nodes.
         */
        @JvmField var edgeOffsets: IntArray? = null
        @JvmField var edgeTargets: IntArray? = null
        @JvmField var initialized = false

        @JvmStatic
        suspend fun callSuspending(
            collector: FlowCollector,
            action: suspend FlowCollector.(Throwable?) -> Unit,
            cause: Throwable?
        ) {
            // If action throws a different throwable, cause is attached to it as suppressed so it
            // is not lost; when action rethrows cause itself, the identity check avoids
            // suppressing a throwable into itself, which addSuppressed rejects.
            try {
                collector.action(cause)
            } catch (e: Throwable) {
                if (cause != null && cause !== e) e.addSuppressed(cause)
                throw e
            }
        }

        @JvmStatic
        fun addSaturated(counter: AtomicLong, n: Long): Long {
            // Compare-and-set loop that returns the value before the add; a counter at
            // Long.MAX_VALUE is left there for good, e.g. counter 5 and n 3 store 8 and return 5.
            while (true) {
                val current = counter.get()
                if (current == Long.MAX_VALUE) return Long.MAX_VALUE
                val updated = saturatedSum(current, n)
                if (counter.compareAndSet(current, updated)) return current
            }
        }

        @JvmStatic
        fun saturatedSum(a: Long, b: Long): Long {
            val sum = a + b
            // For non-negative inputs, overflow wraps to a negative sum, which is clamped, e.g.
            // Long.MAX_VALUE - 1 plus 2 gives Long.MAX_VALUE.
            return if (sum < 0L) Long.MAX_VALUE else sum
        }

        @JvmStatic
        fun cellIndexOf(x: Float, y: Float): Int {
            // Offset so world range [-3000, 3000] maps to [0, 6000]; each cell covers 100 units
            val col = ((x + 3000f) / 100f).toInt().coerceIn(0, 59)
            // Out-of-range points clamp to edge cells; x = -2950 and y = 120 give col 0 and row
            // 31, so cell 1860.
            val row = ((y + 3000f) / 100f).toInt().coerceIn(0, 59)
            return row * 60 + col
        }

        @JvmStatic
        fun indexOfToken(startIndex: Int, endIndex: Int, input: String, allowSemicolon: Boolean): Int {
            // With allowSemicolon false this returns the first token character; with true it
            // returns the first delimiter after it; endIndex if none. Control characters other
            // than tab, and characters from DEL up, count as token characters.
            for (i in startIndex until endIndex) {
                val c = input[i]
                val isDateChar =
                    c < ' ' && c != '\t' ||
                            c >= '\u007f' ||
                            c in '0'..'9' ||
                            c in 'a'..'z' ||
                            c in 'A'..'Z' ||
                            c == ':'
                if (isDateChar == !allowSemicolon) return i
            }
            return endIndex
        }

        @JvmStatic
        fun distance(xs: FloatArray, ys: FloatArray, a: Int, b: Int): Float {
            val dx = xs[a] - xs[b]
            val dy = ys[a] - ys[b]
            // Euclidean distance between nodes a and b, computed in double and narrowed back to
            // float.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): Protocol {
            // Only these exact lowercase identifiers match; any other string, including other
            // letter case, throws IOException.
            return when (protocol) {
                "http/1.0" -> Protocol.HTTP_1_0
                "http/1.1" -> Protocol.HTTP_1_1
                "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
                "h2" -> Protocol.HTTP_2
                "spdy/3.1" -> Protocol.SPDY_3
                "quic" -> Protocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }

        /**
         * Return the index of the closest node to `(x, y)`, or -1 if none is found.
         * Searches cells in expanding rings around the query point.
         */
        @JvmStatic
        fun nearestIndex(x: Float, y: Float): Int {
            // Same clamped cell arithmetic as cellIndexOf.
            val col0 = ((x + 3000f) / 100f).toInt().coerceIn(0, 59)
            val row0 = ((y + 3000f) / 100f).toInt().coerceIn(0, 59)
            var bestId = -1
            var bestDist2 = Float.MAX_VALUE
            val gridCells = gridCells!!

            // Ring r covers the square border of cells at Chebyshev distance r from the start
            // cell; 60 rings reach the whole grid from any cell. Returns -1 only if every scanned
            // cell is empty.
            for (ring in 0 until 60) {
                for (row in (row0 - ring)..(row0 + ring)) {
                    for (col in (col0 - ring)..(col0 + ring)) {
                        if (col !in 0 until 60 || row !in 0 until 60) continue
                        // Cells inside the border were already scanned by smaller rings.
                        if (maxOf(Math.abs(col - col0), Math.abs(row - row0)) != ring) continue
                        for (id in gridCells[row * 60 + col]) {
                            val dx = xs!![id] - x
                            val dy = ys!![id] - y
                            // Squared distances keep the ordering and avoid a square root per
                            // node.
                            val dist2 = dy * dy + dx * dx
                            if (dist2 < bestDist2) {
                                bestDist2 = dist2
                                bestId = id
                            }
                        }
                    }
                }
                if (bestId != -1) {
                    // Nodes in rings not yet searched lie at least ring * 100 units away
                    val guaranteeDist = ring * 100f
                    // E.g. a node 40 units away found in ring 0 gives a bound of 0, so ring 1 is
                    // scanned too; after ring 1 the bound is 100, and 40 < 100 stops the search.
                    if (bestDist2 < guaranteeDist * guaranteeDist) break
                }
            }
            return bestId
        }

        @JvmStatic
        fun interleave(a: String, b: String): String {
            // a must be as long as b or one longer; "ace" and "bd" give "abcde".
            val length = a.length - b.length
            require(length in 0..1) { "Invalid input received" }

            val builder = StringBuilder(a.length + b.length)
            for (i in 0 until a.length) {
                builder.append(a[i])
                // When b is one shorter, a's last character has no partner.
                if (b.length > i) {
                    builder.append(b[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseHttpDate(limit: Int, date: String): Long {
            // pos starts at the first token character; each pass limits the matcher region to one
            // token, from pos up to the next delimiter.
            var pos = indexOfToken(0, limit, date, allowSemicolon = false)

            // Parsed values
            var second = -1
            var minute = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var year = -1
            val matcher = DatePatterns.TIME_PATTERN.matcher(date)

            while (pos < limit) {
                val end = indexOfToken(pos + 1, limit, date, allowSemicolon = true)
                matcher.region(pos, end)

                when {
                    // Each field is taken only from the first token that matches its pattern;
                    // patterns are tried in the order time, day, month, year, and non-matching
                    // tokens are skipped.
                    hour == -1 && matcher.usePattern(DatePatterns.TIME_PATTERN).matches() -> {
                        hour = matcher.group(1).toInt()
                        minute = matcher.group(2).toInt()
                        second = matcher.group(3).toInt()
                    }
                    dayOfMonth == -1 && matcher.usePattern(DatePatterns.DAY_OF_MONTH_PATTERN).matches() -> {
                        dayOfMonth = matcher.group(1).toInt()
                    }
                    month == -1 && matcher.usePattern(DatePatterns.MONTH_PATTERN).matches() -> {
                        val groupValue = matcher.group(1).lowercase(Locale.US)
                        // Each month name takes four characters of the pattern
                        month = DatePatterns.MONTH_PATTERN.pattern().indexOf(groupValue) / 4
                    }
                    year == -1 && matcher.usePattern(DatePatterns.YEAR_PATTERN).matches() -> {
                        year = matcher.group(1).toInt()
                    }
                }
                // Advances past the delimiter to the start of the next token, stopping at limit.
                pos = indexOfToken(end + 1, limit, date, allowSemicolon = false)
            }

            // Two digit years: 70-99 map to 1970-1999, 00-69 to 2000-2069
            if (year in 70..99) year += 1900
            if (year in 0..69) year += 2000

            // Each require throws IllegalArgumentException; a field still at -1 fails its check,
            // so any missing part rejects the date.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            // Non-lenient mode makes impossible combinations such as day 31 in a 30-day month
            // throw when timeInMillis is read, instead of rolling over; milliseconds are zeroed
            // because set leaves them unchanged.
            return GregorianCalendar(Constants.UTC).run {
                isLenient = false
                set(year, month - 1, dayOfMonth, hour, minute, second)
                set(Calendar.MILLISECOND, 0)
                timeInMillis
            }
        }

        @JvmStatic
        fun AtomicLong.sub(n: Long) {
            // Compare-and-set loop; a counter at Long.MAX_VALUE is left unchanged.
            while (true) {
                val current = get()
                if (current == Long.MAX_VALUE) return
                var updated = current - n
                // E.g. current 2 and n 5 give -3, which is reported through ErrorPlugins.onError
                // and stored as 0.
                if (updated < 0L) {
                    ErrorPlugins.onError(IllegalStateException("More produced than requested: $updated"))
                    updated = 0L
                }
                if (compareAndSet(current, updated)) return
            }
        }

        /**
         * Find a path from (x1,y1) to (x2,y2) over the node graph using A* search.
         * Returns waypoints as alternating [x,y,x,y,...] floats, or just [x1,y1,x2,y2]
         * if no node data is loaded, no path is found or the search gives up.
         *
         * The heuristic is the straight-line distance to the target node.
         */
        @JvmStatic
        fun findPath(x1: Float, y1: Float, x2: Float, y2: Float): FloatArray {
            val direct = floatArrayOf(x1, y1, x2, y2)
            val xs = EventHandler.xs
            val ys = EventHandler.ys
            if (xs != null) {
                val start = nearestIndex(x1, y1)
                var target = nearestIndex(x2, y2)
                // No node found, or both points snapping to the same node, returns the direct
                // segment.
                if (start >= 0 && target >= 0 && start != target) {
                    val count = xs.size
                    // costs holds the best known path length from start per node; previous links
                    // each reached node back toward start, ending at -1 for start.
                    val costs = FloatArray(count)
                    Arrays.fill(costs, Float.MAX_VALUE)
                    val previous = IntArray(count)
                    val closed = BooleanArray(count)
                    val open = MinHeap('\u0000', 3)
                    open.ids = IntArray(1024)
                    open.priorities = FloatArray(1024)
                    costs[start] = 0f
                    previous[start] = -1
                    // Heap priority is cost so far plus straight-line distance to the target; for
                    // start the cost is 0.
                    open.push(start, distance(xs, ys!!, start, target))
                    var visited = 0
                    while (true) {
                        var size = open.size
                        if (size <= 0) break
                        // Pop the root of the binary min-heap and sift the last entry down
                        val ids = open.ids as IntArray
                        // The root holds the lowest priority; the last entry is moved into the
                        // emptied root slot and sifted down, with children of i at 2i + 1 and 2i +
                        // 2.
                        val current = ids[0]
                        size--
                        open.size = size
                        val lastId = ids[size]
                        val lastPriority = (open.priorities as FloatArray)[size]
                        var hole = 0
                        while (true) {
                            val left = hole * 2
                            var child = left + 1
                            val heapSize = open.size
                            if (child >= heapSize) break
                            val right = left + 2
                            if (right < heapSize) {
                                val priorities = open.priorities as FloatArray
                                if (priorities[right] < priorities[child]) child = right
                            }
                            val priorities = open.priorities as FloatArray
                            val childPriority = priorities[child]
                            // The sift stops once the moved entry is no larger than its smaller
                            // child.
                            if (childPriority >= lastPriority) break
                            val heapIds = open.ids as IntArray
                            heapIds[hole] = heapIds[child]
                            priorities[hole] = childPriority
                            hole = child
                        }
                        (open.ids as IntArray)[hole] = lastId
                        (open.priorities as FloatArray)[hole] = lastPriority
                        // A node can be pushed again each time its cost improves; stale copies
                        // popped later are skipped here.
                        if (closed[current]) continue
                        if (current == target) break
                        closed[current] = true
                        // After 60000 expanded nodes the search gives up and returns the direct
                        // segment.
                        if (++visited > 60000) return direct
                        var edge = edgeOffsets!![current]
                        while (edge < edgeOffsets!![current + 1]) {
                            val neighbor = edgeTargets!![edge]
                            if (!closed[neighbor]) {
                                val cost = distance(xs, ys, current, neighbor) + costs[current]
                                // Only a strictly cheaper path replaces the recorded cost and
                                // predecessor and pushes the neighbour again.
                                if (cost < costs[neighbor]) {
                                    costs[neighbor] = cost
                                    previous[neighbor] = current
                                    open.push(neighbor, distance(xs, ys, neighbor, target) + cost)
                                }
                            }
                            edge++
                        }
                    }
                    // The target was never reached, so no connected path exists.
                    if (costs[target] == Float.MAX_VALUE) return direct
                    var points = 0
                    var node = target
                    while (node != -1) {
                        points++
                        node = previous[node]
                    }
                    // Counts the chain nodes from target back to start, plus 2 for the exact
                    // endpoints; a chain start, a, target gives 5 points, so 10 floats.
                    points += 2
                    val length = points * 2
                    val path = FloatArray(length)
                    // The chain is walked from target back to start, so the array fills from its
                    // end toward the front.
                    var pos = length - 2
                    path[pos] = x2
                    path[length - 1] = y2
                    while (target != -1) {
                        val next = pos - 2
                        path[next] = xs[target]
                        path[pos - 1] = ys[target]
                        target = previous[target]
                        pos = next
                    }
                    // The exact start point comes before the first node.
                    path[0] = x1
                    path[1] = y1
                    return path
                }
            }
            return direct
        }

    }

	abstract fun onStart()

	abstract fun onStop()

	abstract fun onEvent(event: StringDecoder)

	abstract val name: String
}
