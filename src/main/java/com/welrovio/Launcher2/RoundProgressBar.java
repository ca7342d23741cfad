package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's ring: a grey circle with an arc over it that sweeps clockwise from the top in
 * proportion to the progress, out of 100 (the day's steps against the sports goal).
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;
	private int progress = 0;
	private final Paint paint = new Paint();
	private final RectF oval = new RectF();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Values above 100 draw a full ring; negative ones sweep anticlockwise.
		this.progress = progress;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float ringWidth = Math.min(getWidth(), getHeight()) / 10f;
		// Half the stroke is taken off so the ring stays inside the view: 200 px gives a 20 px
		// stroke on radius 90.
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(Color.rgb(255, 140, 0));
		// -90 starts at the top; a progress of 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
	}
}
