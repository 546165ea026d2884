/*
 * Button handlers run the discovery library in steps. The start press creates the discovery client
 * and registers this activity for its events. The offer press broadcasts a search for the typed
 * qid. The login press needs the answer stored by the discovery callback. The signalling state
 * callback keeps the id of a connected session, which the logout press passes on and then clears.
 * The fields answer and session are the only state shared between handlers and callbacks.
 */
package com.raltania.discoverylib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privara.student.R;
import com.privara.student.utils.DeviceUtil;
import com.raltania.discoverylib.interf.ISKYDiscoveryClientCtrlEventCallBack;
import com.raltania.discoverylib.interf.ISKYSignalingCtrlEventCallBack;
import com.raltania.discoverylib.model.SLDiscoveryAnswerData;
import com.raltania.discoverylib.model.SLDiscoveryOfferxData;
import com.raltania.discoverylib.model.SLDiscoverySessionConf;
import com.raltania.discoverylib.model.SLSignalingServiceConf;
import com.raltania.discoverylib.model.SLSignalingSessionConf;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlEvent;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlState;

/**
 * The discovery library's demo screen: creates the discovery client, offers a search for the device
 * of the qid typed in, logs in to the device found over signalling (with the qid's pin code) and out
 * again. The library's answers and states go to the log.
 */
public class MainActivity extends Activity
        implements ISKYDiscoveryClientCtrlEventCallBack, ISKYSignalingCtrlEventCallBack {
    private static final String TAG = "DiscoveryDemo";
    /** This client's uuid in discovery and signalling. */
    private static final String CLIENT_UUID = "discovery-demo";
    /** Signalling state of a logged-in session. */
    private static final int STATE_CONNECTED = 2;

    /**
     * The qid text is read again at each offer press, so edits made between presses take effect.
     */
    private EditText qid;
    private Unbinder unbinder;
    /**
     * The library callbacks write answer and session, and the button handlers read them; volatile
     * makes each write visible to a later read on any thread.
     */
    private volatile SLDiscoveryAnswerData answer;
    private volatile long session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_demo);
        qid = findViewById(R.id.et_qid);
        // Binding runs after setContentView so that the bound views already exist in the layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void btDiscoverStart() {
        SLDiscoverySessionConf conf = new SLDiscoverySessionConf();
        conf.setDiscoveryUuid(CLIENT_UUID);
        Log.d(TAG, "SLDiscoveryClient_Create: " + SLDiscoveryApi.getInstance().SLDiscoveryClient_Create(conf, null));
        SLDiscoveryApi.getInstance().SLDiscoveryClient_SetCtrlEvent(null, this);
    }

    void btOfferData() {
        SLDiscoveryOfferxData offer = new SLDiscoveryOfferxData();
        offer.setOfferxUuid(qid.getText().toString().trim());
        offer.setOfferxData("");
        offer.setOfferxLoops(1);
        offer.setOfferxDuration(5000);
        // This is the IPv4 limited broadcast address, so the offer goes to every host on the local
        // network rather than to one device.
        offer.setOfferxAddr("255.255.255.255");
        Log.d(TAG, "SLDiscoveryClient_Offer: " + SLDiscoveryApi.getInstance().SLDiscoveryClient_Offer(offer));
    }

    void btSignalingSessionLogin() {
        // A local copy keeps the null check and the later reads on the same answer, even if a new
        // discovery answer replaces the field meanwhile.
        SLDiscoveryAnswerData found = answer;
        if (found == null) {
            Log.d(TAG, "SLSignalingClient_CtrlLogin: no device found yet");
            return;
        }
        SLSignalingServiceConf service = new SLSignalingServiceConf();
        service.setSignalingUuid(CLIENT_UUID);
        SLDiscoveryApi.getInstance().SLSignalingClient_Create(service, null);
        SLDiscoveryApi.getInstance().SLSignalingClient_SetCtrlEvent(null, this);
        SLSignalingSessionConf conf = new SLSignalingSessionConf();
        conf.setSignalingHost(found.getAnswerAddr());
        conf.setSignalingUuid(found.getAnswerUuid());
        conf.setSignalingPort(0);
        conf.setSignalingAuthorization(DeviceUtil.getQidPinCode(found.getAnswerUuid()));
        // The allocated id goes only to this login call; session is filled later by the state
        // callback, not from here.
        long id = SLDiscoveryApi.getInstance().SLSignalingClient_CtrlAlloc(conf);
        Log.d(TAG, "SLSignalingClient_CtrlLogin: " + SLDiscoveryApi.getInstance().SLSignalingClient_CtrlLogin(id, conf));
    }

    void btSignalingSessionLoginOut() {
        Log.d(TAG, "SLSignalingClient_CtrlLogout: " + SLDiscoveryApi.getInstance().SLSignalingClient_CtrlLogout(session));
        // Cleared whatever the logout result, so a second press passes 0 until a new connected
        // state arrives.
        session = 0;
    }

    @Override
    public void slDiscoveryCtrlEventAnswer(Object object) {
        // Each answer replaces the previous one, so if two devices answer, login targets the
        // second.
        answer = (SLDiscoveryAnswerData) object;
        Log.d(TAG, "slDiscoveryCtrlEventAnswer: uuid " + answer.getAnswerUuid() + " at "
                + answer.getAnswerAddr() + ":" + answer.getAnswerPort());
    }

    @Override
    public void slDiscoveryCtrlEventOndata(Object object) {
        Log.d(TAG, "slDiscoveryCtrlEventOndata: " + object);
    }

    @Override
    public void slSignalingEventOnCtrlEvent(Object object) {
        SLSignalingSessionCtrlEvent event = (SLSignalingSessionCtrlEvent) object;
        Log.d(TAG, "slSignalingEventOnCtrlEvent: " + event.getStreamName() + " " + event.getStreamData());
    }

    @Override
    public void slSignalingEventOnCtrlstate(Object object) {
        SLSignalingSessionCtrlState state = (SLSignalingSessionCtrlState) object;
        Log.d(TAG, "slSignalingEventOnCtrlstate: session " + state.getSession() + " state " + state.getSessionState());
        // Only the connected state stores the session; other states are logged and leave the
        // previous value.
        if (state.getSessionState() == STATE_CONNECTED) {
            session = state.getSession();
        }
    }
}
