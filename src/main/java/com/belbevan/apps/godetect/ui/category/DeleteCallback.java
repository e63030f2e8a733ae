package com.belbevan.apps.godetect.ui.category;

import android.widget.Toast;

import androidx.activity.ComponentActivity;

import lifecycle.SavedStateViewModelFactory;
import lifecycle.ViewModel;
import lifecycle.ViewModelStore;

import com.belbevan.apps.godetect.R;

import data.repo.CategoryRepository;

import discoveries.ui.DiscoveriesViewModel;

import text.StringConcat;

import home.TrackFilterViewModel;

/**
 * After a delete result, on success it removes the row and clears any saved default category
 * filter that pointed at the deleted category, then reports the outcome.
 */
public class DeleteCallback extends CategoryRepository.ResultCallback {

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
            ComponentActivity activity = confirmListener.actionListener.fragment.G();
            // Same store lookup as in CategoriesFragment, but the activity is the saved-state
            // owner here.
            SavedStateViewModelFactory factory = new SavedStateViewModelFactory(
                    confirmListener.actionListener.fragment.G().getApplication(),
                    confirmListener.actionListener.fragment.G(), null);
            ViewModelStore store = activity.getViewModelStore();
            String canonicalName = DiscoveriesViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel viewModel = store.mMap.get(key);
            if (DiscoveriesViewModel.class.isInstance(viewModel)) {
                factory.onRequery(viewModel);
            } else {
                viewModel = factory.create(key, DiscoveriesViewModel.class);
                ViewModel oldViewModel = store.mMap.put(key, viewModel);
                if (oldViewModel != null) {
                    oldViewModel.onCleared();
                }
            }
            DiscoveriesViewModel discoveriesViewModel = (DiscoveriesViewModel) viewModel;

            // Categories are matched by timestamp against the deleted id. Only a filter pointing
            // at the deleted category is removed, and others stay.
            if (discoveriesViewModel != null && discoveriesViewModel.getSortFilterCategory() != null &&
                    discoveriesViewModel.getSortFilterCategory().timestamp == id) {
                // then it means the category we are deleting was the default filter; unset setting from prefs
                discoveriesViewModel.preferences.remove(DiscoveriesViewModel.class.getSimpleName() +
                        "sort_filter_category");
            }

            // cleanup (if it happens to be) the default tracks filter

            // obtain a tracksViewModel
            ComponentActivity tracksActivity = confirmListener.actionListener.fragment.G();
            SavedStateViewModelFactory tracksFactory = new SavedStateViewModelFactory(
                    confirmListener.actionListener.fragment.G().getApplication(),
                    confirmListener.actionListener.fragment.G(), null);
            ViewModelStore tracksStore = tracksActivity.getViewModelStore();
            String tracksCanonicalName = TrackFilterViewModel.class.getCanonicalName();
            if (tracksCanonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            String tracksKey = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", tracksCanonicalName);
            ViewModel tracksModel = tracksStore.mMap.get(tracksKey);
            if (TrackFilterViewModel.class.isInstance(tracksModel)) {
                tracksFactory.onRequery(tracksModel);
            } else {
                tracksModel = tracksFactory.create(tracksKey, TrackFilterViewModel.class);
                ViewModel oldTracksModel = tracksStore.mMap.put(tracksKey, tracksModel);
                if (oldTracksModel != null) {
                    oldTracksModel.onCleared();
                }
            }
            TrackFilterViewModel tracksViewModel = (TrackFilterViewModel) tracksModel;

            // Same rule as for discoveries, applied to the tracks filter.
            if (tracksViewModel != null && tracksViewModel.getSortFilterCategory() != null &&
                    tracksViewModel.getSortFilterCategory().timestamp == id) {
                // then it means the category we are deleting was the default filter; unset setting from prefs
                tracksViewModel.preferences.remove(TrackFilterViewModel.class.getSimpleName() +
                        "sort_filter_category");
            }
        }

        // show result of deletion operation
        if (confirmListener.actionListener.fragment.I() != null) {
            Toast.makeText(confirmListener.actionListener.fragment.I(),
                    success ? R.string.message_confirm_category_deleted : R.string.message_edit_category_delete_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
