/*
 * Returns a ViewModel from the store by key. A stored instance of the requested class is reused.
 * Otherwise a new instance is built through ViewModelCreator and saved under that key.
 */
package app.lifecycle.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.ViewModelKeys
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.MutableCreationExtras

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {

    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.keyFor(modelClass)): T {
        val viewModel = store[key]
        // isInstance is false for null and for another class, so a key that holds a different type
        // gets a new instance that replaces it.
        if (modelClass.isInstance(viewModel)) {
            @Suppress("UNCHECKED_CAST")
            if (factory is ViewModelProvider.OnRequeryFactory) {
                // onRequery runs only when an existing instance is reused, never for a newly
                // created one.
                factory.onRequery(viewModel!!)
            }
            return viewModel as T
        }
        // Builds extras for this call from the shared ones and adds the key as VIEW_MODEL_KEY, so
        // the factory can read which key it creates for.
        val localExtras = MutableCreationExtras(extras)
        localExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
        val newViewModel: T = ViewModelCreator.create(factory,modelClass, localExtras)
        store.put(key, newViewModel)
        return newViewModel
    }
}
