/*
 * A Dagger subcomponent for one screen: the caller gets its Builder from the parent graph, passes
 * the activity, builds it, and calls inject to fill the screen's annotated fields.
 */
package di

import androidx.appcompat.app.AppCompatActivity
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * What a screen takes from the graph through field injection; the screen itself is bound for the members that
 * need an activity.
 */
@Subcomponent
interface ActivityComponent {
    fun inject(activity: ProIPTVAddBundleActivity)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: AppCompatActivity): Builder

        fun build(): ActivityComponent
    }
}
