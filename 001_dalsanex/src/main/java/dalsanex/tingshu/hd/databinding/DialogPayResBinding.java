/*
 * Holds typed references to the eight child views of the dialog_pay_res layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller holding an
 * already inflated root can call bind directly. bind looks up each id in a fixed order and fails
 * on the first one that is absent. After construction the instance never changes, and getRoot
 * returns the LinearLayout root that a dialog or parent should show.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * Binds dialog_pay_res, the buy-this-album dialog: close (b), paid price (c), reload-price cover over the QR code (f), QR code (g), chapter count (h), album cover (i), album name (j) and price (k).
 */
public final class DialogPayResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  private DialogPayResBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView b,
      @NonNull TextView c,
      @NonNull TextView f,
      @NonNull ImageView g,
      @NonNull TextView h,
      @NonNull ImageView i,
      @NonNull TextView j,
      @NonNull TextView k) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayResBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding built this way has no parent, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself rather than the
    // parent. The parent is used only to build layout params, and attaching is done separately so
    // that bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_pay_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayResBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before it searches, so a break leaves id naming the view that was
    // not found. For example, if R.id.g is absent, the lookups for b, c and f succeed, id holds
    // R.id.g, and the exception names it.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogPayResBinding((LinearLayout) rootView, b, c, f, g, h, i, j, k);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
