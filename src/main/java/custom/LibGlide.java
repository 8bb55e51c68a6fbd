package custom;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into a view through Glide, which caches it.
 */
public class LibGlide {
    public void setImage(String url, Activity activity, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }
}
