/*
 * Shows a date-entry dialog in one of two forms and passes the chosen date to an OnDateSetListener
 * as a Calendar. simple() inflates three text fields that are validated and parsed on OK, while
 * android() uses a MyDatePicker whose change listener keeps mTime updated. Both forms start from
 * mInitialTime and share mTime as the result. A constructor must run first and then simple() or
 * android(), because both button handlers dismiss the dialog that those methods create.
 */
package mx.jalnenia.commons.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.utils.DateUtils;
import mx.jalnenia.commons.utils.StringUtils;

public class LayoutDialogDate {

    private OnDateSetListener onDateSetListener;
    /**
     * Day, month and year fields, assigned only by simple(); in picker mode they stay null.
     */
    private EditText dayMonth;
    private EditText monthYear;
    private EditText year;
    private LayoutInflater factory;
    private Context context;
    private int layoutID;
    /**
     * Created by simple() or android(); both click handlers dismiss it.
     */
    private Dialog dialog;
	/**
     * The callback used to indicate the user is done filling in the time (they clicked on the
     * 'Set' button).
     */
    public interface OnDateSetListener {

        /**
         * @param view The view associated with this listener.
         */
        void onDateSet(LayoutDialogDate view, Calendar mTime);
    }

	/**
	 * Copy of the starting date, so later changes to the caller's Calendar do not reach the
	 * dialog.
	 */
	protected Calendar mInitialTime;
	/**
	 * Result date; null until a picker change or an OK click fills it.
	 */
	private Calendar mTime;
	/**
	 * Non-null only after android(); the OK handler uses it to tell picker mode from text mode.
	 */
	protected MyDatePicker dp = null;

    public LayoutDialogDate(Context context, int idLayout, OnDateSetListener callBack, String dateString) {
        // dateString must follow dd/MM/yyyy; if neither that nor stringToDate's fallback format
        // parses it, sdate is null.
        Date sdate = DateUtils.stringToDate(dateString, "dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdate);
        this.context = context;
        factory = LayoutInflater.from(context);
        this.layoutID = idLayout;
        onDateSetListener = callBack;
        // New Calendar in the same time zone set to the same instant, so the caller's object is
        // not shared.
        mInitialTime = Calendar.getInstance(calendar.getTimeZone());
        mInitialTime.setTimeInMillis(calendar.getTimeInMillis());
    }

	public LayoutDialogDate(Context context, int idLayout, OnDateSetListener callBack, Calendar calendar) {
        this.context = context;
        factory = LayoutInflater.from(context);
        this.layoutID = idLayout;
        onDateSetListener = callBack;
        mInitialTime = Calendar.getInstance(calendar.getTimeZone());
        mInitialTime.setTimeInMillis(calendar.getTimeInMillis());
    }

	private View.OnClickListener okButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In picker mode mTime is already filled by MyDateChangedListener, so only focus is
            // cleared to commit typed input; if the date never changed, it is the initial date.
            if (dp != null) {
                dp.clearFocus();
                if (getTime() == null) {
                    mTime = (Calendar) mInitialTime.clone();
                }
            } else {
                //initialize time
                if (getTime() == null) {
                    // Created on the first OK click and reused after that, so a later confirmation
                    // overwrites the same Calendar object.
                    mTime = Calendar.getInstance();
                }
                //Validamos fecha
                if (dayMonth.getText() == null || monthYear.getText() == null || year.getText() == null ||
                        "".equals("" + dayMonth.getText()) || "".equals("" + monthYear.getText())
                        || "".equals("" + year.getText())) {
                    Toast.makeText(context, R.string.invalida_date, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only ranges are checked here: day 1-31, month 1-12 and a year of at least 1000.
                if (Integer.parseInt(dayMonth.getText().toString()) > 31 || Integer.parseInt(dayMonth.getText().toString()) == 0 ||
                        Integer.parseInt(monthYear.getText().toString()) > 12 || Integer.parseInt(monthYear.getText().toString()) == 0 ||
                        Integer.parseInt(year.getText().toString()) < 1000) {
                    Toast.makeText(context, R.string.invalida_date, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each part is left-padded with '0' to fit dd/MM/yyyy, so day 5 becomes "05".
                // SimpleDateFormat is lenient by default, so day 31 with month 2 rolls over into
                // the next month instead of failing.
                Date date = DateUtils.stringToDate(StringUtils.padLeft("" + dayMonth.getText(), 2, '0') + "/" +
                        StringUtils.padLeft("" + monthYear.getText(), 2, '0') + "/" + StringUtils.padLeft("" + year.getText(), 4, '0'),
                        "dd/MM/yyyy");
                // Null means that both formats tried by stringToDate failed to parse the text.
                if (date == null) {
                    Toast.makeText(context, R.string.invalida_date, Toast.LENGTH_SHORT).show();
                    return;
                }
                mTime.setTime(date);
            }
            // The listener receives the mTime object itself, not a copy.
            if (onDateSetListener != null) {
				onDateSetListener.onDateSet(LayoutDialogDate.this, getTime());
			}
			dialog.dismiss();
		}
	};

	private View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
        }
    };

    /**
     * Text mode: fields are prefilled from mInitialTime with %td and %tm (two-digit day and month)
     * and %tY (four-digit year). The layout must provide dayMonth, monthYear, year and both button
     * ids.
     */
    public Dialog simple() {
        View _vDate = factory.inflate(layoutID, null);
        dayMonth = (EditText) _vDate.findViewById(R.id.dayMonth);
        dayMonth.setText(String.format("%td", mInitialTime));
        monthYear = (EditText) _vDate.findViewById(R.id.monthYear);
        monthYear.setText(String.format("%tm", mInitialTime));
        year = (EditText) _vDate.findViewById(R.id.year);
        year.setText(String.format("%tY", mInitialTime));
        dialog = new AlertDialog.Builder(context).setTitle("")
                .setView(_vDate).create();
        Button okButton = (Button) _vDate.findViewById(R.id.dateSliderOkButton);
        Button cancelButton = (Button) _vDate.findViewById(R.id.dateSliderCancelButton);
        okButton.setOnClickListener(okButtonClickListener);
        cancelButton.setOnClickListener(cancelButtonClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Picker mode: the layout must provide datePicker1 as a MyDatePicker plus both button ids. The
     * dialog's built-in buttons are disabled on show, and the layout's own buttons handle OK and
     * cancel.
     */
    public Dialog android() {
        View _vDate = factory.inflate(layoutID,
                null);
        dp = (MyDatePicker) _vDate.findViewById(R.id.datePicker1);
        dp.init(mInitialTime, new MyDateChangedListener());
        dialog = new AlertDialog.Builder(context).setTitle("")
                .setView(_vDate).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });
        Button okButton = (Button) _vDate.findViewById(R.id.dateSliderOkButton);
        Button cancelButton = (Button) _vDate
                .findViewById(R.id.dateSliderCancelButton);
        okButton.setOnClickListener(okButtonClickListener);
        cancelButton.setOnClickListener(cancelButtonClickListener);

        dialog.show();
        return dialog;
	}

	/**
	 * Returns the shared mTime, which is null before any date is chosen.
	 */
	public Calendar getTime() {
		return mTime;
	}

	/**
	 * Mirrors each picker change into mTime. Only year, month and day are set, so the time of day
	 * stays as it was when mTime was first created. monthOfYear is zero-based, which matches
	 * Calendar.set.
	 */
	class MyDateChangedListener implements DatePicker.OnDateChangedListener {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
            //initialize time
            if (getTime() == null) {
                mTime = Calendar.getInstance();
            }
            mTime.set(year, monthOfYear, dayOfMonth);
        }
    }

}
