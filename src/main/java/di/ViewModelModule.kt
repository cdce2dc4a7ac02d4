/*
 * Feeds ViewModelFactory. The first binding makes it the ViewModelProvider.Factory that the graph
 * hands out, and each @IntoMap entry adds one view model to the factory's map, keyed by its own
 * class. A @Binds method needs no body: the bound view model must itself be obtainable from the
 * graph, and it is only re-typed as ViewModel. A view model left out here makes the factory throw
 * when it is requested at runtime. Two entries with the same key fail the Dagger build.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.media.AddPlaylistViewModel
import app.ui.media.BundleViewModel
import app.ui.media.EpisodeViewModel
import app.ui.media.ExtraVideoViewModel
import app.ui.media.FavoriteViewModel
import app.ui.media.FavoritesViewModel
import app.ui.media.GenreListViewModel
import app.ui.media.GroupViewModel
import app.ui.media.HomeViewModel
import app.ui.media.InitCacheViewModel
import app.ui.media.LinkResolveViewModel
import app.ui.media.SeasonViewModel
import app.ui.media.SeriesViewModel
import app.ui.media.VideoListViewModel
import app.ui.media.VideosViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {
    /**
     * This binding is why AppComponent.viewModelFactory() returns the map-backed ViewModelFactory.
     */
    @Binds
    abstract fun factory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * The key must name the bound class itself, so that the factory's exact lookup finds it before
     * trying subtype matches.
     */
    @Binds @IntoMap @ClassKey(InitCacheViewModel::class)
    abstract fun initCache(vm: InitCacheViewModel): ViewModel

    @Binds @IntoMap @ClassKey(AddPlaylistViewModel::class)
    abstract fun addPlaylist(vm: AddPlaylistViewModel): ViewModel

    @Binds @IntoMap @ClassKey(HomeViewModel::class)
    abstract fun home(vm: HomeViewModel): ViewModel

    @Binds @IntoMap @ClassKey(BundleViewModel::class)
    abstract fun bundle(vm: BundleViewModel): ViewModel

    @Binds @IntoMap @ClassKey(VideoListViewModel::class)
    abstract fun videoList(vm: VideoListViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ExtraVideoViewModel::class)
    abstract fun extraVideo(vm: ExtraVideoViewModel): ViewModel

    @Binds @IntoMap @ClassKey(FavoritesViewModel::class)
    abstract fun favorites(vm: FavoritesViewModel): ViewModel

    @Binds @IntoMap @ClassKey(VideosViewModel::class)
    abstract fun videos(vm: VideosViewModel): ViewModel

    @Binds @IntoMap @ClassKey(FavoriteViewModel::class)
    abstract fun favorite(vm: FavoriteViewModel): ViewModel

    @Binds @IntoMap @ClassKey(GenreListViewModel::class)
    abstract fun genreList(vm: GenreListViewModel): ViewModel

    @Binds @IntoMap @ClassKey(GroupViewModel::class)
    abstract fun group(vm: GroupViewModel): ViewModel

    @Binds @IntoMap @ClassKey(SeriesViewModel::class)
    abstract fun series(vm: SeriesViewModel): ViewModel

    @Binds @IntoMap @ClassKey(SeasonViewModel::class)
    abstract fun season(vm: SeasonViewModel): ViewModel

    @Binds @IntoMap @ClassKey(EpisodeViewModel::class)
    abstract fun episode(vm: EpisodeViewModel): ViewModel

    /**
     * Each new view model needs an entry like these, or the factory has nothing to create it from.
     */
    @Binds @IntoMap @ClassKey(LinkResolveViewModel::class)
    abstract fun linkResolve(vm: LinkResolveViewModel): ViewModel
}
