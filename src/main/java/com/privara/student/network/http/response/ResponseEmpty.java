package com.privara.student.network.http.response;

/**
 * Reply whose data carries nothing the app reads.
 */
public class ResponseEmpty implements IResponse {

    private int status;
    private String message;
    private DataBean data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public DataBean getData() {
        return data;
    }

    /**
     * Callers take the data as ResponseEmpty.DataBean or as Empty; extending Empty lets one object
     * pass both casts.
     */
    public static class DataBean extends Empty {
    }
}
