/*
 * Gson-mapped home screen payload holding four lists; onDestroy empties each list in place and
 * then drops the reference.
 */
package com.app.data.model

import com.google.gson.annotations.SerializedName

class AppHomeModel(
    @SerializedName("featured_movies")
    var featuredMovies: ArrayList<AppVideoModel>? = null,

    @SerializedName("newest_movies")
    var newestMovies: ArrayList<AppVideoModel>? = null,

    @SerializedName("genres")
    var genres: ArrayList<GenreModel>? = null,

    @SerializedName("series")
    var series: ArrayList<SeriesModel>? = null,
) {
    fun onDestroy() {
        // Clearing in place also empties these lists for any other code still holding the same
        // list objects.
        featuredMovies?.clear()
        featuredMovies = null
        newestMovies?.clear()
        newestMovies = null
        series?.clear()
        series = null
        genres?.clear()
        genres = null
    }
}
