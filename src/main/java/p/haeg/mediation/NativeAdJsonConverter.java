package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns Google Mobile Ads native ads into flat JSON objects. A standard NativeAd becomes fixed
 * fields plus its image URIs. A NativeCustomFormatAd becomes a text entry and, where present, an
 * image entry per asset name. Any other object yields null. The second extract overload skips
 * conversion and returns adData's payload when that payload is already a JSONObject.
 */
public class NativeAdJsonConverter implements NativeAdExtractor {

    @Nullable
    @Override
    public JSONObject extract(@NonNull Object nativeAd) throws JSONException {
        if (nativeAd instanceof NativeAd) {
            return nativeAdToJson((NativeAd) nativeAd);
        } else if (nativeAd instanceof NativeCustomFormatAd) {
            return customFormatAdToJson((NativeCustomFormatAd) nativeAd);
        }
        return null;
    }

    public final JSONObject nativeAdToJson(@NonNull NativeAd nativeAd) throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put with a null value removes the key, so absent fields, such as a missing
        // icon, price or star rating, are left out of the result.
        json.put("icon", nativeAd.getIcon() != null ? nativeAd.getIcon().getUri() : null);
        json.put("advertiser", nativeAd.getAdvertiser());
        json.put("body", nativeAd.getBody());
        json.put("callToActionText", nativeAd.getCallToAction());
        json.put("headline", nativeAd.getHeadline());
        json.put("price", nativeAd.getPrice());
        json.put("starRating", nativeAd.getStarRating());
        json.put("store", nativeAd.getStore());

        final List<NativeAd.Image> images = nativeAd.getImages();
        if (images != null) {
            // Images are keyed by their index as a string; for example, two images add keys "0"
            // and "1" next to the named fields.
            for (int currentImage = 0; currentImage < images.size(); currentImage++) {
                json.put(String.valueOf(currentImage), images.get(currentImage).getUri());
            }
        }
        return json;
    }

    public final JSONObject customFormatAdToJson(NativeCustomFormatAd customFormatAd) throws JSONException {
        JSONObject json = new JSONObject();
        final List<String> availableAssetNames = customFormatAd.getAvailableAssetNames();
        for (int currentAssetName = 0; currentAssetName < availableAssetNames.size(); currentAssetName++) {

            // Each asset name gives "<name>_text". When getText returns null that key is left out,
            // so an image-only asset yields just "<name>_image".
            json.put(availableAssetNames.get(currentAssetName) + "_text", customFormatAd.getText(availableAssetNames.get(currentAssetName)));
            final NativeAd.Image image = customFormatAd.getImage(availableAssetNames.get(currentAssetName));
            if (image != null) {
                json.put(availableAssetNames.get(currentAssetName) + "_image", image.getUri());
            }
        }
        return json;
    }

    @Nullable
    @Override
    public JSONObject extract(@NonNull Object obj, AdData2 adData) {
        if (adData != null && adData.getData() instanceof JSONObject) {
            return (JSONObject) adData.getData();
        }
        return null;
    }
}
