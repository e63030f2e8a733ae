package app.legacy.callback;

import glide.GlideProvider;
import glide.SessionResult;

import android.content.Context;

public abstract class LegacyBaseCallback implements LegacyExtendedCallback {

  @Override
  public void onHandle(Context context, GlideProvider glide,
      SessionResult result) {
  }
}
