/*
 * Holds one text object's style and turns it into pixels. setText stores the typed text and a
 * filled, wrapped display text. measure gives the size that draw will need, and draw renders
 * everything into a temporary bitmap layer, then places that layer on the target canvas. Rendering
 * goes background, shadow, outline, fill, then inner shadow, all inside one layer with a margin
 * around the box. Rotation, perspective, warp, alpha and blend mode are applied only when that
 * layer is drawn. The nested classes each hold one setting and read and write it as a config
 * string.
 */
package engine.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import core.text.Template;
import res.ResUtil;

/**
 * A text, its style and its drawing, for the preview and the photo. Padding, shadow distance and
 * line height are percents of the text size; outline width and blur radius are 200ths of it.
 */
public class TextObject {
    /**
     * text is what getText returns; displayText is changed only by setText and is what measuring
     * and drawing use.
     */
    private String text = "", displayText = "";
    private FontInfo font = new FontInfo("");
    private String fontSource = "";
    /**
     * A textSize of 0 or less makes draw(Canvas, int, int) use a tenth of the shorter image side.
     * angle is in degrees, clockwise on screen.
     */
    private float textSize, angle;
    private final GraphicColor textColor = new GraphicColor(0xffffffff);
    private final GraphicColor outlineColor = new GraphicColor(0xff000000);
    private final GraphicColor backgroundColor = new GraphicColor(0x00ffffff);
    /**
     * orientation 1 means vertical columns; any other value means horizontal lines. align is 0 for
     * left, 1 for centre and anything else for right. verticalAlign is 0 top, 1 centre, 2 bottom,
     * 3 spread, and is read only in vertical writing. letterSpacing is a percent of the size.
     */
    private int outlineSize = 16, align, verticalAlign = 1, orientation, letterSpacing, lineHeight = 100;
    /**
     * backgroundRoundCorners is a bit set of the rounded corners, and 15 sets all four. alpha (0
     * to 255) applies to the whole layer when it is drawn.
     */
    private int paddingX, paddingY, backgroundRound, backgroundRoundCorners = 15, alpha = 255;
    private int textBlur, outlineBlur, backgroundBlur;
    /**
     * Shadow angles are in degrees, where 0 points right and 90 points down. Shadow colours are
     * ARGB ints.
     */
    private int shadowDistance, shadowAngle = 45, shadowBlur, shadowColor = 0x80000000;
    private int innerShadowDistance, innerShadowAngle = 45, innerShadowBlur, innerShadowColor = 0x80000000;
    private boolean keepAspectRatio;
    private final BlendMode blendMode = new BlendMode();
    private final Warp warp = new Warp();
    private final Perspective perspective = new Perspective();
    private final InitialPosition initialPosition = new InitialPosition();
    /**
     * A free key-value store for callers; nothing in this class reads it.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public String getText() { return text; }
    public FontInfo getFont() { return font; }
    public void setFont(FontInfo font) { this.font = font; }
    public String getFontSource() { return fontSource; }
    public void setFontSource(String fontSource) { this.fontSource = fontSource; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public float getAngle() { return angle; }
    public void setAngle(float angle) { this.angle = angle; }
    public GraphicColor getTextColor() { return textColor; }
    public GraphicColor getOutlineColor() { return outlineColor; }
    public GraphicColor getBackgroundColor() { return backgroundColor; }
    public int getOutlineSize() { return outlineSize; }
    public void setOutlineSize(int outlineSize) { this.outlineSize = outlineSize; }
    public int getAlign() { return align; }
    public void setAlign(int align) { this.align = align; }
    public int getVerticalAlign() { return verticalAlign; }
    public void setVerticalAlign(int verticalAlign) { this.verticalAlign = verticalAlign; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(int letterSpacing) { this.letterSpacing = letterSpacing; }
    public int getLineHeight() { return lineHeight; }
    public void setLineHeight(int lineHeight) { this.lineHeight = lineHeight; }
    public int getPaddingX() { return paddingX; }
    public void setPaddingX(int paddingX) { this.paddingX = paddingX; }
    public int getPaddingY() { return paddingY; }
    public void setPaddingY(int paddingY) { this.paddingY = paddingY; }
    public int getBackgroundRound() { return backgroundRound; }
    public void setBackgroundRound(int backgroundRound) { this.backgroundRound = backgroundRound; }
    public int getBackgroundRoundCorners() { return backgroundRoundCorners; }
    public void setBackgroundRoundCorners(int corners) { backgroundRoundCorners = corners; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public boolean isKeepAspectRatio() { return keepAspectRatio; }
    public void setKeepAspectRatio(boolean keepAspectRatio) { this.keepAspectRatio = keepAspectRatio; }
    public int getTextBlur() { return textBlur; }
    public void setTextBlur(int textBlur) { this.textBlur = textBlur; }
    public int getOutlineBlur() { return outlineBlur; }
    public void setOutlineBlur(int outlineBlur) { this.outlineBlur = outlineBlur; }
    public int getBackgroundBlur() { return backgroundBlur; }
    public void setBackgroundBlur(int backgroundBlur) { this.backgroundBlur = backgroundBlur; }
    public int getShadowDistance() { return shadowDistance; }
    public void setShadowDistance(int shadowDistance) { this.shadowDistance = shadowDistance; }
    public int getShadowAngle() { return shadowAngle; }
    public void setShadowAngle(int shadowAngle) { this.shadowAngle = shadowAngle; }
    public int getShadowBlur() { return shadowBlur; }
    public void setShadowBlur(int shadowBlur) { this.shadowBlur = shadowBlur; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getInnerShadowDistance() { return innerShadowDistance; }
    public void setInnerShadowDistance(int distance) { innerShadowDistance = distance; }
    public int getInnerShadowAngle() { return innerShadowAngle; }
    public void setInnerShadowAngle(int angle) { innerShadowAngle = angle; }
    public int getInnerShadowBlur() { return innerShadowBlur; }
    public void setInnerShadowBlur(int blur) { innerShadowBlur = blur; }
    public int getInnerShadowColor() { return innerShadowColor; }
    public void setInnerShadowColor(int color) { innerShadowColor = color; }
    public BlendMode getBlendMode() { return blendMode; }
    public Warp getWarp() { return warp; }
    public Perspective getPerspective() { return perspective; }
    public InitialPosition getInitialPosition() { return initialPosition; }
    public Object getProperty(String key) { return properties.get(key); }
    public void setProperty(String key, Object value) { properties.put(key, value); }

    /** Keeps text as typed, and draws it with its {name} fields filled in and wrapped. */
    public void setText(String text, Map<String, String> fields, int wrapLength, boolean breakWord) {
        // getText returns the raw text with its placeholders; only displayText holds the filled
        // values.
        this.text = text;
        String shown = text;
        if (fields != null) {
            Template template = new Template(text);
            for (Map.Entry<String, String> e : fields.entrySet()) template.put(e.getKey(), e.getValue());
            shown = template.format();
        }
        // A wrapLength of 0 or less turns wrapping off.
        displayText = (wrapLength > 0) ? wrap(shown, wrapLength, breakWord) : shown;
    }

    /** Breaks lines at spaces before they pass length; breakWord also cuts longer words. */
    static String wrap(String s, int length, boolean breakWord) {
        StringBuilder out = new StringBuilder();
        // Splitting with -1 keeps empty lines and runs of spaces. Example with length 9: "hello
        // big world" gives "hello big" (5 + 1 + 3 = 9 still fits) and then "world".
        for (String line : s.split("\n", -1)) {
            StringBuilder cur = new StringBuilder();
            for (String word : line.split(" ", -1)) {
                // A word that does not fit after the current line's text starts a new line. A
                // too-long word at the start of a line stays whole unless breakWord is set.
                if (cur.length() > 0 && cur.length() + 1 + word.length() > length) {
                    out.append(cur).append('\n');
                    cur.setLength(0);
                } else if (cur.length() > 0) {
                    cur.append(' ');
                }
                // Cuts the word at the room left in the line. For length 4, "abcdefghijk" gives
                // "abcd" and "efgh", and leaves "ijk" to start the next line.
                while (breakWord && cur.length() + word.length() > length) {
                    int n = length - cur.length();
                    out.append(cur).append(word, 0, n).append('\n');
                    cur.setLength(0);
                    word = word.substring(n);
                }
                cur.append(word);
            }
            out.append(cur).append('\n');
        }
        // Drops the newline appended after the last line.
        return out.substring(0, out.length() - 1);
    }

    // All that draw paints at size: the box with its margin.
    public RectF measure(float size) {
        Paint p = createPaint(size);
        float[] block = measureBlock(p, size);
        // Padding is a percent of size on each side, hence /50 for both sides together. The margin
        // is also counted on both sides, so this matches the bitmap that render builds, before
        // rounding up.
        float m = 2 * margin(p, size);
        return new RectF(0, 0, block[0] + size * paddingX / 50f + m, block[1] + size * paddingY / 50f + m);
    }

    // Room around the box for blur, shadow, outline and glyphs that reach out of their line.
    private float margin(Paint p, float size) {
        int maxBlur = Math.max(Math.max(textBlur, outlineBlur), Math.max(backgroundBlur, Math.max(shadowBlur, innerShadowBlur)));
        Paint.FontMetrics fm = p.getFontMetrics();
        // Example: size 100, a largest blur of 10, shadowDistance 5 and outlineSize 16 give 100 *
        // (10 + 5 + 8) / 100 = 23. To that is added whatever the font's full height exceeds the
        // line height by. Only the largest blur counts.
        return size * (maxBlur + shadowDistance + outlineSize / 2f) / 100f
                + Math.max(0, fm.bottom - fm.top - size * lineHeight / 100f);
    }

    public void draw(Canvas canvas, int width, int height) {
        float size = (textSize > 0) ? textSize : Math.min(width, height) / 10f;
        RectF box = measure(size);
        float margin = Math.min(width, height) / 40f;
        // Example: on a 1000 x 800 image with no textSize, size is 80 and the edge margin is 20.
        // Index 8 (h 2, v 2) puts the box centre at 1000 - 20 - width / 2 and 800 - 20 - height /
        // 2.
        int h = initialPosition.getIndex() % 3, v = initialPosition.getIndex() / 3;
        float cx = (h == 0) ? margin + box.width() / 2 : (h == 1) ? width / 2f : width - margin - box.width() / 2;
        float cy = (v == 0) ? margin + box.height() / 2 : (v == 1) ? height / 2f : height - margin - box.height() / 2;
        draw(canvas, cx, cy, size);
    }

    public void draw(Canvas canvas, float cx, float cy, float size) {
        Bitmap layer = render(size);
        if (layer == null) return;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        if (blendMode.mode != null) paint.setXfermode(new PorterDuffXfermode(blendMode.mode));
        float w = layer.getWidth(), h = layer.getHeight();
        // A layer point is first mapped by perspective, then shifted so the layer centre sits at
        // the origin, then rotated by angle and moved to cx, cy. save and restore keep these
        // transforms off the caller's canvas.
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(angle);
        canvas.translate(-w / 2f, -h / 2f);
        if (perspective.isEnabled()) {
            Matrix matrix = new Matrix();
            // Maps the layer's corners, starting top left and going clockwise, onto the
            // quadrilateral from Perspective.map.
            matrix.setPolyToPoly(new float[]{0, 0, w, 0, w, h, 0, h}, 0, perspective.map(w, h), 0, 4);
            canvas.concat(matrix);
        }
        // The warp mesh is COLUMNS cells wide and one cell high, so only its columns bend.
        if (warp.isEnabled()) canvas.drawBitmapMesh(layer, Warp.COLUMNS, 1, warp.mesh(w, h), 0, null, 0, paint);
        else canvas.drawBitmap(layer, 0, 0, paint);
        canvas.restore();
        // The layer is created fresh for each call and recycled here, so nothing may keep a
        // reference to it.
        layer.recycle();
    }

    private Paint createPaint(float size) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.getTypeface());
        p.setTextSize(size);
        // Vertical writing places characters one by one with step(), which adds letterSpacing
        // itself, so the paint gets no spacing there. Paint letter spacing is in ems, so a value
        // of 10 means 0.1 em.
        if (orientation != 1 && LetterSpacingSupport.isSupported()) p.setLetterSpacing(letterSpacing / 100f);
        return p;
    }

    // Vertical writing: each line is a column, right to left, one character per step.
    private float[] measureBlock(Paint p, float size) {
        String[] lines = displayText.split("\n", -1);
        float lineH = size * lineHeight / 100f, max = 0;
        // Returns width, then height. Horizontal: the widest line, and the line count times line
        // height. Vertical, with size 50, lineHeight 100 and letterSpacing 20: "ab\ncde" is 2 * 50
        // = 100 wide and 3 * 60 = 180 high.
        for (String line : lines) max = Math.max(max, (orientation == 1) ? line.length() : p.measureText(line));
        return (orientation == 1) ? new float[]{lines.length * lineH, max * step(size)} : new float[]{max, lines.length * lineH};
    }

    private float step(float size) {
        // This is the advance per character in vertical writing. Size 50 with letterSpacing 20
        // gives 60.
        return size * (100 + letterSpacing) / 100f;
    }

    private void drawGlyphs(Canvas c, Paint p, float x, float y, float size, float[] block) {
        String[] lines = displayText.split("\n", -1);
        float lineH = size * lineHeight / 100f;
        Paint.FontMetrics fm = p.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (orientation != 1) {
                float w = p.measureText(line);
                // Lines are aligned inside the block, whose width is that of the widest line.
                float lx = (align == 0) ? 0 : (align == 1) ? (block[0] - w) / 2f : block[0] - w;
                // ascent is negative, so adding (lineH - descent - ascent) / 2 puts the baseline
                // where the span from ascent to descent is centred in its line.
                c.drawText(line, x + lx, y + i * lineH + (lineH - fm.descent - fm.ascent) / 2f, p);
                continue;
            }
            int n = line.length();
            float adv = step(size), gap = adv, top = 0;
            // Example for verticalAlign 3: block height 180, two characters and advance 60 give a
            // gap of 120, so the characters sit at 0 and 120 and the last ends at the bottom. A
            // single character falls back to top placement, as does verticalAlign 0.
            if (verticalAlign == 1) top = (block[1] - n * adv) / 2f;
            else if (verticalAlign == 2) top = block[1] - n * adv;
            else if (verticalAlign == 3 && n > 1) gap = (block[1] - adv) / (n - 1);
            // Column i's centre is (i + 0.5) line heights from the block's right edge, so the
            // first line is the rightmost column.
            float cx = x + block[0] - (i + 0.5f) * lineH;
            for (int k = 0; k < n; k++) {
                String ch = line.substring(k, k + 1);
                c.drawText(ch, cx - p.measureText(ch) / 2f, y + top + k * gap + (adv - fm.descent - fm.ascent) / 2f, p);
            }
        }
    }

    private static void blur(Paint p, float size, int amount) {
        // The blur radius is a 200th of size per unit: size 100 and amount 10 give 5 pixels. An
        // amount of 0 or less leaves the paint unblurred.
        if (amount > 0) p.setMaskFilter(new BlurMaskFilter(size * amount / 200f, BlurMaskFilter.Blur.NORMAL));
    }

    private static float[] offset(float size, int distance, int angle) {
        double a = Math.toRadians(angle);
        // Example: size 100, distance 10 and angle 45 give an offset of about (7.07, 7.07).
        float d = size * distance / 100f;
        return new float[]{(float) Math.cos(a) * d, (float) Math.sin(a) * d};
    }

    // The box with its margin; null when there is nothing to draw.
    private Bitmap render(float size) {
        Paint fill = createPaint(size);
        float[] block = measureBlock(fill, size);
        // Here padding is counted per side, as a percent of size.
        float px = size * paddingX / 100f, py = size * paddingY / 100f;
        RectF box = new RectF(0, 0, block[0] + 2 * px, block[1] + 2 * py);
        RectF textRect = new RectF(px, py, px + block[0], py + block[1]);
        float stroke = size * outlineSize / 200f;
        float margin = margin(fill, size);
        // The bitmap adds the margin on every side. Everything is drawn shifted by it, so the box
        // starts at (margin, margin).
        int bw = (int) Math.ceil(box.width() + 2 * margin), bh = (int) Math.ceil(box.height() + 2 * margin);
        // Nothing is drawn for an empty box, such as an empty horizontal text with paddingX 0.
        if (box.width() <= 0 || box.height() <= 0) return null;
        Bitmap layer = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layer);
        c.translate(margin, margin);
        // A fully transparent solid background, the default, is skipped.
        if (backgroundColor.isGradient() || Color.alpha(backgroundColor.getColor()) != 0) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundColor.applyTo(bg, box);
            blur(bg, size, backgroundBlur);
            // corner bits: 1 top left, 2 top right, 4 bottom right, 8 bottom left
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                // Each set bit gives both radii of its corner, in the order Path.addRoundRect
                // reads them.
                if ((backgroundRoundCorners & (1 << i)) != 0) radii[2 * i] = radii[2 * i + 1] = size * backgroundRound / 100f;
            }
            Path path = new Path();
            path.addRoundRect(box, radii, Path.Direction.CW);
            c.drawPath(path, bg);
        }
        Paint outline = null;
        if (outlineSize > 0) {
            // The outline is a stroke centred on the glyph edges. The fill drawn later covers its
            // inner half, so size 100 with outlineSize 16 shows about 4 of its 8 pixels.
            outline = createPaint(size);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeJoin(Paint.Join.ROUND);
            outline.setStrokeWidth(stroke);
            outlineColor.applyTo(outline, textRect);
            blur(outline, size, outlineBlur);
        }
        if (shadowDistance > 0 || shadowBlur > 0) {
            Paint shadow = createPaint(size);
            shadow.setColor(shadowColor);
            // With an outline, the shadow is stroked at the same width, so it matches the shape of
            // the outlined glyphs.
            shadow.setStyle((outline != null) ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
            shadow.setStrokeJoin(Paint.Join.ROUND);
            shadow.setStrokeWidth(stroke);
            blur(shadow, size, shadowBlur);
            float[] d = offset(size, shadowDistance, shadowAngle);
            // The shadow goes under both outline and fill, moved by the offset.
            drawGlyphs(c, shadow, px + d[0], py + d[1], size, block);
        }
        if (outline != null) drawGlyphs(c, outline, px, py, size, block);
        // Text and outline gradients span the text rectangle, while the background gradient spans
        // the whole box.
        textColor.applyTo(fill, textRect);
        blur(fill, size, textBlur);
        drawGlyphs(c, fill, px, py, size, block);
        if (innerShadowDistance > 0 || innerShadowBlur > 0) {
            // the text in the shadow colour, less the text moved by the distance
            Bitmap inner = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas ic = new Canvas(inner);
            ic.translate(margin, margin);
            drawGlyphs(ic, createPaint(size), px, py, size, block);
            // SRC_IN keeps the glyph coverage and replaces its colour with the shadow colour.
            ic.drawColor(innerShadowColor, PorterDuff.Mode.SRC_IN);
            Paint cut = createPaint(size);
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            blur(cut, size, innerShadowBlur);
            float[] d = offset(size, innerShadowDistance, innerShadowAngle);
            // Erasing the text moved against the angle leaves a band along the glyph edges that
            // face the angle, softened by innerShadowBlur.
            drawGlyphs(ic, cut, px - d[0], py - d[1], size, block);
            // Drawn at -margin because c is already translated by margin, and inner was filled
            // with the same shift.
            c.drawBitmap(inner, -margin, -margin, null);
            inner.recycle();
        }
        return layer;
    }

    public static class BlendMode {
        /**
         * Index 0 is null and means plain drawing with no transfer mode. The array order gives the
         * index used by getIndex and setIndex.
         */
        public static final PorterDuff.Mode[] MODES = {null, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN,
                PorterDuff.Mode.OVERLAY, PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.ADD};
        PorterDuff.Mode mode;

        public static String getLabel(Context context, int index) {
            // Index 0 takes its label from a resource string; the others use the mode's enum name.
            return (MODES[index] == null) ? ResUtil.getString(context, 85) : MODES[index].name();
        }

        public String getLabel(Context context) { return getLabel(context, getIndex()); }
        public int getIndex() { return Arrays.asList(MODES).indexOf(mode); }
        public void setIndex(int index) { mode = MODES[index]; }
        public String toConfigString() { return (mode != null) ? mode.name() : ""; }

        public void parse(String config) {
            // An empty or unknown name leaves mode null, the plain mode.
            mode = null;
            for (PorterDuff.Mode m : MODES) if (m != null && m.name().equals(config)) mode = m;
        }
    }

    /** Bends the text into an arc by amount (-100..100) percent of its height. */
    public static class Warp {
        static final int COLUMNS = 16;
        private int amount;

        public int getAmount() { return amount; }
        public void setAmount(int amount) { this.amount = amount; }
        public boolean isEnabled() { return amount != 0; }
        /**
         * 0 is written as an empty string, and parse turns that, or any non-number, back into 0.
         */
        public String toConfigString() { return isEnabled() ? "" + amount : ""; }

        public void parse(String config) {
            try {
                amount = Integer.parseInt(config);
            } catch (RuntimeException e) {
                amount = 0;
            }
        }

        float[] mesh(float w, float h) {
            float[] v = new float[(COLUMNS + 1) * 4];
            for (int i = 0; i <= COLUMNS; i++) {
                // The top row comes first, then the bottom row, with COLUMNS + 1 vertices each. t
                // runs from -1 at the left to 1 at the right, and the lift follows 1 - t², largest
                // in the middle. For h 100 and amount 50, the middle column moves up 50 while the
                // edge columns stay put.
                float t = 2f * i / COLUMNS - 1, dy = h * amount / 100f * (1 - t * t);
                v[2 * i] = v[2 * (COLUMNS + 1 + i)] = w * i / COLUMNS;
                v[2 * i + 1] = -dy;
                v[2 * (COLUMNS + 1 + i) + 1] = h - dy;
            }
            return v;
        }
    }

    /** Narrows the right (x above 0) or left edge, and the bottom (y above 0) or top edge. */
    public static class Perspective {
        private int x, y;

        public int getX() { return x; }
        public int getY() { return y; }
        public void set(int x, int y) { this.x = x; this.y = y; }
        public boolean isEnabled() { return x != 0 || y != 0; }
        public String toConfigString() { return isEnabled() ? x + "," + y : ""; }

        public void parse(String config) {
            try {
                // A value without a comma, or with parts that are not numbers, resets both to 0.
                String[] parts = config.split(",");
                set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (RuntimeException e) {
                set(0, 0);
            }
        }

        float[] map(float w, float h) {
            // Corners go top left, top right, bottom right, bottom left. Example: x 50 and h 100
            // give r 25, so the right edge runs from 25 to 75, half its height; x 100 shrinks it
            // to a point. y does the same to the bottom or top edge, using w.
            float r = Math.max(0, x) * h / 200f, l = Math.max(0, -x) * h / 200f;
            float b = Math.max(0, y) * w / 200f, t = Math.max(0, -y) * w / 200f;
            return new float[]{t, l, w - t, r, w - b, h - r, b, h - l};
        }
    }

    /** 0..8, rows top to bottom, columns left to right; 4 is the centre. */
    public static class InitialPosition {
        private int index = 4;

        public static String getLabel(Context context, int index) {
            // The row label comes from index / 3, then the column label from index % 3.
            return ResUtil.getString(context, 108 + index / 3) + " / " + ResUtil.getString(context, 105 + index % 3);
        }

        public String getLabel(Context context) { return getLabel(context, index); }
        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public String toConfigString() { return "" + index; }

        public void parse(String config) {
            try {
                index = Integer.parseInt(config);
            } catch (RuntimeException e) {
                index = 4;
            }
            // Numbers out of range fall back to the centre, as bad strings do.
            if (index < 0 || index > 8) index = 4;
        }
    }
}
