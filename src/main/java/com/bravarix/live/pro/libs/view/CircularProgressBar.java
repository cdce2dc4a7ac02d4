/*
 * Builds an indeterminate ProgressBar whose drawable is a CircularProgressDrawable. Outside the
 * layout editor the constructor reads color, stroke width, sweep and rotation speeds, sweep angle
 * bounds and an optional color array from styled attributes, each falling back to an app resource
 * default, and passes them to the drawable builder. In the layout editor it uses the builder's own
 * defaults and reads no attributes.
 */
package com.bravarix.live.pro.libs.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import app.res.ColorRes;
import app.res.DefStyleIds;
import app.res.DimenIds;
import app.res.IntegerIds;
import app.res.StringRes;
import app.res.StyleableIds;

public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Inflation from XML enters here and supplies the app's default style attribute, so theme
        // values apply when the tag sets none.
        this(context, attrs, DefStyleIds.circularProgressBarStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout editor gets a drawable built from library defaults only, without reading any
        // of the app resources used below.
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).build());
        } else {
            Resources res = context.getResources();
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircularProgressBar, defStyleAttr, 0);
            int color = a.getColor(StyleableIds.CircularProgressBar_color, res.getColor(ColorRes.defaultProgressColor));
            float strokeWidth = a.getDimension(StyleableIds.CircularProgressBar_strokeWidth,
                    res.getDimension(DimenIds.defaultStrokeWidth));
            // The defaults for both speeds come from string resources parsed with
            // Float.parseFloat, so a value that is not a decimal number throws
            // NumberFormatException while the view is being built.
            float sweepSpeed = a.getFloat(StyleableIds.CircularProgressBar_sweepSpeed,
                    Float.parseFloat(res.getString(StringRes.defaultSweepSpeed)));
            float rotationSpeed = a.getFloat(StyleableIds.CircularProgressBar_rotationSpeed,
                    Float.parseFloat(res.getString(StringRes.defaultRotationSpeed)));
            // A result of 0 means no colors attribute was given, and no array is loaded below.
            int colorsId = a.getResourceId(StyleableIds.CircularProgressBar_colors, 0);
            int minSweepAngle = a.getInteger(StyleableIds.CircularProgressBar_minSweepAngle,
                    res.getInteger(IntegerIds.defaultMinSweepAngle));
            int maxSweepAngle = a.getInteger(StyleableIds.CircularProgressBar_maxSweepAngle,
                    res.getInteger(IntegerIds.defaultMaxSweepAngle));
            // The TypedArray is recycled once all values are read, and none of them is taken from
            // it after this.
            a.recycle();

            int[] colors = null;
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context)
                    .sweepSpeed(sweepSpeed).rotationSpeed(rotationSpeed).strokeWidth(strokeWidth)
                    .minSweepAngle(minSweepAngle).maxSweepAngle(maxSweepAngle);

            // A non-empty color array takes precedence; a missing or empty one falls back to the
            // single color, so for example an array of length 0 still draws in the default
            // progress color.
            if (colors != null && colors.length > 0) {
                builder.colors(colors);
            } else {
                builder.color(color);
            }

            setIndeterminateDrawable(builder.build());
        }
    }
}
