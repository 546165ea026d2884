/*
 * Robolectric tests that open the assigned-homework tab from the home screen and check its
 * day-grouped cards, its paging, and the picture previews reached from a card or from a task's
 * detail dialog. openAssigned starts a signed-in home, taps the homework button and returns the
 * list activity. It hands the inner RecyclerView back through a one-element array, because the
 * method's own result is the activity. picture and preview wait until an ImageView holds a
 * drawable whose middle colour is the expected one, so each check ties a view to a particular
 * served image rather than to any image that loaded. Native graphics mode is set so that real
 * pixels can be read from the drawables.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;
import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.Arrays;

/** The homework the teacher assigned (作业 → 布置作业): cards by day, with their pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssignWorkTest {

    /**
     * The two colours identify the first task's two pictures by their middle pixel; every picture
     * check in this class compares against them.
     */
    private static final int FIRST_PICTURE = 0xFFC8E6C9;
    private static final int SECOND_PICTURE = 0xFFFFE0B2;

    /** 作业 from home: the assigned homework is the tab shown first. */
    private static ActivityHomeworkList openAssigned(RecyclerView[] rows) {
        HomeActivity home = TestApp.startSignedIn();
        TestApp.click(home.findViewById(R.id.home_work));
        ActivityHomeworkList list = TestApp.next(home, ActivityHomeworkList.class);
        // The refresh view wraps the list; its inner RecyclerView goes into rows[0] so the caller
        // can read the rows as well as use the returned activity.
        rows[0] = ((HTRefreshRecyclerView) list.findViewById(R.id.refresh_homework_view)).getRecyclerView();
        // Later reads index rows directly, so the wait requires at least one bound child first.
        TestApp.waitFor("assigned homework", () -> rows[0].getChildCount() > 0);
        return list;
    }

    private static ImageView picture(RecyclerView pictures, int position, int colour) {
        // The child is fetched once, before the wait, so it must already be laid out; the wait
        // then only covers the image load.
        ImageView picture = (ImageView) pictures.getChildAt(position);
        TestApp.waitFor("the picture", () -> picture.getDrawable() != null && TestApp.middleColour(picture.getDrawable()) == colour);
        return picture;
    }

    private static ImageView preview(DialogFragment dialog, int colour) {
        ImageView shown = dialog.getView().findViewById(R.id.iv_preview_image);
        TestApp.waitFor("the full-screen picture", () -> shown.getDrawable() != null && TestApp.middleColour(shown.getDrawable()) == colour);
        return shown;
    }

    @Test
    public void assignedHomeworkShowsByDayAndAPictureOpensFullScreen() {
        RecyclerView[] rows = new RecyclerView[1];
        ActivityHomeworkList list = openAssigned(rows);

        // Today's header is row 0 and its tasks are rows 1 and 2, because "共2份" means two tasks;
        // yesterday's header therefore falls on row 3.
        assertEquals(Arrays.asList(LocalDate.now().toString(), "共2份"), TestApp.row(rows[0], 0));
        assertEquals(Arrays.asList("18:30", "完成数学练习册第1页"), TestApp.row(rows[0], 1));
        assertEquals(Arrays.asList(LocalDate.now().minusDays(1).toString(), "共2份"), TestApp.row(rows[0], 3));
        // A task's pictures are a nested RecyclerView inside its card, here the card at adapter
        // position 1.
        RecyclerView pictures = rows[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_card_images);
        picture(pictures, 0, FIRST_PICTURE);

        // Tapping the second picture opens the preview on it. Being the last of two, it has no
        // next button, and "previous" steps back to the first picture.
        TestApp.click(picture(pictures, 1, SECOND_PICTURE));
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialog");
        preview(dialog, SECOND_PICTURE);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.next_pic_btn).getVisibility());
        TestApp.click(dialog.getView().findViewById(R.id.previous_pic_btn));
        preview(dialog, FIRST_PICTURE);

        // Closing removes the fragment itself, so the lookup by tag then returns null.
        TestApp.click(dialog.getView().findViewById(R.id.iv_preview_close));
        assertNull(list.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialog"));
    }

    @Test
    public void loadMoreBringsTheLastTasks() {
        RecyclerView[] rows = new RecyclerView[1];
        openAssigned(rows);
        // 20 of the 22 tasks, two a day.
        assertEquals(30, rows[0].getAdapter().getItemCount());

        // Ten days of header plus two tasks make the 30 rows. Scrolling far past the end loads the
        // next page, whose last two tasks form an eleventh day: 30 + 3 = 33 rows, with that day's
        // header at row 30, dated ten days back.
        rows[0].scrollBy(0, 100000);
        TestApp.waitFor("the next page", () -> rows[0].getAdapter().getItemCount() == 33);
        assertEquals(Arrays.asList(LocalDate.now().minusDays(10).toString(), "共2份"), TestApp.row(rows[0], 30));
        assertEquals(Arrays.asList("18:30", "英语单词抄写第21组"), TestApp.row(rows[0], 31));
    }

    /** Nothing in the app opens the detail dialog: it is shown here as its newInstance makes it. */
    @Test
    public void aTasksDetailShowsItsTextAndAllItsPictures() {
        RecyclerView[] rows = new RecyclerView[1];
        ActivityHomeworkList list = openAssigned(rows);
        // Tapping the card at row 1 shows the detail dialog under the tag "AssignWorkDetail".
        TestApp.click(rows[0].findViewHolderForAdapterPosition(1).itemView);
        AssignWorkDetailDialogFragment detail =
                (AssignWorkDetailDialogFragment) list.getSupportFragmentManager().findFragmentByTag("AssignWorkDetail");
        TestApp.run(100);
        assertTrue(TestApp.texts(detail.getView()).contains("完成数学练习册第1页"));
        RecyclerView pictures = detail.getView().findViewById(R.id.rv_dialog_images);
        TestApp.waitFor("the pictures", () -> pictures.getChildCount() == 2);
        // Unlike the card's list, each child of the dialog's picture list is a group, and its
        // ImageView is the group's first child.
        ImageView second = (ImageView) ((android.view.ViewGroup) pictures.getChildAt(1)).getChildAt(0);
        TestApp.waitFor("the second picture", () -> second.getDrawable() != null && TestApp.middleColour(second.getDrawable()) == SECOND_PICTURE);

        TestApp.click(second);
        // A picture in the detail opens the same preview dialog under the same tag as a picture on
        // the card.
        preview((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialog"), SECOND_PICTURE);
        // The dialog's own close button removes it from the fragment manager.
        TestApp.click(detail.getView().findViewById(R.id.iv_close));
        assertNull(list.getSupportFragmentManager().findFragmentByTag("AssignWorkDetail"));
    }
}
