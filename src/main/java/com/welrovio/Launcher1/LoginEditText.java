package com.welrovio.Launcher1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LoginEditText extends EditText {

	private Paint paint = new Paint();

	public LoginEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bottom = getHeight() - 1;
		canvas.drawLine(0, bottom, getWidth() - 1, bottom, paint);
	}

}
