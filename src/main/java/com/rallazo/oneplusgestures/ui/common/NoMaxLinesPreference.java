/*
 * Preference whose summary can wrap to any number of lines: after the standard binding it finds
 * the summary view in the bound row and lifts its line limit.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Preference which doesn't have a max lines summary limit
 */
public final class NoMaxLinesPreference extends Preference {
   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      e.d.b.h.b(holder, "holder");
      // The superclass binds first, so the unlimited setting comes after any limit it put on the
      // same view.
      super.onBindViewHolder(holder);
      // The cast below requires the row layout to hold a TextView with the id
      // android.R.id.summary.
      View summary = holder.itemView.findViewById(android.R.id.summary);
      e.d.b.h.a(summary, "holder.itemView.findView…ew>(android.R.id.summary)");
      ((TextView) summary).setMaxLines(Integer.MAX_VALUE);
   }

   /**
    * The only constructor takes context and attributes, which is the form used when the preference
    * is inflated from XML.
    */
   public NoMaxLinesPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
