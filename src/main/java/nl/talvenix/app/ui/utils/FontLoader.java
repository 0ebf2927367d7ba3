/*
 * Maps a font name, given as the text of one of four string resources, to a Typeface built from a
 * TTF file in the app's assets. Each call builds a new Typeface, and nothing is cached.
 */
package nl.talvenix.app.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import nl.talvenix.app.R;

public final class FontLoader {

    public static Typeface loadTypeface(Context $this$loadTypeface, String fontResource) {
        AssetManager assets = $this$loadTypeface.getResources().getAssets();

        // Names are compared by content in the order regular, light, thin, medium, so if two
        // resources share a text the earlier one wins. fontResource must not be null.
        if (fontResource.contentEquals($this$loadTypeface.getString(R.string.font_name_regular)))
            return Typeface.createFromAsset(assets, "fonts/senticosansdt-regular.ttf");
        else if (fontResource.contentEquals($this$loadTypeface.getString(R.string.font_name_light)))
            return Typeface.createFromAsset(assets, "fonts/senticosansdt-light.ttf");
        else if (fontResource.contentEquals($this$loadTypeface.getString(R.string.font_name_thin)))
            return Typeface.createFromAsset(assets, "fonts/senticosansdt-thin.ttf");
        else if (fontResource.contentEquals($this$loadTypeface.getString(R.string.font_name_medium)))
            return Typeface.createFromAsset(assets, "fonts/senticosansdt-medium.ttf");

        // Any name that matches none of the four resources ends here.
        throw new IllegalStateException();

    }
}
