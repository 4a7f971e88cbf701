/*
 * Specializes the date slider builder to the fixed time-slider layout. It keeps the same bound and
 * minute-interval options and replaces the date title with the hour and minute.
 */
package mx.jalnenia.commons.widget.DateSlider;

import android.content.Context;

import java.util.Calendar;

import mx.jalnenia.commons.R;

public class TimeSlider extends DateSliderBuilder {


    public TimeSlider(Context context, OnDateSetListener onDateSetListener, Calendar initialTime, Calendar minTime, Calendar maxTime) {
        super(context,R.layout.timeslider, onDateSetListener, initialTime, minTime, maxTime);
    }

    public TimeSlider(Context context, OnDateSetListener onDateSetListener, Calendar initialTime) {
        super(context,R.layout.timeslider, onDateSetListener, initialTime);
    }

    public TimeSlider(Context context, OnDateSetListener onDateSetListener, Calendar initialTime, int minuteInterval) {
        super(context, R.layout.timeslider,onDateSetListener, initialTime, minuteInterval);
    }

    @Override
    protected void setTitle() {
        if (mTitleText != null) {
            // %tR prints the hour and minute in 24-hour form, for example 14:05, after the
            // localized title.
            mTitleText.setText(context.getString(R.string.dateTimeSliderTitle) + String.format(": %tR", getTime()));
        }
    }
}
