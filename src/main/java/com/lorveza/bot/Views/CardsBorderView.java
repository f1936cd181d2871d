/*
 * Draws a rounded-rectangle outline as tall as its parent, using the carousel card border colour
 * and card corner radius read from the theme when constructed. Each constructor calls initPaints;
 * onDraw stretches the view to its parent's measured height.
 */
package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

public class CardsBorderView extends View {

    private Paint paint = new Paint();
    private int lineWidth = 5;
    private String lineColor = "#00ffffff";
    private Paint.Cap    endsShape  = Paint.Cap.SQUARE;
    /**
     * This default is replaced in initPaints by the theme's radius, converted from dp.
     */
    private int cornerRadius = LorvezaTools.dpToPx(20);

    public CardsBorderView(Context context)
    {
        super( context);
        initPaints();
    }

    public CardsBorderView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initPaints();
    }

    public CardsBorderView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        initPaints();
    }

    private void initPaints()
    {
        lineColor   = Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselCardBorderColor();
        cornerRadius= LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getCardsRadius());
        // Color.parseColor throws if the theme's border colour string is malformed.
        paint.setColor( Color.parseColor(lineColor) );
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(endsShape);
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        // Takes the parent's measured height, writes it into this view's layout params and
        // requests a layout, so the view is stretched to the parent. The rectangle uses the canvas
        // width, and the stroke is centred on its edges.
        int height = ((View)this.getParent()).getMeasuredHeight();
        this.requestLayout();
        this.getLayoutParams().height = height;
        RectF rect = new RectF(0,0,canvas.getWidth(),height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
