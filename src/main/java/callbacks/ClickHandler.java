package callbacks;

import android.view.View;

/**
 * A data binding's click callback: a click on the view hands the binding the id of the callback,
 * so one binding tells its clickable views apart.
 */
public final class ClickHandler implements View.OnClickListener {
  public final ClickListener listener;
  public final int sourceId;

  public ClickHandler(ClickListener listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    listener.onClick(sourceId);
  }

  /** The binding that hears its views' clicks. */
  public interface ClickListener {
    void onClick(int sourceId);
  }
}
