/*
 * Acts as a parent's pad sending whiteboard messages to student 10001 and checks how the two
 * sketch-pad screens react: opening, drawing the parent's strokes, undo by id, text, clearing, a
 * new picture, a blank page and closing. Each incoming message is an envelope whose body travels
 * as a JSON string. Whatever the student draws, erases or closes is read back from the last
 * message the parent pad got on the same channel. board waits until the container holds a laid-out
 * DoodleView. A changed picture shows up as that view being replaced by a new instance.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvoro.doodle.DoodleColor;
import com.alvoro.doodle.DoodlePath;
import com.alvoro.doodle.DoodleTextSketch;
import com.alvoro.doodle.DoodleView;
import com.alvoro.doodle.core.IDoodleItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.utils.GzipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The shared whiteboard a parent opens from their pad: the board screen, the parent's drawing and the student's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchPadTest {

    /**
     * Parent user ids; the student's own id is the literal "10001", used as toUserId going in and
     * expected as fromUserId coming out.
     */
    private static final String DAD = "20001";
    private static final String MOM = "20002";
    /**
     * The one message name both sides use for every whiteboard message, incoming and outgoing.
     */
    private static final String WHITEBOARD = "notify_whiteBack_data";

    private HomeActivity home;
    private TestApp.ParentPad dad;

    @Before
    public void setUp() {
        home = TestApp.startSignedIn();
        dad = TestApp.parentPad(DAD);
    }


    /** A whiteboard message from the parent: the type and its body, sent as a JSON string. */
    private void fromDad(String type, String body) {
        from(dad, type, body);
    }

    /**
     * The body is added as a string property, so it sits in the envelope as escaped text rather
     * than a nested object; toDad needs a second parse for the same reason.
     */
    private static void from(TestApp.ParentPad parent, String type, String body) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", type);
        message.addProperty("fromUserId", parent.userId);
        message.addProperty("toUserId", "10001");
        message.addProperty("data", body);
        parent.send(WHITEBOARD, message.toString());
    }

    /**
     * A drawType 0 stroke with "x,y;x,y" points, compressed with GzipUtils like the student's
     * outgoing strokes; stroke(7, "10,10;20,20") gives id 7, colour #ff2b99ff and the compressed
     * points as pathPoint.
     */
    private static String stroke(int id, String points) {
        return "{\"id\":" + id + ",\"drawType\":0,\"lineColor\":\"#ff2b99ff\",\"pathPoint\":\"" + GzipUtils.compress(points) + "\"}";
    }

    /**
     * Body for backgroundImage and changeImage messages: an absolute picture URL on the test
     * backend.
     */
    private static String image(String path) {
        return "{\"imageUrl\":\"" + TestApp.backend().absolute(path) + "\"}";
    }

    /** The whiteboard the screen shows, once its picture is loaded and laid out. */
    private static DoodleView board(Activity screen) {
        // A board created before layout has width 0, so the wait also needs a non-zero width; the
        // child must be a DoodleView, not just any view.
        TestApp.waitFor("board", () -> {
            ViewGroup container = screen.findViewById(R.id.doodle_container);
            return container != null && container.getChildCount() > 0 && container.getChildAt(0) instanceof DoodleView
                    && container.getChildAt(0).getWidth() > 0;
        });
        // The child is read again after the wait, so callers comparing board instances get the
        // view current now.
        return (DoodleView) ((ViewGroup) screen.findViewById(R.id.doodle_container)).getChildAt(0);
    }

    private static List<String> items(DoodleView board) {
        List<String> items = new ArrayList<>();
        for (IDoodleItem item : board.getAllItem()) {
            // Each entry is "name correctId", for example "parent 7" for the parent's stroke with
            // id 7 and "self 1" for the student's first stroke; tests compare whole lists in board
            // order.
            items.add(item.getItemName() + " " + item.getCorrectID());
        }
        return items;
    }

    /** The student drags a finger across the board. */
    private static void drag(DoodleView board) {
        // All four events share down time t, with event times 20 ms apart: down at 100,100, moves
        // to 150,120 and 200,160, up at 220,170, so the board sees one continuous stroke.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 160, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 220, 170, 0));
        // Runs the looper 100 ms so the finished stroke and any message it sends are handled
        // before the caller asserts.
        TestApp.run(100);
    }

    /** The last whiteboard message the parent got: its type and its body. */
    private JsonObject toDad(String type) {
        // Polls until the latest message on the channel has the asked type, because a later
        // message of another type would take its place as last.
        TestApp.waitFor(type + " to the parent", () -> dad.last(WHITEBOARD) != null
                && type.equals(JsonParser.parseString(dad.last(WHITEBOARD).getRequestData()).getAsJsonObject()
                .get("messageType").getAsString()));
        JsonObject message = JsonParser.parseString(dad.last(WHITEBOARD).getRequestData()).getAsJsonObject();
        assertEquals("10001", message.get("fromUserId").getAsString());
        assertEquals(DAD, message.get("toUserId").getAsString());
        // The body is parsed a second time, since it travels as a JSON string inside the envelope.
        return JsonParser.parseString(message.get("data").getAsString()).getAsJsonObject();
    }

    private ActivitySketchPad2 openedByDad() {
        // The URL carries a query suffix; the first test expects the url extra to equal the URL
        // without it.
        fromDad("backgroundImage", "{\"imageUrl\":\"" + TestApp.backend().absolute("/files/homework_page.png") + "?x-oss-process=resize\"}");
        // The backgroundImage message makes home start ActivitySketchPad2, and TestApp.next takes
        // that start from home.
        return TestApp.next(home, ActivitySketchPad2.class);
    }

    @Test
    public void aParentsWhiteboardOpensAndStrokesGoBothWays() {
        ActivitySketchPad2 pad = openedByDad();
        assertEquals(TestApp.backend().absolute("/files/homework_page.png"), pad.getIntent().getStringExtra("url"));
        assertEquals(DAD, pad.getIntent().getStringExtra("fromUserId"));
        DoodleView board = board(pad);
        // The loaded page bitmap is 2560 pixels wide, whatever the view's own width.
        assertEquals(2560, board.getBitmap().getWidth());

        fromDad("correcContent", stroke(7, "10,10;20,20;30,30;40,40"));
        assertEquals(List.of("parent 7"), items(board));
        // The parent's stroke is the board's first item; its colour comes from the lowercase
        // #ff2b99ff and its path reaches the last sent point, 40,40.
        DoodlePath parents = (DoodlePath) board.getAllItem().get(0);
        assertEquals(Color.parseColor("#ff2b99ff"), ((DoodleColor) parents.getColor()).getColor());
        assertTrue(parents.contains(40, 40));

        // A pen must be picked before a drag draws anything.
        TestApp.click(pad.findViewById(R.id.pen_button));
        drag(board);
        // The student's first stroke gets id 1, numbered apart from the parent's id 7.
        assertEquals(List.of("parent 7", "self 1"), items(board));
        JsonObject mine = toDad("correcContent");
        assertEquals(0, mine.get("drawType").getAsInt());
        assertEquals(1, mine.get("id").getAsInt());
        // The student's colour goes out as uppercase #FFFF0000, while the parent's came in
        // lowercase.
        assertEquals("#FFFF0000", mine.get("lineColor").getAsString());
        // The outgoing pathPoint decompresses to exactly the student's path string on the board.
        assertEquals(((DoodlePath) board.getAllItem().get(1)).getPathStr(), GzipUtils.unCompress(mine.get("pathPoint").getAsString()));

        // removeAll clears the student's stroke as well as the parent's.
        fromDad("removeAll", "{}");
        assertTrue(items(board).isEmpty());

        fromDad("changeImage", image("/files/avatar_dad.png"));
        // changeImage replaces the DoodleView, so a different instance means the new picture has
        // loaded.
        TestApp.waitFor("new picture", () -> board(pad) != board);

        fromDad("quietDrawImg", "{}");
        // quietDrawImg from the parent closes the pad.
        assertTrue(pad.isFinishing());
    }

    @Test
    public void aPictureFromTheOtherParentTurnsTheOpenPadToThem() {
        ActivitySketchPad2 pad = openedByDad();
        board(pad);
        TestApp.ParentPad mom = TestApp.parentPad(MOM);
        from(mom, "backgroundImage", image("/files/avatar_dad.png"));
        // The pad is on top, so the system hands the new start to it.
        ReflectionHelpers.callInstanceMethod(pad, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(home).getNextStartedActivity()));
        // After the new intent, getIntent returns it, so the url extra now names the mother's
        // picture.
        assertEquals(TestApp.backend().absolute("/files/avatar_dad.png"), pad.getIntent().getStringExtra("url"));

        // The exit goes to the parent who sent the last picture, here the mother, not the father
        // who opened the pad.
        TestApp.click(pad.findViewById(R.id.exit_button));
        TestApp.waitFor("the exit to the mother", () -> mom.last(WHITEBOARD) != null);
        assertEquals("quietDrawImg", JsonParser.parseString(mom.last(WHITEBOARD).getRequestData()).getAsJsonObject().get("messageType").getAsString());
    }

    @Test
    public void theParentsUndoRemovesOnlyTheirStrokeWithThatId() {
        DoodleView board = board(openedByDad());
        fromDad("correcContent", stroke(1, "10,10;20,20"));
        fromDad("correcContent", stroke(2, "50,50;60,60"));
        drag(board);
        assertEquals(List.of("parent 1", "parent 2", "self 1"), items(board));

        // drawType 1 with id 1 is an undo: only the parent's stroke 1 goes, while the student's
        // stroke with the same id 1 stays.
        fromDad("correcContent", "{\"id\":1,\"drawType\":1}");

        assertEquals(List.of("parent 2", "self 1"), items(board));
    }

    @Test
    public void theParentsTextIsShownAndABadOneIsReported() {
        DoodleView board = board(openedByDad());
        // After the Java escapes this holds \" quotes, so once the body is parsed pathPoint is a
        // JSON text object: the text and a box from 100,100 to 400,160.
        String text = "{\\\"text\\\":\\\"再想想\\\",\\\"leftTopX\\\":100,\\\"leftTopY\\\":100,\\\"rightBottomX\\\":400,\\\"rightBottomY\\\":160}";

        fromDad("correcContent", "{\"id\":5,\"drawType\":2,\"lineColor\":\"#ffff0000\",\"pathPoint\":\"" + text + "\"}");
        assertEquals(List.of("parent 5"), items(board));
        assertEquals("再想想", ((DoodleTextSketch) board.getAllItem().get(0)).getText());

        // "[1,2]" is an array, not a text object, so nothing is added and a toast is shown
        // instead; its text is read from the toast view's msg field.
        fromDad("correcContent", "{\"id\":6,\"drawType\":2,\"lineColor\":\"#ffff0000\",\"pathPoint\":\"[1,2]\"}");
        assertEquals(List.of("parent 5"), items(board));
        assertEquals("小朋友，文字添加失败哦！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void aBlankPageReplacesThePictureAndBrokenMessagesChangeNothing() {
        ActivitySketchPad2 pad = openedByDad();
        DoodleView board = board(pad);
        fromDad("correcContent", stroke(1, "10,10;20,20"));

        // A string that is not JSON and the unhandled type laserPointer must both leave the board
        // unchanged.
        dad.send(WHITEBOARD, "not a message");
        fromDad("laserPointer", "{}");
        assertEquals(List.of("parent 1"), items(board));

        // whiteBackImage swaps in a new board with a 2560 by 1920 white bitmap and no items; the
        // pixel checked, 1280,960, is its centre.
        fromDad("whiteBackImage", "{}");
        TestApp.waitFor("blank page", () -> board(pad) != board);
        DoodleView blank = board(pad);
        assertEquals(2560, blank.getBitmap().getWidth());
        assertEquals(1920, blank.getBitmap().getHeight());
        assertEquals(Color.WHITE, blank.getBitmap().getPixel(1280, 960));
        assertTrue(items(blank).isEmpty());
    }

    @Test
    public void theStudentsEraserAndExitAreSentToTheParent() {
        ActivitySketchPad2 pad = openedByDad();
        DoodleView board = board(pad);
        TestApp.click(pad.findViewById(R.id.pen_button));
        drag(board);

        // Erasing over the student's only stroke removes it, and the parent gets drawType 1 with
        // that stroke's id 1, the same form as the parent's undo.
        TestApp.click(pad.findViewById(R.id.easer_button));
        drag(board);
        assertTrue(items(board).isEmpty());
        JsonObject erased = toDad("correcContent");
        assertEquals(1, erased.get("drawType").getAsInt());
        assertEquals(1, erased.get("id").getAsInt());

        TestApp.click(pad.findViewById(R.id.exit_button));
        // quietDrawImg goes out with an empty body object.
        assertEquals(0, toDad("quietDrawImg").size());
        assertTrue(pad.isFinishing());
    }

    @Test
    public void theHomeworkSketchPadFollowsTheParentTheSameWay() {
        // This screen is opened directly with intentTo, giving the picture URL and the parent id,
        // not by a message.
        ActivitySketchPad.intentTo(home, TestApp.backend().absolute("/files/homework_page.png"), DAD);
        ActivitySketchPad pad = TestApp.next(home, ActivitySketchPad.class);
        DoodleView board = board(pad);

        fromDad("correcContent", stroke(3, "10,10;20,20;30,30;40,40"));
        fromDad("correcContent", stroke(4, "50,50;60,60"));
        // The undo by id works the same here: stroke 3 goes and stroke 4 remains.
        fromDad("correcContent", "{\"id\":3,\"drawType\":1}");
        assertEquals(List.of("parent 4"), items(board));

        // On this screen the pens sit behind an edit button, so it is clicked before the red pen.
        TestApp.click(pad.findViewById(R.id.sketch_pad_open_edit_button));
        TestApp.click(pad.findViewById(R.id.sketch_pad_edit_red_pen));
        drag(board);
        JsonObject mine = toDad("correcContent");
        // The student's stroke ids start at 1 on this screen as well.
        assertEquals(1, mine.get("id").getAsInt());
        assertEquals("#FFFF0000", mine.get("lineColor").getAsString());

        fromDad("removeAll", "{}");
        assertTrue(items(board).isEmpty());
        fromDad("whiteBackImage", "{}");
        TestApp.waitFor("blank page", () -> board(pad) != board);
        DoodleView blank = board(pad);
        fromDad("changeImage", image("/files/avatar_dad.png"));
        // Each picture change makes a new board, so the wait compares against the blank board, not
        // the first one.
        TestApp.waitFor("new picture", () -> board(pad) != blank);

        fromDad("quietDrawImg", "{}");
        assertTrue(pad.isFinishing());
    }

    @Test
    public void theHomeworkSketchPadsPensWaitForItsPicture() {
        // This picture never loads, and the 500 ms run lets the failed load settle before the pens
        // are tried.
        ActivitySketchPad.intentTo(home, TestApp.backend().absolute("/files/missing.png"), DAD);
        ActivitySketchPad pad = TestApp.next(home, ActivitySketchPad.class);
        TestApp.run(500);

        TestApp.click(pad.findViewById(R.id.sketch_pad_open_edit_button));
        TestApp.click(pad.findViewById(R.id.sketch_pad_edit_red_pen));
        // The selected tip stays GONE: picking a pen does nothing while no picture is shown.
        assertEquals(View.GONE, pad.findViewById(R.id.sketch_pad_red_pen_selected_tip).getVisibility());
        TestApp.click(pad.findViewById(R.id.sketch_pad_select_homework_button));
        // The select-homework button opens the homework list with isMustToDetail set to true.
        assertTrue(TestApp.next(pad, ActivityHomeworkList.class).getIntent().getBooleanExtra("isMustToDetail", false));
    }
}
