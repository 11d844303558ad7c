/*
 * Shows a full-view shower of 100 copies of the waterdrop drawable that rise from below the bottom
 * edge to above the top at one fixed speed, turning as they climb. onSizeChanged creates every
 * drop, a TimeAnimator started on attach and cancelled on detach moves them in updateState, and
 * onDraw paints them. A drop that leaves the top is respawned below the bottom by initializeStar,
 * so the shower never ends.
 */
package indian.wedding.marriage.game;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class Shower_Animation extends View {
    /**
     * Converted to pixels in init; at density 2.0 every drop moves 400 px per second.
     */
    private static final int    BASE_SPEED_DP_PER_S = 200;
    private static final int    COUNT = 100;
    /**
     * The scale is 0.45 plus up to 0.45 more, so each drop is 0.45 to 0.90 of mBaseSize.
     */
    private static final float  SCALE_MIN_PART = 0.45f;
    private static final float  SCALE_RANDOM_PART = 0.45f;
    private static final float  ALPHA_SCALE_PART = 0.25f;
    private static final float  ALPHA_RANDOM_PART = 0.25f;
    /**
     * A fixed seed gives every new view the same sequence of sizes and positions.
     */
    private static final int    SEED = 1337;

    private TimeAnimator mTimeAnimator;
    /**
     * The entries stay null until onSizeChanged fills them.
     */
    private final Star[] mStars = new Star[COUNT];
    private Drawable mDrawable;
    private float mBaseSize;
    private float mBaseSpeed;
    private final Random mRnd = new Random(SEED);


    public Shower_Animation(Context context) {
        super(context);
        init();
    }

    public Shower_Animation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Shower_Animation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.waterdrop);

        // Half the drawable's larger side, so a drop at scale 1 is drawn at its intrinsic size; a
        // 40x60 drawable gives 30.
        mBaseSize = Math.max(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()) / 2f;
        mBaseSpeed = BASE_SPEED_DP_PER_S * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change rebuilds all drops at fresh spawn points, discarding their old
        // positions.
        for (int i = 0; i < mStars.length; i++) {
            Star star = new Star();
            initializeStar(star, w, h);
            mStars[i] = star;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        for (Star star : mStars) {
            float size = star.scale * mBaseSize;

            // Skips drops wholly outside the view plus a 10 px margin, including those still
            // waiting below the bottom.
            if (star.y + size < -10 || star.y - size > h + 10)
                continue;
            int state = canvas.save();
            canvas.translate(star.x , star.y);
            // The angle follows the height of the drop's top edge: 0 degrees at the top, 180 at
            // half height, 360 at the bottom.
            canvas.rotate((((star.y - size) / h) * 360));

            final int rad = Math.round(size);
            // Bounds centred on the translated origin make the rotation turn the drop about its
            // own centre.
            mDrawable.setBounds(-rad, -rad, rad, rad);
            mDrawable.draw(canvas);
            canvas.restoreToCount(state);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mTimeAnimator = new TimeAnimator();

        mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onTimeUpdate(final TimeAnimator animation, final long totalTime, final long deltaTime) {
                // Before layout the width, height and mStars may not be set yet.
                if (!isLaidOut())
                    return;
                updateState(deltaTime);
                invalidate();
            }
        });
        mTimeAnimator.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listeners stops frame callbacks to a detached view; attaching again builds
        // a new animator.
        mTimeAnimator.cancel();
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    private void updateState(float deltaTimeMs) {
        float deltaSeconds = deltaTimeMs / 1000f;
        final int w = getWidth();
        final int h = getHeight();

        for (Star star : mStars) {
            // deltaTime is milliseconds since the previous frame; at 400 px/s a 16 ms frame lifts
            // a drop 6.4 px.
            star.y -= star.speed * deltaSeconds;

            float size = star.scale * mBaseSize;

            // Respawns only once the drop's bottom edge has passed above the view.
            if (star.y + size < 0) {
                initializeStar(star, w, h);
            }

        }
    }

    private void initializeStar(Star star, int w, int h) {
        star.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        star.x = w * mRnd.nextFloat();
        star.y = h;
        // Starts the drop just below the bottom edge by its own radius, then up to half a height
        // lower, so entries are staggered; with h 1000 and size 10, y falls between 1010 and 1510.
        star.y += star.scale * mBaseSize;
        star.y += h * mRnd.nextFloat() / 2;
        star.alpha = star.scale * ALPHA_SCALE_PART - mRnd.nextFloat() * ALPHA_RANDOM_PART;

        star.speed = mBaseSpeed;
    }

    private static class Star {
        private float x;
        private float y;
        private float speed;
        private float scale;
        private float alpha;
    }
}
