/*
 * Deletes one metal note once the user confirms: the note at the stored position is read from the
 * fragment's adapter and handed to a background repository delete task. The task's result goes to
 * a DeleteResultCallback, which reads this listener's fragment and position back.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.content.DialogInterface;

import data.Note;
import data.repo.MetalRepository;
import data.repo.ResultCallback;

import viewmodel.MetalViewModel;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ItemActionListener itemListener;
    public final int position;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Actually delete the entry
        final MetalsFragment fragment = itemListener.fragment;
        final MetalViewModel viewModel = fragment.viewModel;
        // The note is read when Yes is tapped, so it comes from the currently displayed, possibly
        // filtered, list.
        final Note metalToDelete = fragment.adapter.getMetal(position);

        final ResultCallback<Boolean> resultCallback = new DeleteResultCallback(this);

        // Delete in the background, the callback updates the list
        final MetalRepository repository = viewModel.repository;
        new MetalRepository.MetalDeleteTask(repository.metalDao, resultCallback).execute(new Note[]{metalToDelete});
    }

    public DeleteConfirmListener(ItemActionListener listener, int position) {
        this.itemListener = listener;
        this.position = position;
    }
}
