/*
 * Shows the help screen as a WebView page built from the app name, a logo, an about-text string
 * resource and a version line. onCreate turns on the options menu. onCreateOptionsMenu then hides
 * the search, sort and filter actions and lets MainActivity set up the news and help items.
 * onCreateView builds the whole HTML in one StringBuilder and loads it into the WebView in a
 * single call.
 */
package com.belbevan.apps.godetect.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbevan.apps.godetect.MainActivity;
import com.belbevan.apps.godetect.R;

import app.AppInfo;
import viewmodel.HelpViewModel;

public class HelpFragment extends Fragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is never invoked for this fragment, so the search,
		// sort and filter actions would stay visible on the help screen.
		setHasOptionsMenu(true);
	}


	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) searchMenuItem.getActionView();
		searchMenuItem.setVisible(false);
		// Both the menu item and its action view are hidden here.
		searchView.setVisibility(View.GONE);
		menu.findItem(R.id.action_sort).setVisible(false);
		menu.findItem(R.id.action_filter_category).setVisible(false);
		menu.findItem(R.id.action_filter_tracks).setVisible(false);
		MainActivity.setupNewsAndHelpMenuItems(this, menu);
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		HelpViewModel viewModel = new ViewModelProvider(this).get(HelpViewModel.class);
		View root = inflater.inflate(R.layout.fragment_help, container, false);
		WebView webView = root.findViewById(R.id.about_application);
		
		// These defaults keep the page buildable when getContext() is null. The version line then shows
		// an empty name and no build number.
		String applicationName = "";
		int build = 0;
		
		if (getContext() != null)
		{
			applicationName = AppInfo.getVersionName(getContext());
			build = AppInfo.getVersionCode(getContext());
		}

		StringBuilder sb = new StringBuilder("<h1>");
		sb.append(getActivity().getResources().getString(R.string.app_name));
		// The logo floats to the left of the title text, and its relative src is resolved against
		// the base URL passed to loadDataWithBaseURL below.
		sb.append(
				"<img src=\"godetect.png\" alt=\"logo\" height=\"55\" width=\"55\" style=\"float:left;margin:0 5px 0 0;\" /></h1>");
		sb.append(getActivity().getResources().getString(R.string.message_html_about_application));
		sb.append("<hr/><b>");
		sb.append("Version : ");
		sb.append(applicationName);
		
		// A build of 0, which is the default when getContext() is null, is left out. So the line reads
		// "Version : 1.2" rather than "Version : 1.2 (0)".
		if (build > 0)
		{
			sb.append(" (");
			sb.append(build);
			sb.append(")");
		}

		webView.loadDataWithBaseURL("file:///android_res/drawable/", sb.toString(), "text/html", "UTF-8", null);
		return root;
	}
}
