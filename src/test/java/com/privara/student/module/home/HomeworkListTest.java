package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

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

/**
 * The homework list (作业 → 我的作业): the student's homework from the backend, grouped by day
 * with the newest day first, filtered by subject and correction status, paged and refreshed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkListTest {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** The header of a day some days before today, as the list writes it. */
    private static String day(int daysAgo) {
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        return String.format("%02d月%02d日    %s", date.getMonthValue(), date.getDayOfMonth(),
                WEEK[date.getDayOfWeek().getValue() - 1]);
    }

    private static RecyclerView rows(ActivityHomeworkList list) {
        return ((HTRefreshRecyclerView) list.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    @Test
    public void myHomeworkShowsTodaysFirstWithTheirPages() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        RecyclerView rows = rows(list);

        assertEquals(Arrays.asList("今日作业", "共3份"), TestApp.row(rows, 0));
        assertEquals(Arrays.asList("数学", "已批改", "共1页", "20:15:00"), TestApp.row(rows, 1));
        assertEquals(Arrays.asList("语文", "已批改", "共3页", "16:40:00"), TestApp.row(rows, 2));
        // Seven pages: five thumbnails, the fifth one telling of two more.
        assertEquals(Arrays.asList("英语", "未批改", "共7页", "09:05:00", "+2"), TestApp.row(rows, 3));
        assertEquals(Arrays.asList(day(1), "共3份"), TestApp.row(rows, 4));

        // The thumbnails are the homework's pages as the backend serves them.
        TestApp.row(rows, 2);
        ImageView second = rows.findViewWithTag("1023-1").findViewById(R.id.image);
        ImageView third = rows.findViewWithTag("1023-2").findViewById(R.id.image);
        TestApp.waitFor("thumbnails", () -> second.getDrawable() != null && TestApp.middleColour(second.getDrawable()) == 0xFFF5F0E1);
        assertEquals(0xFFE8F0FF, TestApp.middleColour(third.getDrawable()));
    }

    @Test
    public void subjectAndStatusFiltersNarrowTheListAndNothingFoundShowsTheEmptyView() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        RecyclerView rows = rows(list);
        RadioGroup subjects = list.findViewById(R.id.homework_subject_selector);

        // 数学: eight homeworks on eight days.
        TestApp.click(subjects.getChildAt(2));
        TestApp.waitFor("math homework", () -> rows.getAdapter().getItemCount() == 16);
        for (int i = 1; i < 16; i += 2) {
            assertEquals("数学", TestApp.row(rows, i).get(0));
        }

        // 数学 and 批改中: seven of them.
        TestApp.click(list.findViewById(R.id.rb_homework_correcting_filter));
        TestApp.waitFor("math homework being corrected", () -> rows.getAdapter().getItemCount() == 14);
        for (int i = 1; i < 14; i += 2) {
            assertEquals(Arrays.asList("数学", "批改中"), TestApp.row(rows, i).subList(0, 2));
        }

        // 政治: none.
        TestApp.click(subjects.getChildAt(9));
        View page = (View) rows.getParent().getParent().getParent();
        TestApp.waitFor("the empty view", () -> page.findViewById(R.id.no_data_view).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.data_view).getVisibility());
    }

    @Test
    public void loadMoreAddsTheNextPageToItsDayAndRefreshStartsOver() {
        ActivityHomeworkList list = TestApp.openMyHomework();
        RecyclerView rows = rows(list);
        // The first page: 20 homeworks on seven days, the seventh day's third one not yet in it.
        assertEquals(27, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList(day(6), "共2份"), TestApp.row(rows, 24));

        rows.scrollBy(0, 100000);
        TestApp.waitFor("the next page", () -> rows.getAdapter().getItemCount() == 32);
        assertEquals(Arrays.asList(day(6), "共3份"), TestApp.row(rows, 24));
        assertEquals(Arrays.asList(day(7), "共3份"), TestApp.row(rows, 28));

        // Pulled down at the top: the first page again, in place of what was loaded.
        rows.scrollToPosition(0);
        TestApp.run(100);
        TestApp.drag(list.findViewById(R.id.pullLoadMoreRecyclerView), 300, 100, 300, 500);
        TestApp.waitFor("the refreshed list", () -> rows.getAdapter().getItemCount() == 27);
        assertEquals(Arrays.asList("今日作业", "共3份"), TestApp.row(rows, 0));
        assertEquals(Arrays.asList(day(6), "共2份"), TestApp.row(rows, 24));
    }
}
