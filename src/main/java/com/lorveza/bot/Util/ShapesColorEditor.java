/*
 * Recolours and reshapes Android drawables at run time: tinting, setting stroke and fill,
 * replacing gradient colours, and setting per-corner radii on chat-bubble backgrounds. Colour
 * strings are turned into ints by Color.parseColor, which throws IllegalArgumentException on text
 * it cannot read. The View and Drawable overloads cast to GradientDrawable, so they need
 * backgrounds of that type. The Context overloads load a layer-list resource, look up
 * GradientDrawable layers by id and change them in place without returning them. The
 * String-and-boolean overloads instead build and return a new LayerDrawable, with an optional
 * shine layer underneath.
 */
package com.lorveza.bot.Util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lorveza.bot.R;

public class ShapesColorEditor {

    /**
     * Tints the drawable with one parsed colour. A null drawable is skipped silently, and because
     * the colour is only parsed when the drawable is non-null, a bad colour string goes unnoticed
     * in that case.
     */
    public static void ChangeDrawableTint(Drawable vectorDrawable, String color) {
        
        if (vectorDrawable != null) {
            DrawableCompat.setTint(vectorDrawable,
                    Color.parseColor(color));
        }
        
    }

    /**
     * Sets a 2-pixel stroke and a solid fill on the view's background. The background must already
     * be a GradientDrawable or the cast throws ClassCastException, and a null background makes
     * setStroke throw NullPointerException.
     */
    public static void ChangeDrawableTint(View view, String strokeColor, String bkgColor) {

        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setStroke(2, Color.parseColor(strokeColor));
        gradientDrawable.setColor(Color.parseColor(bkgColor));

    }

    /**
     * Replaces the two gradient colours of one GradientDrawable layer, found by idLayer, inside
     * the layer-list resource named by background.
     */
    public static void ChangeShapeGradientColor(Context context, int background, int idLayer, String startColor, String endColor) {

        int[] colors = new int[]{
                Color.parseColor(startColor),
                Color.parseColor(endColor)
        };
        Resources res = context.getResources();
        // The loaded LayerDrawable is neither returned nor attached. The colour change therefore
        // reaches what is drawn only through GradientDrawable state shared with other drawables
        // loaded from the same resource; calling mutate() on it would confine the change to this
        // discarded copy.
        LayerDrawable buttonDrawable = (LayerDrawable) res.getDrawable(background);
        // An id with no matching layer yields null, and setColors then throws
        // NullPointerException.
        GradientDrawable background1 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(idLayer);
        background1.setColors(colors);

    }

    /**
     * Three-colour variant: start, centre and end colours, in that order, replace the background's
     * gradient colours. Orientation, corners and other settings stay as they were.
     */
    public static void ChangeShapeGradientColor(View view, String startColor, String centerColor, String endColor) {

        int[] colors = new int[]{
                Color.parseColor(startColor),
                Color.parseColor(centerColor),
                Color.parseColor(endColor)
        };
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColors(colors);

    }

    /**
     * Takes packed ARGB ints rather than strings, so nothing is parsed here.
     */
    public static void ChangeShapeGradientColor(View view, int[] colors) {

        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColors(colors);
    }

    /**
     * Casts the drawable directly, so it must be a GradientDrawable or a ClassCastException is
     * thrown.
     */
    public static void ChangeShapeGradientColor(Drawable drawable, int[] colors) {

        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColors(colors);

    }

    /**
     * Also sets the gradient direction; for example, GradientDrawable.Orientation.LEFT_RIGHT runs
     * the first colour at the left edge to the last at the right.
     */
    public static void ChangeShapeGradientColor(Drawable drawable, int[] colors, GradientDrawable.Orientation orientation) {

        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColors(colors);
        gradientDrawable.setOrientation(orientation);
    }

    /**
     * Gives layers 1 to 4 of the bot chat background resource the same four corner radii. When
     * colours are supplied, it also colours layer 5 as a two-stop gradient with the same corners.
     * Note the argument order: top-right comes before top-left, while the radii array is filled
     * top-left first.
     */
    public static void ChangeBotLayoutCorners(Context context, String startColor, String midColor, int topRightAngel, int topLeftAngel, int buttomRightAngel, int buttomLeftAngel) {

        Resources res = context.getResources();
        // As in the layer-lookup gradient method above, this drawable is only loaded and edited,
        // never returned, so its effect depends on state shared with other instances of the
        // resource.
        LayerDrawable buttonDrawable = (LayerDrawable) res.getDrawable(R.drawable.text_chat_background_bot);
        GradientDrawable background1 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.bot_background_mainlayer1);
        GradientDrawable background2 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.bot_background_mainlayer2);
        GradientDrawable background3 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.bot_background_mainlayer3);
        GradientDrawable background4 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.bot_background_mainlayer4);
        GradientDrawable background5 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.bot_background_mainlayer5);

        // GradientDrawable reads eight values as x/y radius pairs clockwise from the top-left, so
        // each corner repeats its value. For example, topLeft 12, topRight 4, bottomRight 4 and
        // bottomLeft 0 give {12,12,4,4,4,4,0,0}.
        float[] cornerRadii = new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                buttomRightAngel, buttomRightAngel,
                buttomLeftAngel, buttomLeftAngel};

        background1.setCornerRadii(cornerRadii);
        background2.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                buttomRightAngel, buttomRightAngel,
                buttomLeftAngel, buttomLeftAngel
        });
        background3.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                buttomRightAngel, buttomRightAngel,
                buttomLeftAngel, buttomLeftAngel
        });
        background4.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                buttomRightAngel, buttomRightAngel,
                buttomLeftAngel, buttomLeftAngel
        });

        // Layer 5 changes only when startColor is non-null and midColor is not empty. midColor is
        // dereferenced whenever startColor is non-null, so it must not be null then, and both
        // strings must parse as colours. Otherwise layer 5 keeps the radii and colours from the
        // resource.
        if (startColor != null && !midColor.equals("")) {

            int[] colors = new int[]{
                    Color.parseColor(startColor),
                    Color.parseColor(midColor)
            };
            // Centre coordinates are fractions of the bounds: half the width, at the top edge.
            background5.setGradientCenter(0.5f, 0f);
            background5.setCornerRadii(new float[]{
                    topLeftAngel, topLeftAngel,
                    topRightAngel, topRightAngel,
                    buttomRightAngel, buttomRightAngel,
                    buttomLeftAngel, buttomLeftAngel});
            background5.setColors(colors);

        }
    }

    /**
     * Builds a new bubble background rather than editing a resource. It creates a GradientDrawable
     * with the given corners and start-to-mid colours and wraps it in a LayerDrawable. When
     * isShineLayer is true, a translucent ShapeDrawable is placed beneath it.
     */
    public static LayerDrawable ChangeBotLayoutCorners(String startColor, String midColor, int topRightAngel, int topLeftAngel, int bottomRightAngel, int BottomLeftAngel, boolean isShineLayer) {

        float[] cornerRadii = new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                BottomLeftAngel, BottomLeftAngel};


        GradientDrawable gradientDrawable = new GradientDrawable();

        // When this test fails, the gradient gets neither colours nor corner radii and is returned
        // with GradientDrawable defaults.
        if (startColor != null && !midColor.equals("")) {

            int[] colors = new int[]{
                    Color.parseColor(startColor),
                    Color.parseColor(midColor)
            };
            // No orientation is set, so the colours keep the GradientDrawable default of top to
            // bottom.
            gradientDrawable.setGradientCenter(0.5f, 0f);
            gradientDrawable.setCornerRadii(cornerRadii);
            gradientDrawable.setColors(colors);
        }

        LayerDrawable layerDrawable;
        if (isShineLayer) {
            // The shine shape takes the same radii array, so its outline matches the bubble's
            // corners.
            RoundRectShape rrs = new RoundRectShape(cornerRadii, null, null);
            ShapeDrawable sd = new ShapeDrawable(rrs);

            sd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int i, int i1) {


                    // The shader is rebuilt for each size as a vertical gradient from y 0 to the
                    // height i1. Its stops sit at 80%, 95% and 100%; for a height of 100 that is
                    // 80, 95 and 100. The upper 80% therefore carries the first colour, and the
                    // alpha then falls from 0x50 through 0x40 to 0x10 near the bottom edge.
                    return new LinearGradient(0, 0, 0, i1, new int[]{
                            Color.parseColor("#50e5e5e5"),
                            Color.parseColor("#40e5e5e5"),
                            Color.parseColor("#10e5e5e5")
                    }, new float[]{0.8f, 0.95f, 1.0f}, Shader.TileMode.REPEAT);
                }
            });

            int inset = LorvezaTools.dpToPx(5);

            layerDrawable = new LayerDrawable(new Drawable[]{

                    sd,
                    gradientDrawable
            });


            // Layer 0, the shine, is drawn first and so lies underneath. It is pushed 2 px in from
            // the left and inset px down from the top, while layer 1, the gradient, stops 2 px
            // short of the right and inset px short of the bottom. This leaves a strip of shine
            // showing to the right of and below the bubble. The indexes follow the array order
            // above, so reordering that array swaps which drawable each inset hits.
            layerDrawable.setLayerInset(0, 2, inset, 0, 0);
            layerDrawable.setLayerInset(1, 0, 0, 2, inset);
        } else {
            // Without shine, the LayerDrawable holds only the gradient, with no insets.
            layerDrawable = new LayerDrawable(
                    new Drawable[]{
                            gradientDrawable
                    });
        }
        return layerDrawable;
    }


    /**
     * User-bubble counterpart of the bot resource method above. It applies the same steps to the
     * user chat background resource and its five layer ids, with the same
     * top-right-before-top-left argument order and the same midColor precondition.
     */
    public static void ChangeUserLayoutCorners(Context context, String startColor, String midColor, int topRightAngel, int topLeftAngel, int bottomRightAngel, int bottomLeftAngel) {

        Resources res = context.getResources();
        LayerDrawable buttonDrawable = (LayerDrawable) res.getDrawable(R.drawable.text_chat_background_user);
        GradientDrawable background1 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.user_background_mainlayer1);
        GradientDrawable background2 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.user_background_mainlayer2);
        GradientDrawable background3 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.user_background_mainlayer3);
        GradientDrawable background4 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.user_background_mainlayer4);
        GradientDrawable background5 = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.user_background_mainlayer5);

        float[] cornerRadii = new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                bottomLeftAngel, bottomLeftAngel};

        background1.setCornerRadii(cornerRadii);
        background2.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                bottomLeftAngel, bottomLeftAngel
        });
        background3.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                bottomLeftAngel, bottomLeftAngel
        });
        background4.setCornerRadii(new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                bottomLeftAngel, bottomLeftAngel
        });

        if (startColor != null && !midColor.equals("")) {

            int[] colors = new int[]{
                    Color.parseColor(startColor),
                    Color.parseColor(midColor)
            };
            background5.setGradientCenter(0.5f, 0f);

            background5.setCornerRadii(new float[]{
                    topLeftAngel, topLeftAngel,
                    topRightAngel, topRightAngel,
                    bottomRightAngel, bottomRightAngel,
                    bottomLeftAngel, bottomLeftAngel});
            background5.setColors(colors);

        }
    }

    /**
     * User-bubble counterpart of the builder above; the only difference is that the gradient runs
     * left to right.
     */
    public static LayerDrawable ChangeUserLayoutCorners(String startColor, String midColor, int topRightAngel, int topLeftAngel, int bottomRightAngel, int bottomLeftAngel, boolean isShineLayer) {

        float[] cornerRadii = new float[]{
                topLeftAngel, topLeftAngel,
                topRightAngel, topRightAngel,
                bottomRightAngel, bottomRightAngel,
                bottomLeftAngel, bottomLeftAngel};


        GradientDrawable gradientDrawable = new GradientDrawable();

        if (startColor != null && !midColor.equals("")) {

            int[] colors = new int[]{
                    Color.parseColor(startColor),
                    Color.parseColor(midColor)
            };

            gradientDrawable.setGradientCenter(0.5f, 0f);
            // The orientation is set only inside the colour branch, so without colours the default
            // top-to-bottom direction stays.
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            gradientDrawable.setCornerRadii(cornerRadii);
            gradientDrawable.setColors(colors);

        }


        LayerDrawable layerDrawable;
        if (isShineLayer) {
            RoundRectShape rrs = new RoundRectShape(cornerRadii, null, null);
            ShapeDrawable sd = new ShapeDrawable(rrs);

            sd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int i, int i1) {


                    return new LinearGradient(0, 0, 0, i1, new int[]{
                            Color.parseColor("#50e5e5e5"),
                            Color.parseColor("#40e5e5e5"),
                            Color.parseColor("#10e5e5e5")
                    }, new float[]{0.8f, 0.95f, 1.0f}, Shader.TileMode.REPEAT);
                }
            });

            int inset = LorvezaTools.dpToPx(5);

            layerDrawable = new LayerDrawable(new Drawable[]{

                    sd,
                    gradientDrawable
            });


            // Same diagonal insets as the bot builder: the shine shows 2 px to the right of and
            // inset px below the gradient.
            layerDrawable.setLayerInset(0, 2, inset, 0, 0);
            layerDrawable.setLayerInset(1, 0, 0, 2, inset);
        } else {
            layerDrawable = new LayerDrawable(
                    new Drawable[]{
                            gradientDrawable
                    });
        }
        return layerDrawable;
    }

}
