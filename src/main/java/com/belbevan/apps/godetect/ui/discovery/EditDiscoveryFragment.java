/*
 * Runs a form that creates a new discovery or edits one passed in the arguments. The Place held in
 * the discovery field is the one record that dialogs and handlers change in place. onCreateView
 * fills the form from that Place, restores saved state and installs listeners. The coordinate,
 * map, colour and image dialogs report back through the listener methods, which update the Place
 * or the two sets of media fields and mark the form dirty. The save button validates the text
 * inputs, copies them and the pictures into the Place, copies newly picked pictures into the
 * pictures directory and deletes replaced files. It then inserts or updates through
 * DiscoveryRepository and finishes the activity with a result, while onSaveInstanceState and the
 * restore block in onCreateView share keys so a recreated form shows the same edit.
 */
package com.belbevan.apps.godetect.ui.discovery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.ColorHelper;
import app.FileUtils;
import app.ImagePickerFragment;
import app.LinkStyleSpan;
import app.ProcessUtils;
import app.StringUtils;

import base.BaseFragment;

import app.billing.PurchaseState;

import app.dialog.SelectColorDialogFragment;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.image.ImagesViewerPagerActivity;

import data.Note;
import data.Place;
import data.TimedItem;

import androidx.fragment.app.DialogFragment;

import discoveries.ui.CategoryAdapter;
import discoveries.ui.CategoryListCallback;
import discoveries.ui.CategorySelectionListener;
import discoveries.DateClickListener;
import discoveries.ui.MetalAdapter;
import discoveries.ui.MetalListCallback;
import discoveries.ui.MetalSelectionListener;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ui.map.MapEditLocationFragment;

import paths.PathHelper;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;
import data.repo.MetalRepository;

import units.UnitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adds or edits a discovery.
 */
public class EditDiscoveryFragment extends BaseFragment implements EditCoordinatesDialog.EditCoordinatesDialogListener, MapEditLocationFragment.MapDialogListener, ImagePickerFragment.ImagePickerListener, SelectColorDialogFragment.ColorSelectListener {

    /**
     * Singleton fetched in onCreateView; the save handler passes its dao to the insert or update
     * task.
     */
    public DiscoveryRepository discoveryRepository;

    /**
     * The record being edited comes from the arguments in edit mode, from saved state after
     * recreation, or is a new Place in add mode. Location, colour and picture handlers write into
     * it at once, but the text inputs reach it only when Save passes validation. Its rowId decides
     * between update and insert.
     */
    public Place discovery;

    public EditText nameInput;
    public Spinner categorySpinner;
    public Button colorButton;
    public ImageButton colorDropdownButton;
    /**
     * Marker colour as hex digits without the leading '#', which is prepended before
     * Color.parseColor. Null means no colour, and null is then written to markerColor on save.
     */
    public String colorHex;
    public Spinner metalSpinner;
    public EditText conductivityInput;
    public EditText weightInput;
    public EditText heightInput;
    public EditText deepInput;
    public EditText commentInput;
    public TextView detailsLabel;
    /**
     * Prebuilt label texts that toggleDetails swaps in. Each carries a span over its whole text
     * that calls toggleDetails when tapped.
     */
    public SpannableString showDetailsText;
    public SpannableString hideDetailsText;
    public ImageView detailsArrow;
    public TextView commentLabel;
    public TextView deepLabel;
    public TextView heightLabel;
    public TextView weightLabel;
    public TextView conductivityLabel;
    public TextView deepUnitLabel;
    public TextView weightUnitLabel;
    public TextView heightUnitLabel;
    public ImageView coordinatesIcon;
    public ImageView deleteLocationIcon;
    public ImageView deleteColorIcon;
    public Button dateButton;
    public Button locationButton;
    public ImageButton locationIconButton;

    /**
     * Holds the visibility that the next toggleDetails call applies, not the current one, so while
     * details are hidden it is true. onSaveInstanceState stores its inverse.
     */
    public boolean showDetails;
    public ImageView showPicture;
    public ImageView removePictureButton;
    /**
     * Picture 1 state. mediaUri is set for a picture that was picked but not yet copied, and
     * previews prefer it. mediaPath is the directory, ending in a separator when split from a full
     * path, and mediaFileName is the file name. A null or empty mediaPath at save time means no
     * picture.
     */
    public Uri mediaUri;
    public String mediaPath;
    public String mediaFileName;

    /**
     * The same three values for the second picture, handled by index 1 in the picker callbacks and
     * by the views whose names end in 2.
     */
    public Uri mediaUri2;
    public String mediaPath2;
    public String mediaFileName2;
    public ImageView pictureView2;
    public ImageView removePicture2Button;
    public ImageView showPicture2;
    public ImageView pictureView;
    /**
     * True when the arguments held a Place. It picks the title and the insert success message, and
     * state restoration does not change it.
     */
    public boolean isEditing = false;

    /**
     * Loads mediaUri into pictureView with a spinning placeholder, an error drawable and a 300 ms
     * cross-fade, and shows iconView once the image is loaded. A null or empty URI does nothing,
     * leaving the view and the icon as they were.
     */
    public final void loadImage(Uri mediaUri, ImageView iconView, ImageView pictureView) {
        RequestManager reqManager = Glide.with(this);
        // Shows the preview icon once the image is loaded and hides it on failure
        RequestListener<Drawable> imgLoadListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iconView.setVisibility(View.VISIBLE);
                // Returning false lets Glide still put the drawable into the target view; the
                // listener only adjusts the icon.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                // getContext() returns null once the fragment is detached, so the toast is skipped
                // in that case while the icon is still hidden.
                if (EditDiscoveryFragment.this.getContext() != null) {
                    Toast.makeText(EditDiscoveryFragment.this.getContext(), EditDiscoveryFragment.this.getContext().getResources().getString(R.string.message_image_loading_error), Toast.LENGTH_SHORT).show();
                }
                iconView.setVisibility(View.GONE);
                // Returning false lets the error drawable set in the options be shown in the view.
                return false;
            }
        };
        Context context = getContext();
        if (mediaUri != null && mediaUri.toString().length() != 0) {
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
            progressDrawable.setStrokeWidth(5f);
            progressDrawable.setCenterRadius(30f);
            progressDrawable.invalidateSelf();
            progressDrawable.start();
            RequestOptions options = new RequestOptions();
            options.placeholder(progressDrawable);
            options.error(R.drawable.ic_image_not_found);
            // DiskCacheStrategy.ALL keeps both the source data and the decoded image in Glide's
            // disk cache, so reopening the same picture can skip the source.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // After lock(), any further change to these options throws, so they must be fully set
            // up before this call.
            options.lock();
            RequestBuilder<Drawable> builder = reqManager.load(mediaUri).apply(options);
            DrawableTransitionOptions reqOptions = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).build());
            builder.transition(reqOptions).listener(imgLoadListener).into(pictureView);
        }
    }

    /**
     * Sets both coordinates, marks the form dirty and greys the location button, but only when
     * neither value is exactly 0. For example (0, 12.5) or (48.1, 0) is ignored, and the 0
     * defaults read from missing arguments leave a new discovery without a location.
     */
    public final void setLocation(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            this.discovery.latitude = latitude;
            this.discovery.longitude = longitude;
            this.dirty = true;
            if (this.getContext() != null) {
                this.locationButton.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorGray));
            }
        }
    }

    /**
     * Forwards each activity result to the dialog found under the tag that openMapDialog uses.
     * When no such dialog is showing, the result is not passed on anywhere else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment mapDialog = getFragmentManager().findFragmentByTag("MAP_DIALOG_FRAGMENT");
        if (mapDialog != null && mapDialog instanceof MapEditLocationFragment) {
            mapDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Map dialog callback. Unlike setLocation, it accepts 0 coordinates and always marks the form
     * dirty; the button is greyed only while a context is attached.
     */
    @Override
    public void onLocationSelected(MapEditLocationFragment dialog, double latitude, double longitude) {
        this.discovery.longitude = longitude;
        this.discovery.latitude = latitude;
        this.dirty = true;
        if (this.getContext() != null) {
            this.locationButton.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorGray));
        }
    }

    /**
     * Reads the Place to edit from the arguments, and a null result puts onCreateView into add
     * mode. The arguments must be set, because add mode also reads KEY_LAT and KEY_LON from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.discovery = this.getArguments().getParcelable("EDIT_DISCOVERY_FRAGMENTITEM");
    }

    /**
     * Builds and fills the form, and the order of steps matters. Fields are filled from the Place
     * before the text watchers are added. Saved media and dirty values then override those taken
     * from the Place. toggleDetails runs once, after showDetails is restored, so the details
     * section matches the saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View eview = inflater.inflate(R.layout.fragment_edit_discovery, container, false);
        discoveryRepository = DiscoveryRepository.getInstance(this.getActivity().getApplication());
        nameInput = eview.findViewById(R.id.discovery_edit_name);
        categorySpinner = eview.findViewById(R.id.discovery_edit_category_spinner);
        metalSpinner = eview.findViewById(R.id.discovery_edit_metal_spinner);
        conductivityInput = eview.findViewById(R.id.discovery_edit_conductivity);
        weightInput = eview.findViewById(R.id.discovery_edit_weight);
        heightInput = eview.findViewById(R.id.discovery_edit_height);
        deepInput = eview.findViewById(R.id.discovery_edit_deep);
        commentInput = eview.findViewById(R.id.discovery_edit_comment);
        pictureView = eview.findViewById(R.id.discovery_edit_picture);
        removePictureButton = eview.findViewById(R.id.discovery_edit_remove_picture);
        detailsArrow = eview.findViewById(R.id.discovery_edit_arrow);
        colorButton = eview.findViewById(R.id.discovery_edit_color);
        colorDropdownButton = eview.findViewById(R.id.discovery_edit_color_dropdown);
        deleteColorIcon = eview.findViewById(R.id.discovery_edit_delete_gps_color);
        coordinatesIcon = eview.findViewById(R.id.discovery_edit_coordinates);
        deleteLocationIcon = eview.findViewById(R.id.discovery_edit_delete_location);
        showPicture = eview.findViewById(R.id.discovery_edit_show_picture);
        showPicture2 = eview.findViewById(R.id.discovery_edit_show_picture2);
        pictureView2 = eview.findViewById(R.id.discovery_edit_picture2);
        removePicture2Button = eview.findViewById(R.id.discovery_edit_remove_picture2);
        detailsLabel = eview.findViewById(R.id.label_edit_discovery_details);
        conductivityLabel = eview.findViewById(R.id.label_edit_discovery_conductivity);
        weightLabel = eview.findViewById(R.id.label_edit_discovery_weight);
        heightLabel = eview.findViewById(R.id.label_edit_discovery_height);
        deepLabel = eview.findViewById(R.id.label_edit_discovery_deep);
        commentLabel = eview.findViewById(R.id.label_edit_discovery_comment);
        dateButton = eview.findViewById(R.id.discovery_edit_date);
        locationButton = eview.findViewById(R.id.discovery_edit_location);
        locationIconButton = eview.findViewById(R.id.discovery_edit_location_icon);
        heightUnitLabel = eview.findViewById(R.id.label_edit_discovery_height_unit);
        weightUnitLabel = eview.findViewById(R.id.label_edit_discovery_weight_unit);
        deepUnitLabel = eview.findViewById(R.id.label_edit_discovery_deep_unit);

        if (getContext() != null) {
            heightUnitLabel.setText(UnitHelper.getHeightUnit(getContext()));
            // The weight and depth unit labels come from shared preferences, falling back to the
            // default string resources when a key is unset. No unit conversion happens here; the
            // numbers are stored as typed.
            weightUnitLabel.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getContext().getResources().getString(R.string.preferences_units_weight_key), getContext().getResources().getString(R.string.preferences_units_weight_default)));
            deepUnitLabel.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getContext().getResources().getString(R.string.preferences_units_deep_key), getContext().getResources().getString(R.string.preferences_units_deep_default)));
        }

        // Evaluated before saved state is read, so a form opened in add mode stays in add mode
        // after recreation even though a Place is then restored.
        isEditing = this.discovery != null;

        if (this.getActivity() != null)
            this.getActivity().setTitle(this.isEditing ? (R.string.activity_edit_discovery_title_edit): (R.string.activity_edit_discovery_title_add));

        // After recreation, the discovery as it was being edited (date, colour, location) is
        // shown again, in either mode.
        if (savedInstanceState != null && savedInstanceState.getParcelable(DISCOVERY_KEY_ITEM) != null) {
            this.discovery = savedInstanceState.getParcelable(DISCOVERY_KEY_ITEM);
        }

        if (this.discovery != null) {
            this.nameInput.setText(this.discovery.title);
            if (this.discovery.markerColor != null) {
                this.colorHex = this.discovery.markerColor;
                // Color.parseColor accepts #RRGGBB or #AARRGGBB, so a stored value such as FF8800
                // becomes #FF8800. Any other form throws IllegalArgumentException.
                this.colorButton.setBackgroundColor(Color.parseColor("#" + this.discovery.markerColor));
            }
            // set button colors for location
            if (this.discovery.latitude != null && this.discovery.longitude != null) {
                // A grey location button marks a set location; deleting the location turns the
                // button transparent again.
                this.locationButton.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorGray));
            }
            // The save handler writes these back to the same fields.
            this.conductivityInput.setText((this.discovery.conductivity != null) ? String.valueOf(this.discovery.conductivity) : "");
            // formatNumber turns the stored double back into text for editing. The save handler
            // parses it again after StringUtils.replaceCommaWithDot.
            this.heightInput.setText((this.discovery.height != null) ? StringUtils.formatNumber(this.discovery.height.doubleValue()) : "");
            this.weightInput.setText((this.discovery.weight != null) ? StringUtils.formatNumber(this.discovery.weight.doubleValue()) : "");
            this.deepInput.setText((this.discovery.depth != null) ? StringUtils.formatNumber(this.discovery.depth.doubleValue()) : "");
            this.commentInput.setText((this.discovery.comment != null) ? this.discovery.comment : "");
            // set current pictures
            mediaPath = this.discovery.imagePath != null ? this.discovery.imagePath : "";
            // Picture 1 lives in imagePath (directory) and imageName (file name), and picture 2 in
            // additionalImagePath and additionalImageName. Missing values become "" so the save
            // handler treats them as no picture.
            mediaFileName = this.discovery.imageName != null ? this.discovery.imageName : "";
            mediaPath2 = this.discovery.additionalImagePath != null ? this.discovery.additionalImagePath : "";
            mediaFileName2 = this.discovery.additionalImageName != null ? this.discovery.additionalImageName : "";
        } else {
            this.getActivity().setTitle(R.string.activity_edit_discovery_title_add);
            // A new Place gets all three dates set to the same instant and then the coordinates
            // from the arguments. Without KEY_LAT and KEY_LON, getDouble returns 0, so setLocation
            // leaves the location unset and the form clean.
            this.discovery = new Place();
            Date now = new Date();
            this.discovery.discoveryDate = now;
            this.discovery.creationDate = now;
            this.discovery.modificationDate = now;
            // Initial location from the arguments
            this.setLocation(this.getArguments().getDouble(EditDiscoveryFragment.KEY_LAT, 0), this.getArguments().getDouble(EditDiscoveryFragment.KEY_LON, 0));
        }
        // A formatting exception is swallowed, leaving the date button with its layout text.
        try {
            this.dateButton.setText(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, this.discovery.discoveryDate));
        } catch (Exception e) {
        }
        // Add watchers
        this.nameInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.nameInput));
        // The watchers are attached only after the fields were filled above, so those setText
        // calls do not reach them.
        this.conductivityInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.conductivityInput));
        this.weightInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.weightInput));
        this.heightInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.heightInput));
        this.deepInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.deepInput));
        this.commentInput.addTextChangedListener(new BaseFragment.DirtyTextWatcher(this.commentInput));
        // Button bar
        this.coordinatesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do not show coordinates if not pro
                if (PurchaseState.getInstance().level != 3) {
                    if (EditDiscoveryFragment.this.getContext() != null) {
                        Toast.makeText(EditDiscoveryFragment.this.getContext(), R.string.purchase_option_pro_only, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // As in openMapDialog, the tapped view goes through
                // ProcessUtils.disableTemporarily before the dialog is shown.
                ProcessUtils.disableTemporarily(EditDiscoveryFragment.this.getActivity(), EditDiscoveryFragment.this.coordinatesIcon);
                Double latitude = EditDiscoveryFragment.this.discovery.latitude;
                Double longitude = EditDiscoveryFragment.this.discovery.longitude;
                EditCoordinatesDialog dialog = new EditCoordinatesDialog();
                Bundle dialogArgs = new Bundle();
                // A missing coordinate is left out of the dialog arguments rather than passed as
                // 0. onCoordinatesEdited, this fragment's listener method for the dialog, hands
                // the edited pair to setLocation, which ignores a 0 latitude or longitude.
                if (latitude != null) {
                    dialogArgs.putDouble(EditCoordinatesDialog.latitudeKey, latitude);
                }
                if (longitude != null) {
                    dialogArgs.putDouble(EditCoordinatesDialog.longitudeKey, longitude);
                }
                dialog.setArguments(dialogArgs);
                dialog.show(EditDiscoveryFragment.this.getFragmentManager(), "EDIT_COORDINATES_FRAGMENT");
            }
        });
        this.deleteColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the colour in both places at once, so a save without a new pick writes
                // null to markerColor.
                EditDiscoveryFragment.this.colorHex = null;
                EditDiscoveryFragment.this.discovery.markerColor = null;
                EditDiscoveryFragment.this.colorButton.setBackgroundColor(Color.TRANSPARENT);
                EditDiscoveryFragment.this.dirty = true;
            }
        });

        this.deleteLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With either coordinate missing there is nothing to delete and the tap does
                // nothing. Otherwise the coordinates are cleared only when the user confirms.
                if (EditDiscoveryFragment.this.discovery.latitude != null && EditDiscoveryFragment.this.discovery.longitude != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiscoveryFragment.this.getActivity());
                    alertDialogBuilder.setTitle(EditDiscoveryFragment.this.getResources().getString(R.string.dialog_confirm_delete_location_title));
                    alertDialogBuilder.setMessage(R.string.dialog_confirm_delete_location_message);
                    alertDialogBuilder.setPositiveButton(R.string.generic_message_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditDiscoveryFragment.this.discovery.longitude = null;
                            EditDiscoveryFragment.this.discovery.latitude = null;
                            EditDiscoveryFragment.this.locationButton.setBackgroundColor(Color.TRANSPARENT);
                            EditDiscoveryFragment.this.dirty = true;
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.generic_message_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });

        this.colorDropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both colour views open the same picker with the current colour. onColorSelected
                // is this fragment's listener method that applies a pick.
                ColorHelper.showColorPicker(EditDiscoveryFragment.this.getContext(), EditDiscoveryFragment.this.getFragmentManager(), colorHex);
            }
        });

        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorHelper.showColorPicker(EditDiscoveryFragment.this.getContext(), EditDiscoveryFragment.this.getFragmentManager(), colorHex);
            }
        });

        this.detailsArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscoveryFragment.this.toggleDetails();
            }
        });

        // Details label
        String detailsLabelText = getResources().getString(R.string.activity_edit_discovery_field_details_hide);
        // Each label text gets a span over its full length whose onClick calls toggleDetails, so
        // tapping the text or the arrow toggles the same way.
        this.hideDetailsText = new SpannableString(detailsLabelText);
        this.hideDetailsText.setSpan(new LinkStyleSpan(this.getContext()) {
            @Override
            public void onClick(View widget) {
                EditDiscoveryFragment.this.toggleDetails();
            }
        }, 0, detailsLabelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailsLabelText = getResources().getString(R.string.activity_edit_discovery_field_details_show);
        this.showDetailsText = new SpannableString(detailsLabelText);
        this.showDetailsText.setSpan(new LinkStyleSpan(this.getContext()) {
            @Override
            public void onClick(View widget) {
                EditDiscoveryFragment.this.toggleDetails();
            }
        }, 0, detailsLabelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on the label text on to the spans' onClick.
        this.detailsLabel.setMovementMethod(LinkMovementMethod.getInstance());

        this.locationIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the button share openMapDialog. The fragment receives a picked
                // location in onLocationSelected.
                openMapDialog(EditDiscoveryFragment.this);
            }
        });

        this.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapDialog(EditDiscoveryFragment.this);
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 selects picture 1 and index 1 picture 2; the picker callbacks branch on
                // the same index.
                openImagePicker(EditDiscoveryFragment.this, false);
            }
        });

        pictureView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker(EditDiscoveryFragment.this, true);
            }
        });

        showPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the current picture: the unsaved URI if one is set, otherwise the stored
                // file built from path and name.
                EditDiscoveryFragment.openImageViewer(EditDiscoveryFragment.this, EditDiscoveryFragment.this.mediaUri, EditDiscoveryFragment.this.mediaPath, EditDiscoveryFragment.this.mediaFileName);
            }
        });

        showPicture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditDiscoveryFragment.openImageViewer(EditDiscoveryFragment.this, EditDiscoveryFragment.this.mediaUri2, EditDiscoveryFragment.this.mediaPath2, EditDiscoveryFragment.this.mediaFileName2);
            }
        });

        removePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulls all three values so the save handler takes its no-picture branch and
                // deletes the stored file. Nothing is deleted before Save.
                EditDiscoveryFragment.this.mediaUri = null;
                EditDiscoveryFragment.this.mediaPath = null;
                EditDiscoveryFragment.this.mediaFileName = null;
                EditDiscoveryFragment.this.pictureView.setImageResource(R.drawable.ic_menu_slideshow);
                showPicture.setVisibility(View.INVISIBLE);
                EditDiscoveryFragment.this.dirty = true;
            }
        });

        removePicture2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditDiscoveryFragment.this.mediaUri2 = null;
                EditDiscoveryFragment.this.mediaPath2 = null;
                EditDiscoveryFragment.this.mediaFileName2 = null;
                EditDiscoveryFragment.this.pictureView2.setImageResource(R.drawable.ic_menu_slideshow);
                showPicture2.setVisibility(View.INVISIBLE);
                EditDiscoveryFragment.this.dirty = true;
            }
        });

        // Restore saved values
        if (savedInstanceState != null) {
            // Runs after the Place has set the media fields, so these saved values win. A null
            // saved path or name stays null.
            this.showDetails = savedInstanceState.getBoolean(DISCOVERY_KEY_DETAILS);
            this.mediaUri = savedInstanceState.getParcelable(DISCOVERY_KEY_MEDIA_URI);
            this.mediaPath = savedInstanceState.getString(DISCOVERY_KEY_MEDIA_PATH);
            this.mediaFileName = savedInstanceState.getString(DISCOVERY_KEY_MEDIA_FILE_NAME);
            this.mediaUri2 = savedInstanceState.getParcelable(DISCOVERY_KEY_MEDIA_URI_2);
            this.mediaPath2 = savedInstanceState.getString(DISCOVERY_KEY_MEDIA_PATH_2);
            this.mediaFileName2 = savedInstanceState.getString(DISCOVERY_KEY_MEDIA_FILE_NAME_2);
            // Written under the same literal key by onSaveInstanceState.
            this.dirty = savedInstanceState.getBoolean("KEY_DIRTY");
        }

        // Load picture previews
        loadMediaPreview(this.mediaUri, this.mediaPath, this.mediaFileName, showPicture, this.pictureView);
        // Both previews prefer the unsaved URI and otherwise load the stored file built from path
        // and name. With neither, the picture keeps its layout image and the icon is untouched.
        loadMediaPreview(this.mediaUri2, this.mediaPath2, this.mediaFileName2, this.showPicture2, this.pictureView2);

        // Init dropdown selectors
        CategoryRepository categoryRepository = CategoryRepository.getInstance(this.getActivity().getApplication());
        // The adapter starts empty, and the observer below fills it when the category list
        // arrives. The selection listener works on the same adapter instance.
        final CategoryAdapter madapter = new CategoryAdapter(this, this.getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, new ArrayList<TimedItem>(0));
        madapter.setDropDownViewResource(R.layout.category_spinner_item_dropdown);

        this.categorySpinner.setAdapter(madapter);
        this.categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this, madapter));

        // Observing with the view's lifecycle owner ties the callback to this view, so a recreated
        // view registers a new observer and the old one stops getting updates.
        categoryRepository.categories.observe(this.getViewLifecycleOwner(), new CategoryListCallback(this, madapter));

        // Init dropdown selectors
        MetalRepository metalRepository = MetalRepository.getInstance(this.getActivity().getApplication());

        // Same pattern as the categories: an empty adapter filled by the metal list observer and
        // shared with the selection listener.
        final MetalAdapter mmetaladapter = new MetalAdapter(this, this.getActivity(), android.R.layout.simple_spinner_item, new ArrayList<Note>(0));
        mmetaladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.metalSpinner.setAdapter(mmetaladapter);
        this.metalSpinner.setOnItemSelectedListener(new MetalSelectionListener(this, mmetaladapter));

        metalRepository.metals.observe(this.getViewLifecycleOwner(), new MetalListCallback(this, mmetaladapter));

        // Applies the current showDetails value once. On a fresh form it is false, so the details
        // are hidden, the link reads as show, and showDetails becomes true for the next tap.
        this.toggleDetails();
        // Date picker
        long now = System.currentTimeMillis();
        this.dateButton.setOnClickListener(new DateClickListener(this, now));

        // Save or cancel buttons
        ((Button) eview.findViewById(R.id.btn_edit_discovery_save)).setOnClickListener(new View.OnClickListener() {

            // Checks name, weight, height, conductivity and depth in that order. Each bad field
            // gets an error, but only the first one gets focus, because focus is requested only
            // while isValid is still true. For example, an empty name plus weight abc marks both
            // fields, and focus stays on the name.
            @Override
            public void onClick(View v) {
                boolean isValid = true;

                // Validate inputs
                if (EditDiscoveryFragment.this.nameInput.getText().toString().length() == 0) {
                    EditDiscoveryFragment.this.nameInput.setError(EditDiscoveryFragment.this.getResources().getString(R.string.activity_edit_discovery_field_name_error));
                    isValid = false;
                    EditDiscoveryFragment.this.nameInput.requestFocus();
                }

                // A blank value means unset and passes. Otherwise the text must parse as a double
                // after StringUtils.replaceCommaWithDot.
                String sWeight = EditDiscoveryFragment.this.weightInput.getText().toString();
                if (StringUtils.isNotBlank(sWeight)) {
                    try {
                        Double.parseDouble(StringUtils.replaceCommaWithDot(sWeight));
                    } catch (NumberFormatException e) {
                        EditDiscoveryFragment.this.weightInput.setError(EditDiscoveryFragment.this.getResources().getString(R.string.activity_edit_discovery_field_number_error));
                        if (isValid) {
                            EditDiscoveryFragment.this.weightInput.requestFocus();
                        }
                        isValid = false;
                    }
                }

                // Same rule as weight.
                String sHeight = EditDiscoveryFragment.this.heightInput.getText().toString();
                if (StringUtils.isNotBlank(sHeight)) {
                    try {
                        Double.parseDouble(StringUtils.replaceCommaWithDot(sHeight));
                    } catch (NumberFormatException e) {
                        EditDiscoveryFragment.this.heightInput.setError(EditDiscoveryFragment.this.getResources().getString(R.string.activity_edit_discovery_field_number_error));
                        if (isValid) {
                            EditDiscoveryFragment.this.heightInput.requestFocus();
                        }
                        isValid = false;
                    }
                }

                // Conductivity, if given, must be a whole number.
                String sConductivity = EditDiscoveryFragment.this.conductivityInput.getText().toString();
                if (StringUtils.isNotBlank(sConductivity)) {
                    try {
                        // Integer.parseInt takes no decimals, commas or values beyond the int
                        // range. So 007 passes as 7, while 12.5 or 3000000000 sets the error.
                        Integer.parseInt(sConductivity);
                    } catch (NumberFormatException e) {
                        EditDiscoveryFragment.this.conductivityInput.setError(EditDiscoveryFragment.this.getResources().getString(R.string.activity_edit_discovery_field_number_error));
                        if (isValid) {
                            EditDiscoveryFragment.this.conductivityInput.requestFocus();
                        }
                        isValid = false;
                    }
                }

                // Same rule as weight.
                String sDeep = EditDiscoveryFragment.this.deepInput.getText().toString();
                if (StringUtils.isNotBlank(sDeep)) {
                    try {
                        Double.parseDouble(StringUtils.replaceCommaWithDot(sDeep));
                    } catch (NumberFormatException e) {
                        EditDiscoveryFragment.this.deepInput.setError(EditDiscoveryFragment.this.getResources().getString(R.string.activity_edit_discovery_field_number_error));
                        if (isValid) {
                            EditDiscoveryFragment.this.deepInput.requestFocus();
                        }
                        isValid = false;
                    }
                }
                // Only a valid form is written into the Place. Invalid input leaves the Place and
                // all picture files untouched, with the errors shown.
                if (isValid) {
                    // Final so the save callbacks below can add the result extra before setting
                    // the activity result.
                    final Intent resultIntent = new Intent();
                    try {
                        EditDiscoveryFragment.this.discovery.title = EditDiscoveryFragment.this.nameInput.getText().toString();
                        // Empty inputs store null rather than 0, which matches how the form shows
                        // a null value as an empty field.
                        if (EditDiscoveryFragment.this.conductivityInput.getText().length() > 0) {
                            // The validation above has checked that it is a plain integer.
                            EditDiscoveryFragment.this.discovery.conductivity = Integer.valueOf(EditDiscoveryFragment.this.conductivityInput.getText().toString());
                        } else {
                            EditDiscoveryFragment.this.discovery.conductivity = null;
                        }
                        if (EditDiscoveryFragment.this.weightInput.getText().length() > 0) {
                            EditDiscoveryFragment.this.discovery.weight = Double.valueOf(StringUtils.replaceCommaWithDot(EditDiscoveryFragment.this.weightInput.getText().toString()));
                        } else {
                            EditDiscoveryFragment.this.discovery.weight = null;
                        }
                        if (EditDiscoveryFragment.this.heightInput.getText().length() > 0) {
                            EditDiscoveryFragment.this.discovery.height = Double.valueOf(StringUtils.replaceCommaWithDot(EditDiscoveryFragment.this.heightInput.getText().toString()));
                        } else {
                            EditDiscoveryFragment.this.discovery.height = null;
                        }
                        if (EditDiscoveryFragment.this.deepInput.getText().length() > 0) {
                            EditDiscoveryFragment.this.discovery.depth = Double.valueOf(StringUtils.replaceCommaWithDot(EditDiscoveryFragment.this.deepInput.getText().toString()));
                        } else {
                            EditDiscoveryFragment.this.discovery.depth = null;
                        }
                        if (EditDiscoveryFragment.this.commentInput.getText().length() > 0) {
                            EditDiscoveryFragment.this.discovery.comment = EditDiscoveryFragment.this.commentInput.getText().toString();
                        } else {
                            EditDiscoveryFragment.this.discovery.comment = null;
                        }
                        // Picture 1 has three cases. A picked URI outside the pictures directory
                        // is copied there first; a path already set is kept; no path deletes any
                        // stored file. For example, a gallery pick with mediaPath /sdcard/DCIM/
                        // and mediaUri set is copied under a generated .jpg name.
                        if (EditDiscoveryFragment.this.mediaPath != null && EditDiscoveryFragment.this.mediaPath.length() > 0) {
                            // contains() on the pictures directory path separates a picture
                            // already stored there from one picked elsewhere. A URI whose path
                            // lies inside that directory is not copied again.
                            if (EditDiscoveryFragment.this.mediaUri != null && !EditDiscoveryFragment.this.mediaPath.contains(FileUtils.getPicturesDirectory(requireContext()))) {
                                // Save new image to gallery directory
                                try {
                                    final String myNewFileName = FileUtils.generateImageName() + ".jpg";
                                    // File.separator is appended so that mediaPath followed by
                                    // mediaFileName forms a full file path, the same form the
                                    // comparison below builds.
                                    final String myNewMediaPath = FileUtils.getPicturesDirectory(requireContext()) + File.separator;
                                    FileUtils.saveUriToGallery(requireContext(), EditDiscoveryFragment.this.mediaUri, myNewFileName);
                                    EditDiscoveryFragment.this.mediaPath = myNewMediaPath;
                                    EditDiscoveryFragment.this.mediaFileName = myNewFileName;
                                    // The URI is dropped after the copy so later previews load the
                                    // copied file. If the copy fails, the stored picture is kept
                                    // and the URI stays set.
                                    Glide.with(EditDiscoveryFragment.this.getContext()).clear(EditDiscoveryFragment.this.pictureView);
                                    EditDiscoveryFragment.this.mediaUri = null;
                                } catch (Exception e) {
                                    // If the copy throws, the path and name fall back to the
                                    // values stored in the Place, so it keeps pointing at its
                                    // stored picture.
                                    EditDiscoveryFragment.this.mediaPath = EditDiscoveryFragment.this.discovery.imagePath;
                                    EditDiscoveryFragment.this.mediaFileName = EditDiscoveryFragment.this.discovery.imageName;
                                }
                            }
                            // Delete previous file
                            if (EditDiscoveryFragment.this.discovery.hasImage() && (EditDiscoveryFragment.this.mediaPath + EditDiscoveryFragment.this.mediaFileName).compareToIgnoreCase(EditDiscoveryFragment.this.discovery.getImageFile()) != 0) {
                                // Deletes the stored file only when getImageFile() differs,
                                // ignoring case, from the new mediaPath plus mediaFileName. A copy
                                // under a new name removes the old file, while an unchanged
                                // picture is kept.
                                FileUtils.deleteFile(requireContext(), EditDiscoveryFragment.this.discovery.imageName, EditDiscoveryFragment.this.discovery.getImageFile());
                            }
                            // From here the Place points at the kept, copied or fallen-back
                            // picture, and these are the values the repository task saves.
                            EditDiscoveryFragment.this.discovery.imagePath = EditDiscoveryFragment.this.mediaPath;
                            EditDiscoveryFragment.this.discovery.imageName = EditDiscoveryFragment.this.mediaFileName;
                        } else {
                            // No path means the picture was removed or never set. A stored file is
                            // deleted, its preview request is cleared, and both fields are nulled.
                            if (EditDiscoveryFragment.this.discovery.hasImage()) {
                                FileUtils.deleteFile(requireContext(), EditDiscoveryFragment.this.discovery.imageName, EditDiscoveryFragment.this.discovery.getImageFile());
                                Glide.with(EditDiscoveryFragment.this.getContext()).clear(EditDiscoveryFragment.this.pictureView);
                            }
                            EditDiscoveryFragment.this.discovery.imagePath = null;
                            EditDiscoveryFragment.this.discovery.imageName = null;
                        }

                        if (EditDiscoveryFragment.this.mediaPath2 != null && EditDiscoveryFragment.this.mediaPath2.length() > 0) {
                            // Same steps as picture 1, applied to the additional image's path and
                            // name.
                            if (EditDiscoveryFragment.this.mediaUri2 != null && !EditDiscoveryFragment.this.mediaPath2.contains(FileUtils.getPicturesDirectory(requireContext()))) {
                                // Save new image to gallery directory
                                try {
                                    final String myNewFileName2 = FileUtils.generateImageName() + ".jpg";
                                    final String myNewMediaPath2 = FileUtils.getPicturesDirectory(requireContext()) + File.separator;
                                    FileUtils.saveUriToGallery(requireContext(), EditDiscoveryFragment.this.mediaUri2, myNewFileName2);
                                    EditDiscoveryFragment.this.mediaPath2 = myNewMediaPath2;
                                    EditDiscoveryFragment.this.mediaFileName2 = myNewFileName2;
                                    Glide.with(EditDiscoveryFragment.this.getContext()).clear(EditDiscoveryFragment.this.pictureView2);
                                    EditDiscoveryFragment.this.mediaUri2 = null;
                                } catch (Exception e) {
                                    // On copy failure, the second picture also falls back to its
                                    // stored directory and name.
                                    EditDiscoveryFragment.this.mediaPath2 = EditDiscoveryFragment.this.discovery.additionalImagePath;
                                    EditDiscoveryFragment.this.mediaFileName2 = EditDiscoveryFragment.this.discovery.additionalImageName;
                                }
                            }
                            // Delete previous file
                            if (EditDiscoveryFragment.this.discovery.hasAdditionalImage() && (EditDiscoveryFragment.this.mediaPath2 + EditDiscoveryFragment.this.mediaFileName2).compareToIgnoreCase(EditDiscoveryFragment.this.discovery.getAdditionalImageFile()) != 0) {
                                FileUtils.deleteFile(requireContext(), EditDiscoveryFragment.this.discovery.additionalImageName, EditDiscoveryFragment.this.discovery.getAdditionalImageFile());
                            }
                            EditDiscoveryFragment.this.discovery.additionalImagePath = EditDiscoveryFragment.this.mediaPath2;
                            EditDiscoveryFragment.this.discovery.additionalImageName = EditDiscoveryFragment.this.mediaFileName2;
                        } else {
                            // As for picture 1, no path deletes the stored additional file and
                            // clears its preview.
                            if (EditDiscoveryFragment.this.discovery.hasAdditionalImage()) {
                                FileUtils.deleteFile(requireContext(), EditDiscoveryFragment.this.discovery.additionalImageName, EditDiscoveryFragment.this.discovery.getAdditionalImageFile());
                                Glide.with(EditDiscoveryFragment.this.getContext()).clear(EditDiscoveryFragment.this.pictureView2);
                            }
                            EditDiscoveryFragment.this.discovery.additionalImagePath = null;
                            EditDiscoveryFragment.this.discovery.additionalImageName = null;
                        }

                    } catch (Exception e) {
                        // Do nothing
                    }

                    // Set color
                    if (EditDiscoveryFragment.this.colorHex != null) {
                        // colorHex already follows every pick and every clear, so it is copied
                        // over here, null included.
                        EditDiscoveryFragment.this.discovery.markerColor = EditDiscoveryFragment.this.colorHex;
                    } else {
                        EditDiscoveryFragment.this.discovery.markerColor = null;
                    }
                    try {
                        // Save discovery
                        if (EditDiscoveryFragment.this.discovery.rowId > 0) {
                            // A rowId above 0 means an existing row, which is updated; 0 or less
                            // means a new row to insert.
                            DiscoveryRepository.SaveCallback updateCallback = new DiscoveryRepository.SaveCallback() {
                                @Override
                                public void onUpdated(long rowId, boolean success) {
                                    if (EditDiscoveryFragment.this.getContext() != null) {
                                        Toast.makeText(EditDiscoveryFragment.this.getContext(), success ? R.string.message_edit_discovery_update_success : R.string.message_edit_discovery_save_update_error, Toast.LENGTH_SHORT).show();
                                    }
                                    resultIntent.putExtra("result_discovery", true);
                                    // success picks RESULT_OK, otherwise the code 697. The extra
                                    // result_discovery is true for an update, and the activity
                                    // finishes either way.
                                    EditDiscoveryFragment.this.getActivity().setResult(success ? Activity.RESULT_OK : 697, resultIntent);
                                    EditDiscoveryFragment.this.getActivity().finish();
                                }
                            };
                            // Only updates refresh modificationDate; a new Place keeps the dates
                            // set when the form opened.
                            EditDiscoveryFragment.this.discovery.modificationDate = new Date();
                            new DiscoveryRepository.UpdateTask(discoveryRepository.dao, updateCallback).execute(EditDiscoveryFragment.this.discovery);
                        } else {
                            DiscoveryRepository.SaveCallback insertCallback = new DiscoveryRepository.SaveCallback() {
                                @Override
                                public void onInserted(long rowId) {
                                    if (EditDiscoveryFragment.this.getContext() != null) {
                                        // A rowId above 0 counts as success; isEditing only
                                        // changes which success message is shown.
                                        Toast.makeText(EditDiscoveryFragment.this.getContext(), rowId > 0 ? (EditDiscoveryFragment.this.isEditing ? R.string.message_edit_discovery_update_success : R.string.message_edit_discovery_save_success) : R.string.message_edit_discovery_save_update_error, Toast.LENGTH_SHORT).show();
                                    }
                                    resultIntent.putExtra("result_discovery", false);
                                    EditDiscoveryFragment.this.getActivity().setResult((rowId > 0) ? Activity.RESULT_OK : 697, resultIntent);
                                    EditDiscoveryFragment.this.getActivity().finish();
                                }
                            };
                            // The insert callback receives the new row id and sets
                            // result_discovery to false before finishing the activity.
                            new DiscoveryRepository.InsertTask(discoveryRepository.dao, insertCallback).execute(EditDiscoveryFragment.this.discovery);
                        }

                    } catch (Exception e) {
                        // Do nothing
                    }
                }
            }
        });

        // Cancel button's listener
        ((Button) eview.findViewById(R.id.btn_edit_discovery_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscoveryFragment.this.cancelEdit();
            }
        });

        return eview;
    }

    /**
     * Saves the edit so onCreateView can restore it: the dirty flag, the shown state of details,
     * both media sets, and the Place with its location and colour changes. Text typed into the
     * inputs is not copied into the Place here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_DIRTY", this.dirty);
        // Save UI state changes to the savedInstanceState.
        outState.putBoolean(DISCOVERY_KEY_DETAILS, !this.showDetails);
        outState.putString(DISCOVERY_KEY_MEDIA_PATH, this.mediaPath);
        outState.putString(DISCOVERY_KEY_MEDIA_FILE_NAME, this.mediaFileName);
        outState.putParcelable(DISCOVERY_KEY_MEDIA_URI, this.mediaUri);
        outState.putString(DISCOVERY_KEY_MEDIA_PATH_2, this.mediaPath2);
        outState.putString(DISCOVERY_KEY_MEDIA_FILE_NAME_2, this.mediaFileName2);
        outState.putParcelable(DISCOVERY_KEY_MEDIA_URI_2, this.mediaUri2);
        outState.putParcelable(DISCOVERY_KEY_ITEM, this.discovery);
    }

    /**
     * Applies a picked colour to colorHex and the Place, and recolours the button while a context
     * is attached. A null pick is ignored and leaves the form clean.
     */
    @Override
    public void onColorSelected(DialogFragment dialog, String colorHex) {
        if (colorHex != null) {
            this.colorHex = colorHex;
            if (this.getContext() != null) {
                this.colorButton.setBackgroundColor(Color.parseColor("#" + colorHex));
            }
            this.discovery.markerColor = colorHex;
            this.dirty = true;
        }
    }

    @Override
    public void onSelectionCancelled(DialogFragment dialog) {
        // Do nothing
    }

    /**
     * Document picker result. Index 0 goes to picture 1 and index 1 to picture 2; any other index
     * changes no picture but still marks the form dirty. mediaPath takes whatever
     * FileUtils.getPathFromUri returns, and mediaFileName is not touched.
     */
    @Override
    public void onDocumentPicked(ImagePickerFragment dialog, Uri uri, int index) {
        if (index == 0) {
            this.mediaUri = uri;
        } else if (index == 1) {
            this.mediaUri2 = uri;
        }
        // Without a context, the URI is stored and previewed but the path is not updated.
        if (this.getContext() != null) {
            if (index == 0) {
                // Get file path
                this.mediaPath = FileUtils.getPathFromUri(this.getContext(), this.mediaUri);
            } else if (index == 1) {
                this.mediaPath2 = FileUtils.getPathFromUri(this.getContext(), this.mediaUri2);
            }
        }
        if (index == 0) {
            this.loadImage(this.mediaUri, this.showPicture, this.pictureView);
        } else if (index == 1) {
            this.loadImage(this.mediaUri2, this.showPicture2, this.pictureView2);
        }
        this.dirty = true;
    }

    @Override
    public void onCoordinatesEdited(DialogFragment dialog, double latitude, double longitude) {
        this.setLocation(latitude, longitude);
    }

    /**
     * Applies showDetails to each detail input, label and unit label, and sets the link text and
     * arrow to match. It then inverts showDetails so the next call does the opposite. It runs once
     * at view creation to apply the initial or restored state.
     */
    public final void toggleDetails() {
        this.conductivityInput.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.heightInput.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.weightInput.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.commentInput.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.deepInput.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.conductivityLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.weightLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.heightLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.deepLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.commentLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.heightUnitLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.weightUnitLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.deepUnitLabel.setVisibility(this.showDetails ? View.VISIBLE : View.GONE);
        this.detailsLabel.setText(this.showDetails ? this.hideDetailsText : this.showDetailsText);
        this.detailsArrow.setImageResource(this.showDetails ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        this.showDetails = !this.showDetails;
    }

    /**
     * A non-null URI is loaded as it is. Otherwise the file from PathHelper.buildPath(mediaPath,
     * mediaFileName) becomes a file URI. A null or empty file name means no picture, and the
     * method returns without loading.
     */
    public final void loadMediaPreview(Uri currentUri, String mediaPath, String mediaFileName, final ImageView iconView, final ImageView pictureView) {
        if (currentUri == null) {
            if (mediaFileName == null || mediaFileName.isEmpty()) {
                return;
            }
            currentUri = Uri.fromFile(new File(PathHelper.buildPath(mediaPath, mediaFileName)));
        }
        this.loadImage(currentUri, iconView, pictureView);
    }

    // Keys and values
    private static final String KEY_LAT = "EDIT_DISCOVERY_FRAGMENTLAT";
    /**
     * Read with a 0 default in add mode together with KEY_LAT; setLocation treats 0 as no
     * location.
     */
    private static final String KEY_LON = "EDIT_DISCOVERY_FRAGMENTLNG";
    /**
     * Holds the state of the details section as shown, which is the inverse of showDetails when
     * saved.
     */
    private static final String DISCOVERY_KEY_DETAILS = "EDIT_DISCOVERY_FRAGMENTSHOW_DETAILS";
    private static final String DISCOVERY_KEY_MEDIA_PATH = "EDIT_DISCOVERY_FRAGMENTMEDIA_PATH";
    private static final String DISCOVERY_KEY_MEDIA_FILE_NAME = "EDIT_DISCOVERY_FRAGMENTMEDIA_FILE_NAME";
    private static final String DISCOVERY_KEY_MEDIA_URI = "EDIT_DISCOVERY_FRAGMENTMEDIA_URI";
    private static final String DISCOVERY_KEY_MEDIA_PATH_2 = "EDIT_DISCOVERY_FRAGMENTMEDIA_PATH_2";
    private static final String DISCOVERY_KEY_MEDIA_FILE_NAME_2 = "EDIT_DISCOVERY_FRAGMENTMEDIA_FILE_NAME_2";
    private static final String DISCOVERY_KEY_MEDIA_URI_2 = "EDIT_DISCOVERY_FRAGMENTMEDIA_URI_2";
    /**
     * The whole Place, restored in onCreateView in either mode.
     */
    private static final String DISCOVERY_KEY_ITEM = "EDIT_DISCOVERY_FRAGMENTSAVED_ITEM";

    /**
     * Image picker result. Stores the URI for the chosen index, splits the picked file path into
     * directory and name, and previews from the URI. getPathFromUri runs for any index, and its
     * result must be non-null for the split below.
     */
    @Override
    public void onImagePicked(ImagePickerFragment dialog, Uri uri, int index) {
        if (index == 0) {
            this.mediaUri = uri;
        } else if (index == 1) {
            this.mediaUri2 = uri;
        }
        // Get file path: the MediaStore DATA column, or the uri's own path without one. It is kept
        // as the directory, with its trailing separator, and the file name, as for a captured
        // picture. Requires an attached context.
        final String pickedPath = FileUtils.getPathFromUri(this.getContext(), uri);
        // Example: /a/b/pic.jpg gives start 5, directory /a/b/ and name pic.jpg. A path with no
        // separator gives start 0, an empty directory and the whole string as the name.
        final int startFileName = pickedPath.lastIndexOf(File.separator) + 1;
        if (index == 0) {
            this.mediaPath = pickedPath.substring(0, startFileName);
            this.mediaFileName = pickedPath.substring(startFileName);
        } else if (index == 1) {
            this.mediaPath2 = pickedPath.substring(0, startFileName);
            this.mediaFileName2 = pickedPath.substring(startFileName);
        }
        if (index == 0) {
            this.loadImage(this.mediaUri, this.showPicture, this.pictureView);
        } else if (index == 1) {
            this.loadImage(this.mediaUri2, this.showPicture2, this.pictureView2);
        }
        this.dirty = true;
    }

    /**
     * Camera result. Clears the URI for the index so the save handler skips the gallery copy and
     * uses filePath as the stored file, then splits filePath and previews from uri. If the split
     * throws, for example on a null filePath, the URI stays cleared and the old path and name
     * remain.
     */
    @Override
    public void onImageCaptured(ImagePickerFragment dialog, Uri uri, String filePath, int index) {
        if (index == 0) {
            this.mediaUri = null;
        } else if (index == 1) {
            this.mediaUri2 = null;
        }
        try {
            // Same split as in onImagePicked.
            final int startFileName = filePath.lastIndexOf(File.separator) + 1;
            final String myNewFileName = filePath.substring(startFileName);
            final String myNewPath = filePath.substring(0, startFileName);
            if (index == 0) {
                this.mediaPath = myNewPath;
                this.mediaFileName = myNewFileName;
                this.loadImage(uri, this.showPicture, this.pictureView);
            } else if (index == 1) {
                this.mediaPath2 = myNewPath;
                this.mediaFileName2 = myNewFileName;
                this.loadImage(uri, this.showPicture2, this.pictureView2);
            }
        } catch (Exception e) {
            // Do nothing
        }
        // Marked dirty even when the split failed.
        this.dirty = true;
    }

    /**
     * is2 maps to index 1, otherwise 0, which is the value the three picker callbacks here branch
     * on. The dialog is shown through the fragment's own manager.
     */
    public static void openImagePicker(EditDiscoveryFragment fragment, boolean is2) {
        ImagePickerFragment imagePickerDialog = new ImagePickerFragment();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putInt(ImagePickerFragment.IMAGE_INDEX_KEY, (is2 ? 1 : 0));
        imagePickerDialog.setArguments(dialogArgs);
        imagePickerDialog.show(fragment.getFragmentManager(), "IMAGE_PICKER_FRAGMENT");
    }

    // Opens the image viewer
    public static void openImageViewer(EditDiscoveryFragment fragment, Uri uri, String path, String fileName) {
        // The URI is used only when a non-empty path is also set; otherwise a non-empty file name
        // builds the stored path. With neither, no viewer opens. The viewer receives a one-element
        // array under INTENT_PARAMS_IMAGES_PATHS.
        String fullPathString = null;
        if (uri != null && path != null && !path.isEmpty()) {
            fullPathString = uri.toString();
        } else if (fileName != null && !fileName.isEmpty()){
            fullPathString = PathHelper.buildPath(path, fileName);
        }
        if (fullPathString != null) {
            final String[] imgPaths = new String[] {fullPathString};
            Intent i = new Intent(fragment.getActivity(), ImagesViewerPagerActivity.class);
            i.putExtra("INTENT_PARAMS_IMAGES_PATHS", imgPaths);
            fragment.startActivity(i);
        }
    }

    /**
     * Opens the map dialog with the current Place as its argument, under the tag that
     * onActivityResult looks up. A null Place sends empty arguments.
     */
    public static void openMapDialog(EditDiscoveryFragment fragment) {
        // Prevent double click
        ProcessUtils.disableTemporarily(fragment.getActivity(), fragment.locationButton);
        Place item = fragment.discovery;
        MapEditLocationFragment mapDialog = new MapEditLocationFragment();
        Bundle dialogArgs = new Bundle();

        if (item != null) {
            dialogArgs.putParcelable(MapEditLocationFragment.KEY_ITEM, item);
        }
        mapDialog.setArguments(dialogArgs);
        mapDialog.show(fragment.getFragmentManager(), "MAP_DIALOG_FRAGMENT");
    }

}
