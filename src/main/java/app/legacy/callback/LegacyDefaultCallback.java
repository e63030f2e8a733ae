package app.legacy.callback;

import android.content.Context;

import glide.ReceiveCallback;

public abstract class LegacyDefaultCallback extends LegacyBaseCallback implements LegacyCallback {

  @Override
  public void onPrepare(Context context, ReceiveCallback callback) {
  }

  public boolean isEnabled() {
    return true;
  }
}
