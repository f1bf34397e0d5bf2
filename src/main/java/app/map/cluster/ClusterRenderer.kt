/*
 * Customizes the maps-utils default renderer so that marker icons are set on two paths. They are
 * set when a marker is first built (onBefore…Rendered) and again when an existing marker is reused
 * (on…Updated), so any icon or title change must be made on both paths. Clusters and single items
 * share the bg_cluster drawable, loaded once per renderer.
 */
package app.map.cluster

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.recordings.map.cluster.ClusterItemWrapper
import com.garlano.transcribeapp.R

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

/**
 * Draws clusters on the cluster background with their size as text ("++" from 100 on),
 * and single items with the same background as their marker icon.
 */
class ClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ClusterItemWrapper>,
) : DefaultClusterRenderer<ClusterItemWrapper>(context, map, clusterManager) {

    val clusterBackground: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_cluster)

    /**
     * One generator is reused for every cluster icon, and its settings persist between calls. That
     * is why getClusterIcon sets the background and padding again before each makeIcon.
     */
    val iconGenerator = IconGenerator(context)

    override fun onBeforeClusterItemRendered(item: ClusterItemWrapper, options: MarkerOptions) {
        // The superclass runs first, so the icon and title chained after it are the values that
        // end up on the options.
        super.onBeforeClusterItemRendered(item, options)
        options.icon(getDefaultIcon()).title(item.title)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<ClusterItemWrapper>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    override fun onClusterItemUpdated(item: ClusterItemWrapper, marker: Marker) {
        marker.setIcon(getDefaultIcon())
        marker.setTitle(item.title)
    }

    override fun onClusterUpdated(cluster: Cluster<ClusterItemWrapper>, marker: Marker) {
        marker.setIcon(getClusterIcon(cluster))
    }

    /**
     * Any group of two or more items is drawn as a cluster; a lone item keeps its own marker.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<ClusterItemWrapper>) = cluster.size > 1

    fun getClusterIcon(cluster: Cluster<ClusterItemWrapper>): BitmapDescriptor {
        iconGenerator.setBackground(clusterBackground)
        // One-digit counts get more left padding than longer text. For example, size 7 uses 40
        // while size 42 uses 30.
        if(cluster.size < 10)
            iconGenerator.setContentPadding(40, 25, 0, 0)
        else
            iconGenerator.setContentPadding(30, 25, 0, 0)
        val icon = iconGenerator.makeIcon(
            if (cluster.size < 100)
                cluster.size.toString()
            else
                "++"
        )
        return BitmapDescriptorFactory.fromBitmap(icon)
    }

    /**
     * Falls back to the standard map pin when getDrawable returned null. Otherwise each call
     * converts the drawable to a new bitmap.
     */
    fun getDefaultIcon() =
        clusterBackground?.let {
            BitmapDescriptorFactory.fromBitmap(it.toBitmap())
        } ?: BitmapDescriptorFactory.defaultMarker()
}
