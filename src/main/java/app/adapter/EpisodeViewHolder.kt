/*
 * Wraps an episode row binding; applying gravity aligns both its subtitle and duration texts to
 * the end.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.EpisodeItemBaseBinding

class EpisodeViewHolder(
    bind: ViewDataBinding
) : ItemViewHolder(bind) {

    override fun applyGravity() {
        (binding as EpisodeItemBaseBinding).subtitleText.setGravity(Gravity.END)
        (binding as EpisodeItemBaseBinding).durationText.setGravity(Gravity.END)
    }
}
