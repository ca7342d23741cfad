/*
 * Custom view that draws one chart column: a rounded date block at the top with two centered text
 * lines, a rounded gradient bar below it whose height follows heightRatio, and the data value in
 * thousands just above the bar. The owner sets text sizes, heights, left offset and data before
 * drawing, and onDraw rebuilds both rectangles from the current size on every pass. A pressed or
 * focused state switches both shapes to a highlight gradient. A touch release, or a DPAD center or
 * Enter key, reports the view to its OnResultListener.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarel.util.AppLog;

import java.text.DecimalFormat;
import java.util.Calendar;

public class BarView extends View{

	public int dayIndex;
	/**
	 * Raw value; drawValue shows it divided by 1000 and draws nothing when it is 0.
	 */
	private long data;
	/**
	 * Fraction of the free height that the bar fills: 1 gives the tallest bar, and smaller values
	 * push its top down (see initRectangles).
	 */
	private float heightRatio;
	

	private int dateTextSize;
	private int detailTextSize;
	private int valueTextSize;
    private int leftOffset;
    
    /**
     * Height kept free above the bar for the value text; the text's baseline sits half of it above
     * the bar top.
     */
    private int valueNumberHeight;
    private int dateHeight;
    
    /**
     * Recomputed on every draw: the gap between the top of the free bar area and the top of the
     * bar.
     */
    private int barMarginTop;
    
	/**
	 * One Paint shared by all drawing steps, so each step sets what it needs and clears any shader
	 * it used.
	 */
	protected Paint paint = null;
	private boolean isToday = false;
	private String dateText = "";
	private String valueText="";
	private String detailText = "";
	private Calendar calendar = Calendar.getInstance();
	protected OnResultListener clickListener = null;
	/**
	 * True from a touch down until the up or cancel; it makes isActive true, so the highlight is
	 * drawn.
	 */
	private boolean pressed = false;
	/**
	 * Params object set on the view in the constructor; setLayoutSize changes its width and height
	 * in place.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private RectF dateRect = new RectF();
	private RectF barRect = new RectF();

    public BarView(Context ctx,int flag_index,float height_ratio,long bar_data)
    {
        super(ctx);

        dayIndex=flag_index;
        AppLog.log("BarView","wwj>>>BarView--this.flag="+this.dayIndex);

        data=bar_data;
        AppLog.log("BarView","wwj>>>BarView--this.data="+this.data);
        
        heightRatio=height_ratio;
        AppLog.log("BarView","wwj>>>BarView--this.height_ratio="+this.heightRatio);
        
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        setLayoutParams(this.layoutParams);
    }

    private void drawValue(Canvas canvas)
    {
    	
    	paint.setTypeface(null);
        paint.setAntiAlias(true);
	    paint.setFakeBoldText(true);
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setColor(-16764160);
	    paint.setTextSize(this.valueTextSize);
	    
	    // Zero means no value text at all; any other value, negative included, is drawn.
	    if(data!=0)
	    {	    	
	        // value shown in thousands, rounded to one decimal
	        float number=(float)data;
	        float number2=number/1000;
	        // Example: 12345 gives 12.345; times 10 it rounds to 123, and divided by 10 it gives
	        // 12.3.
	        float number3=Math.round(number2 * 10) / 10.0f;
	        
	        valueText=String.valueOf(number3);
	
	        // Strings longer than four characters drop the decimal: 123000 gives "123.0", which
	        // becomes "123", while 10000 keeps "10.0".
	        if(valueText.length()>4)
	        {
	        	valueText=new DecimalFormat("0").format(number3);
	        }
	        
		    float x=barRect.centerX();
		    // The baseline sits half the reserved value height above the bar top, inside the gap
		    // that initRectangles leaves for it.
		    int y=(int)barRect.top-(this.valueNumberHeight/2);
		    
		    canvas.drawText(this.valueText, x, y, paint);
	    }
    }
    
    private void drawBar(Canvas canvas,boolean focused)
    {            
        // Focused or pressed uses the highlight pair, the same one as the date block; otherwise
        // today and other days get different gradients.
        if (focused) 
        {
            // Horizontal gradient from the bar's left edge to its right edge; CLAMP repeats the
            // end colors outside that span.
            LinearGradient gradient_light = new LinearGradient(barRect.left, 0, barRect.right, 0,-5614336, -8773, Shader.TileMode.CLAMP);
            paint.setShader(gradient_light);
            canvas.drawRoundRect(barRect, 2, 2, paint);
            // Cleared so that later text drawn with the shared paint uses its plain color.
            paint.setShader(null);
        } else{
	        if(this.isToday)
	        {
	            LinearGradient gradient_light = new LinearGradient(barRect.left, 0, barRect.right, 0,-5625001, -2058048, Shader.TileMode.CLAMP);
	            paint.setShader(gradient_light);
	        } else{
	            LinearGradient gradient_dark = new LinearGradient(barRect.left, 0, barRect.right, 0,-14726768, -10312452, Shader.TileMode.CLAMP);
	            paint.setShader(gradient_dark);
	        }
	        canvas.drawRoundRect(barRect, 2, 2, paint);
	        paint.setShader(null);
	    }
    }

    private boolean isSameDay(Calendar c)
    {
        // Compares YEAR, MONTH and DAY_OF_YEAR, so two dates
        // match only on the same calendar day.
        return ( this.calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR) 
        		&& this.calendar.get(Calendar.MONTH) == c.get(Calendar.MONTH) 
        		&& this.calendar.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR));
    }
    
    /**
     * Fills the date block with the same focus, today or other choice as drawBar, then draws the
     * date text and the detail text below it, both centered.
     */
    private void drawDateBlock(Canvas canvas,boolean focused)
    {
    	paint.setTypeface(null);
        paint.setAntiAlias(true);
	    paint.setFakeBoldText(true);
	    paint.setTextAlign(Paint.Align.CENTER);
	    
	    
        if (focused) 
        {
            LinearGradient gradient_light = new LinearGradient(dateRect.left, 0, dateRect.right, 0,-5614336, -8773, Shader.TileMode.CLAMP);
            paint.setShader(gradient_light);
            canvas.drawRoundRect(dateRect, 2, 2, paint);
            paint.setShader(null);
        } else {
           	if (this.isToday) 
           	{
                LinearGradient gradient_light = new LinearGradient(dateRect.left, 0, dateRect.right, 0,-5625001, -2058048, Shader.TileMode.CLAMP);
                paint.setShader(gradient_light);
            }
            else{
                LinearGradient gradient_dark = new LinearGradient(dateRect.left, 0, dateRect.right, 0,-7298009, -4993245, Shader.TileMode.CLAMP);
                paint.setShader(gradient_dark);
            }
            
            canvas.drawRoundRect(dateRect, 2, 2, paint);
            paint.setShader(null);
        }
        
        
        
        // draw date text
        paint.setColor(ChartColors.dateTextColor(this.isToday));
        paint.setTextSize(this.dateTextSize);
        
        // Line height from the font metrics: with ascent -18 and descent 5 this is 23, so the date
        // baseline lands 23 below the block top.
        int y_1 = -(int) paint.ascent() + (int) paint.descent();
        int x_1 = (int) dateRect.left + ((int) dateRect.width() >> 1) - ((int) paint.measureText(this.dateText) >> 1);
        
        int y_1_new=(int) dateRect.top+y_1;
        
        canvas.drawText(this.dateText, dateRect.centerX(),y_1_new, paint);
        paint.setUnderlineText(false);      
        
        
        
        // draw detail text
        
        paint.setColor(ChartColors.detailTextColor(this.isToday));
        paint.setTextSize(this.detailTextSize);
        
        // The same height for the detail size, plus 5; with ascent -12 and descent 3 it is 20.
        int y_2 = -(int) paint.ascent() + (int) paint.descent()+5;
        int x_2= (int) dateRect.left + ((int) dateRect.width() >> 1) - ((int) paint.measureText(this.detailText) >> 1);
        
        // The detail baseline goes below the date line with another 5 of spacing: top 1 + 23 + 20
        // + 5 gives 49.
        int y_2_new=(int)dateRect.top+ y_1+y_2+5;
        canvas.drawText(this.detailText, dateRect.centerX(), y_2_new, paint);

    }
    
    private void initRectangles()
    {
        // Inset 5 on both sides, from y 1 down to dateHeight; leftOffset then moves only the left
        // edge, so the block narrows instead of shifting.
        this.dateRect.set(5.0F, 1.0F, getWidth() - 5, this.dateHeight);
        this.dateRect.left += this.leftOffset;
        
        AppLog.log("BarView","wwj>>>initRectangles--this.getBottom()="+this.getBottom());
        AppLog.log("BarView","wwj>>>initRectangles--iDateH="+this.dateHeight);
        AppLog.log("BarView","wwj>>>initRectangles--iDataNumberH="+this.valueNumberHeight);
        AppLog.log("BarView","wwj>>>initRectangles--height_ratio="+this.heightRatio);
        
        this.barRect.set(5.0F, 0.0F, getWidth() - 5, getBottom() - 1);
        
        // The free height is what remains below the date block, the value area and 10 of spacing,
        // scaled by 1 - ratio: bottom 300, date 60, value 30 and ratio 0.5 give 200 * 0.5 = 100.
        this.barMarginTop=(int)((this.getBottom()-this.dateHeight-this.valueNumberHeight-10)*(1-heightRatio));
        
        AppLog.log("BarView","wwj>>>initRectangles--BarMarginTop="+this.barMarginTop);
        
        // In that example top = 60 + 10 + 30 + 100 = 200, so the bar covers 200 to 299; ratio 1
        // gives top 100, the full free height.
        this.barRect.top=this.dateHeight+10+this.valueNumberHeight+this.barMarginTop;
        
        AppLog.log("BarView","wwj>>>initRectangles--rectDayBar.top ="+this.barRect.top);
        
        this.barRect.left += this.leftOffset;
    }
    
    public void notifyClick()
    {
        if (this.clickListener != null) {
            this.clickListener.onResult(this);
        }
    }

    public void setLeftOffset(int leftOffset)
    {
        this.leftOffset = leftOffset;
    }

    public void setLayoutSize(int width, int height)
    {
        this.layoutParams.width = width;
        this.layoutParams.height = height;
    }

    /**
     * The mid size is used for the date line, the small size for the detail line and the large
     * size for the value.
     */
    public void setTextSizes(int textSizeMid, int textSizeSm, int textSizeLg)
    {
        dateTextSize = textSizeMid;
        detailTextSize = textSizeSm;
        valueTextSize =  textSizeLg;
    }

    public void setClickListener(OnResultListener listener)
    {
        this.clickListener = listener;
    }

    /**
     * Copies the date's time into this view's own Calendar and decides isToday once here, so a
     * change of day needs another setData call.
     */
    public void setData(String date_text, String detail_text, Calendar date, Calendar today)
    {
        this.calendar.setTimeInMillis(date.getTimeInMillis());
        this.dateText = date_text;
        this.detailText = detail_text;
        this.isToday = isSameDay(today);
    }

    public void setDateAndDataHeights(int dateH, int dataH)
    {
        this.dateHeight = dateH;
        this.valueNumberHeight = dataH;
    }

    public boolean isActive()
    {
        return (isFocused()) || (this.pressed);
    }

    @Override
    public void onDraw(Canvas canvas) 
    {
        // Read once so that the date block and the bar use the same state; the value text looks
        // the same either way.
        boolean active = isActive();
        
        // The rectangles are rebuilt before any drawing because drawValue places the text from
        // barRect.top.
        initRectangles();
        drawDateBlock(canvas, active);       
        drawBar(canvas, active);      
        drawValue(canvas);        
       
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Default handling runs first, and its result is returned unchanged even when a click is
        // reported.
        boolean ret = super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            notifyClick();
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Only down, cancel and up are consumed; each one repaints so the pressed highlight
        // appears or clears, and up also reports a click.
        boolean ret = false;
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressed = true;
            invalidate();
            ret = true;
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.pressed = false;
            invalidate();
            ret = true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.pressed = false;
            invalidate();
            notifyClick();
            ret = true;
        }
        
        return ret;
    }
}
