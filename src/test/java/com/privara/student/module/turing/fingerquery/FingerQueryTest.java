/*
 * Drives the finger-lookup screen through the stub lamp. Opening the screen must send the lamp the
 * command "1". After that, `lamp.pointAt` feeds in a word, and the tests read the English or
 * Chinese result panel, play the word's sound through the shared media player and add the word to
 * the new-word book. The `query` field holds the open screen so that `cleanUp` can close it after
 * each test, delete "orange" from the book again and stop the lamp. The last test writes two
 * result beans to a Parcel and reads them back.
 */
package com.privara.student.module.turing.fingerquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.my.ActivityMyWord;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.stubs.Lamp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Finger lookup: the lamp reads the word under the finger and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class FingerQueryTest {

    /**
     * Kept in a field rather than a local so that cleanUp can reach whichever screen a test
     * opened.
     */
    private FingerQueryActivity query;

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Flattens one level per call: a nested group becomes a single entry of its texts joined by
     * spaces, so a child group holding "a" and "b" gives "a b".
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                texts.add(String.join(" ", texts((ViewGroup) child)));
            } else if (child instanceof TextView) {
                texts.add(text(child));
            }
        }
        return texts;
    }

    @Test
    public void anEnglishWordIsShownPlayedAndAddedToTheWordBook() throws Exception {
        HomeActivity home = TestApp.startWithLampOnline();
        TestApp.click(home.findViewById(R.id.finger_query));
        query = TestApp.next(home, FingerQueryActivity.class);
        Lamp lamp = Lamp.current();
        // Waits for the command the screen sends the lamp on opening, before any word is pointed
        // at.
        TestApp.waitFor("the lookup on the lamp", () -> "1".equals(lamp.lastCommand()));

        assertTrue(lamp.pointAt("orange"));
        // The panel appears only after the lamp's reply arrives, so its visibility is awaited
        // rather than asserted at once.
        TestApp.waitFor("the word", () -> query.findViewById(R.id.query_enword_result_container).isShown());
        assertEquals("orange", text(query.findViewById(R.id.word_tv)));
        assertEquals("英  [ˈɒrɪndʒ]", text(query.findViewById(R.id.en_voice)));
        assertEquals("美  [ˈɔːrɪndʒ]", text(query.findViewById(R.id.us_voice)));
        assertEquals(List.of("n. 橙子；橙色"), texts(query.findViewById(R.id.explain_container)));

        // The sound is made playable before the click sets it as the player's source.
        TestApp.letPlay(lamp.fileUrl("lamp_orange.wav"), 800);
        TestApp.click(query.findViewById(R.id.en_voice_container));
        TestApp.waitFor("the word's sound", () -> TestApp.plays(MediaPlayerManager.getInstance(), lamp.fileUrl("lamp_orange.wav")));

        ViewGroup add = query.findViewById(R.id.en_add_newword);
        TestApp.click(add);
        // The add button's second child changes its label at once on the click, before the save
        // has reached the server.
        assertEquals("已加生词本", text(add.getChildAt(1)));
        // Gives the save 500 ms, then closes the lookup so the home screen can open the book.
        TestApp.run(500);
        TestApp.destroy(query);

        TestApp.click(home.findViewById(R.id.new_word));
        ActivityMyWord book = TestApp.next(home, ActivityMyWord.class);
        // The book loads its words anew, so "orange" appearing anywhere in its window shows that
        // the add was stored.
        TestApp.waitFor("the word book", () -> TestApp.texts(book.getWindow().getDecorView()).contains("orange"));
    }

    /** Closes the lookup, leaves the student's word book as the data file has it, switches the lamp off. */
    @After
    public void cleanUp() {
        TestApp.destroy(query);
        // Removes the added word so later tests find the data file's book; in the calls shown
        // here, false goes with English words and true with Chinese ones.
        NewWordManager.getInstance().delNewWord(false, "orange");
        // The delete goes out asynchronously; 300 ms lets it leave before the lamp stops.
        TestApp.run(300);
        Lamp.stop();
    }

    @Test
    public void charactersAndIdiomsGetTheChinesePanelEachWithItsOwnSound() throws Exception {
        HomeActivity home = TestApp.startWithLampOnline();
        TestApp.click(home.findViewById(R.id.finger_query));
        query = TestApp.next(home, FingerQueryActivity.class);
        Lamp lamp = Lamp.current();
        TestApp.waitFor("the lookup on the lamp", () -> "1".equals(lamp.lastCommand()));
        View english = query.findViewById(R.id.query_enword_result_container);
        View chinese = query.findViewById(R.id.query_chword_result_container);
        ViewGroup cells = query.findViewById(R.id.ch_word_container);

        lamp.pointAt("good");
        // Showing an English word first proves that the Chinese result replaces the English panel,
        // not just fills an empty screen.
        assertTrue(english.isShown());
        lamp.pointAt("学");
        assertTrue(chinese.isShown());
        assertFalse(english.isShown());
        // One cell per character: one for the single character, four for the idiom below.
        assertEquals(List.of("学"), texts(cells));
        assertEquals("xué", text(query.findViewById(R.id.pinyin_tv)));
        assertEquals("学习; 模仿; 学问; 学校;", text(query.findViewById(R.id.ch_expain_tv)));
        assertEquals(List.of("1. 学而时习之"), texts(query.findViewById(R.id.ch_example_sentence_view)));
        assertEquals(List.of("习"), texts(query.findViewById(R.id.ch_synonyms_view)));
        assertEquals(List.of("教"), texts(query.findViewById(R.id.ch_antonyms_view)));
        TestApp.letPlay(lamp.fileUrl("lamp_xue.wav"), 800);
        TestApp.click(query.findViewById(R.id.pinyin_container));
        assertTrue(TestApp.plays(MediaPlayerManager.getInstance(), lamp.fileUrl("lamp_xue.wav")));
        // Waits 1000 ms, longer than the 800 given to letPlay, so the character's sound has ended
        // before the idiom's click is checked.
        TestApp.run(1000);

        lamp.pointAt("一心一意");
        assertTrue(chinese.isShown());
        assertEquals(List.of("一", "心", "一", "意"), texts(cells));
        assertEquals("yī xīn yī yì", text(query.findViewById(R.id.pinyin_tv)));
        assertEquals("心思意念专一;", text(query.findViewById(R.id.ch_expain_tv)));
        // An idiom without example sentences hides the whole example container.
        assertFalse(query.findViewById(R.id.ch_example_sentence_container).isShown());
        assertEquals(List.of("三心二意"), texts(query.findViewById(R.id.ch_antonyms_view)));
        // The idiom has no sound of its own: the character's is not played for it.
        TestApp.click(query.findViewById(R.id.pinyin_container));
        TestApp.run(100);
        // After 100 ms the character's sound is still not playing, so the click did not reuse it.
        assertFalse(TestApp.plays(MediaPlayerManager.getInstance(), lamp.fileUrl("lamp_xue.wav")));
    }

    @Test
    public void theFlatResultsBeansComeBackFromAParcel() {
        EnglishWordResult2.ExplanationsBean explanation = new EnglishWordResult2.ExplanationsBean();
        explanation.setMeaning("橙子");
        EnglishWordResult2.ExamplesBean example = new EnglishWordResult2.ExamplesBean();
        example.setEn("I like oranges.");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(explanation, 0);
        parcel.writeParcelable(example, 0);
        // Resetting the position to 0 reads the beans back in the order written; each must keep
        // the one field that was set.
        parcel.setDataPosition(0);
        ClassLoader loader = getClass().getClassLoader();
        assertEquals("橙子", parcel.readParcelable(loader, EnglishWordResult2.ExplanationsBean.class).getMeaning());
        assertEquals("I like oranges.", parcel.readParcelable(loader, EnglishWordResult2.ExamplesBean.class).getEn());
        parcel.recycle();
    }
}
