/*
 * Creates a ViewModel through the factory. It tries the KClass-and-extras create first. If that
 * call throws AbstractMethodError, it tries the Class-and-extras form, and then the Class-only
 * form.
 */
package app.lifecycle.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelCreator {

    fun <VM : ViewModel> create(factory: ViewModelProvider.Factory, modelClass: KClass<VM>, extras: CreationExtras): VM {
        return try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                return factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                return factory.create(modelClass.java)
            }
        }
    }
}
