package categories;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import data.TimedItem;
import data.repo.CategoryRepository;

import java.util.List;

/**
 * The categories list's data and sort order; the order lives in the saved state under a key
 * prefixed by this class's simple name.
 */
public class CategoriesViewModel extends AndroidViewModel {

    public CategoryRepository categoryRepository;
    public LiveData<List<TimedItem>> categories;
    public SavedStateHandle savedState;

    public CategoriesViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        categoryRepository = CategoryRepository.getInstance(application);
        categories = categoryRepository.categories;
    }

    /** The sort choice, 0 (name ascending) when unset. */
    public int getSortIndex() {
        Integer value = savedState.get(CategoriesViewModel.class.getSimpleName() + "sort_categories_index");
        return value != null ? value : 0;
    }
}
