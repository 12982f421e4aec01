package com.zalsavik.noteice.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Entrance and exit animations of the screens. Delays and durations are in milliseconds. Each call
 * builds its own animator, so a later call on the same view does not cancel an earlier one. A view
 * that fades or scales in is made visible when its animation starts; one that fades, scales or
 * slides out is made invisible when its animation ends.
 */
public class AnimService {

    /**
     * Fades up to the alpha the view has now, so a row dimmed to 0.5 beforehand stays dimmed.
     */
    public void fadeIn(View view, long delay, long duration, String name) {
        float alpha = view.getAlpha();
        view.setAlpha(0);
        animate(view, delay, duration, name, new DecelerateInterpolator(), true,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, alpha));
    }

    public void fadeOut(View view, long delay, long duration) {
        animate(view, delay, duration, "fadeOut", new AccelerateInterpolator(), false,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0));
    }

    public void scaleIn(View view, long delay, long duration, String name) {
        scaleIn(view, delay, duration, name, new DecelerateInterpolator());
    }

    public void scaleInOverShoot(View view, long delay, long duration, String name) {
        scaleIn(view, delay, duration, name, new OvershootInterpolator());
    }

    public void scaleOut(View view, long delay, long duration, String name) {
        animate(view, delay, duration, name, new AccelerateInterpolator(), false,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0));
    }

    /**
     * Slides the view down by its own height.
     */
    public void snackbarOut(View view, long delay, long duration, String name) {
        animate(view, delay, duration, name, new AccelerateInterpolator(), false,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.getHeight()));
    }

    private void scaleIn(View view, long delay, long duration, String name, TimeInterpolator interpolator) {
        view.setScaleX(0);
        view.setScaleY(0);
        animate(view, delay, duration, name, interpolator, true,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1));
    }

    /**
     * A value holder with one value starts from the view's value at the end of the delay.
     */
    private void animate(final View view, long delay, long duration, final String name,
                         TimeInterpolator interpolator, final boolean show, PropertyValuesHolder... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) view.setVisibility(View.INVISIBLE);
                Log.d("AnimService", name + " done");
            }
        });
        animator.start();
    }
}
