/*
 * Lazily creates one process-wide holder of the two remote-server facades, using double-checked
 * locking. The constructor runs the no-arg init. init(headers) replaces both servers, so callers
 * that kept an earlier getServer() result still use the old instance.
 */
package com.privara.student.network.http;

import java.util.Map;

public class NetworkEngine {

    public static final String TAG = NetworkEngine.class.getSimpleName();

    /**
     * volatile keeps another thread from seeing a partly constructed instance between the unlocked
     * check and the assignment.
     */
    private static volatile NetworkEngine instance;

    private ISixHomeworkRemoteServer server;
    private ITuLingRemoteServer tuLingServer;

    private NetworkEngine() {
        init();
    }
    
    /**
     * @return {@link ISixHomeworkRemoteServer }
     */
    public ISixHomeworkRemoteServer getServer() {
        return server;
    }

    public void init() {
        server = new SixHomeworkRemoteServerImpl();
        tuLingServer = new TuLingRemoteServerImpl();
    }

    public ITuLingRemoteServer getTuLingServer(){
        return tuLingServer;
    }

    /**
     * 初始化
     * @param headers 自定义请求头
     */
    public void init(Map<String, String> headers) {
        // Only the homework server receives the headers; the Turing server is rebuilt without
        // them.
        server = new SixHomeworkRemoteServerImpl(headers);
        tuLingServer = new TuLingRemoteServerImpl();
    }

    public static NetworkEngine getInstance() {
        if (instance == null) {
            synchronized (NetworkEngine.class) {
                if (instance == null) {
                    instance = new NetworkEngine();
                }
            }
        }
        return instance;
    }

}
