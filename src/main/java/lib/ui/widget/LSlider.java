package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A slider over min..max, where min may be negative. SeekBar's own min needs API 26, so this
 * wraps a SeekBar that runs 0..(max - min) and offsets its progress by min.
 */
public class LSlider extends LinearLayout {
    public interface SliderListener {
        void onChanged(LSlider slider, int progress);
    }

    private final SeekBar seekBar;
    private int min = 0;
    private int max = 100;
    private int value = 0;
    private SliderListener listener;

    public LSlider(Context context) {
        this(context, null);
    }

    public LSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    update(progress + min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** A max below min is raised to min. The value is clamped into the new range silently. */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = Math.max(min, max);
        value = Math.min(Math.max(value, this.min), this.max);
        seekBar.setMax(this.max - this.min);
        seekBar.setProgress(value - this.min);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** Clamps into the range; the listener is called only when the value changes. */
    public void setProgress(int progress) {
        progress = Math.min(Math.max(progress, min), max);
        seekBar.setProgress(progress - min);
        update(progress);
    }

    public int getProgress() {
        return value;
    }

    public void setOnSliderChangeListener(SliderListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    private void update(int progress) {
        if (progress == value) return;
        value = progress;
        if (listener != null) listener.onChanged(this, value);
    }
}
