/*
 * Fakes the pad's video encoder, front camera and permissions, starts a lamp, then tests video
 * calls between student 10001 and the two parents. It covers the family list, a call placed by
 * tapping a parent, answering from the parent's side through the streaming player SDK, hang-ups,
 * the one-minute timeout and the parent's pad_student_video request. Parent pads send and receive
 * named messages through TestApp.ParentPad. The call screen's state is read from view visibility
 * and the static isParentChannelSuccessTemp flag. parentChannel collects the channel states the
 * parent's player reports, so the student's hang-up can be seen reaching the parent.
 */
package com.privara.student.module.live.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.home.FragmentAccompany;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.stubs.AccompanyRoutes;
import com.privara.stubs.Lamp;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Video calls with a parent: the family list, a call the student places, and one the parent asks for. */
@RunWith(RobolectricTestRunner.class)
public class ParentCallTest {

    /**
     * Parent user ids: the first row of the family list is the father, the second the mother.
     */
    private static final String DAD = "20001";
    private static final String MOM = "20002";

    /** The channel states the parent's player got. */
    private final List<String> parentChannel = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The pad's H.264 encoder and its front camera "1", as the call screen probes them.
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 640, 480);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.qcom.video.encoder.avc")
                .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(true).setColorFormats(new int[]{
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // An input buffer of 640 * 480 * 3 / 2 = 460800 bytes, one YUV 4:2:0 frame; the output
        // buffer is 307200 bytes, and the codec copies input to output.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(640 * 480 * 3 / 2, 640 * 480,
                (in, out) -> out.put(in)));
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Front facing, sensor turned 270 degrees, with a target frame-rate range of 15 to 30.
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(camera).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30)});
        // Both YUV_420_888 and PRIVATE streams at 640 by 480, each with a minimum frame time of
        // 33333333 ns, which is 30 frames a second.
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(
                new StreamConfiguration[]{new StreamConfiguration(ImageFormat.YUV_420_888, 640, 480, false),
                        new StreamConfiguration(ImageFormat.PRIVATE, 640, 480, false)},
                new StreamConfigurationDuration[]{new StreamConfigurationDuration(ImageFormat.YUV_420_888, 640, 480, 33333333L),
                        new StreamConfigurationDuration(ImageFormat.PRIVATE, 640, 480, 33333333L)},
                new StreamConfigurationDuration[0], null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, true));
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", camera);
        // Every test starts with these granted; the last test denies RECORD_AUDIO to get the
        // no-microphone reply.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // A fresh lamp with this id for each test; home waits until it is connected.
        Lamp.start("LAMP0001");
    }


    /** Home, signed in, with the lamp found and the family list loaded. */
    private static HomeActivity home() {
        HomeActivity home = TestApp.startSignedIn();
        // Both the lamp's connection and the IPC manager being online are needed; the list counts
        // as loaded once the mother's name is on screen.
        TestApp.waitFor("lamp", () -> Lamp.current().connected() && IPCManager.getInstance().isOnline());
        TestApp.waitFor("family list", () -> TestApp.screenTexts().contains("妈妈"));
        return home;
    }

    private static PullParentVideoActivity tap(HomeActivity home, int position) {
        // The count before the tap makes the wait pass only on a new call record.
        int calls = AccompanyRoutes.CALLS.size();
        RecyclerView list = home.findViewById(R.id.accompany_rv);
        // The tap target is the head image in the row at that position, which must be laid out.
        TestApp.click(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_accompany_head_iv));
        TestApp.waitFor("call request", () -> AccompanyRoutes.CALLS.size() > calls);
        return TestApp.next(home, PullParentVideoActivity.class);
    }

    /** The parent's pad takes the call: its player joins the student's session on the relay. */
    private int answer(String parentId) {
        SKYStreamPlayerUtil player = SKYStreamPlayerUtil.getInstance();
        // The SDK player stands in for the parent's pad in the call.
        long session = player.initPlayerSDK(null, new IPlayerOnActionModel() {
            @Override
            public void OnActionModel(Object event) {
                // Each action event is a string map; only events carrying kChannelState are
                // recorded.
                String state = ((Map<String, String>) event).get("kChannelState");
                if (state != null) {
                    parentChannel.add(state);
                }
            }

            @Override
            public void OnSessionData(Object data) {
            }

            @Override
            public void OnSessionDataStream(byte[] data, int a, int b, int c, int size) {
            }
        });
        HashMap<String, String> login = new HashMap<>();
        login.put("kChannel", "0");
        login.put("self.uid", parentId);
        player.loginPlayerSDK(session, login);
        // The call map starts as a copy of the login map, then adds the student as edge.uid and
        // the parent as userCall.
        HashMap<String, String> call = new HashMap<>(login);
        call.put("edge.uid", "10001");
        call.put("userCall", parentId);
        // Returns the SDK's result; the tests expect 0 from the call-up.
        return player.callupPlayerSDK(session, call);
    }

    /** Whether a call screen was started since the last look (the started activities are consumed). */
    private static boolean callOpened(HomeActivity home) {
        boolean opened = false;
        // Takes every queued start, so each look sees only starts since the last one; tests call
        // it once first to clear older starts.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            // An intent without a component counts as not a call screen.
            opened |= PullParentVideoActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        return opened;
    }

    private static boolean ringing(PullParentVideoActivity call) {
        // The ringing panel is visible until the call connects, which is how the tests tell
        // ringing from connected.
        return call.findViewById(R.id.callup_container).getVisibility() == View.VISIBLE;
    }

    private static JsonObject data(TestApp.ParentPad pad, String name) {
        // Parses the request data of the last message with that name the pad received; that
        // message must exist.
        return JsonParser.parseString(pad.last(name).getRequestData()).getAsJsonObject();
    }

    @Test
    public void aTappedParentIsCalledAndTheCallConnectsWhenTheyAnswer() {
        HomeActivity home = home();
        List<Integer> statuses = new ArrayList<>();
        for (ResponseAccompanyList.DataBean parent : FragmentAccompany.accompanyList) {
            statuses.add(parent.getStatus());
        }
        // Statuses in list order; the mother's row, status 2, carries the extra line about the
        // lamp.
        assertEquals(List.of(1, 2), statuses);
        RecyclerView list = home.findViewById(R.id.accompany_rv);
        assertEquals(List.of("爸爸"), TestApp.row(list, 0));
        assertEquals(List.of("妈妈", "已接入陪读机，陪读中…"), TestApp.row(list, 1));

        PullParentVideoActivity call = tap(home, 0);
        // The newest call record reads "caller->callee", here student to father.
        assertEquals("10001->" + DAD, AccompanyRoutes.CALLS.get(AccompanyRoutes.CALLS.size() - 1));
        assertEquals("爸爸", ((TextView) call.findViewById(R.id.callup_accompnay_name)).getText().toString());
        assertTrue(ringing(call));

        assertEquals(0, answer(DAD));
        TestApp.waitFor("connected", () -> !ringing(call));
        // The static flag is true while connected and false again after the hang-up.
        assertTrue(PullParentVideoActivity.isParentChannelSuccessTemp);
        // Connected, the screen asks the lamp whether it is free and shows its video.
        TestApp.waitFor("lamp video", () -> call.findViewById(R.id.surfaceview_ipc).getVisibility() == View.VISIBLE);
        // The lamp's last command is "0" once the lamp video shows.
        assertEquals("0", Lamp.current().lastCommand());

        TestApp.click(call.findViewById(R.id.hangup_container));
        assertTrue(call.isFinishing());
        // The parent's player reports channel state "0" after the student hangs up.
        TestApp.waitFor("parent's side hung up", () -> parentChannel.contains("0"));
        assertFalse(PullParentVideoActivity.isParentChannelSuccessTemp);
    }

    @Test
    public void hangingUpWhileItRingsTellsTheParent() {
        HomeActivity home = home();
        TestApp.ParentPad dad = TestApp.parentPad(DAD);
        PullParentVideoActivity call = tap(home, 0);

        TestApp.click(call.findViewById(R.id.hangup_container));

        assertTrue(call.isFinishing());
        TestApp.waitFor("stop notice", () -> dad.last("notify_stop_call") != null);
        // The stop notice sent to the father has the student as source.
        assertEquals("10001", dad.last("notify_stop_call").getSrcUid());
    }

    @Test
    public void aBusyParentsPadAnswersWithTheBusyNotice() {
        HomeActivity home = home();
        TestApp.ParentPad mom = TestApp.parentPad(MOM);
        PullParentVideoActivity call = tap(home, 1);

        // The mother's pad answers the ringing call with notify_ipad_callup, and the screen closes
        // with the busy text.
        mom.send("notify_ipad_callup", null);

        assertTrue(call.isFinishing());
        assertTrue(TestApp.screenTexts().contains("小同学，对方正在使用智能台灯台灯陪读哦~\n快去台灯那看看吧~"));
    }

    @Test
    public void aCallEndsWhenTheParentHangsUpOrNobodyAnswersWithinAMinute() {
        HomeActivity home = home();
        PullParentVideoActivity answered = tap(home, 0);
        answer(DAD);
        TestApp.waitFor("connected", () -> !ringing(answered));
        TestApp.ParentPad dad = TestApp.parentPad(DAD);

        // notify_stop_call from the father ends the connected call.
        dad.send("notify_stop_call", null);
        assertTrue(answered.isFinishing());

        PullParentVideoActivity unanswered = tap(home, 0);
        // After 30 s the call still rings; after 60 s in all it has closed, so the timeout falls
        // between the two.
        TestApp.run(30000);
        assertTrue(ringing(unanswered));
        assertFalse(unanswered.isFinishing());
        TestApp.run(30000);
        assertTrue(unanswered.isFinishing());
    }

    @Test
    public void aParentAskingForTheStudentsVideoGetsTheAnswerAndTheCallOpens() {
        HomeActivity home = home();
        TestApp.ParentPad dad = TestApp.parentPad(DAD);

        // The request needs no body; the pad replies with three flags and then opens the call
        // screen for the parent who asked.
        dad.send("pad_student_video", null);

        TestApp.waitFor("reply", () -> dad.last("pad_student_video") != null);
        JsonObject reply = data(dad, "pad_student_video");
        assertTrue(reply.get("hasAudioPermission").getAsBoolean());
        // Not in a call, so CallStatus is false and deviceOnline is true.
        assertFalse(reply.get("CallStatus").getAsBoolean());
        assertTrue(reply.get("deviceOnline").getAsBoolean());
        PullParentVideoActivity call = TestApp.next(home, PullParentVideoActivity.class);
        assertEquals("爸爸", ((TextView) call.findViewById(R.id.callup_accompnay_name)).getText().toString());
        assertEquals(0, answer(DAD));
        TestApp.waitFor("connected", () -> !ringing(call));
        TestApp.click(call.findViewById(R.id.hangup_container));
    }

    @Test
    public void aVideoRequestDuringACallOrWithoutTheMicrophoneIsAnsweredNo() {
        HomeActivity home = home();
        TestApp.ParentPad mom = TestApp.parentPad(MOM);
        PullParentVideoActivity call = tap(home, 0);
        answer(DAD);
        TestApp.waitFor("connected", () -> !ringing(call));

        // Clears older starts, so the check after the request sees only what it started.
        callOpened(home);
        mom.send("pad_student_video", null);
        TestApp.waitFor("busy reply", () -> mom.last("pad_student_video") != null);
        // During a call the reply has CallStatus true and deviceOnline false, and no call screen
        // opens.
        assertTrue(data(mom, "pad_student_video").get("CallStatus").getAsBoolean());
        assertFalse(data(mom, "pad_student_video").get("deviceOnline").getAsBoolean());
        assertFalse(callOpened(home));
        TestApp.click(call.findViewById(R.id.hangup_container));
        // Waits until the first call is fully over, so the next reply reflects only the missing
        // microphone.
        TestApp.waitFor("call over", () -> !PullParentVideoActivity.isParentChannelSuccessTemp);

        // Clearing what the mother received keeps last from returning the earlier busy reply.
        mom.received.clear();
        callOpened(home);
        // With RECORD_AUDIO denied, the reply has hasAudioPermission false and again no call
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        mom.send("pad_student_video", null);
        TestApp.waitFor("no-microphone reply", () -> mom.last("pad_student_video") != null);
        assertFalse(data(mom, "pad_student_video").get("hasAudioPermission").getAsBoolean());
        assertFalse(callOpened(home));
    }
}
