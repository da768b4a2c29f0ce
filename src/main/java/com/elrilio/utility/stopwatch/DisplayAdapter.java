/*
 * Builds the scaled outlines a seven-segment clock face is drawn from: one Path per segment of
 * each digit, the colon squares and a decimal dot. Coordinates are laid out on a fixed unit grid
 * whose digits reach down to y = 52, and every coordinate is multiplied by coeff. setPath fills
 * the three public arrays left to right: hour digits, minute digits, two digits that are always
 * built, then three smaller digits unless mode is 1. cx carries the running x position from one
 * group to the next, so the groups must be built in this order.
 */
package com.elrilio.utility.stopwatch;

import android.graphics.Path;

class DisplayAdapter {
    /**
     * Square dot placed just right of the last large digit; it is replaced on each setPath call.
     */
    Path dotPath;
    /**
     * One row per colon, each holding its upper and lower square, in left-to-right order.
     */
    Path[][] colonPath;
    /**
     * One row per digit from left to right; the column is the segment index listed further down.
     */
    Path[][] path;
    /**
     * Uniform scale applied to every grid coordinate.
     */
    private final float coeff;
    /**
     * Only the value 1 is checked: it stops setPath before the three small digits are built.
     */
    private final int mode;

    /**
     * Builds no outlines; the three path fields stay null until setPath runs.
     */
    DisplayAdapter(float coeff, int mode){
        this.coeff = coeff;
        this.mode = mode;
    }

    /**
     * Rebuilds every outline for the chosen layout. The row count of path follows the flags, so
     * callers must index path by the same flags they passed here.
     */
    void setPath(boolean hasHours, boolean hasMinutes) {
        // cx and cy are the colon square's top-left corner and s is its side; t, w and h are
        // reused later for other offsets and bounds.
        float cx = 64.0f, cy = 19.0f, s = 4.0f, t, w, h;
        // colonPath is reassigned only when hours or minutes are shown. Otherwise it keeps its
        // earlier value, which is null before the first call.
        if (hasHours) colonPath = new Path[2][2];
        else if (hasMinutes) colonPath = new Path[1][2];

        //コロンの座標
        if (hasMinutes) {
            // The lower colon square sits 15 units below the upper one, so the squares span y 19
            // to 23 and 34 to 38.
            t = 15.0f;
            h = cy + s;
            for (int i = 0; i < (hasHours ? 2 : 1); i++) {
                colonPath[i][0] = new Path();
                colonPath[i][0].moveTo(cx * coeff, cy * coeff);
                colonPath[i][0].lineTo(cx * coeff, h * coeff);
                colonPath[i][0].lineTo((cx + s) * coeff, h * coeff);
                colonPath[i][0].lineTo((cx + s) * coeff, cy * coeff);

                // cy is moved only for the lower square and is reset right after, so each colon
                // starts from the same top.
                cy += t;
                h = cy + s;
                colonPath[i][1] = new Path();
                colonPath[i][1].moveTo(cx * coeff, cy * coeff);
                colonPath[i][1].lineTo(cx * coeff, h * coeff);
                colonPath[i][1].lineTo((cx + s) * coeff, h * coeff);
                colonPath[i][1].lineTo((cx + s) * coeff, cy * coeff);
                // Each colon is 68 units right of the previous one, at x 64 and then 132, so cx
                // leaves this loop at 132 or 200.
                cy = 19.0f;
                h = cy + s;
                cx += 68.0f;
            }
        }

        //点の座標
        dotPath = new Path();
        // The dot reuses the cx left by the colon loop: 64 with no minutes, 132 with minutes and
        // 200 with hours too. These are where the last large digit ends, and with cy back at 19
        // its bottom edge is y 52, level with the bottom segment.
        dotPath.moveTo(cx * coeff, (cy + 29.0f) * coeff);
        dotPath.lineTo(cx * coeff, (cy + 33.0f) * coeff);
        dotPath.lineTo((cx + s) * coeff, (cy + 33.0f) * coeff);
        dotPath.lineTo((cx + s) * coeff, (cy + 29.0f) * coeff);

        //1桁目から順に、0：左縦、1：左下縦、2：上横、3：中横、4：下横、5：右上縦、6：右下縦
        if (hasHours) path = new Path[9][7];
        else if (hasMinutes) path = new Path[7][7];
        else path = new Path[5][7];

        // A large digit spans 26 units from cx; w and h bound its horizontal segments one unit
        // inside each side so they meet the verticals without overlap.
        cx = 4.0f;
        s = 4.0f;
        w = cx + 1.0f;
        h = cx + 25.0f;
        int n = 0;
        if (hasHours) {
            //1~2桁目の座標
            for (int i = 0; i < 2; i++) {
                path[i][0] = new Path();
                // Each vertical segment is a trapezoid: its outer edge at cx is longer than its
                // inner edge at cx + s, giving bevelled ends.
                path[i][0].moveTo(cx * coeff, 5.0f * coeff);
                path[i][0].lineTo(cx * coeff, 27.0f * coeff);
                path[i][0].lineTo((cx + s) * coeff, 25.0f * coeff);
                path[i][0].lineTo((cx + s) * coeff, 9.0f * coeff);

                path[i][1] = new Path();
                path[i][1].moveTo(cx * coeff, 29.0f * coeff);
                path[i][1].lineTo(cx * coeff, 51.0f * coeff);
                path[i][1].lineTo((cx + s) * coeff, 47.0f * coeff);
                path[i][1].lineTo((cx + s) * coeff, 31.0f * coeff);

                path[i][2] = new Path();
                path[i][2].moveTo(w * coeff, 4.0f * coeff);
                path[i][2].lineTo(h * coeff, 4.0f * coeff);
                path[i][2].lineTo((h - s) * coeff, 8.0f * coeff);
                path[i][2].lineTo((w + s) * coeff, 8.0f * coeff);

                path[i][3] = new Path();
                // The middle segment is a six-point hexagon whose tips lie on y 28, between the
                // upper and lower verticals.
                path[i][3].moveTo(w * coeff, 28.0f * coeff);
                path[i][3].lineTo((w + s) * coeff, 26.0f * coeff);
                path[i][3].lineTo((h - s) * coeff, 26.0f * coeff);
                path[i][3].lineTo(h * coeff, 28.0f * coeff);
                path[i][3].lineTo((h - s) * coeff, 30.0f * coeff);
                path[i][3].lineTo((w + s) * coeff, 30.0f * coeff);

                path[i][4] = new Path();
                path[i][4].moveTo(w * coeff, 52.0f * coeff);
                path[i][4].lineTo(h * coeff, 52.0f * coeff);
                path[i][4].lineTo((h - s) * coeff, 48.0f * coeff);
                path[i][4].lineTo((w + s) * coeff, 48.0f * coeff);

                // cx now marks the digit's right edge, so the right verticals mirror the left ones
                // by drawing their inner edge at cx - s.
                cx += 26.0f;
                path[i][5] = new Path();
                path[i][5].moveTo(cx * coeff, 5.0f * coeff);
                path[i][5].lineTo(cx * coeff, 27.0f * coeff);
                path[i][5].lineTo((cx - s) * coeff, 25.0f * coeff);
                path[i][5].lineTo((cx - s) * coeff, 9.0f * coeff);

                path[i][6] = new Path();
                path[i][6].moveTo(cx * coeff, 29.0f * coeff);
                path[i][6].lineTo(cx * coeff, 51.0f * coeff);
                path[i][6].lineTo((cx - s) * coeff, 47.0f * coeff);
                path[i][6].lineTo((cx - s) * coeff, 31.0f * coeff);

                // A 4-unit gap gives a pitch of 30: the first digit spans 4 to 30 and the next
                // starts at 34.
                cx += 4.0f;
                w = cx + 1.0f;
                h = cx + 25.0f;
            }
            // The hour digits end at 64, so jumping to 72 leaves room for the first colon square
            // at 64 to 68.
            cx = 72.0f;
            w = cx + 1.0f;
            h = cx + 25.0f;
            // n is the next unused row of path; it grows by 2 for each two-digit group.
            n = 2;
        }
        if (hasMinutes) {
            //次の2桁の座標
            for (int i = n; i < n + 2; i++) {
                path[i][0] = new Path();
                path[i][0].moveTo(cx * coeff, 5.0f * coeff);
                path[i][0].lineTo(cx * coeff, 27.0f * coeff);
                path[i][0].lineTo((cx + s) * coeff, 25.0f * coeff);
                path[i][0].lineTo((cx + s) * coeff, 9.0f * coeff);

                path[i][1] = new Path();
                path[i][1].moveTo(cx * coeff, 29.0f * coeff);
                path[i][1].lineTo(cx * coeff, 51.0f * coeff);
                path[i][1].lineTo((cx + s) * coeff, 47.0f * coeff);
                path[i][1].lineTo((cx + s) * coeff, 31.0f * coeff);

                path[i][2] = new Path();
                path[i][2].moveTo(w * coeff, 4.0f * coeff);
                path[i][2].lineTo(h * coeff, 4.0f * coeff);
                path[i][2].lineTo((h - s) * coeff, 8.0f * coeff);
                path[i][2].lineTo((w + s) * coeff, 8.0f * coeff);

                path[i][3] = new Path();
                path[i][3].moveTo(w * coeff, 28.0f * coeff);
                path[i][3].lineTo((w + s) * coeff, 26.0f * coeff);
                path[i][3].lineTo((h - s) * coeff, 26.0f * coeff);
                path[i][3].lineTo(h * coeff, 28.0f * coeff);
                path[i][3].lineTo((h - s) * coeff, 30.0f * coeff);
                path[i][3].lineTo((w + s) * coeff, 30.0f * coeff);

                path[i][4] = new Path();
                path[i][4].moveTo(w * coeff, 52.0f * coeff);
                path[i][4].lineTo(h * coeff, 52.0f * coeff);
                path[i][4].lineTo((h - s) * coeff, 48.0f * coeff);
                path[i][4].lineTo((w + s) * coeff, 48.0f * coeff);

                cx += 26.0f;
                path[i][5] = new Path();
                path[i][5].moveTo(cx * coeff, 5.0f * coeff);
                path[i][5].lineTo(cx * coeff, 27.0f * coeff);
                path[i][5].lineTo((cx - s) * coeff, 25.0f * coeff);
                path[i][5].lineTo((cx - s) * coeff, 9.0f * coeff);

                path[i][6] = new Path();
                path[i][6].moveTo(cx * coeff, 29.0f * coeff);
                path[i][6].lineTo(cx * coeff, 51.0f * coeff);
                path[i][6].lineTo((cx - s) * coeff, 47.0f * coeff);
                path[i][6].lineTo((cx - s) * coeff, 31.0f * coeff);

                cx += 4.0f;
                w = cx + 1.0f;
                h = cx + 25.0f;
            }
            // Skips the 8-unit colon gap: 64 becomes 72, or 132 becomes 140 with hours.
            cx += 8.0f;
            w = cx + 1.0f;
            h = cx + 25.0f;
            n += 2;
        }
        //常に描く2桁の座標
        for (int i = n; i < n + 2; i++) {
            // These two digits land at rows 0 to 1, 2 to 3 or 4 to 5 depending on which groups
            // came before.
            path[i][0] = new Path();
            path[i][0].moveTo(cx * coeff, 5.0f * coeff);
            path[i][0].lineTo(cx * coeff, 27.0f * coeff);
            path[i][0].lineTo((cx + s) * coeff, 25.0f * coeff);
            path[i][0].lineTo((cx + s) * coeff, 9.0f * coeff);

            path[i][1] = new Path();
            path[i][1].moveTo(cx * coeff, 29.0f * coeff);
            path[i][1].lineTo(cx * coeff, 51.0f * coeff);
            path[i][1].lineTo((cx + s) * coeff, 47.0f * coeff);
            path[i][1].lineTo((cx + s) * coeff, 31.0f * coeff);

            path[i][2] = new Path();
            path[i][2].moveTo(w * coeff, 4.0f * coeff);
            path[i][2].lineTo(h * coeff, 4.0f * coeff);
            path[i][2].lineTo((h - s) * coeff, 8.0f * coeff);
            path[i][2].lineTo((w + s) * coeff, 8.0f * coeff);

            path[i][3] = new Path();
            path[i][3].moveTo(w * coeff, 28.0f * coeff);
            path[i][3].lineTo((w + s) * coeff, 26.0f * coeff);
            path[i][3].lineTo((h - s) * coeff, 26.0f * coeff);
            path[i][3].lineTo(h * coeff, 28.0f * coeff);
            path[i][3].lineTo((h - s) * coeff, 30.0f * coeff);
            path[i][3].lineTo((w + s) * coeff, 30.0f * coeff);

            path[i][4] = new Path();
            path[i][4].moveTo(w * coeff, 52.0f * coeff);
            path[i][4].lineTo(h * coeff, 52.0f * coeff);
            path[i][4].lineTo((h - s) * coeff, 48.0f * coeff);
            path[i][4].lineTo((w + s) * coeff, 48.0f * coeff);

            cx += 26.0f;
            path[i][5] = new Path();
            path[i][5].moveTo(cx * coeff, 5.0f * coeff);
            path[i][5].lineTo(cx * coeff, 27.0f * coeff);
            path[i][5].lineTo((cx - s) * coeff, 25.0f * coeff);
            path[i][5].lineTo((cx - s) * coeff, 9.0f * coeff);

            path[i][6] = new Path();
            path[i][6].moveTo(cx * coeff, 29.0f * coeff);
            path[i][6].lineTo(cx * coeff, 51.0f * coeff);
            path[i][6].lineTo((cx - s) * coeff, 47.0f * coeff);
            path[i][6].lineTo((cx - s) * coeff, 31.0f * coeff);

            cx += 4.0f;
            w = cx + 1.0f;
            h = cx + 25.0f;
        }
        // n now points just past the large digits and is where the small digits start.
        n += 2;
        // With mode 1 the small-digit rows are left null, and the three rows after the large
        // digits have no outlines.
        if (mode == 1) return;
        //ここから小さい3桁の座標
        cx += 7.75f;
        // Small digits use a thinner 3-unit stroke, and their box is 20 units wide, from y 17.5 to
        // 52, so their base lines up with the large digits.
        s = 3.0f;
        for (int i = n; i < n + 3; i++) {
            w = cx + 1.0f;
            h = cx + 19.0f;
            //左縦線
            path[i][0] = new Path();
            // The verticals are inset by 0.25 units, so they sit at cx + 0.25 and cx + 19.75, just
            // outside the horizontals' ends at cx + 1 and cx + 19.
            path[i][0].moveTo((cx + 0.25f) * coeff, 18.25f * coeff);
            path[i][0].lineTo((cx + 0.25f) * coeff, 34.0f * coeff);
            path[i][0].lineTo((cx + s + 0.25f) * coeff, 32.5f * coeff);
            path[i][0].lineTo((cx + s + 0.25f) * coeff, 21.25f * coeff);

            //左下線
            path[i][1] = new Path();
            path[i][1].moveTo((cx + 0.25f) * coeff, 35.5f * coeff);
            path[i][1].lineTo((cx + 0.25f) * coeff, 51.25f * coeff);
            path[i][1].lineTo((cx + s + 0.25f) * coeff, 48.25f * coeff);
            path[i][1].lineTo((cx + s + 0.25f) * coeff, 37.0f * coeff);

            //上線
            path[i][2] = new Path();
            path[i][2].moveTo(w * coeff, 17.5f * coeff);
            path[i][2].lineTo(h * coeff, 17.5f * coeff);
            path[i][2].lineTo((h - s) * coeff, 20.5f * coeff);
            path[i][2].lineTo((w + s) * coeff, 20.5f * coeff);

            //中線
            path[i][3] = new Path();
            path[i][3].moveTo(w * coeff, 34.75f * coeff);
            path[i][3].lineTo((w + s) * coeff, 33.25f * coeff);
            path[i][3].lineTo((h - s) * coeff, 33.25f * coeff);
            path[i][3].lineTo(h * coeff, 34.75f * coeff);
            path[i][3].lineTo((h - s) * coeff, 36.25f * coeff);
            path[i][3].lineTo((w + s) * coeff, 36.25f * coeff);

            //下線
            path[i][4] = new Path();
            path[i][4].moveTo(w * coeff, 52.0f * coeff);
            path[i][4].lineTo(h * coeff, 52.0f * coeff);
            path[i][4].lineTo((h - s) * coeff, 49.0f * coeff);
            path[i][4].lineTo((w + s) * coeff, 49.0f * coeff);

            //右縦線
            path[i][5] = new Path();
            path[i][5].moveTo((cx + 19.75f) * coeff, 18.25f * coeff);
            path[i][5].lineTo((cx + 19.75f) * coeff, 34.0f * coeff);
            path[i][5].lineTo((cx + 16.75f) * coeff, 32.5f * coeff);
            path[i][5].lineTo((cx + 16.75f) * coeff, 21.25f * coeff);

            //右下線
            path[i][6] = new Path();
            path[i][6].moveTo((cx + 19.75f) * coeff, 35.5f * coeff);
            path[i][6].lineTo((cx + 19.75f) * coeff, 51.25f * coeff);
            path[i][6].lineTo((cx + 16.75f) * coeff, 48.25f * coeff);
            path[i][6].lineTo((cx + 16.75f) * coeff, 37.0f * coeff);
            // The small digits have a 22.5-unit pitch, so with no minutes they start at 71.75,
            // 94.25 and 116.75.
            cx += 22.5f;
        }
    }
}
