/*
 * Shows a news dialog whose title, body strings and optional "do not show again" button are chosen
 * by resource ids. newInstance packs those ids into the arguments, and onCreateDialog reads them
 * back, with saved state taking precedence after recreation. onSaveInstanceState writes the same
 * four keys. The "do not show again" button stores false under a preference key built from a
 * string resource plus the app's version suffix, then notifies the host activity, which must
 * implement NewsDialogListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.belbevan.apps.godetect.R;

import app.AppInfo;
import androidx.fragment.app.DialogFragment;

public class NewsDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by the arguments and the saved instance state.
     */
    public static String doNotShowAgainKey = "NEWS_DIALOG_FRAGMENT_KEY_DO_NOT_SHOW_AGAIN_BUTTON";
    public static String preferenceKey = "NEWS_DIALOG_FRAGMENT_KEY_PREFERENCE";
    public static String titleKey = "NEWS_DIALOG_FRAGMENT_KEY_TITLE";
    public static String contentKey = "NEWS_DIALOG_FRAGMENT_KEY_CONTENT";
    public boolean doNotShowAgain;
    public int preferenceResId;
    public int titleResId;
    public int contentResId;
    public NewsDialogListener listener;

    /**
     * The key is the preference string followed by AppInfo's version suffix, so a different suffix
     * reads and writes a different preference entry.
     */
    public static String buildPreferenceKey(Context context, int preferenceResId) {
        return context.getResources().getString(preferenceResId) + AppInfo.getVersionSuffix(context);
    }

    /**
     * preferenceResId must name a string resource and contentResId a string array; both are
     * resolved only when the dialog is built.
     */
    public static NewsDialogFragment newInstance(boolean doNotShowAgain,
                                                 int preferenceResId,
                                                 int titleResId, int contentResId) {
        NewsDialogFragment fragment = new NewsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(doNotShowAgainKey, doNotShowAgain);
        args.putInt(preferenceKey, preferenceResId);
        args.putInt(titleKey, titleResId);
        args.putInt(contentKey, contentResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_dialog_news, null);
        doNotShowAgain = requireArguments().getBoolean(doNotShowAgainKey);
        preferenceResId = requireArguments().getInt(preferenceKey);
        titleResId = requireArguments().getInt(titleKey);
        contentResId = requireArguments().getInt(contentKey);

        // After recreation the saved values replace the argument values; they come from the same
        // four keys that onSaveInstanceState writes.
        if (savedState != null) {
            doNotShowAgain = savedState.getBoolean(doNotShowAgainKey);
            preferenceResId = savedState.getInt(preferenceKey);
            titleResId = savedState.getInt(titleKey);
            contentResId = savedState.getInt(contentKey);
        }
        String[] items = getResources().getStringArray(contentResId);
        if (items.length > 0) {
            // At most the first five strings are shown, each in the slot named dialog_news_tx plus
            // its index, and the matching image is made visible. Slots missing from the layout are
            // skipped.
            for (int i = 0; i < items.length; i++) {
                if (i >= 5) {
                    break;
                }
                TextView tx = rootView.findViewById(getResources().getIdentifier("dialog_news_tx" +
                        i, "id", getContext().getPackageName()));
                if (tx != null) {
                    tx.setText(items[i]);
                    tx.setVisibility(View.VISIBLE);
                }
                ImageView iv = rootView.findViewById(getResources().getIdentifier("dialog_news_image" + i, "id", getContext().getPackageName()));
                if (iv != null) {
                    iv.setVisibility(View.VISIBLE);
                }

            }
        }
        String versionName = AppInfo.getVersionName(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title string is followed by the version name in parentheses; for example, title
        // "News" and version name v give "News (v)".
        String label = new StringBuilder(getResources().getString(titleResId))
                .append(" (").append(versionName).append(")").toString();
        builder.setTitle(label);
        builder.setIcon(R.drawable.ic_news);

        builder.setPositiveButton(R.string.generic_message_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveClicked(NewsDialogFragment.this, titleResId);
                }

            }
        });
        // The second button exists only when the caller asked for it.
        if (doNotShowAgain) {

            builder.setNegativeButton(R.string.generic_message_no_display_again,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Context context = getContext();
                            if (context != null) {
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sp.edit();
                                // Writes false asynchronously with apply; if the fragment is
                                // already detached, the write is skipped but the listener is still
                                // called.
                                editor.
                                        putBoolean(buildPreferenceKey(context,
                                                preferenceResId), false).apply();
                            }
                            listener.onDoNotShowAgainClicked(NewsDialogFragment.this, titleResId);
                        }
                    });
        }
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (NewsDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() +
                            " must implement NewsDialogFragment");
        }

    }


    /**
     * Persists the fields so that a recreated dialog keeps the same resource ids and button
     * choice.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        savedState.putBoolean(doNotShowAgainKey, doNotShowAgain);
        savedState.putInt(preferenceKey, preferenceResId);
        savedState.putInt(titleKey, titleResId);
        savedState.putInt(contentKey, contentResId);
    }

    /**
     * Both callbacks receive the title resource id, letting one host tell several news dialogs
     * apart.
     */
    public interface NewsDialogListener {
        void onPositiveClicked(DialogFragment dlg, int titleResId);

        void onDoNotShowAgainClicked(DialogFragment dlg, int titleResId);
    }
}
