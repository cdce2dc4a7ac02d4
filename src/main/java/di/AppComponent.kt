/*
 * The Dagger root graph, created through Factory.create with the given Context bound for every
 * member that needs one. It hands out the prefs, the remote data source and the view-model factory
 * directly. builder() opens an ActivityComponent that shares these singletons.
 */
package di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.prefs.PrefsHelper
import app.remote.AppRemoteDataSource
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The app's object graph: one instance each of the stores, repositories and prefs, and the view models
 * made through viewModelFactory().
 */
@Singleton
@Component(modules = [ViewModelModule::class])
interface AppComponent {
    fun sharedPrefs(): PrefsHelper

    fun remoteDataSource(): AppRemoteDataSource

    fun viewModelFactory(): ViewModelProvider.Factory

    fun builder(): ActivityComponent.Builder

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
