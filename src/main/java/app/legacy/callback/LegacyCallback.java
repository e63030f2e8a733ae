package app.legacy.callback;

import android.content.Context;

import glide.ReceiveCallback;

@Deprecated
public interface LegacyCallback {

  void onPrepare(Context context, ReceiveCallback callback);
}
