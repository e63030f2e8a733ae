/*
 * Form for adding a metal or renaming one, where the metal is stored as a Note with a label.
 * onCreateView reads the host activity's intent. In edit mode it needs both a metal parcel and an
 * index_metal extra, or it cancels and finishes; otherwise it starts a new Note stamped with the
 * current date. Save rejects an empty name or one already used by another metal, then starts an
 * update or insert task and finishes at once. Cancel calls cancelEdit.
 */
package com.belbevan.apps.godetect.ui.metal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.belbevan.apps.godetect.R;

import app.dao.MetalDaoImpl;
import base.BaseFragment;
import data.Note;
import data.repo.MetalRepository;
import data.repo.Result;
import data.repo.ResultCallback;

import java.util.Date;

public class EditMetalActivityFragment extends BaseFragment
{

	public MetalRepository repository;

	public boolean isEdit = false;
	public Note metal = null;

	public EditText nameField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The repository's metalDao serves both the direct name lookup and the save tasks below.
		repository = MetalRepository.getInstance(getActivity().getApplication());
		View root = inflater.inflate(R.layout.fragment_edit_metal, container, false);

		nameField = root.findViewById(R.id.txt_edit_name);
		nameField.addTextChangedListener(new DirtyTextWatcher(nameField));

		Intent intent = getActivity().getIntent();

		if (intent != null)
		{
			isEdit = intent.getBooleanExtra("isEdit", false);

			if (isEdit)
			{
				metal = intent.getParcelableExtra("metal");

				// -1 is the default for a missing index_metal extra. An edit request lacking
				// either extra therefore ends the screen with RESULT_CANCELED before any field is
				// filled.
				if ((intent.getIntExtra("index_metal", -1) == -1) || (metal == null))
				{
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
					return root;
				}

				getActivity().setTitle(R.string.activity_edit_metal_title_edit);

				nameField.setText(metal.label);
			}
			else
			{
				getActivity().setTitle(R.string.activity_edit_metal_title_add);

				metal = new Note();
				metal.creationDate = new Date();
			}
		}

		Button openSaveButton = root.findViewById(R.id.btn_edit_save);
		openSaveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boolean validName = true;
				String name = nameField.getText().toString();

				// Only the empty string is rejected here; a name made of spaces goes on to the
				// duplicate check.
				if (name.length() == 0)
				{
					nameField.setError(getResources()
														 .
															 getString(
																   R.string.activity_edit_metal_field_name_error));
					nameField.requestFocus();
					validName = false;
				}
				else
				{
					// Look up a stored metal with the same name, ignoring case
					MetalDaoImpl metalDao = (MetalDaoImpl) repository.metalDao;
					String lowerName = name.toLowerCase();
					// Both sides are lowercased, so "Gold" matches a stored "gold". The 1 is the
					// number of bound arguments.
					RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT metal_id FROM metal WHERE lower(name) = ?", 1);

					if (lowerName == null)
					{
						query.bindNull(1);
					}
					else
					{
						query.bindString(1, lowerName);
					}

					// The query runs on the calling thread. The finally block closes the cursor
					// and releases the pooled query even if reading the row fails.
					metalDao.database.assertNotSuspendingTransaction();
					Cursor cursor = DBUtil.query(metalDao.database, query, false, null);
					long metalId;

					try
					{
						if (cursor.moveToFirst())
						{
							metalId = cursor.getLong(0);
						}
						else
						{
							// 0 stands for no match, since the check below treats only ids above 0
							// as a hit.
							metalId = 0L;
						}
					}
					finally
					{
						cursor.close();
						query.release();
					}

					// A match whose id equals metal.id is not a duplicate. This lets an
					// edited metal be saved under its unchanged name.
					if ((metalId > 0) && (metal.id != metalId))
					{
						nameField.setError(getResources()
															 .getString(
																	   R.string.activity_edit_metal_field_name_duplicate_error));
						nameField.requestFocus();
						validName = false;
					}
				}

				if (validName)
				{
					Intent result = new Intent();

					try
					{
						metal.label = nameField.getText().toString();
					}
					catch (Exception e)
					{
					}

					try
					{
						if (isEdit)
						{
							// Saving runs as a task, and its outcome arrives later through the
							// callback. The callback checks getContext() because the activity may already
							// be finished by then.
							new MetalRepository.MetalUpdateTask(repository.metalDao, new ResultCallback<Boolean>()
							{
								@Override
								public void onResult(Result<Boolean> result)
								{
									if (getContext() != null)
									{
										Toast.makeText(getContext(),
													   result instanceof Result.Success ? R.string.message_edit_metal_update_success
																									: R.string.message_edit_metal_save_update_error,
													   Toast.LENGTH_SHORT).show();
									}
								}
							}).execute(new Note[]{metal});
						}
						else
						{
							new MetalRepository.MetalInsertTask(repository.metalDao, new ResultCallback<Long>()
							{
								@Override
								public void onResult(Result<Long> result)
								{
									if (getContext() != null)
									{
										Toast.makeText(getContext(),
													   result instanceof Result.Success ? isEdit ? R.string.message_edit_metal_update_success
																											  : R.string.message_edit_metal_save_success
																											  : R.string.message_edit_metal_save_update_error,
													   Toast.LENGTH_SHORT).show();
									}
								}
							}).execute(new Note[]{metal});
						}

					}
					catch (Exception e)
					{
					}

					// The result intent carries no extras. The activity finishes while the save
					// task may still be running, so the caller learns only that a save was
					// started, and the outcome is reported by the toast.
					getActivity().setResult(Activity.RESULT_OK, result);
					getActivity().finish();
				}
			}
		});

		Button cancelButton = root.findViewById(R.id.btn_edit_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cancelEdit();
			}
		});

		if (savedInstanceState != null)
		{
			// Restores the inherited dirty flag from the saved state, read under the key
			// KEY_DIRTY.
			dirty = savedInstanceState.getBoolean("KEY_DIRTY");
		}

		return root;
	}
}
