package indian.wedding.marriage.game.page_animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns neighbouring pages like the faces of a cube: each page pivots on the edge it shares with
 * the current one and is rotated 90 degrees per page of offset. Pages more than one page away are
 * hidden.
 */
public class CubeInRotationTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setCameraDistance(20000);

        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setPivotX(page.getWidth());
            page.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) {
            page.setAlpha(1);
            page.setPivotX(0);
            page.setRotationY(-90 * Math.abs(position));
        } else {
            page.setAlpha(0);
        }
    }
}
