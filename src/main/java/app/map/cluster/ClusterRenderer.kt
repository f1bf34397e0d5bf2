package app.map.cluster

import Jc.a_2
import Jc.c_2
import Lc.h_2
import markers.MapItem

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Draws clusters on the cluster background with their size as text ("++" from 100 on),
 * and single items with the same background as their marker icon.
 */
class ClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: c_2,
) : h_2<MapItem>(context, map, clusterManager) {
    val clusterBackground: Drawable? =
        z1.a_2.getDrawable(context, com.mediaplus.mediaplusgallery.R.drawable.bg_cluster)
    val iconGenerator = E4.a_2(context)

    override fun d(item: MapItem, options: MarkerOptions) {
        super.d(item, options)
        options.icon(getDefaultIcon()).title(item.entry.title)
    }

    override fun e(cluster: a_2<MapItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    override fun f(item: MapItem, marker: Marker) {
        marker.setIcon(getDefaultIcon())
        marker.setTitle(item.entry.title)
    }

    override fun g(cluster: a_2<MapItem>, marker: Marker) {
        marker.setIcon(getClusterIcon(cluster))
    }

    /**
     * A cluster is drawn only when it holds more than one item, so a lone item always gets the
     * single-item marker.
     */
    override fun h(cluster: a_2<MapItem>) = cluster.size > 1

    fun getClusterIcon(cluster: a_2<MapItem>): BitmapDescriptor {
        // The generator is shared by every cluster, so the background is applied again before each
        // icon is rendered.
        iconGenerator.z(clusterBackground)
        // Counts under 10 get 40 px of left padding and two-character labels get 30, so the text
        // sits differently by label width.
        if(cluster.size < 10)
            (iconGenerator.e as TextView).setPadding(40, 25, 0, 0)
        else
            (iconGenerator.e as TextView).setPadding(30, 25, 0, 0)
        // From 100 upward the label is "++", which keeps it to two characters; for example, 150
        // shows "++".
        val icon = iconGenerator.t(
            if (cluster.size < 100)
                cluster.size.toString()
            else
                "++"
        )
        return BitmapDescriptorFactory.fromBitmap(icon)
    }

    /**
     * Without the background drawable, single items fall back to the map's default marker.
     */
    fun getDefaultIcon() =
        clusterBackground?.let {
            BitmapDescriptorFactory.fromBitmap(com.facebook.appevents.h_2.K(it))
        } ?: BitmapDescriptorFactory.defaultMarker()
}
