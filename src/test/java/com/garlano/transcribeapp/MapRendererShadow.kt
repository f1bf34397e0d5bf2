package com.garlano.transcribeapp

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Google Play services' map renderer, a device part that the host does not have (set in robolectric.properties):
 * MapView.getMapAsync hands its callback a GoogleMap over this stand-in, which keeps what the app and
 * android-maps-utils do with it on the map tab: the markers added, moved, retitled and removed, the camera moved,
 * the listeners and settings set. A new map looks at 0,0 from the furthest out, so the whole world is in view;
 * a tap on a marker goes to the marker-click listener. Nothing is drawn.
 */
@Implements(MapView::class)
class MapRendererShadow : ShadowViewGroup() {
    val markers = mutableListOf<MapMarker>()
    /** Each listener and setting by the setter that set it, e.g. "setOnMarkerClickListener". */
    val settings = mutableMapOf<String, Any?>()
    var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
    private val map by lazy { GoogleMap(stub<IGoogleMapDelegate>(::answer)) }

    @Implementation
    protected fun getMapAsync(callback: OnMapReadyCallback) {
        // What MapsInitializer takes from the renderer on a device: camera updates and bitmap descriptors.
        CameraUpdateFactory.zza(stub<ICameraUpdateFactoryDelegate> { name, args -> ObjectWrapper.wrap(cameraChange(name, args)) })
        BitmapDescriptorFactory.zza(stub<zzk> { name, args -> ObjectWrapper.wrap(args.firstOrNull() ?: name) })
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    /** A tap on [marker], which the renderer hands to the marker-click listener. */
    fun tap(marker: MapMarker) = (settings["setOnMarkerClickListener"] as zzav).zzb(marker.delegate)

    private fun answer(name: String, args: Array<Any?>): Any? = when (name) {
        "addMarker" -> MapMarker(args[0] as MarkerOptions).also { markers += it }.delegate
        "moveCamera", "animateCamera" -> {
            @Suppress("UNCHECKED_CAST")
            camera = (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
            null
        }
        "getCameraPosition" -> camera
        "getProjection" -> stub<IProjectionDelegate> { n, _ ->
            if (n == "getVisibleRegion") world else throw UnsupportedOperationException(n)
        }
        "getUiSettings" -> stub<IUiSettingsDelegate>(::answer)
        else -> {
            if (!name.startsWith("set")) throw UnsupportedOperationException(name)
            settings[name] = args[0]
            null
        }
    }

    private fun cameraChange(name: String, args: Array<Any?>): (CameraPosition) -> CameraPosition = when (name) {
        "newLatLng" -> { c -> CameraPosition(args[0] as LatLng, c.zoom, c.tilt, c.bearing) }
        "newLatLngZoom" -> { c -> CameraPosition(args[0] as LatLng, args[1] as Float, c.tilt, c.bearing) }
        else -> throw UnsupportedOperationException(name)
    }

    /** A marker as last placed and titled; zzaj is the renderer's marker interface under play-services-maps' shrunk names. */
    inner class MapMarker(options: MarkerOptions) {
        var position: LatLng = options.position
        var title: String? = options.title
        val delegate: zzaj = stub { name, args ->
            when (name) {
                "zzj" -> position // getPosition
                "zzw" -> { position = args[0] as LatLng; null } // setPosition
                "zzA" -> { title = args[0] as String?; null } // setTitle
                "zzt" -> null // setIcon: nothing is drawn
                "zzo" -> { markers -= this; null } // remove
                "zzg" -> hashCode()
                "zzE" -> args[0] === delegate // equals
                else -> throw UnsupportedOperationException(name)
            }
        }
    }

    private companion object {
        val world = LatLngBounds(LatLng(-85.0, -180.0), LatLng(85.0, 180.0)).let {
            VisibleRegion(it.southwest, LatLng(-85.0, 180.0), LatLng(85.0, -180.0), it.northeast, it)
        }

        /** An implementation of the renderer interface [T] whose calls [answer] takes by method name. */
        inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args[0]
                    "toString" -> T::class.java.simpleName
                    else -> answer(method.name, args ?: emptyArray())
                }
            } as T
    }
}
