package mx.jalnenia.commons.widget.DateSlider.timeview;

import mx.jalnenia.commons.widget.DateSlider.TimeObject;

/**
 * TimeView that is capable of being update based on a TimeObject.
 */
public interface TimeView {
    /**
     * Gets the start time.
     */
    public long getStartTime();

    /**
     * Gets the end time.
     */
    public long getEndTime();

    /**
     * Gets the time text.
     */
    public String getTimeText();

    /**
     * @param object with new time and text
     */
    public void setVals(TimeObject object);

    /**
     * @param otherTimeView with new time and text
     */
    public void setVals(TimeView otherTimeView);

    /**
     * @return true if this time object lies outside the range set on the views array,
     *         or false otherwise.
     */
    public boolean isOutOfBounds();

    /**
     * @param oob Set true if this time object is out of the range, or false otherwise
     */
    public void setOutOfBounds(boolean oob);
}
