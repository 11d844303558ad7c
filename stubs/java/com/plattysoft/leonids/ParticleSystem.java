// Stand-in for the leonids particle renderer: shows the particle drawable once (one ImageView) at the
// emitter's edge, over the activity's content, until cancel().
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike leonids, which animates up to maxParticles moving particles that each live for
 * timeToLive, this stub ignores maxParticles, timeToLive, the speed and acceleration setters and
 * particlesPerSecond, so its one particle never moves.
 */
public class ParticleSystem {
    private Activity mActivity;
    private int mDrawableRes;
    private ImageView mParticle;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.mActivity = activity;
        this.mDrawableRes = drawableRes;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        Drawable drawable = mActivity.getResources().getDrawable(mDrawableRes);
        int dw = Math.max(drawable.getIntrinsicWidth(), 0);
        int dh = Math.max(drawable.getIntrinsicHeight(), 0);

        // The emitter's position relative to the content frame.
        int[] emitterLocation = new int[2];
        int[] contentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        content.getLocationInWindow(contentLocation);
        int left = emitterLocation[0] - contentLocation[0];
        int top = emitterLocation[1] - contentLocation[1];
        int width = emitter.getWidth();
        int height = emitter.getHeight();

        int x = left + (width - dw) / 2;
        int y = top + (height - dh) / 2;
        if (gravity == Gravity.TOP) {
            y = top;
        } else if (gravity == Gravity.BOTTOM) {
            y = top + height - dh;
        } else if (gravity == Gravity.LEFT) {
            x = left;
        } else if (gravity == Gravity.RIGHT) {
            x = left + width - dw;
        }

        mParticle = new ImageView(mActivity);
        mParticle.setImageDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        params.topMargin = y;
        content.addView(mParticle, params);
    }

    public void cancel() {
        if (mParticle != null && mParticle.getParent() != null) {
            ((ViewGroup) mParticle.getParent()).removeView(mParticle);
        }
        mParticle = null;
    }
}
