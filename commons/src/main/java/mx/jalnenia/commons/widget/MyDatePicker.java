/*
 * DatePicker subclass that takes a Calendar for init and updateDate and splits it into year,
 * zero-based month and day of month, the form the base DatePicker methods take.
 */
package mx.jalnenia.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

class MyDatePicker extends DatePicker {

	public MyDatePicker(Context context) {
		super(context);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void init(Calendar calendar, OnDateChangedListener onDateChangedListener) {
		super.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateChangedListener);
	}
	
	public void updateDate(Calendar calendar) {
		super.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

}
