/*
 * Drives the dictation screen through the stub lamp and a stub book service. Each test opens the
 * screen from home and picks subject, grade and lesson by their visible text. It starts the
 * dictation, samples which word sound the spell player is playing, then checks the answers, the
 * score popup and the word book. `top`, `find` and `click` work on the view tree of the last-added
 * fragment, so each step acts on the screen currently shown. `onWordQuery` swaps the network
 * engine's book-service interface for a proxy so word queries can be delayed or failed. The
 * `spell` field lets `cleanUp` close the screen, delete "跳舞" from the book and stop the lamp after
 * each test.
 */
package com.privara.student.module.turing.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.my.ActivityMyWord;
import com.privara.student.module.turing.spell.player.SpellPlayerManager;
import com.privara.student.network.http.ITuLingRemoteServer;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.stubs.Lamp;
import com.privara.stubs.TuringBookRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Dictation: choose a book and a lesson, hear its words, check the answers. */
@RunWith(RobolectricTestRunner.class)
public class SpellTest {

    private SpellActivity spell;

    /**
     * Each resource id maps to its own backend file, so 1004 gives /files/spell_1004.wav, made
     * absolute by the backend.
     */
    private static String audio(long resourceId) {
        return TestApp.backend().absolute("/files/spell_" + resourceId + ".wav");
    }

    /** The words' sounds as the dictation starts them over the given time, each start once. */
    private static List<Long> dictated(long millis, long... resourceIds) {
        List<Long> started = new ArrayList<>();
        Long last = null;
        // Samples every 50 ms: an id is recorded when it is playing now but was not at the
        // previous sample, so one continuous play counts once, while a word played twice with a
        // pause counts twice, giving [1004, 1004, 1005, 1005] for two repetitions.
        for (long t = 0; t < millis; t += 50) {
            Long now = null;
            for (long id : resourceIds) {
                if (TestApp.plays(SpellPlayerManager.getInstance(), audio(id))) {
                    // When two ids play at once, the one later in the argument list is taken.
                    now = id;
                }
            }
            if (now != null && !now.equals(last)) {
                started.add(now);
            }
            last = now;
            TestApp.run(50);
        }
        return started;
    }

    /** The screen on top: the view of the fragment added last. */
    private static View top(SpellActivity spell) {
        List<Fragment> fragments = spell.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the one on top; an empty fragment list makes get
        // throw.
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Clicks the text on the top screen (or what it sits in that takes clicks). */
    private static void click(SpellActivity spell, String text) {
        View view = find(top(spell), text);
        // Climbs to the nearest clickable ancestor, since a label itself often takes no clicks; a
        // text that is not found leaves view null and the test fails here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        TestApp.click(view);
    }

    /**
     * Depth-first in child order, returning the first match, so a repeated text resolves to the
     * earliest one in the tree; returns null when absent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private SpellActivity openDictation(HomeActivity home) {
        TestApp.click(home.findViewById(R.id.spell_test));
        spell = TestApp.next(home, SpellActivity.class);
        // Book versions arrive from the service after the screen opens, so the flow layout is
        // awaited before anything is chosen.
        TestApp.waitFor("the books", () -> TestApp.texts(spell.findViewById(R.id.version_flow_layout)).size() > 0);
        return spell;
    }

    private static void chooseGrade(SpellActivity spell, String gradeAndTerm) {
        GridView grades = spell.findViewById(R.id.grade_list);
        // Iterates the grid's laid-out child views, not its adapter; each cell's texts are joined
        // with nothing, so "三年级" and "上册" match "三年级上册".
        for (int i = 0; i < grades.getChildCount(); i++) {
            if (String.join("", TestApp.texts(grades.getChildAt(i))).equals(gradeAndTerm)) {
                grades.performItemClick(grades.getChildAt(i), i, i);
                // Gives the grade's chapter request 500 ms to go out and return.
                TestApp.run(500);
                return;
            }
        }
        throw new AssertionError("no grade " + gradeAndTerm + " in " + TestApp.texts(grades));
    }

    /** A word query as the book service gets it: the service, the request and the app's callback. */
    private interface WordQuery {
        void query(ITuLingRemoteServer server, TuringRequestSpell request, Callback<ResponseQueryResources> callback);
    }

    /** Sends the app's next word queries through the given one; its other calls reach the book service. */
    @SuppressWarnings("unchecked")
    private static void onWordQuery(WordQuery query) {
        // The real service is captured first so the proxy can pass every other call through to it.
        ITuLingRemoteServer server = NetworkEngine.getInstance().getTuLingServer();
        // The engine's private field is replaced by reflection and not restored here, so the proxy
        // governs every later word query in the test.
        ReflectionHelpers.setField(NetworkEngine.getInstance(), "tuLingServer", Proxy.newProxyInstance(
                ITuLingRemoteServer.class.getClassLoader(), new Class<?>[]{ITuLingRemoteServer.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("queryResources")) {
                        return method.invoke(server, args);
                    }
                    // Only queryResources is diverted, handing the given WordQuery the real
                    // service, the request and the app's callback.
                    query.query(server, (TuringRequestSpell) args[0], (Callback<ResponseQueryResources>) args[1]);
                    return null;
                }));
    }

    @Test
    public void aLessonIsDictatedAndItsWrongWordsGoIntoTheWordBook() throws Exception {
        // The device is activated with the book service on its first query.
        TuringBookRoutes.deactivate("turing-0001");
        HomeActivity home = TestApp.startWithLampOnline();
        SpellActivity spell = openDictation(home);
        assertEquals(List.of("人教版", "北师大版"), TestApp.texts(spell.findViewById(R.id.version_flow_layout)));
        // Grade and term are separate texts, listed in cell order.
        assertEquals(List.of("一年级", "上册", "三年级", "上册", "三年级", "下册"), TestApp.texts(spell.findViewById(R.id.grade_list)));
        chooseGrade(spell, "三年级上册");
        TestApp.waitFor("the chapters", () -> find(top(spell), "第一单元") != null);

        click(spell, "2 花的学校");
        assertEquals(List.of("huāng", "荒", "yě", "野", "tiào", "跳", "wǔ", "舞"), TestApp.texts(top(spell).findViewById(R.id.word_flow_layout)));
        // Both words' sounds are made playable before the dictation reaches them.
        TestApp.letPlay(audio(1004), 1000);
        TestApp.letPlay(audio(1005), 1000);
        // With two repetitions chosen, each word is heard twice, as the sampled list shows.
        click(spell, "2遍");
        click(spell, "开始听写");
        TestApp.waitFor("the dictation", () -> TestApp.plays(SpellPlayerManager.getInstance(), audio(1004)));
        assertEquals(List.of(1004L, 1004L, 1005L, 1005L), dictated(30000, 1004, 1005));

        click(spell, "查看答案");
        TestApp.waitFor("the answers", () -> find(top(spell), "跳") != null);
        // The word with this character, 跳舞, is what the Chinese book shows at the end.
        click(spell, "跳");
        click(spell, "完成");
        // The score popup is the latest popup window the test app reports.
        PopupWindow done = TestApp.latestPopup();
        assertTrue(done.isShowing());
        assertEquals("小明同学，我们可以再练一遍！", ((TextView) done.getContentView().findViewById(R.id.tip_content)).getText().toString());
        ViewGroup stars = done.getContentView().findViewById(R.id.score_container);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < stars.getChildCount(); i++) {
            shown.add(shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        int full = R.mipmap.oral_test_scroe20_star, empty = R.mipmap.oral_test_scroe0_star;
        assertEquals(List.of(full, full, empty, empty, empty), shown);

        // Cancelling the popup finishes the dictation, and home then opens the word book.
        TestApp.click(done.getContentView().findViewById(R.id.cancel));
        assertTrue(spell.isFinishing());
        TestApp.click(home.findViewById(R.id.new_word));
        ActivityMyWord book = TestApp.next(home, ActivityMyWord.class);
        TestApp.click(book.findViewById(R.id.ch_word_tab));
        TestApp.waitFor("the word book", () -> TestApp.texts(book.getWindow().getDecorView()).contains("跳舞"));
    }

    @Test
    public void anEnglishBooksUnitsAreItsChaptersAndAreDictated() throws Exception {
        SpellActivity spell = openDictation(TestApp.startWithLampOnline());
        TestApp.click(spell.findViewById(R.id.subject_en_tv));
        // The 外研 books and the PEP book for pupils starting in grade 3 are not offered.
        assertEquals(List.of("译林版（三年级起点）"), TestApp.texts(spell.findViewById(R.id.version_flow_layout)));
        chooseGrade(spell, "三年级上册");
        TestApp.waitFor("the units", () -> find(top(spell), "hello") != null);
        assertTrue(find(top(spell), "Unit 2 My family") != null);

        click(spell, "Unit 2 My family");
        TestApp.waitFor("the unit's words", () -> find(top(spell), "father") != null);
        assertEquals(List.of("father", "父亲", "mother", "母亲"), TestApp.texts(top(spell).findViewById(R.id.word_flow_layout)));
        TestApp.letPlay(audio(2003), 1000);
        TestApp.letPlay(audio(2004), 1000);
        click(spell, "开始听写");
        TestApp.waitFor("the dictation", () -> TestApp.plays(SpellPlayerManager.getInstance(), audio(2003)));
        // Without choosing a count, each word is dictated once.
        assertEquals(List.of(2003L, 2004L), dictated(15000, 2003, 2004));

        click(spell, "查看答案");
        TestApp.waitFor("the answers", () -> find(top(spell), "mother") != null);
        click(spell, "完成");
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm));
        // Confirming the popup returns to book choice, shown by its "选择教材" heading.
        assertTrue(TestApp.texts(top(spell)).contains("选择教材"));
    }

    @Test
    public void aLateAnswerForAnotherUnitLeavesTheChosenUnitsWords() {
        SpellActivity spell = openDictation(TestApp.startWithLampOnline());
        TestApp.click(spell.findViewById(R.id.subject_en_tv));
        chooseGrade(spell, "三年级上册");
        TestApp.waitFor("the units", () -> find(top(spell), "hello") != null);
        // The answer for unit 2 reaches the screen only after the student has gone back to unit 1.
        List<Runnable> late = new ArrayList<>();
        // Each answer is stored as a Runnable instead of being delivered, so the test decides when
        // the app sees it.
        onWordQuery((server, request, callback) -> server.queryResources(request, new Callback<ResponseQueryResources>() {
            @Override
            public void onResponse(Call<ResponseQueryResources> call, Response<ResponseQueryResources> response) {
                late.add(() -> callback.onResponse(call, response));
            }

            @Override
            public void onFailure(Call<ResponseQueryResources> call, Throwable t) {
                late.add(() -> callback.onFailure(call, t));
            }
        }));
        click(spell, "Unit 2 My family");
        TestApp.waitFor("the answer for unit 2", () -> !late.isEmpty());
        // Unit 1's words were on screen before the proxy went in; only the first held answer, unit
        // 2's, is released afterwards.
        click(spell, "Unit 1 Hello");
        late.get(0).run();

        assertEquals(List.of("hello", "你好", "goodbye", "再见"), TestApp.texts(top(spell).findViewById(R.id.word_flow_layout)));
        TestApp.letPlay(audio(2001), 1000);
        TestApp.letPlay(audio(2002), 1000);
        click(spell, "开始听写");
        // The sampler also watches unit 2's sounds, so any play of them would show up in the list.
        assertEquals(List.of(2001L, 2002L), dictated(15000, 2001, 2002, 2003, 2004));
    }

    @Test
    public void aFailedWordQuerySaysSo() {
        SpellActivity spell = openDictation(TestApp.startWithLampOnline());
        chooseGrade(spell, "三年级上册");
        TestApp.waitFor("the chapters", () -> find(top(spell), "第一单元") != null);
        click(spell, "2 花的学校");
        // Installed after the lesson is chosen, so the failure hits the query sent when the
        // dictation starts; the call passed is null.
        onWordQuery((server, request, callback) -> callback.onFailure(null, new IOException("no network")));

        click(spell, "开始听写");
        // The toast uses a custom view, so its message is read from that view's msg text.
        assertEquals("数据加载失败，请检查网络设置",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());
    }

    /** Closes the dictation, leaves the student's word book as the data file has it, switches the lamp off. */
    @After
    public void cleanUp() {
        TestApp.destroy(spell);
        NewWordManager.getInstance().delNewWord(true, "跳舞");
        TestApp.run(300);
        Lamp.stop();
    }
}
