/*
 * Builds a demo screen for the school cloud SDK and routes every button press to one SDK call. In
 * onCreate it stacks six text fields and then one button per call in a single scrolling column,
 * and registers four listeners with the SDK before any button exists. Each button reads the fields
 * or values that earlier answers left on this activity, then calls the shared SDK instance with a
 * new callback bound to this activity. The callbacks report through log lines and write some
 * results back, either into package fields or through the static setters. Later buttons read those
 * results, so the order of presses matters: lockHomeWork, deleteHomework and the correction calls
 * send a page uuid of 0 until a picture-list call has stored a non-empty list.
 */
package com.raltania.schoolcloud;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.privara.student.AppConfig;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;
import com.raltania.schoolcloud.model.FwUpgrade.SLOpenModelFirmWareUpdateResults;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubject;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeWorkInfo;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.HomeWork.SLPictureInfo;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeStream;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelRefusestream;
import com.raltania.schoolcloud.model.device.SLChildInfo;
import com.raltania.schoolcloud.model.device.SLDeviceInfo;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;
import com.raltania.schoolcloud.model.user.SLAccompanier;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;
import com.raltania.schoolcloud.model.user.SLParentUserInfo;
import com.raltania.schoolcloud.model.user.SLSchoolInfo;
import com.raltania.schoolcloud.model.user.SLUser;
import com.raltania.schoolcloud.model.user.SLUserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud SDK's demo screen: one button per SDK call, each handing the call its callback
 * (a *Callback), whose log lines under {@link #TAG} are the output. The inputs are
 * the fields at the top (mobile, password, verify or QR code, device qid, accompanier user id, and
 * one value for names, subjects, times, numbers and paths) and what earlier answers stored here
 * (tempUser, childUserId, subjectFileId, the picture list, ...).
 */
public class MainActivity extends Activity {
    /**
     * Every callback shown logs under this tag, so filtering logcat on it shows the demo's whole
     * output.
     */
    static final String TAG = "SchoolCloudDemo";

    /**
     * Passed as the area code to both userRegist and userChangeMobileNumber.
     */
    private static final String AREA_CODE = "86";
    /** Account type the demo registers. */
    private static final int USER_TYPE = 1;
    /**
     * Shared by getOtherFileListByCondition and getFileUploadUrl, so both calls ask for the same
     * file type.
     */
    private static final int FILE_TYPE = 1;
    /** checkType of a correction box around a wrong question. */
    private static final int CHECK_WRONG_QUESTION = 1;
    /**
     * Mode argument of soundVolumeRequest; the get path always sends 0 as its value.
     */
    private static final int SOUND_VOLUME_GET = 0;
    /**
     * The set path sends number() as the value, so a blank or non-numeric value field sends 0.
     */
    private static final int SOUND_VOLUME_SET = 1;

    /**
     * All buttons and listener registrations go through this one instance, obtained once when the
     * activity is constructed.
     */
    private final SkySchoolCloudSdk sdk = SkySchoolCloudSdk.Instance();

    // Written by the callbacks.
    SLUser tempUser = new SLUser();
    /**
     * Passed as-is by most child, accompanier and homework buttons; if no answer has set it, they
     * pass null.
     */
    String childUserId;
    /**
     * Read only by the userDeleteChild button, not by the other child buttons, which use
     * childUserId.
     */
    String tempChildUserId;
    /**
     * Copied into every upload() descriptor and used as the eventDownload source; null until
     * something stores it.
     */
    String uploadUrl;
    /**
     * Not read anywhere in this class.
     */
    List<SLSchoolInfo> schoolInfoListTemp;
    /**
     * Fallback version for userUpgradeFirmware when the value field is blank.
     */
    String fwLatestVersion;
    /**
     * Replaced by GetThumbnailOfHomeWorkCallback whenever the code is 0 and the list is non-null,
     * including when the list is empty.
     */
    List<SLCurrentDaySubject> currentDaySubjectList;
    /**
     * subject() reads the last element of this list, not of subjectListFor7Days.
     */
    List<SLSubjectsInfo> slSubjectsInfoList;
    /**
     * Shared key for the picture-list, operation, rename and finish-correction calls; null until
     * set.
     */
    String subjectFileId;
    /**
     * Set by GetWrongQuestionsWordsListByConditionCallback to the last entry's id and read by
     * getHomeWorkCorrectionPayload; stays 0 until that callback sees a non-empty list.
     */
    long getUniqueId;
    /**
     * errorUuid() takes the uuid of the last element.
     */
    List<SLErrorHomeWorkInfo> errorHomeWorkInfoList;
    /**
     * Stays 0 unless something writes it, so deleteDoHomeWorkAlarm and modifyDoHomeWorkAlarm then
     * send alarm id 0.
     */
    int addAlarmId;
    List<SLDoHomeWorkAlarm> doHomeWorkAlarmList;
    private List<SLChildInfo> childInfoArrayList;
    private List<SLChildUserInfo> childUserInfoList;
    private List<SLDeviceInfo> deviceList;
    /**
     * Written only through setSubjectListFor7Days by the 7-day subject callback on a non-empty
     * list.
     */
    private List<SLSubjectsInfo> subjectListFor7Days;
    /**
     * Written through setHomeWorkPictureList by both picture callbacks, only on code 0 with a
     * non-empty list; pageUuid() reads its last element.
     */
    private List<SLPictureInfo> homeWorkPictureList;
    /**
     * Starts false, so the first press of the notification toggle sends true and the next sends
     * false.
     */
    private boolean notification;

    private EditText mobile;
    private EditText password;
    private EditText code;
    private EditText qid;
    private EditText accompanier;
    private EditText value;
    /**
     * Every field() and button() call appends to this layout, so it must be assigned before the
     * first of them runs.
     */
    private LinearLayout list;

    /**
     * The static setters let callbacks in this package write the private lists; each one stores
     * the given reference and replaces any earlier list.
     */
    static void setChildInfoArrayList(MainActivity activity, List<SLChildInfo> list) {
        activity.childInfoArrayList = list;
    }

    static void setChildUserInfoList(MainActivity activity, List<SLChildUserInfo> list) {
        activity.childUserInfoList = list;
    }

    static void setDeviceList(MainActivity activity, List<SLDeviceInfo> list) {
        activity.deviceList = list;
    }

    /**
     * Returns the list it stored; the callbacks shown ignore the return value.
     */
    static List<SLSubjectsInfo> setSubjectListFor7Days(MainActivity activity, List<SLSubjectsInfo> list) {
        return activity.subjectListFor7Days = list;
    }

    static List<SLPictureInfo> setHomeWorkPictureList(MainActivity activity, List<SLPictureInfo> list) {
        return activity.homeWorkPictureList = list;
    }

    /** After the sound volume was set: reads it back. */
    static void readSoundVolumeBack(MainActivity activity) {
        // Starts a fresh get request whose GetSoundVolumeCallback only logs, so the read-back
        // cannot trigger itself again.
        activity.getSoundVolume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is a ScrollView holding one vertical LinearLayout, because the button column
        // is far taller than the screen.
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);

        mobile = field("mobile");
        password = field("password");
        // Masks the typed password; the value itself is still read as plain text by text().
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        code = field("verify code / QR code");
        qid = field("qid");
        accompanier = field("accompanier userId");
        // One shared input whose meaning changes with the button pressed: a name, subject, time,
        // number, path or new password.
        value = field("value: name, subject, time, number, path");

        // The listeners are on while the screen is.
        sdk.setRequestNetWorkListener(new SLNetWorkState(), new NetWorkStateCallback(this));
        // Registered once per onCreate call, before any button can fire, so answers pushed by the
        // server already have a receiver.
        sdk.setMsgToWebSocketListener(new SLOpenWebSocketMessage(), new SetMsgToWebSocketListenerCallback(this));
        sdk.setNotifyNATTypeStreamListener(new SLOpenModelNATTypeStream(), new NatTypeStreamCallback(this));
        sdk.setNotifyRefuseStreamListener(new SLOpenModelRefusestream(), new RefuseStreamCallback(this));

        // Connection
        button("requestNetWork", () -> new Thread(new RequestNetWorkRunnable(this)).start());
        // The session is rebuilt from tempUser at click time, so it reflects whatever a login
        // answer last stored there.
        button("userSessionLogin", () -> sdk.userSessionLogin(session(), null, new UserSessionLoginCallback(this)));
        button("userSessionLogout", () -> sdk.userSessionLogout(tempUser, null, new UserSessionLogoutCallback(this)));
        button("userClose", () -> sdk.userClose(null, null, new UserCloseCallback(this)));
        button("userGetWebSocketAddress", () -> sdk.userGetWebSocketAddress(new UserGetWebSocketAddressTestCallback(this)));
        button("userGetCoturnAddress", () -> sdk.userGetCoturnAddress(new UserGetCoturnAddressTestCallback(this)));
        // Account
        button("userGetVerifyCode", () -> sdk.userGetVerifyCode(text(mobile), new UserGetVerifyCodeCallback(this)));
        button("userCheckVerifyCode", () -> sdk.userCheckVerifyCode(text(mobile), text(code), new UserCheckVerifyCodeCallback(this)));
        button("userRegist", () -> sdk.userRegist(AREA_CODE, text(mobile), text(code), text(password), USER_TYPE, new UserRegistTestCallback(this)));
        button("userGetUserType", () -> sdk.userGetUserType(text(mobile), new UserTypeTestCallback(this)));
        button("userLoginByPassWord", () -> sdk.userLoginByPassWord(text(mobile), text(password), new UserLoginByPassWordCallback(this)));
        button("userLoginByQRCode", () -> sdk.userLoginByQRCode(text(code), new UserLoginByQRCodeCallback(this)));
        button("userLoginByVerifyCode", () -> sdk.userLoginByVerifyCode(text(mobile), text(code), new UserLoginByVerifyCodeTestCallback(this)));
        button("userSessionAuthorizeByPassword", () -> sdk.userSessionAuthorizeByPassword(text(mobile), text(password), new UserSessionAuthorizeByPasswordCallback(this)));
        button("userSessionAuthorizeByQRCode", () -> sdk.userSessionAuthorizeByQRCode(text(code), new UserSessionAuthorizeByQRCodeCallback(this)));
        button("userSessionAuthorizeByVerifyCode", () -> sdk.userSessionAuthorizeByVerifyCode(text(mobile), text(code), new UserSessionAuthorizeByVerifyCodeCallback(this)));
        button("userRefreshAuthorizationToken", () -> sdk.userRefreshAuthorizationToken(tempUser.getRefreshToken(), new UserRefreshAuthorizationTokenTestCallback(this)));
        button("userUpdateRandom", () -> sdk.userUpdateRandom(new UserUpdateRandomTestCallback(this)));
        button("userLogout", () -> sdk.userLogout(new UserLogoutTestCallback(this)));
        // The password field holds the old password and the value field the new one.
        button("userModifyPassword (password -> value)", () -> sdk.userModifyPassword(text(password), text(value), new UserModifyPasswordTestCallback(this)));
        button("userForgetPassword", () -> sdk.userForgetPassword(text(mobile), text(code), text(password), new UserForgetPasswordCallback(this)));
        button("userSetAccountPassWord", () -> sdk.userSetAccountPassWord(text(password), new UserSetAccountPassWordCallback(this)));
        button("userChangeMobileNumber", () -> sdk.userChangeMobileNumber(AREA_CODE, text(mobile), text(code), new ChangeMobileNumberCallback(this)));
        button("userPushMobileToken", () -> sdk.userPushMobileToken(text(value), new UserPushMobileTokenTestCallback(this)));
        button("userGetNotification", () -> sdk.userGetNotification(new UserGetNotificationCallback(this)));
        // The flag is flipped first and the new value is sent, so the sequence sent starts true,
        // false, true.
        button("userSetNotification (on/off)", () -> sdk.userSetNotification(notification = !notification, new UserSetNotificationCallback(this)));
        button("userGetPushMessageList", () -> sdk.userGetPushMessageList(new UserGetPushMessageListCallback(this)));
        button("userGetAppVersion", () -> sdk.userGetAppVersion(text(value), new AppVersionCallback(this)));
        button("userUpdateFeedback", () -> sdk.userUpdateFeedback(text(value), new UserUpdateFeedbackCallback(this)));
        // Profiles and schools
        button("getParentUserInfo", () -> sdk.getParentUserInfo(new ParentUserInfoCallback(this)));
        // Only the parent name is set; every other field of the info object keeps its constructor
        // default.
        button("modifyParentUserInfo", () -> {
            SLParentUserInfo info = new SLParentUserInfo();
            info.setParentName(text(value));
            sdk.modifyParentUserInfo(info, new ModifyParentUserInfoCallback(this));
        });
        button("userRegisterChildAccount", () -> sdk.userRegisterChildAccount(child(), new UserRegisterChildAccountCallback(this)));
        button("getChildInfoList", () -> sdk.getChildInfoList(new ChildInfoListCallback(this)));
        button("userGetChildrenList", () -> sdk.userGetChildrenList(new ChildrenListCallback(this)));
        button("getChildUserInfo", () -> sdk.getChildUserInfo(childUserId, new ChildUserInfoCallback(this)));
        button("modifyChildUserInfo", () -> sdk.modifyChildUserInfo(child(), new ModifyChildUserInfoCallback(this)));
        // Deletes the child in tempChildUserId, not the selected childUserId.
        button("userDeleteChild (temp2w)", () -> sdk.userDeleteChild(tempChildUserId, new UserDeleteChildCallback(this)));
        button("userGetSchoolList", () -> sdk.userGetSchoolList(new UserGetSchoolListTestCallback(this)));
        button("userAddSchoolInfo", () -> sdk.userAddSchoolInfo(text(value), new UserAddSchoolInfoCallback(this)));
        // Accompaniers
        button("userAddAccompanier (mobile, remark)", () -> sdk.userAddAccompanier(childUserId, text(mobile), text(value), new AddAccompanierCallback(this)));
        button("userGetAccompanier", () -> sdk.userGetAccompanier(childUserId, new AccompanierCallback(this)));
        button("userDeleteAccompanier", () -> sdk.userDeleteAccompanier(childUserId, text(accompanier), new DeleteAccompanierCallback(this)));
        button("userGetNewShare", () -> sdk.userGetNewShare(new NewShareCallback(this)));
        button("userAcceptNewShare", () -> sdk.userAcceptNewShare(childUserId, new AcceptNewShareCallback(this)));
        button("userSetAccompanierRemarkName", () -> sdk.userSetAccompanierRemarkName(childUserId, text(accompanier), text(value), new UserSetAccompanierRemarkNameCallback(this)));
        button("userGetAccompanierSettingPermission", () -> sdk.userGetAccompanierSettingPermission(childUserId, text(accompanier), new UserGetAccompanierSettingPermissionCallback(this)));
        // Sends a fixed permission window from 08:00 to 21:00 with the call and correcting flags
        // set to 1.
        button("userSetAccompanierSettingPermission", () -> {
            SLAccompanier permission = new SLAccompanier();
            permission.setChildUserId(childUserId);
            permission.setUserId(text(accompanier));
            permission.setStartTime("08:00");
            permission.setEndTime("21:00");
            permission.setCallAccept(1);
            permission.setCorrectingPermission(1);
            sdk.userSetAccompanierSettingPermission(permission, new UserSetAccompanierSettingPermissionCallback(this));
        });
        // Devices
        button("checkDeviceVerify", () -> sdk.checkDeviceVerify(text(qid), new CheckDeviceVerifyTestCallback(this)));
        button("checkDeviceOwnedByOther", () -> sdk.checkDeviceOwnedByOther(text(qid), new CheckDeviceOwnedByOtherCallback(this)));
        button("deviceBinding", () -> sdk.deviceBinding(text(qid), childUserId, new DeviceBindingTestCallback(this)));
        button("userBindDevice", () -> sdk.userBindDevice(text(qid), childUserId, new UserBindDeviceCallback(this)));
        button("deviceDelete", () -> sdk.deviceDelete(text(qid), new DeviceDeleteTestCallback(this)));
        button("getDeviceList", () -> sdk.getDeviceList(new DeviceListCallback(this)));
        button("queryOnlineStatusEx", () -> {
            SLQueryOnlineStatus query = new SLQueryOnlineStatus();
            query.setQid(text(qid));
            // Only the qid is set on the query, and 0 is passed as the second argument.
            sdk.queryOnlineStatusEx(query, 0, new QueryOnlineStatusExCallback(this));
        });
        button("userGetDevicePhoto", () -> sdk.userGetDevicePhoto(text(qid), new DevicePhotoCallback(this)));
        button("setDeviceNickName", () -> {
            // Fully qualified because a different SLDeviceInfo from the device package is already
            // imported.
            com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo info = new com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo();
            info.setqId(text(qid));
            info.setNickName(text(value));
            sdk.setDeviceNickName(info, new SetDeviceNickNameCallback(this));
        });
        button("userGetCorrectionEnableSwitch", () -> sdk.userGetCorrectionEnableSwitch(childUserId, new CorrectionEnableSwitchCallback(this)));
        button("userSetCorrectionEnableSwitch (time)", () -> sdk.userSetCorrectionEnableSwitch(childUserId, 1, text(value), new SetCorrectionEnableSwitchCallback(this)));
        button("querySDCardInfo", () -> sdk.querySDCardInfo(text(qid), new QuerySDCardInfoCallback(this)));
        button("restoreDefaults", () -> sdk.restoreDefaults(text(qid), new RestoreDefaultsCallback(this)));
        button("notifyNATTypeEnable", () -> sdk.notifyNATTypeEnable(text(qid), 1, new NotifyNATTypeEnableCallback(this)));
        // Firmware
        button("userGetFirmwareInfo", () -> sdk.userGetFirmwareInfo(text(qid), new UserGetFirmwareInfoCallback(this)));
        // A blank value field falls back to fwLatestVersion, so an empty field upgrades to the
        // stored version.
        button("userUpgradeFirmware (value or latest)", () -> sdk.userUpgradeFirmware(text(qid),
                text(value).isEmpty() ? fwLatestVersion : text(value), new UserUpgradeFirmwareCallback(this)));
        // Homework device parameters
        button("setHomeWorkStartTimeRequest (time)", () -> {
            // Enables the start time from the value field with Monday to Friday set to 1; Saturday
            // and Sunday are not set here.
            SLOpenModelDeviceParm parm = new SLOpenModelDeviceParm();
            parm.setStartHWEnable(1);
            parm.setStartTime(text(value));
            parm.setRepetitionMon(1);
            parm.setRepetitionTue(1);
            parm.setRepetitionWed(1);
            parm.setRepetitionThu(1);
            parm.setRepetitionFri(1);
            sdk.setHomeWorkStartTimeRequest(text(qid), parm, new SetHomeWorkStartTimeRequestCallback(this));
        });
        button("setHomeWorkUploadTimeRequest (time)", () -> sdk.setHomeWorkUploadTimeRequest(text(qid), 1, text(value), new SetHomeWorkUploadTimeRequestCallback(this)));
        button("setHomeWorkAccompanyPromptRequest", () -> sdk.setHomeWorkAccompanyPromptRequest(text(qid), 1, new SetHomeWorkAccompanyPromptRequestCallback(this)));
        button("getHomeWorkDeviceParmRequest", () -> sdk.getHomeWorkDeviceParmRequest(text(qid), new GetHomeWorkDeviceParmRequestCallback(this)));
        button("getHomeWorkLightBrightnessRequest", () -> sdk.getHomeWorkLightBrightnessRequest(text(qid), new GetHomeWorkLightBrightnessRequestCallback(this)));
        // number() turns the value field into the level; for example "40" sends 40 and "abc" sends
        // 0.
        button("setHomeWorkLightBrightnessRequest (number)", () -> sdk.setHomeWorkLightBrightnessRequest(text(qid), number(), new SetHomeWorkLightBrightnessRequestCallback(this)));
        button("setHomeWorkVolumeValueRequest (number)", () -> sdk.setHomeWorkVolumeValueRequest(text(qid), number(), new SetHomeWorkVolumeValueRequestCallback(this)));
        button("getHomeWorkVolumeValueRequest", () -> sdk.getHomeWorkVolumeValueRequest(text(qid), new GetHomeWorkVolumeValueRequestCallback(this)));
        button("soundVolumeRequest set (number)", () -> sdk.soundVolumeRequest(text(qid), SOUND_VOLUME_SET, number(), new SetSoundVolumeCallback(this)));
        // Uses the same method as readSoundVolumeBack, so a manual read and the read-back after a
        // set are identical requests.
        button("soundVolumeRequest get", this::getSoundVolume);
        // Homework
        button("getChildHomeWorkOverView", () -> sdk.getChildHomeWorkOverView(childUserId, new GetChildHomeWorkOverViewCallback(this)));
        // Passes null as the second argument.
        button("getThumbnailOfHomeWork", () -> sdk.getThumbnailOfHomeWork(childUserId, null, new GetThumbnailOfHomeWorkCallback(this)));
        button("getChildHomeWorkSubjectList", () -> sdk.getChildHomeWorkSubjectList(childUserId, null, new GetChildHomeWorkSubjectListCallback(this)));
        button("getHomeWorkSubjectListfor7Days", () -> sdk.getHomeWorkSubjectListfor7Days(childUserId, new GetHomeWorkSubjectListfor7DaysTestCallback(this)));
        // Both arguments come from stored state: subjectFileId and the subject of the last entry
        // in slSubjectsInfoList, and either may be null.
        button("getSubjectHomeWorkPictureList", () -> sdk.getSubjectHomeWorkPictureList(subjectFileId, subject(), new GetSubjectHomeWorkPictureListCallback(this)));
        button("getHomeWorkListUnderFolder (subject)", () -> sdk.getHomeWorkListUnderFolder(childUserId, text(value), new GetHomeWorkListUnderFolderCallback(this)));
        button("getOtherFileListByCondition", () -> sdk.getOtherFileListByCondition(childUserId, FILE_TYPE, new GetOtherFileListByConditionCallback(this)));
        button("userOperationHomeWork", () -> sdk.userOperationHomeWork(subjectFileId, 1, new UserOperationHomeWorkCallback(this)));
        button("getHomeWorkCompletionInfo", () -> sdk.getHomeWorkCompletionInfo(childUserId, new GetHomeWorkCompletionInfoCallback(this)));
        // pageUuid() gives 0 until a picture list has been stored, so pressing this first sends
        // uuid 0.
        button("lockHomeWork", () -> sdk.lockHomeWork(pageUuid(), 1, new LockHomeWorkCallback(this)));
        button("deleteHomework", () -> sdk.deleteHomework(pageUuid(), new DeleteHomeworkCallback(this)));
        button("modifySubjectName (to value)", () -> sdk.modifySubjectName(subjectFileId, subject(), text(value), new ModifySubjectNameCallback(this)));
        button("modifyHomeWorkToOtherSubject (value)", () -> sdk.modifyHomeWorkToOtherSubject(pageUuid(), text(value), new ModifyHomeWorkToOtherSubjectCallback(this)));
        button("reportFinishCorrection", () -> sdk.reportFinishCorrection(subjectFileId, new ReportFinishCorrectionCallback(this)));
        // Corrections
        button("uploadHomeWorkCorrection (remark)", () -> {
            // One wrong-question box carrying the remark from the value field; only the
            // right-bottom corner is set, to 100 and 100.
            SLCorrectingContent box = new SLCorrectingContent();
            box.setCheckType(CHECK_WRONG_QUESTION);
            box.setTextRemark(text(value));
            box.setRightBottomX(100);
            box.setRightBottomY(100);
            ArrayList<SLCorrectingContent> boxes = new ArrayList<>();
            boxes.add(box);
            SLHomeWorkCorrection correction = new SLHomeWorkCorrection();
            correction.setHomeWorkCorrectionList(boxes);
            sdk.uploadHomeWorkCorrection(pageUuid(), correction, new UploadHomeWorkCorrectionCallback(this));
        });
        button("getAllCorrectionRecords", () -> sdk.getAllCorrectionRecords(pageUuid(), new GetAllCorrectionRecordsCallback(this)));
        // Sends getUniqueId, which is 0 until the by-condition wrong-question call has stored an
        // id.
        button("getHomeWorkCorrectionPayload", () -> sdk.getHomeWorkCorrectionPayload(getUniqueId, new GetHomeWorkCorrectionPayloadCallback(this)));
        button("deleteHomeworkCorrection", () -> sdk.deleteHomeworkCorrection(pageUuid(), new DeleteHomeworkCorrectionCallback(this)));
        button("getWrongQuestionsWordsList", () -> sdk.getWrongQuestionsWordsList(childUserId, new GetWrongQuestionsWordsListCallback(this)));
        button("getWrongQuestionsWordsListByCondition (subject)", () -> sdk.getWrongQuestionsWordsListByCondition(childUserId, text(value), new GetWrongQuestionsWordsListByConditionCallback(this)));
        // Error book
        button("getErrorHomeWorkInfo", () -> sdk.getErrorHomeWorkInfo(childUserId, new GetErrorHomeWorkInfoCallback(this)));
        button("getErrorHomeWorkList", () -> sdk.getErrorHomeWorkList(childUserId, null, new GetErrorHomeWorkListCallback(this)));
        // errorUuid() gives 0 when no error-book list is stored.
        button("userDeleteErrorHomework", () -> sdk.userDeleteErrorHomework(errorUuid(), new UserDeleteErrorHomeworkTestCallback(this)));
        button("modifyErrorHomeworkAttribute (subject)", () -> sdk.modifyErrorHomeworkAttribute(errorUuid(), text(value), new ModifyErrorHomeworkAttributeTestCallback(this)));
        button("getErrorHomeWorkUploadUrl (subject)", () -> sdk.getErrorHomeWorkUploadUrl(childUserId, text(value), new GetErrorHomeWorkUploadUrlCallback(this)));
        // Alarms
        button("addDoHomeWorkAlarm (time)", () -> sdk.addDoHomeWorkAlarm(alarm(0), new AddDoHomeWorkAlarmCallback(this)));
        button("deleteDoHomeWorkAlarm", () -> sdk.deleteDoHomeWorkAlarm(addAlarmId, new DeleteDoHomeWorkAlarmCallback(this)));
        button("modifyDoHomeWorkAlarm (time)", () -> sdk.modifyDoHomeWorkAlarm(alarm(addAlarmId), new ModifyDoHomeWorkAlarmCallback(this)));
        button("getDoHomeWorkAlarm", () -> sdk.getDoHomeWorkAlarm(text(qid), new GetDoHomeWorkAlarmCallback(this)));
        // Files
        button("getFileUploadUrl (subject)", () -> sdk.getFileUploadUrl(childUserId, text(value), FILE_TYPE, 1, new FileUploadUrlCallback(this)));
        // Combines the local path typed into the value field with the stored uploadUrl.
        button("eventUpload (local path)", () -> sdk.eventUpload(upload(text(value)), null, new EventUploadCallback(this)));
        // The stop request carries a null local path and only the stored uploadUrl.
        button("eventUploadStop", () -> sdk.eventUploadStop(upload(null), new EventUploadStopCallback(this)));
        button("eventUploadFlush", () -> sdk.eventUploadFlush(new EventUploadFlushCallback(this)));
        // Downloads from uploadUrl to a file named eventDownload in the app cache directory; every
        // download uses the same target path.
        button("eventDownload", () -> sdk.eventDownload(uploadUrl, new File(getCacheDir(), "eventDownload").getPath(),
                new EventDownloadCallback(this)));
    }

    /** Called from the network listener, on any thread. */
    void notifyUserOfServerDisconnect() {
        // May be called off the UI thread, so the toast is posted through runOnUiThread.
        runOnUiThread(() -> Toast.makeText(this, "与服务器的连接已断开", Toast.LENGTH_SHORT).show());
    }

    /** Registers the firmware upgrade progress listener, once an upgrade was accepted. */
    void setUpgradeFirmwareCallback() {
        // Not called in onCreate; the progress listener exists only after some code calls this.
        sdk.setUpgradeFirmwareListener(new SLOpenModelFirmWareUpdateResults(), new SetUpgradeFirmwareCallback(this));
    }

    private void getSoundVolume() {
        // A get request always sends 0 as its value argument.
        sdk.soundVolumeRequest(text(qid), SOUND_VOLUME_GET, 0, new GetSoundVolumeCallback(this));
    }

    /**
     * Fields appear in the order they are created, above every button, because all of them are
     * made first in onCreate.
     */
    private EditText field(String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setSingleLine();
        list.addView(edit);
        return edit;
    }

    private void button(String label, Runnable call) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        // The Runnable runs on the UI thread when the button is clicked, so SDK calls made here
        // start on that thread.
        button.setOnClickListener(v -> call.run());
        list.addView(button);
    }

    private static String text(EditText edit) {
        // Leading and trailing spaces are dropped, so " 13800 " is sent as "13800".
        return edit.getText().toString().trim();
    }

    private int number() {
        try {
            // Any input that is not an int, including a blank field or a number too large for int,
            // yields 0; for example "-5" gives -5 and "5.0" gives 0.
            return Integer.parseInt(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private SLUserSession session() {
        // The session copies the four credential values from tempUser and adds the app model from
        // AppConfig and metadata "1".
        SLUserSession session = new SLUserSession();
        session.setUserId(tempUser.getUserId());
        session.setToken(tempUser.getToken());
        session.setRandom(tempUser.getRandom());
        session.setRefreshToken(tempUser.getRefreshToken());
        session.setUserModel(AppConfig.APP_MODEL);
        session.setUserMetadata("1");
        return session;
    }

    /** The child named by value (a new one, or childUserId's new profile). */
    private SLChildUserInfo child() {
        // With childUserId still null this describes a new child; once it is set, the same object
        // renames that child.
        SLChildUserInfo child = new SLChildUserInfo();
        child.setChildUserId(childUserId);
        child.setChildNickName(text(value));
        return child;
    }

    /** The subject of the homework entry subjectFileId was taken from. */
    private String subject() {
        // Yields null when no list is stored; for example a list of three subjects gives the third
        // one's subject.
        return slSubjectsInfoList == null || slSubjectsInfoList.isEmpty()
                ? null : slSubjectsInfoList.get(slSubjectsInfoList.size() - 1).getSubject();
    }

    /** The last page of the picture list last read. */
    private long pageUuid() {
        // Yields 0 when no list is stored or the list is empty; for example three pages give the
        // uuid of the third.
        return homeWorkPictureList == null || homeWorkPictureList.isEmpty()
                ? 0 : homeWorkPictureList.get(homeWorkPictureList.size() - 1).getUuid();
    }

    /** The last entry of the error-book list last read. */
    private long errorUuid() {
        // Uses the same last-entry rule as pageUuid(), returning 0 on a null or empty list.
        return errorHomeWorkInfoList == null || errorHomeWorkInfoList.isEmpty()
                ? 0 : errorHomeWorkInfoList.get(errorHomeWorkInfoList.size() - 1).getUuid();
    }

    private SLDoHomeWorkAlarm alarm(int alarmId) {
        // Builds the alarm for the typed qid, enabled, with its start time taken from the value
        // field.
        SLDoHomeWorkAlarm alarm = new SLDoHomeWorkAlarm();
        alarm.setAlarmId(alarmId);
        alarm.setqId(text(qid));
        alarm.setEnable(1);
        alarm.setStartTime(text(value));
        return alarm;
    }

    private SLOpenModelEventUpload upload(String localPath) {
        // Both the get and stop requests use this builder, so each one carries the uploadUrl
        // current at click time.
        SLOpenModelEventUpload upload = new SLOpenModelEventUpload();
        upload.setLocalPath(localPath);
        upload.setUploadUrl(uploadUrl);
        return upload;
    }
}
