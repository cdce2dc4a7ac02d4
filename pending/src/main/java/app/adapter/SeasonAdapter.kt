package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import base.ItemAdapter
import base.ItemViewHolder
import com.app.data.model.SeasonModel
import com.bravarix.live.pro.databinding.ItemAppSeasonBinding
import res.AppLayouts
import util.DateFormatter

class SeasonAdapter(
    context: Context,
    list: ArrayList<SeasonModel>?
) : ItemAdapter<SeasonModel>(context, list) {


    override fun getLayoutRes(position: Int): Int {
        return AppLayouts.item_app_season
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return SeasonViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = items!![position]

        // The formatted date is cached on the model. A non-empty strDate is never overwritten, so
        // later binds skip formatting and a preset value wins.
        if (model.createdAt != null && (model.strDate.isNullOrEmpty())) {
            model.strDate =
                DateFormatter.format(
                    model.createdAt!!,
                    "MMM dd, yyyy"
                )
        }

        val binding = holder.binding as ItemAppSeasonBinding
        binding.model = model
        binding.listener = onClickListener
    }
}
