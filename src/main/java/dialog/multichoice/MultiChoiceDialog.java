/*
 * Shows a list of ListItems in an AlertDialog with a filter box, select-all and unselect-all
 * buttons and a running count of checked items, and hands the checked items to the host activity
 * when OK is pressed. The dialog and its MultiChoiceAdapter share one items list, so row clicks,
 * setAllChecked and the OK handler all read and write the same checked flags. The host is stored
 * as the listener in onAttach, and the list is saved under the key onCreateDialog reads from.
 */
package dialog.multichoice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.components.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment for multiple-choice list selection
 */
public class MultiChoiceDialog extends DialogFragment {
    /**
     * An interface to define callbacks for the host
     */
    public interface MultiChoiceDialogListener {
        void onItemsSelected(DialogFragment d, List<ListItem> items);
    }
    
    public ArrayList<ListItem> items;
    public ListView listView;
    public MultiChoiceAdapter adapter;
    public MultiChoiceDialogListener listener;
    public TextView resultsText;
    
    public MultiChoiceDialog() {
        items = new ArrayList<>();
    }
    
    /**
     * Acts only on the rows the ListView shows now, so with a filter showing 3 of 10 items,
     * select-all checks just those 3. Each row is matched to a dialog item by key, then the
     * adapter redraws its rows from the updated flags and the count is refreshed.
     */
    public static void setAllChecked(MultiChoiceDialog d, boolean value) {
        ListItem item;
        
        for (int i = 0; i < d.listView.getCount(); i++) {
            d.listView.setItemChecked(i, value);
            item = (ListItem)d.listView.getItemAtPosition(i);
            if (item != null) {
                for (ListItem dialogItem: d.items) {
                    if (dialogItem.equals(item)) {
                        dialogItem.checked = value;
                        break;
                    }
                }
            }
        }
        d.adapter.notifyDataSetChanged();
        
        d.updateResultsText();
    }
    
    /**
     * Shows the number of checked items
     */
    public final void updateResultsText() {
        // Counts over the full items list, so checked items hidden by the filter still count.
        int count = 0;
        if (items != null)
            for (ListItem item: items)
                count += item.checked ? 1 : 0;
        
        // resultsText exists only after onCreateDialog has inflated the layout; calls made earlier
        // just skip the label.
        if (resultsText != null) {
            String s = getResources().getString(R.string.tracks_dialog_checked);
            resultsText.setText(count + " " + s);
        }
    }
    
    /** Instantiate the dialog to display */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        
        // No parent is given because the AlertDialog supplies the container when the view is set
        // below.
        View rootView = inflater.inflate(R.layout.fragment_dialog_multi_choice, null);
        
        // Saved state takes precedence over the arguments, so checked flags survive recreation. onSaveInstanceState
        // writes under the same key.
        items = getArguments().getParcelableArrayList("MULTI_CHOICE_DIALOG_FRAGMENTKEY_ITEMS");
        if (savedInstanceState != null)
            items =
                savedInstanceState.getParcelableArrayList("MULTI_CHOICE_DIALOG_FRAGMENTKEY_ITEMS");
        
        ClearableEditText filterInput =
            rootView.findViewById(R.id.inputFilterMultiChoice);
        // Every edit refilters the adapter; the work finishes later, and the empty completion
        // callback means the count label does not change with the filter.
        filterInput.addTextChangedListener(
            new TextWatcher() {
                public void afterTextChanged(Editable s) { }
                
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // When user changed the Text
                    if (adapter != null)
                        adapter.getFilter().filter(s, new Filter.FilterListener() {
                            /**
                             * <p>Notifies the end of a filtering operation.</p>
                             *
                             * @param count the number of values computed by the filter
                             */
                            @Override
                            public void onFilterComplete(int count) {
                            }
                        });
                }
            }
        );
        
        resultsText = rootView.findViewById(R.id.textViewMultiChoiceResults);
        
        ImageButton btn = rootView.findViewById(R.id.btnMultiChoiceSelectAll);
        btn.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAllChecked(MultiChoiceDialog.this, true);
                }
            }
        );
        btn = rootView.findViewById(R.id.btnMultiChoiceUnSelectAll);
        btn.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAllChecked(MultiChoiceDialog.this, false);
                }
            }
        );
        
        // find and set up list view
        listView = rootView.findViewById(R.id.listViewMultiChoice);
        // Multiple choice mode lets setAllChecked record a checked state for each position.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new MultiChoiceAdapter(
            getContext(), R.layout.simple_check_item, items, new MultiChoiceAdapter.OnItemCheckedListener() {
                @Override
                public void onItemChecked(ListItem item, boolean checked) {
                    // mirror the row state into the dialog items
                    for (ListItem lit: items) {
                        if (lit.equals(item)) {
                            lit.checked = checked;
                            break;
                        }
                    }
                    updateResultsText();
                }
            });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        // Shows the count of items already checked in the arguments or in restored state.
        updateResultsText();
        
        // configure and build the dialog to display
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        
        // The title gives the total item count, not the filtered count: 12 items give the menu
        // string, " : 12 " and the elements string.
        String title = getString(R.string.menu_tracks) + " : " + items.size() + " "
            + getString(R.string.tracks_dialog_elements);
        dialogBuilder.setTitle(title);
        
        dialogBuilder.setView(rootView);
        
        dialogBuilder.setPositiveButton(R.string.generic_message_ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // Collects checked items from the full list, so items checked earlier and
                        // then hidden by the filter are still returned; nothing is sent when no
                        // listener is set.
                        ArrayList<ListItem> checked = new ArrayList<>();
                        if (items != null)
                            for (ListItem item: items)
                                if (item.checked)
                                    checked.add(item);
                        
                        listener.onItemsSelected(MultiChoiceDialog.this, checked);
                    }
                }
            }
        );
        dialogBuilder.setNegativeButton(R.string.generic_message_cancel,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels the dialog without calling the listener, so the host receives no
                    // selection.
                    MultiChoiceDialog.this.getDialog().cancel();
                }
            }
        );
        
        // Create the AlertDialog object and return it
        return dialogBuilder.create();
    }
    
    @Override
    public void onAttach(Context context) {
        // A host activity that does not implement MultiChoiceDialogListener makes attaching fail
        // with a ClassCastException naming that activity.
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            listener = (MultiChoiceDialogListener)context;
        } catch (ClassCastException e) {
            // The host Activity does not implement the listener interface
            throw new ClassCastException(getActivity().toString() + " must implement " + "MultiChoiceDialogListener");
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle icicle) {
        // Saves the current items, including their checked flags, under the key onCreateDialog restores from.
        icicle.putParcelableArrayList("MULTI_CHOICE_DIALOG_FRAGMENTKEY_ITEMS", items);
    }
}
