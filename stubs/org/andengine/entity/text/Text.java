// Stand-in for AndEngine GLES2's Text (not served here): a line of text whose size the font's Paint measures.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.getPaint().measureText(pText.toString()), pFont.getPaint().getFontSpacing());
		this.mText = pText;
	}

	public CharSequence getText() {
		return this.mText;
	}
}
