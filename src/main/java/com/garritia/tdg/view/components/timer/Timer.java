/*
 * Custom View that draws a circular countdown: a full ring, a progress arc sweeping clockwise from
 * twelve o'clock, a dot at the arc's end, and centred clock text. It builds its own TimeListener
 * in init and exposes it through getTimeListener; whoever subscribes it to a timer source drives
 * it, and each callback stores a new angle and text and calls invalidate. onMeasure fixes the
 * square arc bounds and the dot position, and onDraw only reads that state. When the indicator
 * attribute is off, a thin full ring over an inner fill replaces the arc and dot.
 */
package com.garritia.tdg.view.components.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garritia.tdg.R;

/**
 * Circular timer view drawn on a canvas
 */
public class Timer extends View {

    private static final int FULL_ANGLE = 360;
    private static final int BORDER_THICKNESS = 5;

    private RectF mTimerRect = new RectF();
    private int mTimerRadius = 0;
    private int mCenterPointX;
    private int mCenterPointY;
    /**
     * Base widths in dp; init multiplies them by screen density before any attribute can override
     * them.
     */
    private int mTimerWidth = BORDER_THICKNESS;
    private int mProgressWidth = BORDER_THICKNESS;
    private int mTimerColor = Color.parseColor("#FF9F5B");
    /**
     * Sweep of the progress arc in degrees; 360 draws a full circle, 0 draws nothing.
     */
    private float mProgressAngle = FULL_ANGLE;
    private int mProgressColor = Color.parseColor("#0f9280");
    private int mClockTextColor;
    private int mClockColor = Color.parseColor("#0f9280");
    private int mInsideColor = Color.parseColor("#80FFFFFF");
    private Rect mClockTextRect = new Rect();

    private Paint mTimerPaint;
    private Paint mProgressPaint;
    private Paint mInsideBackground;
    private Paint mClockTextPaint;
    private Paint mIndicatorPaint;
    private TimeListener mTimeListener;

    /**
     * Offset of the dot from the view centre; onDraw subtracts it from the centre point.
     */
    private float mIndicatorX, mIndicatorY;
    private int mDiameter;
    private int mIndicatorRadius = 20;
    private float mClockTextSize = 10;
    private int mBackgroundColor = 0;
    private String mClock = "00:00:00";
    private Typeface mTypeface;
    private boolean mEnableIndicator;

    public Timer(Context context) {
        this(context, null);
    }

    public Timer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Timer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Converts dp to pixels, e.g. density 2 turns the 5 dp widths into 10 px and the 20 dp dot
        // radius into 40 px; the int fields truncate the product.
        float density = getResources().getDisplayMetrics().density;
        mProgressWidth *= density;
        mTimerWidth *= density;
        mClockTextSize = (int) (mClockTextSize * density);
        mIndicatorRadius *= density;

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Timer, 0, 0);
            // Attributes are read by position, so these numbers must match the order of entries in
            // R.styleable.Timer.
            mProgressWidth = (int) a.getDimension(8, mProgressWidth);
            mProgressColor = a.getColor(7, mProgressColor);
            mTimerWidth = (int) a.getDimension(10, mTimerWidth);
            mTimerColor = a.getColor(9, mTimerColor);
            mClockTextSize = (int) a.getDimension(2, mClockTextSize);
            // Falls back to the clock colour; when no attributes are given, mClockTextColor keeps
            // its default of 0.
            mClockTextColor = a.getColor(1, mClockColor);
            mBackgroundColor = a.getColor(0, mBackgroundColor);
            mIndicatorRadius = (int) a.getDimension(6, mIndicatorRadius);
            // The indicator defaults to on only when attributes exist; a view built from code
            // leaves mEnableIndicator false.
            mEnableIndicator = a.getBoolean(3, true);
            String textCustom = a.getString(5);
            // The font is read from assets under fonts/<name>.ttf; if loading throws, the error is
            // printed, mTypeface stays null and the default typeface is used.
            try {
                mTypeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", textCustom));
            } catch (Exception e) {
                e.printStackTrace();
            }
            a.recycle();
        }
        mProgressAngle = FULL_ANGLE;

        mTimerPaint = new Paint();
        mTimerPaint.setColor(mTimerColor);
        mTimerPaint.setAntiAlias(true);
        mTimerPaint.setStyle(Paint.Style.STROKE);
        mTimerPaint.setStrokeWidth(mTimerWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        // Without the indicator, the progress ring is a fixed 3 px stroke, whatever width was
        // configured.
        if(!mEnableIndicator) {
            mProgressPaint.setStrokeWidth(3f);
        }

        mInsideBackground = new Paint();
        mInsideBackground.setColor(mInsideColor);
        mInsideBackground.setAntiAlias(true);

        mClockTextPaint = new Paint();
        mClockTextPaint.setColor(mClockTextColor);
        mClockTextPaint.setAntiAlias(true);
        mClockTextPaint.setStyle(Paint.Style.FILL);
        mClockTextPaint.setTextSize(mClockTextSize);

        if (mTypeface != null) {
            mClockTextPaint.setTypeface(mTypeface);
        }

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(mProgressColor);
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.FILL);

        // The listener is created once per view, so its id stays fixed for the view's lifetime.
        startTimeListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);

        mCenterPointX = (int) (width * 0.5f);
        mCenterPointY = (int) (height * 0.5f);

        // Diameter is the shorter side minus the left padding, and the square is centred, e.g.
        // 400x300 with 20 px padding gives diameter 280, radius 140, rect from (60,10) to
        // (340,290).
        mDiameter = min - getPaddingLeft();
        mTimerRadius = mDiameter / 2;
        float top = (height / 2) - (mTimerRadius);
        float left = (width / 2) - (mTimerRadius);
        mTimerRect.set(left, top, left + mDiameter, top + mDiameter);
        // The dot position depends on the radius, so it is recomputed whenever the view is
        // measured.
        setIndicatorCoordinate();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        if(mEnableIndicator) {
            // Start angle -90 puts zero at twelve o'clock; positive sweeps run clockwise.
            canvas.drawArc(mTimerRect, -90, FULL_ANGLE, false, mTimerPaint);
            canvas.drawArc(mTimerRect, -90, mProgressAngle, false, mProgressPaint);
            canvas.drawCircle(mCenterPointX - mIndicatorX, mCenterPointY - mIndicatorY, mIndicatorRadius, mIndicatorPaint);
        } else {
            // With the indicator off, both the inner fill and the ring are full circles, so
            // progress is not shown graphically.
            canvas.drawArc(mTimerRect, -90, FULL_ANGLE, false, mInsideBackground);
            canvas.drawArc(mTimerRect, -90, FULL_ANGLE, false, mProgressPaint);

        }

        mClockTextPaint.getTextBounds(mClock, 0, mClock.length(), mClockTextRect);
        // Text size is reset on every draw to a fifth of the diameter, e.g. 280 px gives 56 px,
        // which overrides the size read from attributes.
        mClockTextPaint.setTextSize(mDiameter / 5);
        mClockTextPaint.setTextAlign(Paint.Align.CENTER);

        int xPos = (int) (mTimerRect.centerX());
        // Moves the baseline down by half of (ascent + descent) so the text's vertical middle sits
        // on the circle's centre.
        int yPos = (int) (mTimerRect.centerY() - ((mClockTextPaint.descent() + mClockTextPaint.ascent()) / 2));
        canvas.drawText(mClock, xPos, yPos, mClockTextPaint);

    }

    /**
     * Adds 90 degrees and takes cos/sin; since onDraw subtracts the result from the centre, this
     * lands on the arc's end. For 360, 450 degrees gives (0, r), the top of the circle; for 270,
     * 360 degrees gives (r, 0), the left side, where a 270 degree sweep from the top ends.
     */
    private void setIndicatorCoordinate() {
        float toMath = mProgressAngle + 90f;
        mIndicatorX = (int) (mTimerRadius * Math.cos(Math.toRadians(toMath)));
        mIndicatorY = (int) (mTimerRadius * Math.sin(Math.toRadians(toMath)));
    }

    private void startTimeListener() {
        mTimeListener = new TimeListener() {
            // The id is the creation time in milliseconds and serves as this listener's key when
            // it is subscribed.
            private long mId = System.currentTimeMillis();

            @Override
            public long getId() {
                return mId;
            }

            @Override
            public void onTimePause() {
                //Nothing
            }

            @Override
            public void onTimeCancel() {
                resetTimer();
            }

            @Override
            public void onTimerStart(float time, String clock, String step) {
                // Only angle and text are stored here; the dot position keeps its last value until
                // the next update or measure.
                mProgressAngle = time;
                mClock = clock;
                invalidate();
            }

            @Override
            public void onTimerFinish() {
                resetTimer();
            }

            @Override
            public void onTimeUpdateMillis(float time, int progressTime, String clock) {
                mClock = clock;
                mProgressAngle = time;
                setIndicatorCoordinate();
                invalidate();
            }
        };
    }

    /**
     * Restores a full ring and moves the dot back to the top; the clock text keeps the last value
     * received.
     */
    private void resetTimer() {
        mProgressAngle = FULL_ANGLE;
        setIndicatorCoordinate();
        invalidate();
    }

    public TimeListener getTimeListener() {
        return mTimeListener;
    }

}
