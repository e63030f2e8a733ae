package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for AndroidX view binding's ViewBinding (served only from Google's Maven repository,
 * which this build cannot reach): the interface Balloon's generated bindings implement.
 */
public interface ViewBinding {

    View getRoot();
}
