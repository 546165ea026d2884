/*
 * Drives the new-word book screen through Robolectric against a test backend. Each test signs in,
 * opens the book from the home screen and waits for the word lists to load. It then reads what the
 * book's fragments show. The static helpers turn fragments, list adapters and view trees into
 * plain strings for the assertions to compare. `playable` registers an audio address with the
 * shadow media player, and `player` reaches the shared player to check what it plays.
 * NewWordManager is a singleton, so `freshBook` empties it before every test to keep one test's
 * words out of the next.
 */
package com.privara.student.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.stubs.WordRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The new-word book: its English and Chinese words with their dictionary entries. */
@RunWith(RobolectricTestRunner.class)
public class MyWordTest {

    @Before
    public void freshBook() {
        // The manager is a static singleton that outlasts one test's app here: empty it as the end of
        // the home screen does, so each test's book loads as after a new sign-in.
        NewWordManager.getInstance().onDestroy();
    }

    /**
     * Signs in afresh and goes straight to the book; the overload that takes a home screen lets a
     * test act on that screen first.
     */
    static ActivityMyWord openBook() {
        return openBook(TestApp.startSignedIn());
    }

    static ActivityMyWord openBook(HomeActivity home) {
        TestApp.click(home.findViewById(R.id.new_word));
        return TestApp.next(home, ActivityMyWord.class);
    }

    /**
     * Returns the view of the first fragment of the given class and fails the test, naming the
     * class, when the book holds none.
     */
    static View page(ActivityMyWord book, Class<? extends Fragment> type) {
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of a word list: "#date" for a date, the word for a word, "*word" for the selected one. */
    static List<String> rows(View page) {
        ListView list = page.findViewById(R.id.word_list_view);
        List<String> rows = new ArrayList<>();
        // Reads through the adapter rather than the visible child views, so rows scrolled off
        // screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewWordToShow row = (NewWordToShow) list.getAdapter().getItem(i);
            // Type 1 is a date header and any other type a word row, so a result such as [#date,
            // *friend, study] shows both the grouping and which single word is selected.
            rows.add(row.getType() == 1 ? "#" + row.getDate() : (row.isSelected() ? "*" : "") + row.getData().getContent());
        }
        return rows;
    }

    static void choose(View page, String word) {
        ListView list = page.findViewById(R.id.word_list_view);
        // The position is the index in the rendered rows, so a selected word must be passed with
        // its "*" prefix; a word not in the list gives -1.
        list.performItemClick(null, rows(page).indexOf(word), 0);
        // Gives the click 100 ms to take effect before the test reads the screen.
        TestApp.run(100);
    }

    /**
     * Walks depth-first in child order, so rows in a container come out top to bottom; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Lets the audio at the backend's file path be played and returns its address. */
    static String playable(String path) {
        String url = TestApp.backend().url() + path;
        // MediaInfo takes a duration of 400 ms and a preparation delay of 10 ms; without an entry
        // for the address, the shadow player has no media to prepare for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(400, 10));
        return url;
    }

    static MediaPlayer player() {
        // Reads the manager's private field by reflection, so renaming that field breaks these
        // tests at run time rather than at compile time.
        return ReflectionHelpers.getField(MediaPlayerManager.getInstance(), "mediaPlayer");
    }

    @Test
    public void englishWordsAreLookedUpPlayedAndDeleted() {
        View en = page(openBook(), FragmentWordEn.class);
        // The list fills from a network reply after the book opens, so rows are awaited before
        // anything is checked.
        TestApp.waitFor("the words", () -> rows(en).size() > 0);
        assertEquals("#2024-05-06", rows(en).get(0));
        // The first word under the newest header comes up selected without any click.
        assertEquals("*friend", rows(en).get(1));

        choose(en, "study");
        // The phonetic text changing to the chosen word's is the sign that the dictionary reply
        // for that word has arrived.
        TestApp.waitFor("the dictionary", () -> text(en, R.id.en_voice).equals("[ˈstʌdi]"));
        assertEquals("study", text(en.findViewById(R.id.query_enword_result_container), R.id.word_tv));
        // texts flattens labels and meanings into one list, so each part-of-speech label and each
        // meaning line is its own entry.
        assertEquals("[v., 学习; 研究;, n., 书房; 研究;]", texts(en.findViewById(R.id.explain_container)).toString());
        assertEquals("[复数  studies, 第三人称单数  studies, 现在分词  studying, 过去式  studied, 过去分词  studied]",
                texts(en.findViewById(R.id.exchange_container)).toString());
        assertEquals("[1. She studies English every day.]", texts(en.findViewById(R.id.example_sentence_container)).toString());

        // Registered before the click, so the player can prepare the address the voice button
        // sets.
        String voice = playable("/files/tts/study.wav");
        TestApp.click(en.findViewById(R.id.en_voice_container));
        TestApp.waitFor("the voice", () -> player().isPlaying());
        // Comparing the shadow player's data source with the registered address proves the backend
        // file is the one playing.
        assertEquals(DataSource.toDataSource(voice), shadowOf(player()).getDataSource());

        TestApp.click(en.findViewById(R.id.delete_btn));
        // After a delete the selection moves on, here to "student".
        assertFalse(rows(en).contains("study"));
        assertTrue(rows(en).contains("*student"));
        // The server is updated after the list changes locally, so the backend's stored English
        // words for 10001 are polled until "study" is gone.
        TestApp.waitFor("the server's delete", () -> WordRoutes.of(TestApp.backend()).words(10001, WordRoutes.ENGLISH)
                .stream().noneMatch(w -> w.get("content").getAsString().equals("study")));
    }

    @Test
    public void chineseWordsShowTheirCharactersPinyinAndMeanings() {
        ActivityMyWord book = openBook();
        TestApp.click(book.findViewById(R.id.ch_word_tab));
        View ch = page(book, FragmentWordCh.class);
        TestApp.waitFor("the words", () -> rows(ch).size() > 0);
        // The whole list is compared at once, so both the order and the grouping under each header
        // count.
        assertEquals("[#2024-05-06, *山, #2024-05-04, 快乐, #2024-05-02, 春天, #2024-05-01, 朋友, 学习]", rows(ch).toString());

        choose(ch, "学习");
        TestApp.waitFor("the dictionary", () -> ((ViewGroup) ch.findViewById(R.id.explain_container)).getChildCount() > 0);
        assertEquals("[学, 习]", texts(ch.findViewById(R.id.word_view)).toString());
        assertEquals("拼音  xuéxí", text(ch, R.id.pinyin_tv));
        assertEquals("[1. 从阅读、听讲、研究、实践中获得知识或技能, 2. 效法]", texts(ch.findViewById(R.id.explain_container)).toString());
        assertEquals("[我们要好好学习。, 学习雷锋好榜样。]", texts(ch.findViewById(R.id.example_sentence_container)).toString());

        String voice = playable("/files/tts/xuexi.wav");
        TestApp.click(ch.findViewById(R.id.ch_voice_btn));
        TestApp.waitFor("the voice", () -> player().isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(player()).getDataSource());
    }

    @Test
    public void loadingMoreEnglishWordsKeepsTheChosenWord() {
        View en = page(openBook(), FragmentWordEn.class);
        TestApp.waitFor("the words", () -> rows(en).size() > 0);
        choose(en, "water");
        TestApp.waitFor("the dictionary", () -> text(en, R.id.en_voice).equals("[ˈwɔːtə(r)]"));

        ListView list = en.findViewById(R.id.word_list_view);
        // Selecting the last adapter position scrolls to the end of the list, which is what makes
        // the next page load; "apple" arrives only with that page.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestApp.waitFor("the next page", () -> rows(en).contains("apple"));
        // Gives the page load time to settle before the selection is checked against it.
        TestApp.run(500);

        // Exactly one selected row must remain: the new page may neither bring a second selection
        // nor drop the old one.
        assertEquals(1, rows(en).stream().filter(row -> row.startsWith("*")).count());
        assertTrue(rows(en).contains("*water"));
        assertEquals("[ˈwɔːtə(r)]", text(en, R.id.en_voice));
    }

    @Test
    public void aWordAddedBeforeTheBookOpensHidesNoneOfTheServersWords() {
        HomeActivity home = TestApp.startSignedIn();
        // A word already in the book, added again from a lookup: the server answers with its id.
        NewWordManager.getInstance().addNewWord(false, "apple");
        TestApp.waitFor("the save", () -> !NewWordManager.getInstance().getEnNewWordList().isEmpty());

        View en = page(openBook(home), FragmentWordEn.class);
        TestApp.waitFor("the words", () -> rows(en).size() > 0);
        assertTrue(rows(en).toString(), rows(en).contains("*friend"));
        // Twenty word rows, headers excluded: the word added earlier through the manager must not
        // hide or replace any word the server returns.
        assertEquals(20, rows(en).stream().filter(row -> !row.startsWith("#")).count());
    }
}
