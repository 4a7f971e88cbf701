/*
 * Shows a list of JalneniaApp entries as rows with name, price and image, and makes each row open
 * that app's store page. ArrayAdapter holds the list, and getView fills each row from getItem
 * using the row layout the caller gives.
 */
package mx.jalnenia.commons.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.apps.vo.JalneniaApp;

/**
 * Rows of the maker's other apps with name, price and image; a click opens the app's store page.
 */
public class JalneniaAppListAdapter extends ArrayAdapter<JalneniaApp> {

  /**
   * The row layout id given to the constructor, inflated for each row that has no view to reuse.
   */
  private final int resource;

  public JalneniaAppListAdapter(Context context, int resource, List<JalneniaApp> list) {
    super(context, resource, list);
    this.resource = resource;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      // With attachToRoot false, the parent only supplies layout params, and the list adds the row
      // itself.
      view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
    }
    // A reused row gets its texts, image and listener replaced, so nothing from the app it showed
    // before is left.
    final JalneniaApp app = getItem(position);
    ((TextView) view.findViewById(R.id.appName)).setText(app.getName());
    ((TextView) view.findViewById(R.id.appPrice)).setText(app.getAppPrice());
    // The image is the name of a drawable of the running app.
    ((ImageView) view.findViewById(R.id.appImage)).setImageResource(getContext().getResources()
        .getIdentifier(app.getImage(), "drawable", getContext().getPackageName()));
    // The listener covers the whole row and captures this position's app, so a click opens that
    // app's URL.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrlMarket())));
      }
    });
    return view;
  }
}
