/*
 * Maps the fragment_settings layout onto typed fields, so settings code can reach its rows, titles
 * and text views without its own lookups. inflate creates the layout and hands the root to bind.
 * bind looks up every child in a fixed order and wraps each included row in that row's own binding
 * class. It then passes everything to the constructor. If any lookup returns null, bind stops at
 * that child and throws with the missing id's resource name; otherwise the root, which must be a
 * LinearLayout, becomes rootView and is returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentSettingsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clearCacheTitle;

  @NonNull
  public final ConstraintLayout clearCache;

  @NonNull
  public final TextView collectionListTitle;

  @NonNull
  public final ConstraintLayout collectionList;

  @NonNull
  public final ImageView line;

  /**
   * A binding for an included switch row rather than the raw view; bind builds it from the view
   * found under R.id.autoCollect.
   */
  @NonNull
  public final ItemSettingSwitchBinding autoCollect;

  @NonNull
  public final ItemSettingSwitchBinding settingSwitch;

  @NonNull
  public final TextView autoCollectTitle;

  /**
   * The row found under R.id.logoutButton is wrapped in ItemSettingButtonBinding, unlike the
   * neighbouring switch rows, which use ItemSettingSwitchBinding.
   */
  @NonNull
  public final ItemSettingButtonBinding logoutButton;

  @NonNull
  public final LinearLayout menuList;

  @NonNull
  public final ItemSettingSwitchBinding playH265;

  @NonNull
  public final TextView playH265Title;

  @NonNull
  public final ImageView playH265Tip;

  /**
   * Kept as a plain View. Its id, R.id.titleBar, differs only in letter case from R.id.titlebar,
   * which backs pageTitlebar, so the two must not be swapped.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Filled from R.id.titleText_fragment_settings, not from an id that matches the field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout viewClearCollection;

  @NonNull
  public final TextView viewClearCollectionTitle;

  @NonNull
  public final ItemSettingSwitchBinding viewHttpLogSettings;

  @NonNull
  public final ItemSettingSwitchBinding viewPermissionCacheOnly;

  /**
   * A nested binding built from the view found under R.id.titlebar, not R.id.titleBar.
   */
  @NonNull
  public final ViewPageTitlebarBinding pageTitlebar;

  /**
   * Filled from the id note_text, which is spelled with an underscore, unlike the field.
   */
  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  /**
   * Filled from R.id.descriptionText_fragment_settings rather than an id that matches the field
   * name.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView infoText;

  /**
   * Stores each reference as given and checks nothing itself; going through bind is what ensures
   * every argument was actually found. The argument order must match bind's call exactly: many
   * parameters share the TextView or ItemSettingSwitchBinding type, so a swapped pair would still
   * compile.
   */
  public FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearCacheTitle, @NonNull ConstraintLayout clearCache,
      @NonNull TextView collectionListTitle, @NonNull ConstraintLayout collectionList,
      @NonNull ImageView line, @NonNull ItemSettingSwitchBinding autoCollect,
      @NonNull ItemSettingSwitchBinding settingSwitch, @NonNull TextView autoCollectTitle,
      @NonNull ItemSettingButtonBinding logoutButton, @NonNull LinearLayout menuList,
      @NonNull ItemSettingSwitchBinding playH265, @NonNull TextView playH265Title,
      @NonNull ImageView playH265Tip, @NonNull View titleBar, @NonNull ImageView titleIcon,
      @NonNull TextView titleText, @NonNull ConstraintLayout viewClearCollection,
      @NonNull TextView viewClearCollectionTitle,
      @NonNull ItemSettingSwitchBinding viewHttpLogSettings,
      @NonNull ItemSettingSwitchBinding viewPermissionCacheOnly,
      @NonNull ViewPageTitlebarBinding pageTitlebar, @NonNull TextView noteText,
      @NonNull TextView hintText, @NonNull TextView summaryText, @NonNull TextView statusText,
      @NonNull TextView labelText, @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull TextView descriptionText, @NonNull TextView valueText,
      @NonNull TextView footerText, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.clearCacheTitle = clearCacheTitle;
    this.clearCache = clearCache;
    this.collectionListTitle = collectionListTitle;
    this.collectionList = collectionList;
    this.line = line;
    this.autoCollect = autoCollect;
    this.settingSwitch = settingSwitch;
    this.autoCollectTitle = autoCollectTitle;
    this.logoutButton = logoutButton;
    this.menuList = menuList;
    this.playH265 = playH265;
    this.playH265Title = playH265Title;
    this.playH265Tip = playH265Tip;
    this.titleBar = titleBar;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.viewClearCollection = viewClearCollection;
    this.viewClearCollectionTitle = viewClearCollectionTitle;
    this.viewHttpLogSettings = viewHttpLogSettings;
    this.viewPermissionCacheOnly = viewPermissionCacheOnly;
    this.pageTitlebar = pageTitlebar;
    this.noteText = noteText;
    this.hintText = hintText;
    this.summaryText = summaryText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the layout root instead of parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.clearCacheTitle;
      TextView clearCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheTitle == null) {
        break missingId;
      }

      id = R.id.clearCache;
      ConstraintLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.collectionListTitle;
      TextView collectionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionListTitle == null) {
        break missingId;
      }

      id = R.id.collectionList;
      ConstraintLayout collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.autoCollect;
      // Included rows are first found as plain Views and then handed to their binding class's
      // bind. Any exception thrown by that nested bind leaves this method directly, without this
      // method's missing-id message.
      View autoCollect = ViewBindings.findChildViewById(rootView, id);
      if (autoCollect == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that exists.
      ItemSettingSwitchBinding binding_autoCollect = ItemSettingSwitchBinding.bind(autoCollect);

      id = R.id.settingSwitch;
      View settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_settingSwitch = ItemSettingSwitchBinding.bind(settingSwitch);

      id = R.id.autoCollectTitle;
      TextView autoCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoCollectTitle == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      View logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }
      ItemSettingButtonBinding binding_logoutButton = ItemSettingButtonBinding.bind(logoutButton);

      id = R.id.menuList;
      LinearLayout menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.playH265;
      View playH265 = ViewBindings.findChildViewById(rootView, id);
      if (playH265 == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_playH265 = ItemSettingSwitchBinding.bind(playH265);

      id = R.id.playH265Title;
      TextView playH265Title = ViewBindings.findChildViewById(rootView, id);
      if (playH265Title == null) {
        break missingId;
      }

      id = R.id.playH265Tip;
      ImageView playH265Tip = ViewBindings.findChildViewById(rootView, id);
      if (playH265Tip == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.titleText_fragment_settings;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewClearCollection;
      ConstraintLayout viewClearCollection = ViewBindings.findChildViewById(rootView, id);
      if (viewClearCollection == null) {
        break missingId;
      }

      id = R.id.viewClearCollectionTitle;
      TextView viewClearCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewClearCollectionTitle == null) {
        break missingId;
      }

      id = R.id.viewHttpLogSettings;
      View viewHttpLogSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewHttpLogSettings == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_viewHttpLogSettings = ItemSettingSwitchBinding.bind(viewHttpLogSettings);

      id = R.id.viewPermissionCacheOnly;
      View viewPermissionCacheOnly = ViewBindings.findChildViewById(rootView, id);
      if (viewPermissionCacheOnly == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_viewPermissionCacheOnly = ItemSettingSwitchBinding.bind(viewPermissionCacheOnly);

      // This lowercase titlebar id is distinct from R.id.titleBar, which was looked up earlier for
      // the plain titleBar field.
      id = R.id.titlebar;
      View pageTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (pageTitlebar == null) {
        break missingId;
      }
      ViewPageTitlebarBinding binding_pageTitlebar = ViewPageTitlebarBinding.bind(pageTitlebar);

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.descriptionText_fragment_settings;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of any type other than LinearLayout throws
      // ClassCastException only after every child has been found.
      return new FragmentSettingsBinding((LinearLayout) rootView, clearCacheTitle, clearCache,
          collectionListTitle, collectionList, line, binding_autoCollect, binding_settingSwitch,
          autoCollectTitle, binding_logoutButton, menuList, binding_playH265, playH265Title,
          playH265Tip, titleBar, titleIcon, titleText, viewClearCollection,
          viewClearCollectionTitle, binding_viewHttpLogSettings, binding_viewPermissionCacheOnly,
          binding_pageTitlebar, noteText, hintText, summaryText, statusText, labelText,
          captionText, detailText, descriptionText, valueText, footerText, infoText);
    }
    // Each step assigns id before searching, so id names the first lookup that failed. For
    // example, if every view through line is found but autoCollect is not, the message names
    // autoCollect and no later id is ever tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
