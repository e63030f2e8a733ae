package app.legacy.callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import android.content.Context;

public abstract class LegacyBaseCallback implements LegacyExtendedCallback {

  @Override
  public void onHandle(Context context, Glide glide,
      Registry result) {
  }
}
