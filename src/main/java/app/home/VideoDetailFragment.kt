/*
 * Shows the detail view of one video, with a like button, a poster image, and clicks that pick a
 * link or share the video. The video comes only from saved state under "model". initViews takes
 * the host activity, binds FavoriteViewModel, and sets up the binding and the like button only
 * when a video was restored. Favorite updates emitted by the view model are pushed to the
 * activity's fragments. onSaveInstanceState writes the video back under the same key.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.VideoItemBaseBinding
import app.res.AppIds
import app.res.AppResources
import app.ui.fragment.BaseBindingFragment
import app.ui.media.FavoriteViewModel
import com.app.data.model.AppVideoModel
import com.bravarix.live.pro.libs.imageloader.GlideImageLoader
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.like.LikeButton
import com.like.OnLikeListener

class VideoDetailFragment : BaseBindingFragment<VideoItemBaseBinding>(), View.OnClickListener {
    /**
     * Assigned in initViews. Every method that reads it depends on initViews having run.
     */
    private lateinit var context: ProIPTVMainActivity
    private var model: AppVideoModel? = null
    lateinit var viewModel: FavoriteViewModel
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(FavoriteViewModel::class.java)
        // Observed with the fragment as lifecycle owner, so emissions stop after it is destroyed.
        viewModel.getFavoriteLiveData().observe(this, ::onVideoChanged)
    }

    private fun onVideoChanged(model: AppVideoModel) {
        context.pushVideoToFragments(model)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VideoItemBaseBinding {
        return VideoItemBaseBinding.inflate(inflater)
    }

    fun setupPlayer() {
        binding.video = model
        binding.clickListener = this
        // Applies the newly set video and listener at once instead of on the next binding pass.
        binding.executePendingBindings()
    }

    fun setupLikeAndPoster() {
        binding.likeButton.setOnLikeListener(object : OnLikeListener {
            // Each like or unlike sends the restored video and the new state to the view model.
            override fun liked(button: LikeButton?) {
                viewModel.toggleFavorite(model!!, true)
            }

            override fun unLiked(button: LikeButton?) {
                viewModel.toggleFavorite(model!!, false)
            }

        })
        // The poster image comes from the stored preference, not from the video. The placeholder
        // shows until it loads.
        val strImg = context.prefs.get("player_img", String::class)
        GlideImageLoader.displayImage(
            context,
            binding.playIcon,
            strImg,
            placeholder = AppResources.f
        )
    }

    fun resetState() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        model?.let {
            outState.putParcelable("model", it)
        }
    }

    override fun initViews() {
        context = requireActivity() as ProIPTVMainActivity
        setupViewModel()
        // Without a restored video, the binding and like button are left unset.
        if (model != null) {
            setupPlayer()
            setupLikeAndPoster()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: -1
        when (id) {
            AppIds.N -> {
                context.showLinkPicker(model!!)
            }

            AppIds.x -> {
                resetState()
                // Sharing is skipped when no video was restored.
                model?.let { context.shareEntity(it) }
            }
        }
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        // initViews checks this field, so the player is set up only if the restore happened before
        // it.
        model = savedInstance.getParcelable("model")
    }
}
