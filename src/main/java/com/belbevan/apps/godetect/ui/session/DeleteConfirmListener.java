/*
 * Handles the Yes button of the delete-session dialog. It reads the Trip at the stored list index
 * from the adapter and starts a SessionDeleteTask on the repository's dao, passing a
 * DeleteCallback that updates the list afterwards.
 */
package com.belbevan.apps.godetect.ui.session;

import android.content.DialogInterface;

import data.Trip;

import data.repo.SessionRepository;

import viewmodel.SessionsViewModel;

/**
 * Listener for delete session.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SessionItemListener itemListener;
    public final int sessionIndex;

    public DeleteConfirmListener(SessionItemListener itemListener, int sessionIndex) {
        this.itemListener = itemListener;
        this.sessionIndex = sessionIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Do delete.
        SessionsFragment fragment = itemListener.fragment;
        SessionsViewModel viewModel = fragment.sessionsViewModel;
        // The session is read at tap time, so it is whatever the adapter holds at that index then.
        Trip session = fragment.adapter.getSession(sessionIndex);
        DeleteCallback callback = new DeleteCallback(this);
        SessionRepository repository = viewModel.repository;
        new SessionRepository.SessionDeleteTask(repository.sessionDao, callback).execute(new Trip[]{session});
    }
}
