/*
 * Draws a 3×3 grid of dots and turns a drag across it into an ordered list of cells. Every sampled
 * touch point goes through hit and addCell, which keep the list and the drawn grid in step. On the
 * first dot addCell calls setPageEnabled(false) on the service; lifting or cancelling calls it
 * with true. Listeners get copies of the list, and onDraw colours the path from displayMode, which
 * clearPattern resets to Correct.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3×3 pattern lock. A finger that goes down on a dot starts a pattern, each dot it passes is
 * added once, and lifting it reports the cells in order.
 */
public class PatternView extends View {

    /**
     * A dot of the grid; toString() is its row then its column, "00" to "22".
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public String toString() {
            return "" + row + column;
        }
    }

    /**
     * How the drawn path is coloured.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private INewLockscreenViewService iNewLockscreenViewService;
    private DisplayMode displayMode = DisplayMode.Correct;

    public PatternView(Context context) {
        super(context);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setiNewLockscreenViewService(INewLockscreenViewService iNewLockscreenViewService) {
        this.iNewLockscreenViewService = iNewLockscreenViewService;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
        if (onPatternListener != null) onPatternListener.onPatternCleared();
    }

    private float centerX(int column) {
        // Centres sit at 1/6, 3/6 and 5/6 of the width; a width of 600 gives 100, 300 and 500.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    /**
     * The cell whose dot lies under the point, or null.
     */
    private Cell hit(float x, float y) {
        // The hit radius is an eighth of the smaller side, while centres are a third of a side
        // apart. With 600×600 that is 75 px against 200 px, so targets never overlap and at most
        // one cell matches.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Points off the grid and dots already used are ignored, so each cell appears at most
        // once.
        if (cell == null || drawn[cell.row][cell.column]) return;
        if (pattern.isEmpty()) {
            // The first dot starts the pattern: paging goes off for the rest of the drag, and
            // onPatternStart fires once.
            setPageEnabled(false);
            if (onPatternListener != null) onPatternListener.onPatternStart();
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        // A copy is passed, so a list the listener keeps does not grow as more cells are added.
        if (onPatternListener != null) onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
    }

    private void setPageEnabled(boolean enabled) {
        if (iNewLockscreenViewService != null) iNewLockscreenViewService.setPageEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty grid, which also fires onPatternCleared.
                clearPattern();
                addCell(hit(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched into one move event are checked in order, so a fast swipe still
                // picks up a dot it crossed between samples.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hit(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                addCell(hit(event.getX(), event.getY()));
                // Paging comes back on at lift even when no dot was touched.
                setPageEnabled(true);
                // A lift with no dots touched reports nothing.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture turns paging back on and drops the partial pattern without
                // reporting it.
                setPageEnabled(true);
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots use a twentieth of the smaller side as their radius and lines half that as their
        // width; 600 px gives dots of 30 and lines of 15.
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        int pathColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#4a90e2");
        paint.setStrokeWidth(radius / 2);
        paint.setColor(pathColor);
        // Lines join cells in the order they were added; with fewer than two cells none are drawn.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        // Dots are drawn after the lines so they sit on top; used dots take the path colour and
        // the rest are white.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(drawn[row][column] ? pathColor : Color.WHITE);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }
}
