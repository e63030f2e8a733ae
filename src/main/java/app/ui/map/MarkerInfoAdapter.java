/*
 * Builds the contents of a map marker's info window from the Place stored as the marker's tag,
 * while the map keeps its default frame around it. Saved places (rowId above 0) show title, date,
 * category, height, comment and an optional edit button; any other marker shows a fixed
 * new-discovery text. The place's first image loads asynchronously through Glide into a per-marker
 * MarkerImageTarget. When the image arrives it is cached and the info window is reopened, so the
 * next getInfoContents call draws it from the cache. Both caches are keyed by marker and emptied
 * for that marker when Glide clears its target.
 */
package app.ui.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevan.apps.godetect.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.StringUtils;
import data.Place;
import units.UnitHelper;

import java.util.HashMap;
import java.util.Map;

public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Used to inflate the window, read strings and units and show toasts.
     */
    public Activity activity;
    public RequestManager requestManager;
    public boolean showEditButton;
    /**
     * Image view of the most recently built window; it is replaced on every getInfoContents call,
     * and targets write into whichever view is current.
     */
    public ImageView markerImageView;
    /**
     * Images that have finished loading, kept here because Glide's memory cache is skipped for
     * these loads.
     */
    public final Map<Marker, Drawable> drawableCache = new HashMap<>();
    /**
     * An entry means a load was started for that marker; its presence decides whether
     * getInfoContents starts a new load or reuses the result.
     */
    public final Map<Marker, Target<Drawable>> targetCache = new HashMap<>();

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and asks getInfoContents for the
        // contents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is built on every call. The map shows it as a static snapshot, which is why a
        // finished image load must reopen the window to appear.
        View v = activity.getLayoutInflater().inflate(R.layout.marker_info_window, null);

        ImageButton mrEdit = v.findViewById(R.id.markerInfoEdit);
        TextView mrName = v.findViewById(R.id.markerInfoWindowName);
        TextView mrDate = v.findViewById(R.id.markerInfoWindowDate);
        TextView mrCategory = v.findViewById(R.id.markerInfoWindowCategory);
        TextView mrComment = v.findViewById(R.id.markerInfoWindowComment);
        TextView mrHeight = v.findViewById(R.id.markerInfoWindowHeight);
        markerImageView = v.findViewById(R.id.markerInfoImage);

        Place p = (Place) marker.getTag();
        // A null tag or a rowId of 0 or less falls through to the new-discovery branch.
        if (p != null && p.rowId > 0) {
            mrName.setText(p.title);
            String dateStr = StringUtils.formatDefaultDate(p.discoveryDate);
            // The check uses the default date format, but the row displays the date in
            // DATE_TIME_FORMAT; an empty default string hides the row.
            if (dateStr.length() > 0) {
                mrDate.setText(
                        Html.fromHtml(new StringBuilder("<i>")
                                .append(activity.getResources().getString(R.string.activity_edit_discovery_field_date))
                                .append("</i>").append(" ")
                                .append(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, p.discoveryDate))
                                .toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mrDate.setVisibility(View.GONE);
            }
            if (p.category != null) {
                mrCategory.setText(
                        Html.fromHtml(new StringBuilder("<i>")
                                .append(activity.getResources().getString(R.string.activity_edit_discovery_label_category))
                                .append("</i>").append(" ")
                                .append(p.category.label)
                                .toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mrCategory.setVisibility(View.GONE);
            }
            if (p.height != null) {
                // Each row is an italic label, a space and the value, parsed as HTML.
                StringBuilder alt = new StringBuilder("<i>")
                        .append(activity.getResources().getString(R.string.activity_edit_discovery_field_height))
                        .append("</i>").append(" ")
                        .append(StringUtils.formatNumber(p.height));
                if(activity != null) {
                    alt.append(" ").append(UnitHelper.getHeightUnit(activity));
                }
                mrHeight.setText(Html.fromHtml(alt.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mrHeight.setVisibility(View.GONE);
            }
            if (p.comment != null) {
                StringBuilder comm = new StringBuilder("<i>")
                        .append(activity.getResources().getString(R.string.activity_edit_discovery_field_comment))
                        .append("</i>").append(" ")
                        .append(p.comment);
                mrComment.setText(Html.fromHtml(comm.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mrComment.setVisibility(View.GONE);
            }
            if (showEditButton) {
                mrEdit.setVisibility(View.VISIBLE);
            } else {
                mrEdit.setVisibility(View.GONE);
            }

            // With no target yet, a load starts if the place has an image file. On the first open
            // the placeholder shows and the load begins. When it finishes, the target caches the
            // drawable and reopens the window, and that rebuild takes the else branch below.
            if (targetCache.get(marker) == null) {
                String img = p.getFirstImageFile();
                if (img != null && img.length() > 0) {
                    Drawable d = drawableCache.get(marker);
                    if (d == null) {
                        // set target
                        markerImageView.setVisibility(View.VISIBLE);
                        RequestOptions ops = new RequestOptions();
                        ops.placeholder(R.drawable.ic_menu_slideshow);
                        ops.error(R.drawable.ic_image_not_found);
                        // Glide's memory cache is skipped, so drawableCache is what keeps a loaded
                        // image for later windows.
                        ops.skipMemoryCache(true);
                        ops.centerCrop();
                        RequestBuilder<Drawable> b =
                                requestManager
                                        .asDrawable()
                                        .listener(new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(
                                                    GlideException e, Object o, Target target, boolean b
                                            ) {
                                                if (activity != null) {
                                                    Toast.makeText(activity, activity
                                                                    .getResources()
                                                                    .getString(R.string.message_image_loading_error),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                // Returning false lets Glide still pass the failure
                                                // on to the target, which sets loadFailed.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(
                                                    Object o, Object o2, Target target,
                                                    DataSource dataSource, boolean b
                                            ) {
                                                return false;
                                            }
                                        })
                                        .load(img).apply(ops);

                        // The target is recorded before the load starts, so a window rebuilt while
                        // loading takes the cached branch and does not start a second load.
                        Target<Drawable> drawableTarget = targetCache.get(marker);
                        if (drawableTarget == null) {
                            drawableTarget = new MarkerImageTarget(marker);
                            targetCache.put(marker, drawableTarget);
                        }
                        b.into(drawableTarget);
                    } else {
                        markerImageView.setImageDrawable(d);
                    }
                }
            } else {
                // A load already exists. The cached drawable is shown, or the not-found image if
                // the load failed. While the load is still running the drawable is null, so the
                // view stays empty.
                if (targetCache.get(marker) instanceof MarkerImageTarget) {
                    MarkerImageTarget mt = (MarkerImageTarget) targetCache.get(marker);
                    markerImageView.setVisibility(View.VISIBLE);
                    if (!mt.loadFailed) {
                        Drawable d = drawableCache.get(marker);
                        markerImageView.setImageDrawable(d);
                    } else {
                        markerImageView.setImageResource(R.drawable.ic_image_not_found);
                    }
                }
            }
        } else {
            // show default new
            mrName.setText(Html.fromHtml(activity.getResources().getString(R.string.google_map_marker_window_new_discovery), Html.FROM_HTML_MODE_LEGACY));
            mrEdit.setVisibility(View.GONE);
            mrName.setVisibility(View.VISIBLE);
            // Width wraps the text so the fixed new-discovery message sizes the window.
            mrName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mrDate.setVisibility(View.GONE);
            mrCategory.setVisibility(View.GONE);
            mrComment.setVisibility(View.GONE);
            mrHeight.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * isEditEnable controls the edit button on saved places only.
     */
    public MarkerInfoAdapter(Activity activity, RequestManager requestManager, boolean isEditEnable) {
        this.activity = activity;
        this.requestManager = requestManager;
        showEditButton = isEditEnable;
    }

    /**
     * Receives the image for one marker and writes it into the adapter's shared caches and current
     * image view.
     */
    public class MarkerImageTarget extends CustomTarget {
        public boolean loadFailed = false;
        public Marker marker;

        @Override
        public void onResourceReady(Object obj, Transition t) {
            Drawable drawable = (Drawable) obj;
            if (markerImageView != null) {
                markerImageView.setImageDrawable(drawable);
            }
            // The drawable is cached before showInfoWindow because reopening the window rebuilds
            // it through getInfoContents, which reads the cache.
            drawableCache.put(marker, drawable);
            marker.showInfoWindow();
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // nothing to do here...
        }

        @Override
        public void onLoadFailed(Drawable placeholder) {
            if (activity != null) {
                Toast.makeText(activity, activity
                                .getResources()
                                .getString(R.string.message_image_loading_error),
                        Toast.LENGTH_SHORT).show();
            }
            // Lets the rebuilt window show the not-found image instead of an empty view.
            loadFailed = true;
            marker.showInfoWindow();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // The drawable and this target are dropped once the request releases it, so a
            // released drawable is not handed out again and the next info window loads it anew.
            drawableCache.remove(marker);
            targetCache.remove(marker);
        }

        public MarkerImageTarget(Marker m) {
            marker = m;
        }
    }
}
