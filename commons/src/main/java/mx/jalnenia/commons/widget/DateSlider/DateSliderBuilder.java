/*
 * Builds an AlertDialog around an inflated slider layout. It seeds the layout's SliderContainer
 * with a rounded copy of the start time and with the optional min and max bounds, and reports the
 * chosen Calendar when OK is pressed. A constructor stores the settings, and create() calls
 * getView(), which inflates the layout, finds the title, the container and the two buttons, and
 * wires the listeners. Container changes call setTitle(), which subclasses override to change the
 * title format. setTime() and getTime() use the container field that only getView() assigns, so
 * create() must run before either of them.
 */
package mx.jalnenia.commons.widget.DateSlider;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.utils.LoggerUtil;

public class DateSliderBuilder {

    /**
     * Layout resource inflated by getView(). The slider container and both buttons from it are
     * used without null checks, so the layout must provide them.
     */
    protected int mLayoutID;

    /**
     * Callback that receives the builder and the container's time when OK is pressed.
     */
    public interface OnDateSetListener {
        void onDateSet(DateSliderBuilder dateSliderBuilder, Calendar time);
    }

    protected AlertDialog dialog;
    protected Context context;
    protected OnDateSetListener onDateSetListener;
    protected Calendar mInitialTime;
    protected TextView mTitleText;
    protected SliderContainer mContainer;
    protected Calendar minTime;
    protected Calendar maxTime;
    protected int minuteInterval;

    /**
     * Reports the time before dismissing. With a null listener the button only closes the dialog.
     */
    private View.OnClickListener okButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onDateSetListener != null) {
                onDateSetListener.onDateSet(DateSliderBuilder.this, getTime());
            }
            // Dismisses the dialog stored by create() or setDialog().
            getDialog().dismiss();
        }
    };

    private View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDialog().dismiss();
        }
    };
    /**
     * Keeps the title in step with each time the container reports.
     */
    private SliderContainer.OnTimeChangeListener onTimeChangeListener = new SliderContainer.OnTimeChangeListener() {
        @Override
        public void onTimeChange(Calendar newDate) {
            setTitle();
        }
    };

    /**
     * Delegates with no bounds and a one-minute interval, which skips the rounding step.
     */
    public DateSliderBuilder(Context context, int layoutId, OnDateSetListener onDateSetListener, Calendar initialTime) {
        this(context, layoutId, onDateSetListener, initialTime, null, null, 1);
    }

    public DateSliderBuilder(Context context, int layoutId, OnDateSetListener onDateSetListener, Calendar initialTime, int minuteInterval) {
        this(context, layoutId, onDateSetListener, initialTime, null, null, minuteInterval);
    }

    public DateSliderBuilder(Context context, int layoutId, OnDateSetListener onDateSetListener, Calendar initialTime, Calendar minTime, Calendar maxTime) {
        this(context, layoutId, onDateSetListener, initialTime, minTime, maxTime, 1);
    }

    /**
     * initialTime must be non-null because its zone and millis are read. minTime and maxTime may
     * be null and are then never passed to the container.
     */
    public DateSliderBuilder(Context context, int layoutId, OnDateSetListener onDateSetListener, Calendar initialTime, Calendar minTime, Calendar maxTime, int minuteInterval) {
        this.context = context;
        this.onDateSetListener = onDateSetListener;
        this.minTime = minTime;
        this.maxTime = maxTime;
        // Make a copy of the original calendar in order to stay in the same timezone
        this.mInitialTime = Calendar.getInstance(initialTime.getTimeZone());
        this.mInitialTime.setTimeInMillis(initialTime.getTimeInMillis());
        this.mLayoutID = layoutId;
        this.minuteInterval = minuteInterval;

        // If the initial minute is not aligned on the minuteInterval parameter, round it
        if (this.minuteInterval > 1) {
            int minutes = mInitialTime.get(Calendar.MINUTE);
            // Rounds to the nearest multiple, with halves going up. With interval 15 and minute
            // 53, (53 + 7) / 15 = 4 gives 60, so 7 minutes are added and Calendar.add carries into
            // the next hour. Minute 52 gives 45 instead.
            int rounded = ((minutes + minuteInterval / 2) / minuteInterval) * minuteInterval;
            mInitialTime.add(Calendar.MINUTE, rounded - minutes);
        }
    }

    /**
     * Keeps the dialog in the field so that getDialog() and the button handlers can reach it.
     */
    public AlertDialog create() {
        return dialog = new AlertDialog.Builder(getContext())
                .setTitle("")
                .setView(getView())
                .create();
    }

    private View getView() {
        LayoutInflater factory = LayoutInflater.from(context);
        LoggerUtil.debug(this,":::::::::::::::mLayoutID::::::::::::::"+mLayoutID);
        View dialogView = factory.inflate(mLayoutID, null);
        mTitleText = (TextView) dialogView.findViewById(R.id.dateSliderTitleText);
        mContainer = (SliderContainer) dialogView.findViewById(R.id.dateSliderContainer);
        // The listener is attached before setTime, so any change the container reports for the
        // start time already reaches setTitle().
        mContainer.setOnTimeChangeListener(onTimeChangeListener);
        mContainer.setMinuteInterval(minuteInterval);
        mContainer.setTime(mInitialTime);
        if (this.minTime != null) {
            mContainer.setMinTime(minTime);
        }
        if (this.maxTime != null) {
            mContainer.setMaxTime(maxTime);
        }
        Button dateOkButton = (Button) dialogView.findViewById(R.id.dateSliderOkButton);
        dateOkButton.setOnClickListener(okButtonClickListener);
        Button dateCancelButton = (Button) dialogView.findViewById(R.id.dateSliderCancelButton);
        dateCancelButton.setOnClickListener(cancelButtonClickListener);
        return dialogView;
    }

    /**
     * Only valid after create(), since mContainer is null until getView() runs.
     */
    public void setTime(Calendar time) {
        this.mContainer.setTime(time);
    }

    protected Calendar getTime() {
        return mContainer.getTime();
    }

    protected void setTitle() {
        if (mTitleText != null) {
            Calendar calendar = getTime();
            // After the localized title it appends the day of the month as two digits, the full
            // month name and the four-digit year, all in the default locale.
            mTitleText.setText(context.getString(R.string.dateSliderTitle) + String.format(": %td %tB %tY", calendar, calendar, calendar));
        }
    }

    public Context getContext() {
        return context;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
