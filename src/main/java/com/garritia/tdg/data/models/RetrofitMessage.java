package com.garritia.tdg.data.models;

/**
 * A repository's reply to its screen, sent in a Handler Message: the operation code, whether it failed, a message and the object it carries.
 */
public class RetrofitMessage {
    private int operation;
    private boolean error;
    private String message;
    private Object object;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
