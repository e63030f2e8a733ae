/*
 * Runs when the user confirms a category deletion. It takes the item at the stored position from
 * the fragment's adapter and starts the repository's DeleteTask on it. The DeleteCallback it
 * passes keeps a reference back to this listener and later uses its position to remove the row.
 */
package com.belbevan.apps.godetect.ui.category;

import android.content.DialogInterface;

import data.TimedItem;

import data.repo.CategoryRepository;

import categories.CategoriesViewModel;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CategoryActionListener actionListener;
    public final int position;

    public DeleteConfirmListener(CategoryActionListener actionListener, int position) {
        this.actionListener = actionListener;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        CategoriesFragment fragment = actionListener.fragment;
        CategoriesViewModel categoriesViewModel = fragment.categoriesViewModel;
        // The item is read at click time, so it is whatever the adapter shows at that position
        // when Yes is pressed.
        TimedItem item = fragment.adapter.getItem(position);
        DeleteCallback callback = new DeleteCallback(this);
        CategoryRepository repository = categoriesViewModel.categoryRepository;
        new CategoryRepository.DeleteTask(repository.categoryDao, callback).execute(new TimedItem[]{item});
    }
}
