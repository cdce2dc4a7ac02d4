/*
 * Holds the container and title views looked up once from an item view, used to bind native ad
 * rows.
 */
package app.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.AppIds

class FrameTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var container: FrameLayout = view.findViewById(AppIds.container)
    var titleView: TextView = view.findViewById(AppIds.title)
}
