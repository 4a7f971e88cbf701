/*
 * Preference that edits an email address in a custom dialog and saves it under its key.
 * onCreateView shows the stored value as the summary. onPrepareDialogBuilder inflates the layout,
 * removes the stock buttons, preloads the field with the stored value and wires the layout's own
 * accept and cancel buttons. Accept validates the text, and only on success does it dismiss the
 * dialog and call onDialogClosed(true), which writes the value, commits it and refreshes the
 * summary.
 */
package mx.jalnenia.commons.widget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.utils.Constants;

public class EditTextCorreoDialog
extends DialogPreference {

	/**
	 * Assigned in onPrepareDialogBuilder and read by onDialogClosed, so a positive close needs the
	 * dialog to have been built first.
	 */
	private EditText fieldText;
	private boolean enabled = true;
	
	private int tema;

	public EditTextCorreoDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPreference(context);
	}

	public EditTextCorreoDialog(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPreference(context);
	}

	
	
	private void initPreference(Context context) {

	}

	@Override
	protected View onCreateView(ViewGroup parent) {

		this.setSummary(getSharedPreferences().getString(this.getKey(), ""));

		View v = super.onCreateView(parent);

		return v;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		LayoutInflater lInflater = LayoutInflater.from(getContext());

		View v = lInflater.inflate(R.layout.edittextcorreo_preference, null);
		builder.setView(v);

		builder.setTitle("");

		// Null labels drop the stock buttons, which lets Accept keep the dialog open when the
		// address is invalid.
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);

		fieldText = (EditText) v.findViewById(R.id.idCorreoText);

		
		Button cancelar = (Button) v.findViewById(R.id.cancelar);
		cancelar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				
			}
		});
		
		Button aceptar = (Button) v.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text and text rejected by Constants.EMAIL_ADDRESS each show a long toast
				// and leave the dialog open.
				if(fieldText.getText()==null || "".equals(fieldText.getText().toString())){
					Toast toast = Toast.makeText(getContext(), R.string.valid_mail_empty, Toast.LENGTH_LONG);
					toast.show();
				}else if(!Constants.EMAIL_ADDRESS.matcher(fieldText.getText().toString()).matches()){
					Toast toast = Toast.makeText(getContext(), R.string.valid_mail_failed, Toast.LENGTH_LONG);
					toast.show();
				}else{
					// The dialog is dismissed first, and then onDialogClosed(true) saves the
					// field's text.
					getDialog().dismiss();
					EditTextCorreoDialog.this.onDialogClosed(true);
				}
				
			}
		});

		SharedPreferences savedPreferences = getSharedPreferences();
		fieldText.setText(savedPreferences.getString(this.getKey(), ""));

		super.onPrepareDialogBuilder(builder);
	}

	@Override
	protected void onBindDialogView(View view) {

		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// A negative result returns without calling super, so nothing is written. The summary is
		// set from the field and then set again from the committed preference.
		if (positiveResult) {
			SharedPreferences.Editor editor = getEditor();

			editor.putString(getKey(), fieldText.getText().toString());
			setSummary(fieldText.getText().toString());

			editor.commit();

			this.setSummary(getSharedPreferences().getString(this.getKey(), ""));
		} else {
			return;
		}

		super.onDialogClosed(positiveResult);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		super.setEnabled(enabled);
	}

	
	
}
