/*
 * Keeps up to a fixed number of released objects in an array used as a stack, so acquire returns
 * the most recently released one, or null when none is held. Release throws if the same instance
 * is already pooled, and returns false once the array is full.
 */
package app.pool

import androidx.core.util.Pools

/**
 * A pool backed by a simple array.
 * 実装は @see androidx.core.util.Pools.SimplePool
 * の Object 版
 */
open class SimpleObjectPool(maxPoolSize: Int) : Pools.Pool<Any> {

    private val pool: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.pool = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): Any? {
        if (this.size > 0) {
            val lastPooledIndex = this.size - 1
            val instance = this.pool[lastPooledIndex]!!
            this.pool[lastPooledIndex] = null
            this.size--
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            this.size++
            return true
        }
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        // Compares by identity over only the filled slots, so two equal but distinct objects can
        // both be pooled.
        for (i in 0 until this.size) {
            if (this.pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
