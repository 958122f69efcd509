/*
 * Keeps the activity's rating in step with the rating bar and raises a zero rating to 1, so the
 * stored value is never below 1.
 */
package cn.com.landania.mbank.activity.mobile;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RatingActivity activity;

    RatingChangeListener(RatingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating == 0.0f) {
            ratingBar.setRating(1.0f);
            activity.rating = 1.0f;
        } else {
            activity.rating = rating;
        }
    }
}
