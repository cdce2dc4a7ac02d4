/*
 * Binds EpisodeModel items into episode rows. The first time an episode is bound, its creation
 * date is formatted into a display string, and then the episode and click listener go to the row
 * binding.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.EpisodeItemBaseBinding
import app.res.AppLayouts
import app.util.DateFormatter
import com.app.data.model.EpisodeModel

class EpisodeAdapter(
    context: Context,
    arrayList: ArrayList<EpisodeModel>?
) : ItemAdapter<EpisodeModel>(context, arrayList) {

    override fun getLayoutRes(type: Int): Int {
        return AppLayouts.item_app_episode
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return EpisodeViewHolder(dataBinding)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        val episodeModel = items!![position]
        // The formatted date is kept on the model, so later binds of the same item skip
        // formatting. An item without createdAt, or with strDate already set, keeps strDate as it
        // is; for example "Mar 05, 2021" stays unchanged.
        if (episodeModel.createdAt != null && episodeModel.strDate.isNullOrEmpty()) {
            episodeModel.strDate = (
                DateFormatter.format(
                    episodeModel.createdAt!!,
                    "MMM dd, yyyy"
                )
            )
        }
        (holder.binding as EpisodeItemBaseBinding).episode = episodeModel
        (holder.binding as EpisodeItemBaseBinding).clickListener = clickListener
    }
}
