/*
 * Immutable holder that pairs a display label with a start time and an end time, both longs, for
 * TimeView.setVals.
 */
package mx.jalnenia.commons.widget.DateSlider;

public class TimeObject {
    public final CharSequence text;
    public final long startTime;
    public final long endTime;

    public TimeObject(CharSequence text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
