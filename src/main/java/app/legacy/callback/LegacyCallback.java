package app.legacy.callback;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface LegacyCallback {

  void onPrepare(Context context, GlideBuilder callback);
}
