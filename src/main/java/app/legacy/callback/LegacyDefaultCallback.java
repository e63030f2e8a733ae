package app.legacy.callback;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class LegacyDefaultCallback extends LegacyBaseCallback implements LegacyCallback {

  @Override
  public void onPrepare(Context context, GlideBuilder callback) {
  }

  public boolean isEnabled() {
    return true;
  }
}
