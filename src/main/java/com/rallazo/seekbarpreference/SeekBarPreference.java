/*
 * Keeps an integer preference between min and max, snapped to multiples of increment, and shows it
 * as a SeekBar whose progress is the value minus min. The value is read from the default shared
 * preferences at construction and read again when attached, from the data store or the manager's
 * preferences. Dragging updates the value and label through updateView, and releasing the thumb
 * saves it if the change listener accepts it. Each setter calls notifyChanged so a bound view is
 * refreshed.
 */
package com.rallazo.seekbarpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDataStore;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarPreference extends Preference {

    {
        // Runs after the Preference super constructor, so it replaces any layout that constructor
        // took from the XML attributes or style.
        setLayoutResource(R.layout.view_seekbar_preference);
    }

    private Formatter formatter;
    private int defaultValue;
    private int min;
    private int max = 100;
    private int increment = 1;
    /**
     * Held in preference units, not seekbar progress; binding converts by subtracting min.
     */
    private int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.preference.R.attr.seekBarPreferenceStyle);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.SeekBarPreference);
            setMin(ta.getInt(R.styleable.SeekBarPreference_min, 0));
            setMax(ta.getInt(R.styleable.SeekBarPreference_max, 100));
            setIncrement(ta.getInt(R.styleable.SeekBarPreference_inc, 1));
            setDefaultValue(ta.getInt(R.styleable.SeekBarPreference_android_defaultValue, 0));

            // keep max above min and the increment positive
            if (max <= min) {
                // For min=50 and max=50, max becomes 51, so the seekbar range max - min is at
                // least 1.
                setMax(min + 1);
            }
            if (increment <= 0) {
                setIncrement(1);
            }
            // Without a format attribute the formatter stays null and updateView shows the plain
            // number.
            String formatterString = ta.getString(R.styleable.SeekBarPreference_format);
            if (formatterString != null) {
                setFormatter(new StringFormatter(formatterString));
            }
            ta.recycle();
        }
        // Reads the default shared preferences with this key; onAttachedToHierarchy later
        // overwrites it from the store actually attached.
        value = PreferenceManager.getDefaultSharedPreferences(context).getInt(getKey(), defaultValue);
    }

    public final void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        notifyChanged();
    }

    public final void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        notifyChanged();
    }

    public final void setMin(int min) {
        this.min = min;
        notifyChanged();
    }

    public final void setMax(int max) {
        this.max = max;
        notifyChanged();
    }

    public final void setIncrement(int increment) {
        this.increment = increment;
        notifyChanged();
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        PreferenceDataStore dataStore = getPreferenceDataStore();
        if (dataStore != null) {
            value = dataStore.getInt(getKey(), defaultValue);
        } else if (preferenceManager != null) {
            SharedPreferences preferences = preferenceManager.getSharedPreferences();
            // A missing SharedPreferences or manager gives 0, not defaultValue, even when 0 lies
            // outside min..max.
            value = preferences != null ? preferences.getInt(getKey(), defaultValue) : 0;
        } else {
            value = 0;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        SeekBar seekBar = (SeekBar) holder.itemView.findViewById(R.id.seekbar);
        // Progress runs from 0 to max - min: with min=10, max=60 and value 35, the bar gets max 50
        // and progress 25.
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);

        ((SeekBar) holder.itemView.findViewById(R.id.seekbar)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are handled; the programmatic setProgress in updateView
                        // arrives with fromUser false and so does not recurse.
                        if (fromUser) {
                            updateView(holder.itemView);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // value was already rounded during the drag; a false result from the
                        // change listener leaves it unsaved, though the bar still shows it.
                        if (callChangeListener(value)) {
                            PreferenceDataStore dataStore = getPreferenceDataStore();
                            if (dataStore != null) {
                                dataStore.putInt(getKey(), value);
                            } else {
                                SharedPreferences.Editor editor = null;
                                PreferenceManager pm = getPreferenceManager();
                                if (pm != null) {
                                    SharedPreferences sharedPreferences = pm.getSharedPreferences();
                                    if (sharedPreferences != null) {
                                        editor = sharedPreferences.edit();
                                    }
                                }
                                if (editor != null) {
                                    editor.putInt(getKey(), value);
                                    // apply writes asynchronously; if no data store, manager or
                                    // preferences exist, nothing is saved.
                                    editor.apply();
                                }
                            }
                        }
                    }
                });

        updateView(holder.itemView);
    }

    private void updateView(View view) {
        int realProgress = min + ((SeekBar) view.findViewById(R.id.seekbar)).getProgress();
        if (realProgress < min) {
            realProgress = min;
        }
        if (realProgress > max) {
            realProgress = max;
        }

        // Rounds to a multiple of increment counted from zero, not from min: with min=5, max=50,
        // increment=10 and progress 12, real 17 becomes 20; with min=3 and progress 0, real 3
        // rounds to 0 and is clamped back up to 3.
        value = (int) (Math.round((double) realProgress / increment) * increment);
        if (value < min) {
            value = min;
        }
        if (value > max) {
            value = max;
        }

        // show the rounded value
        String valueText = formatter != null ? formatter.format(value) : String.valueOf(value);
        ((SeekBar) view.findViewById(R.id.seekbar)).setProgress(value - min);
        ((TextView) view.findViewById(R.id.seekbar_value)).setText(valueText);
    }
}
