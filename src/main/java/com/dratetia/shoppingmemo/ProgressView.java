/*
 * Draws a circular progress ring with centered text into an off-screen bitmap, and copies that
 * bitmap to the screen when the view is drawn. onSizeChanged allocates the bitmap and its canvas
 * at the view's size. setProgress stores the value, repaints the buffer and sets the view's alpha.
 * setColor supplies the ring and text colors that drawBuffer reads. The buffer is repainted only
 * by onSizeChanged and setProgress, so changes from setColor or setText appear only after one of
 * those runs.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.dratetia.tools.view.ApiLevelControl;
import com.dratetia.tools.view.VirtualLayoutParam;

public class ProgressView extends TextView
{
	private static int LINE_RADIUS = 46;
	private static int LINE_WIDTH = 8;
	/**
	 * At or below this progress the buffer stays empty. The range above it is stretched to a full
	 * turn: progress 0.6 gives sweep (0.6 - 0.2) / 0.8 = 0.5, half a circle.
	 */
	private static float CRITICAL_POINT = 0.20f;
	
	private Paint completePaint = new Paint();
	private Paint incompletePaint = new Paint();
	private Paint backgroundPaint = new Paint();
	private float progress = 0;
	private Bitmap bufferImage;
	private Canvas bufferCanvas;
	private int completeColor;
	private int incompleteColor;

	public ProgressView(Context context)
	{
		super(context);
		
		setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(24));
		setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		// CLEAR mode makes every draw with this paint erase pixels to transparent. It is used both
		// to wipe the buffer and to cut the hole inside the ring.
		backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		backgroundPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		// The buffer is rebuilt at each size change; zero sizes are skipped because createBitmap
		// rejects them.
		if (w > 0 && h > 0) {
			bufferImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(bufferImage);
			drawBuffer();
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	protected void drawBuffer() 
	{
		if(bufferCanvas != null) 
		{
			float x = bufferCanvas.getWidth();
			float y = bufferCanvas.getHeight();	
			
			// Wiping first removes the previous ring, so at low progress the view shows nothing.
			bufferCanvas.drawRect(0, 0, x, y, backgroundPaint);
			
			if(progress > CRITICAL_POINT) 
			{
				float sweep = (progress - CRITICAL_POINT) / (1.0f - CRITICAL_POINT);

				// A full disc in the incomplete color comes first, then a wedge in the complete
				// color from 12 o'clock (-90) clockwise. Last, the inner disc of radius
				// LINE_RADIUS - LINE_WIDTH is cleared, which leaves a ring LINE_WIDTH thick. The
				// clear must come last to remove the centers of both shapes.
				bufferCanvas.drawCircle(x / 2, y / 2,
						VirtualLayoutParam.toReal(LINE_RADIUS), incompletePaint);

				RectF oval = new RectF(x / 2
						- VirtualLayoutParam.toReal(LINE_RADIUS), y / 2
						- VirtualLayoutParam.toReal(LINE_RADIUS), x / 2
						+ VirtualLayoutParam.toReal(LINE_RADIUS), y / 2
						+ VirtualLayoutParam.toReal(LINE_RADIUS));
				bufferCanvas.drawArc(oval, -90, 360 * sweep, true, completePaint);

				bufferCanvas.drawCircle(x / 2, y / 2,
						VirtualLayoutParam.toReal(LINE_RADIUS - LINE_WIDTH),
						backgroundPaint);

				String text = this.getText().toString();
				Paint textPaint = this.getPaint();
				if (text != null && text.length() > 0 && textPaint != null) {
					// The text switches to the complete color only once progress reaches 1.0.
					if (progress >= 1.0f)
						textPaint.setColor(completeColor);
					else
						textPaint.setColor(incompleteColor);

					float textWidth = textPaint.measureText(text);
					float textSize = textPaint.getTextSize();
					// The same text is drawn in stroke and then fill to thicken it. The style is
					// set back to FILL because this is the TextView's own paint. The baseline at
					// (y + textSize) / 2 roughly centers the text vertically.
					textPaint.setStyle(Paint.Style.STROKE);
					bufferCanvas.drawText(text, (x - textWidth) / 2, (y + textSize) / 2, textPaint);
					textPaint.setStyle(Paint.Style.FILL);
					bufferCanvas.drawText(text, (x - textWidth) / 2, (y + textSize) / 2, textPaint);

				}
			}
		}
	}
	
	public void setColor(int complete, int incomplete) 
	{	
		completeColor = complete;
		incompleteColor = incomplete;
		completePaint.setColor(complete);
		completePaint.setAntiAlias(true);
		
		incompletePaint.setColor(incomplete);
		incompletePaint.setAntiAlias(true);
	}

	public void setProgress(float _progress) 
	{
		progress = _progress;
		drawBuffer();
		invalidate();

		// Uses the same normalized sweep, floored at 0, times 1.5, so the view is fully opaque by
		// about two thirds of the sweep. For example, progress 0.6 gives 0.5 * 1.5 = 0.75.
		float alpha = Math.max((progress - CRITICAL_POINT) / (1.0f - CRITICAL_POINT), 0);
		alpha *= 1.5f;
		
		ApiLevelControl.setAlpha(this, alpha);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The TextView's own text drawing is replaced; only the buffer is shown.
		if (bufferImage != null)
			canvas.drawBitmap(bufferImage, 0, 0, null);
	}
}
