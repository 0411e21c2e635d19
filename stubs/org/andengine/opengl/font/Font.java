// Stand-in for AndEngine GLES2's Font (not served here): a Paint with the typeface and size, which
// measures the texts; no glyphs are drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

public class Font {
	private final Paint mPaint = new Paint();

	/**
	 * Ignores the colour and atlas; AndEngine draws glyphs with them.
	 */
	public Font(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
	}

	public Paint getPaint() {
		return this.mPaint;
	}
}
