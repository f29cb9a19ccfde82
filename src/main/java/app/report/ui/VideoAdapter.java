/*
 * Shows one row per video language, highlighting row 0 in red. Each row gets a VideoClickListener
 * holding its position, so a tap cues that language's video in the host screen.
 */
package app.report.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.report.HostActivity;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetVideoList;

public class VideoAdapter extends RecyclerView.Adapter {

  /**
   * This is the caller's list. VideoClickListener reads it later through a stored position, so
   * changing it without notifying the adapter makes those positions point at other entries.
   */
  public List<GetVideoList.Response> items;
  /**
   * VideoClickListener casts this to LandingActivity, so it must be that type when a row is
   * tapped.
   */
  public HostActivity host;
  public Activity activity;

  public VideoAdapter(Activity activity,
      List<GetVideoList.Response> list, HostActivity hostActivity) {
    items = list;
    this.activity = activity;
    this.host = hostActivity;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
    return new LanguageHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((LanguageHolder)holder).label.setText(items.get(position).getLanguage());

    // Only row 0 is given the red background and white text; other positions get the layout's
    // original styling back.
    if (position == 0) {
      ((LanguageHolder)holder).label.setBackgroundResource(R.drawable.red_drawable);
      ((LanguageHolder)holder).label.setTextColor(activity.getResources().getColor(android.R.color.white));
    } else {
      ((LanguageHolder)holder).label.setBackground(((LanguageHolder)holder).defaultBackground);
      ((LanguageHolder)holder).label.setTextColor(((LanguageHolder)holder).defaultTextColors);
    }

    ((LanguageHolder)holder).itemView.setOnClickListener(new VideoClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class LanguageHolder extends RecyclerView.ViewHolder {

    public TextView label;
    private final Drawable defaultBackground;
    private final ColorStateList defaultTextColors;

    public LanguageHolder(View view) {
      super(view);
      label = (TextView) view.findViewById(R.id.textview);
      // The default background and text colors are captured before any binding. A holder that
      // showed the row-0 highlight can then get its normal look back when it is rebound to another
      // position.
      defaultBackground = label.getBackground();
      defaultTextColors = label.getTextColors();
    }
  }

}
