/*
 * Scrolls one line of text across the view with a linear Scroller. TextView's own computeScroll
 * moves the text each frame, and when a run has finished the override starts the next one, so the
 * text keeps running for as long as the view draws.
 */
package tranquil.com.absolutions.Utili;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line TextView whose text runs from right to left across it, over and over.
 */
public class ScrollTextView extends TextView {

    private Scroller scroller;
    private int rndDuration = 10000;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line with no ellipsis keeps the whole text on one line, and that line's
        // measured width sets the scroll distance.
        setSingleLine();
        setEllipsize(null);
    }

    /**
     * Starts one run: the text enters at the right edge and leaves at the left one.
     */
    public void startScroll() {
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        int textWidth = Math.round(getPaint().measureText(getText().toString()));
        // For example, with a view 300 px wide and text 500 px wide, scrollX runs from -300, with
        // the text just past the right edge, to 500, with the text gone past the left edge: 800 px
        // in rndDuration ms.
        scroller.startScroll(-getWidth(), 0, textWidth + getWidth(), 0, rndDuration);
        invalidate();
    }

    /**
     * Time of one run, in milliseconds.
     */
    public void setRndDuration(int duration) {
        rndDuration = duration;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Restarting only after the run has finished gives one full pass before the next begins.
        if (scroller != null && scroller.isFinished()) {
            startScroll();
        }
    }
}
