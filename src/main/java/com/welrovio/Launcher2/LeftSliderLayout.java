package com.welrovio.Launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jalrarel.util.AppLog;

/**
 * Side-menu layout of the BaseActivity screens. The first child is the menu, which lies behind; the
 * second child is the page, which slides right to uncover the menu. The open button calls
 * open/close; a horizontal drag on the page moves it and settles open or closed when released. The
 * listener's onSliderTouch decides whether a touch may start a drag, and onDrag hears each change
 * of state.
 */
public class LeftSliderLayout extends ViewGroup {

	private TouchCallback listener;
	private boolean open = false;
	private boolean dragging = false;
	private float downX;
	private float downY;
	private float downOffset;
	private final int touchSlop;

	public LeftSliderLayout(Context context) {
		this(context, null);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movement within the system's touch slop counts as a tap, not a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLeftSliderLayoutListener(TouchCallback listener) {
		this.listener = listener;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		moveTo(slideWidth());
		setOpen(true);
	}

	public void close() {
		moveTo(0);
		setOpen(false);
	}

	// The page uncovers four fifths of the width, so a strip of it stays visible to tap.
	private int slideWidth() {
		// For example, 1080 px wide opens the page to 864 px, leaving a 216 px strip.
		return getWidth() * 4 / 5;
	}

	private View page() {
		// The page is the last child, so it is drawn over the menu.
		return getChildAt(getChildCount() - 1);
	}

	private void moveTo(float offset) {
		// With fewer than two children there is no page to slide, and nothing moves.
		if (getChildCount() > 1) {
			page().setTranslationX(offset);
		}
	}

	/**
	 * The listener hears only real changes, not repeated open() or close() calls.
	 */
	private void setOpen(boolean opened) {
		if (open != opened) {
			open = opened;
			AppLog.log("LeftSliderLayout", "slider open=" + opened);
			if (listener != null) {
				listener.onDrag(opened);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every child fills the whole layout; how much menu shows depends only on the page's
		// offset.
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
		// Reapplied on every layout so that an open page follows a new width.
		moveTo(open ? slideWidth() : 0);
	}

	// where a touch starts, and where the page stood then
	private void startTouch(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		// A drag is measured from the offset at touch-down, so it works from open or closed.
		downOffset = page().getTranslationX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A listener returning false leaves that event to the children; with no listener every
		// event is considered.
		if (getChildCount() < 2 || (listener != null && !listener.onSliderTouch(event))) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			dragging = false;
			// While open, a touch on the uncovered strip of the page belongs to the slider.
			return open && downX >= downOffset;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// Only a mainly horizontal move past the slop is taken, so vertical scrolling inside
			// the page keeps working.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() < 2 || (listener != null && !listener.onSliderTouch(event))) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// No vertical check here: the slider already owns this gesture.
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Clamped between closed (0) and fully open (slideWidth).
				moveTo(Math.max(0, Math.min(slideWidth(), downOffset + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Past half the open width it settles open, otherwise closed: with 864, 500 opens
				// and 400 closes.
				if (page().getTranslationX() > slideWidth() / 2) {
					open();
				} else {
					close();
				}
			} else if (open) {
				// a tap on the uncovered strip of the page closes the menu
				close();
			}
			return true;
		default:
			// Other actions are claimed too, so the rest of the gesture stays with the slider.
			return true;
		}
	}
}
