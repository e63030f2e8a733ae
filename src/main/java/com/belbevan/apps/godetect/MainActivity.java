/*
 * Main screen of the app: it hosts the navigation drawer, the toolbar and the navigation host that
 * holds every top-level screen. onCreate wires navigation, the repositories, the LiveData
 * observers and the billing client, and deletes a few files once. The options menu opens editor
 * activities for new metals, categories, discoveries and sessions, but only while the current
 * count is below a limit taken from PurchaseState; the track item opens a text dialog whose input
 * is saved through TrackRepository. Results from sort, category, multi-choice and news dialogs
 * arrive here as listener callbacks and are passed on to the fragments inside the navigation host.
 * A static helper lets fragments attach the news and help dialogs to their own menus.
 */
package com.belbevan.apps.godetect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.belbevan.apps.godetect.ui.category.EditCategoryActivity;
import com.belbevan.apps.godetect.ui.discovery.DiscoveriesFragment;
import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryActivity;
import com.belbevan.apps.godetect.ui.metal.EditMetalActivity;
import com.belbevan.apps.godetect.ui.session.EditSessionActivity;
import com.google.android.material.navigation.NavigationView;

import app.StringUtils;
import app.billing.PurchaseListener;
import app.billing.PurchaseState;
import app.billing.PurchaseUtils;
import app.dialog.HelpDialogFragment;
import app.dialog.InputTextDialogFragment;
import app.dialog.NewsDialogFragment;
import app.dialog.SelectCategoryDialogFragment;
import app.dialog.SortDialogFragment;
import data.Route;
import data.TimedItem;
import data.repo.CategoryRepository;
import data.repo.DiscoveryRepository;
import data.repo.MetalRepository;
import data.repo.SessionRepository;
import data.repo.TrackRepository;
import dialog.multichoice.ListItem;
import dialog.multichoice.MultiChoiceDialog;
import viewmodel.BillingViewModel;
import z1.e_2;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Dialogs report to their host activity through these listener interfaces, so this class receives
 * their events and relays them to whichever fragment inside the navigation host can handle them.
 */
public class MainActivity extends AppCompatActivity implements e_2, SortDialogFragment.SortListener,
        SelectCategoryDialogFragment.CategorySelectListener, InputTextDialogFragment.InputTextListener,
        MultiChoiceDialog.MultiChoiceDialogListener, NewsDialogFragment.NewsDialogListener {

    /**
     * Built in onCreate and handed a fresh PurchaseListener both there and in onResume; onResume
     * checks it for null before use.
     */
    public BillingClient billingClient;

    /**
     * TextView in the drawer header, bound in onCreate and handed to the activity's
     * PackNameObserver through this activity.
     */
    public TextView packNameView;
    /**
     * Scoped to this activity by ViewModelProvider(this); besides billingState it carries
     * editedRoute, which onInputTextEntered reads to choose between updating an existing route and
     * creating a new one.
     */
    public BillingViewModel billingViewModel;
    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so both agree on which
     * destinations count as top level.
     */
    public AppBarConfiguration appBarConfiguration;

    /**
     * Shared instances from getInstance(getApplication()); trackRepository is also read in
     * onInputTextEntered, where its trackDao feeds the insert and update tasks.
     */
    public DiscoveryRepository discoveryRepository;
    public MetalRepository metalRepository;
    public SessionRepository sessionRepository;
    public CategoryRepository categoryRepository;
    public TrackRepository trackRepository;

    /**
     * Current item counts, compared with the purchase limits in onOptionsItemSelected; Java starts
     * them at 0 and this class only reads them, so a limit check before any update sees 0.
     */
    public int categoryCount;
    public int metalCount;
    public int sessionCount;
    public int discoveryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_metals, R.id.nav_discoveries, R.id.nav_categories, R.id.nav_sessions, R.id.nav_stats, R.id.nav_store, R.id.nav_settings, R.id.nav_help);
        // With the drawer as openable layout, the toolbar shows a drawer toggle on the top-level
        // destinations instead of an Up arrow.
        configurationBuilder.setOpenableLayout(drawer);
        appBarConfiguration = configurationBuilder.build();
        // onSupportNavigateUp() looks the controller up again with this same id, so both places must keep using
        // R.id.nav_host_fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The action bar title and Up button follow the current destination, while drawer item
        // taps navigate and highlight the matching destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // ViewModelProvider returns the same BillingViewModel across configuration changes as long
        // as this activity is not finished.
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        // bind packNameView
        View headerView = navigationView.getHeaderView(0);
        // Header index 0 is the first drawer header; the layout must provide one containing
        // txPackName, otherwise findViewById fails on a null header.
        packNameView = headerView.findViewById(R.id.txPackName);

        // repositories
        discoveryRepository = DiscoveryRepository.getInstance(getApplication());
        // The repositories must exist before the observer registrations below, which read their
        // LiveData fields.
        categoryRepository = CategoryRepository.getInstance(getApplication());
        sessionRepository = SessionRepository.getInstance(getApplication());
        metalRepository = MetalRepository.getInstance(getApplication());
        trackRepository = TrackRepository.getInstance(getApplication());

        // observers
        discoveryRepository.discoveries.observe(this, new DiscoveryCountObserver(this));
        categoryRepository.categories.observe(this, new CategoryCountObserver(this));
        sessionRepository.sessions.observe(this, new SessionCountObserver(this));
        metalRepository.metals.observe(this, new MetalCountObserver(this));
        billingViewModel.billingState.observe(this, new PackNameObserver(this));

        // iap
        billingClient = new com.android.billingclient.api.b_2(
                true, this, this
        );
        // The listener receives the view model, this activity and the client itself.
        billingClient.a(new PurchaseListener(billingViewModel, this, billingClient));

        // one-time removal of cached data files
        try {
            // The "fixed" key marks that the deletions below have run; once it is stored, later
            // starts skip the block entirely.
            SharedPreferences googleBug154855417 = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if (!googleBug154855417.contains("fixed")) {
                File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
                File corruptedSavedParams = new File(getFilesDir(), "SavedClientParameters.data.cs");
                // The third file name ends with this app's package name, so it differs per
                // installed package.
                File corruptedFontParams = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                // File.delete results are ignored: a missing file returns false and the flag is
                // still written, so each file gets just one attempt.
                corruptedZoomTables.delete();
                corruptedSavedParams.delete();
                corruptedFontParams.delete();
                // The flag is written only after the deletes; if anything above throws, the catch
                // swallows it and the block runs again on the next start.
                googleBug154855417.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception ignored) {
        }

        String appStartDisplayMessageKey = getResources().getString(R.string.preferences_should_display_message_app_start);
        // The message comes from the default shared preferences under a key named in resources;
        // absent or blank means no toast.
        String appStartDisplayMessage = PreferenceManager.getDefaultSharedPreferences(this).getString(appStartDisplayMessageKey, null);
        if (StringUtils.isNotBlank(appStartDisplayMessage) && getApplicationContext() != null) {
            Toast.makeText(getApplicationContext(), appStartDisplayMessage, Toast.LENGTH_LONG).show();
            // Writing null for a SharedPreferences string removes the key, so the toast appears on
            // one start only.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(appStartDisplayMessageKey, null).apply();
        }
    }

    @Override
    public void onResume() {
        // The listener registration below repeats on every return to the foreground, not only on
        // first start.
        super.onResume();
        // onResume also runs right after onCreate, so a first start registers a
        // PurchaseListener twice.
        if (billingClient != null)
            billingClient.a(new PurchaseListener(billingViewModel, this, billingClient));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar.
        getMenuInflater().inflate(R.menu.main, menu);
        // Menus of type SupportMenu take the divider on any API level. Menu.setGroupDividerEnabled
        // exists only from API 28, so other menu types on older platforms get no dividers.
        if (menu instanceof androidx.core.internal.view.SupportMenu) {
            androidx.core.internal.view.SupportMenu m2 = (androidx.core.internal.view.SupportMenu) menu;
            m2.setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_add_metal: {
                int count = metalCount;
                int limit;
                // The limit depends on the value s.i_2.b returns for the current purchase level: 2
                // gives 100000000, 1 gives 5 and anything else 1. For example, with 1 returned and
                // metalCount at 5, the check below shows the limit toast and no editor opens.
                switch (s.i_2.b(PurchaseState.getInstance().level)) {
                    case 2: {
                        limit = 100000000;
                        break;
                    }
                    case 1: {
                        limit = 5;
                        break;
                    }
                    default: {
                        limit = 1;
                        break;
                    }
                }
                // The comparison is >=, so a limit of 1 allows exactly one item: a count of 0
                // opens the editor and a count of 1 is refused.
                if (count >= limit) {
                    if (getApplicationContext() != null)
                        Toast.makeText(getApplicationContext(), R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, EditMetalActivity.class);
                    // "isEdit" false tells EditMetalActivity to create rather than edit; each add
                    // action uses its own request code.
                    intent.putExtra("isEdit", false);
                    startActivityForResult(intent, 821);
                }
                return true;
            }
            case R.id.action_add_category: {
                int count = categoryCount;
                int limit;
                // Categories use the same tiers as metals: 100000000, 5 or 1.
                switch (s.i_2.b(PurchaseState.getInstance().level)) {
                    case 2: {
                        limit = 100000000;
                        break;
                    }
                    case 1: {
                        limit = 5;
                        break;
                    }
                    default: {
                        limit = 1;
                        break;
                    }
                }
                if (count >= limit) {
                    if (getApplicationContext() != null)
                        Toast.makeText(getApplicationContext(), R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, EditCategoryActivity.class);
                    intent.putExtra("isEdit", false);
                    startActivityForResult(intent, 221);
                }
                return true;
            }
            case R.id.action_add_discovery: {
                int count = discoveryCount;
                // Discoveries take their limit directly from PurchaseState.getPackLimit instead of
                // the level switch used by the other items.
                int limit = PurchaseState.getInstance().getPackLimit();

                if (count >= limit) {
                    if (getApplicationContext() != null)
                        Toast.makeText(getApplicationContext(), R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(new Intent(this, EditDiscoveryActivity.class), 121);
                }
                return true;
            }
            case R.id.action_add_session: {
                int count = sessionCount;
                int limit;
                // Sessions allow more than metals or categories: 100000000, 50, or 10 for any
                // other value.
                switch (s.i_2.b(PurchaseState.getInstance().level)) {
                    case 2: {
                        limit = 100000000;
                        break;
                    }
                    case 1: {
                        limit = 50;
                        break;
                    }
                    default: {
                        limit = 10;
                        break;
                    }
                }

                if (count >= limit) {
                    if (getApplicationContext() != null)
                        Toast.makeText(getApplicationContext(), R.string.purchase_limit_reach, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, EditSessionActivity.class);
                    // The session editor reads its mode from "isEdit_session", not the "isEdit"
                    // key used by the metal and category editors.
                    intent.putExtra("isEdit_session", false);
                    startActivityForResult(intent, 521);
                }
                return true;
            }
            case R.id.action_add_track: {
                // Tracks have no count limit, only the pathPurchased flag; without it
                // PurchaseUtils.showPathOption runs instead of the dialog.
                if (PurchaseState.getInstance().pathPurchased) {
                    InputTextDialogFragment dialog = new InputTextDialogFragment();
                    dialog.setArguments(new Bundle());
                    // The entered text comes back through onInputTextEntered, because this
                    // activity implements InputTextListener.
                    dialog.show(getSupportFragmentManager(), "INPUT_TEXT_DIALOG_FRAGMENT");
                } else {
                    PurchaseUtils.showPathOption(this, getApplicationContext());
                }
                return true;
            }
        }

        // Items not handled here, including those added by fragments, go to the default handling,
        // which gives fragments their turn.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // If the nav controller cannot move up, the superclass handles Up instead.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void n(BillingResult billingResult, List<Purchase> purchases) {

    }

    @Override
    public void onInputTextEntered(InputTextDialogFragment dialog, String text) {
        // check if we have a route to update, otherwise create new one
        Route route = billingViewModel.editedRoute;
        if (route == null) {
            route = new Route();
            route.creationDate = new Date();
            route.label = text;
        }

        // Blank text or a missing repository saves nothing and leaves editedRoute as it was, so
        // the next entry still targets the same route.
        if (trackRepository != null && StringUtils.isNotBlank(text)) {
            // A positive id marks a stored route to update; any other value goes through
            // the insert task. editedRoute is cleared only inside the callback, after the task
            // reports back.
            if (route.id > 0) {
                // Only the update path assigns the label here; a new route already received it
                // above.
                route.label = text;
                TrackRepository.TrackCallbackAdapter updateCallback =
                        new TrackRepository.TrackCallbackAdapter() {
                            @Override
                            public void onUpdated(long timestamp, boolean update) {
                                // Any timestamp above 0 counts as success; for example 0 or -1
                                // shows the shared save/update error message.
                                if (getApplicationContext() != null) {
                                    Toast.makeText(getApplicationContext(),
                                            timestamp > 0
                                                    ? R.string.message_edit_track_update_success
                                                    : R.string.message_edit_track_save_update_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                                billingViewModel.editedRoute = null;
                            }
                        };
                // The update runs on the repository task, and the callback fires later with its
                // result.
                new TrackRepository.TrackUpdateTask(trackRepository.trackDao, updateCallback).execute(route);
            } else {
                TrackRepository.TrackCallbackAdapter insertCallback =
                        new TrackRepository.TrackCallbackAdapter() {
                            @Override
                            public void onInserted(long timestamp, boolean update) {
                                if (getApplicationContext() != null) {
                                    Toast.makeText(getApplicationContext(),
                                            timestamp > 0
                                                    ? R.string.message_edit_track_save_success
                                                    : R.string.message_edit_track_save_update_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                                billingViewModel.editedRoute = null;
                            }
                        };
                new TrackRepository.TrackInsertTask(trackRepository.trackDao, insertCallback).execute(route);
            }
        }
    }

    @Override
    public void onSortChanged(DialogFragment dialog, int which, boolean ascending) {
        // propagate sort event to discovery fragment
        DiscoveriesFragment discoveryFragment = null;

        // Only the first DiscoveriesFragment found among the nav host's children gets the sort; if
        // another screen is showing, none is found and the event is dropped.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if(navHostFragment != null
                && navHostFragment.getChildFragmentManager() != null) {
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DiscoveriesFragment) {
                    discoveryFragment = (DiscoveriesFragment) fragment;
                    break;
                }
            }
        }

        if (discoveryFragment != null) {
            discoveryFragment.onSortChanged(dialog, which, ascending);
        }
    }

    @Override
    public void onCategorySelected(DialogFragment dialog, TimedItem item) {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null
                && navHostFragment.getChildFragmentManager() != null) {
            // Unlike onSortChanged, every child fragment implementing CategorySelectListener
            // receives the selection, not just the first.
            for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
                if (fragment instanceof SelectCategoryDialogFragment.CategorySelectListener) {
                    ((SelectCategoryDialogFragment.CategorySelectListener) fragment).onCategorySelected(dialog, item);
                }
            }
        }
    }

    @Override
    public void onItemsSelected(DialogFragment dialog, List<ListItem> list) {
        // Here the nav host is located as the first fragment in the support manager rather than by
        // id as in onSortChanged.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Dispatch happens only when the first entry of getSupportFragmentManager().getFragments() is a NavHostFragment; otherwise
        // the selection is dropped.
        if (fragments.size() > 0 && fragments.get(0) instanceof NavHostFragment) {
            NavHostFragment navHostFragment = (NavHostFragment) fragments.get(0);
            if (navHostFragment.getChildFragmentManager() != null
                    && navHostFragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof MultiChoiceDialog.MultiChoiceDialogListener) {
                        ((MultiChoiceDialog.MultiChoiceDialogListener) fragment).onItemsSelected(dialog, list);
                    }
                }
            }
        }
    }

    /**
     * Fragments call this from their own menu setup; the menu must contain action_news and
     * action_help, since findItem returns null otherwise and setVisible would fail.
     */
    public static void setupNewsAndHelpMenuItems(final Fragment fragment, Menu menu) {
        // The resource ids are read once and captured by the news click listener below.
        int messageShouldDisplayKey = R.string.preferences_news_should_display_key;
        int messageText = R.string.generic_message_news;
        int listText = R.array.dialog_news_array;

        MenuItem newsItem = menu.findItem(R.id.action_news);
        newsItem.setVisible(true);
        newsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getContext is null once the fragment is detached, so a late click shows nothing.
                if (fragment.getContext() != null) {
                    // Dialogs go to the fragment's parent fragment manager under fixed tags.
                    NewsDialogFragment.newInstance(true, messageShouldDisplayKey, messageText, listText)
                            .show(fragment.getParentFragmentManager(), "NEWS_DIALOG_FRAGMENT");
                }
                // Returning false leaves the click unconsumed, so normal menu handling such as
                // onOptionsItemSelected still runs afterwards.
                return false;
            }
        });

        MenuItem helpItem = menu.findItem(R.id.action_help);
        helpItem.setVisible(true);
        helpItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (fragment.getContext() != null) {
                    HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
                    helpDialogFragment.setArguments(new Bundle());
                    helpDialogFragment.show(fragment.getParentFragmentManager(), "HELP_DIALOG_FRAGMENT");
                }
                return false;
            }
        });
    }

    @Override
    public void onPositiveClicked(DialogFragment dialog, int which) {
        // propagate to the child fragments of the nav host
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Like onItemsSelected, this finds the nav host as the first support fragment and forwards
        // the click to each child implementing NewsDialogListener.
        if (fragments.size() > 0 && fragments.get(0) instanceof NavHostFragment) {
            NavHostFragment navHostFragment = (NavHostFragment) fragments.get(0);
            if (navHostFragment.getChildFragmentManager() != null
                    && navHostFragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof NewsDialogFragment.NewsDialogListener) {
                        ((NewsDialogFragment.NewsDialogListener) fragment).onPositiveClicked(dialog, which);
                    }
                }
            }
        }
    }

    @Override
    public void onDoNotShowAgainClicked(DialogFragment dialog, int which) {
        // Same lookup and fan-out as onPositiveClicked, for the do-not-show-again button.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0 && fragments.get(0) instanceof NavHostFragment) {
            NavHostFragment navHostFragment = (NavHostFragment) fragments.get(0);
            if (navHostFragment.getChildFragmentManager() != null
                    && navHostFragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof NewsDialogFragment.NewsDialogListener) {
                        ((NewsDialogFragment.NewsDialogListener) fragment).onDoNotShowAgainClicked(dialog, which);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
