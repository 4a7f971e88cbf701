/*
 * Shows a list of file routes, each row displaying the route's name in the directoryName view.
 * Tapping a row replaces the adapter's items with that route's listing from FileSystemService.ls,
 * so the list walks down into the chosen directory. After the list is refilled, the optional
 * listener is told which route was picked. The context given to the constructor inflates new rows,
 * and the resource id is the row layout.
 */
package mx.jalnenia.commons.apps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.system.FileSystemService;
import mx.jalnenia.commons.vo.FileRoute;

public class FileListAdapter extends ArrayAdapter<FileRoute> {

  /**
   * Called after a click has already refilled the adapter, so the listener sees the new listing
   * along with the route that was tapped.
   */
  public interface OnSelectedFileListener{
    void onRouteSet(FileListAdapter fileListAdapter, FileRoute _fileRoute);
  }

  private int resource;
  private OnSelectedFileListener onSelectedFileListener;
  private Context mContext;

  public FileListAdapter(Context context, int resource, List<FileRoute> items, OnSelectedFileListener onSelectedFileListener) {
    super(context, resource, items);
    this.resource = resource;
    this.onSelectedFileListener = onSelectedFileListener;
    mContext = context;
  }

  /**
   * Empties the adapter first, so a null list leaves it empty rather than keeping the old items.
   */
  public void setData(List<FileRoute> fileRouteList){
    clear();
    if(fileRouteList != null) {
      for (FileRoute fileRoute : fileRouteList) {
        add(fileRoute);
        notifyDataSetChanged();
      }
    }
    notifyDataSetChanged();
  }

  public void addItem(FileRoute item){
    add(item);
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // Recycled rows keep their inflated layout, and only the text and click handler are reset for
    // the current position.
    if(view == null){
        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = vi.inflate(resource, null);
    }
    final FileRoute fileRoute = getItem(position);
    TextView txv = (TextView)view.findViewById(R.id.directoryName);
    txv.setText(fileRoute.getNombre());
    // Clicking an entry lists its contents and notifies the listener
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FileSystemService fileSystemService = new FileSystemService();
        List<FileRoute> fileRouteList = fileSystemService.ls(fileRoute.getRuta());
        // setData accepts a null result from ls and shows an empty list.
        setData(fileRouteList);
        if(onSelectedFileListener != null){
          onSelectedFileListener.onRouteSet(FileListAdapter.this, fileRoute);
        }
      }
    });
    return view;
  }

}
