/*
 * Renders a private TextObject that mirrors the panel's settings. Each setter changes that object
 * and calls invalidate, and onDraw then redraws it centred at the size that fills the view.
 * Changes made here never reach the object being edited, which is why the listeners set each value
 * on both.
 */
package app.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;

import engine.object.FontInfo;
import engine.object.GraphicColor;
import engine.object.TextObject;

/** Shows a text object of its own, scaled to fit the view, drawn by TextObject.draw. */
public class TextPreviewView extends View {
    /**
     * This object is private, final and has no getter, so nothing outside this view can change it
     * except through the setters.
     */
    private final TextObject object = new TextObject();

    public TextPreviewView(Context context) {
        super(context);
    }

    /**
     * Every setter ends with invalidate, so the next frame is drawn with the new value.
     */
    public void setText(String text, Map<String, String> fields) { object.setText(text, fields, -1, false); invalidate(); }
    public void setFont(FontInfo font) { object.setFont(font); invalidate(); }
    public void setFillColor(GraphicColor color) { object.getTextColor().set(color); invalidate(); }
    public void setOutlineColor(GraphicColor color) { object.getOutlineColor().set(color); invalidate(); }
    public void setTextBackgroundColor(GraphicColor color) { object.getBackgroundColor().set(color); invalidate(); }
    public void setTextAlpha(int alpha) { object.setAlpha(alpha); invalidate(); }
    public void setOutlineSize(int size) { object.setOutlineSize(size); invalidate(); }
    public void setLetterSpacing(int spacing) { object.setLetterSpacing(spacing); invalidate(); }
    public void setLineHeight(int height) { object.setLineHeight(height); invalidate(); }
    public void setAlign(int align) { object.setAlign(align); invalidate(); }
    public void setVerticalAlign(int align) { object.setVerticalAlign(align); invalidate(); }
    public void setOrientation(int orientation) { object.setOrientation(orientation); invalidate(); }
    public void setTextBlur(int blur) { object.setTextBlur(blur); invalidate(); }
    public void setOutlineBlur(int blur) { object.setOutlineBlur(blur); invalidate(); }
    public void setBackgroundBlur(int blur) { object.setBackgroundBlur(blur); invalidate(); }
    public void setShadowDistance(int distance) { object.setShadowDistance(distance); invalidate(); }
    public void setShadowAngle(int angle) { object.setShadowAngle(angle); invalidate(); }
    public void setShadowBlur(int blur) { object.setShadowBlur(blur); invalidate(); }
    public void setShadowColor(int color) { object.setShadowColor(color); invalidate(); }
    public void setInnerShadowDistance(int distance) { object.setInnerShadowDistance(distance); invalidate(); }
    public void setInnerShadowAngle(int angle) { object.setInnerShadowAngle(angle); invalidate(); }
    public void setInnerShadowBlur(int blur) { object.setInnerShadowBlur(blur); invalidate(); }
    public void setInnerShadowColor(int color) { object.setInnerShadowColor(color); invalidate(); }

    /**
     * Sets fill, outline and background from source in that order, and each step invalidates.
     */
    public void setColors(TextObject source) {
        setFillColor(source.getTextColor());
        setOutlineColor(source.getOutlineColor());
        setTextBackgroundColor(source.getBackgroundColor());
    }

    // The text at the largest size that fits in 90% of the view.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is measured at size 100 to get its proportions. For a 400×200 view and a 200×50
        // box, min(400/200, 200/50) = 2, so the size is 90 × 2 = 180 and the text spans 90% of the
        // width, assuming the box grows with size.
        RectF box = object.measure(100);
        // An empty box would divide by zero below, so nothing is drawn.
        if (box.width() <= 0 || box.height() <= 0) return;
        float size = 90 * Math.min(getWidth() / box.width(), getHeight() / box.height());
        object.draw(canvas, getWidth() / 2f, getHeight() / 2f, size);
    }
}
