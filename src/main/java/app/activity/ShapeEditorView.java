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

import config.store.ConfigStore;
import engine.object.GraphicColor;
import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import graphics.shape.ShapeRegistry;
import lib.ui.widget.AppDialog;
import res.ResUtil;

/**
 * The shape being edited, shown as a preview. drawShape paints a shape from its bundle, here and
 * on the photo. The last state is kept in the settings per path or type and kind.
 */
public class ShapeEditorView extends View {
    static class TextInfo {
        String text = "";

        /** The text button's label; its icon stands for an empty text. */
        String getLabel(Context context) {
            return text;
        }
    }

    private final TextInfo textInfo = new TextInfo();
    private final GraphicColor fillColor = new GraphicColor();
    private final GraphicColor strokeColor = new GraphicColor();
    private ColorTable colorTable;
    private float strokeWidth;
    private int kind;
    private String type;
    private boolean fill;
    private int fillStyle, linePattern, opacity, strokeStyle, strokeThickness, strokePattern;
    private int shadowLength, shadowAngle, shadowBlur, shadowColor;
    private AppDialog styleDialog;

    public ShapeEditorView(Context context) {
        super(context);
    }

    void setColorTable(ColorTable colorTable) {
        this.colorTable = colorTable;
    }

    /** The stroke at thickness 100, in percent of the shape's smaller side. */
    void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** From ld, or else from the state saved for pathOrType and kind; kindName is the first shape. */
    void load(String pathOrType, DataBundle ld, int kind, String kindName) {
        this.kind = kind;
        DataBundle d = (ld != null) ? ld : DataBundle.parse(ConfigStore.getInstance().getString(key(pathOrType, kind), null));
        type = ShapeRegistry.getInstance(getContext()).find(value(d, "type", kindName)).getType();
        fill = Boolean.parseBoolean(value(d, "fill", "false"));
        fillColor.set(color(d, "fillColor", colorTable.get(ColorTable.FILL)));
        strokeColor.set(color(d, "strokeColor", colorTable.get(ColorTable.STROKE)));
        fillStyle = num(d, "fillStyle", 0);
        linePattern = num(d, "linePattern", 0);
        opacity = num(d, "opacity", 255);
        strokeStyle = num(d, "strokeStyle", 0);
        strokeThickness = num(d, "strokeThickness", 20);
        strokePattern = num(d, "strokePattern", 0);
        shadowLength = num(d, "shadowLength", 0);
        shadowAngle = num(d, "shadowAngle", 45);
        shadowBlur = num(d, "shadowBlur", 1);
        shadowColor = num(d, "shadowColor", colorTable.get(ColorTable.SHADOW));
        textInfo.text = value(d, "text", "");
        invalidate();
    }

    void save(DataBundle d) {
        d.put("type", type);
        d.put("fill", "" + fill);
        d.put("fillColor", fillColor.toConfigString());
        d.put("strokeColor", strokeColor.toConfigString());
        d.put("fillStyle", "" + fillStyle);
        d.put("linePattern", "" + linePattern);
        d.put("opacity", "" + opacity);
        d.put("strokeStyle", "" + strokeStyle);
        d.put("strokeThickness", "" + strokeThickness);
        d.put("strokePattern", "" + strokePattern);
        d.put("shadowLength", "" + shadowLength);
        d.put("shadowAngle", "" + shadowAngle);
        d.put("shadowBlur", "" + shadowBlur);
        d.put("shadowColor", "" + shadowColor);
        d.put("text", textInfo.text);
    }

    void saveState(String pathOrType) {
        DataBundle d = new DataBundle();
        save(d);
        saveShapeData(pathOrType, d, kind);
    }

    /** Makes ld the state that load finds for pathOrType and kind. */
    static void saveShapeData(String pathOrType, DataBundle ld, int kind) {
        ConfigStore.getInstance().put(key(pathOrType, kind), ld.toString());
    }

    private static String key(String pathOrType, int kind) {
        return "shape." + pathOrType + "." + kind;
    }

    private static String value(DataBundle d, String key, String def) {
        String v = d.get(key);
        return (v != null) ? v : def;
    }

    private static int num(DataBundle d, String key, int def) {
        try {
            return Integer.parseInt(d.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static GraphicColor color(DataBundle d, String key, int def) {
        GraphicColor c = new GraphicColor();
        c.parse(d.get(key), null, null, def, def);
        return c;
    }

    String getShapeType() {
        return type;
    }

    void setShapeType(String type) {
        this.type = type;
        invalidate();
    }

    boolean hasLinePattern() {
        return ShapeRegistry.getInstance(getContext()).find(type).hasLinePattern();
    }

    /** The colour itself: the angle popup changes it in place, so the preview redraws. */
    GraphicColor getFillColor() {
        invalidate();
        return fillColor;
    }

    void setFillColor(GraphicColor color) {
        fillColor.set(color);
        invalidate();
    }

    GraphicColor getStrokeColor() {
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
        return linePattern;
    }

    void setLinePattern(int linePattern) {
        this.linePattern = linePattern;
        invalidate();
    }

    int getOpacity() {
        return opacity;
    }

    void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidate();
    }

    int getStrokeThickness() {
        return strokeThickness;
    }

    void setStrokeThickness(int strokeThickness) {
        this.strokeThickness = strokeThickness;
        invalidate();
    }

    int getStrokePattern() {
        return strokePattern;
    }

    void setStrokePattern(int strokePattern) {
        this.strokePattern = strokePattern;
        invalidate();
    }

    int getShadowLength() {
        return shadowLength;
    }

    void setShadowLength(int shadowLength) {
        this.shadowLength = shadowLength;
        invalidate();
    }

    int getShadowAngle() {
        return shadowAngle;
    }

    void setShadowAngle(int shadowAngle) {
        this.shadowAngle = shadowAngle;
        invalidate();
    }

    int getShadowBlur() {
        return shadowBlur;
    }

    void setShadowBlur(int shadowBlur) {
        this.shadowBlur = shadowBlur;
        invalidate();
    }

    int getShadowColor() {
        return shadowColor;
    }

    void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    TextInfo getTextInfo() {
        return textInfo;
    }

    void setText(String text) {
        textInfo.text = text;
        invalidate();
    }

    /**
     * A sample of the shape per style to pick from: fill edges sharp or soft, stroke corners
     * mitred, round or bevelled.
     */
    void showStyleDialog(Context context, boolean isFill, float strokeWidth) {
        styleDialog = new AppDialog(context);
        LinearLayout row = new LinearLayout(context);
        int size = ResUtil.dpToPx(context, 64);
        for (int i = 0; i < (isFill ? 2 : 3); i++) {
            DataBundle d = new DataBundle();
            save(d);
            d.put(isFill ? "fillStyle" : "strokeStyle", "" + i);
            if (isFill) d.put("fill", "true");
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawShape(new Canvas(b), new RectF(size / 8f, size / 8f, size * 7 / 8f, size * 7 / 8f), d, strokeWidth);
            ImageView v = new ImageView(context);
            v.setImageBitmap(b);
            v.setBackgroundResource(R.drawable.widget_item_bg);
            v.setSelected(i == (isFill ? fillStyle : strokeStyle));
            v.setOnClickListener(new StyleClickListener(this, isFill, i));
            row.addView(v, size, size);
        }
        styleDialog.setView(row);
        styleDialog.show();
    }

    void setStyle(boolean isFill, int style) {
        if (isFill) fillStyle = style;
        else strokeStyle = style;
        invalidate();
        styleDialog.dismiss();
    }

    /** Closes a style dialog still open when the shape dialog goes. */
    void closeStyleDialog() {
        if (styleDialog != null) styleDialog.dismiss();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), ResUtil.dpToPx(getContext(), 120));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DataBundle d = new DataBundle();
        save(d);
        float h = getHeight() * 0.8f, w = Math.min(getWidth() * 0.8f, h * 1.5f);
        drawShape(canvas, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2,
                (getHeight() + h) / 2), d, strokeWidth);
    }

    /** Draws the shape of d into r; strokeWidth as in setStrokeWidth. */
    static void drawShape(Canvas canvas, RectF r, DataBundle d, float strokeWidth) {
        // Thickness, shadow distance and blur all count in this unit.
        float unit = Math.min(r.width(), r.height()) * strokeWidth / 10000f;
        canvas.saveLayerAlpha(null, num(d, "opacity", 255));
        int length = num(d, "shadowLength", 0), blur = num(d, "shadowBlur", 0), color = num(d, "shadowColor", 0);
        if (length > 0 || blur > 1) {
            // The shape in the opaque shadow colour, shifted and blurred, then faded as a whole.
            canvas.saveLayerAlpha(null, Color.alpha(color));
            double a = Math.toRadians(num(d, "shadowAngle", 0));
            canvas.translate((float) Math.cos(a) * length * unit, (float) Math.sin(a) * length * unit);
            drawBody(canvas, r, d, unit, color | 0xff000000, blur * unit);
            canvas.restore();
        }
        drawBody(canvas, r, d, unit, 0, 0);
        canvas.restore();
    }

    /** Fill, stroke and text; all in colour shadow and blurred by blur when shadow is not 0. */
    private static void drawBody(Canvas canvas, RectF r, DataBundle d, float unit, int shadow, float blur) {
        ShapeRegistry.ShapeItem shape = ShapeRegistry.getInstance(null).find(d.get("type"));
        float sw = num(d, "strokeThickness", 0) * unit;
        RectF in = new RectF(r);
        in.inset(sw / 2, sw / 2);
        Path path = shape.getPath(in);
        if (Boolean.parseBoolean(d.get("fill"))) {
            Paint p = paint(d, "fillColor", r, shadow, blur);
            if (shadow == 0 && num(d, "fillStyle", 0) == 1) {
                p.setMaskFilter(new BlurMaskFilter(Math.min(r.width(), r.height()) / 20, BlurMaskFilter.Blur.NORMAL));
            }
            if (shape.hasLinePattern()) {
                // Lines across the shape, as wide as the gaps between them.
                float lw = in.height() / 20;
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(lw);
                p.setPathEffect(PatternUtil.getEffect(num(d, "linePattern", 0), lw));
                Path lines = new Path();
                for (float y = in.top + lw; y < in.bottom; y += lw * 2) {
                    lines.moveTo(in.left, y);
                    lines.lineTo(in.right, y);
                }
                canvas.save();
                canvas.clipPath(path);
                canvas.drawPath(lines, p);
                canvas.restore();
            } else {
                canvas.drawPath(path, p);
            }
        }
        if (sw > 0) {
            Paint p = paint(d, "strokeColor", r, shadow, blur);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(sw);
            p.setStrokeJoin(Paint.Join.values()[num(d, "strokeStyle", 0)]);
            p.setPathEffect(PatternUtil.getEffect(num(d, "strokePattern", 0), sw));
            canvas.drawPath(path, p);
        }
        String text = d.get("text");
        if (text != null && !text.isEmpty()) {
            Paint p = paint(d, "strokeColor", r, shadow, blur);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(in.height() / 4);
            // Smaller where the text would be wider than the shape.
            float tw = p.measureText(text);
            if (tw > in.width() * 0.9f) p.setTextSize(p.getTextSize() * in.width() * 0.9f / tw);
            canvas.drawText(text, in.centerX(), in.centerY() - (p.ascent() + p.descent()) / 2, p);
        }
    }

    private static Paint paint(DataBundle d, String key, RectF r, int shadow, float blur) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (shadow == 0) color(d, key, 0).applyTo(p, r);
        else p.setColor(shadow);
        if (blur > 0) p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        return p;
    }
}
