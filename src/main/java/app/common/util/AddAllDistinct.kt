package app.common.util

/** Appends the items whose key is not in target yet; for example paging in users already listed. */
fun <T, K> addAllDistinct(target: MutableList<T>, items: List<T>, key: (T) -> K) {
    val keys = target.mapTo(HashSet(), key)
    items.filterTo(target) { keys.add(key(it)) }
}
