/*
 * A TextView that draws a gray line along its bottom edge after its normal text. The paint is
 * built once in the two-argument constructor used when the view is inflated from XML.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
	private Paint lineP;

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineP = new android.graphics.Paint();
		lineP.setStyle(Paint.Style.STROKE);
		lineP.setColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Using height minus one keeps the line on the last visible pixel row, since y equal to
		// height lies outside the view.
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1,
				this.getHeight() - 1, lineP);
	}
}
