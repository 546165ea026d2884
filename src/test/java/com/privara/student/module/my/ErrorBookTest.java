package com.privara.student.module.my;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The error tab of the new-word book: wrong-question photos by day. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookTest {

    private static View openErrors(ActivityMyWord book) {
        TestApp.click(book.findViewById(R.id.error_word_tab));
        View errors = MyWordTest.page(book, FragmentError.class);
        TestApp.waitFor("the wrong questions", () -> recycler(errors).getAdapter().getItemCount() > 0);
        return errors;
    }

    private static RecyclerView recycler(View errors) {
        return ((HTRefreshRecyclerView) errors.findViewById(R.id.error_recyclerview)).getRecyclerView();
    }

    /** The days shown with their photos' addresses. */
    private static List<WrongHomeworkDetailToShow> days(ActivityMyWord book) {
        for (androidx.fragment.app.Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentError) {
                return ReflectionHelpers.getField(f, "currentShowList");
            }
        }
        throw new AssertionError();
    }

    @Test
    public void wrongQuestionsAreListedByDayAndOpenThePreview() {
        ActivityMyWord book = MyWordTest.openBook();
        View errors = openErrors(book);
        List<String> times = new ArrayList<>();
        days(book).forEach(day -> times.add(day.getTime() + ":" + day.getWrongInfoList().size()));
        assertEquals("[2024-05-06:2, 2024-05-05:5, 2024-05-04:5, 2024-05-03:5, 2024-05-02:5, 2024-05-01:3]", times.toString());

        RecyclerView list = recycler(errors);
        GridView firstDay = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_wrong_homework_gride);
        TestApp.click(firstDay.getChildAt(1).findViewById(R.id.pic_iv));

        Intent preview = shadowOf(book).getNextStartedActivity();
        assertEquals(ActivityHomeworkPicPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals("2024-05-06", preview.getStringExtra("time"));
        String prefix = TestApp.backend().url() + "/files/";
        assertEquals("[" + prefix + "wrong/wrong_math.png, " + prefix + "wrong/wrong_english.png]",
                preview.getStringArrayListExtra("picUrlList").toString());
        assertEquals("5", preview.getStringExtra("subject"));
    }

    @Test
    public void loadingMoreAddsTheNextPageOnce() {
        ActivityMyWord book = MyWordTest.openBook();
        View errors = openErrors(book);
        // Drag the list up at its end.
        HTRefreshRecyclerView view = errors.findViewById(R.id.error_recyclerview);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        TestApp.waitFor("the next page", () -> days(book).stream().mapToInt(d -> d.getWrongInfoList().size()).sum() > 25);
        TestApp.run(500);

        HashSet<Long> ids = new HashSet<>();
        int shown = 0;
        for (WrongHomeworkDetailToShow day : days(book)) {
            shown += day.getWrongInfoList().size();
            day.getWrongInfoList().forEach(record -> ids.add(record.getId()));
        }
        assertEquals(27, shown);
        assertEquals(27, ids.size());
    }
}
