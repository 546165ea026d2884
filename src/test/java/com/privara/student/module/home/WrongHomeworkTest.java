/*
 * Walks the wrong-question book from the main screen's error tab: the subject grid with counts,
 * one subject's questions grouped into day rows of picture grids, and the detail screen with
 * previous and next. Pictures are told apart by their middle pixel colour, which tells which
 * question a screen shows. The second test also pulls the list's next page and checks that the new
 * questions join the last day row.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;
import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The wrong-question book (错题本 in the main screen): counts per subject, a subject's questions by
 * day, and each question on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrongHomeworkTest {

    /**
     * Middle colours of the backend's question pictures: the first question has EVEN_PICTURE and
     * the second ODD_PICTURE, as the first test checks.
     */
    private static final int EVEN_PICTURE = 0xFFFFF3E0;
    private static final int ODD_PICTURE = 0xFFE3F2FD;

    /** Signed in, the main screen's 错题本 tab, then the subject at that place of its grid. */
    private static ActivityWrongHomeworkSubjectDetailList openSubject(int position, List<String> grid) {
        TestApp.startSignedIn();
        MainActivity main = TestApp.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestApp.click(main.findViewById(R.id.rb_home_error));
        GridView subjects = main.findViewById(R.id.homework_error_grideview);
        // Waits for the math count "27题" so the grid's counts have arrived before its texts are
        // copied into the caller's list.
        TestApp.waitFor("the counts", () -> TestApp.texts(subjects).contains("27题"));
        grid.addAll(TestApp.texts(subjects));

        // The position is passed as both item position and id, and the view is the grid child at
        // that place.
        subjects.performItemClick(subjects.getChildAt(position), position, position);
        return TestApp.next(main, ActivityWrongHomeworkSubjectDetailList.class);
    }

    private static RecyclerView days(Activity list) {
        // The refresh list wraps a RecyclerView; its rows are the days.
        RecyclerView days = ((HTRefreshRecyclerView) list.findViewById(R.id.wrong_homework_subject_list)).getRecyclerView();
        TestApp.waitFor("the questions", () -> days.getChildCount() > 0);
        return days;
    }

    /** The picture of a question in a day's row. */
    private static ImageView question(RecyclerView days, int day, int index) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is reached through TestApp.row first.
        TestApp.row(days, day);
        GridView pictures = days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.item_wrong_homework_gride);
        // Each grid cell is a ViewGroup whose first child is the picture.
        return (ImageView) ((ViewGroup) pictures.getChildAt(index)).getChildAt(0);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString();
    }

    private static String weekday(int daysAgo) {
        // The weekday name in the default locale, as the day headers show it.
        return new SimpleDateFormat("EEEE").format(Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    @Test
    public void theBookCountsBySubjectAndOpensEachQuestion() {
        List<String> grid = new ArrayList<>();
        ActivityWrongHomeworkSubjectDetailList list = openSubject(1, grid);
        // The grid alternates a subject name and its count, so its first eight texts cover four
        // subjects, with math at position 1.
        assertEquals(Arrays.asList("语文", "3题", "数学", "27题", "英语", "2题", "物理", "0题"), grid.subList(0, 8));

        assertEquals("数学错题(27)", title(list));
        RecyclerView days = days(list);
        // Today and yesterday get words, older days an ISO date; each is followed by four spaces
        // and the weekday.
        assertEquals(Arrays.asList("今天    " + weekday(0)), TestApp.row(days, 0));
        assertEquals(Arrays.asList("昨天    " + weekday(1)), TestApp.row(days, 1));
        assertEquals(Arrays.asList(LocalDate.now().minusDays(2) + "    " + weekday(2)), TestApp.row(days, 2));
        ImageView second = question(days, 0, 1);
        // The day spans the list, its four pictures on two lines at the width PicAdapter gives them.
        assertEquals(days.getWidth(), days.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals(4, pictures(days, 0).getChildCount());
        // (1024 - 64) / 3 = 960 / 3 = 320 pixels, the width of one picture with three to a line,
        // so four pictures need two lines.
        assertEquals((1024 - 64) / 3, question(days, 0, 3).getWidth());
        TestApp.waitFor("the pictures", () -> second.getDrawable() != null && TestApp.middleColour(second.getDrawable()) == ODD_PICTURE);

        TestApp.click(second);
        ActivityWrongHomeworkDetail detail = TestApp.next(list, ActivityWrongHomeworkDetail.class);
        // The title shows the question's place among the loaded questions: the second of 25.
        assertEquals("错题详情(2/25)", title(detail));
        assertEquals(Arrays.asList("数学", LocalDate.now() + " 17:11:00"),
                Arrays.asList(((TextView) detail.findViewById(R.id.detail_wrong_subject)).getText().toString(),
                        ((TextView) detail.findViewById(R.id.detail_wrong_time)).getText().toString()));
        ImageView picture = detail.findViewById(R.id.detail_wrong_pic);
        TestApp.waitFor("the question", () -> picture.getDrawable() != null && TestApp.middleColour(picture.getDrawable()) == ODD_PICTURE);

        TestApp.click(detail.findViewById(R.id.detail_wrong_previous_button));
        assertEquals("错题详情(1/25)", title(detail));
        TestApp.waitFor("the first question", () -> picture.getDrawable() != null && TestApp.middleColour(picture.getDrawable()) == EVEN_PICTURE);
        TestApp.click(detail.findViewById(R.id.detail_wrong_previous_button));
        // At the first question, previous keeps the title at 1/25 and shows a toast instead.
        assertEquals("错题详情(1/25)", title(detail));
        assertEquals("已经是第一道题目!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreBringsTheSecondPageAndTheDetailStepsToTheLastQuestion() {
        ActivityWrongHomeworkSubjectDetailList list = openSubject(1, new ArrayList<>());
        RecyclerView days = days(list);
        // 25 of the 27 questions, four a day: the seventh day has one of its three yet.
        question(days, 6, 0);
        // The seventh day's grid holds only the one question loaded so far.
        assertEquals(1, pictures(days, 6).getCount());

        // At the end of the list, a drag up asks for more.
        TestApp.drag(list.findViewById(R.id.wrong_homework_subject_list), 300, 500, 300, 100);
        // The load is done when the seventh day holds all three of its pictures.
        TestApp.waitFor("the second page", () -> pictures(days, 6).getCount() == 3);
        // Still seven rows: the new questions are added to the existing day instead of making a
        // new row.
        assertEquals(7, days.getAdapter().getItemCount());

        TestApp.click(question(days, 6, 2));
        ActivityWrongHomeworkDetail detail = TestApp.next(list, ActivityWrongHomeworkDetail.class);
        // After the load, the detail counts all 27 questions, and the clicked one is the last.
        assertEquals("错题详情(27/27)", title(detail));
        TestApp.click(detail.findViewById(R.id.detail_wrong_next_button));
        assertEquals("错题详情(27/27)", title(detail));
        // At the last question, next keeps the title at 27/27 and shows a toast.
        assertEquals("已经是最后一道题目!", ShadowToast.getTextOfLatestToast());
    }

    private static GridView pictures(RecyclerView days, int day) {
        // No wait here: the caller must already have the day's row laid out.
        return days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.item_wrong_homework_gride);
    }
}
