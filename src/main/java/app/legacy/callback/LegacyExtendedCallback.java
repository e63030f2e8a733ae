package app.legacy.callback;

import glide.GlideProvider;
import glide.SessionResult;

import android.content.Context;

@Deprecated
public interface LegacyExtendedCallback {

  void onHandle(Context context, GlideProvider glide,
      SessionResult result);
}
