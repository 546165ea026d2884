/*
 * Exercises FragmentError inside ActivityMyWord, reached through MyWordTest.openBook and the error
 * tab. Contents are read both from the views and from the fragment's private currentShowList by
 * reflection. The first test checks that the first page is grouped by day, newest first, and that
 * tapping a photo starts ActivityHomeworkPicPreview with the position, day, photo list and subject
 * extras. The second drags the list at its end and checks that the next page is appended once,
 * with no record shown twice.
 */
package com.privara.student.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.home.ActivityHomeworkPicPreview;
import com.privara.student.module.home.WrongHomeworkDetailToShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The error tab of the new-word book: wrong-question photos by day. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookTest {

    private static View openErrors(ActivityMyWord book) {
        TestApp.click(book.findViewById(R.id.error_word_tab));
        View errors = MyWordTest.page(book, FragmentError.class);
        // Waiting for adapter items means callers get loaded data, not the empty first layout.
        TestApp.waitFor("the wrong questions", () -> recycler(errors).getAdapter().getItemCount() > 0);
        return errors;
    }

    private static RecyclerView recycler(View errors) {
        return ((HTRefreshRecyclerView) errors.findViewById(R.id.error_recyclerview)).getRecyclerView();
    }

    /** The days shown with their photos' addresses. */
    private static List<WrongHomeworkDetailToShow> days(ActivityMyWord book) {
        // The fragment is found by type among the activity's fragments; if none is there, the
        // AssertionError fails the test.
        for (androidx.fragment.app.Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentError) {
                // The private currentShowList is read by reflection, so renaming that field breaks
                // these tests.
                return ReflectionHelpers.getField(f, "currentShowList");
            }
        }
        throw new AssertionError();
    }

    @Test
    public void wrongQuestionsAreListedByDayAndOpenThePreview() {
        ActivityMyWord book = MyWordTest.openBook();
        View errors = openErrors(book);
        // The first page (25, newest first) holds the last five days of stubs/data/homework.json, five a day.
        List<String> times = new ArrayList<>();
        days(book).forEach(day -> times.add(day.getTime() + ":" + day.getWrongInfoList().size()));
        List<String> expected = new ArrayList<>();
        for (int daysAgo = 0; daysAgo < 5; daysAgo++) {
            // Each expected day is today minus whole days in milliseconds, formatted in the JVM's
            // default locale and time zone; for example, daysAgo 2 subtracts 172800000 ms, and
            // every day must hold 5 records.
            expected.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)) + ":5");
        }
        assertEquals(expected, times);

        RecyclerView list = recycler(errors);
        // Adapter position 0 is the newest day; its second photo, child 1, is tapped, so the
        // preview must open with position 1.
        GridView firstDay = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_wrong_homework_gride);
        TestApp.click(firstDay.getChildAt(1).findViewById(R.id.pic_iv));

        Intent preview = shadowOf(book).getNextStartedActivity();
        assertEquals(ActivityHomeworkPicPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        // substring(0, 10) drops the ":5" count, leaving the yyyy-MM-dd day of the first group.
        assertEquals(expected.get(0).substring(0, 10), preview.getStringExtra("time"));
        assertEquals(5, preview.getStringArrayListExtra("picUrlList").size());
        // The backend's url() is taken at run time, so only the /files/wrong_ prefix of the
        // address is fixed.
        assertTrue(preview.getStringArrayListExtra("picUrlList").get(1).startsWith(TestApp.backend().url() + "/files/wrong_"));
        assertEquals("4", preview.getStringExtra("subject"));
    }

    @Test
    public void loadingMoreAddsTheNextPageOnce() {
        ActivityMyWord book = MyWordTest.openBook();
        View errors = openErrors(book);
        // Drag the list up at its end.
        HTRefreshRecyclerView view = errors.findViewById(R.id.error_recyclerview);
        // The gesture goes down at y 400, moves to 250 and lifts at 100, all at x 100 over 100 ms,
        // an upward drag of 300 px at the list's end.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        TestApp.waitFor("the next page", () -> days(book).stream().mapToInt(d -> d.getWrongInfoList().size()).sum() > 25);
        // An extra half-second lets any second load that the same gesture might cause arrive
        // before counting, so a double append would show.
        TestApp.run(500);

        HashSet<Long> ids = new HashSet<>();
        int shown = 0;
        for (WrongHomeworkDetailToShow day : days(book)) {
            shown += day.getWrongInfoList().size();
            day.getWrongInfoList().forEach(record -> ids.add(record.getId()));
        }
        // 32 records is the first page of 25 plus 7 from the next page, and an id set of the same
        // size shows no record appears twice.
        assertEquals(32, shown);
        assertEquals(32, ids.size());
    }
}
