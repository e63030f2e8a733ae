/*
 * Lets the user create or edit a session (a Trip), set its start and end date-times, and link
 * discoveries (Place rows) to it. onCreateView wires the inputs, reads the intent to choose add or
 * edit mode, and observes the discovery table so the picker source and the linked list follow the
 * database. linkedSelection is the shared state: the picker dialog reads it for its checked boxes,
 * the photo link and the label visibility read it, and saving turns its checked entries into a
 * comma-separated id string. Save validates, writes the session through an async task whose
 * callback then saves the links, and finishes the activity without waiting for either.
 */
package com.belbevan.apps.godetect.ui.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.image.ImagesViewerPagerActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.LinkStyleSpan;
import app.PlaceDateComparators;
import app.StringUtils;
import app.billing.PurchaseState;
import app.dao.DiscoveryDaoImpl;
import app.dao.DiscoveryListQuery;
import app.dao.SessionDaoImpl;
import base.BaseFragment;
import data.Place;
import data.Trip;
import data.repo.DiscoveryRepository;
import data.repo.SessionRepository;
import dialogs.DialogCancelListener;
import dialogs.DiscoveryCheckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class EditSessionActivityFragment extends BaseFragment {


    public EditText nameInput;
    public Button startDateButton;
    public Button endDateButton;
    public EditText holesInput;
    public EditText commentInput;

    public ImageView addDiscoveryButton;
    public RecyclerView linkedDiscoveriesList;
    public TextView viewPhotosLabel;
    public SpannableString viewPhotosText;

    /**
     * Set from the isEdit_session intent extra; it picks the title, whether the inputs are
     * prefilled, and whether save updates or inserts.
     */
    public boolean isEdit = false;

    /**
     * The Trip being edited, or in add mode a new Trip whose creationDate is set to now. The date
     * listener chain writes startDate and endDate here directly, and save copies the text inputs
     * onto it.
     */
    public Trip session;
    /**
     * Each offered discovery mapped to whether it is linked. Keys compare by discoveryId only, so
     * there is one entry per discovery. After recreation the map from the instance state bundle
     * replaces this one whole.
     */
    public HashMap<LinkedDiscovery, Boolean> linkedSelection = new HashMap<>();
    /**
     * Rows from the observed query, sorted by date ascending; the picker lists them in this order,
     * and when the list is empty the picker shows a toast instead of a dialog.
     */
    public final List<Place> discoveries = new ArrayList<>();

    public LinkedDiscoveryAdapter linkedAdapter;
    public DiscoveryRepository linkRepository;

    public SessionRepository sessionRepository;

    /**
     * Kept so onDestroy can dismiss the picker if it is still showing.
     */
    public AlertDialog linkDialog;
    /**
     * One flag per row of discoveries, rebuilt each time the picker opens and handed to the dialog
     * as its initial choices.
     */
    public boolean[] checkedItems;

    /**
     * Orders newest discovery date first, because the compareTo result is negated. It sets the
     * order of photos in the viewer and of the restored linked list.
     */
    public Comparator discoveryComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            LinkedDiscovery d1 = (LinkedDiscovery) o1;
            LinkedDiscovery d2 = (LinkedDiscovery) o2;
            // Discoveries of the same date are told apart by id, so a sorted map keeps each one.
            int byDate = -(d1.discoveryDate.compareTo(d2.discoveryDate));
            return byDate != 0 ? byDate : Long.compare(d1.discoveryId, d2.discoveryId);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionRepository = SessionRepository.getInstance(getActivity().getApplication());

        final View view = inflater.inflate(R.layout.fragment_edit_session, container, false);
        nameInput = view.findViewById(R.id.session_edit_name);
        startDateButton = view.findViewById(R.id.session_edit_start_date);
        endDateButton = view.findViewById(R.id.session_edit_end_date);
        holesInput = view.findViewById(R.id.session_edit_holes_nb);
        commentInput = view.findViewById(R.id.session_edit_comment);
        addDiscoveryButton = view.findViewById(R.id.session_add_discovery);
        linkedDiscoveriesList = view.findViewById(R.id.session_edit_linked_discoveries);
        viewPhotosLabel = view.findViewById(R.id.label_session_view_photos);

        // The whole label text becomes one clickable span, from 0 to its length; the
        // LinkMovementMethod set below is what routes taps on it to onClick.
        String viewPhotosTextString = getResources().getString(R.string.activity_edit_session_field_view_photos);
        viewPhotosText = new SpannableString(viewPhotosTextString);
        viewPhotosText.setSpan(new LinkStyleSpan(getContext()) {
            @Override
            public void onClick(View v) {
                // viewing the photos is only available in the pro version
                if (PurchaseState.getInstance().level != 3) {
                    Toast toast = Toast.makeText(getContext(), R.string.purchase_option_pro_only, Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // Checked discoveries are copied into a TreeMap with discoveryComparator so photos
                // come out newest discovery first. Each one adds up to two paths, skipping null or
                // empty ones, and its name is added once per path so both arrays stay
                // index-aligned; e.g. one discovery with both images gives paths [a, b] and names
                // [n, n].
                if (!linkedSelection.isEmpty()) {
                    TreeMap<LinkedDiscovery, Boolean> linkedSortedMap = new TreeMap(discoveryComparator);
                    linkedSortedMap.putAll(linkedSelection);
                    ArrayList<String> paths = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (Map.Entry<LinkedDiscovery, Boolean> item : linkedSortedMap.entrySet()) {
                        if (item.getValue()) {
                            String[] imagesPaths = {item.getKey().imagePath, item.getKey().secondImagePath};
                            for (String p : imagesPaths) {
                                if (p != null && !p.isEmpty()) {
                                    paths.add(p);
                                    names.add(item.getKey().discoveryName);
                                }
                            }
                        }
                    }
                    // No viewer is opened when none of the checked discoveries has an image.
                    if (paths.size() != 0) {
                        final Intent intent = new Intent(getActivity(), ImagesViewerPagerActivity.class);
                        intent.putExtra("INTENT_PARAMS_IMAGES_PATHS", paths.toArray(new String[paths.size()]));
                        intent.putExtra("INTENT_PARAMS_IMAGES_NAMES", names.toArray(new String[names.size()]));
                        startActivity(intent);
                    }
                }
            }
        }, 0, viewPhotosTextString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewPhotosLabel.setMovementMethod(LinkMovementMethod.getInstance());
        viewPhotosLabel.setText(viewPhotosText);


        nameInput.addTextChangedListener(new DirtyTextWatcher(nameInput));
        holesInput.addTextChangedListener(new DirtyTextWatcher(holesInput));
        commentInput.addTextChangedListener(new DirtyTextWatcher(commentInput));

        // Linked discovery names are laid out in rows that wrap, centred.
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        if (flexboxLayoutManager.getJustifyContent() != JustifyContent.CENTER) {
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            flexboxLayoutManager.requestLayout();
        }
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        linkedDiscoveriesList.setLayoutManager(flexboxLayoutManager);


        // Tapping the list, the adapter's empty placeholder, any item or the add button all open
        // the same picker; any exception it throws is swallowed.
        linkedDiscoveriesList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    showDiscoveryPicker(EditSessionActivityFragment.this);
                }catch (Exception e){
                    // do nothing
                }
            }
        });

        this.linkedAdapter = new LinkedDiscoveryAdapter(getContext(), new LinkedDiscoveryAdapter.LinkedDiscoveryListener() {
            @Override
            public void onEmptyClick() {
                try {
                    showDiscoveryPicker(EditSessionActivityFragment.this);
                } catch (Exception e) {
                    // do nothing
                }
            }

            @Override
            public void onItemClick(int position) {
                try {
                    showDiscoveryPicker(EditSessionActivityFragment.this);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
        linkedDiscoveriesList.setAdapter(this.linkedAdapter);

        addDiscoveryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    showDiscoveryPicker(EditSessionActivityFragment.this);
                }catch (Exception e){
                    // do nothing
                }
            }
        });
        // The same moment seeds both date pickers whenever the session has no stored date yet.
        long now = System.currentTimeMillis();

        // The start button edits session.startDate and the end button edits session.endDate.
        startDateButton.setOnClickListener(new StartDateClickListener(this, now));
        endDateButton.setOnClickListener(new EndDateClickListener(this, now));

        this.linkRepository = DiscoveryRepository.getInstance(this.getActivity().getApplication());

        // Edit mode needs both the parcelled session and an index_session extra other than -1;
        // when either is missing the activity is finished with RESULT_CANCELED.
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            isEdit = intent.getBooleanExtra("isEdit_session", false);
            if (isEdit) {
                this.session = intent.getParcelableExtra("session");
                if (intent.getIntExtra("index_session", -1) == -1 || session == null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                getActivity().setTitle(R.string.activity_edit_session_title_edit);
                nameInput.setText(session.label);
                // A null comment is shown as empty text and a null targetCount as an empty field.
                commentInput.setText(session.comment == null ? "" : session.comment);
                holesInput.setText(session.targetCount != null ? session.targetCount.toString() : "");
            } else {
                getActivity().setTitle(R.string.activity_edit_session_title_add);
                this.session = new Trip();
                this.session.creationDate = new Date();
            }
            // A null date leaves the button's layout text in place; a formatting failure leaves
            // the text unchanged.
            try {
                if (session.startDate != null) {
                    startDateButton.setText(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, session.startDate));
                }
                if (session.endDate != null) {
                    endDateButton.setText(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, session.endDate));
                }
            } catch (Exception e) {
                //ignored
            }
        }

        // After recreation the saved selection replaces the empty map, and the observer below then
        // keeps it instead of rebuilding it from the query result.
        if (savedInstanceState != null) {
            this.linkedSelection = (HashMap<LinkedDiscovery, Boolean>) savedInstanceState.getSerializable("EDIT_SESSION_FRAGMENTLINKED_DISCOVERIES");
        }
        // discoveries that are not linked yet or linked to this session
        DiscoveryDaoImpl discoveryDao = (DiscoveryDaoImpl) this.linkRepository.dao;
        // Binds session.id. For a new session this is whatever a fresh Trip
        // holds.
        RoomSQLiteQuery discoveriesQuery = RoomSQLiteQuery.acquire("SELECT * FROM discovery WHERE session_id is null OR session_id = ? ORDER BY name", 1);
        discoveriesQuery.bindLong(1, session.id);
        // The LiveData reruns the query whenever the discovery table is invalidated and delivers
        // each new list to this observer, with the fragment as lifecycle owner.
        discoveryDao.__db.getInvalidationTracker().createLiveData(new String[]{"discovery"}, false, new DiscoveryListQuery(discoveryDao, discoveriesQuery)).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List<Place> placeEntities = (List<Place>) o;
                // The list is cleared first so every delivery replaces it; a null result leaves it
                // empty and skips the linked list and label updates.
                discoveries.clear();
                if (placeEntities != null) {
                    discoveries.addAll(placeEntities);
                    Collections.sort(discoveries, PlaceDateComparators.byDateAscending);
                    // On a restored instance the linked list is rebuilt from the restored checked
                    // entries and sorted newest first by refreshLinkedDiscoveries; the query
                    // result only refreshes the picker source.
                    if (savedInstanceState != null) {
                        List<LinkedDiscovery> filteredDiscoveries = new ArrayList<>();
                        for (Map.Entry<LinkedDiscovery, Boolean> item : linkedSelection.entrySet()) {
                            if (item.getValue()) {
                                filteredDiscoveries.add(item.getKey());
                            }
                        }
                        refreshLinkedDiscoveries(EditSessionActivityFragment.this, filteredDiscoveries);
                    } else {
                        // On a first load the selection is built from the rows. Because keys are
                        // equal by id, a later delivery overwrites the values of earlier entries
                        // instead of adding new ones. The linked names here keep the ascending
                        // date order of discoveries.
                        List<String> filteredFormattedDiscoveries = new ArrayList<>();
                        for (Place d : discoveries) {
                            LinkedDiscovery l = new LinkedDiscovery();
                            l.discoveryName = d.title;
                            l.discoveryId = d.rowId;
                            l.discoveryDate = d.discoveryDate;
                            l.imagePath = d.getImageFile();
                            l.secondImagePath = d.getAdditionalImageFile();
                            // A discovery with a null sessionId is offered in the picker but
                            // starts unchecked and is left out of the linked list. Otherwise it is
                            // pre-checked only when sessionId matches this session's id.
                            if (d.sessionId != null) {
                                linkedSelection.put(l, d.sessionId == session.id);
                                filteredFormattedDiscoveries.add(d.title);
                            } else {
                                linkedSelection.put(l, false);
                            }
                        }
                        linkedAdapter.items = filteredFormattedDiscoveries;
                        // refresh the list
                        linkedAdapter.notifyDataSetChanged();
                    }
                    updateLinkedLabelVisibility(EditSessionActivityFragment.this);
                }
            }
        });
        Button saveBtn = view.findViewById(R.id.btn_edit_discovery_save);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Errors are counted rather than returned on the first one, so every failing field
                // shows its error in one pass; focus moves to the name input only for the first
                // name error.
                int errors = 0;
                String inputName = nameInput.getText().toString();
                if (inputName.length() == 0) {
                    nameInput.setError(getResources().getString(R.string.activity_edit_session_field_name_error));
                    nameInput.requestFocus();
                    errors++;
                }
                // look for another session with the same name, ignoring case
                String lowerName = inputName.toLowerCase();
                SessionDaoImpl sessionDao = (SessionDaoImpl) sessionRepository.sessionDao;
                // Runs synchronously inside the click handler and reads only the first matching
                // row; existingId stays 0 when no session has that name.
                RoomSQLiteQuery nameQuery = RoomSQLiteQuery.acquire("SELECT session_id FROM session WHERE lower(name) = ?", 1);
                if (lowerName == null) {
                    nameQuery.bindNull(1);
                } else {
                    nameQuery.bindString(1, lowerName);
                }
                sessionDao.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(sessionDao.database, nameQuery, false, null);
                long existingId;
                try {
                    if (cursor.moveToFirst()) {
                        existingId = cursor.getLong(0);
                    } else {
                        existingId = 0L;
                    }
                } finally {
                    // The cursor is closed and the pooled query released even when reading throws.
                    cursor.close();
                    nameQuery.release();
                }
                // A match counts as a duplicate only when its id differs from this session's, so
                // an edit saved under its own name passes. E.g. editing session 5 to "Beach" while
                // session 7 is named "beach" gives existingId 7 and an error.
                if (existingId > 0L && session.id != existingId) {
                    nameInput.setError(getResources().getString(R.string.activity_edit_session_field_name_duplicate_error));
                    if (errors == 0) {
                        nameInput.requestFocus();
                    }
                    errors++;
                }
                // Each missing date both marks its button and shows a toast, and each adds to
                // errors.
                if (session.startDate == null) {
                    startDateButton.setError(getResources().getString(R.string.activity_edit_session_field_start_date_error));
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.activity_edit_session_field_start_date_error), Toast.LENGTH_LONG).show();
                    }
                    errors++;
                }
                if (session.endDate == null) {
                    endDateButton.setError(getResources().getString(R.string.activity_edit_session_field_end_date_error));
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.activity_edit_session_field_end_date_error), Toast.LENGTH_LONG).show();
                    }
                    errors++;
                }
                // The start must be strictly before the end; equal times
                // are rejected.
                if (session.startDate != null && session.endDate != null) {
                    if (session.startDate.getTime() >= session.endDate.getTime()) {
                        endDateButton.setError(getResources().getString(R.string.activity_edit_session_field_dates_error));
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.activity_edit_session_field_dates_error), Toast.LENGTH_LONG).show();
                        }
                        errors++;

                    }
                }
                // Carries no extras; the caller only receives RESULT_OK.
                final Intent dataIntent = new Intent();
                if (errors == 0) {
                    // Both branches copy the inputs the same way: an empty comment becomes null
                    // and an empty count 0. When parseInt throws on text it can't parse or that
                    // exceeds int range, the exception is swallowed, so label and comment are
                    // already set while targetCount keeps its earlier value.
                    if (!isEdit) {
                        try {
                            session.label = nameInput.getText().toString();
                            if (commentInput.getText().length() > 0) {
                                session.comment = commentInput.getText().toString();
                            } else {
                                session.comment = null;
                            }
                            if (holesInput.getText() != null && holesInput.getText().length() > 0) {
                                session.targetCount = Integer.parseInt(holesInput.getText().toString());
                            } else {
                                session.targetCount = 0;
                            }
                        } catch (Exception e) {
                            //ignored
                        }
                    } else {
                        try {
                            session.label = nameInput.getText().toString();
                            if (commentInput.getText().length() > 0) {
                                session.comment = commentInput.getText().toString();
                            } else {
                                session.comment = null;
                            }
                            if (holesInput.getText() != null && holesInput.getText().length() > 0) {
                                session.targetCount = Integer.parseInt(holesInput.getText().toString());
                            } else {
                                session.targetCount = 0;
                            }
                        } catch (Exception e) {
                            //ignored
                        }
                    }
                    // Checked ids joined with commas in the map's iteration order, then the
                    // trailing comma removed; e.g. ids 4 and 9 checked give "4,9", and nothing
                    // checked gives an empty string.
                    final StringBuilder selectedIds = new StringBuilder();
                    for (Map.Entry<LinkedDiscovery, Boolean> item : linkedSelection.entrySet()) {
                        if (item.getValue()) {
                            selectedIds.append(item.getKey().discoveryId).append(",");
                        }
                    }
                    if (selectedIds.length() > 0) {
                        selectedIds.deleteCharAt(selectedIds.length() - 1);
                    }
                    try {
                        // Links are saved only after the session write succeeds: an update links
                        // under session.id, an insert under the id handed to onIdLoaded, where 0
                        // or less counts as a failed insert.
                        if (isEdit) {
                            new SessionRepository.SessionUpdateTask(sessionRepository.sessionDao, new SessionRepository.SessionCallbackAdapter() {
                                @Override
                                public void onUpdated(long id, boolean success) {
                                    if (success) {
                                        // An edit links under the existing session.id.
                                        linkRepository.saveLinks(session.id, selectedIds.toString(),  new DiscoveryRepository.LinkSaveCallback() {
                                            @Override
                                            public void onLinksSaved(long sessionId, String discoveries, boolean success) {
                                                // The activity finishes right after the task
                                                // starts, so by the time these callbacks run the
                                                // fragment may be detached; each toast checks
                                                // getContext() first.
                                                if ( getContext() != null) {
                                                    Toast.makeText(getContext(), success ? R.string.message_edit_session_update_success : R.string.message_edit_session_save_update_error, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        if ( getContext() != null) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.message_edit_session_save_update_error), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            }).execute(new Trip[]{session});
                        } else {
                            new SessionRepository.SessionInsertTask(sessionRepository.sessionDao, new SessionRepository.SessionCallbackAdapter() {
                                @Override
                                public void onIdLoaded(long id) {
                                    if (id > 0) {
                                        linkRepository.saveLinks(id, selectedIds.toString(), new DiscoveryRepository.LinkSaveCallback() {
                                            @Override
                                            public void onLinksSaved(long sessionId, String discoveries, boolean success) {
                                                if ( getContext() != null) {
                                                    // isEdit is false on this path, so a success always
                                                    // shows the save message here.
                                                    Toast.makeText(getContext(), success ? (isEdit ? R.string.message_edit_session_update_success : R.string.message_edit_session_save_success) : R.string.message_edit_session_save_update_error, Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        });

                                    } else {
                                        if ( getContext() != null) {
                                            Toast.makeText(getContext(), getResources().getString(R.string.message_edit_session_save_update_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).execute(new Trip[]{session});
                        }
                    } catch (Exception e) {
                        // no op
                    }
                    // Result and finish happen only when validation passed; with errors the screen
                    // stays open showing them.
                    getActivity().setResult(Activity.RESULT_OK, dataIntent);
                    getActivity().finish();
                }
            }
        });
        Button cancelBtn = view.findViewById(R.id.btn_edit_discovery_cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelEdit();
            }
        });
        if (savedInstanceState != null) {
            // Key must match the one written in onSaveInstanceState.
            dirty = savedInstanceState.getBoolean("KEY_DIRTY");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog belongs to the activity window, so it is dismissed here rather than left open
        // after the fragment; any failure doing so is ignored.
        try {
            if (linkDialog != null) {
                linkDialog.dismiss();
            }
        } catch (Exception e) {
            //ignored
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both keys are read back in onCreateView; the selection is stored whole as a Serializable
        // HashMap.
        outState.putBoolean("KEY_DIRTY", dirty);
        outState.putSerializable("EDIT_SESSION_FRAGMENTLINKED_DISCOVERIES", linkedSelection);
    }

    /**
     * The photos label is shown only when the linked list has items and at least one checked
     * discovery has a non-empty first or second image path; otherwise it is GONE and takes no
     * space.
     */
    public static void updateLinkedLabelVisibility(EditSessionActivityFragment fragment) {
        boolean visibility = (fragment.linkedAdapter != null && fragment.linkedAdapter.getItemCount() > 0);
        if (visibility) {
            visibility = false;
            for (Map.Entry<LinkedDiscovery, Boolean> item : fragment.linkedSelection.entrySet()) {
                if (item.getValue() && item.getKey() != null){
                    LinkedDiscovery k = item.getKey();
                    if ((k.imagePath != null && k.imagePath.length() > 0) || (k.secondImagePath != null && k.secondImagePath.length() > 0)){
                        visibility = true;
                        break;
                    }
                }
            }
        }
        fragment.viewPhotosLabel.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Sorts the given list in place, newest first, then shows its names; when the adapter does not
     * exist yet nothing is shown.
     */
    public static void refreshLinkedDiscoveries(EditSessionActivityFragment fragment, List<LinkedDiscovery> discoveries) {
        Collections.sort(discoveries, fragment.discoveryComparator);
        List<String> filteredFormattedDiscoveries = new ArrayList<>(discoveries.size());
        for (LinkedDiscovery d : discoveries) {
            filteredFormattedDiscoveries.add(d.discoveryName);
        }
        if (fragment.linkedAdapter != null) {
            fragment.linkedAdapter.items = filteredFormattedDiscoveries;
            // refresh the list
            fragment.linkedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A discovery as the selection map holds it: id, name, date and up to two image paths, enough
     * for picker state, linked names and the photo viewer.
     */
    public static class LinkedDiscovery implements Parcelable {
        public long discoveryId;
        public Date discoveryDate;
        public String discoveryName;
        public String imagePath;
        public String secondImagePath;


        public LinkedDiscovery() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; the date travels as
         * epoch milliseconds.
         */
        public LinkedDiscovery(Parcel in) {
            discoveryId = in.readLong();
            discoveryName = in.readString();
            discoveryDate = new Date(in.readLong());
            imagePath = in.readString();
            secondImagePath = in.readString();
        }

        /**
         * Equality and hash use discoveryId alone, so two objects for the same row are one map key
         * whatever their other fields hold.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LinkedDiscovery that = (LinkedDiscovery) o;
            return discoveryId == that.discoveryId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(discoveryId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must stay in step with the Parcel constructor.
            dest.writeLong(discoveryId);
            dest.writeString(discoveryName);
            dest.writeLong(discoveryDate.getTime());
            dest.writeString(imagePath);
            dest.writeString(secondImagePath);
        }

        public static final Parcelable.Creator<LinkedDiscovery> CREATOR
                = new Parcelable.Creator<LinkedDiscovery>() {
            public LinkedDiscovery createFromParcel(Parcel in) {
                return new LinkedDiscovery(in);
            }

            public LinkedDiscovery[] newArray(int size) {
                return new LinkedDiscovery[size];
            }
        };

    }

    /**
     * Builds the multi-choice dialog from discoveries each time it opens. A row label is the
     * title, followed by the formatted date in parentheses when that date formats to non-empty
     * text; values keeps the bare titles for the OK handler.
     */
    public static void showDiscoveryPicker(EditSessionActivityFragment fragment) {
            if (fragment.discoveries.size() == 0) {
                if (fragment.getContext() != null) {
                    Toast toast = Toast.makeText(fragment.getContext(), R.string.activity_edit_session_spinner_linked_discoveries_no_data, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                String[] items = new String[fragment.discoveries.size()];
                String[] values = new String[fragment.discoveries.size()];
                fragment.checkedItems = new boolean[items.length];
                for (int i = 0; i < fragment.discoveries.size(); i++) {
                    String discoveryName = fragment.discoveries.get(i).title;
                    String discoveryDate = StringUtils.formatDefaultDate(fragment.discoveries.get(i).discoveryDate);
                    StringBuilder title = new StringBuilder(discoveryName);
                    if (discoveryDate.length() > 0) {
                        title.append(" (").append(discoveryDate).append(")");
                    }
                    values[i] = discoveryName;
                    items[i] = title.toString();
                    // A row's initial check comes from the first selection entry whose name equals
                    // the row's title; a row with no such entry starts unchecked.
                    for (Map.Entry<LinkedDiscovery, Boolean> item : fragment.linkedSelection.entrySet()) {
                        if (item.getKey().discoveryName.equals(fragment.discoveries.get(i).title)) {
                            fragment.checkedItems[i] = item.getValue();
                            break;
                        }
                    }

                }
                // The OK handler receives values, which line up row for row with items; cancel
                // goes to DialogCancelListener.
                builder.setMultiChoiceItems(items, fragment.checkedItems, new DiscoveryCheckListener(fragment));
                builder.setPositiveButton(R.string.generic_message_ok, new FilterChoiceListener(fragment, values));
                builder.setNegativeButton(R.string.generic_message_cancel, new DialogCancelListener(fragment));
                // Stored on the fragment so onDestroy can dismiss it.
                fragment.linkDialog = builder.create();
                if (fragment.linkDialog != null && fragment.linkDialog.isShowing()) {
                    fragment.linkDialog.dismiss();
                }
                fragment.linkDialog.show();
            }
    }


}
