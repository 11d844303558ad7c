package indian.wedding.marriage.game;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Star burst. COUNT star sprites fly out from the centre in random directions, turning and fading
 * as they go, and start again from the centre once they have left the view. It animates by itself
 * while attached to a window.
 */
public class StarAnimationView extends View {

    private static final int COUNT = 20;
    private static final float SCALE_MIN_PART = 0.3f;
    private static final float SCALE_RANDOM_PART = 0.3f;
    private static final int BASE_SPEED_DP_PER_S = 120;
    private static final float SPEED_RANDOM_PART = 1f;
    /**
     * A fixed seed gives the same burst on every run.
     */
    private static final int SEED = 1337;

    private final Star[] mStars = new Star[COUNT];
    private final Random mRnd = new Random(SEED);
    private Drawable mDrawable;
    private float mBaseSize;
    private float mBaseSpeed;

    private TimeAnimator mTimeAnimator;

    private static class Star {
        private float x;
        private float y;
        private float dx;
        private float dy;
        private float speed;
        private float scale;
        private float angle;
    }

    public StarAnimationView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // mutate() keeps the per-star alpha set in onDraw off the shared drawable state.
        mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.star).mutate();
        // Half the larger intrinsic side, so a sprite at scale 1 is drawn at the drawable's size.
        mBaseSize = Math.max(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()) / 2f;
        mBaseSpeed = BASE_SPEED_DP_PER_S * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sprites are created only here, so mStars holds nulls until the first layout.
        for (int i = 0; i < mStars.length; i++) {
            Star star = new Star();
            initializeStar(star, w, h);
            // Spread the first burst over the way out, so the view is not empty at the centre
            // only.
            float start = mRnd.nextFloat() * Math.min(w, h) / 2f;
            star.x += star.dx * start;
            star.y += star.dy * start;
            mStars[i] = star;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        final float maxDistance = Math.max(1f, Math.min(cx, cy));
        for (Star star : mStars) {
            final float size = star.scale * mBaseSize;
            // Fades from opaque at the centre to clear at the nearer edge.
            float distance = (float) Math.hypot(star.x - cx, star.y - cy);
            int alpha = Math.round(255 * (1f - Math.min(1f, distance / maxDistance)));
            if (alpha <= 0)
                continue;

            int state = canvas.save();
            canvas.translate(star.x, star.y);
            canvas.rotate(star.angle);

            final int rad = Math.round(size);
            // Bounds centred on the origin, so the rotation turns the sprite about its centre.
            mDrawable.setBounds(-rad, -rad, rad, rad);
            mDrawable.setAlpha(alpha);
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
            public void onTimeUpdate(final TimeAnimator animation, final long totalTime,
                                     final long deltaTime) {
                // Until layout has run, onSizeChanged has not filled mStars.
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
        // Dropped so no update runs after the view is removed; a new one is made on the next
        // attach.
        mTimeAnimator.cancel();
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    private void updateState(float deltaTimeMs) {
        final float deltaSeconds = deltaTimeMs / 1000f;
        final int w = getWidth();
        final int h = getHeight();
        for (Star star : mStars) {
            star.x += star.dx * star.speed * deltaSeconds;
            star.y += star.dy * star.speed * deltaSeconds;
            // Half a turn per second.
            star.angle += 180 * deltaSeconds;

            final float size = star.scale * mBaseSize;
            // Starts again from the centre once wholly outside the view.
            if (star.x + size < 0 || star.x - size > w || star.y + size < 0 || star.y - size > h) {
                initializeStar(star, w, h);
            }
        }
    }

    private void initializeStar(Star star, int w, int h) {
        star.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        star.x = w / 2f;
        star.y = h / 2f;
        // A unit vector in a random direction.
        double direction = mRnd.nextFloat() * 2 * Math.PI;
        star.dx = (float) Math.cos(direction);
        star.dy = (float) Math.sin(direction);
        star.speed = mBaseSpeed * (1f + mRnd.nextFloat() * SPEED_RANDOM_PART);
        star.angle = mRnd.nextFloat() * 360;
    }
}
