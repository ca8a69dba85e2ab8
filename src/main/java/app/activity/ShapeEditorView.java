/*
 * Holds one shape's editable settings: type, fill flag, two colours, ten whole-number settings and
 * text. It persists them as a DataBundle under a key built from a path or type and a kind. load
 * fills the fields from a given bundle or the saved one, and save writes them back under the same
 * keys. Every setter invalidates, so onDraw re-serialises the state and paints it through the
 * static drawShape, which works only from a bundle. setColorTable must precede load, and load must
 * precede the number getters, save and any draw, since these read what load fills.
 */
package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.human.photo.editor.R;

import java.util.HashMap;

import config.store.ConfigStore;
import engine.object.GraphicColor;
import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import graphics.shape.ShapeRegistry;
import lib.ui.widget.AppDialog;
import res.ResUtil;

/** The shape being edited, as a preview; drawShape paints a shape's bundle here and on the photo. */
public class ShapeEditorView extends View {
    /**
     * The shape's text. getLabel returns it unchanged and does not use the context.
     */
    static class TextInfo {
        String text = "";

        String getLabel(Context context) {
            return text;
        }
    }

    // The whole-number settings and the values a new shape starts with (shadowColor's from the
    // colour table).
    private static final String[] KEYS = {"fillStyle", "linePattern", "opacity", "strokeStyle",
            "strokeThickness", "strokePattern", "shadowLength", "shadowAngle", "shadowBlur", "shadowColor"};
    /**
     * Paired by index with KEYS, so 255 is the starting opacity and 20 the starting thickness.
     * With nine entries, the loop in load stops before shadowColor.
     */
    private static final int[] STARTS = {0, 0, 255, 0, 20, 0, 0, 45, 1};

    private final TextInfo textInfo = new TextInfo();
    private final GraphicColor fillColor = new GraphicColor();
    private final GraphicColor strokeColor = new GraphicColor();
    /**
     * The current value for each KEYS entry. load puts all ten, and the int getters unbox from
     * here.
     */
    private final HashMap<String, Integer> numbers = new HashMap<>();
    private ColorTable colorTable;
    /**
     * The scale handed to drawShape for the preview. It is set by the caller and is not part of
     * the saved bundle.
     */
    private float strokeWidth;
    /**
     * The kind given to the last load; saveState reuses it to build the same storage key.
     */
    private int kind;
    private String type;
    private boolean fill;
    /**
     * Set by showStyleDialog. setStyle dismisses it, so setStyle needs the dialog to have been
     * shown.
     */
    private AppDialog styleDialog;

    public ShapeEditorView(Context context) {
        super(context);
    }

    void setColorTable(ColorTable colorTable) {
        this.colorTable = colorTable;
    }

    void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** From shapeData, or else from the state saved for pathOrType and kind. */
    void load(String pathOrType, DataBundle shapeData, int kind, String kindName) {
        this.kind = kind;
        // A bundle passed in wins over anything saved. Keys the bundle lacks fall back to defaults
        // through value, num and color.
        DataBundle d = (shapeData != null) ? shapeData : DataBundle.parse(ConfigStore.getInstance().getString(key(pathOrType, kind), "{}"));
        // The name goes through the registry, so type holds the found item's getType, which need
        // not equal the stored string.
        type = ShapeRegistry.getInstance(getContext()).find(value(d, "type", kindName)).getType();
        // Boolean.parseBoolean gives false for null or any text other than "true", so fill starts
        // off.
        fill = Boolean.parseBoolean(d.get("fill"));
        fillColor.set(color(d, "fillColor", colorTable.fill));
        strokeColor.set(color(d, "strokeColor", colorTable.stroke));
        // A missing key gives its start value, because Integer.parseInt(null) throws
        // NumberFormatException just as bad text does.
        for (int i = 0; i < STARTS.length; i++) numbers.put(KEYS[i], num(d, KEYS[i], STARTS[i]));
        numbers.put("shadowColor", num(d, "shadowColor", colorTable.shadow));
        textInfo.text = value(d, "text", "");
        invalidate();
    }

    void save(DataBundle d) {
        // Writes every field as text under the keys load reads, so a save followed by a load with
        // the same bundle restores the same state.
        d.put("type", type);
        d.put("fill", "" + fill);
        d.put("fillColor", fillColor.toConfigString());
        d.put("strokeColor", strokeColor.toConfigString());
        for (String key : KEYS) d.put(key, "" + numbers.get(key));
        d.put("text", textInfo.text);
    }

    void saveState(String pathOrType) {
        // Stores the current state where the next load with the same pathOrType and kind, and no
        // bundle, will find it.
        DataBundle d = new DataBundle();
        save(d);
        saveShapeData(pathOrType, d, kind);
    }

    static void saveShapeData(String pathOrType, DataBundle shapeData, int kind) {
        ConfigStore.getInstance().put(key(pathOrType, kind), shapeData.toString());
    }

    private static String key(String pathOrType, int kind) {
        // For example, pathOrType "rect" with kind 2 gives "shape.rect.2".
        return "shape." + pathOrType + "." + kind;
    }

    private static String value(DataBundle d, String key, String def) {
        String v = d.get(key);
        return (v != null) ? v : def;
    }

    private static int num(DataBundle d, String key, int def) {
        // Used by load and by the static drawing code, so a missing or malformed value draws with
        // the given default instead of throwing.
        try {
            return Integer.parseInt(d.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static GraphicColor color(DataBundle d, String key, int def) {
        // Builds a fresh colour from the bundle text, passing def to GraphicColor.parse as its
        // fallback.
        GraphicColor c = new GraphicColor();
        c.parse(d.get(key), null, null, def, def);
        return c;
    }

    private void set(String key, int value) {
        // The one write path for number settings, so each setter below also redraws the preview.
        numbers.put(key, value);
        invalidate();
    }

    String getShapeType() {
        return type;
    }

    void setShapeType(String type) {
        this.type = type;
        invalidate();
    }

    boolean hasLinePattern() {
        // Depends on the current type, so it can change after setShapeType.
        return ShapeRegistry.getInstance(getContext()).find(type).hasLinePattern();
    }

    /** The angle popup changes the colour in place, so the preview redraws. */
    GraphicColor getFillColor() {
        invalidate();
        return fillColor;
    }

    void setFillColor(GraphicColor color) {
        fillColor.set(color);
        invalidate();
    }

    GraphicColor getStrokeColor() {
        // Invalidates for the same reason as getFillColor: callers may change the returned object
        // in place.
        invalidate();
        return strokeColor;
    }

    void setStrokeColor(GraphicColor color) {
        strokeColor.set(color);
        invalidate();
    }

    boolean isFill() {
        return fill;
    }

    void setFill(boolean fill) {
        this.fill = fill;
        invalidate();
    }

    int getLinePattern() {
        return numbers.get("linePattern");
    }

    void setLinePattern(int linePattern) {
        set("linePattern", linePattern);
    }

    int getOpacity() {
        return numbers.get("opacity");
    }

    void setOpacity(int opacity) {
        set("opacity", opacity);
    }

    int getStrokeThickness() {
        return numbers.get("strokeThickness");
    }

    void setStrokeThickness(int strokeThickness) {
        set("strokeThickness", strokeThickness);
    }

    int getStrokePattern() {
        return numbers.get("strokePattern");
    }

    void setStrokePattern(int strokePattern) {
        set("strokePattern", strokePattern);
    }

    int getShadowLength() {
        return numbers.get("shadowLength");
    }

    void setShadowLength(int shadowLength) {
        set("shadowLength", shadowLength);
    }

    int getShadowAngle() {
        return numbers.get("shadowAngle");
    }

    void setShadowAngle(int shadowAngle) {
        set("shadowAngle", shadowAngle);
    }

    int getShadowBlur() {
        return numbers.get("shadowBlur");
    }

    void setShadowBlur(int shadowBlur) {
        set("shadowBlur", shadowBlur);
    }

    int getShadowColor() {
        return numbers.get("shadowColor");
    }

    void setShadowColor(int shadowColor) {
        set("shadowColor", shadowColor);
    }

    TextInfo getTextInfo() {
        return textInfo;
    }

    void setText(String text) {
        textInfo.text = text;
        invalidate();
    }

    /** A sample per style: fill edges sharp or soft, stroke corners mitred, round or bevelled. */
    void showStyleDialog(Context context, boolean isFill, float strokeWidth) {
        // Each call builds a new dialog and replaces the field, so setStyle closes only the latest
        // one.
        styleDialog = new AppDialog(context);
        LinearLayout row = new LinearLayout(context);
        int size = ResUtil.dpToPx(context, 64);
        // Two samples for fill (styles 0 and 1) and three for stroke (0 to 2), matching the
        // soft-edge switch in drawBody and the three Paint.Join values.
        for (int i = 0; i < (isFill ? 2 : 3); i++) {
            DataBundle d = new DataBundle();
            // Each sample copies the current state so that only the style differs. Fill samples
            // force fill on, so they show something even when fill is off.
            save(d);
            d.put(isFill ? "fillStyle" : "strokeStyle", "" + i);
            if (isFill) d.put("fill", "true");
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Inset by an eighth on every side, so in a 128 px sample the shape spans 16 to 112 on
            // both axes.
            drawShape(new Canvas(b), new RectF(size / 8f, size / 8f, size * 7 / 8f, size * 7 / 8f), d, strokeWidth);
            ImageView v = new ImageView(context);
            v.setImageBitmap(b);
            v.setBackgroundResource(R.drawable.widget_item_bg);
            // The sample matching the current style is drawn as selected.
            v.setSelected(i == numbers.get(isFill ? "fillStyle" : "strokeStyle"));
            v.setOnClickListener(new StyleClickListener(this, isFill, i));
            row.addView(v, size, size);
        }
        styleDialog.setView(row);
        styleDialog.show();
    }

    void setStyle(boolean isFill, int style) {
        set(isFill ? "fillStyle" : "strokeStyle", style);
        styleDialog.dismiss();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Takes the full offered width and a fixed height of 120 dp, whatever height the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), ResUtil.dpToPx(getContext(), 120));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DataBundle d = new DataBundle();
        save(d);
        // For example, a 1000 x 300 view gives h = 240 and w = min(800, 360) = 360, so the centred
        // rect is 320, 30, 680, 270.
        float h = getHeight() * 0.8f, w = Math.min(getWidth() * 0.8f, h * 1.5f);
        drawShape(canvas, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2,
                (getHeight() + h) / 2), d, strokeWidth);
    }

    /** Thickness, shadow distance and blur count in strokeWidth / 100 percent of r's smaller side. */
    static void drawShape(Canvas canvas, RectF r, DataBundle d, float strokeWidth) {
        // For example, a 360 x 240 rect with strokeWidth 50 gives unit 240 * 50 / 10000 = 1.2 px,
        // so thickness 20 draws 24 px wide.
        float unit = Math.min(r.width(), r.height()) * strokeWidth / 10000f;
        // The outer layer fades shadow and body together by opacity, so parts overlapping inside
        // the shape do not show through each other.
        canvas.saveLayerAlpha(null, num(d, "opacity", 255));
        int length = num(d, "shadowLength", 0), blur = num(d, "shadowBlur", 0), color = num(d, "shadowColor", 0);
        // With the defaults, length 0 and blur 1, no shadow is drawn. A length above 0 or a blur
        // of 2 or more draws one.
        if (length > 0 || blur > 1) {
            // Drawn opaque, then faded as a whole.
            canvas.saveLayerAlpha(null, Color.alpha(color));
            double a = Math.toRadians(num(d, "shadowAngle", 0));
            // At angle 45, length 10 and unit 1.2, the shadow moves about 8.5 px right and 8.5 px
            // down, since canvas y grows downward. The restore below undoes this translate along
            // with the layer.
            canvas.translate((float) Math.cos(a) * length * unit, (float) Math.sin(a) * length * unit);
            // Adding full alpha makes the shadow argument non-zero for every colour, and non-zero
            // is how drawBody tells the shadow pass from the body pass.
            drawBody(canvas, r, d, unit, color | 0xff000000, blur * unit);
            canvas.restore();
        }
        // The body is drawn last and unshifted, so it sits over its shadow.
        drawBody(canvas, r, d, unit, 0, 0);
        canvas.restore();
    }

    /** Fill, stroke and text; all in colour shadow, blurred, when shadow is not 0. */
    private static void drawBody(Canvas canvas, RectF r, DataBundle d, float unit, int shadow, float blur) {
        // Each part draws only from the bundle, so the preview, the style samples and other
        // callers of drawShape all render from the same keys.
        ShapeRegistry.ShapeItem shape = ShapeRegistry.getInstance(null).find(d.get("type"));
        float sw = num(d, "strokeThickness", 0) * unit;
        RectF in = new RectF(r);
        // Inset by half the stroke so the stroke's outer edge stays within r; a 24 px stroke
        // insets 12 px on each side.
        in.inset(sw / 2, sw / 2);
        Path path = shape.getPath(in);
        if (Boolean.parseBoolean(d.get("fill"))) {
            Paint p = paint(d, "fillColor", r, shadow, blur);
            // The soft edge applies only on the body pass, since the shadow pass has its own blur.
            // Its radius is a twentieth of the smaller side, so 12 px for 240.
            if (shadow == 0 && num(d, "fillStyle", 0) == 1) {
                p.setMaskFilter(new BlurMaskFilter(Math.min(r.width(), r.height()) / 20, BlurMaskFilter.Blur.NORMAL));
            }
            if (shape.hasLinePattern()) {
                // Lines across the shape, as wide as the gaps between them.
                float lw = in.height() / 20;
                // Lines drawn this wide at a step of twice their width leave equal bands, clipped
                // to the shape's outline.
                p.setStrokeWidth(lw);
                p.setPathEffect(PatternUtil.getEffect(num(d, "linePattern", 0), lw));
                canvas.save();
                canvas.clipPath(path);
                // For an inner height of 200, lw is 10 and lines run at top + 10, top + 30 and so
                // on, each covering 5 px either side of its y.
                for (float y = in.top + lw; y < in.bottom; y += lw * 2) canvas.drawLine(in.left, y, in.right, y, p);
                canvas.restore();
            } else {
                canvas.drawPath(path, p);
            }
        }
        if (sw > 0) {
            Paint p = paint(d, "strokeColor", r, shadow, blur);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(sw);
            // strokeStyle indexes Paint.Join.values(), so it has to stay within 0 to 2.
            p.setStrokeJoin(Paint.Join.values()[num(d, "strokeStyle", 0)]);
            p.setPathEffect(PatternUtil.getEffect(num(d, "strokePattern", 0), sw));
            canvas.drawPath(path, p);
        }
        String text = d.get("text");
        if (!text.isEmpty()) {
            Paint p = paint(d, "strokeColor", r, shadow, blur);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(in.height() / 4);
            // Centres the text vertically: with ascent -40 and descent 10, the baseline sits 15 px
            // below the centre.
            canvas.drawText(text, in.centerX(), in.centerY() - (p.ascent() + p.descent()) / 2, p);
        }
    }

    private static Paint paint(DataBundle d, String key, RectF r, int shadow, float blur) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The body pass takes its colour from the bundle and lets GraphicColor apply it for the
        // rect r. The shadow pass uses the flat shadow colour for every part.
        if (shadow == 0) color(d, key, 0).applyTo(p, r);
        else p.setColor(shadow);
        // A blur of 0 adds no mask, so a body pass never blurs here.
        if (blur > 0) p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        return p;
    }
}
