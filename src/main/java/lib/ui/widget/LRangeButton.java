/*
 * A button that, when tapped, opens a popup under itself holding a minus button, the slider's
 * current value and a plus button, each press moving the attached slider by one. The slider must
 * be given through the constructor or setSlider first; without it a tap does nothing. A fresh row
 * and popup are built on every tap. A shared refresh step rereads the slider after each press, so
 * the shown value and the enabled state of both buttons follow the slider's own clamping.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResUtil;

/**
 * The label button of a slider. A tap opens a popup below it with "-", the value and "+", each
 * step moving the slider by 1 within its range.
 */
public class LRangeButton extends Button {
    private LSlider slider;
    private boolean incDecAlwaysVisible = false;

    /**
     * Chains to the attribute constructor so the click listener is installed, then attaches the
     * slider.
     */
    public LRangeButton(LSlider slider, Context context) {
        this(context, (AttributeSet) null);
        this.slider = slider;
    }

    public LRangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void setSlider(LSlider slider) {
        this.slider = slider;
    }

    /** When true, - and + stay enabled at the range ends, where they then do nothing. */
    public void setIncDecAlwaysVisible(boolean visible) {
        incDecAlwaysVisible = visible;
    }

    private void showPopup() {
        if (slider == null) return;
        Context context = getContext();
        int pad = ResUtil.dpToPx(context, 8);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(pad, pad, pad, pad);

        final Button dec = new Button(context);
        final Button inc = new Button(context);
        final TextView valueView = WidgetUtil.createTextView(context, Gravity.CENTER);
        valueView.setMinWidth(ResUtil.dpToPx(context, 64));
        dec.setText("-");
        inc.setText("+");
        int bw = WidgetUtil.getMinButtonWidth(context);
        // Button styles set a wide minimum on both the view and the text.
        for (Button b : new Button[]{dec, inc}) {
            b.setMinWidth(bw);
            b.setMinimumWidth(bw);
        }
        ll.addView(dec);
        ll.addView(valueView);
        ll.addView(inc);

        // Reads the value back from the slider instead of keeping a local copy, so the text always
        // matches what the slider accepted. Each button is disabled at its end of the range unless
        // incDecAlwaysVisible is set, e.g. with range 0..10 and value 10 only + is disabled.
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                int v = slider.getProgress();
                valueView.setText("" + v);
                dec.setEnabled(incDecAlwaysVisible || v > slider.getMin());
                inc.setEnabled(incDecAlwaysVisible || v < slider.getMax());
            }
        };
        OnClickListener step = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slider clamps into its range, so with incDecAlwaysVisible set a + press at
                // max 10 leaves the value at 10 and its listener is not called.
                slider.setProgress(slider.getProgress() + ((v == inc) ? 1 : -1));
                refresh.run();
            }
        };
        dec.setOnClickListener(step);
        inc.setOnClickListener(step);
        refresh.run();

        AnchoredPopup popup = new AnchoredPopup(context);
        popup.setContent(ll);
        popup.showBelow(this);
    }
}
