// Stand-in for OkGo 3.x's model.Response (OkGo is not served): the converted body of an answer,
// null on an error.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
