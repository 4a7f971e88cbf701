/*
 * Preference for choosing a folder by browsing the file system in a custom dialog and storing its
 * path under the key. onPrepareDialogBuilder picks a start folder, lists it through
 * FileSystemService into a FileListAdapter, and wires the controls. Tapping a listed route selects
 * it, tapping the path label moves up one level and reloads the list, and the new-folder row
 * creates a subfolder and appends it to the list. absolute_real_path is the state that all
 * handlers share: Accept stores it through onDialogClosed(true), and Cancel leaves the stored
 * value alone.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.apps.adapter.FileListAdapter;
import mx.jalnenia.commons.system.FileSystemService;
import mx.jalnenia.commons.utils.Constants;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.vo.FileRoute;

public class FileExplorerDialog
extends DialogPreference {
	private String defaultPath;
	private ImageView new_label;
	private TextView view_path;
	private EditText new_folder_input;
	private ImageView new_label_ok;
	private ImageView new_label_cancel;
	/**
	 * Full path of the current selection. It is shown shortened in view_path and saved on Accept.
	 * Creating a folder does not change it.
	 */
	private String absolute_real_path;
	private boolean enabled = true;
	
	int tema;

	public FileExplorerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPreference(context);
	}

	public FileExplorerDialog(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPreference(context);
	}

	/**
	 * Only this constructor sets defaultPath, which is the starting folder used when no path is
	 * stored; the others start at Constants.REAL_PAHT.
	 */
	public FileExplorerDialog(Context context,
			AttributeSet attrs, int defStyle,String defaultPath) {
		super(context, attrs, defStyle);
		this.defaultPath = defaultPath;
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

		View v = lInflater.inflate(R.layout.fileexplorer_preference, null);
		builder.setView(v);

		builder.setTitle("");
		
		SharedPreferences savedPreferences = getSharedPreferences();
		// Starts at the stored path, else at defaultPath, else at Constants.REAL_PAHT. A missing
		// folder is created with mkdir, which makes one level only. If that fails,
		// Constants.REAL_PAHT is listed instead.
		String pathToLs = savedPreferences.getString(this.getKey(), defaultPath != null ? defaultPath : Constants.REAL_PAHT);
		File folder= new File(pathToLs);
		if(!folder.exists()){
			boolean created = folder.mkdir();
			if(!created){
				pathToLs = Constants.REAL_PAHT;
			}
		}
		

		FileSystemService filesytem = new FileSystemService();
		final ListView listView = (ListView) v.findViewById(R.id.folderView);
	
		final List<FileRoute> list = filesytem.ls(pathToLs);
		
		listView.setAdapter( new FileListAdapter(getContext(), R.layout.file_row_item,list,
				new FileListAdapter.OnSelectedFileListener() {
		
				@Override
				public void onRouteSet(FileListAdapter adapter, FileRoute fileRoute) {
					absolute_real_path = fileRoute.getRuta();
					// A label longer than 25 characters keeps only its last 25 behind ".. ". For
					// example, a 30-character path shows ".. " followed by characters 5 to 29.
					if(fileRoute.getRuta().length() > 25){
						view_path.setText(".. "+ fileRoute.getRuta().substring(fileRoute.getRuta().length() -25, fileRoute.getRuta().length()));
					}else{
						view_path.setText(fileRoute.getRuta());
					}
				}
		}));
		

		
		view_path = (TextView)v.findViewById(R.id.view_path);
		new_folder_input = (EditText)v.findViewById(R.id.new_folder_input);
		new_label_ok = (ImageView)v.findViewById(R.id.new_label_ok);
		new_label_cancel = (ImageView)v.findViewById(R.id.new_label_cancel);
		
		new_label = (ImageView)v.findViewById(R.id.new_label);
		
		// Starts as the listed folder, which is Constants.REAL_PAHT when the preferred folder
		// could not be created.
		absolute_real_path = pathToLs;
		if(pathToLs.length() > 25){
			view_path.setText(".. "+ pathToLs.substring(pathToLs.length() -25, pathToLs.length()));
		}else{
			view_path.setText(pathToLs);
		}

		
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		
		
		//view path action
		view_path.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Goes up one level, assuming the path ends with a separator. "/a/b/" loses the
				// trailing separator, then "b", and gets the separator back, giving "/a/". A path
				// that is only the separator is left unchanged.
				if(!File.separator.equals(absolute_real_path)){
						int pos = absolute_real_path.lastIndexOf(File.separator);
						absolute_real_path = absolute_real_path.substring(0, pos);
						pos = absolute_real_path.lastIndexOf(File.separator);
						absolute_real_path = absolute_real_path.substring(0, pos);
						absolute_real_path = absolute_real_path + File.separator;
				}
				
				if(absolute_real_path.length() > 25){
					view_path.setText(".. "+ absolute_real_path.substring(absolute_real_path.length() -25, absolute_real_path.length()));
				}else{
					view_path.setText(absolute_real_path);
				}
				FileSystemService filesytem = new FileSystemService();
				// Replacing the adapter's data makes the list show the parent folder.
				List<FileRoute> l = filesytem.ls(absolute_real_path);
				
				((FileListAdapter)listView.getAdapter()).setData(l);

				
			}
		});
		
		//mkdir action
		new_label_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FileSystemService filesytem = new FileSystemService();
				// The typed name is appended directly to absolute_real_path, so that path must end
				// with a separator. A negative result counts as failure.
				int response  = filesytem.mkdir(absolute_real_path,absolute_real_path+""+new_folder_input.getText());
				LoggerUtil.debug(this, "response:"+ response);
				if(response < 0){
					Toast toast = Toast.makeText(getContext(), R.string.mkdir_failed, Toast.LENGTH_LONG);
					toast.show();
				}else{
					// On success the new folder is appended to the current list instead of
					// relisting the folder. Its path ends in a separator, and the input row is
					// hidden again.
					FileRoute file = new FileRoute();
					file.setNombre(new_folder_input.getText()+"");
					file.setRuta(absolute_real_path+""+new_folder_input.getText()+File.separator);
					((FileListAdapter)listView.getAdapter()).addItem(file);
					new_folder_input.setVisibility(View.GONE);
					new_label_ok.setVisibility(View.GONE);
					new_label_cancel.setVisibility(View.GONE);
					new_label.setVisibility(View.VISIBLE);
				}
			}
		});
		
		//new label views actions
		new_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the new-folder icon for the name input and its confirm and cancel icons;
				// the cancel icon reverses this.
				new_folder_input.setVisibility(View.VISIBLE);
				new_label_ok.setVisibility(View.VISIBLE);
				new_label_cancel.setVisibility(View.VISIBLE);
				new_label.setVisibility(View.GONE);
			}
		});
		
		new_label_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new_folder_input.setVisibility(View.GONE);
				new_label_ok.setVisibility(View.GONE);
				new_label_cancel.setVisibility(View.GONE);
				new_label.setVisibility(View.VISIBLE);
			}
		});
		
		
		
		Button cancelar = (Button) v.findViewById(R.id.cancelar);
		cancelar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				// onDialogClosed(false) returns at once, so the stored path stays unchanged.
				FileExplorerDialog.this.onDialogClosed(false);
				
			}
		});

		
		Button aceptar = (Button) v.findViewById(R.id.aceptar);
		aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				// Saves whatever absolute_real_path holds at this moment, which is still the start
				// folder if nothing was tapped.
				FileExplorerDialog.this.onDialogClosed(true);
				
			}
		});

		super.onPrepareDialogBuilder(builder);
	}

	@Override
	protected void onBindDialogView(View view) {

		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Writes and commits the path, then rereads it for the summary. A negative result skips
		// super.
		if (positiveResult) {
			SharedPreferences.Editor editor = getEditor();

			editor.putString(getKey(), absolute_real_path);
			setSummary(absolute_real_path);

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
