package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal scroll pane of pages laid side by side. Once a drag or fling ends it settles on the
 * page nearest to the scroll position.
 */
public class PagedScrollPane extends ScrollPane {

    private final Table content;
    /**
     * Motion state of the previous frame, so the snap fires once, on the frame the pane stops, and
     * not on every idle frame after it.
     */
    private boolean wasMoving;

    public PagedScrollPane() {
        super(null);
        content = new Table();
        setActor(content);
    }

    public void addPage(Actor page) {
        content.add(page);
    }

    /** Sets the space between the pages added after this call. */
    public void setPageSpacing(float pageSpacing) {
        content.defaults().space(pageSpacing);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        boolean moving = isPanning() || isDragging() || isFlinging();
        // Only on the falling edge. A pane that is already still is left where it is.
        if (wasMoving && !moving) {
            scrollToNearestPage();
        }
        wasMoving = moving;
    }

    private void scrollToNearestPage() {
        // The centre of the visible area, in the content's coordinates.
        float centre = getScrollX() + getWidth() / 2;
        Actor nearest = null;
        for (Actor page : content.getChildren()) {
            // The comparison is strict, so on a tie the earlier page wins.
            if (nearest == null || Math.abs(page.getX() + page.getWidth() / 2 - centre)
                    < Math.abs(nearest.getX() + nearest.getWidth() / 2 - centre)) {
                nearest = page;
            }
        }
        // With no pages, nearest stays null and the scroll is left alone.
        if (nearest != null) {
            // Centres the page in the view, clamped to 0..getMaxX. A 1000-wide page at x 2000 in a
            // 1280-wide view gives 2000 - 140 = 1860.
            setScrollX(MathUtils.clamp(nearest.getX() - (getWidth() - nearest.getWidth()) / 2, 0, getMaxX()));
        }
    }
}
