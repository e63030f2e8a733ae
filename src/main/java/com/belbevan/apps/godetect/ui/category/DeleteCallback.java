package com.belbevan.apps.godetect.ui.category;

import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.belbevan.apps.godetect.R;

import data.repo.CategoryRepository;
import discoveries.ui.DiscoveriesViewModel;
import home.TrackFilterViewModel;

/**
 * After a delete result, on success it removes the row and clears any saved default category
 * filter that pointed at the deleted category, then reports the outcome.
 */
public class DeleteCallback extends CategoryRepository.CategoryCallback {

    public final DeleteConfirmListener confirmListener;

    public DeleteCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDeleteResult(long id, boolean success) {

        if (success) {
            // cleanup adapter list
            confirmListener.actionListener.fragment.adapter.removeItem(confirmListener.position);

            // cleanup (if it happens to be) the default discoveries filter

            // obtain a discoveriesViewModel
            ComponentActivity activity = confirmListener.actionListener.fragment.getActivity();
            // Same store lookup as in CategoriesFragment, but the activity is the saved-state
            // owner here.
            SavedStateViewModelFactory factory = new SavedStateViewModelFactory(
                    confirmListener.actionListener.fragment.getActivity().getApplication(),
                    confirmListener.actionListener.fragment.getActivity(), null);
            ViewModelStore store = activity.getViewModelStore();
            DiscoveriesViewModel discoveriesViewModel = new ViewModelProvider(store, factory).get(DiscoveriesViewModel.class);

            // Categories are matched by id against the deleted id. Only a filter pointing
            // at the deleted category is removed, and others stay.
            if (discoveriesViewModel != null && discoveriesViewModel.getSortFilterCategory() != null &&
                    discoveriesViewModel.getSortFilterCategory().id == id) {
                // then it means the category we are deleting was the default filter; unset setting from prefs
                discoveriesViewModel.savedState.remove(DiscoveriesViewModel.class.getSimpleName() +
                        "sort_filter_category");
            }

            // cleanup (if it happens to be) the default tracks filter

            // obtain a tracksViewModel
            ComponentActivity tracksActivity = confirmListener.actionListener.fragment.getActivity();
            SavedStateViewModelFactory tracksFactory = new SavedStateViewModelFactory(
                    confirmListener.actionListener.fragment.getActivity().getApplication(),
                    confirmListener.actionListener.fragment.getActivity(), null);
            ViewModelStore tracksStore = tracksActivity.getViewModelStore();
            TrackFilterViewModel tracksViewModel = new ViewModelProvider(tracksStore, tracksFactory).get(TrackFilterViewModel.class);

            // Same rule as for discoveries, applied to the tracks filter.
            if (tracksViewModel != null && tracksViewModel.getSelectedCategory() != null &&
                    tracksViewModel.getSelectedCategory().id == id) {
                // then it means the category we are deleting was the default filter; unset setting from prefs
                tracksViewModel.savedState.remove(TrackFilterViewModel.class.getSimpleName() +
                        "sort_filter_category");
            }
        }

        // show result of deletion operation
        if (confirmListener.actionListener.fragment.getContext() != null) {
            Toast.makeText(confirmListener.actionListener.fragment.getContext(),
                    success ? R.string.message_confirm_category_deleted : R.string.message_edit_category_delete_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
