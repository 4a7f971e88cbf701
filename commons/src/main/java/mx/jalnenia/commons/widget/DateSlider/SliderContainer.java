package mx.jalnenia.commons.widget.DateSlider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Calendar;

/**
 * The view of a slider dialog that holds the chosen time. The user moves it with a slider, one
 * minute interval a step, from the minimum time to the maximum one (without them, over the day of
 * the time). The time is kept on the interval and within the bounds, and each change is reported.
 */
public class SliderContainer extends LinearLayout {

    public interface OnTimeChangeListener {
        void onTimeChange(Calendar time);
    }

    private final SeekBar slider;
    private Calendar time = Calendar.getInstance();
    private Calendar minTime;
    private Calendar maxTime;
    /**
     * Starts at 1 so the modulo and division work before setMinuteInterval runs.
     */
    private int minuteInterval = 1;
    private OnTimeChangeListener onTimeChangeListener;

    public SliderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new SeekBar(context);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTime's setProgress fires this too, with fromUser false; the check keeps that
                // from looping.
                if (fromUser) {
                    Calendar moved = start();
                    // For example, interval 15 and progress 3 give start plus 45 minutes.
                    moved.add(Calendar.MINUTE, progress * minuteInterval);
                    setTime(moved);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Takes a copy of the time, down to the minute interval and into the bounds.
     */
    public void setTime(Calendar calendar) {
        // A copy, so later changes to the caller's calendar don't move this one.
        time = (Calendar) calendar.clone();
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Rounds down: 10:37 at interval 15 becomes 10:30.
        time.add(Calendar.MINUTE, -(time.get(Calendar.MINUTE) % minuteInterval));
        if (minTime != null && time.before(minTime)) {
            time = (Calendar) minTime.clone();
        }
        if (maxTime != null && time.after(maxTime)) {
            time = (Calendar) maxTime.clone();
        }
        // Max is set first so the new progress is not cut to the old max.
        slider.setMax(steps(end()));
        slider.setProgress(steps(time));
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTimeChange(getTime());
        }
    }

    public Calendar getTime() {
        return (Calendar) time.clone();
    }

    public void setMinTime(Calendar minTime) {
        this.minTime = minTime;
        // Each setter reruns setTime, which clamps the time, resizes the slider and calls the
        // listener.
        setTime(time);
    }

    public void setMaxTime(Calendar maxTime) {
        this.maxTime = maxTime;
        setTime(time);
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
        setTime(time);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    /**
     * The time at the slider's start: the minimum, or else the start of the time's day.
     */
    private Calendar start() {
        if (minTime != null) {
            return (Calendar) minTime.clone();
        }
        Calendar start = (Calendar) time.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        return start;
    }

    /**
     * The time at the slider's end: the maximum, or else the last minute of the start's day.
     */
    private Calendar end() {
        if (maxTime != null) {
            return maxTime;
        }
        // Built from start(), so with a minimum but no maximum the range ends at 23:59 of the
        // minimum's day.
        Calendar end = start();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        return end;
    }

    private int steps(Calendar to) {
        // For example, 09:00 from 00:00 at interval 15 is 540 / 15 = 36 steps.
        return (int) ((to.getTimeInMillis() - start().getTimeInMillis()) / 60000 / minuteInterval);
    }
}
