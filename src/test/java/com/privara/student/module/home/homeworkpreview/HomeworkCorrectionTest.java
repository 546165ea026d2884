/*
 * Opens homework previews from the student's homework list and checks the teacher's correction
 * items drawn over each photo. Pages are told apart by the photo's middle pixel colour. The photo
 * and its marks arrive asynchronously, so waitForPage polls until the board shows that page with
 * the expected item count. marks turns each board item into text: a picture by its bitmap name, a
 * path by its shape, a text by its content, with colours in hex.
 */
package com.privara.student.module.home.homeworkpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.doodle.DoodleBitmap;
import com.alvoro.doodle.DoodleColor;
import com.alvoro.doodle.DoodlePath;
import com.alvoro.doodle.DoodleText;
import com.alvoro.doodle.DoodleView;
import com.alvoro.doodle.core.IDoodleItem;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.home.ActivityHomeworkList;
import com.privara.student.module.home.HomeworkGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The teacher's correction of a homework page: fetched from the backend and drawn over the photo
 * in the preview, page by page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkCorrectionTest {

    /** The preview's drawing board once it shows a photo. */
    private static DoodleView board(HomeworkPicPreviewActivity preview) {
        ViewGroup container = preview.findViewById(R.id.doodle_container);
        // Null while the container is empty, before any photo is shown; callers poll instead of
        // assuming a board.
        return container.getChildCount() == 0 ? null : (DoodleView) container.getChildAt(0);
    }

    /** The board's items: kind, shape or name, and colour. */
    private static List<String> marks(DoodleView board) {
        List<String> marks = new ArrayList<>();
        for (IDoodleItem item : board.getAllItem()) {
            // Items of any other kind are skipped, so they never show in the list.
            if (item instanceof DoodleBitmap) {
                marks.add("picture " + ((DoodleBitmap) item).getBitmapName());
            } else if (item instanceof DoodlePath) {
                marks.add(((DoodlePath) item).getShape() + " " + colour(item));
            } else if (item instanceof DoodleText) {
                marks.add("text " + ((DoodleText) item).getText() + " " + colour(item));
            }
        }
        return marks;
    }

    private static String colour(IDoodleItem item) {
        // The ARGB value as eight uppercase hex digits, for example 0xFFFF0000 becomes "FFFF0000".
        return String.format("%08X", ((DoodleColor) item.getColor()).getColor());
    }

    /** Waits for the board of the page with this picture colour to hold the given number of marks. */
    private static DoodleView waitForPage(HomeworkPicPreviewActivity preview, int photoColour, int marks) {
        // The board is fetched again for each check, since a page change can replace the
        // DoodleView; all three conditions must hold at once.
        TestApp.waitFor("the page and its marks", () -> board(preview) != null
                && middle(board(preview).getBitmap()) == photoColour && board(preview).getAllItem().size() == marks);
        return board(preview);
    }

    private static int middle(Bitmap bitmap) {
        // The centre pixel, at half the width and half the height, integer division rounding down.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aCorrectedPageShowsTheTeachersMarksOnThePhoto() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        // Today's math homework: one page, corrected.
        TestApp.click(list.findViewById(R.id.pullLoadMoreRecyclerView).findViewWithTag("1024-0"));
        HomeworkPicPreviewActivity preview = TestApp.next(list, HomeworkPicPreviewActivity.class);

        // The corrected page has a white photo and nine items: a stroke, two result pictures each
        // with a box, two further boxes, a sticker and a two-line remark.
        DoodleView board = waitForPage(preview, 0xFFFFFFFF, 9);
        assertEquals(Arrays.asList(
                "HAND_WRITE FFFF0000",
                "picture right_result_icon", "HOLLOW_RECT FF5ABF67",
                "picture error_result_icon", "HOLLOW_RECT FFFF004D",
                "HOLLOW_RECT_Q FFFFFF00",
                "HOLLOW_RECT_W FFFFFF00",
                "picture emoji_star",
                "text 书写工整\n继续加油 FFFF0000"), marks(board));
        // A single-page homework hides both the next and the previous button.
        assertEquals(View.GONE, preview.findViewById(R.id.next_pic_btn).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.previous_pic_btn).getVisibility());
    }

    @Test
    public void pagingThroughAHomeworkShowsEachPagesOwnMarks() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        // Today's Chinese homework: three pages, the first two corrected.
        TestApp.click(list.findViewById(R.id.pullLoadMoreRecyclerView).findViewWithTag("1023-0"));
        HomeworkGridActivity grid = TestApp.next(list, HomeworkGridActivity.class);
        RecyclerView pages = grid.findViewById(R.id.list_view);
        // The grid lists all three pages before the first is opened.
        TestApp.waitFor("the pages", () -> pages.getChildCount() == 3);
        TestApp.click(pages.getChildAt(0));
        HomeworkPicPreviewActivity preview = TestApp.next(grid, HomeworkPicPreviewActivity.class);

        assertEquals(Arrays.asList("picture right_result_icon", "HOLLOW_RECT FF5ABF67"),
                marks(waitForPage(preview, 0xFFFFFFFF, 2)));

        TestApp.click(preview.findViewById(R.id.next_pic_btn));
        // A remark sent without a colour is drawn in the viewer's own red.
        List<String> second = Arrays.asList("picture error_result_icon", "HOLLOW_RECT FFFF004D", "text 订正后再交 FFC90000");
        // The second page's photo colour tells it apart from the first; its remark comes out in
        // FFC90000.
        assertEquals(second, marks(waitForPage(preview, 0xFFF5F0E1, 3)));
        // The page label ends with the page number in brackets.
        assertTrue(((TextView) preview.findViewById(R.id.pic_number_tv)).getText().toString().endsWith("(2)"));

        TestApp.click(preview.findViewById(R.id.next_pic_btn));
        waitForPage(preview, 0xFFE8F0FF, 0);
        // The uncorrected third page is also watched for another 1.5 s, so marks arriving late
        // would still fail the check.
        TestApp.run(1500);
        assertTrue(board(preview).getAllItem().isEmpty());
        // On the last page the next button is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.next_pic_btn).getVisibility());

        TestApp.click(preview.findViewById(R.id.previous_pic_btn));
        // Going back shows the second page's marks again, the same as the first time.
        assertEquals(second, marks(waitForPage(preview, 0xFFF5F0E1, 3)));
    }
}
