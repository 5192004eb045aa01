// Stand-in for the cocos2d-android engine (not the engine itself): textures by the asset path they were
// read from, each with the image's real size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image's size is read here, with no pixels; cocos2d-android's addImage loads
            // the whole bitmap into a GL texture instead.
            options.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                throw new RuntimeException("no image " + path, e);
            }
            if (options.outWidth <= 0) {
                throw new RuntimeException("not an image: " + path);
            }
            texture = new CCTexture2D(options.outWidth, options.outHeight);
            textures.put(path, texture);
        }
        return texture;
    }

    public void removeTexture(CCTexture2D texture) {
        textures.values().remove(texture);
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
