/*
 * Robolectric tests of a homework's page grid, the doodle preview of one page, and the zoomable
 * picture preview with its paging. pinch, send and doubleTap synthesise the gestures as raw
 * MotionEvents dispatched to the view. scale reads the image matrix, so zoom levels are compared
 * as numbers rather than by pixels. Pages are told apart by the middle colour of the served
 * images, and titles are read from the shared title bar.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.doodle.DoodleView;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.imagezoom.ImageViewTouch;
import com.privara.student.module.home.homeworkpreview.HomeworkPicPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** A homework's pages: the grid of a homework of several pages, and the picture previews. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkPagesTest {

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString();
    }

    /**
     * The matrix is 3x3, and MSCALE_X is its horizontal scale; with an even zoom this is the zoom
     * factor itself.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on the view, moved apart from gap to gap (pixels) around its middle. */
    private static void pinch(View view, float fromGap, float toGap) {
        // Both fingers sit on the view's horizontal midline, placed symmetrically around its
        // centre.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The sequence is finger 0 down alone, finger 1 down, ten moves, finger 1 up, finger 0 up.
        // Every event shares the down time t, so the view reads them as one gesture.
        send(view, t, t, MotionEvent.ACTION_DOWN, fingers, cx, cy, fromGap, 1);
        // The pointer index 1 is shifted into the action bits, so the event reports the second
        // finger going down, not the first.
        send(view, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, cx, cy, fromGap, 2);
        for (int i = 1; i <= 10; i++) {
            // Step i puts the gap at fromGap + (toGap - fromGap) * i / 10. From 200 to 400 that is
            // 220, 240, … 400, one step every 16 ms from t+26 to t+170.
            send(view, t, t + 10 + 16 * i, MotionEvent.ACTION_MOVE, fingers, cx, cy, fromGap + (toGap - fromGap) * i / 10, 2);
        }
        send(view, t, t + 190, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, cx, cy, toGap, 2);
        send(view, t, t + 200, MotionEvent.ACTION_UP, fingers, cx, cy, toGap, 1);
    }

    private static void send(View view, long down, long time, int action, MotionEvent.PointerProperties[] fingers,
                             float cx, float cy, float gap, int count) {
        // Only count coordinates are built. With count 1 the event carries finger 0 alone, at cx -
        // gap/2.
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            at[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits left of the centre and finger 1 right of it, so the distance between
            // them equals gap.
            at[i].x = cx + (i == 0 ? -gap / 2 : gap / 2);
            at[i].y = cy;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, time, action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch returns; it must not be used afterwards.
        event.recycle();
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        TestApp.touch(view, MotionEvent.ACTION_DOWN, x, y, t);
        TestApp.touch(view, MotionEvent.ACTION_UP, x, y, t + 50);
        // The two taps fall 100 ms apart, well inside the platform's default double-tap timeout of
        // 300 ms.
        TestApp.touch(view, MotionEvent.ACTION_DOWN, x, y, t + 150);
        TestApp.touch(view, MotionEvent.ACTION_UP, x, y, t + 200);
    }

    @Test
    public void aHomeworkOfSeveralPagesOpensItsGridAndAPageItsPhoto() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        // The tag names the first thumbnail of homework 1023, which has three pages.
        TestApp.click(list.findViewById(R.id.pullLoadMoreRecyclerView).findViewWithTag("1023-0"));
        HomeworkGridActivity grid = TestApp.next(list, HomeworkGridActivity.class);
        RecyclerView pages = grid.findViewById(R.id.list_view);
        TestApp.waitFor("the pages", () -> pages.getChildCount() == 3);
        // The grid title ends with the page count in parentheses.
        assertTrue(title(grid), title(grid).endsWith(" (3)"));
        ImageView third = pages.getChildAt(2).findViewById(R.id.image);
        TestApp.waitFor("thumbnails", () -> third.getDrawable() != null && TestApp.middleColour(third.getDrawable()) == 0xFFE8F0FF);

        TestApp.click(pages.getChildAt(2));
        HomeworkPicPreviewActivity preview = TestApp.next(grid, HomeworkPicPreviewActivity.class);
        ViewGroup photo = preview.findViewById(R.id.doodle_container);
        TestApp.waitFor("the photo", () -> photo.getChildCount() == 1);
        android.graphics.Bitmap shown = ((DoodleView) photo.getChildAt(0)).getBitmap();
        assertEquals(0xFFE8F0FF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // The preview's counter is the grid title with the space before the parenthesis dropped.
        assertEquals(title(grid).replace(" (3)", "(3)"), ((TextView) preview.findViewById(R.id.pic_number_tv)).getText().toString());
        // The third of three pages has no next page, but it has a previous one.
        assertEquals(View.GONE, preview.findViewById(R.id.next_pic_btn).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.previous_pic_btn).getVisibility());
    }

    @Test
    public void thePicturePreviewPagesAndZoomsByDoubleTapAndPinch() {
        HomeActivity home = TestApp.startSignedIn();
        String files = TestApp.backend().url() + "/files/";
        // intentTo takes the thumbnails and the full pages as parallel lists, plus a date that the
        // screen titles with the picture count, " (2)".
        ActivityPerHomeworkListDetail.intentTo(home,
                new ArrayList<>(Arrays.asList(files + "hw_thumb_1.png", files + "hw_thumb_2.png")),
                new ArrayList<>(Arrays.asList(files + "hw_page_1.png", files + "hw_page_2.png")), "12月17日");
        ActivityPerHomeworkListDetail pages = TestApp.next(home, ActivityPerHomeworkListDetail.class);
        assertEquals("12月17日 (2)", title(pages));
        RecyclerView grid = pages.findViewById(R.id.recyclerview);
        ImageView second = grid.getChildAt(1).findViewById(R.id.homework_pic_iv);
        TestApp.waitFor("thumbnails", () -> second.getDrawable() != null && TestApp.middleColour(second.getDrawable()) == 0xFFF5F0E1);

        TestApp.click(second);
        ActivityHomeworkPicPreview preview = TestApp.next(pages, ActivityHomeworkPicPreview.class);
        ImageViewTouch image = preview.findViewById(R.id.image);
        TestApp.waitFor("the picture", () -> image.getDrawable() != null && TestApp.middleColour(image.getDrawable()) == 0xFFF5F0E1);
        // The counter shows the second of two; the next button is hidden for the same reason.
        assertEquals("错题本（2/2)", title(preview));
        assertEquals(View.GONE, preview.findViewById(R.id.next_pic).getVisibility());

        // This is the fitted scale. The first double tap doubles it and the second returns it,
        // within 0.001.
        float fitted = scale(image);
        doubleTap(image);
        assertEquals(2 * fitted, scale(image), 0.001f);
        doubleTap(image);
        assertEquals(fitted, scale(image), 0.001f);
        pinch(image, 200, 400);
        // Pinching the gap from 200 to 400 doubles the finger distance; the check asks only for
        // more than 1.5 times the fitted scale, not exactly 2.
        assertTrue(scale(image) > 1.5f * fitted);

        TestApp.click(preview.findViewById(R.id.previous_pic));
        TestApp.waitFor("the first picture", () -> image.getDrawable() != null && TestApp.middleColour(image.getDrawable()) == 0xFFFFFFFF);
        assertEquals("错题本（1/2)", title(preview));
        // Paging to another picture shows it at the fitted scale again, not at the pinched zoom.
        assertEquals(fitted, scale(image), 0.001f);
    }
}
