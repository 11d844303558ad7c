/*
 * Draws ten copies of the smoke drawable drifting upward, each with its own random size,
 * horizontal position and speed, turning as it rises. onSizeChanged places the sprites. A
 * TimeAnimator moves them every frame while the view is attached and invalidates, and onDraw
 * paints them. A sprite that has left the top gets new random values. The Random is seeded with
 * 1337, so every new view repeats the same sequence.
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

public class stim_animation extends View {

    private static final int COUNT = 10;
    private static final float SCALE_RANDOM_PART = 0.45f;
    private static final float SCALE_MIN_PART = 0.45f;
    private static final float ALPHA_SCALE_PART = 0.25f;
    private static final float ALPHA_RANDOM_PART = 0.25f;
    private static final int BASE_SPEED_DP_PER_S = 100;
    private final Star[] mStars = new Star[COUNT];

    private final static int SEED = 1337;
    private final Random mRnd = new Random(SEED);
    private Drawable mDrawable;
    private float mBaseSpeed;
    private float mBaseSize;

    private TimeAnimator mTimeAnimator;

    private static class Star {
        private float speed;
        private float scale;
        private float x;
        private float y;
        private float alpha;
    }

    public stim_animation(Context context) {
        super(context);
        init();
    }

    public stim_animation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public stim_animation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.smoke);
        // Half the drawable's larger side: a 100 x 80 drawable gives 50, and at scale 0.5 it is
        // drawn as a 50 px square.
        mBaseSize = Math.max(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()) / 2f;
        final float density = getResources().getDisplayMetrics().density;
        // Converts 100 dp/s to px/s, e.g. 200 px/s at density 2.
        mBaseSpeed = density * BASE_SPEED_DP_PER_S;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every size change replaces all sprites. A fresh Star has y = 0, so initializeStar places
        // it between 0 and h/2.
        for (int i = 0; i < mStars.length; ++i) {
            Star star = new Star();
            initializeStar(star, w, h);
            mStars[i] = star;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final float h = getHeight();
        for (Star star : mStars) {
            final float size = mBaseSize * star.scale;
            // Sprites entirely above or below the view, with a 10 px margin, are skipped.
            if (star.y + size < -10 || star.y - size > h + 10) continue;

            // Saving and restoring per sprite keeps one sprite's translate and rotate from
            // carrying into the next.
            final int saveCount = canvas.save();

            canvas.translate(star.x, star.y);

            // Rotation follows height as (y + size) / h * 360. With h = 800, a sprite whose bottom
            // edge is at 400 turns 180 degrees, and the angle shrinks as it rises.
            final float angle = star.y + size;
            canvas.rotate(angle / h * 360);

            final int starX = Math.round(size);
            mDrawable.setBounds(-starX, -starX, starX, starX);
            mDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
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
            public void onTimeUpdate(final TimeAnimator animation, final long totalTime,
                                     final long deltaTime) {
                // Before the first layout, onSizeChanged has not filled mStars yet, so updates
                // wait until the view is laid out.
                if (!isLaidOut()) {
                    return;
                }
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
        // The animator is cancelled and dropped on detach, and the next attach builds a new one.
        mTimeAnimator.cancel();
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    private void updateState(final float delta) {
        final float deltaSeconds = delta / 1000f;
        final int w = getWidth();
        final int h = getHeight();
        for (Star star : mStars) {
            // deltaTime is in ms, so at 81 px/s a 16 ms frame moves a sprite up about 1.3 px.
            star.y -= star.speed * deltaSeconds;
            final float spriteSize = mBaseSize * star.scale;
            if (star.y + spriteSize < 0) {
                initializeStar(star, w, h);
            }
        }
    }

    private void initializeStar(final Star star, final int w, final int h) {
        // Scale lies in 0.45 to 0.90, and alpha in 0.1125 to 0.475.
        star.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        star.x = w * mRnd.nextFloat();
        // y is added to, not replaced. On a respawn y is already negative, so with y = -30 and h =
        // 800 the new y falls between -30 and 370.
        star.y = star.y + (h * mRnd.nextFloat() / 2);
        star.alpha = star.scale * ALPHA_SCALE_PART + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        // Speed is base speed times alpha times scale: at 200 px/s with scale 0.9 and alpha 0.45,
        // that is 81 px/s.
        star.speed = mBaseSpeed * star.alpha * star.scale;
    }
}
