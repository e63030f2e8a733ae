package app.legacy.callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import android.content.Context;

@Deprecated
public interface LegacyExtendedCallback {

  void onHandle(Context context, Glide glide,
      Registry result);
}
