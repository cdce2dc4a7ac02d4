/*
 * Builds the default store key from the class's qualified name. Local and anonymous classes have
 * none, so requireNotNull throws IllegalArgumentException for them.
 */
package viewmodel

import kotlin.reflect.KClass

/**
 * The key a ViewModel is stored under by default, as ViewModelProvider makes it.
 */
object ViewModelKeys {
    fun keyFor(modelClass: KClass<*>): String =
        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + requireNotNull(modelClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
}
