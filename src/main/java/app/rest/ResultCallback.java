/*
 * Declares the callback for one REST request and the result it carries: a success flag, a message,
 * and untyped data that the receiver casts to the type its request returns.
 */
package app.rest;

/**
 * Receives the outcome of one REST request (cn.lorrolix.restful.service.*, the pet services). It is
 * called once per request, on the network thread.
 */
public interface ResultCallback {

    void callback(CallbackResult result);

    /**
     * success: the server answered with a 2xx status (and the answer could be read); message:
     * "success", "error", "cancelled" or "failed,..."; data: what the request returns (a record, a
     * list of records, a new id or a rank), or null.
     */
    class CallbackResult {
        public boolean success;
        public String message;
        public Object data;
    }
}
