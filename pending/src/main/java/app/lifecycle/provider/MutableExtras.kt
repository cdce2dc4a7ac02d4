package app.lifecycle.provider

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        // putAll copies the entries into this map, so later put2 calls leave initialExtras
        // unchanged.
        this.map.putAll(initialExtras.map)
    }

    fun <T> put2(key: Key<T>, value: T) {
        map.put(key, value)
    }
}
